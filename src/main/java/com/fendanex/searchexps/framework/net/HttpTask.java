/*
 * Runs one GET request on an AsyncTask background thread and reports the outcome to an
 * IHttpTaskCallBack. Callers set the request map, then execute with a serial number and a base
 * URL. doInBackground encodes the map as a query, reads the body, takes its resultCode and
 * resultMsg, and records success in isReturn. onPostExecute then passes the message or an error
 * text, HTTP_OK or HTTP_FIAL, and the serial to the callback.
 */
package com.fendanex.searchexps.framework.net;

import android.os.AsyncTask;

import com.fendanex.searchexps.framework.util.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Http请求执行的任务，此任务必须开启新的线程执行
 *
 */
public class HttpTask extends AsyncTask<String, Object, String> {

    /**
     * Codes passed to the callback: HTTP_OK when the response's resultCode is "1", HTTP_FIAL in
     * every other case.
     */
    public static final int HTTP_OK = 0;
    public static final String TAG_LOG = "HttpTask";
    public static final int HTTP_FIAL = -1;
    /**
     * Set in doInBackground and read in onPostExecute, which AsyncTask runs only after the
     * background work ends.
     */
    private boolean isReturn = false;
    private final IHttpTaskCallBack iHttpTaskCallBack;
    private Map<String, String> requestMap;
    private String requestSerial;

    public HttpTask(IHttpTaskCallBack back) {
        iHttpTaskCallBack = back;
    }

    @Override
    protected final String doInBackground(String... params) {//两个参数，第一个是请求序列号，第二个是请求url。
        InputStream is = null;
        String respone = null;
        // The serial is stored before any check, so the callback receives it even when the request
        // fails.
        setRequestSerial(params[0]);
        try {
            // Without a request map nothing is sent, and the callback gets a null result with
            // HTTP_FIAL.
            if (params == null || getRequestMap() == null) {
                setReturn(false);
                return null;
            }
            // Example: a map {q=abc, page=1} becomes "q=abc&page=1", in the map's iteration order,
            // and is appended after "?" to the base URL.
            String pratam = URLEncodedUtils.format(getRequestParams(), "UTF-8");
            URL url = new URL(params[1] + "?" + pratam);// URL
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            LogUtil.i(TAG_LOG, "requestData:" + params[1] + "?" + pratam);
            connection.setConnectTimeout(Config.HTTP_TIMEOUT);
            connection.setDoOutput(true);// 允许连接提交信息
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            is = connection.getInputStream();
            // Any status other than 200 skips parsing, which leaves the result null and the state
            // at failure.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                if (is != null) {
                    ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
                    byte[] bytes = new byte[256];
                    int count = -1;
                    // Copies the body in 256-byte chunks until read returns -1 at the end of the
                    // stream.
                    while ((count = is.read(bytes, 0, 256)) != -1) {
                        byteOutput.write(bytes, 0, count);
                    }
                    byteOutput.flush();
                    bytes = byteOutput.toByteArray();
                    // 将byteArray转换为String供JSON解析
                    String json = new String(bytes);
                    // 封装Header
                    HttpRequestHead head = new HttpRequestHead();
                    // Only the top-level resultCode and resultMsg are read. getString throws if
                    // either key is missing, and the catch below turns that into a failure.
                    JSONObject object = new JSONObject(json);
                    head.setResultCode(object.getString(GsonUtil.CHINAGO_HEAD_RESULTCODE));
                    head.setResultMsg(object.getString(GsonUtil.CHINAGO_HEAD_RESULTMSG));
                    respone=head.getResultMsg();
                    if ("1".equals(head.getResultCode())) {
                        setReturn(true);
                    } else {
                        setReturn(false);
                    }
                    LogUtil.i(TAG_LOG, "reponseData:"+ head.getResultMsg());
                }
            }

        } catch (Exception e) {
            // Every exception, including timeouts and malformed JSON, maps to the same fixed
            // message with failure state.
            respone = "网络连接超时，数据请求失败";
            setReturn(false);
            LogUtil.e(TAG_LOG, e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    setReturn(false);
                    respone = "网络连接超时，数据请求失败";
                    LogUtil.e(TAG_LOG, e.toString());

                }
            }
        }
        return respone;
    }

    @Override
    protected final void onPostExecute(String result) {
        super.onPostExecute(result);
        if (null != iHttpTaskCallBack) {
            if (isReturn()) {
                iHttpTaskCallBack.requestReturned(result, HTTP_OK,
                        getRequestSerial());
            } else {
                iHttpTaskCallBack.requestReturned(result,
                        HTTP_FIAL, getRequestSerial());
            }
        }
    }

    /**
     * Each map entry becomes one name/value pair. A null key or value throws here, and
     * doInBackground reports that as a failure.
     */
    private List<BasicNameValuePair> getRequestParams() {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        Iterator<Map.Entry<String, String>> iterator = getRequestMap().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> header = iterator.next();
            String name = header.getKey().toString();
            String value = header.getValue().toString();
            params.add(new BasicNameValuePair(name, value));
        }
        return params;
    }

    public IHttpTaskCallBack getiHttpTaskCallBack() {
        return iHttpTaskCallBack;
    }

    public boolean isReturn() {
        return isReturn;
    }

    public void setReturn(boolean isReturn) {
        this.isReturn = isReturn;
    }

    public Map<String, String> getRequestMap() {
        return requestMap;
    }

    public void setRequestMap(Map<String, String> requestMap) {
        this.requestMap = requestMap;
    }

    public String getRequestSerial() {
        return requestSerial;
    }

    public void setRequestSerial(String requestSerial) {
        this.requestSerial = requestSerial;
    }

}
