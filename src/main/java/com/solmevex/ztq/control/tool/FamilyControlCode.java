/*
 * Holds the key name and the integer codes for a family member's permission level: view, edit or
 * normal.
 */
package com.solmevex.ztq.control.tool;

/**
 * 家庭成员权限控制常量类
 *
 */
public class FamilyControlCode {

    public static final String NAME="ControlCode";
    /**
     * 查看
     */
    public static final int RENEW = 1;
    /**
     * 编辑
     */
    public static final int EDIT = 2;
    /**
     *只是普通成员
     */
    public static final int NORMAL = 3;
}
