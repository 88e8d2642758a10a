/*
 * Fragment base that keeps its instance across configuration changes and manages one lazily
 * created loading dialog, which is dropped on detach. Its inflate helper gives every inflated
 * layout match-parent size.
 */
package com.fendanex.searchexps.client.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.common.widget.DataLoadingProgressDialog;

public abstract class BaseFragment extends Fragment {
    private Bundle bundle;
    private DataLoadingProgressDialog progressDialog;

    /**
     * Callback for a title item selection, carrying the item's data and its position.
     */
    public interface TitleItemClickListener {

        public void onTitleItemClick(Object data, int pos);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance is retained across configuration changes, so its fields survive activity
        // recreation; the dialog, bound to the old activity's window, is dropped in onDetach.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        dismissWaitingDialog();
        // Nulling the dialog makes the next showWaitingDialog build a new one for whatever
        // activity the fragment is attached to then.
        progressDialog = null;
        super.onDetach();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    protected void showWaitingDialog() {
        if (progressDialog == null) {
            progressDialog = new DataLoadingProgressDialog(getActivity(), getString(R.string.comm_data_loading), false);
        }
        // The isShowing check means repeated calls while loading do not show the dialog again.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissWaitingDialog() {
        if (progressDialog != null) {
            // Errors from dismissing are swallowed, for example when the dialog's window has
            // already gone with its activity.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 加载布局
     *
     * @param layoutResID
     */
    protected View inflate(int layoutResID) {
        // With a null parent the layout would get no parameters, so match-parent width and height
        // are set explicitly before returning.
        View view = this.getActivity().getLayoutInflater().inflate(layoutResID, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        return view;
    }
}
