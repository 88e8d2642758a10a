/*
 * Runs the startup screen: with no network it shows a dialog that either opens wireless settings
 * or exits. With a network it sends a setup request only while the stored setup flag is 0, and a
 * version request every time. Both responses return to requestReturned and are told apart by the
 * serial numbers made in the constructor. A successful setup response stores the flag as 1. A
 * version response either opens the main screen after 500 ms with its ad message, or hands off to
 * VersionManager when the server's version code differs from the app's.
 */
package com.fendanex.searchexps.client.business.splash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.db.SharePrefrenceUtil;
import com.fendanex.searchexps.client.business.main.ConfigBean;
import com.fendanex.searchexps.client.business.main.MainActivity;
import com.fendanex.searchexps.client.business.more.VersionManager;
import com.fendanex.searchexps.client.business.more.bean.UpdataInfo;
import com.fendanex.searchexps.framework.net.Config;
import com.fendanex.searchexps.framework.net.GsonUtil;
import com.fendanex.searchexps.framework.net.HttpTask;
import com.fendanex.searchexps.framework.net.IHttpTaskCallBack;
import com.fendanex.searchexps.framework.util.SystemManage;
import com.fendanex.searchexps.framework.util.string.StringUtil;

import java.util.Map;
import java.util.TreeMap;

public class SplashActivity extends Activity implements IHttpTaskCallBack {
    private String setupSerial, versionSerial;
    private Dialog dialog;

    /**
     * Each activity instance gets its own pair of serials, so a response can only be matched to
     * the request this instance sent.
     */
    public SplashActivity() {
        setupSerial = StringUtil.getSerialNumber();
        versionSerial = StringUtil.getSerialNumber();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // When there is no network, no request is sent; the dialog's buttons are the only way
        // forward.
        if (!SystemManage.checkNetWorkStatue(this)) {
            checkNetDialog();
        } else {
            // A stored setup value of 0 means the setup request has not yet succeeded, so it is
            // sent again on each launch until it does.
            if (SharePrefrenceUtil.getInstanse().getConfig().getSetup() == 0) {
                doSetUpReq();
            }
            doVersionReq();
        }
    }

    private void checkNetDialog() {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("网络异常");
        builer.setMessage("您还没有连接网络，是否打开网络重试？");
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The settings screen starts in a new task and the splash finishes, so nothing
                // here retries once the user comes back from settings.
                Intent settings = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(settings);
                finish();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        dialog = builer.create();
        dialog.show();
    }

    private void gotoMain(String adMes) {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // MainActivity receives the ad message under the extra key "admes".
        intent.putExtra("admes", adMes);
        startActivity(intent);
        finish();
    }

    private void doSetUpReq() {
        HttpTask task = new HttpTask(this);
        // TreeMap iterates its keys in sorted order (action, then from), so both requests list
        // their parameters in the same order even though they insert them differently.
        Map<String, String> requsetMap = new TreeMap<String, String>();
        requsetMap.put("from", "android");
        requsetMap.put("action", "setup");
        task.setRequestMap(requsetMap);
        // Both requests go to the same URL and differ only in the action value; the serial is the
        // first argument and comes back as the serials parameter of the callback.
        task.execute(setupSerial, Config.URL_INDEX);
    }

    private void doVersionReq() {
        HttpTask task = new HttpTask(this);
        Map<String, String> requsetMap = new TreeMap<String, String>();
        requsetMap.put("action", "update");
        requsetMap.put("from", "android");
        task.setRequestMap(requsetMap);
        task.execute(versionSerial, Config.URL_INDEX);
    }

    @Override
    public void requestReturned(String jsonString, int respCode, String serials) {
        // A failed version response opens the main screen after 2 seconds with a default message; a
        // failed setup response leaves that to the version response.
        if (respCode == HttpTask.HTTP_OK && jsonString != null) {
            // Setup is checked first, so a returned serial that matched both stored serials would
            // be handled as the setup response.
            if (setupSerial.endsWith(serials)) { //初始化
                ConfigBean bean = new ConfigBean();
                bean.setSetup(1);
                SharePrefrenceUtil.getInstanse().insertConfig(bean);
            } else if (versionSerial.endsWith(serials) && !jsonString.equals("")) {
                // The parsed info is final so the delayed Runnable can read its ad message.
                final UpdataInfo info = (UpdataInfo) GsonUtil.fromJsonChinaGo(jsonString, UpdataInfo.class);
                // Compares the server's version code string with the app's numeric code turned
                // into text; for example, "12" against 12 + "" matches, and the app opens the main
                // screen.
                if (info.getVercode().equals(SystemManage.getVersionCode(this) + "")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gotoMain(info.getAdMsg());
                        }
                    }, 500);
                } else {
                    // On a mismatch the splash does not navigate itself; VersionManager receives
                    // this activity and the parsed info.
                    new VersionManager(this, info);
                }
            }
        } else if (versionSerial.endsWith(serials)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoMain("10万快递员提供取件服务");
                }
            }, 2000);
        }
    }
}
