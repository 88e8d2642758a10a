// Stand-in for the Baidu map SDK's ItemizedOverlay: a list of marker items; nothing is drawn.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
    private final List<T> items = new ArrayList<T>();

    public ItemizedOverlay(Drawable marker, MapView mapView) {
    }

    public void addItem(T item) {
        items.add(item);
    }

    public boolean removeItem(T item) {
        return items.remove(item);
    }

    public void removeAll() {
        items.clear();
    }

    public int size() {
        return items.size();
    }

    public T getItem(int index) {
        return items.get(index);
    }
}
