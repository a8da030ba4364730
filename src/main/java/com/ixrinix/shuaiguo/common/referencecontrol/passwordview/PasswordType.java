package com.ixrinix.shuaiguo.common.referencecontrol.passwordview;

/**
 * 密码框输入类型
 * <p/>
 */
public enum PasswordType {
    /**
     * 数字输入键盘密码框
     */
    NUMBER,
    /**
     * 字符输入键盘密码框
     */
    TEXT,
    /**
     * 键盘密码框
     */
    TEXTVISIBLE,
    /**
     * 锁屏键盘密码框
     */
    TEXTWEB

}
