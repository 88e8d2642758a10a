/*
 * Signs the user in with a QQ Zone or Sina Weibo account through ShareSDK. A tap starts platform
 * authorization; on success the platform is passed to BaseEmpEvaFrag.saveUserInfor, and the
 * platform's user id, name and icon are posted to the login address. On an OK reply the JSON is
 * parsed into a LoginBean, its share details are saved, and the screen closes. Failures show a
 * short toast.
 */
package com.fendanex.searchexps.client.business.login;

import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.critic.bean.LoginBean;
import com.fendanex.searchexps.client.business.db.SharePrefrenceUtil;
import com.fendanex.searchexps.client.common.BaseActivity;
import com.fendanex.searchexps.client.common.base.BaseEmpEvaFrag;
import com.fendanex.searchexps.client.common.widget.CustomToast;
import com.fendanex.searchexps.framework.net.Config;
import com.fendanex.searchexps.framework.net.GsonUtil;
import com.fendanex.searchexps.framework.net.HttpTask;
import com.fendanex.searchexps.framework.net.IHttpTaskCallBack;
import com.fendanex.searchexps.framework.util.string.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 登录：用QQ空间或新浪微博帐号登录，再向服务端登记，保存返回的分享信息
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		PlatformActionListener, IHttpTaskCallBack {
	/**
	 * One serial per screen instance, handed to each request and given back as serials in
	 * requestReturned; this class does not check it.
	 */
	private String loginSerial = StringUtil.getSerialNumber();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestCustomTitle();
		setContentView(R.layout.activity_login);
		setCustomTitle();
		mTitleHelper.setTitle("登录");
		// The SDK is initialised here, before any tap can call ShareSDK.getPlatform.
		ShareSDK.initSDK(this);
		findViewById(R.id.btn_qq).setOnClickListener(this);
		findViewById(R.id.btn_weibo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_qq:
			authorize("QZone");
			break;
		case R.id.btn_weibo:
			authorize("SinaWeibo");
			break;
		default:
			break;
		}
	}

	private void authorize(String platformName) {
		Platform platform = ShareSDK.getPlatform(this, platformName);
		// The listener is set before authorize so that the result reaches onComplete, onError or
		// onCancel on this screen.
		platform.setPlatformActionListener(this);
		platform.authorize();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// The platform user is saved before the server request, so it stays stored even if the
		// request later fails.
		BaseEmpEvaFrag.saveUserInfor(platform);
		doLoginReq(platform);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		CustomToast.shortShow("登录失败");
	}

	@Override
	public void onCancel(Platform platform, int action) {
		CustomToast.shortShow("登录已取消");
	}

	/**
	 * 向服务端登记平台用户
	 */
	private void doLoginReq(Platform platform) {
		showProgressDialog();
		HttpTask task = new HttpTask(this);
		// A TreeMap gives the parameters in sorted key order: from, img, name, platform, uid.
		Map<String, String> requsetMap = new TreeMap<String, String>();
		requsetMap.put("from", "android");
		requsetMap.put("uid", platform.getDb().getUserId());
		requsetMap.put("name", platform.getDb().getUserName());
		requsetMap.put("img", platform.getDb().getUserIcon());
		requsetMap.put("platform", platform.getName());
		task.setRequestMap(requsetMap);
		task.execute(loginSerial, Config.URL_LOGIN);
	}

	@Override
	public void requestReturned(String jsonString, int respCode, String serials) {
		dismissProgressDialog();
		// Both conditions are needed. If the reply parses to null, the screen stays open and no
		// message is shown.
		if (respCode == HttpTask.HTTP_OK && jsonString != null) {
			LoginBean bean = (LoginBean) GsonUtil.fromJsonChinaGo(jsonString, LoginBean.class);
			if (bean != null) {
				SharePrefrenceUtil.getInstanse().insertShareInf(bean);
				finish();
			}
		} else {
			// Covers a non-OK code or a null body; the reply text itself is used as the toast
			// message.
			CustomToast.shortShow(jsonString);
		}
	}
}
