/*
 * Mutable static settings for network requests: the connection timeout in milliseconds that
 * HttpTask applies to each connection, a default page size, some flags, and the service endpoint
 * URLs. The private constructor keeps the class a holder of statics only, so every value is read
 * and changed through the class itself.
 */
package com.fendanex.searchexps.framework.net;

/**
 * 网络请求相关配置
 */
public class Config {

    /**
     * HTTP的连接超时时间，默认为10000，单位：ms
     */
    public static int HTTP_TIMEOUT = 10000;
    
    /**
     * 默认的分页页长值
     */
    public static int DEFAULT_PAGE_SIZE = 10;
    public static boolean FLAG_XML_OUT = false;
    public static boolean logcatTocard = false;
    public static boolean IS_DEMO = false;
	public static String URL_COURIER = "https://www.courier-service.example/app/courier.php"; // 接口URL
	public static String URL_LABEL = "https://www.courier-service.example/app/label.php"; // 接口URL
	public static String URL_COMMENT = "https://www.courier-service.example/app/comment.php"; // 接口URL
	public static String URL_INDEX = "https://www.courier-service.example/app/index.php"; // 接口URL
	public static String URL_LOGIN = "https://www.courier-service.example/app/login_weibo.php"; // 接口URL
	public static String URL_SETUP = "https://www.courier-service.example/app/setup.php"; // 接口URL
	public static String OLD_APKNAME = "com.fendanex.chinaGo";//上一个版本的名称
    /**
     * 私有，禁止创建实例
     */
    private Config() {}
}
