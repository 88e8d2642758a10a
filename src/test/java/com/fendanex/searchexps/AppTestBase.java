package com.fendanex.searchexps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.fendanex.searchexps.client.business.critic.EmpEvaBaseActivity;
import com.fendanex.searchexps.client.business.login.LoginActivity;
import com.fendanex.searchexps.client.business.main.MainActivity;
import com.fendanex.searchexps.client.business.searchlist.SearchDeatilActivity;
import com.fendanex.searchexps.client.business.searchlist.SearchResultActivty;
import com.fendanex.searchexps.framework.net.Config;

import courierservice.CourierService;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app under Robolectric against the courier-service replacement, with the location
 * stand-in placed inside courier HD001's scope in 北京市 海淀区.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String DATA = "stubs/server/courier-data.json";
    protected static final double LAT = 39.984, LNG = 116.310;
    protected CourierService service;

    @Before
    public void startService() throws Exception {
        service = CourierService.start(DATA);
        pointAt(service);
    }

    @After
    public void stopService() {
        service.stop();
    }

    protected static void pointAt(CourierService s) {
        Config.URL_INDEX = s.url("index.php");
        Config.URL_COURIER = s.url("courier.php");
        Config.URL_LABEL = s.url("label.php");
        Config.URL_COMMENT = s.url("comment.php");
        Config.URL_LOGIN = s.url("login_weibo.php");
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Gives the location stand-in a device fix and its address. */
    protected static void locate(double lat, double lng, String city, String district) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(30);
        shadowOf(app().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setSubLocality(district);
        shadowOf(LocationClient.getGeocoder(app())).setFromLocation(Collections.singletonList(address));
    }

    /** Runs the main looper until the condition holds; replies arrive from the service's thread. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, its clock going on, until an activity is started, and gives it. */
    protected static Intent waitForStart() throws InterruptedException {
        waitUntil(() -> {
            idleFor(100);
            return shadowOf(app()).peekNextStartedActivity() != null;
        });
        return nextStarted();
    }

    protected static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The app's own way to the courier list: a fix on the main screen, then its search button. */
    protected SearchResultActivty openList() throws InterruptedException {
        locate(LAT, LNG, "北京市", "海淀区");
        MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
        idleFor(0);
        main.findViewById(R.id.btn_main_search).performClick();
        SearchResultActivty list = start(SearchResultActivty.class, nextStarted());
        ListView lv = list.findViewById(R.id.lv_searchresult_list);
        waitUntil(() -> lv.getAdapter() != null);
        return list;
    }

    /** Taps the list's row and gives the intent it starts (courier and SearchBean). */
    protected Intent openCourier(int row) throws InterruptedException {
        ListView lv = openList().findViewById(R.id.lv_searchresult_list);
        View item = lv.getAdapter().getView(row, null, lv);
        lv.performItemClick(item, row, row);
        return nextStarted();
    }

    /** The intent of the courier's profile as the app opens it: the list's first row, then the map's call button. */
    protected Intent profileIntent() throws InterruptedException {
        SearchDeatilActivity detail = start(SearchDeatilActivity.class, openCourier(0));
        detail.findViewById(R.id.img_call_phone).performClick();
        return nextStarted();
    }

    protected EmpEvaBaseActivity openProfile() throws InterruptedException {
        EmpEvaBaseActivity profile = start(EmpEvaBaseActivity.class, profileIntent());
        idleFor(0);
        return profile;
    }

    /** Signs in on LoginActivity with its QQ or Weibo button, until the screen closes. */
    protected static LoginActivity login(int button) throws InterruptedException {
        LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        login.findViewById(button).performClick();
        waitUntil(login::isFinishing);
        return login;
    }
}
