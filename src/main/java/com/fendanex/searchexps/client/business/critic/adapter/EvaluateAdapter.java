/*
 * Binds each comment to a row showing its nickname, text, publish time and a rounded avatar.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag, and loaderImage hands
 * the avatar path to Universal Image Loader.
 */
package com.fendanex.searchexps.client.business.critic.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.critic.bean.EvaluateBean;
import com.fendanex.searchexps.client.common.base.BaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 评论 适配器
 *
 */
public class EvaluateAdapter extends BaseAdapter<EvaluateBean> {

	public EvaluateAdapter(List<EvaluateBean> list) {
		super(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated and its child views looked up only when there is no recycled view;
		// reused rows take the holder from their tag, which saves repeated findViewById calls.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflate(R.layout.item_user_evalute);
			
			viewHolder.headimg = (ImageView) convertView.findViewById(R.id.critic_user_head);
			viewHolder.nice = (TextView) convertView.findViewById(R.id.critic_nice);
			viewHolder.comment  = (TextView) convertView.findViewById(R.id.tv_evalute_content);
			viewHolder.pubtime = (TextView) convertView.findViewById(R.id.tv_evalute_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every row is rebound from the item at this position, since a recycled view still shows
		// its previous item.
		EvaluateBean bean = getItem(position);
		viewHolder.nice.setText(bean.getNice());
		viewHolder.comment.setText(bean.getComment());
		viewHolder.pubtime.setText(bean.getPubtime());
		loaderImage(bean.getHeadimg(), viewHolder.headimg);
		return convertView;
	}
	
	/**
	 * 加载图片
	 * */
	private void loaderImage(String path, ImageView iv){
		// The options are rebuilt on each call. The default head image shows while loading and for
		// an empty path, and images are cached in memory and on disc. They are downsampled by
		// powers of two and drawn with corners of radius 5.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.headimg_middle)
		.showImageForEmptyUri(R.drawable.headimg_middle)
		.cacheInMemory()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.displayer(new RoundedBitmapDisplayer(5)).build();
		
		ImageLoader.getInstance().displayImage(path, iv, options);
	}
	
	private static class  ViewHolder{	
		LinearLayout rate;
		ImageView headimg;
		TextView nice;
		TextView comment;
		TextView pubtime;
	}
}
