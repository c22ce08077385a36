package com.solmevex.lib_ztq_v3.model.net.photo;

import com.solmevex.lib_ztq_v3.model.net.PackDownResult;

/**
 * 消费者处理，上传照片
 */
public class PackPhotoSubmitDown extends PackDownResult {

}
