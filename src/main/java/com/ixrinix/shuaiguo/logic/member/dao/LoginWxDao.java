/*
 * Persists third-party login data in one private SharedPreferences file chosen by name. The
 * constructor opens the file and a single editor through setSharedPreferences. Every setter writes
 * through that shared editor and commits synchronously, returning commit's result, while getters
 * read straight from the preferences with fixed defaults.
 */
package com.ixrinix.shuaiguo.logic.member.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrinix.shuaiguo.logic.member.model.User;

public class LoginWxDao {
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;

	public static final String WEIXIN_USER_CODE = "weixin_code";
	public static final String WEIXIN_USER_ACCSEE_TOKEN = "weixin_token";

	public static final String QQ_USER = "qq";
	public static final String SINA_USER = "sina";
	public static final String FUSHIONBABY_USER = "fushionbaby";

	public static final String LOGIN_TYPE = "loginTpye";

	private Context context;

	public LoginWxDao(Context context, String SharePerName) {
		this.context = context;
		setSharedPreferences(SharePerName);
	}

	/**
	 * Replaces both the preferences and the editor, so all later reads and writes go to the new
	 * file; values already committed stay in the old one.
	 */
	public void setSharedPreferences(String SharePerName) {
		mSharedPreferences = context.getSharedPreferences(SharePerName, Context.MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();
	}

	public boolean setWxCode(int errCode,String wxCode) {
		mEditor.putInt("errCode", errCode);
		mEditor.putString("wxCode", wxCode);
		return mEditor.commit();
	}

	/**
	 * Returns -1 both when nothing was stored and when -1 itself was stored.
	 */
	public int getErrCode() {
		int errCode = mSharedPreferences.getInt("errCode", -1);
		return errCode;
	}
	public String getWxCode() {
		String wxCode = mSharedPreferences.getString("wxCode", "");
		return wxCode;
	}
	
	public boolean setWxUser(String accessToken, String expiresIn, String refreshToken, String openid,
			String scope) {
		mEditor.putString("accessToken", accessToken);
		mEditor.putString("expiresIn", expiresIn);
		mEditor.putString("refreshToken", refreshToken);
		mEditor.putString("openid", openid);
		mEditor.putString("scope", scope);

		return mEditor.commit();
	}

	/**
	 * Only openid is copied into the returned User; it is "" when nothing was stored, and every
	 * other User field keeps its default.
	 */
	public User getWxUser() {
		User user = new User();

		mSharedPreferences.getString("accessToken", "");
		mSharedPreferences.getString("expiresIn", "");
		mSharedPreferences.getString("refreshToken", "");
		user.openid = mSharedPreferences.getString("openid", "");
		mSharedPreferences.getString("scope", "");

		return user;
	}
	public boolean setLoginType(int type){
		mEditor.putInt("tpye", type);
		return mEditor.commit();
		
	}
}
