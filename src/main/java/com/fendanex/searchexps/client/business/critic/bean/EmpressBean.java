/*
 * Holds one impression label with its id and its count, the count kept as a string; there are only
 * getters, so the values are set by something other than these methods.
 */
package com.fendanex.searchexps.client.business.critic.bean;

/**
 * 印象标签
 */
public class EmpressBean {
	private String label_id;
	private String label;
	private String count;

	public String getLabel_id() {
		return label_id;
	}

	public String getLabel() {
		return label;
	}

	public String getCount() {
		return count;
	}
}
