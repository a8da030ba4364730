/*
 * Plain data holder for an update record, with public fields read and written directly; toString
 * joins every field into one labeled, comma-separated string.
 */
package com.ixrinix.shuaiguo.logic.setting.model;

public class Updata {

    @Override
    public String toString() {
        return "version = " + version + " , isForce = " + isForce + " , updateUrl = " + updateUrl + " , updateTime = " + updateTime + " , name = " + name + " , content = " + content;
    }

    public int version;//版本号
    public int isForce;//是否强制更新
    public String updateUrl;//更新地址
    public String updateTime;
    public String name;//版本名称
    public String content;//更新内容

}
