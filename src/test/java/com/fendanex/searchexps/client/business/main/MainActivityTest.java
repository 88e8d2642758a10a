/*
 * Checks the main map screen. The admes extra is shown as the message, and the search button opens
 * the result list only after a location fix exists. Once a fix exists, the fix centres the map and
 * travels to the list inside a SearchBean.
 */
package com.fendanex.searchexps.client.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fendanex.searchexps.AppTestBase;
import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.main.bean.SearchBean;
import com.fendanex.searchexps.client.business.searchlist.SearchResultActivty;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    /**
     * Each call builds a new MainActivity with the admes extra and runs pending work before
     * returning it.
     */
    private MainActivity main() {
        MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("admes", "今日特惠"));
        idleFor(0);
        return main;
    }

    @Test
    public void searchOpensTheListForTheFixOnly() {
        MainActivity main = main();
        assertEquals("今日特惠", text(main, R.id.tv_message));
        main.findViewById(R.id.btn_main_search).performClick();
        // Without a fix, search only shows a toast and starts nothing.
        assertEquals("正在定位，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        locate(LAT, LNG, "北京市", "海淀区");
        // A new screen is built after the fix is set. Its map centre is the fix in microdegrees,
        // so 39.984 becomes 39984000.
        main = main();
        GeoPoint centre = ((MapView) main.findViewById(R.id.bmapView)).getController().getCenter();
        assertEquals(new GeoPoint(39984000, 116310000), centre);
        main.findViewById(R.id.btn_main_search).performClick();
        Intent list = nextStarted();
        assertEquals(SearchResultActivty.class.getName(), list.getComponent().getClassName());
        // The fix reaches the list as a serialized SearchBean with city, district and E6
        // coordinates.
        SearchBean bean = (SearchBean) list.getSerializableExtra("SearchBean");
        assertEquals("北京市", bean.getCity());
        assertEquals("海淀区", bean.getDistrict());
        assertEquals(39984000, bean.getLatitudeE6());
        assertEquals(116310000, bean.getLongitudeE6());
    }
}
