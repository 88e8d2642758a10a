package com.fendanex.searchexps.client.common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendanex.searchexps.R;
import com.fendanex.searchexps.SearchApplication;

import java.io.Serializable;

/**
 * The class is helper to control the layout of activity title
 */
public class ActivityTitleHelper implements Serializable {
    /**
     * The constant denotes the serial version UID
     */
    private static final long serialVersionUID = 1L;
    private Activity mContext;
    private ImageButton leftButton;// 左边按钮

    private TextView titleMiddle;
    private LinearLayout llcenterMiddle;// 中间按钮
    private LinearLayout rightContainer;

    private int mStyle = WITH_NO_BUTTON;
    /**
     * The constant denotes no button
     */
    public static final int WITH_NO_BUTTON = 0;
    /**
     * The constant denotes only one button
     */
    public static final int WITH_ONE_BUTTON = 1;
    /**
     * The constant denotes two button
     */
    public static final int WITH_TWO_BUTTON = 2;

    /**
     * setStyle does not accept this value and throws IllegalArgumentException for it.
     */
    public static final int WITH_WORK_TOP = 9;

    public static final int WITH_LOCATION_SIGN = 10;

    /**
     * The constructor of ActivityTitleHelper
     *
     * @param context The context object
     */
    public ActivityTitleHelper(Context context) {
        // The context must be an Activity that already shows the title layout. Otherwise the cast
        // fails or the views are null.
        mContext = (Activity) context;
        leftButton = (ImageButton) mContext.findViewById(R.id.btn_title_left);

        llcenterMiddle = (LinearLayout) mContext.findViewById(R.id.ll_title_center);
        titleMiddle = (TextView) mContext.findViewById(R.id.tv_title_middle);

        rightContainer = (LinearLayout) mContext.findViewById(R.id.ll_title_right_container);
        // The default is one visible left button that finishes the activity.
        setStyle(WITH_ONE_BUTTON);

        setLeftButton(new View.OnClickListener() {
            public void onClick(View v) {
                mContext.finish();
            }
        });
    }

    /**
     * Set style
     *
     * @param style The style to set
     */
    public void setStyle(int style) {

        mStyle = style;
        // ONE and TWO behave the same. Only NO_BUTTON hides the left button.
        switch (mStyle) {
            case WITH_NO_BUTTON: {
                hideLeftButton();
                llcenterMiddle.setVisibility(View.VISIBLE);
                break;
            }
            case WITH_ONE_BUTTON: {
                showLeftButton();
                llcenterMiddle.setVisibility(View.VISIBLE);
                break;
            }
            case WITH_TWO_BUTTON: {
                showLeftButton();
                llcenterMiddle.setVisibility(View.VISIBLE);
                break;
            }
            // mStyle is already updated when this throws.
            default:
                throw new IllegalArgumentException("Custom title bar: no such style");
        }
    }

    /**
     * Get style
     *
     * @return The style
     */
    public int getStyle() {
        return mStyle;
    }

    /**
     * Set title of the activity with the text denoted by the specified id in string resources
     *
     * @param stringId The text id defined in string resources
     */
    public void setTitle(int stringId) {
        String text = mContext.getString(stringId);
        setTitle(text);
        // Unlike setTitle(String), a resource title also makes the center area non-clickable.
        llcenterMiddle.setClickable(false);
    }

    /**
     * Set title of the activity with the text
     *
     * @param text The text
     */
    public void setTitle(String text) {
        // Titles over 11 characters, counted before trimming, switch to 14sp and may wrap. A later
        // shorter title does not restore the size. Null text throws.
        if (text.length() > 11) {
            titleMiddle.setTextSize(14);
            titleMiddle.setSingleLine(false);
        }
        titleMiddle.setText(text.trim());
    }

    /**
     * 追加标题头信息
     *
     * @param text
     */
    public void appendTitle(String text) {
        // Appended text skips the length check above.
        titleMiddle.append(text);
    }

    /**
     * 设置左标题栏事件
     *
     * @param listener
     */
    public void setLeftButton(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    /**
     * 设置左标题栏事件
     *
     * @param listener
     */
    public void setLeftButton(String text, View.OnClickListener listener) {
        // The text is ignored; only the listener is set.
        leftButton.setOnClickListener(listener);
    }

    public void setLeftButton(String text) {
    }

    public void setLeftButton(String text, int icon) {
    }

    public ImageButton getLeftButton() {
        return leftButton;
    }

    /**
     * 设置左标题栏图标
     *
     * @param iconId
     * @param listener
     */
    public void setLeftButton(int iconId, View.OnClickListener listener) {

        leftButton.setOnClickListener(listener);
        // The icon replaces the button's background.
        leftButton.setBackgroundResource(iconId);
    }



    /**
     * 设置中间标题栏事件，显示标题
     *
     * @param text
     * @param listener
     */
    public void setCenter(String text, View.OnClickListener listener) {

        setTitle(text);
        setCenter(listener);
    }

    /**
     * 设置中间标题栏事件
     *
     * @param listener
     */
    public void setCenter(View.OnClickListener listener) {
        if (listener != null) {
            llcenterMiddle.setClickable(true);
            llcenterMiddle.setOnClickListener(listener);
        } else {
            llcenterMiddle.setClickable(false);
        }
    }

    /**
     * 设置中间标题栏事件，显示标题
     *
     * @param textId
     * @param listener
     */
    public void setCenter(int textId, View.OnClickListener listener) {
        setTitle(textId);
        setCenter(listener);
    }

    /**
     * 设置中间标题栏事件，并显示右边图标
     *
     * @param right
     * @param text
     * @param listener
     */
    public void setCenter(int right, String text, View.OnClickListener listener) {
        // The title text is left unchanged; only the icon and the listener are set.
        setTitleDrawableRight(right);
        setCenter(listener);
    }

    /**
     * 设置中间标题栏事件，显示标题
     *
     * @param right
     * @param textId
     * @param listener
     */
    public void setCenter(int right, int textId, View.OnClickListener listener) {
        // A null listener leaves the area non-clickable. Setting a non-null listener makes the
        // view clickable anyway.
        llcenterMiddle.setClickable(listener != null);
        setTitleDrawableRight(right);
        titleMiddle.setText(textId);
        llcenterMiddle.setOnClickListener(listener);
    }

    /**
     * 设置右侧图标
     *
     * @param right
     */
    public void setTitleDrawableRight(Drawable right) {
        // The default gap is 5 pixels.
        setTitleDrawableRight(right, 5);
    }

    /**
     * 设置右侧图标
     *
     * @param right
     * @param padding
     */
    public void setTitleDrawableRight(Drawable right, int padding) {
        setTitleDrawablesPadding(padding);

        titleMiddle.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
    }

    /**
     * 设置右侧图标
     *
     * @param right
     */
    public void setTitleDrawableRight(int right) {
        setTitleDrawableRight(right, 5);
    }

    /**
     * 设置右侧图标
     *
     * @param right
     * @param padding
     */
    public void setTitleDrawableRight(int right, int padding) {
        setTitleDrawablesPadding(padding);
        setTitleDrawableRight(mContext.getResources().getDrawable(right), padding);
    }

    /**
     * 设置右侧图标间隔
     *
     * @param padding
     */
    public void setTitleDrawablesPadding(int padding) {
        titleMiddle.setCompoundDrawablePadding(padding);
    }

    /**
     * 中间现实栏可以点击
     *
     * @param clickable
     */
    public void setCenterClickable(boolean clickable) {
        // This affects the text view, not the center layout that setCenter makes clickable.
        titleMiddle.setClickable(clickable);
    }

    /**
     * 隐藏左边的按钮
     */
    private void hideLeftButton() {
        // INVISIBLE keeps the button's space, so the title does not shift.
        leftButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示左边的按钮
     */
    private void showLeftButton() {
        leftButton.setVisibility(View.VISIBLE);
    }


    /**
     * 隐藏title
     */
    public void hideTitle() {
        titleMiddle.setVisibility(View.GONE);
    }

    /**
     * 显示title
     */
    public void showTitle() {
        titleMiddle.setVisibility(View.VISIBLE);
    }

    /**
     * 获取右侧view
     */
    public LinearLayout getRightContainer() {
        return rightContainer;
    }

    /**
     * 右侧放入view
     *
     * @param view
     */
    public void addRightTitle(View view) {
        // The container holds at most one added view; a new one replaces the old.
        rightContainer.removeAllViews();
        rightContainer.addView(view);
    }

    /**
     * 头部放入view
     *
     * @param layoutResID
     */
    public void addRightTitle(int layoutResID) {
        rightContainer.removeAllViews();
        rightContainer.addView(inflate(layoutResID));
    }

    /**
     * 加载布局
     *
     * @param layoutResID
     */
    protected View inflate(int layoutResID) {
        // Inflated without a parent, so the root's XML layout params are dropped.
        LayoutInflater inflater = (LayoutInflater) SearchApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(layoutResID, null);
    }
}
