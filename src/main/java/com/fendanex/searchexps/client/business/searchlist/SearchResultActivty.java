/*
 * Lists couriers near a searched place and opens a detail screen for the one tapped. On create it
 * sends a "list" request with the city, the district and the position in degrees. A response whose
 * serial matches mainSerial is parsed into SearchUpgradeBean, which supplies the count title and
 * the list adapter. Tapping a row starts SearchDeatilActivity with that courier and the original
 * search bean, then sends a "shownum" request tagged with countSerial.
 */
package com.fendanex.searchexps.client.business.searchlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.main.SearchUpgradeBean;
import com.fendanex.searchexps.client.business.main.bean.SearchBean;
import com.fendanex.searchexps.client.business.searchlist.adapter.SearchResultAdapter;
import com.fendanex.searchexps.client.common.BaseActivity;
import com.fendanex.searchexps.client.common.widget.CustomToast;
import com.fendanex.searchexps.framework.net.Config;
import com.fendanex.searchexps.framework.net.GsonUtil;
import com.fendanex.searchexps.framework.net.HttpTask;
import com.fendanex.searchexps.framework.net.IHttpTaskCallBack;
import com.fendanex.searchexps.framework.util.string.StringUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * 搜索结果页面
 */
public class SearchResultActivty extends BaseActivity implements AdapterView.OnItemClickListener, IHttpTaskCallBack  {
	private ListView mLvResult;
	private SearchUpgradeBean searchBean;
	/**
	 * Separate serials tell the list response apart from the per-courier count response in
	 * requestReturned.
	 */
	private String mainSerial = StringUtil.getSerialNumber();
	private String countSerial = StringUtil.getSerialNumber();
	private TextView tvCount;
	private SearchBean bean ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestCustomTitle();
		setContentView(R.layout.activity_search_list);
		bean = (SearchBean) getIntent().getSerializableExtra("SearchBean");
		initView();
		// Without a SearchBean extra, no request is sent and the list stays empty.
		if (bean != null) {
			doRequest();
		}
	}

	private void doRequest() {
		showProgressDialog();
		HttpTask task = new HttpTask(this);
		Map<String, String> requsetMap = new TreeMap<String, String>();
		requsetMap.put("action", "list");
		requsetMap.put("from", "android");
		requsetMap.put("city", bean.getCity());
		requsetMap.put("district", bean.getDistrict());
		// E6 values are divided back to degrees, longitude first; for example 116350000 and
		// 39930000 give "116.35,39.93".
		requsetMap.put("map", (bean.getLongitudeE6()/1e6)+","+(bean.getLatitudeE6()/1e6));
		task.setRequestMap(requsetMap);
		task.execute(mainSerial, Config.URL_COURIER);
		}
	private void doRequestCount(SearchUpgradeBean.Courier courier) {
		HttpTask task = new HttpTask(this);
		Map<String, String> requsetMap = new TreeMap<String, String>();
		requsetMap.put("action", "shownum");
		requsetMap.put("from", "android");
		requsetMap.put("courier_bm", courier.getBm());
		task.setRequestMap(requsetMap);
		task.execute(countSerial, Config.URL_INDEX);
	}
	
	private void initView() {
		setCustomTitle();
		mTitleHelper.setTitle(getString(R.string.app_name));
		mLvResult = (ListView) findViewById(R.id.lv_searchresult_list);
		tvCount = (TextView) findViewById(R.id.tv_empress_count);
		mLvResult.setOnItemClickListener(this);
	}
	private void iniData() {
		 // Only called once searchBean has been parsed and is non-null.
		 tvCount.setText(searchBean.getTitle());
		 mLvResult.setAdapter(new SearchResultAdapter(searchBean.getCourier()));
	}
	
 

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, SearchDeatilActivity.class);
		// The detail screen reads it under "courier".
		intent.putExtra("courier", searchBean.getCourier().get(position));
		intent.putExtra("SearchBean", bean);
		startActivity(intent);
		// The count request's response also reaches requestReturned, but its serial does not match
		// mainSerial, so only the progress dialog dismissal runs for it.
		doRequestCount(searchBean.getCourier().get(position));
	}


	@Override
	public void requestReturned(String jsonString, int respCode, String serial) {
		dismissProgressDialog();
		if (respCode == HttpTask.HTTP_OK && jsonString != null) {
			if (mainSerial.endsWith(serial)) {
				searchBean = (SearchUpgradeBean) GsonUtil.fromJsonChinaGo(jsonString, SearchUpgradeBean.class);
				if (searchBean!=null) {
					iniData();
				} 
			} 
		}else if ("网络连接超时，数据请求失败".equals(jsonString)) {
			finish();
			CustomToast.longtShow(jsonString);
		} else {
			CustomToast.longtShow(jsonString);
		}
	}
  
	
}
