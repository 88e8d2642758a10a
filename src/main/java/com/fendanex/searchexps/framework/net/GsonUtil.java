/*
 * JSON helpers built on Gson. objectToJson serializes a bean and fromJsonChinaGo parses one, both
 * with a SimpleExclusionStrategies that skips fields named serialVersionUID or attributes, while
 * fromJson parses with a plain Gson. The string constants name the keys of the service's response
 * envelope, and HttpTask reads the result code and message keys through them. Each call builds its
 * own Gson, so no state is shared between calls.
 */
package com.fendanex.searchexps.framework.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fendanex.searchexps.client.common.widget.CustomToast;

/**
 * 利用Google的GSON库，将Bean提交行Http请求、或将Http响应转换为Bean<br/>
 * 此工具隐藏了一些不需要序列化的属性。
 * 
 */
public class GsonUtil {
	public static final String TAG = "GsonUtil";
	public static final String CHINAGO_HEADER = "header";// 头
	public static final String CHINAGO_BODY = "data";// body
	public static final String CHINAGO_HEAD_FUNCID = "funcId";
	public static final String CHINAGO_HEAD_RESULTCODE = "resultCode";
	public static final String CHINAGO_HEAD_RESULTMSG = "resultMsg";

	/**
	 * 返回指定对象的字符串形式（toString）
	 * 
	 * @param req
	 *            待转换的对象
	 * @return 对象的字符串形式
	 */
	public static String toJson(Object req) {
		// Returns the object's own toString output rather than Gson output, so the text depends on
		// how the class overrides toString.
		return req.toString();
	}
	
	/**
	 * 将指定Bean转换为Gson字符串
	 * 
	 * @param req
	 *            待转换的Bean
	 * @return Gson数据
	 */
	public static String objectToJson(Object req) {
		GsonBuilder gsonBuilder = new GsonBuilder();
		SimpleExclusionStrategies strategies = new SimpleExclusionStrategies();
		gsonBuilder.setExclusionStrategies(strategies);
		Gson gson = gsonBuilder.create();
		return gson.toJson(req);
	}
	/**
	 * 将指定GSON字符串转换为指定类型的Class
	 * 
	 * @param jsonString
	 *            GSON字符串
	 * @param claz
	 *            待转换的类型
	 * @return 转换后的Bean实例
	 */
	public static Object fromJson(String jsonString, Class<?> claz) {
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.create();
		return gson.fromJson(jsonString, claz);
	}
	/**
	 * 将指定ChinaGoGSON字符串转换为指定类型的Class
	 * 
	 * @param jsonString ChinaGoGSON字符串
	 * @param body 待转换的类型
	 * @return 转换后的Bean实例，解析失败时为null
	 */
	public static Object fromJsonChinaGo(String jsonString,Class<?> body) {
		Object respone = null;
		try {
			GsonBuilder gsonBuilder = new GsonBuilder();
			SimpleExclusionStrategies strategies = new SimpleExclusionStrategies();
			gsonBuilder.setExclusionStrategies(strategies);
			Gson gson = gsonBuilder.create();
			respone=gson.fromJson(jsonString, body);
		}catch (Exception e) {
			// Any parse failure shows a short toast and returns null, so callers must check the
			// result for null.
			CustomToast.shortShow("数据请求错误");
			}
		return respone;
	}
}
