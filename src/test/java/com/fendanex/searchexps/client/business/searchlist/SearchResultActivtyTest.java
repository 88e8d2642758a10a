/*
 * Checks the courier result list that opens with a SearchBean extra. One test reads the three rows
 * the service returns and opens a row's detail, which the service also records as a view. The
 * other test checks that a service refusal is shown as a toast and leaves the list without an
 * adapter. It also checks that an unreachable service closes the screen with a timeout toast.
 */
package com.fendanex.searchexps.client.business.searchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanex.searchexps.AppTestBase;
import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.main.SearchUpgradeBean;
import com.fendanex.searchexps.client.business.main.bean.SearchBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchResultActivtyTest extends AppTestBase {

    /**
     * Reads a text from a freshly inflated row, so the result does not depend on which rows are
     * laid out.
     */
    private static String row(ListView lv, int position, int id) {
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource behind the view's left compound drawable, which carries the row's
     * status icon.
     */
    private static int icon(ListView lv, int position, int id) {
        TextView tv = lv.getAdapter().getView(position, null, lv).findViewById(id);
        return shadowOf(tv.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void listShowsTheNearestCouriersAndARowOpensTheCourier() throws Exception {
        SearchResultActivty list = openList();
        assertEquals("共找到3位快递员", text(list, R.id.tv_empress_count));
        ListView lv = list.findViewById(R.id.lv_searchresult_list);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("张伟", row(lv, 0, R.id.list_result_name));
        assertEquals("距离70米", row(lv, 0, R.id.list_result_distance));
        assertEquals("顺丰速运", row(lv, 0, R.id.list_result_company));
        // Row 0 is inside its scope and its company is checked. Row 2 is outside its scope and its
        // company is unchecked.
        assertEquals(R.drawable.btn_in, icon(lv, 0, R.id.list_result_name_status));
        assertEquals(R.drawable.btn_checked, icon(lv, 0, R.id.list_result_company_status));
        assertEquals("王芳", row(lv, 2, R.id.list_result_name));
        assertEquals(R.drawable.btn_out, icon(lv, 2, R.id.list_result_name_status));
        assertEquals(R.drawable.btn_uncheck, icon(lv, 2, R.id.list_result_company_status));

        View item = lv.getAdapter().getView(0, null, lv);
        // Clicking a row opens the detail screen with the row's courier and the same SearchBean.
        // It also reports a view, and shownum for HD001 reaches one asynchronously.
        lv.performItemClick(item, 0, 0);
        Intent detail = nextStarted();
        assertEquals(SearchDeatilActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("HD001", ((SearchUpgradeBean.Courier) detail.getSerializableExtra("courier")).getBm());
        assertEquals("北京市", ((SearchBean) detail.getSerializableExtra("SearchBean")).getCity());
        waitUntil(() -> service.shownum("HD001") == 1);
    }

    private SearchResultActivty listFor(String city) {
        SearchBean bean = new SearchBean();
        bean.setCity(city);
        bean.setDistrict("海淀区");
        return start(SearchResultActivty.class, new Intent(app(), SearchResultActivty.class).putExtra("SearchBean", bean));
    }

    @Test
    public void aRefusalToastsItsMessageAndAnUnreachableServiceCloses() throws Exception {
        // The service refuses an empty city, its refusal message is shown as a toast, and no
        // adapter is set on the list.
        SearchResultActivty list = listFor("");
        waitUntil(() -> "请选择城市".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ListView) list.findViewById(R.id.lv_searchresult_list)).getAdapter());

        // With the service stopped, the request fails, so the timeout toast appears and the screen
        // finishes.
        service.stop();
        SearchResultActivty unreachable = listFor("北京市");
        waitUntil(unreachable::isFinishing);
        assertEquals("网络连接超时，数据请求失败", ShadowToast.getTextOfLatestToast());
    }
}
