/*
 * Tests for the 数据查询 statistics table. They cover the columns and rows per element and time type,
 * sort order, the summary tip, the row detail dialog and a city with no stations. header, rows and
 * assertSorted are package-visible so FormStatisticsActivityTest can share them. rows reads the
 * table adapter's data list, so checks go by column index into each row's JSON array, not by the
 * text drawn on screen.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class DataSearchActivityTest extends AppTest {

    @Test
    public void stationStatisticsByHourAndByDay() {
        DataSearchActivity s = open();
        assertEquals("[站名, 降水, 最大小时雨强, 雨强出现时间]", header(s));
        // The default query returns 20 stations.
        assertEquals(20, rows(s).size());

        // A station type is only stored; the element switch runs the query with it.
        pick(s.findViewById(R.id.sp_station), "区域站");
        s.findViewById(R.id.rb_temp).performClick();
        await(() -> rows(s).size() == 14);
        assertEquals("[站名, 最低温度, 最高温度, 平均温度]", header(s));
        // Column 2 of each row must not rise from one row to the next, the default descending
        // order.
        assertSorted(rows(s), 2, -1);
        pick(s.findViewById(R.id.sp_sort_type), "顺序");
        // Reordering happens after the pick, so the test waits for the first of the 14 rows to be
        // no larger than the last before checking the whole order.
        await(() -> Double.parseDouble(rows(s).get(0).getString(2)) <= Double.parseDouble(rows(s).get(13).getString(2)));
        assertSorted(rows(s), 2, 1);

        pick(s.findViewById(R.id.sp_time_type), "日值");
        // With 日值 picked, the start-time text shrinks to 10 characters.
        assertEquals(10, ((TextView) s.findViewById(R.id.et_start_time)).length());
        // Column 4 of the first row must then contain ':', which a time value shows.
        await(() -> "[站名, 降水, 最大日值雨强, 最大日值时间]".equals(header(s)) && rows(s).get(0).getString(4).contains(":"));
    }

    @Test
    public void summarySentenceForTheQuery() {
        DataSearchActivity s = open();
        TextView tip = s.findViewById(R.id.tv_tip);
        await(() -> tip.isShown() && tip.getText().toString().contains("所选区域20个站"));
    }

    @Test
    public void rowOpensStationDetail() {
        DataSearchActivity s = open();
        // Column 1 holds the station name, which the detail dialog must show.
        String name = rows(s).get(0).getString(1);
        RecyclerView table = s.findViewById(R.id.form_rv);
        await(() -> table.getChildCount() > 0);
        table.getChildAt(0).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        // The dialog gets time to lay out before its text is looked up.
        settle(100);
        text(detail.getWindow().getDecorView(), "站名");
        text(detail.getWindow().getDecorView(), name);
        text(detail.getWindow().getDecorView(), "最大小时雨强");
    }

    @Test
    public void cityWithoutStationsToastsAndClearsTable() {
        DataSearchActivity s = open();
        pick(s.findViewById(R.id.sp_city), "自贡市");
        await(() -> "暂无此站统计表数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(s).isEmpty());
    }

    /** Logs in as cdqx, then taps 数据查询 in the monitor tab's menu, as a user does. */
    private static DataSearchActivity open() {
        DataSearchActivity s = openMenu(login(startApp()), 0, "数据查询", DataSearchActivity.class);
        assertEquals("数据查询", text(s, R.id.tv_title));
        await(() -> rows(s).size() > 0);
        return s;
    }

    /** The table's column names, as [a, b, ...] (shared with FormStatisticsActivityTest). */
    static String header(Activity s) {
        LinearLayout header = s.findViewById(R.id.form_header_ll);
        StringBuilder sb = new StringBuilder();
        // The first child opens with "[" and each later one with ", ", so 站名 and 降水 give "[站名,
        // 降水]".
        for (int i = 0; i < header.getChildCount(); i++) {
            sb.append(sb.length() == 0 ? "[" : ", ").append(((TextView) header.getChildAt(i)).getText());
        }
        return sb.append("]").toString();
    }

    /**
     * sign 1 asks for ascending order and -1 for descending, and equal neighbours pass either way:
     * for a=3, b=5, sign -1 gives -2 and fails. Fewer than two rows always pass, and a non-numeric
     * cell throws NumberFormatException.
     */
    static void assertSorted(List<JSONArray> rows, int column, int sign) {
        for (int i = 1; i < rows.size(); i++) {
            double a = Double.parseDouble(rows.get(i - 1).getString(column)), b = Double.parseDouble(rows.get(i).getString(column));
            assertTrue(rows.toString(), sign * (b - a) >= 0);
        }
    }

    @SuppressWarnings("unchecked")
    static List<JSONArray> rows(Activity s) {
        RecyclerView table = s.findViewById(R.id.form_rv);
        return ((BaseQuickAdapter<JSONArray, ?>) table.getAdapter()).getData();
    }
}
