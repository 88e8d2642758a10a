/*
 * Static string helpers for an Android app: key/value splitting, empty checks, number parsing with
 * fallback values, padding and truncation for display, phone and e-mail pattern checks,
 * stack-trace text, random digit strings, serial numbers and request-message logging. Most helpers
 * build on isEmpty or isInteger instead of repeating their checks. Dates come from DateUtil, and
 * logging goes through LogUtil, gated by Config.FLAG_XML_OUT. All members are static and no
 * mutable state is shared.
 */
package com.fendanex.searchexps.framework.util.string;

import android.os.Build;

import com.fendanex.searchexps.framework.net.Config;
import com.fendanex.searchexps.framework.util.date.DateUtil;
import com.fendanex.searchexps.framework.util.log.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtil {
	/** 邮箱检测正则表达式 **/
	public static final String EMAIL_MATCH = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@(["
			+ "" + "a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

	// ======================== 拿到日志缩写
	private static final String LOG_TAG = StringUtil.class.getSimpleName();
	private static final String XML_LOG_TAG = "xml:";
	/** 图片文件地址默认路径 **/
	public static final String DEFUALT_FILE_URL = "file:///android_asset/images/";

	/**
	 * The private constructor keeps the class from being instantiated, so it is only used through
	 * its static members.
	 */
	private StringUtil() {
	}

	/**
	 * 得到键值对的键
	 * 
	 * @param kvPairs
	 * @param separator
	 * @return
	 */
	public static String getKeyOfKVpairs(String kvPairs, String separator) {
		if (isNotEmpty(kvPairs)) {
			// split treats the separator as a regular expression, so "." or "|" must be escaped by
			// the caller; "a=b" with "=" gives "a".
			return kvPairs.split(separator)[0];
		}
		return "";
	}

	/**
	 * 得到键值对的值
	 * 
	 * @param kvPairs
	 * @param separator
	 * @return
	 */
	public static String getValueOfKVpairs(String kvPairs, String separator) {
		if (isNotEmpty(kvPairs)) {
			// The -1 limit keeps trailing empty pieces, so "a=" splits into two pieces and the
			// length check below sees a value.
			String[] value = kvPairs.split(separator, -1);
			// Takes the last piece, so "a=b=c" with "=" gives "c", not "b=c"; "a=" and "a" give "".
			return value.length > 1 ? value[value.length - 1] : "";
		}
		return "";
	}

	/**
	 * 判断是否为手机号
	 * 
	 * @param phoneNumber
	 * @return
	 */
	public static boolean isPhoneNumber(String phoneNumber) {
		String reg = "(13[4-9]|14[7]|15[0-27-9]|18[278])\\d{8}";
		// String.matches must match the whole input, so only 11 digits pass (a 3-digit prefix plus
		// 8 digits). "13812345678" passes, "+8613812345678" fails, and null throws
		// NullPointerException.
		return phoneNumber.matches(reg);
	}

	/**
	 * 布尔数组copy
	 * 
	  * @param src
	  * @return
	 */
	public static boolean[] arraycopy(boolean[] src) {
		if (src == null) {
			return null;
		}
		// A null source yields null rather than an empty array, and the new array is independent
		// of src.
		boolean[] dest = new boolean[src.length];
		System.arraycopy(src, 0, dest, 0, src.length);
		return dest;
	}
	
	/**
	 * 字符串数组拷贝（返回文本数组copy）
	 * 
	 * @param src
	 * @return
	 */
	public static String[] arraycopy(CharSequence[] src) {
		if (src == null) {
			return null;
		}
		String[] dest = new String[src.length];
		// System.arraycopy checks element types at run time, so a CharSequence that is not a
		// String throws ArrayStoreException.
		System.arraycopy(src, 0, dest, 0, src.length);
		return dest;
	}
	
	/**
	 * 获取异常信息
	 * 
	 * @param ex
	 * @return
	 */
	public static String getExceptionMsg(Throwable ex) {
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();

		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		// Closing flushes the PrintWriter into the StringWriter before its text is read.
		printWriter.close();
		return writer.toString();
	}

	/**
	 * 得到指定位数的随机数字串
	 * 
	 * @return
	 */
	public static String get10Random(int num) {
		Random random = new Random();
		StringBuffer res_buf = new StringBuffer();
		// Each digit 0-9 is drawn independently and leading zeros are kept, so num 5 may give
		// "04719"; num 0 or less gives "".
		for (int i = 0; i < num; i++) {
			res_buf.append(random.nextInt(10));
		}
		return res_buf.toString();
	}

	/**
	 * 判断指定字符串是否为空
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isEmpty(String value) {
		// Only null and "" count as empty; a string of spaces is not empty.
		return null == value || "".equals(value);
	}

	/**
	 * 判断指定字符串不为空
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isNotEmpty(String value) {
		return !isEmpty(value);
	}

	/**
	 * 请求报文输出
	 * 
	 * @param content
	 */
	public static void printRequestXml(String content) {
		// ======================= 输打印报文结构
		final ByteArrayInputStream bai = new ByteArrayInputStream(
				content.getBytes());
		final BufferedReader br = new BufferedReader(new InputStreamReader(bai));
		String line = null;
		final StringBuilder xmlContent = new StringBuilder();
		try {
			// readLine strips line terminators, so each log entry holds one line of the message.
			while ((line = br.readLine()) != null) {
				xmlContent.append(line);

				if (Config.FLAG_XML_OUT) {
					LogUtil.w("request xml:", "request xml:" + line);
				}
			}
		} catch (IOException e) {
			// A read failure is logged at info level and not rethrown.
			LogUtil.i(LOG_TAG, e.toString());
		}
	}

	/**
	 * 字符串截取
	 * 
	 * @param value
	 * @param startIndex
	 * @param endIndex
	 * @return
	 */
	public static String substring(String value, int startIndex, int endIndex) {
		if (isEmpty(value)) {
			return "";
		}
		// 源字符串长度
		int value_len = value.length();
		String res = "";

		// Out-of-range requests give "" instead of throwing, and an end past the length is
		// clamped: ("hello", 2, 10) gives "llo".
		if (startIndex > endIndex) {
			return res;
		}
		if (startIndex > value_len) {
			return res;
		}
		if (endIndex > value_len) {
			res = value.substring(startIndex, value_len);
		} else {
			res = value.substring(startIndex, endIndex);
		}
		return res;
	}

	/**
	 * 判断是否为整数
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isInteger(String value) {
		boolean result = false;
		try {
			// parseInt rejects null, blanks, decimals and values outside int range, so
			// "2147483648" gives false.
			Integer.parseInt(value);
			result = true;
		} catch (NumberFormatException ex) {
			result = false;
		}
		return result;
	}

	/**
	 * 判断是否为小数
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isDouble(String value) {
		boolean result = false;
		try {
			Double.parseDouble(value);
			// A dot is required, so "3" gives false and "3.0" gives true; "1e5" parses but has no
			// dot, so it also gives false.
			if (value.contains(".")) {
				result = true;
			} else {
				result = false;
			}
		} catch (NumberFormatException ex) {
			result = false;
		}
		return result;
	}

	/**
	 * 判断是否为数字
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isNumber(String value) {
		return isInteger(value) || isDouble(value);
	}

	/**
	 * 默认显示“--”
	 * 
	 * @param value
	 * @return
	 */
	public static String getLinWhenEmpty(String value) {
		String res = "";
		if (isEmpty(value)) {
			res = "--";
		} else {
			res = value;
		}
		return res;
	}

	/**
	 * 长度小于2补充零至2位
	 * 
	 * @param value
	 * @return
	 */
	public static String fixLength2(String value) {
		String res = "";
		// 表示字符串是整数切长度小于2
		if (isInteger(value) && value.length() == 1) {
			res = "0" + value;
			// 长度不小于2都保持原格式
		} else if (isInteger(value) && value.length() >= 2) {
			res = value;
		} else {
			res = "--";
		}
		return res;
	}

	/**
	 * 将字符串装换为整型，有异常则返回0
	 * 
	 * @param value
	 * @return
	 */
	public static int getInteger(String value) {
		int result = 0;
		try {
			result = Integer.parseInt(value);
		} catch (NumberFormatException ex) {
			result = 0;
		}
		return result;
	}

	/**
	 * 经纬度特殊处理
	 * 
	 * @param value
	 * @return
	 */
	public static String getLatLonFormat(String value) {
		String result = "";
		if (null == value) {
			result = "";
		} else {
			int index = value.indexOf(".");
			// value_len counts the dot plus the digits after it. For "113.12345678", index is 3
			// and value_len is 9, so substring(0, 10) gives "113.123456".
			int value_len = value.length() - index;
			if (value_len > 6) {
				// 截取小数点后6位，包括小数点
				result = value.substring(0, index + 7);
			} else {
				result = value;
			}

		}
		return result;
	}

	/**
	 * 判断业务并显示相应的信息
	 * 
	 * @param arg
	 * @return
	 */
	public static String getFormatOperInfo(int arg) {
		String brand = Build.BRAND;
		String device_model = Build.MODEL;
		String version_release = Build.VERSION.RELEASE;
		String doString = "";
		// Codes outside 0-4 fall back to the same text as code 0.
		switch (arg) {
		case 0:
			doString = " 操作定位签到业务";
			break;
		case 1:
			doString = " 操作业务";
			break;
		case 2:
			doString = "操作任务办理，反馈信息如下:\n";
			break;
		case 3:
			doString = "操作任务转派，转派原因如下:\n";
			break;
		case 4:
			doString = "操作提交业务，内容如下:\n";
			break;
		default:
			doString = " 操作定位签到业务";
			break;
		}
		// The message joins the OS release, brand, model, current time and operation text.
		String infoContent = "您使用ANDROID " + version_release + "  " + brand
				+ "  " + device_model + "  " + "在"
				+ DateUtil.getCurrentDateTime() + doString;
		return infoContent;
	}

	/**
	 * 获取流水号
	 * 
	 * @return
	 */
	public static String getSerialNumber() {
		String code = "GDTRUNK";
		// 前缀加时间加5位随机数
		return code + DateUtil.formatDate(new Date(), "yyyyMMddHHmmss") + get10Random(5);
	}

	/**
	 * <功能简述>String转换int <功能详细描述> <br>
	 * 
	 * @param value
	 * @return
	 */
	public static int stringToInt(String value) {
		int result = -1;
		if (!isEmpty(value)) {
			try {
				// Trimming lets " 42 " give 42; null, empty or unparsable input gives -1, which
				// cannot be told apart from an actual "-1".
				result = Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				result = -1;
			}
		}
		return result;
	}

	/**
	 * 
	 * <功能简述>String转换boolean <功能详细描述> <br>
	 * 
	 * @param value
	 * @return
	 */
	public static boolean stringToBoolean(String value) {
		boolean result = false;
		if (!isEmpty(value)) {
			try {
				// parseBoolean gives true only for "true" in any letter case, and false for any
				// other text.
				result = Boolean.parseBoolean(value.trim());
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	
	/**
	 * 
	 * <功能简述>boolean转换String <功能详细描述> <br>
	 * 
	 * @param b
	 * @return
	 */
	public static String BooleanToString(Boolean b) {
		String res = "false";
		// Unboxing a null Boolean here throws NullPointerException.
		if (b) {
			res = "true";
		}
		return res;
	}


	/**
	 * <功能简述>验证邮箱 <br>
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isEmail(String email) {
		// The pattern is compiled on every call, and matches must cover the whole address.
		Pattern p = Pattern.compile(EMAIL_MATCH);
		return p.matcher(email).matches();
	}
	
	
	/**
	 * <功能简述>去处空白行换行 <功能详细描述> <br>
	 * 
	 * @return
	 */
	public static String getStringNoBlank(String str) {
		Pattern p;
		Matcher m;
		String res_str = str;
		if (!isEmpty(str)) {
			// "\\s*" also matches empty runs and covers tab, CR and LF, so all whitespace is
			// removed, including spaces inside text: "a b\nc" gives "abc".
			p = Pattern.compile("\\s*|\t|\r|\n");
			m = p.matcher(str);
			str = m.replaceAll("");
			res_str = str;
		}
		// Null or "" input is returned unchanged.
		return res_str;
	}
}
