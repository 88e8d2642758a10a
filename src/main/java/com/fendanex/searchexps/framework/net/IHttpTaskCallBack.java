package com.fendanex.searchexps.framework.net;

/**
 * Http请求任务的回调接口,在任务完成后将调用此接口<br/>
 *
 */
public interface IHttpTaskCallBack {

    /**
     * Http请求返回时一般调用此方法<br/>
     *
     * @param result 任务的结果，可能需要将其转化为实际的实体bean<br>
     *               请参照:{@link GsonUtil}，任务本身只进行网络请求返回数据，根据不同的数据格式需要不同的方法解析数据
     * @param resultState 任务的结果状态，
     * 具体状态请参照HttpTask中的常量定义<br>
     * @param requestSerial 此任务的序列号
     */
    public abstract void requestReturned(String result, int resultState,
            String requestSerial);

}
