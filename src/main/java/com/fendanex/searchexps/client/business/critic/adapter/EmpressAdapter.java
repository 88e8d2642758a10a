/*
 * Shows each impression label in a list row as its label followed by its count in parentheses,
 * using the view lookup and text helpers from BaseAdapter.
 */
package com.fendanex.searchexps.client.business.critic.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.critic.bean.EmpressBean;
import com.fendanex.searchexps.client.common.base.BaseAdapter;

import java.util.List;

/**
 * 印象标签 适配器：每格显示标签与它的次数
 */
public class EmpressAdapter extends BaseAdapter<EmpressBean> {

	public EmpressAdapter(List<EmpressBean> list) {
		super(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, so a layout is inflated only when the list has no old
		// row to give.
		if (convertView == null) {
			convertView = inflate(R.layout.item_empress);
		}
		TextView tvShow = returnView(convertView, R.id.tv_show);
		EmpressBean bean = getItem(position);
		// For a label "准时" with count "12" the row reads "准时(12)"; a null label or count is
		// printed as the text "null" by string concatenation.
		setTextViewStrView(tvShow, bean.getLabel() + "(" + bean.getCount() + ")");
		return convertView;
	}
}
