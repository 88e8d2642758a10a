/*
 * Static helpers that show toasts through the context from SearchApplication, so callers need no
 * Context of their own. The inflate helper builds a full-size view from a layout id for custom
 * toast content.
 */
package com.fendanex.searchexps.client.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fendanex.searchexps.SearchApplication;

public class CustomToast {

	/**
	 * 显示简短的通知信息
	 * 
	 * @param msg
	 *            要显示的信息
	 */
	public static void shortShow(CharSequence msg) {
		Toast.makeText(SearchApplication.getContext(), msg, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * 显示长时间通知信息
	 * 
	 * @param msg
	 *            要显示的信息
	 */
	public static void longtShow(CharSequence msg) {
		Toast.makeText(SearchApplication.getContext(), msg, Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * 显示错误信息，功能未实现或出错
	 */
	public static void errorShow() {
		// Always shows the same fixed short message, whatever the caller passes or does.
		Toast.makeText(SearchApplication.getContext(), "该功能暂时未开发,O(∩_∩)O",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * 填充toast布局文件
	 * 
	 * @param resource
	 *            toast的布局文件的id
	 * @return 填充后的View
	 */
	protected static View inflate(int resource) {
		// The layout is inflated with a null parent, so its root gets no parent layout params; the
		// params set just below fill both directions instead.
		LayoutInflater inflater = (LayoutInflater) SearchApplication
				.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(resource, null);
		ViewGroup.LayoutParams contentLp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		view.setLayoutParams(contentLp);
		return view;
	}
}
