/*
 * Base list adapter that keeps its own copy of the rows and gives subclasses helpers to inflate a
 * layout, find a typed child view and set text. Subclasses write only getView.
 */
package com.fendanex.searchexps.client.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fendanex.searchexps.SearchApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器基类，持有数据列表并提供布局加载与控件查找
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    private List<T> list;

    public BaseAdapter(List<T> list) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter; a
        // null list fails here.
        this.list = new ArrayList<T>(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    /**
     * clear and addAll change only the copy; neither calls notifyDataSetChanged, so the caller
     * must do that for the list to redraw.
     */
    public void clear() {
        list.clear();
    }

    public void addAll(Collection<T> items) {
        list.addAll(items);
    }

    /**
     * 加载布局
     */
    protected View inflate(int layoutResID) {
        // Uses the application context and no parent, so each call returns a fresh, detached row
        // view.
        LayoutInflater inflater = (LayoutInflater) SearchApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(layoutResID, null);
    }

    /**
     * 查找控件，类型由接收的字段决定
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V returnView(View convertView, int id) {
        // The cast is unchecked: a wrong target type surfaces as a ClassCastException where the
        // result is assigned, not here.
        return (V) convertView.findViewById(id);
    }

    protected void setTextViewStrView(TextView textView, String text) {
        textView.setText(text);
    }
}
