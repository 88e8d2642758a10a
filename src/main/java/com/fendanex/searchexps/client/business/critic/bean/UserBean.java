/*
 * Holds the signed-in user as read back from local storage: the platform user's id, token, name
 * and avatar, together with the share details the server gave at login.
 */
package com.fendanex.searchexps.client.business.critic.bean;

/**
 * 本地保存的用户：平台用户信息与服务端返回的分享信息
 */
public class UserBean {
	/**
	 * The first four fields are written by SharePrefrenceUtil.insertUserInf, and the four share
	 * fields below are written separately by insertShareInf.
	 */
	private String userId;
	private String userToken;
	private String userName;
	private String userImg;
	/**
	 * getUserInf fills every field, giving "" for a key that was never saved, so a user who has
	 * not signed in reads as "" here rather than null.
	 */
	private String share_uid;
	private String isQQ;
	private String share_text;
	private String share_img;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getShare_uid() {
		return share_uid;
	}

	public void setShare_uid(String share_uid) {
		this.share_uid = share_uid;
	}

	public String getIsQQ() {
		return isQQ;
	}

	public void setIsQQ(String isQQ) {
		this.isQQ = isQQ;
	}

	public String getShare_text() {
		return share_text;
	}

	public void setShare_text(String share_text) {
		this.share_text = share_text;
	}

	public String getShare_img() {
		return share_img;
	}

	public void setShare_img(String share_img) {
		this.share_img = share_img;
	}
}
