/*
 * Runs the update prompt: constructing it at once shows a dialog that cannot be dismissed, with
 * the release notes. "Update" opens a progress dialog and downloads the package on a background
 * task; success hands the file to the system installer, while failure shows a toast and goes on to
 * the main screen, as "later" does. The context must be an Activity, because gotoMain casts it in
 * order to finish it.
 */
package com.fendanex.searchexps.client.business.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.main.MainActivity;
import com.fendanex.searchexps.client.business.more.bean.UpdataInfo;
import com.fendanex.searchexps.client.common.widget.CustomToast;
import com.fendanex.searchexps.framework.util.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：提示新版本说明，下载安装包并交给系统安装，或稍后进入主页
 */
public class VersionManager {
	private final Context mContext;
	private final UpdataInfo info;
	/**
	 * pbVersion, tvCount and downloadDialog are assigned in showDownloadDialog before the task
	 * starts, so DownloadTask's UI callbacks always find them set.
	 */
	private ProgressBar pbVersion;
	private TextView tvCount;
	private Dialog downloadDialog;

	public VersionManager(Context context, UpdataInfo info) {
		this.mContext = context;
		this.info = info;
		showUpdateDialog();
	}

	private void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("版本更新");
		builder.setMessage(info.getDescription());
		// Not cancelable, so the user must pick one of the two buttons and the flow always goes
		// on.
		builder.setCancelable(false);
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				gotoMain();
			}
		});
		builder.create().show();
	}

	private void showDownloadDialog() {
		View view = View.inflate(mContext, R.layout.layout_version_dialog, null);
		pbVersion = (ProgressBar) view.findViewById(R.id.pb_version);
		tvCount = (TextView) view.findViewById(R.id.tv_count);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("正在下载");
		builder.setView(view);
		builder.setCancelable(false);
		downloadDialog = builder.create();
		downloadDialog.show();
		// Started last, once the dialog views exist; the task's callbacks need them.
		new DownloadTask().execute(info.getUrl());
	}

	/**
	 * The ad message reaches MainActivity as the "admes" extra, and the splash closes.
	 */
	private void gotoMain() {
		Intent intent = new Intent(mContext, MainActivity.class);
		intent.putExtra("admes", info.getAdMsg());
		mContext.startActivity(intent);
		((Activity) mContext).finish();
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the installer start even if mContext were not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// This MIME type is the standard one for Android packages, so the system installer handles
		// the file.
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	/**
	 * Downloads the package, reporting percent done; gives null when the download fails.
	 */
	private class DownloadTask extends AsyncTask<String, Integer, File> {
		/**
		 * Copies the body to searchexps.apk in the app's external files directory in 1024-byte
		 * reads, so each download overwrites the last one.
		 */
		@Override
		protected File doInBackground(String... params) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
				// getContentLength gives -1 when the server sends no length; the length > 0 check
				// then skips progress updates, though the download still runs.
				int length = connection.getContentLength();
				File apk = new File(mContext.getExternalFilesDir(null), "searchexps.apk");
				InputStream is = connection.getInputStream();
				OutputStream os = new FileOutputStream(apk);
				byte[] buffer = new byte[1024];
				int done = 0;
				int count;
				while ((count = is.read(buffer)) != -1) {
					os.write(buffer, 0, count);
					done += count;
					if (length > 0) {
						// Integer percent: after 524288 of 2097152 bytes, 524288 * 100 / 2097152 =
						// 25.
						publishProgress(done * 100 / length);
					}
				}
				os.close();
				is.close();
				return apk;
			} catch (Exception e) {
				LogUtil.e("VersionManager", e.toString());
				return null;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Runs on the UI thread, so it may touch the dialog's views.
			pbVersion.setProgress(values[0]);
			tvCount.setText(values[0] + "%");
		}

		@Override
		protected void onPostExecute(File apk) {
			// The progress dialog is closed on both paths, before the result is checked.
			downloadDialog.dismiss();
			if (apk == null) {
				CustomToast.shortShow("下载失败");
				gotoMain();
			} else {
				install(apk);
			}
		}
	}
}
