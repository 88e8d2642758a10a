/*
 * Reads and writes the app's settings and the signed-in user in one private SharedPreferences
 * file. The install flag and the user come back as fresh beans on each read. The user is saved in
 * two halves with separate key sets, so each half can be written without touching the other.
 */
package com.fendanex.searchexps.client.business.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendanex.searchexps.SearchApplication;
import com.fendanex.searchexps.client.business.critic.bean.LoginBean;
import com.fendanex.searchexps.client.business.critic.bean.UserBean;
import com.fendanex.searchexps.client.business.main.ConfigBean;

/**
 * 本地配置与用户信息的存取；未保存过的字符串读出为""
 */
public class SharePrefrenceUtil {
	private static final String PREF_NAME = "searchexps";
	private static SharePrefrenceUtil instance;

	private SharePrefrenceUtil() {
	}

	/**
	 * Lazy singleton; synchronized so that two threads calling it first cannot create two
	 * instances.
	 */
	public static synchronized SharePrefrenceUtil getInstanse() {
		if (instance == null) {
			instance = new SharePrefrenceUtil();
		}
		return instance;
	}

	/**
	 * The preferences are looked up again from the application context on every call rather than
	 * cached.
	 */
	private SharedPreferences getPreferences() {
		return SearchApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public ConfigBean getConfig() {
		ConfigBean bean = new ConfigBean();
		// A missing key reads as 0, which ConfigBean treats as not yet registered.
		bean.setSetup(getPreferences().getInt("setup", 0));
		return bean;
	}

	public void insertConfig(ConfigBean bean) {
		// commit writes synchronously before it returns.
		getPreferences().edit().putInt("setup", bean.getSetup()).commit();
	}

	public UserBean getUserInf() {
		SharedPreferences sp = getPreferences();
		UserBean user = new UserBean();
		// Each key defaults to "", so the returned bean never holds null even when nothing was
		// saved.
		user.setUserId(sp.getString("userId", ""));
		user.setUserToken(sp.getString("userToken", ""));
		user.setUserName(sp.getString("userName", ""));
		user.setUserImg(sp.getString("userImg", ""));
		user.setShare_uid(sp.getString("share_uid", ""));
		user.setIsQQ(sp.getString("isQQ", ""));
		user.setShare_text(sp.getString("share_text", ""));
		user.setShare_img(sp.getString("share_img", ""));
		return user;
	}

	/**
	 * 保存平台用户，分享信息不变
	 */
	public void insertUserInf(UserBean user) {
		// Only these four keys are written. Passing a null value to putString removes that key, so
		// it reads back as "".
		getPreferences().edit().putString("userId", user.getUserId())
				.putString("userToken", user.getUserToken())
				.putString("userName", user.getUserName())
				.putString("userImg", user.getUserImg()).commit();
	}

	/**
	 * 保存登录返回的分享信息，平台用户不变
	 */
	public void insertShareInf(LoginBean bean) {
		// Writes only the four share keys, so the platform user saved by insertUserInf is left as
		// it was.
		getPreferences().edit().putString("share_uid", bean.getShare_uid())
				.putString("isQQ", bean.getIsQQ())
				.putString("share_text", bean.getShare_text())
				.putString("share_img", bean.getShare_img()).commit();
	}
}
