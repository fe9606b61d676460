/*
 * Tests the statistics table opened from the home tab's map card. They cover columns per element,
 * station search, header sorting, the row detail dialog, city and county filters, and the table
 * opened from the 综合实况 map, which keeps that map's area. Header and row reading, and the order
 * check, come from DataSearchActivityTest, so rows are JSON arrays checked by column index.
 */
package com.selnetia.cddy.ui.activity;

import static com.selnetia.cddy.ui.activity.DataSearchActivityTest.assertSorted;
import static com.selnetia.cddy.ui.activity.DataSearchActivityTest.header;
import static com.selnetia.cddy.ui.activity.DataSearchActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FormStatisticsActivityTest extends AppTest {

    @Test
    public void latestValuesTableFromHome() {
        FormStatisticsActivity f = fromHome();
        assertEquals("[站名, 1H, 3H, 6H, 12H, 24H]", header(f));
        // The data time label is a date and an hour with no minutes.
        assertTrue(text(f, R.id.form_datatime_tv).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d"));
        // cdqx may see nation, region and assessment stations: all 40 of Chengdu.
        assertEquals(40, rows(f).size());
        f.findViewById(R.id.form_tab_temp_rb).performClick();
        assertEquals("[站名, 气温, 最高温度, 最低温度]", header(f));
        // Column 2 must be a plain number, with an optional minus sign.
        assertTrue(rows(f).get(0).getString(2).matches("-?[\\d.]+"));
    }

    @Test
    public void searchByStationNumberOrName() {
        FormStatisticsActivity f = fromHome();
        EditText search = f.findViewById(R.id.form_search_et);
        search.setText("56187");
        // The search action runs the filter at once; the rows are checked without waiting.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, rows(f).size());
        assertEquals("温江", rows(f).get(0).getString(1));
        search.setText("山");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 青城山, 龙门山, 西岭雪山, 天台山, 鸡冠山, 龙泉山, 凤凰山
        assertEquals(7, rows(f).size());
    }

    @Test
    public void headerSortsUpThenDown() {
        FormStatisticsActivity f = fromHome();
        f.findViewById(R.id.form_tab_temp_rb).performClick();
        // Child 1 of the header is the 气温 column, which sorts on row column 2.
        TextView tem = (TextView) ((LinearLayout) f.findViewById(R.id.form_header_ll)).getChildAt(1);
        tem.performClick();
        // The first tap sorts ascending and marks the header with ↑; a second tap turns the order
        // and the mark.
        assertEquals("气温↑", tem.getText().toString());
        assertSorted(rows(f), 2, 1);
        tem.performClick();
        assertEquals("气温↓", tem.getText().toString());
        assertSorted(rows(f), 2, -1);
        // names are no numbers: a tap on 站名 leaves the table as it is
        TextView name = (TextView) ((LinearLayout) f.findViewById(R.id.form_header_ll)).getChildAt(0);
        name.performClick();
        assertEquals("站名", name.getText().toString());
        assertSorted(rows(f), 2, -1);
    }

    @Test
    public void rowOpensStationDetail() {
        FormStatisticsActivity f = fromHome();
        JSONArray row = rows(f).get(0);
        RecyclerView table = f.findViewById(R.id.form_rv);
        await(() -> table.getChildCount() > 0);
        table.getChildAt(0).performClick();
        View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        settle(100);
        text(detail, "站号");
        // Columns 0 and 1 of the row, the station number and name, must both appear in the dialog.
        text(detail, row.getString(0));
        text(detail, row.getString(1));
        text(detail, "1H");
    }

    @Test
    public void wholeCountyListOfACityIsThatCityOnly() {
        FormStatisticsActivity f = fromHome();
        pick(f, R.id.sp_city, "自贡市");
        // 自贡市 has no stations in the test data, and picking 全部 counties keeps the table empty
        // instead of widening it to all cities.
        assertEquals(0, rows(f).size());
        pick(f, R.id.sp_county, "全部");
        assertEquals(0, rows(f).size());
        pick(f, R.id.sp_city, "成都市");
        pick(f, R.id.sp_county, "全部");
        // Going back to 成都市 with 全部 counties restores all 40 stations.
        assertEquals(40, rows(f).size());
    }

    @Test
    public void tableFromTheMapShowsTheMapsArea() {
        ComprehensiveActivity map = openMenu(login(startApp()), 0, "综合实况", ComprehensiveActivity.class);
        // The county picked on the map carries over, so the table lists only 温江.
        pick(map.findViewById(R.id.sp_county), "温江区");
        map.findViewById(R.id.tv_chart_map).performClick();
        FormStatisticsActivity f = next(map, FormStatisticsActivity.class);
        await(() -> !rows(f).isEmpty());
        assertEquals(1, rows(f).size());
        assertEquals("温江", rows(f).get(0).getString(1));
    }

    /** Logs in as cdqx and taps 统计表 on the home tab's map card. */
    private static FormStatisticsActivity fromHome() {
        MainNewActivity main = login(startApp());
        main.findViewById(R.id.tv_chart_map).performClick();
        FormStatisticsActivity f = next(main, FormStatisticsActivity.class);
        await(() -> !rows(f).isEmpty());
        return f;
    }

    /** Opens the spinner's list, taps the entry and waits for the screen's reply. */
    private static void pick(FormStatisticsActivity f, int spinner, String entry) {
        pick(f.findViewById(spinner), entry);
        // The latest dialog is taken right after the pick; once it is hidden, the screen's reply
        // has arrived.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
    }
}
