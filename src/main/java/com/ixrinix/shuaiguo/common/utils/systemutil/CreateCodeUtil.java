package com.ixrinix.shuaiguo.common.utils.systemutil;

/**
 * 验证码工具
 */
public class CreateCodeUtil {
}
