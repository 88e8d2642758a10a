/*
 * Holds one comment with the commenter's name, the comment text, its publish time, an avatar
 * address and a rate, all as strings.
 */
package com.fendanex.searchexps.client.business.critic.bean;

/**
 * 评论：nice为评论人的名字
 */
public class EvaluateBean {
	private String nice;
	private String comment;
	private String pubtime;
	private String headimg;
	private String rate;

	public String getNice() {
		return nice;
	}

	public String getComment() {
		return comment;
	}

	public String getPubtime() {
		return pubtime;
	}

	public String getHeadimg() {
		return headimg;
	}
}
