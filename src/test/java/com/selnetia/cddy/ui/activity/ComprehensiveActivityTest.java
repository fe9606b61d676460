/*
 * Drives the combined observations screen: station markers on an AMap cluster overlay, filtered by
 * element, station type, city, county and hour. It also covers the radar and satellite loops, the
 * grid and colour-map overlays, the station dialog, the links to the time-series and table
 * screens, and recentring. The tests read the screen's state through field() on private members
 * such as overlay, playerAssistor, groundOverlay, colorMapGroundOverlay, aMap and pvTime. The
 * static helpers wait for a fresh overlay, check marker values, tap markers, read the dialog, turn
 * the time picker, step the player and record camera updates.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;
import com.selnetia.cddy.amap.cluster.Cluster;
import com.selnetia.cddy.amap.cluster.ClusterOverlay;
import com.selnetia.cddy.amap.cluster.TextElementItem;
import com.selnetia.cddy.util.ColorCardUtils;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.playerutil.PlayerAssistor;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ComprehensiveActivityTest extends AppTest {

    /**
     * Pattern of the map's time label; expected hours are formatted with it.
     */
    private static final String NOW = "yyyy年MM月dd日HH时";

    @Test
    public void stationValuesForOneHourByElementAreaTypeAndHour() {
        ComprehensiveActivity c = openMenu(login(startApp()), 0, "综合实况", ComprehensiveActivity.class);
        Map<String, TextElementItem> s = stations(c, null);
        // The default view is the national station type (the table test's stationType extra reads
        // nation), with 20 stations.
        assertEquals(20, s.size());
        assertShows(s, "pre1h");
        assertEquals("1小时降水实况数据(单位mm)", text(c, R.id.tv_map_title));
        // With no hour picked, the label shows the current clock hour.
        assertEquals("最新时间 " + DateUtil.format(System.currentTimeMillis(), NOW), text(c, R.id.tv_map_data_time));

        click(c.findViewById(R.id.form_tab_temp_rb));
        // Each change builds a new overlay; passing the previous map makes stations() wait for one
        // that holds none of the old items.
        assertShows(s = stations(c, s), "tem");
        click(c.findViewById(R.id.rb_live_tem_max));
        assertShows(s = stations(c, s), "temMax");
        assertEquals("最高温度实况数据(单位℃)", text(c, R.id.tv_map_title));

        pick(c.findViewById(R.id.sp_station_type), "区域站");
        assertEquals(14, (s = stations(c, s)).size());
        pick(c.findViewById(R.id.sp_county), "都江堰市");
        // The county filter leaves two regional stations, listed in marker order.
        assertEquals("[57101, 57102]", (s = stations(c, s)).keySet().toString());

        // The hour in the single-time field, read back as milliseconds so the neighbouring hours
        // can be computed.
        long hour = DateUtil.parseLongDate(text(c, R.id.et_single_time), "yyyy/MM/dd HH");
        click(c.findViewById(R.id.iv_prev_time));
        s = stations(c, s);
        // One step back is 3600000 ms earlier, e.g. 14:00 becomes 13:00, and shows in the records'
        // dateTime.
        assertEquals(DateUtil.format(hour - 3600000, "yyyy-MM-dd HH:00:00"), s.get("57101").getJson().getString("dateTime"));
        click(c.findViewById(R.id.iv_next_time));
        s = stations(c, s);
        // A second next, from the latest hour, leaves the field at hour: the time cannot pass the
        // latest.
        click(c.findViewById(R.id.iv_next_time));
        assertEquals(DateUtil.format(hour, "yyyy/MM/dd HH"), text(c, R.id.et_single_time));
        assertEquals("最新时间 " + DateUtil.format(hour, NOW), text(c, R.id.tv_map_data_time));

        pickHour(c, R.id.et_single_time, hour - 5 * 3600000);
        // Only waits for the new overlay; the map itself is not needed.
        stations(c, s);
        assertEquals("最新时间 " + DateUtil.format(hour - 5 * 3600000, NOW), text(c, R.id.tv_map_data_time));
    }

    @Test
    public void wholeOfAnotherCityHoldsNoneOfChengdusStations() {
        ComprehensiveActivity c = openMenu(startApp(), 0, "综合实况", ComprehensiveActivity.class);
        Map<String, TextElementItem> chengdu = stations(c, null);
        pick(c.findViewById(R.id.sp_city), "德阳市");
        await(() -> "暂无当前时次实况站点数据".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so the next wait needs a fresh toast, not the one already shown.
        ShadowToast.reset();
        pick(c.findViewById(R.id.sp_county), "全部");
        await(() -> "暂无当前时次实况站点数据".equals(ShadowToast.getTextOfLatestToast()));
        // The overlay is still there but holds no markers.
        assertTrue(markers(field(c, "overlay")).isEmpty());
        // the province's one county entry, 全部, is the whole province, not the city picked before
        pick(c.findViewById(R.id.sp_city), "四川省");
        Map<String, TextElementItem> province = stations(c, null);
        pick(c.findViewById(R.id.sp_county), "全部");
        // The whole province yields the same station numbers as Chengdu did.
        assertEquals(chengdu.keySet(), stations(c, province).keySet());
    }

    @Test
    public void anyPeriodAggregateHasNoPressureNorGrid() {
        ComprehensiveActivity c = openMenu(login(startApp()), 0, "综合实况", ComprehensiveActivity.class);
        Map<String, TextElementItem> s = stations(c, null);
        click(c.findViewById(R.id.rb_any_time));
        s = stations(c, s);
        assertShows(s, "pre1h");
        assertEquals("累计降水实况数据(单位mm)", text(c, R.id.tv_map_title));
        // For any period the label reads start - end, each field value rewritten from the field's
        // pattern into NOW.
        assertEquals(DateUtil.reformat(text(c, R.id.et_start_time), "yyyy/MM/dd HH", NOW) + " - "
                + DateUtil.reformat(text(c, R.id.et_end_time), "yyyy/MM/dd HH", NOW), text(c, R.id.tv_map_data_time));
        assertFalse(c.findViewById(R.id.form_tab_pressure_rb).isShown());
        tapStation(c, s.get("56187"));
        // Row 2, the first after name and number, is labelled for accumulated rainfall.
        assertEquals("累计降水", rows().get(2)[0]);

        click(c.findViewById(R.id.form_tab_temp_rb));
        s = stations(c, s);
        click(c.findViewById(R.id.rb_any_tem_min));
        assertShows(stations(c, s), "temMin");
        click(c.findViewById(R.id.cb_grid));
        // The grid overlay is refused for an any-period view, with a toast.
        assertEquals("任意时次无格点数据!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stationDetailOnTap() {
        ComprehensiveActivity c = openMenu(startApp(), 0, "综合实况", ComprehensiveActivity.class);
        TextElementItem wenjiang = stations(c, null).get("56187");
        tapStation(c, wenjiang);
        List<String[]> rows = rows();
        // Seven rows: name, station number, then the five rainfall windows in the order of names
        // and keys.
        assertEquals(7, rows.size());
        assertEquals("温江", rows.get(0)[1]);
        assertEquals("56187", rows.get(1)[1]);
        String[] names = {"1小时降水", "3小时降水", "6小时降水", "12小时降水", "24小时降水"};
        String[] keys = {"pre1h", "pre3h", "pre6h", "pre12h", "pre24h"};
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], rows.get(i + 2)[0]);
            assertEquals(wenjiang.getJson().getString(keys[i]), rows.get(i + 2)[1]);
        }
    }

    @Test
    public void radarLoopPlaysFrames() {
        ComprehensiveActivity c = openMenu(startApp(), 0, "综合实况", ComprehensiveActivity.class);
        await(() -> field(c, "playerAssistor") != null);
        // The radar image is drawn at 0.3 transparency over an area that contains a point in
        // central Chengdu.
        assertEquals(0.3f, ((GroundOverlay) field(c, "groundOverlay")).getTransparency(), 0.001);
        assertTrue(((GroundOverlay) field(c, "groundOverlay")).getBounds().contains(new LatLng(30.66, 104.07)));
        assertLoops(c);
    }

    @Test
    public void satelliteLoopPlaysFrames() {
        ComprehensiveActivity c = openMenu(startApp(), 0, "综合实况", ComprehensiveActivity.class);
        await(() -> field(c, "playerAssistor") != null);
        // Kept so the test can wait for the satellite's own player to replace it.
        Object radar = field(c, "playerAssistor");
        click(c.findViewById(R.id.cb_sate));
        await(() -> field(c, "playerAssistor") != radar);
        LatLngBounds b = ((GroundOverlay) field(c, "groundOverlay")).getBounds();
        assertEquals(15, b.southwest.latitude, 1e-4);
        assertEquals(140, b.northeast.longitude, 1e-4);
        assertLoops(c);
    }

    @Test
    public void gridImageWithItsColourCard() {
        ComprehensiveActivity c = openMenu(login(startApp()), 0, "综合实况", ComprehensiveActivity.class);
        stations(c, null);
        click(c.findViewById(R.id.cb_grid));
        await(() -> field(c, "colorMapGroundOverlay") != null);
        assertEquals(ColorCardUtils.pre1hTexts[0], card(c));
        Object pre = field(c, "colorMapGroundOverlay");
        click(c.findViewById(R.id.rb_grid_wind));
        // Switching to wind replaces the overlay, and the card's first label becomes 11.
        await(() -> field(c, "colorMapGroundOverlay") != pre && "11".equals(card(c)));
    }

    @Test
    public void colourMapWithItsColourCard() {
        ComprehensiveActivity c = openMenu(login(startApp()), 0, "综合实况", ComprehensiveActivity.class);
        stations(c, null);
        click(c.findViewById(R.id.cb_color_map));
        await(() -> field(c, "colorMapGroundOverlay") != null);
        assertEquals(29.976315, ((GroundOverlay) field(c, "colorMapGroundOverlay")).getBounds().southwest.latitude, 1e-4);
        assertTrue(c.findViewById(R.id.fl_color_card).isShown());
        assertEquals(ColorCardUtils.pre1hTexts[0], card(c));
    }

    @Test
    public void timeSeriesOfTheTappedStation() {
        ComprehensiveActivity c = openMenu(startApp(), 0, "综合实况", ComprehensiveActivity.class);
        tapStation(c, stations(c, null).get("56187"));
        click(c.findViewById(R.id.tv_index_map));
        // next() takes the started SequenceChartActivity; the station's details arrive as string
        // extras.
        Intent i = next(c, SequenceChartActivity.class).getIntent();
        assertEquals("56187", i.getStringExtra("stationNo"));
        assertEquals("温江", i.getStringExtra("showName"));
        assertEquals("30.75", i.getStringExtra("lat"));
        assertEquals("103.87", i.getStringExtra("lon"));
    }

    @Test
    public void tableOfTheShownAreaElementAndType() {
        ComprehensiveActivity c = openMenu(login(startApp()), 0, "综合实况", ComprehensiveActivity.class);
        Map<String, TextElementItem> s = stations(c, null);
        pick(c.findViewById(R.id.sp_county), "温江区");
        stations(c, s);
        click(c.findViewById(R.id.tv_chart_map));
        Intent i = next(c, FormStatisticsActivity.class).getIntent();
        // The county picked earlier travels as its area code.
        assertEquals("510115", i.getStringExtra("areaCode"));
        assertEquals("pre1h", i.getStringExtra("element"));
        assertEquals("nation", i.getStringExtra("stationType"));
    }

    @Test
    public void recentreFitsChengdu() throws Exception {
        ComprehensiveActivity c = openMenu(startApp(), 0, "综合实况", ComprehensiveActivity.class);
        List<CameraUpdate> moves = cameraMoves(field(c, "aMap"));
        click(c.findViewById(R.id.iv_position));
        // The last update handed to the map holds the bounds used to fit the view.
        LatLngBounds b = moves.get(moves.size() - 1).getCameraUpdateFactoryDelegate().bounds;
        assertEquals(30.091, b.southwest.latitude, 1e-6);
        assertEquals(102.993, b.southwest.longitude, 1e-6);
        assertEquals(31.421, b.northeast.latitude, 1e-6);
        assertEquals(104.893, b.northeast.longitude, 1e-6);
    }

    // ------------------------------------------------------------------ shared with ComprehensiveSimpleActivityTest

    /** Once a new station overlay (not the one of before) has put all its markers on the map: station number to item. */
    static Map<String, TextElementItem> stations(Activity a, Map<String, TextElementItem> before) {
        // One item of the earlier map marks the old overlay, because a fresh overlay's items will
        // not contain it; with null, any filled overlay will do.
        Object shown = before == null ? null : before.values().iterator().next();
        await(() -> {
            Object overlay = field(a, "overlay");
            List<?> items = overlay == null ? null : (List<?>) field(overlay, "mClusterItems");
            // Ready once the overlay has items, none of them the old one, and has added as many
            // markers as it has items.
            return items != null && !items.isEmpty() && !items.contains(shown) && markers(overlay).size() == items.size();
        });
        Map<String, TextElementItem> s = new LinkedHashMap<>();
        for (Marker m : markers(field(a, "overlay"))) {
            for (Object item : ((Cluster<?>) m.getObject()).getClusterItems()) {
                // Keyed by stationNo; LinkedHashMap keeps marker order, which the keySet
                // assertions depend on.
                s.put(((TextElementItem) item).getJson().getString("stationNo"), (TextElementItem) item);
            }
        }
        return s;
    }

    /** Every marker shows the record's value of the element to one decimal (km for vis), blank for 0 or missing. */
    static void assertShows(Map<String, TextElementItem> s, String element) {
        for (TextElementItem item : s.values()) {
            assertEquals(element, item.getType());
            double v = item.getJson().getDouble(element);
            // A value of 0, or 99999 and above, counts as missing and must show blank.
            if (v == 0 || v >= 99999) {
                assertEquals("", item.getValue());
            } else {
                // vis is compared in km, e.g. 12000 becomes 12; the 0.051 tolerance allows for
                // rounding to one decimal.
                assertEquals(element.contains("vis") ? v / 1000 : v, Double.parseDouble(item.getValue()), 0.051);
            }
        }
    }

    static List<Marker> markers(Object overlay) {
        // The copy is taken while holding the overlay's monitor, so callers iterate a snapshot.
        synchronized (overlay) {
            return new ArrayList<>(field(overlay, "mAddMarkers"));
        }
    }

    /** Taps the station's marker: AMap hands the marker to the overlay's click listener. */
    static void tapStation(Activity a, TextElementItem station) {
        ClusterOverlay<?> overlay = field(a, "overlay");
        for (Marker m : markers(overlay)) {
            if (((Cluster<?>) m.getObject()).getClusterItems().contains(station)) {
                // Calls the listener directly with the marker, as AMap would on a tap.
                overlay.onMarkerClick(m);
                return;
            }
        }
        throw new AssertionError("no marker for the station");
    }

    /** The rows (label, value) of the station dialog on screen. */
    static List<String[]> rows() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog must still be on screen.
        assertTrue(d.isShowing());
        List<String[]> rows = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) ((RecyclerView) d.findViewById(R.id.dialog_rc)).getAdapter()).getData()) {
            // Each adapter item's toString holds label and value split by a slash.
            rows.add(row.toString().split("/"));
        }
        return rows;
    }

    /** Taps the time field, turns the picker's wheels to the hour and confirms. */
    static void pickHour(Activity a, int fieldId, long millis) {
        click(a.findViewById(fieldId));
        // The click above opened the picker; its dialog comes from the screen's pvTime field.
        Dialog d = ((TimePickerView) field(a, "pvTime")).getDialog();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(millis);
        // Calendar months count from 0, so adding 1 gives the month wheel's 1 to 12.
        int[] values = {t.get(Calendar.YEAR), t.get(Calendar.MONTH) + 1, t.get(Calendar.DAY_OF_MONTH), t.get(Calendar.HOUR_OF_DAY)};
        // The first NumberPicker's parent holds the year, month, day and hour wheels in that
        // order.
        LinearLayout wheels = (LinearLayout) ((NumberPicker) find(d.getWindow().getDecorView(), NumberPicker.class)).getParent();
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) wheels.getChildAt(i)).setValue(values[i]);
        }
        text(d.getWindow().getDecorView(), "确定").performClick();
    }

    /** Advances the frame player one frame at a time, then pauses it and steps a frame by hand. */
    static void assertLoops(Activity a) {
        SeekBar bar = a.findViewById(R.id.seek_bar);
        TextView time = a.findViewById(R.id.tv_seekbar_time);
        assertTrue(bar.getMax() >= 9);
        PlayerAssistor player = field(a, "playerAssistor");
        assertTrue(player.isPlaying());
        // idleFor moves the main looper's clock on a second and runs the frame ticks due in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int frame = bar.getProgress();
        String shown = time.getText().toString();
        // The time label is shaped like 05/12 14:30.
        assertTrue(shown, shown.matches("\\d\\d/\\d\\d \\d\\d:\\d\\d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One more second advances the player exactly one frame.
        assertEquals(frame + 1, bar.getProgress());
        assertFalse(shown.equals(time.getText().toString()));
        click(a.findViewById(R.id.iv_play_img));
        assertFalse(player.isPlaying());
        click(a.findViewById(R.id.iv_next_img));
        // After the pause each tap on next moves one frame, and the first lands on 1 whatever
        // frame was playing.
        assertEquals(1, bar.getProgress());
        click(a.findViewById(R.id.iv_next_img));
        assertEquals(2, bar.getProgress());
    }

    /** The first label of the colour card on screen. */
    static String card(Activity a) {
        ViewGroup card = a.findViewById(R.id.fl_color_card);
        // No card yet gives null, so wait conditions can compare without failing.
        if (card.getChildCount() == 0) {
            return null;
        }
        // The first label inside the first card child's ll_text.
        return ((TextView) ((ViewGroup) card.getChildAt(0).findViewById(R.id.ll_text)).getChildAt(0)).getText().toString();
    }

    /** Records the camera updates the code hands to the map (AMap applies none without a GL surface). */
    static List<CameraUpdate> cameraMoves(AMap map) throws Exception {
        // Swaps AMap's private mapDelegate for a proxy that records each call whose name has
        // Camera in it and whose first argument is a CameraUpdate, then forwards every call to the
        // real delegate.
        Field f = AMap.class.getDeclaredField("mapDelegate");
        f.setAccessible(true);
        Object real = f.get(map);
        List<CameraUpdate> moves = new ArrayList<>();
        f.set(map, Proxy.newProxyInstance(real.getClass().getClassLoader(), new Class<?>[]{IAMapDelegate.class}, (p, m, args) -> {
            if (m.getName().contains("Camera") && args != null && args[0] instanceof CameraUpdate) {
                moves.add((CameraUpdate) args[0]);
            }
            try {
                return m.invoke(real, args);
            } catch (InvocationTargetException e) {
                // Rethrows the delegate's own exception instead of the reflection wrapper.
                throw e.getCause();
            }
        }));
        // The list keeps filling as later map calls pass through the proxy.
        return moves;
    }

}
