/*
 * Tests the 重要天气 list of warnings in force and the warning text screen a tap opens. They also
 * cover the toast shown when the test back end has no warnings.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ForecastImportantActivityTest extends AppTest {

    @Test
    public void currentWarningsListWithIconsOpensWarningText() {
        ForecastImportantActivity list = openMenu(startApp(), 1, "重要天气", ForecastImportantActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_view);
        await(() -> rv.getChildCount() > 0);
        // The newest warning in force: 大雾 orange for 金堂县, issued an hour ago.
        assertEquals("大雾橙色预警", ((TextView) rv.getChildAt(0).findViewById(R.id.item_warn_list_title_tv)).getText().toString());
        assertTrue(((TextView) rv.getChildAt(0).findViewById(R.id.item_warn_list_time_tv)).getText().toString().startsWith("金堂县气象台"));
        ImageView icon = rv.getChildAt(0).findViewById(R.id.item_warn_list_iv);
        // The icon is checked by the resource it was created from, through the drawable's shadow.
        assertEquals(R.mipmap._0012_dw123, shadowOf(icon.getDrawable()).getCreatedFromResId());

        rv.getChildAt(0).performClick();
        WarnContentActivity content = next(list, WarnContentActivity.class);
        assertEquals("大雾橙色预警", text(content, R.id.tv_title));
        assertTrue(text(content, R.id.tv_tip).contains("发布大雾橙色预警信号"));
    }

    @Test
    public void noWarningInForceShowsToast() throws Exception {
        // backEnd hands out the list the test server answers from, so clearing it empties the
        // server's reply.
        List<String[]> warnings = backEnd("warnings");
        List<String[]> kept = new ArrayList<>(warnings);
        warnings.clear();
        try {
            openMenu(startApp(), 1, "重要天气", ForecastImportantActivity.class);
            await(() -> "当前没有有效的预警".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            warnings.addAll(kept);
        }
    }
}
