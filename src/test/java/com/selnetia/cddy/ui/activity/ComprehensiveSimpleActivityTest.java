/*
 * Robolectric tests for the simple map screen that the first tab's menu opens under 常用查询 after
 * login. They cover station values per element and hour, the radar and satellite loops, grid
 * overlays stepping between hours, and the city outline drawn from a district search result. Each
 * test starts the app, logs in and opens the screen itself, then reads private fields by name
 * through AppTest's field helper, so renaming playerAssistor, colorMapGroundOverlay, aMap,
 * mDistrictSearch or searchPolylines breaks these tests. Most of the map helpers are imported from
 * ComprehensiveActivityTest.
 */
package com.selnetia.cddy.ui.activity;

import static com.selnetia.cddy.ui.activity.ComprehensiveActivityTest.assertLoops;
import static com.selnetia.cddy.ui.activity.ComprehensiveActivityTest.assertShows;
import static com.selnetia.cddy.ui.activity.ComprehensiveActivityTest.cameraMoves;
import static com.selnetia.cddy.ui.activity.ComprehensiveActivityTest.card;
import static com.selnetia.cddy.ui.activity.ComprehensiveActivityTest.pickHour;
import static com.selnetia.cddy.ui.activity.ComprehensiveActivityTest.stations;
import static org.junit.Assert.assertEquals;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;
import com.selnetia.cddy.amap.cluster.TextElementItem;
import com.selnetia.cddy.util.DateUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ComprehensiveSimpleActivityTest extends AppTest {

    @Test
    public void stationValuesForOneHourAndElement() {
        ComprehensiveSimpleActivity c = openMenu(login(startApp()), 0, "常用查询", ComprehensiveSimpleActivity.class);
        // The default element is 降水, so every one of the 20 stations must carry a pre1h value
        // before any switch.
        Map<String, TextElementItem> s = stations(c, null);
        assertEquals(20, s.size());
        assertShows(s, "pre1h");
        // The hour is taken from the picker text in yyyy/MM/dd HH form and must come back in the
        // map's time label as the same hour with minutes and seconds zeroed.
        long hour = DateUtil.parseLongDate(text(c, R.id.et_single_time), "yyyy/MM/dd HH");
        assertEquals(DateUtil.format(hour, "yyyy-MM-dd HH:00:00"), text(c, R.id.tv_map_data_time));

        click(c.findViewById(R.id.form_tab_wind_rb));
        // s is reassigned after each switch so the next stations call gets the set shown before
        // it.
        assertShows(s = stations(c, s), "windSpeed");
        click(c.findViewById(R.id.iv_prev_time));
        s = stations(c, s);
        // One step back is exactly 3600000 ms, so the data for station 56187 must carry the hour
        // before the one first shown.
        assertEquals(DateUtil.format(hour - 3600000, "yyyy-MM-dd HH:00:00"), s.get("56187").getJson().getString("dateTime"));
    }

    @Test
    public void radarLoopPlaysFrames() {
        ComprehensiveSimpleActivity c = openMenu(login(startApp()), 0, "常用查询", ComprehensiveSimpleActivity.class);
        click(c.findViewById(R.id.cb_radar));
        // The loop can only be checked once the player object exists, so the test polls the
        // private field before handing over to assertLoops.
        await(() -> field(c, "playerAssistor") != null);
        assertLoops(c);
    }

    @Test
    public void satelliteLoopPlaysFrames() {
        ComprehensiveSimpleActivity c = openMenu(login(startApp()), 0, "常用查询", ComprehensiveSimpleActivity.class);
        click(c.findViewById(R.id.cb_sate));
        await(() -> field(c, "playerAssistor") != null);
        assertLoops(c);
    }

    @Test
    public void gridImageStepsBackToTheNewestHourWithOne() {
        ComprehensiveSimpleActivity c = openMenu(login(startApp()), 0, "常用查询", ComprehensiveSimpleActivity.class);
        // Station data is loaded first so the grid checkbox is tapped on a screen that has
        // finished its first load.
        stations(c, null);
        click(c.findViewById(R.id.cb_grid));
        assertEquals("降水格点数据（单位：mm）", text(c, R.id.tv_map_title));
        await(() -> field(c, "colorMapGroundOverlay") != null && "50".equals(card(c)));
        // The precipitation overlay is kept by reference so the wait below can tell the wind
        // overlay apart by identity, not by content.
        Object pre = field(c, "colorMapGroundOverlay");
        click(c.findViewById(R.id.rb_grid_wind));
        assertEquals("风格点数据", text(c, R.id.tv_map_title));
        await(() -> field(c, "colorMapGroundOverlay") != pre && "11".equals(card(c)));

        Object wind = field(c, "colorMapGroundOverlay");
        click(c.findViewById(R.id.rb_pre_x));
        await(() -> field(c, "colorMapGroundOverlay") != wind && "50".equals(card(c)));
        Object now = field(c, "colorMapGroundOverlay");
        String hour = text(c, R.id.et_single_time);
        // three hours, at 3600000 ms each, after the hour shown
        long later = DateUtil.parseLongDate(hour, "yyyy/MM/dd HH") + 3 * 3600000;
        pickHour(c, R.id.et_single_time, later);
        // Asking for an hour with no image must end with the picker back on the original hour and
        // a freshly built overlay.
        await(() -> hour.equals(text(c, R.id.et_single_time)) && field(c, "colorMapGroundOverlay") != now);

        // After a step forward, asking for the same later hour again raises the 暂无图片数据！ toast
        // instead and leaves the picker on that later hour.
        click(c.findViewById(R.id.iv_next_time));
        pickHour(c, R.id.et_single_time, later);
        await(() -> "暂无图片数据！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DateUtil.format(later, "yyyy/MM/dd HH"), text(c, R.id.et_single_time));
    }

    @Test
    public void cityOutlineFromTheDistrictSearch() throws Exception {
        ComprehensiveSimpleActivity c = openMenu(login(startApp()), 0, "常用查询", ComprehensiveSimpleActivity.class);
        stations(c, null);
        // The recorder is taken before the city pick, so the last recorded move is the one the
        // outline causes.
        List<CameraUpdate> moves = cameraMoves(field(c, "aMap"));
        pick(c.findViewById(R.id.sp_city), "德阳市");
        DistrictSearch search = field(c, "mDistrictSearch");
        assertEquals("德阳市", search.getQuery().getKeywords());

        // AMap's online search can't be had: its answer, as the SDK hands it to the listener.
        DistrictItem deyang = new DistrictItem();
        deyang.setName("德阳市");
        // Boundary points are lng,lat pairs joined by ';', with the first point repeated at the
        // end to close the ring.
        deyang.setDistrictBoundary(new String[]{"104.2,31.0;104.7,31.0;104.7,31.5;104.2,31.0"});
        DistrictResult result = new DistrictResult(search.getQuery(), new ArrayList<>(Arrays.asList(deyang)));
        result.setAMapException(new AMapException());
        c.onDistrictSearched(result);

        List<Polyline> outline = field(c, "searchPolylines");
        assertEquals(1, outline.size());
        // Each pair is swapped into LatLng(lat, lng), so "104.2,31.0" becomes (31.0, 104.2), and
        // all four points are kept, including the closing one.
        assertEquals(Arrays.asList(new LatLng(31.0, 104.2), new LatLng(31.0, 104.7), new LatLng(31.5, 104.7),
                new LatLng(31.0, 104.2)), outline.get(0).getPoints());
        // The last camera move must frame the outline's bounding box: the south-west corner (31.0,
        // 104.2) and the north-east corner (31.5, 104.7).
        LatLngBounds b = moves.get(moves.size() - 1).getCameraUpdateFactoryDelegate().bounds;
        assertEquals(new LatLngBounds(new LatLng(31.0, 104.2), new LatLng(31.5, 104.7)), b);
    }
}
