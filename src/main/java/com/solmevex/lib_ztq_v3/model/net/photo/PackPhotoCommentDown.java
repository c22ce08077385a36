package com.solmevex.lib_ztq_v3.model.net.photo;

import com.solmevex.lib_ztq_v3.model.net.PackDownResult;

/**
 * 消费者处理，评论
 */
public class PackPhotoCommentDown extends PackDownResult {

}
