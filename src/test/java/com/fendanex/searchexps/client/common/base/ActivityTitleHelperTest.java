/*
 * Drives ActivityTitleHelper against the title bar of a started UserAdviceActivity. A no-button
 * style hides the left button. An unsupported style throws but is still recorded. Titles are
 * trimmed, a long title drops to 14sp text, and with one button the left button finishes the
 * screen.
 */
package com.fendanex.searchexps.client.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.fendanex.searchexps.AppTestBase;
import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.more.UserAdviceActivity;

import org.junit.Test;

public class ActivityTitleHelperTest extends AppTestBase {

    @Test
    public void stylesAndTitleRules() {
        UserAdviceActivity screen = start(UserAdviceActivity.class, new Intent(app(), UserAdviceActivity.class));
        ActivityTitleHelper helper = new ActivityTitleHelper(screen);
        View left = screen.findViewById(R.id.btn_title_left);
        assertEquals(View.VISIBLE, left.getVisibility());
        helper.setStyle(ActivityTitleHelper.WITH_NO_BUTTON);
        assertEquals(View.INVISIBLE, left.getVisibility());
        try {
            helper.setStyle(ActivityTitleHelper.WITH_WORK_TOP);
            throw new AssertionError("no exception");
        } catch (IllegalArgumentException expected) {
            // The helper stores the style before it throws, so getStyle reports the rejected
            // value.
            assertEquals(ActivityTitleHelper.WITH_WORK_TOP, helper.getStyle());
        }

        TextView title = screen.findViewById(R.id.tv_title_middle);
        helper.setTitle(" 意见反馈 ");
        assertEquals("意见反馈", title.getText().toString());
        // This title is twelve characters long, and the test expects it drawn at 14sp, compared in
        // pixels through the display metrics.
        helper.setTitle("附近快递员附近快递员附近");
        float large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, screen.getResources().getDisplayMetrics());
        assertEquals(large, title.getTextSize(), 0.01f);

        helper.setStyle(ActivityTitleHelper.WITH_ONE_BUTTON);
        left.performClick();
        assertTrue(screen.isFinishing());
    }
}
