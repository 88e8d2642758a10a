/*
 * Holds the version check reply: version code, ad text, package address and release notes.
 * VersionManager shows the notes, downloads from the address and passes the ad text on to
 * MainActivity.
 */
package com.fendanex.searchexps.client.business.more.bean;

/**
 * 版本信息：版本号、广告语、新版安装包地址与更新说明
 */
public class UpdataInfo {
	private String vercode;
	private String adMsg;
	private String url;
	private String description;

	public String getVercode() {
		return vercode;
	}

	public String getAdMsg() {
		return adMsg;
	}

	public String getUrl() {
		return url;
	}

	public String getDescription() {
		return description;
	}
}
