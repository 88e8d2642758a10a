/*
 * Base screen built on ActivityGroup. It registers itself with the application when created and
 * removes itself when destroyed, and it provides a custom title bar through ActivityTitleHelper, a
 * single reusable loading dialog, keyboard hiding and layout inflation. The title calls have an
 * order: requestCustomTitle before the content view is set, then setCustomTitle, then any setTitle
 * call.
 */
package com.fendanex.searchexps.client.common;

import android.app.ActivityGroup;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.fendanex.searchexps.R;
import com.fendanex.searchexps.SearchApplication;
import com.fendanex.searchexps.client.common.base.ActivityTitleHelper;
import com.fendanex.searchexps.client.common.widget.DataLoadingProgressDialog;

public abstract class BaseActivity extends ActivityGroup {
    /**
     * The helper for holding the informations of the activity's title
     */
    protected ActivityTitleHelper mTitleHelper;
    private DataLoadingProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SearchApplication application = (SearchApplication) getApplication();
        // Pairs with removeActivity in onDestroy, so the application's list holds only activities
        // that have not been destroyed.
        application.pushActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SearchApplication application = (SearchApplication) getApplication();
        application.removeActivity(this);
    }

    /**
     * Walks the whole window view tree depth-first from the decor view, handing each view to
     * processView, parents before their children.
     */
    protected void change2Subject() {
        View root = getWindow().getDecorView();
        findAllView(root);
    }

    private void findAllView(View root) {
        processView(root);
        if (root instanceof ViewGroup) {
            ViewGroup v = (ViewGroup) root;
            for (int i = 0; i < v.getChildCount(); i++) {
                findAllView(v.getChildAt(i));
            }
        }
    }

    private void processView(View view) {
        view.toString();
    }

    protected final void hideTitle() {
        // Android accepts window feature requests only before content is set, so this must run
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 请求自定义标题栏
     */
    protected void requestCustomTitle() {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    }

    /**
     * 窗体头部
     */
    protected void setCustomTitle() {
        // The helper's constructor finds its buttons and text views in this title layout, so the
        // layout must be installed first.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_comm_activity_title);
        mTitleHelper = new ActivityTitleHelper(this);
    }

    /**
     * 设置窗体标题
     *
     * @param text
     */
    protected void setTitle(String text) {
        mTitleHelper.setTitle(text);
    }

    /**
     * 设置窗体标题
     *
     * @param stringId
     */
    @Override
    public void setTitle(int stringId) {
        // Both setTitle overrides route to the helper, which is null until setCustomTitle has run,
        // so calling them earlier throws NullPointerException.
        mTitleHelper.setTitle(stringId);
    }

    /**
     * 设置窗体标题
     *
     * @param title
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitleHelper.setTitle(title.toString());
    }

    protected void hideKeyboard(IBinder binder) {
        // A null window token is ignored rather than passed to the input method manager.
        if (binder != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(binder, 0);
        }
    }

    protected void showProgressDialog() {
        // The dialog is created once and reused; this variant does not reset the text, so after
        // showProgressDialog("x") it still shows "x".
        if (progressDialog == null) {
            progressDialog = new DataLoadingProgressDialog(this, getString(R.string.comm_data_loading), false);
        }
        progressDialog.show();
    }

    protected void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new DataLoadingProgressDialog(this, msg, false);
        } else {
            progressDialog.setProgressText(msg);
        }
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 加载布局
     *
     * @param layoutResID
     */
    protected View inflate(int layoutResID) {
        // With a null parent, the layout's root layout parameters are not applied until a caller
        // attaches the view.
        return this.getLayoutInflater().inflate(layoutResID, null);
    }
}
