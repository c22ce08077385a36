package com.solmevex.ztq.control.controller.right;

import android.os.Bundle;

/**
 * 右侧设置列表的回调：随设置列表创建和销毁
 */
public interface RightSetController {

	public void init(Bundle savedInstanceState);

	public void destroy();
}
