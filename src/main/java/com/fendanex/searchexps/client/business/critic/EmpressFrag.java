/*
 * Page 0 of the courier screen: a grid of impression labels for the courier taken from the host
 * EmpEvaBaseActivity. It sends three kinds of request to Config.URL_LABEL: list the labels, count
 * a tapped label, and add a typed label. Each request has its own serial, and requestReturned uses
 * the serial to choose the handling. A completed count or add request fetches the list again, so
 * the grid shows the new numbers. Publishing needs a non-empty stored share uid and a text of 2 to
 * 8 characters.
 */
package com.fendanex.searchexps.client.business.critic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.critic.adapter.EmpressAdapter;
import com.fendanex.searchexps.client.business.critic.bean.EmpressBean;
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
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 关于他的印象
 */
public class EmpressFrag extends BaseEmpEvaFrag implements
		View.OnClickListener, IHttpTaskCallBack,AdapterView.OnItemClickListener{

	private EditText etEmpEdit;
	private Button btnEmpPublish;
	private GridView mGridView;
	private EmpressAdapter empListdapter;
	/**
	 * Serials are created once per fragment instance and tag the list, count and publish requests
	 * respectively.
	 */
	private String empressSerial=StringUtil.getSerialNumber();
	private String addEmpressSerial=StringUtil.getSerialNumber();
	private String publisEmpressSerial=StringUtil.getSerialNumber();
	protected String loginSerial=StringUtil.getSerialNumber();
	private LinkedList<EmpressBean> empressList;
	private EmpressBean empressBean;
	private SearchUpgradeBean.Courier courier;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflate(R.layout.frag_empress);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		etEmpEdit=(EditText)getView().findViewById(R.id.et_add_impression);
		btnEmpPublish=(Button)getView().findViewById(R.id.btn_impression_publish);
		mGridView=(GridView)getView().findViewById(R.id.gv_empress);
		// Starts empty; the grid fills only when a list response arrives.
		empListdapter=new EmpressAdapter(new ArrayList<EmpressBean>());
		mGridView.setAdapter(empListdapter);
		mGridView.setOnItemClickListener(this);
		btnEmpPublish.setOnClickListener(this);
		//得到父activity里的courier对象
		courier=((EmpEvaBaseActivity)getActivity()).getCourier();
		// Without a courier, the list request sends nothing.
		doEmpListReq();
	}
	
	/**
	 * 印象标签评论数量
	 */
	private void doEmpLableReq(String labelId){
		// Each request shows the waiting dialog; requestReturned dismisses it before any
		// branching.
		showWaitingDialog();
		HttpTask task=new HttpTask(this);
		Map<String, String> requsetMap=new TreeMap<String, String>();
		requsetMap.put("action", "count");
		requsetMap.put("from", "android");
		requsetMap.put("label_id", labelId);
		task.setRequestMap(requsetMap);
		// Tagged with addEmpressSerial, so its response takes the branch that thanks the user and
		// reloads the list.
		task.execute(addEmpressSerial, Config.URL_LABEL);
	}
	/**
	 *发表印象
	 */
	private void doPubEmpReq(){
		// With no courier the method does nothing, not even show the waiting dialog.
		if(courier!=null){
			UserBean userBean=SharePrefrenceUtil.getInstanse().getUserInf();
			
			showWaitingDialog();
			HttpTask task=new HttpTask(this);
			Map<String, String> requsetMap=new TreeMap<String, String>();
			requsetMap.put("action", "add");
			// The text is sent as typed; onClick has already checked its length.
			requsetMap.put("label", etEmpEdit.getText().toString());
			requsetMap.put("from", "android");
			requsetMap.put("userid", userBean.getShare_uid());
			requsetMap.put("courier_bm", courier.getBm());
			task.setRequestMap(requsetMap);
			task.execute(publisEmpressSerial, Config.URL_LABEL);
		}
	}
	/**
	 * 印象标签列表
	 */
	private void doEmpListReq(){
		if(courier==null){
			return;
		}
		showWaitingDialog();
		HttpTask task=new HttpTask(this);
		Map<String, String> requsetMap=new TreeMap<String, String>();
		requsetMap.put("action", "list");
		requsetMap.put("from", "android");
		requsetMap.put("courier_bm", courier.getBm());
		task.setRequestMap(requsetMap);
		task.execute(empressSerial, Config.URL_LABEL);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped bean is kept in a field, and its label_id selects which label is counted.
		empressBean=empListdapter.getItem(position);
		doEmpLableReq(empressBean.getLabel_id());
		
	}
	
	@Override
	public void requestReturned(String jsonString, int respCode, String serials) {
		dismissWaitingDialog();
		if(respCode==HttpTask.HTTP_OK&&null!=jsonString){
			if(empressSerial.equals(serials)){
				// TypeToken keeps the generic type, so Gson builds a LinkedList of EmpressBean,
				// skipping fields that SimpleExclusionStrategies excludes.
				Type listType=new TypeToken<LinkedList<EmpressBean>>(){}.getType();
				GsonBuilder gsonBuilder = new GsonBuilder();
				SimpleExclusionStrategies sa = new SimpleExclusionStrategies();
				gsonBuilder.setExclusionStrategies(sa);
				Gson gson = gsonBuilder.create();
				try{
					empressList=gson.fromJson(jsonString, listType);
				}catch(Exception e){
					CustomToast.shortShow("数据请求错误");
					return;
				}
				// Clear, then addAll, replaces the grid contents with the fresh list.
				empListdapter.clear();
				empListdapter.addAll(empressList);
				empListdapter.notifyDataSetChanged();
			}else if(addEmpressSerial.equals(serials)){
				doEmpListReq();
				CustomToast.shortShow("谢谢您对我的印象!");
			}else if(publisEmpressSerial.endsWith(serials)){
				// After publishing, the list is reloaded and the input box is emptied.
				doEmpListReq();
				etEmpEdit.setText("");
			}else{
				CustomToast.shortShow("数据请求失败");
			}
		}else if(respCode==HttpTask.HTTP_OK&&null==jsonString){
			CustomToast.shortShow("暂无相关数据");
		}else{
			// On any other response code, the returned string is shown as the toast text.
			CustomToast.shortShow(jsonString);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//发表印象
		case R.id.btn_impression_publish:
			String token=SharePrefrenceUtil.getInstanse().getUserInf().getShare_uid();
			// When the stored share uid is empty, the user is asked to log in and nothing is
			// published.
			if("".equals(token)){
				showAddDialog(etEmpEdit.getText().toString(), null);
			}else{
				// The length is counted in chars: "好人" (2) passes, and 1 or 9 characters are
				// rejected with the hint toast.
				if(etEmpEdit.getText().toString().length()<2||etEmpEdit.getText().toString().length()>8){
					CustomToast.longtShow("您可输入对他（她）2-8个字的印象哟！");
				}else{
					doPubEmpReq();
				}
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * 未登录时提示登录的对话框
	 */
	protected void showAddDialog(String text,String imgeUrl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("您尚未登录，是否登陆？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Only opens the login screen; the label list is not reloaded here.
				Intent intent=new Intent(getActivity(),LoginActivity.class);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			
			}
		});
		builder.create().show();

	}
}
