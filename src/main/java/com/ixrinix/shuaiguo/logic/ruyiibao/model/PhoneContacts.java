/*
 * Holds a phone contact list as three separate lists, for names, photos and numbers, each starting
 * out empty rather than null.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * 手机通讯录
 */
public class PhoneContacts {
    /*** 联系人姓名 */
    private ArrayList<String> mContactsName = new ArrayList<String>();
    /*** 联系人头像 */
    private ArrayList<Bitmap> mContactsPhonto = new ArrayList<Bitmap>();
    /*** 联系人的电话号码 */
    private ArrayList<String> mContactsNumber = new ArrayList<String>();

    /**
     * Getters return the stored list itself, not a copy, so changes a caller makes appear here;
     * the class does nothing to keep the three lists the same size.
     */
    public ArrayList<String> getmContactsName() {
        return mContactsName;
    }

    public void setmContactsName(ArrayList<String> mContactsName) {
        this.mContactsName = mContactsName;
    }

    public ArrayList<String> getmContactsNumber() {
        return mContactsNumber;
    }

    public void setmContactsNumber(ArrayList<String> mContactsNumber) {
        this.mContactsNumber = mContactsNumber;
    }

    public ArrayList<Bitmap> getmContactsPhonto() {
        return mContactsPhonto;
    }

    public void setmContactsPhonto(ArrayList<Bitmap> mContactsPhonto) {
        this.mContactsPhonto = mContactsPhonto;
    }
}
