/*
 * Shows one courier's profile, taken from the launching Intent's "courier" extra, above a two-page
 * ViewPager that holds the impression page and the comment page. onCreate reads the courier before
 * building views, because intData fills the header from it; onResume then refreshes the title-bar
 * photo from the stored user info. Tapping the phone number or the call button opens a confirm
 * dialog. Confirming dials the number and sends a "telnum" request tagged with addPhoneSerial. The
 * page fragments read the same courier back through getCourier.
 */
package com.fendanex.searchexps.client.business.critic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.critic.adapter.DragableFragmentPagerAdapter;
import com.fendanex.searchexps.client.business.db.SharePrefrenceUtil;
import com.fendanex.searchexps.client.business.login.LoginActivity;
import com.fendanex.searchexps.client.business.main.SearchUpgradeBean;
import com.fendanex.searchexps.client.business.more.UserAdviceActivity;
import com.fendanex.searchexps.framework.net.Config;
import com.fendanex.searchexps.framework.net.HttpTask;
import com.fendanex.searchexps.framework.net.IHttpTaskCallBack;
import com.fendanex.searchexps.framework.util.string.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 关于他的印象评论
 */
public class EmpEvaBaseActivity extends FragmentActivity implements
		View.OnClickListener, IHttpTaskCallBack{
	private ImageButton imgBack;
	private ImageView imageUserPhoto;
	private ImageView imageInfor;
	private ViewPager viewPager;
	private RadioButton rbEva;
	private RadioButton rbEmp;
	private TextView tv_phone;
	private TextView tv_callphone;
	
	private TextView tv_Agent;
	private TextView tv_Commentnum;
	private TextView tv_Name;
	private TextView tv_Tasknum;
	private TextView tv_status;
	private ImageView img_Photo;
	private ImageView img_Agent;
	
	private DragableFragmentPagerAdapter mAdapter;
	private List<String> fnameList;
	private SearchUpgradeBean.Courier courier;
	/**
	 * Serial created once per activity instance; it tags the call-record request so its response
	 * can be told apart in requestReturned.
	 */
	private String addPhoneSerial=StringUtil.getSerialNumber();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		// Null when the extra is missing; intData then leaves the header at its layout defaults.
		courier = (SearchUpgradeBean.Courier) getIntent().getSerializableExtra("courier");
		// Android requires window features to be requested before setContentView, or it throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_critic);
		initView();
	}
	private void initView(){
		viewPager=(ViewPager)findViewById(R.id.viewPager) ;
		tv_phone=(TextView)findViewById(R.id.tv_critic_user_phone);
		tv_callphone=(TextView)findViewById(R.id.tv_phone_call);
		
		tv_Agent=(TextView)findViewById(R.id.tv_Agent);
		tv_Commentnum=(TextView)findViewById(R.id.tv_Commentnum);
		tv_Name=(TextView)findViewById(R.id.tv_Name);
		tv_Tasknum=(TextView)findViewById(R.id.tv_Tasknum);
		img_Photo=(ImageView)findViewById(R.id.img_Photo);
		img_Agent=(ImageView)findViewById(R.id.img_Agent);
		
		
		tv_status=(TextView)findViewById(R.id.tv_status);
		rbEva=(RadioButton)findViewById(R.id.rd_evaluate);
		rbEmp=(RadioButton)findViewById(R.id.rd_empress);
		imgBack=(ImageButton)findViewById(R.id.btn_title_left);
		imageUserPhoto=(ImageView)findViewById(R.id.img_title_right);
		imageInfor=(ImageView)findViewById(R.id.img_more_infor);
		
		imageInfor.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		tv_callphone.setOnClickListener(this);
		tv_phone.setOnClickListener(this);
		imageUserPhoto.setOnClickListener(this);
		// Runs last because it writes into the views found above and sets the pager adapter.
		intData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a user image stored while another screen, such as the login
		// screen, was on top is shown on return.
		loaderPhotoUserImage(SharePrefrenceUtil.getInstanse().getUserInf().getUserImg(), imageUserPhoto);
	}
	private void intData(){
		//------------添加适配器-------------
		fnameList=new ArrayList<String>();
		// The list order fixes the page indices (0 is EmpressFrag, 1 is EvaluateFrag), and
		// onPageSelected relies on that mapping.
		fnameList.add("com.fendanex.searchexps.client.business.critic.EmpressFrag");
		fnameList.add("com.fendanex.searchexps.client.business.critic.EvaluateFrag");
		
		mAdapter = new DragableFragmentPagerAdapter(this,getSupportFragmentManager(),
				fnameList);
		setViewPagerAdapter(mAdapter);
		if(courier!=null){
			tv_Agent.setText(courier.getAgent());
			//代理
			if("0".equals(courier.getAuth())){
				img_Agent.setImageDrawable(getResources().getDrawable(R.drawable.btn_uncheck));
			}else{
				img_Agent.setImageDrawable(getResources().getDrawable(R.drawable.btn_checked));
			}
			tv_Commentnum.setText(courier.getShownum());
			tv_Name.setText(courier.getName());
			loaderImage(courier.getPhoto(), img_Photo);
			tv_Tasknum.setText(courier.getTasknum());
			tv_phone.setText(courier.getMobile());
		}
		
	}
	/**
	 * 设置适配器
	 *@param adapter
	 */
	protected void setViewPagerAdapter(DragableFragmentPagerAdapter adapter) {
		viewPager.setAdapter(adapter);
		// The listener is attached after this call, so the initial page fires no onPageSelected,
		// and the first radio and status text come from the layout.
		viewPager.setCurrentItem(0);
		//滑动监听
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Any position other than 0 is treated as the comment page.
				if(position==0){
					rbEmp.setChecked(true);
					tv_status.setText("关于他的印象");
				}else{
					rbEva.setChecked(true);
					tv_status.setText("关于他的评论");
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.btn_title_left:
			finish();
			break;
		//个人中心
		case R.id.img_title_right:
			Intent intent1=new Intent(EmpEvaBaseActivity.this, LoginActivity.class);
			startActivity(intent1);
			break;
		//更多
		case R.id.img_more_infor:
			Intent intent2=new Intent(EmpEvaBaseActivity.this, UserAdviceActivity.class);
			startActivity(intent2);
			break;
		//拨打电话
		case R.id.tv_critic_user_phone:
		// Both phone views fall through to the same confirm dialog.
		case R.id.tv_phone_call:
			showAddDialog();
			break;
		default:
			break;
		}
		
	}
	/**
	 * 拨打电话添加
	 */
	private void doAddPhoneReq(){
		// Without a courier, nothing is sent.
		if(courier==null){
			return;
		}
		HttpTask task=new HttpTask(this);
		// The TreeMap keeps the parameters sorted by key, so they are sent in the order action,
		// courier_bm, from.
		Map<String, String> requsetMap=new TreeMap<String, String>();
		requsetMap.put("action", "telnum");
		requsetMap.put("from", "android");
		requsetMap.put("courier_bm", courier.getBm());
		task.setRequestMap(requsetMap);
		// The response is delivered to requestReturned with addPhoneSerial as its serial.
		task.execute(addPhoneSerial, Config.URL_INDEX);
	}
	@Override
	public void requestReturned(String jsonString, int respCode, String serials) {
		
	}
	/**
	 * Differs from loaderImage only in the small placeholder, which shows while loading and for an
	 * empty URI; corners are rounded with radius 5.
	 */
	private void loaderPhotoUserImage(String path, ImageView iv) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.headimg_little) // 设置图片下载期间显示的图片

				.showImageForEmptyUri(R.drawable.headimg_little) // 设置图片Uri为空或是错误的时候显示的图片

				.cacheInMemory() // 设置下载的图片是否缓存在内存中
				.cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.displayer(new RoundedBitmapDisplayer(5)) // 设置成圆角图片

				.build(); // 构建完成
		ImageLoader.getInstance().displayImage(path, iv , options);
	
	}
	/**
	 * Uses the large placeholder and is used for the courier's photo in the header.
	 */
	private void loaderImage(String path, ImageView iv) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.headimg_large) // 设置图片下载期间显示的图片

				.showImageForEmptyUri(R.drawable.headimg_large) // 设置图片Uri为空或是错误的时候显示的图片

				.cacheInMemory() // 设置下载的图片是否缓存在内存中
				.cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.displayer(new RoundedBitmapDisplayer(5)) // 设置成圆角图片

				.build(); // 构建完成
		ImageLoader.getInstance().displayImage(path, iv , options);
	
	}
	/**
	 * @return the courier
	 */
	public SearchUpgradeBean.Courier getCourier() {
		// EmpressFrag reads the courier through this getter in its onActivityCreated.
		return courier;
	}
	/**
	 * @param courier the courier to set
	 */
	public void setCourier(SearchUpgradeBean.Courier courier) {
		this.courier = courier;
	}
	protected void showAddDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Uses the text shown in tv_phone, not the courier, so with no courier it shows the
		// layout's default text.
		builder.setMessage("拨打电话："+tv_phone.getText().toString());
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// ACTION_CALL places the call directly without the dialer and needs the CALL_PHONE
				// permission; the server is notified only after the call activity is started.
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+tv_phone.getText().toString()));// 直接拨打该电话号码
				startActivity(intent);
				doAddPhoneReq();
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
