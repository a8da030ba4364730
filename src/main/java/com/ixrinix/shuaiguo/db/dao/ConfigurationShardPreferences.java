/*
 * Wraps one named SharedPreferences file to store and read a push on/off status as an int.
 * setSharedPreferences must be called first: until it succeeds, the setter returns false and the
 * getter returns JPUSH_ON.
 */
package com.ixrinix.shuaiguo.db.dao;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigurationShardPreferences {

    private Context context;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    public ConfigurationShardPreferences(Context context) {
        this.context = context;
    }

    /**
     * Returns false and leaves both fields null when the object was constructed with a null
     * context.
     */
    public boolean setSharedPreferences(String sharePerName) {
        if (this.context != null) {
            mSharedPreferences = context.getSharedPreferences(sharePerName, Context.MODE_PRIVATE);
            mEditor = mSharedPreferences.edit();
            return true;
        }
        return false;
    }

    /**
     * 设置极光推送
     * @param JPushStatus 设置
     */
    public boolean setJPushStatus(int JPushStatus){
        if(mEditor == null) return false;
        mEditor.putInt("JPushStatus", JPushStatus);
        // commit writes synchronously and reports whether the value reached storage.
        return mEditor.commit();
    }

    /**
     * 获取极光推送状态
     * 默认为 开启
     * @return 状态
     */
    public int getJPushStatus(){
        if(mSharedPreferences != null){
            return mSharedPreferences.getInt("JPushStatus", JPUSH_ON);
        }
        return JPUSH_ON;
    }

    public static final int JPUSH_OFF = -1;
    public static final int JPUSH_ON = 0;
    public static final String JPUSH = "jPush";
}
