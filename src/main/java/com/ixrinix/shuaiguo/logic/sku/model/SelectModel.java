/*
 * Holds one selectable attribute value with its id, display text and selection flag. Equality and
 * hashing use only content, so two instances with the same text but different ids or flags count
 * as equal.
 */
package com.ixrinix.shuaiguo.logic.sku.model;

public class SelectModel {

    //属性值id
    public String id;

    //属性值内容
    public String content;

    //选择1:选中 选择2:不选中
    public String flag="2";

    public SelectModel(String id,String content,String flag){
        this.id=id;
        this.content=content;
        this.flag=flag;
    }

    /**
     * Compares content only, which keeps it consistent with hashCode below.
     */
    @Override
    public boolean equals(Object o) {
        if (this==o) return true;
        if (o==null)
            return false;
        if (o instanceof SelectModel){
            SelectModel p=(SelectModel) o;
            return (content.equals(p.content));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return content == null ? 0 : content.hashCode();
    }
}
