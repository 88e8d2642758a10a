/*
 * Holds a reply header's result code and result message, both as strings.
 */
package com.fendanex.searchexps.framework.net;

/**
 * 接口返回的头信息：结果码与结果内容
 */
public class HttpRequestHead {
    private String resultCode;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
