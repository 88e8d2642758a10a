/*
 * Binds each courier entry to a recycled list row, showing its name, formatted distance and
 * company text. It also puts a left-side icon on the company text, chosen by the auth field, and
 * one on the name text, chosen by the in-polygon field. Row views are reused through a holder
 * stored in each view's tag, so the child views are looked up only once per row.
 */
package com.fendanex.searchexps.client.business.searchlist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.main.SearchUpgradeBean;
import com.fendanex.searchexps.client.common.base.BaseAdapter;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter<SearchUpgradeBean.Courier> {

    public SearchResultAdapter(List<SearchUpgradeBean.Courier> list) {
        super(list);
    }

    /**
     * The position argument is ignored; every visible row is rebound from the list.
     */
    public void setChange(int position) {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder viewHandler;
        // A null convertView means nothing can be recycled, so the row is inflated and its five
        // text views are found once and cached in the tag; recycled rows take the cached holder
        // instead.
        if (convertView == null) {
            viewHandler = new ViewHolder();
            convertView = inflate(R.layout.item_search_list);
            viewHandler.name = returnView(convertView, R.id.list_result_name);
            viewHandler.nameStatus = returnView(convertView, R.id.list_result_name_status);
            viewHandler.distance = returnView(convertView, R.id.list_result_distance);
            viewHandler.company = returnView(convertView, R.id.list_result_company);
            viewHandler.companyStatus = returnView(convertView, R.id.list_result_company_status);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHolder) convertView.getTag();
        }
        SearchUpgradeBean.Courier info = getItem(position);
        setTextViewStrView(viewHandler.name, info.getName());
        // The distance value is passed as the format argument of the search_distance string
        // resource, so the resource decides the unit and layout of the text.
        setTextViewStrView(viewHandler.distance, context.getString(R.string.search_distance, info.getDistance()));
        setTextViewStrView(viewHandler.company, info.getCompany());
        // Only the exact string "0" selects the unchecked icon; any other value, including null,
        // shows the checked icon.
        if ("0".equals(info.getAuth())) {
            setDrable(viewHandler.companyStatus, parent.getResources().getDrawable(R.drawable.btn_uncheck));
        } else {
            setDrable(viewHandler.companyStatus, parent.getResources().getDrawable(R.drawable.btn_checked));
        }
        // Same rule for the in-polygon field: "0" gives the out icon, anything else the in icon.
        if ("0".equals(info.getInPolygon())) {
            setDrable(viewHandler.nameStatus, parent.getResources().getDrawable(R.drawable.btn_out));
        } else {
            setDrable(viewHandler.nameStatus, parent.getResources().getDrawable(R.drawable.btn_in));
        }
        return convertView;
    }

    /**
     * Sets the icon on the left with 5 pixels of padding; setCompoundDrawablesWithIntrinsicBounds
     * replaces all four compound drawables, so any top, right or bottom icon is cleared.
     */
    private void setDrable(TextView tv, Drawable drawable) {
        tv.setCompoundDrawablePadding(5);
        tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private static class ViewHolder {
        TextView name;
        TextView nameStatus;
        TextView distance;
        TextView company;
        TextView companyStatus;
    }
}
