/*
 * Checks the feedback screen. Submitting an empty box shows a toast and keeps the screen open. A
 * filled box is sent to the service, which then holds exactly that one text, and the screen closes
 * with a thank-you toast.
 */
package com.fendanex.searchexps.client.business.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.fendanex.searchexps.AppTestBase;
import com.fendanex.searchexps.R;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UserAdviceActivityTest extends AppTestBase {

    @Test
    public void adviceIsKeptByTheServiceUnlessEmpty() throws Exception {
        UserAdviceActivity advice = start(UserAdviceActivity.class, new Intent(app(), UserAdviceActivity.class));
        advice.findViewById(R.id.btn_add_advice).performClick();
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        assertFalse(advice.isFinishing());

        ((EditText) advice.findViewById(R.id.et_add_advice)).setText("希望增加夜间取件");
        advice.findViewById(R.id.btn_add_advice).performClick();
        // Sending is asynchronous. The screen finishing is the point after which the toast and the
        // stored advice are checked.
        waitUntil(advice::isFinishing);
        assertEquals("谢谢您的意见!", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("希望增加夜间取件"), service.advice());
    }
}
