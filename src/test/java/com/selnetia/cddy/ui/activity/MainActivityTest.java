/*
 * Tests MainActivity after a normal app start with location permission granted. A location fix is
 * fed in, and the air-quality block is checked against the twelve hours the server returns for
 * that point: the time range, the headline values, the band colours, the combined bar-and-line
 * chart and its legend. It checks that the warning ticker hands the second warning's PDF path and
 * name to the PDF screen, and that the top menu's items change with login and logout. Map camera
 * moves and district naming are checked by reading the map's listeners and engine through
 * reflection.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;
import com.autonavi.base.ae.gmap.GLMapEngine;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MainActivityTest extends AppTest {

    /**
     * Colours of the six AQI bands, lowest first. band() indexes this by how many bounds a value
     * reaches, so every bounds list passed in has one fewer entry than this array (five bounds,
     * six colours).
     */
    private static final int[] BANDS = {R.color.air_quality_0, R.color.air_quality_1, R.color.air_quality_2,
            R.color.air_quality_3, R.color.air_quality_4, R.color.air_quality_5};

    @Test
    public void aqiBlockShowsTwelveHoursAndChartsTheTappedPollutant() throws Exception {
        MainActivity main = open();
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(30.664);
        fix.setLongitude(104.03);
        fix.setProvince("四川省");
        fix.setCity("成都市");
        fix.setDistrict("青羊区");
        fix.setStreet("青华路");
        fix.setAdCode("510105");
        // The fix goes straight to the screen's location listener; the block then loads hours for
        // these coordinates, the same ones used in the data(...) query below.
        main.locationListener.onLocationChanged(fix);
        // PM2.5 shows "-" until data arrives, so the first value that is not a dash marks the
        // block as filled.
        await(() -> !"-".contentEquals(main.tv_pm25.getText()));
        JSONArray hours = data("live/envirHourData/getNewestData?hourSize=12&lat=30.664&lon=104.03").getJSONArray("resultData");
        JSONObject newest = hours.getJSONObject(0);

        // The range runs from the oldest of the twelve hours (index 11), written from year to
        // hour, to the newest (index 0), written as day and hour only.
        assertEquals(DateUtil.reformat(hours.getJSONObject(11).getString("dateTime"), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日HH时")
                + " - " + DateUtil.reformat(newest.getString("dateTime"), "yyyy-MM-dd HH:mm:ss", "dd日HH时"),
                main.main_aqi_time_tv.getText().toString());
        assertEquals(newest.getFloatValue("aqi"), Float.parseFloat(main.main_aqi_buttons_aqi_cb.getText().toString()), 0);
        assertEquals(newest.getFloatValue("pm25"), Float.parseFloat(main.tv_pm25.getText().toString()), 0);
        assertEquals(newest.getFloatValue("co"), Float.parseFloat(main.tv_co.getText().toString()), 0);
        // PM10's button is coloured by PM10's own bounds (50, 150, 250, 350, 420), not by PM2.5's.
        assertEquals(band(main, newest.getFloatValue("pm10"), 50, 150, 250, 350, 420),
                ((ColorDrawable) main.main_aqi_buttons_pm10_tv.getBackground()).getColor());
        // PM2.5 is charted before any tap; tapping the PM10 block selects it, deselects PM2.5 and
        // redraws the chart with PM10's bounds.
        assertChart(main, hours, "pm25", 35, 75, 115, 150, 250);

        tap(main.ll_pm10);
        assertTrue(main.ll_pm10.isSelected());
        assertFalse(main.ll_pm25.isSelected());
        assertChart(main, hours, "pm10", 50, 150, 250, 350, 420);
    }

    @Test
    public void warningTickerOpensTheWarningPdf() throws Exception {
        MainActivity main = open();
        JSONArray warnings = data("forecast/earlyWarningSignal/newestList").getJSONArray("resultData");
        await(() -> main.banner_info_inv.getChildCount() == warnings.size());
        JSONObject second = warnings.getJSONObject(1);

        // showNext moves the ticker from the first warning to the second, whose text is its type
        // followed by its level.
        main.banner_info_inv.showNext();
        TextView shown = (TextView) main.banner_info_inv.getCurrentView();
        assertEquals(second.getString("type") + second.getString("level"), shown.getText().toString());
        shown.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), intent.getComponent().getClassName());
        // The path extra is the warning endpoint followed by the item's filePath, and the name is
        // the item's id plus ".pdf".
        assertEquals("http://127.0.0.1:65000/api/forecast/earlyWarningSignal" + second.getString("filePath"),
                intent.getStringExtra("path"));
        assertEquals(second.getString("id") + ".pdf", intent.getStringExtra("name"));
    }

    @Test
    public void menuShowsTheUsersPermissionsAndLogsInAndOut() {
        MainActivity main = open();
        tap(main.findViewById(R.id.main_top_menu));
        // Before login the menu shows the monitoring group but not the home or map items, and 空气质量
        // opens EnvironmentActivity with that item's guid.
        await(() -> find(main.view, "综合监测") != null);
        assertTrue(main.popupWindow.isShowing());
        assertNull(find(main.view, "首页"));
        assertNull(find(main.view, "地图"));
        tap(main.view, "空气质量");
        Intent menu = shadowOf(main).getNextStartedActivity();
        assertEquals(EnvironmentActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("202101051108411", menu.getStringExtra("guid"));

        text(main.view, "登录").performClick();
        submitLogin(next(main, LoginActivity.class));

        // After login through the login screen, the more button opens a menu that has the map item
        // and no login item.
        tap(main.findViewById(R.id.main_top_more_iv));
        await(() -> find(main.view, "地图") != null);
        assertNull(find(main.view, "登录"));
        text(main.view, "退出登录").performClick();
        // The login screen is started some time after the tap, so the test waits for a started
        // activity before checking which one it is.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(main.popupWindow.isShowing());
        assertFalse(SpUtil.isLogin(main));
        assertEquals("", SpUtil.getCookie(main));
    }

    @Test
    public void locationButtonZoomsToTheChengduOutline() throws Exception {
        MainActivity main = open();
        tap(main.findViewById(R.id.main_banner_btn_to_weather));
        assertTrue(main.mapView.isShown());
        // camera moves on a shown map wait in the map engine for drawing, which does not run here
        List<AbstractCameraUpdateMessage> moves = field(registered(main.mapView.getMap(), GLMapEngine.class), "mAnimateStateMessageList");
        // Clearing the engine's pending camera messages leaves only what the location button adds,
        // so exactly one move is expected.
        moves.clear();

        tap(main.findViewById(R.id.btn_location));
        assertEquals(1, moves.size());
        // the extent of city_boundry.json
        assertEquals(new LatLngBounds(new LatLng(30.091, 102.993), new LatLng(31.421, 104.893)), moves.get(0).bounds);
    }

    @Test
    public void mapTapNamesTheDistrict() throws Exception {
        MainActivity main = open();
        tap(main.findViewById(R.id.main_banner_btn_to_weather));
        LatLng tap = new LatLng(30.43, 103.83);
        // The map-click listener registered on the map is called directly, and the screen marks
        // the tapped point with the marker held in oldMarker.
        registered(main.mapView.getMap(), AMap.OnMapClickListener.class).onMapClick(tap);
        assertEquals(tap, ((Marker) field(main, "oldMarker")).getPosition());
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(tap.latitude, tap.longitude), 500, "autonavi");

        // the city's own outlines name the district, not the geocoder
        main.onRegeocodeSearched(new RegeocodeResult(query, address("成都市", "新津区")), 1000);
        assertEquals("成都市 新津县", main.weather_map_card_location_name_tv.getText().toString());
        // Outside the city, the geocoder's city and district are shown unchanged, joined by a
        // space.
        main.onRegeocodeSearched(new RegeocodeResult(query, address("眉山市", "彭山区")), 1000);
        assertEquals("眉山市 彭山区", main.weather_map_card_location_name_tv.getText().toString());
    }

    /** Location allowed, after a normal start (the tourist model stored): MainActivity started by the host. */
    private static MainActivity open() {
        // Permissions are granted on the application before any screen exists; startApp then runs
        // the normal start, and MainActivity is built on its own afterward.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        startApp();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A tap on a shown view; the main looper runs before the next one, as between a user's taps. */
    private static void tap(View view) {
        // Fails at once on a view that is not shown, instead of clicking something no user could
        // reach.
        assertTrue(view.isShown());
        click(view);
    }

    /** The colour of the band (bounds as in the legend the screen shows) that holds the value. */
    private static int band(MainActivity main, float value, float... bounds) {
        // Counts the bounds the value reaches, each bound inclusive. With bounds 50, 150, 250,
        // 350, 420, a value of 150 passes 50 and 150 and stops at band 2, a value of 30 stays at
        // band 0, and any value from 420 up takes band 5, the last colour.
        int band = 0;
        while (band < bounds.length && value >= bounds[band]) {
            band++;
        }
        return main.getResources().getColor(BANDS[band]);
    }

    /** Bars and line carry the pollutant's twelve hours, oldest first, coloured by its bands; the legend lists them. */
    private static void assertChart(MainActivity main, JSONArray hours, String key, float... bounds) throws Exception {
        // The bar set and the line set are both read from the chart's private fields, and each
        // must match the server's hours entry for entry.
        for (String data : new String[]{"barData", "lineData"}) {
            IDataSet set = (IDataSet) ((ChartData<?>) field(main.combine_chart, data)).getDataSets().get(0);
            assertEquals(12, set.getEntryCount());
            for (int i = 0; i < 12; i++) {
                // Entries run oldest first, so chart index i holds server hour 11 - i: index 0 is
                // the oldest hour and index 11 the newest.
                JSONObject hour = hours.getJSONObject(11 - i);
                assertEquals(hour.getFloatValue(key), set.getEntryForIndex(i).getY(), 0);
                assertEquals(band(main, hour.getFloatValue(key), bounds), set.getColor(i));
                // The x label is a space followed by characters 11 and 12 of the dateTime, which
                // are the HH part of "yyyy-MM-dd HH:mm:ss".
                assertEquals(" " + hour.getString("dateTime").substring(11, 13), main.combine_chart.getXAxis().getFormattedLabel(i));
            }
        }
        ViewGroup legend = main.ll_aqi_color_value;
        // The legend's first label is "0" and each later label is one bound, so the legend has one
        // more child than there are bounds.
        assertEquals("0", ((TextView) legend.getChildAt(0)).getText().toString());
        for (int i = 0; i < bounds.length; i++) {
            assertEquals(bounds[i], Float.parseFloat(((TextView) legend.getChildAt(i + 1)).getText().toString()), 0);
        }
    }

    private static RegeocodeAddress address(String city, String district) {
        RegeocodeAddress address = new RegeocodeAddress();
        address.setCity(city);
        address.setDistrict(district);
        address.setTownship("");
        return address;
    }
}
