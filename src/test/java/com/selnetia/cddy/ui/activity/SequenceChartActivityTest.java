/*
 * Tests the sequence-chart screen reached by tapping 时序图 on the home tab's map card, which every
 * test opens through fromHome. The latest-observation test checks only the shape of each value,
 * since the numbers depend on the hour the back end answers for. The other tests read the bar or
 * line chart's data by reflection through sets. They detect a reload by a change of data object
 * rather than of content. values turns the current element and every bar value into one string, so
 * the search test can tell one station's series from another.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

public class SequenceChartActivityTest extends AppTest {

    @Test
    public void latestObservationAtThePoint() {
        SequenceChartActivity s = fromHome();
        assertEquals("成都市 气象监测预警中心", text(s, R.id.tv_title));
        // The now-live label shows "-" until the observation has arrived, so waiting for any other
        // text is waiting for the first answer.
        await(() -> !"-".equals(text(s, R.id.sequence_chart_now_live_tv)));
        assertTrue(text(s, R.id.sequence_chart_now_live_tv).matches("\\d\\d-\\d\\d \\d\\d:00"));
        assertTrue(text(s, R.id.sequence_chart_temperature_tv).matches("-?\\d+\\.\\d℃"));
        assertTrue(text(s, R.id.sequence_chart_now_rain_tv).matches("\\d+\\.\\dmm"));
        assertTrue(text(s, R.id.sequence_chart_humidity_tv).matches("\\d+%"));
        assertTrue(text(s, R.id.sequence_chart_pressure_tv).matches("\\d+hPa"));
        assertTrue(text(s, R.id.sequence_chart_visibility_tv).matches("\\d+(\\.\\d)?km"));
        // A non-digit run for the wind direction comes first, then the speed, as in a direction
        // word followed by 2.3m/s.
        assertTrue(text(s, R.id.sequence_chart_now_wind_tv).matches("\\D+[\\d.]+m/s"));
    }

    @Test
    public void liveThenForecastSeriesAsBarsOrLines() {
        SequenceChartActivity s = fromHome();
        // Live from 00:00 to this hour, forecast after it; the live set runs on to the first forecast hour.
        int live = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1;
        List<IDataSet> bars = sets(s, R.id.bar_chart, "barData");
        assertEquals(2, bars.size());
        // The live set holds hours 00 up to this hour plus one more entry at the first forecast
        // hour. At 14:xx, for example, live is 15 and the set has 16 entries.
        assertEquals(live + 1, bars.get(0).getEntryCount());
        assertEquals(Color.BLUE, bars.get(0).getColor(0));
        // The forecast set starts at x = live, the same x as the live set's extra last entry, so
        // the two series meet without a gap.
        assertEquals(live, (int) bars.get(1).getEntryForIndex(0).getX());
        // With x counting hours from today's 00:00, the last forecast x of 47 is tomorrow's 23:00,
        // which the forecast label's 23时 ending matches.
        assertEquals(47, (int) bars.get(1).getEntryForIndex(bars.get(1).getEntryCount() - 1).getX());
        assertEquals(Color.parseColor("#FF9233"), bars.get(1).getColor(0));
        assertTrue(text(s, R.id.tv_live_time).matches("\\d\\d月\\d\\d日00时 至 \\d\\d月\\d\\d日\\d\\d时"));
        assertTrue(text(s, R.id.tv_forecast_time).endsWith("日23时"));

        s.findViewById(R.id.rb_wind).performClick();
        // Compared by reference: the activity gives the chart a new data object when the wind
        // series arrives, so != sees the reload even if the values happened to match.
        await(() -> sets(s, R.id.bar_chart, "barData") != bars);
        s.findViewById(R.id.rb_line).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.line_chart).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.bar_chart).getVisibility());
        List<IDataSet> lines = sets(s, R.id.line_chart, "lineData");
        // Wind points carry their direction arrows.
        assertNotNull(lines.get(0).getEntryForIndex(0).getIcon());
    }

    @Test
    public void searchedStationStaysForLaterRequests() {
        SequenceChartActivity s = fromHome();
        // This object is kept only so the next wait can see the temperature data replace it.
        List<IDataSet> rain = sets(s, R.id.bar_chart, "barData");
        s.findViewById(R.id.rb_temp).performClick();
        await(() -> sets(s, R.id.bar_chart, "barData") != rain);
        // The temperature series of the station the screen opened on, to be told apart from the
        // searched one later.
        String here = values(s);
        search(s, "温江");
        // The first search opens the result dialog. Its list is captured here and must be the one
        // the second search refills, or the wait below never sees 简阳.
        await(() -> ShadowDialog.getLatestDialog() != null);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rc);
        search(s, "简阳");
        // The list can still hold earlier rows for a moment, so the wait needs both a single row
        // and its text.
        await(() -> list.getChildCount() == 1 && ((TextView) list.getChildAt(0)
                .findViewById(R.id.item_search_data_list_content_tv)).getText().toString().equals("简阳"));
        assertEquals("简阳", ((TextView) list.getChildAt(0).findViewById(R.id.item_search_data_list_content_tv)).getText().toString());
        list.getChildAt(0).performClick();
        // A different values string means the picked station's series has replaced the first one.
        await(() -> !values(s).equals(here));
        assertEquals("56287", field(s, "stationNo"));
        assertEquals("简阳", text(s, R.id.tv_title));
        String there = values(s);
        List<IDataSet> before = sets(s, R.id.bar_chart, "barData");
        // The refresh button asks again. The same values after the reload show the request still
        // uses the searched station, not the one the screen opened on.
        s.findViewById(R.id.fl_refresh).performClick();
        await(() -> sets(s, R.id.bar_chart, "barData") != before);
        assertEquals(there, values(s));
    }

    @Test
    public void searchWithoutMatchToasts() {
        SequenceChartActivity s = fromHome();
        search(s, "火星");
        // A search with no matching station ends in this toast.
        await(() -> "无查询结果".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps 时序图 on the home tab's map card. */
    private static SequenceChartActivity fromHome() {
        MainNewActivity main = startApp();
        main.findViewById(R.id.tv_index_map).performClick();
        SequenceChartActivity s = next(main, SequenceChartActivity.class);
        // Returns only once the bar chart has data, so every test starts from a drawn chart.
        await(() -> sets(s, R.id.bar_chart, "barData") != null);
        return s;
    }

    /** Types into the search box and presses Enter. */
    private static void search(SequenceChartActivity s, String text) {
        EditText box = s.findViewById(R.id.form_search_et);
        box.setText(text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** The element and the values of every bar the activity gave the chart. */
    private static String values(SequenceChartActivity s) {
        // The cast makes String.valueOf pick its Object overload. With the generic field result,
        // the char[] overload would be chosen and the String element would fail to cast.
        StringBuilder sb = new StringBuilder(String.valueOf((Object) field(s, "element")));
        for (IDataSet set : sets(s, R.id.bar_chart, "barData")) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                sb.append(',').append(set.getEntryForIndex(i).getY());
            }
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static List<IDataSet> sets(SequenceChartActivity s, int chart, String data) {
        // The chart's data field stays null until the activity first fills it. null is passed on
        // so the wait in fromHome can poll on it.
        ChartData<?> d = (ChartData<?>) field(s.findViewById(chart), data);
        return d == null ? null : (List<IDataSet>) d.getDataSets();
    }
}
