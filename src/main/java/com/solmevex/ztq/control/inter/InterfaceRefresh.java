package com.solmevex.ztq.control.inter;

/**
 * @Title:首页控件数据刷新接口
 * @Package com.solmevex.ztq.control.inter
 */
public interface InterfaceRefresh {
    /**
     * 刷新首页控件
     */
    void refresh();
}
