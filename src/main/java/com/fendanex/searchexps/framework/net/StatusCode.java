package com.fendanex.searchexps.framework.net;

/**
 * 网络请求结果的状态常量
 */
public final class StatusCode {

    /**
     * 连接预超时的时间
     */
    public static final int HTTP_TIMEOUT = 20000;
    /**
     * 默认的分页页长值
     */
    public static final int DEFAULT_PAGE_SIZE = 20;
    /** 网络请求返回数据正确时，的json中返回码 */
    public static final String REQUEST_SUCCESS = "0000";
    /** 网络请求返回数据无数据，的json中返回码 */
    public static final String NULL_RESULT = "CHINAGONULL";
    /** HTTP协议下的连接超时异常 */
    public static final int HTTP_FAIL_TIMEOUT = 999;
    /** HTTP协议下的请求成功返回 */
    public static final int HTTP_SUCCESS = 200;
    /** 页面不存在的错误 */
    public static final int PAGE_ERROR = 404;
    /** 接口地址错误 */
    public static final int URL_ERROR = -100;
    /** 连接服务器成功 */
    public static final int CONNECT_SUCCESS = 200;
    /** 链接服务器失败 */
    public static final int CONNECT_ERROR = -200;

    /** xml解析错误 */
    public static final int XML_PARSE_FAIL = -300;

    /**
     * 私有，禁止创建实体
     */
    private StatusCode() {

    }
}
