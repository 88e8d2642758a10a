/*
 * Shows the comments left for one courier and lets the user rate and comment on that courier, then
 * share what they wrote. When the activity is ready it binds the views, takes the courier from the
 * hosting activity and asks the server for the comment list. requestReturned receives both that
 * reply and the reply to a posted comment, telling them apart by the serial each request was sent
 * with. A successful post reloads the list and opens a share through ShareSDK, whose outcome comes
 * back to onCancel, onComplete or onError. ShareSDK is started when the activity is created and
 * stopped in onDestroy.
 */
package com.fendanex.searchexps.client.business.critic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.critic.adapter.EvaluateAdapter;
import com.fendanex.searchexps.client.business.critic.bean.EvaluateBean;
import com.fendanex.searchexps.client.business.critic.bean.UserBean;
import com.fendanex.searchexps.client.business.db.SharePrefrenceUtil;
import com.fendanex.searchexps.client.business.login.LoginActivity;
import com.fendanex.searchexps.client.business.main.SearchUpgradeBean;
import com.fendanex.searchexps.client.common.base.BaseEmpEvaFrag;
import com.fendanex.searchexps.client.common.widget.CustomToast;
import com.fendanex.searchexps.framework.net.Config;
import com.fendanex.searchexps.framework.net.HttpTask;
import com.fendanex.searchexps.framework.net.IHttpTaskCallBack;
import com.fendanex.searchexps.framework.net.SimpleExclusionStrategies;
import com.fendanex.searchexps.framework.util.string.StringUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

public class EvaluateFrag extends BaseEmpEvaFrag implements View.OnClickListener, IHttpTaskCallBack,RatingBar.OnRatingBarChangeListener, PlatformActionListener{

	/**
	 * Each request kind carries its own serial, so requestReturned can tell a list reply from a
	 * post reply.
	 */
	private String getEvaluateSerial=StringUtil.getSerialNumber();// 获取所有评论
	private String pubEvaluateSerial=StringUtil.getSerialNumber();// 发表评论
	private Button btnEmpPublish;// 发表评论Button
	private EditText etEmpEdit;// 评价输入框
	private SearchUpgradeBean.Courier courier;
	/**
	 * Replaced by the parsed server list on each successful load, and the adapter is refilled from
	 * it.
	 */
	private LinkedList<EvaluateBean> evaluateList;// 评论内容
	private EvaluateAdapter evaluateAdapter;
	private ListView mListView;
	private RatingBar mRatingBar;
	
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflate(R.layout.frag_evaluate);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up here rather than in onCreateView, because getView() only returns the
		// inflated layout once onCreateView has returned it.
		view = getView();
		etEmpEdit = (EditText) view
				.findViewById(R.id.et_add_impression);
		btnEmpPublish = (Button) view
				.findViewById(R.id.btn_impression_publish);
		mListView = (ListView) view.findViewById(R.id.lv_evaluate_list);
		mRatingBar=(RatingBar) view.findViewById(R.id.small_ratingbar);
		
		// Being clickable with this listener lets the user pick a rating, which onRatingChanged
		// rounds down to whole stars.
		mRatingBar.setClickable(true);
		mRatingBar.setOnRatingBarChangeListener(this);
		
		btnEmpPublish.setOnClickListener(this);
		evaluateList = new LinkedList<EvaluateBean>();
		evaluateAdapter = new EvaluateAdapter(evaluateList);
		mListView.setAdapter(evaluateAdapter);
		
		// The hosting activity must be an EmpEvaBaseActivity, or this cast throws
		// ClassCastException; a null courier makes both requests do nothing.
		courier = ((EmpEvaBaseActivity) getActivity()).getCourier();
		// Paired with stopSDK in onDestroy.
		ShareSDK.initSDK(getActivity());
		
		// Issued last so the list, adapter and courier are all in place before the reply is
		// handled.
		doEvaluateListReq();
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(getActivity());
	}
	
	// 获取快递员评论
	private void doEvaluateListReq() {
		// Without a courier no request is made and no waiting dialog is shown; otherwise the
		// dialog stays up until requestReturned dismisses it.
		if (courier != null) {
			showWaitingDialog();
			HttpTask task = new HttpTask(this);
			Map<String, String> requsetMap = new TreeMap<String, String>();
			requsetMap.put("action","list");
			requsetMap.put("from", "android");
			requsetMap.put("courier_bm", courier.getBm());
			task.setRequestMap(requsetMap);
			// The serial passed here comes back as serials in requestReturned, which uses it to
			// route the reply.
			task.execute(getEvaluateSerial, Config.URL_COMMENT);
		}
	}
	
	// 发表快递员评论
	private void doPubEvaluateReq() {
		// Without a courier, nothing is sent. Expects a stored user whose share uid onClick has
		// already checked, along with the 1-100 character length. The rating goes out as a whole
		// number, e.g. 4.0 stars becomes "4".
		if (courier == null) {
			return;
		}
		showWaitingDialog();
		UserBean userBean=SharePrefrenceUtil.getInstanse().getUserInf();
		HttpTask task = new HttpTask(this);
		Map<String, String> requsetMap = new TreeMap<String, String>();
		requsetMap.put("action","add");
		requsetMap.put("from", "android");
		requsetMap.put("courier_bm", courier.getBm());
		requsetMap.put("company", courier.getCompany());
		requsetMap.put("comment", etEmpEdit.getText().toString());
		requsetMap.put("rate",(int)mRatingBar.getRating()+"");
		requsetMap.put("userid", userBean.getShare_uid());
		task.setRequestMap(requsetMap);
		task.execute(pubEvaluateSerial, Config.URL_COMMENT);
	}
	@Override
	public void requestReturned(String jsonString, int respCode,
			String serials){
		// The waiting dialog is closed first for every reply, whichever branch follows.
		dismissWaitingDialog();
		if (respCode == HttpTask.HTTP_OK && jsonString != null) {
			// A reply belongs to a request when that request's serial ends with the returned
			// serials value; a reply that matches neither falls through to the failure toast.
			if(getEvaluateSerial.endsWith(serials)){// 获取快递员评论
				// 使用排除策略解析json,LinkedList<EvaluateBean>泛型
				Type listType = new TypeToken<LinkedList<EvaluateBean>>(){}.getType();
				GsonBuilder gsonBuilder = new GsonBuilder();
				SimpleExclusionStrategies exclusion = new SimpleExclusionStrategies();
				gsonBuilder.setExclusionStrategies(exclusion);
				Gson gson = gsonBuilder.create();
				try{
					// If the JSON cannot be parsed into the list, a toast is shown and the method
					// returns, so the adapter keeps its previous rows.
					evaluateList = gson.fromJson(jsonString, listType);
				}catch(Exception e){
					CustomToast.shortShow("数据请求错误");
					return;
				}
				// 获得评论内容
				evaluateAdapter.clear();
				evaluateAdapter.addAll(evaluateList);
				evaluateAdapter.notifyDataSetChanged();
			}else if(pubEvaluateSerial.endsWith(serials)){// 发表快递员评论
					// After a successful post the list is reloaded so the new comment appears.
					doEvaluateListReq();
					ShareSDK.initSDK(getActivity());
	               // Users flagged with isQQ "1" share to QZone with the stored share image;
	               // everyone else shares to SinaWeibo with text only. The text is the comment, a
	               // full stop and the stored share text, so a comment "fast" gives "fast。"
	               // followed by that text.
	               if("1".equals(SharePrefrenceUtil.getInstanse().getUserInf().getIsQQ())){//支持QQ空间分享
	            	   showShare(true, "QZone",etEmpEdit.getText().toString()+"。"+SharePrefrenceUtil.getInstanse().getUserInf().getShare_text(), SharePrefrenceUtil.getInstanse().getUserInf().getShare_img());
	               }else{
	            	   showShare(true, "SinaWeibo",etEmpEdit.getText().toString()+"。"+SharePrefrenceUtil.getInstanse().getUserInf().getShare_text(), null);
	               }
	               // Cleared only after the share text has been built from it; clearing earlier
	               // would share an empty comment.
	               etEmpEdit.setText("");
			}else{
				CustomToast.shortShow("数据请求失败");
			}
		}else if(respCode == HttpTask.HTTP_OK && jsonString == null){		
			CustomToast.shortShow("暂无相关数据");
		}else{
			// For any other response code, the returned body itself is shown as the toast message.
			CustomToast.shortShow(jsonString);
		}
	} 
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_impression_publish:
			// An empty share uid in the stored user info is treated as not logged in.
			if("".equals(SharePrefrenceUtil.getInstanse().getUserInf().getShare_uid())){//用户没有登录提示用户登录
				showAddDialog(etEmpEdit.getText().toString(),null);
			}else{
				// The length counts characters of the raw text, so 100 characters is accepted,
				// while 101 characters or an empty field is refused.
				if(etEmpEdit.getText().toString().length()>0&&etEmpEdit.getText().toString().length()<=100){//评论长度须为1-100字
					doPubEvaluateReq();
				}else{
					CustomToast.longtShow("您可输入对他（她）1-100字的评论哟！");
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
      Log.d("Result", "---------------->");
      // Drops the fraction so the bar only shows whole stars, e.g. 3.5 becomes 3, matching the
      // integer rate that doPubEvaluateReq sends.
      mRatingBar.setRating((int)rating);
	}
	/**
	 * Asks the user to log in: confirming opens LoginActivity, and cancelling only closes the
	 * dialog.
	 */
	protected void showAddDialog(String text,String imgeUrl) {  
		AlertDialog.Builder builder =new AlertDialog.Builder(getActivity());  
	 
		builder.setMessage("您尚未登录，是否登陆？");  
	 
		builder.setTitle("提示");  
	 
		builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {  
	 
			public void onClick(DialogInterface dialog, int which) {  
				dialog.dismiss();  
				// 跳转到登录页面
				Intent intent=new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
	 
			}  
		});  
	 
		builder.setNegativeButton("取消",  
		new DialogInterface.OnClickListener() {  
		 
		public void onClick(DialogInterface dialog, int which) {  
			dialog.dismiss();  
		}  
		});  
	 
		builder.create().show();  
	}
	/*用户分享*/
	private void showShare(boolean silent, String platform, String text,String imgeUrl) {
		// Sets the notification icon and title from the app logo and name, then the given text and
		// image; silent is passed straight to setSilent.
		OnekeyShare oks = new OnekeyShare();

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.app_logo, getString(R.string.app_name));
		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://www.share-site.example");
		// text是分享文本
		oks.setText(text);
		// imageUrl是图片的网络路径
		oks.setImageUrl(imgeUrl);
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.share-site.example/");
		// 是否静默分享
		oks.setSilent(silent);
		// With a null platform, none is preset on the share.
		if(platform!=null){
		oks.setPlatform(platform);
		}

		// 分享结果通过本类的回调返回
		 oks.setCallback(this);

		// The share result arrives in onCancel, onComplete or onError, since this fragment is the
		// callback.
		oks.show(getActivity());
	}
	/**
	 * Cancelling is reported as a failure, as onError is; all three callbacks first hand the
	 * platform to completeData.
	 */
	@Override
	 public void onCancel(Platform plat, int action) {
	  completeData(plat);
	  showNotification("分享失败");
	 }


	 @Override
	 public void onComplete(Platform plat, int action,HashMap<String, Object> res) {
	  completeData(plat);
	  showNotification("分享成功");
	 }
	 @Override
	 public void onError(Platform plat, int action, Throwable t) {
	  completeData(plat);
	  showNotification("分享失败");
	 }
	
	 /**
	  * Passes the platform to the inherited saveUserInfor.
	  */
	 private void completeData(Platform plat) {
	  saveUserInfor(plat);
	 }
}
