/*
 * Drives the home tab inside MainNewActivity under Robolectric. Each test first calls open, which
 * sets the main and home fields. The tab's views and private fields are then compared with what
 * the back end answers for the same query, fetched on the side through data or post. Map tests log
 * in and switch the banner to the map with toMap before touching the map controls. Device and
 * network callbacks, such as a location fix, a map tap or a geocoder answer, are fed straight into
 * the listeners the tab registered. Pull-to-refresh, the PermissionX flag and the chart's bars are
 * reached by reflection in the helpers at the end.
 */
package com.selnetia.cddy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.permissionx.guolindev.request.PermissionBuilder;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;
import com.selnetia.cddy.amap.cluster.Cluster;
import com.selnetia.cddy.amap.cluster.ClusterOverlay;
import com.selnetia.cddy.amap.cluster.TextElementItem;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.dao.CityManage;
import com.selnetia.cddy.ui.activity.FormStatisticsActivity;
import com.selnetia.cddy.ui.activity.MainNewActivity;
import com.selnetia.cddy.ui.activity.SequenceChartActivity;
import com.selnetia.cddy.ui.activity.WarnContentActivity;
import com.selnetia.cddy.util.CityManagerOperator;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.SpUtil;
import com.selnetia.cddy.util.Utils;
import com.selnetia.cddy.util.WeatherUtils;
import com.selnetia.cddy.util.playerutil.PlayerAssistor;
import com.selnetia.cddy.view.HourItem;
import com.selnetia.cddy.view.Today24HourView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The home tab (MainNewActivity, tab 2) against the stand-in back end. */
public class MainHomeFragmentTest extends AppTest {

    /** The default place of the home tab (温江区 惠民路). */
    private static final String AT = "lat=30.716965&lon=103.858274";

    /**
     * Set by open in each test; JUnit makes a new instance per test, so nothing carries over.
     */
    private MainNewActivity main;
    private MainHomeFragment home;

    @Test
    public void pullToRefreshShowsTheWeatherNowAtThePlace() throws IOException {
        open();
        refresh();
        // Both texts come from separate requests, so the wait covers both before comparing.
        await(() -> home.humidity_tv.length() > 0 && home.main_banner_weather_weather_tv.length() > 0);

        JSONObject now = data("live/surfHourData/getNewestData?" + AT).getJSONObject("resultData");
        // deleteZero drops a needless trailing zero, and the banner and map card must show the
        // same text.
        String tem = Utils.deleteZero(now.getDoubleValue("tem"));
        assertEquals(tem, home.main_banner_weather_temperature_tv.getText().toString());
        assertEquals(tem, home.weather_map_card_now_temperature_value_tv.getText().toString());
        // Characters 11 to 15 of dateTime are HH:mm, shown after a leading space.
        assertEquals(" " + now.getString("dateTime").substring(11, 16), home.main_banner_weather_update_time_value_tv.getText().toString());
        // weather is a code and a text joined by an underscore; the card shows the text part.
        assertEquals(now.getString("weather").split("_")[1], home.weather_map_card_weather_tv.getText().toString());
        assertEquals("湿度" + Utils.deleteZero(now.getDoubleValue("rh")) + "%", home.humidity_tv.getText().toString());
        assertEquals(data("live/surfHourData/getNowWeather?" + AT).getString("resultData"), home.main_banner_weather_weather_tv.getText().toString());
        assertEquals("温江区 惠民路", home.main_top_location_tv.getText().toString());
        assertEquals("成都市 温江区", home.weather_map_card_location_name_tv.getText().toString());
        // with no place stored, the station becomes the location place
        List<CityManage> places = CityManagerOperator.getCityManagerList();
        // With no place saved yet, the first refresh stores exactly one, flagged as the location
        // place and named after the answering station.
        assertEquals(1, places.size());
        assertTrue(places.get(0).isLocation());
        assertEquals(now.getString("stationName"), places.get(0).getCountyName());
    }

    @Test
    public void threeDayCardsAndTheMultiDayViewShowTheDailyForecast() throws IOException {
        open();
        refresh();
        // The day-after-tomorrow text is the last of the cards filled, so it is what the test
        // waits for.
        await(() -> home.weather_card_weather_after_tomorrow_tv.length() > 0);

        JSONArray days = data("forecast/forecastData24h/7dayForecast?" + AT).getJSONArray("resultData");
        TextView[][] cards = {
                {home.weather_card_temperature_today_tv, home.weather_card_weather_today_tv, home.weather_map_card_today_description_tv},
                {home.weather_card_temperature_tomorrow_tv, home.weather_card_weathers_tomorrow_tv, home.weather_map_card_tomorrow_description_tv},
                {home.weather_card_temperature_after_tomorrow_tv, home.weather_card_weather_after_tomorrow_tv, home.weather_map_card_after_tomorrow_description_tv}};
        // Only the first three forecast days have cards; each row pairs a day's temperature,
        // weather and map-card texts.
        for (int i = 0; i < 3; i++) {
            JSONObject day = days.getJSONObject(i);
            // Both limits are rounded half up to one decimal, so "12" shows as 12.0 and "12.35" as
            // 12.4.
            String temperatures = oneDecimal(day.getString("temMin")) + "/" + oneDecimal(day.getString("temMax")) + "℃";
            assertEquals(temperatures, cards[i][0].getText().toString());
            assertEquals(temperatures, cards[i][2].getText().toString());
            // weather24 starts with a numeric code before the underscore, and the card shows that
            // code's text.
            int code = Integer.parseInt(day.getString("weather24").split("_")[0]);
            assertEquals(WeatherUtils.cvtWeatherCode2Text(code), cards[i][1].getText().toString());
        }
        // The multi-day view is given every day of the answer, not just three.
        assertEquals(days.size(), ((List<?>) field(home.forecast_10day_weather_view, "dataList")).size());
        // Two characters of the first day's dateTime, from index 6, are the day shown before
        // 日08时更新.
        assertEquals(days.getJSONObject(0).getString("dateTime").substring(6, 8) + "日08时更新", home.forecast_10day_update_tv.getText().toString());
    }

    @Test
    public void sunTimesAndTheHourStripShowTheComingHours() throws IOException {
        open();
        refresh();
        // The hour strip's items and the sunset text come from separate requests, so both are
        // awaited.
        await(() -> field(home.hour_view, "listItems") != null && home.main_banner_sunset_tv.length() > 0);

        String today = DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd");
        JSONObject sun = data("live/live/getSunRiseSunSet?" + AT + "&time=" + today).getJSONObject("resultData").getJSONObject("result");
        assertEquals(home.getString(R.string.sun_rise) + sun.getString("sunrise"), home.main_banner_sunrise_tv.getText().toString());
        assertEquals(home.getString(R.string.sun_set) + sun.getString("sunset"), home.main_banner_sunset_tv.getText().toString());
        assertEquals(sun.getString("sunrise"), home.main_hour_forecast_sunrise_tv.getText().toString());
        // the banner row shows each label once: just the two time views
        assertEquals(2, ((ViewGroup) home.main_banner_sunrise_tv.getParent()).getChildCount());

        JSONObject hours = data("forecast/gridForecast/hourForecast?" + AT).getJSONObject("resultData");
        // The first row of the TMP grid holds the hourly temperatures from forecastTime on.
        JSONArray tmp = hours.getJSONObject("data").getJSONArray("TMP").getJSONArray(0);
        List<HourItem> items = field(home.hour_view, "listItems");
        HourItem first = items.get(0);
        // the hours before now are dropped, every later hour is shown
        assertTrue(first.time > System.currentTimeMillis() - 20000 - 3600000 && first.time < System.currentTimeMillis() + 3600000);
        // Whole hours from forecastTime to the first item give its index in TMP. Three hours gives
        // index 3, so the strip must hold tmp.size() - 3 items.
        int index = (int) ((first.time - hours.getLongValue("forecastTime")) / 3600000);
        assertEquals(tmp.size() - index, items.size());
        assertEquals(tmp.getFloatValue(index), first.temperature, 0.001);
        assertEquals(tmp.getFloatValue(tmp.size() - 1), items.get(items.size() - 1).temperature, 0.001);
    }

    @Test
    public void anHourStripKeepsItsOwnHourCountBesideAnother() {
        // A 24-hour view set up after the 12-hour one must leave the shorter view's own hour count
        // unchanged.
        Today24HourView shorter = new Today24HourView(RuntimeEnvironment.getApplication());
        shorter.setData(hours(12));
        new Today24HourView(RuntimeEnvironment.getApplication()).setData(hours(24));
        // scrolled to the middle of its twelve hours, the marker sits on the sixth
        shorter.setScrollOffset(11, 23);
        // The current index is worked out while drawing, so one draw on a bitmap-backed canvas is
        // needed before reading it.
        shorter.draw(new Canvas(Bitmap.createBitmap(1200, 300, Bitmap.Config.ARGB_8888)));
        // An offset of 11 of 23 is the middle; the sixth of twelve hours is index 5.
        assertEquals(5, (int) field(shorter, "currentItemIndex"));
    }

    private static List<HourItem> hours(int count) {
        List<HourItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            HourItem item = new HourItem();
            // Hours start at time 0 and step by one hour; the temperatures are 0, 1, 2 and so on,
            // and every hour gets weather code 0.
            item.time = i * 3600000L;
            item.temperature = i;
            item.res = WeatherUtils.cvtWeatherCode2Icon(0, true);
            item.weatherDesc = WeatherUtils.cvtWeatherCode2Text(0);
            items.add(item);
        }
        return items;
    }

    @Test
    public void tipBannerTellsOfTheRainComingToTheDefaultPlace() throws IOException {
        open();
        String tip = data("forecast/gridForecast/preForecast?" + AT).getString("resultData");
        // An empty tip means the banner is never expected to show, so the wait ends at once.
        await(() -> tip.isEmpty() || home.main_banner_info_tips_cl.getVisibility() == View.VISIBLE);

        // The banner is hidden for an empty tip and shown with the tip's text otherwise.
        assertEquals(tip.isEmpty() ? View.GONE : View.VISIBLE, home.main_banner_info_tips_cl.getVisibility());
        if (!tip.isEmpty()) {
            assertEquals(tip, home.main_banner_info_tips_tv.getText().toString());
        }
    }

    @Test
    public void grantedLocationFixSavesThePlaceAndReloadsItsWeather() throws IOException {
        ShadowActivity.PermissionsRequest request = openAndAwaitTheLocationRequest();
        // Granting the permissions on the shadow application and then reporting the result is what
        // lets the tab go on to start its location client.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // 0 is PackageManager.PERMISSION_GRANTED for each of the two permissions.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        // The location client must exist and hold a listener before a fix can be handed to it.
        await(() -> field(home, "locationClient") != null && !all(field(home, "locationClient"), AMapLocationListener.class).isEmpty());

        // A fix built by hand: error code 0 is a successful fix, with the place and coordinates
        // the tab should store.
        AMapLocation fix = new AMapLocation("lbs");
        fix.setErrorCode(0);
        fix.setProvince("四川省");
        fix.setCity("成都市");
        fix.setDistrict("锦江区");
        fix.setStreet("春熙路");
        fix.setAdCode("510104");
        fix.setLatitude(30.657);
        fix.setLongitude(104.081);
        // the location client is a device: its fix goes to the listener the tab gave it
        registered(field(home, "locationClient"), AMapLocationListener.class).onLocationChanged(fix);

        // Stored as floats, so they are compared within 1e-4.
        assertEquals(30.657f, SpUtil.getFloat(main, SpUtil.myLat, 0), 1e-4);
        assertEquals(104.081f, SpUtil.getFloat(main, SpUtil.myLon, 0), 1e-4);
        assertEquals("锦江区", SpUtil.getString(main, SpUtil.locationDistrict, ""));
        CityManage place = CityManagerOperator.getLocationCityManage();
        assertEquals("锦江区", place.getCountyName());
        assertEquals("春熙路", place.getAddress());
        assertEquals("510104", field(place, "adcode"));
        String weather = data("live/surfHourData/getNowWeather?lat=30.657&lon=104.081").getString("resultData");
        // contentEquals compares the view's CharSequence without turning it into a String first.
        await(() -> weather.contentEquals(home.main_banner_weather_weather_tv.getText()));
        assertEquals("锦江区 春熙路", home.main_top_location_tv.getText().toString());
        assertEquals("成都市 锦江区", home.weather_map_card_location_name_tv.getText().toString());
    }

    @Test
    public void refusedLocationToastsTheRefusedPermissions() {
        ShadowActivity.PermissionsRequest request = openAndAwaitTheLocationRequest();
        // -1 is PackageManager.PERMISSION_DENIED for both permissions.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        String toast = ShadowToast.getTextOfLatestToast();
        // The toast lists the refused permissions, so both location permissions must be named in
        // it.
        assertTrue(toast, toast.startsWith("These permissions are denied: [")
                && toast.contains(Manifest.permission.ACCESS_COARSE_LOCATION) && toast.contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // After a refusal no location client is created.
        assertNull(field(home, "locationClient"));
    }

    @Test
    public void tappingTheMapMovesTheMarkerAndTheNextRefreshUsesThatPoint() throws IOException {
        open();
        toMap();
        // A map tap goes straight to the click listener the tab set on its AMap.
        registered(field(home, "aMap"), AMap.OnMapClickListener.class).onMapClick(new LatLng(30.99, 103.62));
        // AMap's online geocoder answers the query through the listener the tab gave it
        RegeocodeAddress address = new RegeocodeAddress();
        address.setCity("成都市");
        address.setDistrict("彭州市");
        address.setTownship("天彭街道");
        // The query repeats the tapped point, with a 500 metre radius and autonavi coordinates.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(30.99, 103.62), 500, "autonavi");
        registered(field(home, "geocodeSearch"), GeocodeSearch.OnGeocodeSearchListener.class)
                .onRegeocodeSearched(new RegeocodeResult(query, address), 1000);

        Marker marker = field(home, "oldMarker");
        assertEquals(30.99, marker.getPosition().latitude, 1e-6);
        assertEquals(103.62, marker.getPosition().longitude, 1e-6);
        // The location check box hides the moved marker and a second tap shows it again.
        home.cbLocation.performClick();
        assertFalse(marker.isVisible());
        home.cbLocation.performClick();
        assertTrue(marker.isVisible());
        // The refresh must ask for the tapped point's weather, and its name comes from the
        // geocoder answer.
        refresh();
        String weather = data("live/surfHourData/getNowWeather?lat=30.99&lon=103.62").getString("resultData");
        await(() -> weather.contentEquals(home.main_banner_weather_weather_tv.getText())
                && "成都市 彭州市".contentEquals(home.weather_map_card_location_name_tv.getText()));
        assertEquals("彭州市 天彭街道", home.main_top_location_tv.getText().toString());
    }

    @Test
    public void radarLoopLoadsItsFramesPlaysPausesAndShowsATappedTime() throws IOException {
        open();
        toMap();
        // The player in place before the radar is switched on, so a new one can be recognised.
        Object before = field(home, "playerAssistor");
        home.cbRadar.performClick();
        assertEquals(View.VISIBLE, home.llRulerTime.getVisibility());
        await(() -> field(home, "playerAssistor") != before);

        long now = System.currentTimeMillis();
        // The screen's radar request is repeated as a POST for the last hour with range 460, and
        // its first frame's corners are compared with the overlay.
        JSONObject frame = post("live/radar/stationPubRadar", "{\"startTime\":\"" + DateUtil.format(now - 3600000, "yyyyMMddHHmmss")
                + "\",\"endTime\":\"" + DateUtil.format(now, "yyyyMMddHHmmss") + "\",\"range\":\"460\"}").getJSONArray("resultData").getJSONObject(0);
        GroundOverlay overlay = field(home, "groundOverlay");
        assertBounds(frame.getDoubleValue("minLat"), frame.getDoubleValue("minLon"), frame.getDoubleValue("maxLat"), frame.getDoubleValue("maxLon"), overlay.getBounds());
        assertEquals(0.3f, overlay.getTransparency(), 1e-6);
        int frames = home.mlRadioGroup.getChildCount();
        // One bitmap per time button: the frames and the buttons must line up.
        assertEquals(frames, ((Bitmap[]) field(home, "bitmaps")).length);
        assertTrue(frames > 1);
        // Button ids are frame indexes from 0, each labelled HH:mm.
        assertTrue(((RadioButton) home.mlRadioGroup.findViewById(0)).getText().toString().matches("\\d\\d:\\d\\d"));

        PlayerAssistor player = field(home, "playerAssistor");
        assertFalse(player.isPlaying());
        home.ivPlay.performClick();
        assertTrue(player.isPlaying());
        // Playing moves one frame a second: after one second frame 0 is checked, after two seconds
        // frame 1.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(0, home.mlRadioGroup.getCheckedRadioButtonId());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(1, home.mlRadioGroup.getCheckedRadioButtonId());
        home.ivPlay.performClick();
        assertFalse(player.isPlaying());
        // With playback paused, a tapped time shows that frame.
        home.mlRadioGroup.findViewById(frames - 1).performClick();
        assertEquals(frames - 1, home.mlRadioGroup.getCheckedRadioButtonId());

        // The looper is run before unchecking the radar, so the earlier taps are fully handled.
        ShadowLooper.idleMainLooper();
        home.cbRadar.performClick();
        // Switching the radar off removes its time buttons and the time ruler.
        assertEquals(0, home.mlRadioGroup.getChildCount());
        assertEquals(View.GONE, home.llRulerTime.getVisibility());
    }

    @Test
    public void satelliteLoopLoadsItsFramesOverChinaAndPlays() {
        open();
        toMap();
        home.cbSate.performClick();
        // The satellite overlay's southwest latitude of 15 tells it apart from any earlier radar
        // overlay; playback starts on its own.
        await(() -> field(home, "playerAssistor") != null && home.mlRadioGroup.getChildCount() > 0
                && ((GroundOverlay) field(home, "groundOverlay")).getBounds().southwest.latitude == 15.0
                && ((PlayerAssistor) field(home, "playerAssistor")).isPlaying());

        assertBounds(15, 70, 55, 140, ((GroundOverlay) field(home, "groundOverlay")).getBounds());
        // Turning on the satellite leaves the radar box unchecked.
        assertFalse(home.cbRadar.isChecked());
        assertEquals(home.mlRadioGroup.getChildCount(), ((Bitmap[]) field(home, "bitmaps")).length);
        // Half-second steps move one frame each, so the checked id goes up by one.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        int shown = home.mlRadioGroup.getCheckedRadioButtonId();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(shown + 1, home.mlRadioGroup.getCheckedRadioButtonId());
        home.ivPlay.performClick();
        assertFalse(((PlayerAssistor) field(home, "playerAssistor")).isPlaying());
        home.mlRadioGroup.findViewById(0).performClick();
        assertEquals(0, home.mlRadioGroup.getCheckedRadioButtonId());
    }

    @Test
    public void eachElementBoxShowsStationValuesAreaExtremesAndItsColourMap() throws IOException {
        open();
        toMap();
        AMap aMap = field(home, "aMap");
        home.cbColorMap.performClick();
        await(() -> field(home, "colorMapGroundOverlay") != null);
        // The colour map lies over this fixed box, checked within 1e-4.
        assertBounds(29.976315, 102.85261, 31.6762, 105.05123, ((GroundOverlay) field(home, "colorMapGroundOverlay")).getBounds());

        // Station count from the hourly query with every parameter empty; each element's cluster
        // overlay must hold that many items.
        int stations = data("live/surfHourData/getHourdDatasByStationNos?element=&sort=&stationNos=&stationType=&time=").getJSONArray("resultData").size();
        // Kept across elements, so an area marker from an earlier element is not counted again for
        // a later one.
        Set<Marker> extremes = new HashSet<>();
        CheckBox[] boxes = {home.cbPre, home.cbTemp, home.cbHum, home.cbWind, home.cbPress, home.cbVis};
        RadioGroup[] groups = {home.rgPre, home.rgTemp, home.rgHum, home.rgWind, home.rgPress, home.rgVis};
        // Legend fields of the tab, in the same order as the boxes and groups.
        String[] legends = {"pre1hColors", "temColors", "rhColors", "windColors", "prsColors", "visColors"};
        for (int i = 0; i < boxes.length; i++) {
            Object stationsBefore = field(home, "overlay");
            Object colourBefore = field(home, "colorMapGroundOverlay");
            // Runs the looper before the tap, so the previous element's work is done first.
            ShadowLooper.idleMainLooper();
            boxes[i].performClick();
            // Both the station overlay and the colour map must be replaced before the element is
            // checked.
            await(() -> field(home, "overlay") != stationsBefore && field(home, "colorMapGroundOverlay") != colourBefore);

            RadioButton button = home.getView().findViewById(groups[i].getCheckedRadioButtonId());
            // The checked radio button's tag is the element key read from each station's JSON.
            String element = (String) button.getTag();
            assertTrue(home.tvMapTitle.getText().toString().startsWith(button.getText() + "实况数据(单位"));
            assertTrue(home.tvMapDateTime.getText().toString().matches("最新时间 \\d{4}年\\d\\d月\\d\\d日\\d\\d时"));
            List<TextElementItem> items = field(field(home, "overlay"), "mClusterItems");
            assertEquals(stations, items.size());
            TextElementItem item = items.get(0);
            String raw = item.getJson().getString(element);
            // 0, 0.0 and any value containing 99999 are shown as an empty label.
            boolean blank = raw.equals("0.0") || raw.equals("0") || raw.contains("99999");
            // Visibility is divided by 1000, so 15000 shows as 15 in one-decimal form; other
            // elements keep their value.
            assertEquals(blank ? "" : "" + Utils.formatValue(Double.parseDouble(raw) / (element.contains("vis") ? 1000 : 1), 1), item.getValue());
            // The colour card shows one swatch per legend colour.
            assertEquals(((String[]) field(home, legends[i])).length,
                    ((ViewGroup) home.fl_color_card.getChildAt(0).findViewById(R.id.ll_color)).getChildCount());

            // Rain asks for MAX, an element with Min in its key asks for Min, and the others for
            // Max.
            String function = element.contains("pre") ? "MAX" : element.contains("Min") ? "Min" : "Max";
            JSONArray areas = data("live/surfHourData/getMaxValDatasForAreas?element=" + element + "&timeType=single&function=" + function).getJSONArray("resultData");
            int added = 0;
            for (Marker marker : all(aMap, Marker.class)) {
                // Area extreme markers carry a JSONObject; add returns false for one already
                // counted, so each marker counts once.
                if (marker.getObject() instanceof JSONObject && extremes.add(marker)) {
                    JSONObject area = (JSONObject) marker.getObject();
                    assertEquals(area.getDoubleValue("lat"), marker.getPosition().latitude, 1e-6);
                    added++;
                }
            }
            // Each element adds exactly one marker per area the back end answers for.
            assertEquals(areas.size(), added);
        }
    }

    @Test
    public void warningTickerOpensTheWarningText() throws IOException {
        open();
        JSONArray warnings = data("forecast/earlyWarningSignal/newestList").getJSONArray("resultData");
        // The ticker holds one view per warning in force.
        await(() -> home.banner_info_inv.getChildCount() == warnings.size());

        JSONObject warning = warnings.getJSONObject(0);
        TextView first = (TextView) home.banner_info_inv.getChildAt(0);
        // The ticker shows type and level, and the opened text adds 预警 to them.
        assertEquals(warning.getString("type") + warning.getString("level"), first.getText().toString());
        first.performClick();
        WarnContentActivity shown = next(main, WarnContentActivity.class);
        assertEquals(warning.getString("type") + warning.getString("level") + "预警", shown.getIntent().getStringExtra("name"));
        // text finds the view showing the warning's signContent on the opened screen.
        text(shown.getWindow().getDecorView(), warning.getString("signContent"));
    }

    @Test
    public void indexChartAndTableOpenForTheTappedStation() {
        open();
        toMap();
        home.cbTemp.performClick();
        // Temperature is switched on so that cluster markers exist; the wait also needs one on the
        // map.
        await(() -> field(home, "overlay") != null && cluster(field(home, "aMap")) != null);
        Marker tapped = cluster(field(home, "aMap"));
        ((ClusterOverlay<?>) field(home, "overlay")).onMarkerClick(tapped);
        // The first station of the tapped cluster becomes the one the chart and table open for.
        JSONObject station = ((TextElementItem) ((Cluster<?>) tapped.getObject()).getClusterItems().get(0)).getJson();

        // The chart opens with that station's position, name and number as extras.
        home.tvIndexMap.performClick();
        Intent chart = next(main, SequenceChartActivity.class).getIntent();
        assertEquals(station.getString("lat"), chart.getStringExtra("lat"));
        assertEquals(station.getString("lon"), chart.getStringExtra("lon"));
        assertEquals(station.getString("showName"), chart.getStringExtra("showName"));
        assertEquals(station.getString("stationNo"), chart.getStringExtra("stationNo"));
        // The looper is run before the second tap, so the chart launch is fully handled.
        ShadowLooper.idleMainLooper();
        home.tvChartMap.performClick();
        Intent table = next(main, FormStatisticsActivity.class).getIntent();
        // The table opens for a list of area codes beginning with the city's, and for the
        // temperature element.
        assertTrue(table.getStringExtra("areaCode").startsWith("510100,510101,"));
        assertEquals("tem", table.getStringExtra("element"));
    }

    @Test
    public void bannerSwitchesBetweenWeatherAndMapForAUserWithTheMap() {
        open();
        // A visitor has no switch to the map.
        assertEquals(View.GONE, home.banner_switch_map_iv.getVisibility());
        login();
        // After login the slogan shows and the department text is hidden.
        assertEquals(View.VISIBLE, home.ivTopSlogn.getVisibility());
        assertEquals(View.GONE, home.tvDept.getVisibility());
        // The radar player is created once the login has finished.
        await(() -> field(home, "playerAssistor") != null);

        home.banner_switch_map_iv.performClick();
        assertEquals(View.VISIBLE, home.main_banner_map_cl.getVisibility());
        assertEquals(View.GONE, home.main_banner_weather_ff.getVisibility());
        assertEquals(View.VISIBLE, home.main_weather_map_card_cl.getVisibility());
        assertEquals(View.GONE, home.main_weather_simple_card_cl.getVisibility());
        PlayerAssistor radar = field(home, "playerAssistor");
        // The radar plays on the map banner and stops once the banner goes back to the weather.
        assertTrue(radar.isPlaying());
        ShadowLooper.idleMainLooper();
        home.getView().findViewById(R.id.banner_switch_weather_iv).performClick();
        assertEquals(View.GONE, home.main_banner_map_cl.getVisibility());
        assertEquals(View.VISIBLE, home.main_banner_weather_ff.getVisibility());
        assertEquals(View.VISIBLE, home.main_weather_simple_card_cl.getVisibility());
        assertFalse(radar.isPlaying());
    }

    @Test
    public void aqiBlockShowsTheLastHoursAndEachPollutantSwitchesTheChart() throws IOException {
        open();
        // a pollutant tapped before the data is in leaves the block as it is
        assertNull(field(home, "aqiTimeList"));
        // pm25 stays selected and no2 does not take over, since no hours are loaded yet.
        home.ll_no2.performClick();
        assertTrue(home.ll_pm25.isSelected());
        assertFalse(home.ll_no2.isSelected());
        refresh();
        await(() -> home.main_aqi_time_tv.length() > 0);

        // The tab asks for 12 hours; the answer is newest first.
        JSONArray hours = data("live/envirHourData/getNewestData?hourSize=12&" + AT).getJSONArray("resultData");
        JSONObject now = hours.getJSONObject(0);
        assertEquals(Utils.deleteZero(now.getFloatValue("pm25")), home.tv_pm25.getText().toString());
        assertEquals(Utils.deleteZero(now.getFloatValue("co")), home.tv_co.getText().toString());
        assertEquals(Utils.deleteZero(now.getFloatValue("aqi")), home.main_aqi_buttons_aqi_cb.getText().toString());
        // The chart opens on pm25, oldest hour first.
        assertEquals(series(hours, "pm25"), bars());
        View[] buttons = {home.ll_pm25, home.ll_pm10, home.ll_so2, home.ll_no2, home.ll_co, home.ll_o3, home.main_aqi_buttons_aqi_cb};
        String[] keys = {"pm25", "pm10", "so2", "no2", "co", "o3", "aqi"};
        for (int i = 0; i < buttons.length; i++) {
            // The looper runs between taps, so each switch is handled before the next.
            ShadowLooper.idleMainLooper();
            buttons[i].performClick();
            assertEquals(keys[i], series(hours, keys[i]), bars());
            assertTrue(buttons[i].isSelected());
        }
        // The sixth legend value is 300.
        assertEquals("300", ((TextView) home.ll_aqi_color_value.getChildAt(5)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    private void open() {
        // Starts the app and takes its home tab fragment.
        main = startApp();
        home = home(main);
    }

    /**
     * Starts the app and waits for the tab's location permission request. PermissionX runs one
     * request at a time and keeps that in a static flag; this JVM runs many app starts, each leaving
     * its request unanswered: an earlier one must not hold this one.
     */
    private ShadowActivity.PermissionsRequest openAndAwaitTheLocationRequest() {
        // The static inRequestFlow flag is cleared by reflection before the app starts.
        try {
            Field inFlow = PermissionBuilder.class.getDeclaredField("inRequestFlow");
            inFlow.setAccessible(true);
            inFlow.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        open();
        // Returns once the tab has asked for a permission.
        await(() -> shadowOf(main).getLastRequestedPermission() != null);
        return shadowOf(main).getLastRequestedPermission();
    }

    /** Pulls the home tab down: the refresh layout calls the listener the tab set on it. */
    private void refresh() {
        // The listener is read from the refresh layout's field and called as a pull would call it.
        OnRefreshListener listener = field(home.main_home_srl, "mRefreshListener");
        listener.onRefresh(home.main_home_srl);
    }

    /** Logs in as cdqx through the header (tourist: the slogan opens LoginActivity). */
    private void login() {
        login(main);
        // The map switch appears once login has finished.
        await(() -> home.banner_switch_map_iv.getVisibility() == View.VISIBLE);
        // The looper is run once more, so whatever the login queued is handled before the test
        // goes on.
        ShadowLooper.idleMainLooper();
    }

    /** Logs in and switches the banner to the map, where the map and its controls are. */
    private void toMap() {
        login();
        home.banner_switch_map_iv.performClick();
        assertEquals(View.VISIBLE, home.main_banner_map_cl.getVisibility());
        // The looper is run so the map and its controls are set up before use.
        ShadowLooper.idleMainLooper();
    }

    private List<Float> bars() {
        // Only the first bar data set is read; its Y values are returned in entry order.
        DataSet<?> set = (DataSet<?>) ((BarData) field(home.combine_chart, "barData")).getDataSets().get(0);
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            values.add(set.getEntryForIndex(i).getY());
        }
        return values;
    }

    /** The hourly values of key, oldest first (the back end lists them newest first). */
    private static List<Float> series(JSONArray hours, String key) {
        List<Float> values = new ArrayList<>();
        // Walks the array from the end, so the newest-first answer comes out oldest first,
        // matching the chart.
        for (int i = hours.size() - 1; i >= 0; i--) {
            values.add(hours.getJSONObject(i).getFloatValue(key));
        }
        return values;
    }

    private static Marker cluster(AMap aMap) {
        // The first marker carrying a Cluster, or null while there is none yet, so waits can poll
        // on it.
        for (Marker marker : all(aMap, Marker.class)) {
            if (marker.getObject() instanceof Cluster) {
                return marker;
            }
        }
        return null;
    }

    private static String oneDecimal(String value) {
        // Half up to one decimal: "12.25" becomes 12.3 and "12" becomes 12.0.
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
    }

    private static void assertBounds(double minLat, double minLon, double maxLat, double maxLon, LatLngBounds bounds) {
        // Each corner is compared within 1e-4 degrees.
        assertEquals(minLat, bounds.southwest.latitude, 1e-4);
        assertEquals(minLon, bounds.southwest.longitude, 1e-4);
        assertEquals(maxLat, bounds.northeast.latitude, 1e-4);
        assertEquals(maxLon, bounds.northeast.longitude, 1e-4);
    }

    private static JSONObject post(String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(WebConstants.url("http://203.0.113.10:65000/api/") + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST with the JSON body.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter makes the whole body one token, so next() returns it in full; an
            // empty body throws NoSuchElementException.
            return JSON.parseObject(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
