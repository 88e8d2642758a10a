/*
 * Feedback screen: takes the typed text, rejects it if StringUtil.isEmpty says it is empty, and
 * posts it as action "advice" to the index address along with the saved share_uid. An OK reply
 * thanks the user and closes the screen; otherwise the reply text is shown.
 */
package com.fendanex.searchexps.client.business.more;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.db.SharePrefrenceUtil;
import com.fendanex.searchexps.client.common.BaseActivity;
import com.fendanex.searchexps.client.common.widget.CustomToast;
import com.fendanex.searchexps.framework.net.Config;
import com.fendanex.searchexps.framework.net.HttpTask;
import com.fendanex.searchexps.framework.net.IHttpTaskCallBack;
import com.fendanex.searchexps.framework.util.string.StringUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * 意见反馈
 */
public class UserAdviceActivity extends BaseActivity implements View.OnClickListener, IHttpTaskCallBack {
	private EditText etAdvice;
	/**
	 * Handed to each request and given back as serials in requestReturned; it is not checked here.
	 */
	private String adviceSerial = StringUtil.getSerialNumber();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestCustomTitle();
		setContentView(R.layout.activity_user_advice);
		setCustomTitle();
		mTitleHelper.setTitle("意见反馈");
		etAdvice = (EditText) findViewById(R.id.et_add_advice);
		findViewById(R.id.btn_add_advice).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The text is read again on every tap, so one screen can send more than once, for example
		// after a failure.
		String content = etAdvice.getText().toString();
		if (StringUtil.isEmpty(content)) {
			CustomToast.shortShow("请输入您的意见");
			return;
		}
		showProgressDialog();
		HttpTask task = new HttpTask(this);
		Map<String, String> requsetMap = new TreeMap<String, String>();
		requsetMap.put("action", "advice");
		requsetMap.put("from", "android");
		requsetMap.put("content", content);
		// A user who has never signed in has no saved share_uid, so this sends "" as userid.
		requsetMap.put("userid", SharePrefrenceUtil.getInstanse().getUserInf().getShare_uid());
		task.setRequestMap(requsetMap);
		task.execute(adviceSerial, Config.URL_INDEX);
	}

	@Override
	public void requestReturned(String jsonString, int respCode, String serials) {
		dismissProgressDialog();
		// Only the status code decides success; the reply body is not read on the OK path.
		if (respCode == HttpTask.HTTP_OK) {
			CustomToast.shortShow("谢谢您的意见!");
			finish();
		} else {
			CustomToast.shortShow(jsonString);
		}
	}
}
