/*
 * Tests the lightning screen, opened with the menu's guid and names. In the first test the 6-hour
 * period is chosen; the markers must then match, one for one and in order, the strikes the back
 * end returns for the same time window. Each marker's icon follows the sign of its strike's
 * current, and the two count labels must add up. The empty test clears the back end's lists for
 * one run, restoring them in finally for the tests that follow in the same JVM.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;
import com.selnetia.cddy.util.DateUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ThunderActivityTest extends AppTest {

    @Test
    public void strikesOfTheChosenPeriodWithTheirPolarityAndCounts() throws Exception {
        ThunderActivity thunder = open();
        assertEquals("闪电监测", text(thunder, R.id.tv_title));
        View periods = thunder.findViewById(R.id.rg_thunder);
        // Tapping the lightning button opens the period choice, and picking a period closes it
        // again.
        thunder.findViewById(R.id.rb_thunder).performClick();
        assertEquals(View.VISIBLE, periods.getVisibility());
        thunder.findViewById(R.id.rb_thunder_6h).performClick();
        assertEquals(View.GONE, periods.getVisibility());

        // Fetched with the query the screen builds, so both sides cover the same hour window.
        JSONArray strikes = strikes(6);
        assertTrue(strikes.size() > 0);
        // The markers appear after the screen's own request returns, so only their count is
        // awaited before comparing them in order.
        await(() -> markers(thunder).size() == strikes.size());
        int positive = 0;
        for (int i = 0; i < strikes.size(); i++) {
            JSONObject strike = strikes.getJSONObject(i);
            Marker marker = markers(thunder).get(i);
            assertEquals(new LatLng(strike.getDouble("lat"), strike.getDouble("lon")), marker.getPosition());
            // Only a current above zero counts as positive, so a strike with zero current gets the
            // negative icon and is counted as negative.
            boolean plus = strike.getDouble("litCurrent") > 0;
            positive += plus ? 1 : 0;
            assertEquals(BitmapDescriptorFactory.fromResource(plus ? R.mipmap.ic_positive_flash : R.mipmap.ic_negative_flash),
                    marker.getOptions().getIcon());
        }
        assertEquals("正闪:" + positive, text(thunder, R.id.tv_positive_count));
        assertEquals("负闪:" + (strikes.size() - positive), text(thunder, R.id.tv_negative_count));
    }

    @Test
    public void anHourWithoutStrikesSaysSo() {
        // backEnd hands back the lists themselves; clearing them empties this test's answers. The
        // copies let finally put everything back even when an assertion fails.
        List<Object> stations = backEnd("stations"), storms = backEnd("storms");
        List<Object> keptStations = new ArrayList<>(stations), keptStorms = new ArrayList<>(storms);
        stations.clear();
        storms.clear();
        try {
            ThunderActivity thunder = open();
            await(() -> "无二维闪电数据".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(markers(thunder).isEmpty());
            // With no strikes the count label keeps its "-" placeholder rather than showing 0.
            assertEquals("正闪:-", text(thunder, R.id.tv_positive_count));
        } finally {
            stations.addAll(keptStations);
            storms.addAll(keptStorms);
        }
    }

    /** As the menu opens it: guid 202101051105171 with its names; it asks for the last hour. */
    private static ThunderActivity open() {
        return openWithMenuExtras(ThunderActivity.class, "202101051105171", "闪电监测", "Lightning");
    }

    /** The back end's strikes of the last hours, asked as the screen asks. */
    private static JSONArray strikes(int hours) throws Exception {
        long now = System.currentTimeMillis();
        // The window runs from the given number of hours before now up to now, both cut to the
        // hour with yyyyMMddHH.
        return data("live/lightning/list?startTime=" + DateUtil.format(DateUtil.addHours(now, -hours), "yyyyMMddHH")
                + "&endTime=" + DateUtil.format(now, "yyyyMMddHH")).getJSONArray("resultData");
    }

    private static List<Marker> markers(ThunderActivity thunder) {
        return field(thunder, "markerList");
    }
}
