package com.ixrinix.shuaiguo.common.referencecontrol.passwordview;

/**
 * 模拟密码框接口
 * <p>
 */
interface PasswordView {

    /**
     * 返回密码
     */
    String getPassWord();

    /**
     * 是否以明文显示
     */
    void setPasswordVisibility(boolean visible);

    /**
     * 切换密码的的可见与不可见
     */
    void togglePasswordVisibility();

    /**
     * 清除密码框的所有字符
     */
    void clearPassword();

    /**
     * 设置密码框中的密码。
     */
    void setPassword(String password);

    /**
     * 设置监听器 监听密码输入的完成情况
     */
    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    /**
     * 设置密码框的密码输入类型
     */
    void setPasswordType(PasswordType type);
}
