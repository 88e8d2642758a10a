/*
 * Pager adapter that creates each page by instantiating a Fragment from the class name stored at
 * that position.
 */
package com.fendanex.searchexps.client.business.critic.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 根据Fragment类名创建页面的适配器
*/
public class DragableFragmentPagerAdapter extends FragmentPagerAdapter {
	// 用于储存Fragment名字的集合
		private List<String> fragName;
		// 声明Context对象
		private Context mContext;

		public DragableFragmentPagerAdapter(Context context, FragmentManager fm,
				List<String> fragName) {
			super(fm);
			mContext = context;
			this.fragName = fragName;
		}

		@Override
		public Fragment getItem(int position) {
			// Each entry must name a Fragment subclass that Fragment.instantiate can load; the
			// page count always equals the list size.
			return Fragment.instantiate(mContext, fragName.get(position));
		}

		@Override
		public int getCount() {
			return fragName.size();
		}
}
