package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.util.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class ThunderActivityTest extends AppTest {

    @Test
    public void strikesOfTheChosenPeriodWithTheirPolarityAndCounts() throws Exception {
        ThunderActivity thunder = open();
        assertEquals("闪电监测", ((TextView) thunder.findViewById(R.id.tv_title)).getText().toString());
        View periods = thunder.findViewById(R.id.rg_thunder);
        thunder.findViewById(R.id.rb_thunder).performClick();
        assertEquals(View.VISIBLE, periods.getVisibility());
        thunder.findViewById(R.id.rb_thunder_6h).performClick();
        assertEquals(View.GONE, periods.getVisibility());

        JSONArray strikes = strikes(6);
        assertTrue(strikes.size() > 0);
        await(() -> markers(thunder).size() == strikes.size());
        int positive = 0;
        for (int i = 0; i < strikes.size(); i++) {
            JSONObject strike = strikes.getJSONObject(i);
            Marker marker = markers(thunder).get(i);
            assertEquals(new LatLng(strike.getDouble("lat"), strike.getDouble("lon")), marker.getPosition());
            boolean plus = strike.getDouble("litCurrent") > 0;
            positive += plus ? 1 : 0;
            assertEquals(BitmapDescriptorFactory.fromResource(plus ? R.mipmap.ic_positive_flash : R.mipmap.ic_negative_flash),
                    marker.getOptions().getIcon());
        }
        assertEquals("正闪:" + positive, ((TextView) thunder.findViewById(R.id.tv_positive_count)).getText().toString());
        assertEquals("负闪:" + (strikes.size() - positive), ((TextView) thunder.findViewById(R.id.tv_negative_count)).getText().toString());
    }

    @Test
    public void anHourWithoutStrikesSaysSo() {
        List<Object> stations = backEnd("stations"), storms = backEnd("storms");
        List<Object> keptStations = new ArrayList<>(stations), keptStorms = new ArrayList<>(storms);
        stations.clear();
        storms.clear();
        try {
            ThunderActivity thunder = open();
            await(() -> "无二维闪电数据".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(markers(thunder).isEmpty());
            assertEquals("正闪:-", ((TextView) thunder.findViewById(R.id.tv_positive_count)).getText().toString());
        } finally {
            stations.addAll(keptStations);
            storms.addAll(keptStorms);
        }
    }

    /** As the menu opens it: guid 202101051105171 with its names; it asks for the last hour. */
    private static ThunderActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThunderActivity.class);
        intent.putExtra("guid", "202101051105171");
        intent.putExtra("permissionsName", "闪电监测");
        intent.putExtra("englishName", "Lightning");
        return Robolectric.buildActivity(ThunderActivity.class, intent).setup().get();
    }

    /** The back end's strikes of the last hours, asked as the screen asks. */
    private static JSONArray strikes(int hours) throws Exception {
        long now = System.currentTimeMillis();
        String url = WebConstants.url("http://203.0.113.10:65000/api/live/lightning/list?startTime=")
                + DateUtil.format(DateUtil.addHours(now, -hours), "yyyyMMddHH") + "&endTime=" + DateUtil.format(now, "yyyyMMddHH");
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return JSON.parseObject(in.useDelimiter("\\A").next()).getJSONArray("resultData");
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Marker> markers(ThunderActivity thunder) {
        try {
            Field f = ThunderActivity.class.getDeclaredField("markerList");
            f.setAccessible(true);
            return (List<Marker>) f.get(thunder);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
