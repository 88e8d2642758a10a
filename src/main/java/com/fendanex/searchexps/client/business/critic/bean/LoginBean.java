/*
 * Holds the share details that the login reply gives; LoginActivity parses the reply into it and
 * SharePrefrenceUtil.insertShareInf copies its four values into local storage.
 */
package com.fendanex.searchexps.client.business.critic.bean;

/**
 * 登录返回的分享信息：share_uid为服务端的用户号，isQQ为"1"时分享到QQ空间
 */
public class LoginBean {
	private String share_uid;
	private String isQQ;
	private String share_text;
	private String share_img;

	public String getShare_uid() {
		return share_uid;
	}

	public String getIsQQ() {
		return isQQ;
	}

	public String getShare_text() {
		return share_text;
	}

	public String getShare_img() {
		return share_img;
	}
}
