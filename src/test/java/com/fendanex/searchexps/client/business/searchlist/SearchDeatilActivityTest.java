/*
 * Checks the courier detail screen. Its map holds a marker overlay, a polygon for the courier's
 * scope and the user's location overlay. The screen also shows an in-scope badge, the distance and
 * a star rating. The courier arrives as a SearchUpgradeBean.Courier extra whose position and scope
 * are longitude,latitude strings, with scope points separated by semicolons. detailScreen builds
 * such intents from lenient Gson JSON so the parsing rules can be tried on bad input. The last
 * test checks that each open screen centres its own map and that a destroyed one is never centred.
 */
package com.fendanex.searchexps.client.business.searchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.Overlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fendanex.searchexps.AppTestBase;
import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.critic.EmpEvaBaseActivity;
import com.fendanex.searchexps.client.business.main.SearchUpgradeBean;
import com.fendanex.searchexps.client.business.main.bean.SearchBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SearchDeatilActivityTest extends AppTestBase {

    /**
     * Returns the first overlay on the map that is an instance of type, or null when there is
     * none.
     */
    private static <T extends Overlay> T overlay(SearchDeatilActivity detail, Class<T> type) {
        for (Overlay o : ((MapView) detail.findViewById(R.id.mybmapView)).getOverlays()) {
            if (type.isInstance(o)) {
                return type.cast(o);
            }
        }
        return null;
    }

    /**
     * The rate image is a BitmapDrawable, so the star is identified by the resource its bitmap was
     * created from.
     */
    private static int star(SearchDeatilActivity detail) {
        ImageView rate = detail.findViewById(R.id.img_Rate);
        return shadowOf(((BitmapDrawable) rate.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void mapShowsTheUserTheCourierAndItsScope() throws Exception {
        SearchDeatilActivity detail = start(SearchDeatilActivity.class, openCourier(0));
        idleFor(0);
        // There are two markers: the user's fix first, then the courier.
        OverlayTest markers = overlay(detail, OverlayTest.class);
        assertEquals(2, markers.size());
        assertEquals(new GeoPoint(39984000, 116310000), markers.getItem(0).getPoint());
        // Degrees are turned into microdegrees by multiplying by 1E6 and casting to int, the same
        // conversion the screen must apply.
        GeoPoint courier = new GeoPoint((int) (39.983424 * 1E6), (int) (116.310318 * 1E6));
        assertEquals(courier, markers.getItem(1).getPoint());
        GeoPoint[] scope = overlay(detail, GraphicsOverlay.class).getData().getGeometry().getPoints();
        // The scope polygon is closed, so its last point repeats the first. Five listed scope
        // points therefore give six points.
        assertEquals(6, scope.length);
        assertEquals(new GeoPoint(39975000, 116300000), scope[0]);
        assertEquals(scope[0], scope[5]);
        // The location overlay holds the fix in degrees, 39.984, not in microdegrees.
        assertEquals(39.984, overlay(detail, MyLocationOverlay.class).getMyLocation().latitude, 1e-9);
        // The map centres on the courier, not on the user.
        assertEquals(courier, ((MapView) detail.findViewById(R.id.mybmapView)).getController().getCenter());

        TextView name = detail.findViewById(R.id.tv_Name);
        assertEquals("张伟", name.getText().toString());
        // The right compound drawable of the name is btn_in for a courier inside its scope and
        // btn_out otherwise.
        assertEquals(R.drawable.btn_in, shadowOf(name.getCompoundDrawables()[2]).getCreatedFromResId());
        assertEquals("距离70米", text(detail, R.id.tv_juli));
        assertEquals(R.drawable.star5, star(detail));

        // The call image opens the profile and passes on both the courier and the SearchBean.
        detail.findViewById(R.id.img_call_phone).performClick();
        Intent profile = nextStarted();
        assertEquals(EmpEvaBaseActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("HD001", ((SearchUpgradeBean.Courier) profile.getSerializableExtra("courier")).getBm());
        assertEquals(39984000, ((SearchBean) profile.getSerializableExtra("SearchBean")).getLatitudeE6());
    }

    private static ActivityController<SearchDeatilActivity> detailScreen(String courierJson) {
        // An empty SearchBean is always supplied. A null courierJson leaves the courier extra out
        // altogether.
        Intent intent = new Intent(app(), SearchDeatilActivity.class).putExtra("SearchBean", new SearchBean());
        if (courierJson != null) {
            intent.putExtra("courier", new Gson().fromJson(courierJson, SearchUpgradeBean.Courier.class));
        }
        return Robolectric.buildActivity(SearchDeatilActivity.class, intent);
    }

    private static SearchDeatilActivity detail(String courierJson) {
        return detailScreen(courierJson).setup().get();
    }

    @Test
    public void positionScopeAndRateRules() {
        // With no courier, the screen shows a position error toast instead of failing.
        detail(null);
        assertEquals("快递员位置返回错误", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        // A position with a single number gets the same toast, and only the user's marker is
        // added.
        SearchDeatilActivity detail = detail("{position:'116.3',scope:'116.1,39.1',rate:'1',inPolygon:'0'}");
        assertEquals("快递员位置返回错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, overlay(detail, OverlayTest.class).size());
        // A scope with only one point draws no polygon, so the overlay holds no data.
        assertNull(overlay(detail, GraphicsOverlay.class).getData());
        // Rate 1 gives star1, and inPolygon 0 gives the btn_out badge.
        assertEquals(R.drawable.star1, star(detail));
        TextView name = detail.findViewById(R.id.tv_Name);
        assertEquals(R.drawable.btn_out, shadowOf(name.getCompoundDrawables()[2]).getCreatedFromResId());

        // Rate 0 also shows star1. The trailing semicolon adds no point, so three corners plus the
        // closing repeat make four points.
        detail = detail("{position:'116.2,39.2',scope:'116.1,39.1;116.2,39.2;116.3,39.1;',rate:'0'}");
        assertEquals(R.drawable.star1, star(detail));
        GeoPoint[] scope = overlay(detail, GraphicsOverlay.class).getData().getGeometry().getPoints();
        assertEquals(4, scope.length);
        // Each point is longitude,latitude, so 116.2,39.2 becomes GeoPoint(39200000, 116200000),
        // with latitude first.
        assertEquals(new GeoPoint(39200000, 116200000), scope[1]);
        assertEquals(scope[0], scope[3]);
        // Without a scope the rating still applies, and rate 3 gives star3.
        assertEquals(R.drawable.star3, star(detail("{position:'116.2,39.2',rate:'3'}")));
    }

    private static GeoPoint centre(SearchDeatilActivity detail) {
        return ((MapView) detail.findViewById(R.id.mybmapView)).getController().getCenter();
    }

    @Test
    public void eachScreenCentresItsOwnMapAndStopsLocatingWhenClosed() {
        locate(LAT, LNG, "北京市", "海淀区");
        // Both screens are only created, and both share one location fix. Once pending work runs,
        // each must centre on its own courier.
        ActivityController<SearchDeatilActivity> first = detailScreen("{position:'116.2,39.2',rate:'3'}").create();
        ActivityController<SearchDeatilActivity> second = detailScreen("{position:'116.5,39.5',rate:'3'}").create();
        idleFor(0);
        assertEquals(new GeoPoint(39200000, 116200000), centre(first.get()));
        assertEquals(new GeoPoint(39500000, 116500000), centre(second.get()));

        ActivityController<SearchDeatilActivity> closed = detailScreen("{position:'116.7,39.7',rate:'3'}").create();
        // The screen is destroyed before pending work runs, so its map must never receive a
        // centre.
        closed.destroy();
        idleFor(0);
        assertNull(centre(closed.get()));
    }
}
