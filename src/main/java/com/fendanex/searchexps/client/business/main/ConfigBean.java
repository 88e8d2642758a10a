/*
 * Holds the local install flag; the int defaults to 0 (not registered) until it is set to 1.
 */
package com.fendanex.searchexps.client.business.main;

/**
 * 本地配置：setup为1表示已向服务端登记过安装
 */
public class ConfigBean {
	private int setup;

	public int getSetup() {
		return setup;
	}

	public void setSetup(int setup) {
		this.setup = setup;
	}
}
