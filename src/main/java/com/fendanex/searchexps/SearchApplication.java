/*
 * Sets up process-wide state when the app starts: onCreate records the instance and the
 * application context in statics, configures the shared image loader, then initializes the map
 * engine manager with a listener that reports failures as long toasts. It also keeps a list of
 * activities that callers register and unregister, so that all of them can be finished at once.
 * The static getters return null until onCreate has run.
 */
package com.fendanex.searchexps;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 框架初始化各种配置和寄存的类
 */
public class SearchApplication extends Application {

    private static Context context;
    /**
     * Holds registered activities in push order; duplicates are kept, and finishing them does not
     * clear the list.
     */
    private List<Activity> mainActivity = new ArrayList<Activity>();

    public static Context getContext() {

        return context;
    }

    public void pushActivity(Activity activity) {
        mainActivity.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (mainActivity.contains(activity)) {
            mainActivity.remove(activity);
        }
    }

    public void finishAllActivity() {
        // Finishes each registered activity but leaves it in the list, so callers still have to
        // call removeActivity.
        for (Activity activity : mainActivity) {
            activity.finish();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before initEngineManager runs, because the listener and the init-failure
        // toast reach the application through getInstance.
        mInstance = this;
        context = getApplicationContext();
        initImageLoader();
        initEngineManager(this);
    }

    /**
     * 初始化Image框架
     */
    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCacheSize(1500000) // 1.5 Mb
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .build();
        // 全局初始化此配置
        ImageLoader.getInstance().init(config);
    }

    // 授权Key
    public static final String strKey = "YOUR_BAIDU_MAP_KEY";
    private static SearchApplication mInstance = null;
    public boolean m_bKeyRight = true;
    public BMapManager mBMapManager = null;

    // 常用事件监听，用来处理通常的网络错误，授权验证错误等
    public static class MyGeneralListener implements MKGeneralListener {

        @Override
        public void onGetNetworkState(int iError) {
            // Any code other than 2 or 3 is ignored without a toast.
            if (iError == 2) {
                Toast.makeText(SearchApplication.getInstance().getApplicationContext(), "您的网络出错啦！",
                        Toast.LENGTH_LONG).show();
            } else if (iError == 3) {
                Toast.makeText(SearchApplication.getInstance().getApplicationContext(), "输入正确的检索条件！",
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onGetPermissionState(int iError) {
            // Only code 300 clears m_bKeyRight, and nothing in this class sets it back to true.
            if (iError == 300) {
                // 授权Key错误：
                Toast.makeText(SearchApplication.getInstance().getApplicationContext(),
                        "请在文件输入正确的授权Key！", Toast.LENGTH_LONG).show();
                SearchApplication.getInstance().m_bKeyRight = false;
            }
        }
    }

    public void initEngineManager(Context context) {
        // A repeated call reuses the existing manager, but init still runs again with a new
        // listener each time.
        if (mBMapManager == null) {
            mBMapManager = new BMapManager(context);
        }

        if (!mBMapManager.init(strKey, new MyGeneralListener())) {
            Toast.makeText(SearchApplication.getInstance().getApplicationContext(),
                    "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
        }
    }

    public static SearchApplication getInstance() {
        return mInstance;
    }

}
