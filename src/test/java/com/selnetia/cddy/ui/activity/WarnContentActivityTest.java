/*
 * Opens the warning list through WarnSignalActivityTest's helpers and taps its first row, 暴雨黄色预警.
 * The opened WarnContentActivity must show that name as its title and the warning's issuing text.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;

import org.junit.Test;

public class WarnContentActivityTest extends AppTest {

    @Test
    public void tappedWarningShowsItsNameAndText() {
        WarnSignalActivity list = WarnSignalActivityTest.openWarningList();
        // The row order is waited for so that child 0 is known to be 暴雨黄色预警.
        await(() -> WarnSignalActivityTest.rows(list).equals("[暴雨黄色预警, 霾黄色预警]"));

        ((RecyclerView) list.findViewById(R.id.rv_view)).getChildAt(0).performClick();
        WarnContentActivity content = next(list, WarnContentActivity.class);

        assertEquals("暴雨黄色预警", text(content, R.id.tv_title));
        String text = text(content, R.id.tv_tip);
        // The text is passed as the message, so a failure prints what the screen actually showed.
        assertTrue(text, text.startsWith("成都市气象台") && text.contains("发布暴雨黄色预警信号：预计未来6小时内"));
    }
}
