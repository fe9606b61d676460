package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.List;

public class FormStatisticsActivityTest extends AppTest {

    @Test
    public void latestValuesTableFromHome() {
        FormStatisticsActivity f = fromHome();
        assertEquals("[站名, 1H, 3H, 6H, 12H, 24H]", header(f));
        assertTrue(text(f, R.id.form_datatime_tv).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d"));
        // cdqx may see nation, region and assessment stations: all 40 of Chengdu.
        assertEquals(40, rows(f).size());
        f.findViewById(R.id.form_tab_temp_rb).performClick();
        assertEquals("[站名, 气温, 最高温度, 最低温度]", header(f));
        assertTrue(rows(f).get(0).getString(2).matches("-?[\\d.]+"));
    }

    @Test
    public void searchByStationNumberOrName() {
        FormStatisticsActivity f = fromHome();
        EditText search = f.findViewById(R.id.form_search_et);
        search.setText("56187");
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
        TextView tem = (TextView) ((LinearLayout) f.findViewById(R.id.form_header_ll)).getChildAt(1);
        tem.performClick();
        assertEquals("气温↑", tem.getText().toString());
        assertSorted(rows(f), 1);
        tem.performClick();
        assertEquals("气温↓", tem.getText().toString());
        assertSorted(rows(f), -1);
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
        text(detail, row.getString(0));
        text(detail, row.getString(1));
        text(detail, "1H");
    }

    @Test
    public void wholeCountyListOfACityIsThatCityOnly() {
        FormStatisticsActivity f = fromHome();
        pick(f, R.id.sp_city, "自贡市");
        assertEquals(0, rows(f).size());
        pick(f, R.id.sp_county, "全部");
        assertEquals(0, rows(f).size());
        pick(f, R.id.sp_city, "成都市");
        pick(f, R.id.sp_county, "全部");
        assertEquals(40, rows(f).size());
    }

    @Test
    public void tableFromTheMapShowsTheMapsArea() {
        MainNewActivity main = login();
        ((RadioGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(0).performClick();
        await(() -> find(main.getWindow().getDecorView(), "综合实况") != null);
        tapItem(text(main.getWindow().getDecorView(), "综合实况"));
        ComprehensiveActivity map = next(main, ComprehensiveActivity.class);
        pick(map, R.id.sp_county, "温江区");
        map.findViewById(R.id.tv_chart_map).performClick();
        FormStatisticsActivity f = next(map, FormStatisticsActivity.class);
        await(() -> !rows(f).isEmpty());
        assertEquals(1, rows(f).size());
        assertEquals("温江", rows(f).get(0).getString(1));
    }

    /** Logs in as cdqx and taps 统计表 on the home tab's map card. */
    private static FormStatisticsActivity fromHome() {
        MainNewActivity main = login();
        main.findViewById(R.id.tv_chart_map).performClick();
        FormStatisticsActivity f = next(main, FormStatisticsActivity.class);
        await(() -> !rows(f).isEmpty());
        return f;
    }

    private static MainNewActivity login() {
        MainNewActivity main = startApp();
        main.findViewById(R.id.main_top_slogn_tv).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_input_acount)).setText("cdqx");
        ((EditText) login.findViewById(R.id.et_input_password)).setText("Cdqx@2021");
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        return main;
    }

    private static void tapItem(View item) {
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) item.getParent();
        grid.performItemClick(item, grid.getPositionForView(item), 0);
    }

    /** Opens the spinner's list, taps the entry and, for this screen, waits for the reply. */
    private static void pick(Activity a, int spinner, String entry) {
        a.findViewById(spinner).performClick();
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        ListAdapter list = popup.getListView().getAdapter();
        for (int i = 0; i < list.getCount(); i++) {
            if (entry.equals(list.getItem(i))) {
                popup.performItemClick(i);
                if (a instanceof FormStatisticsActivity) {
                    Dialog loading = ShadowDialog.getLatestDialog();
                    await(() -> !loading.isShowing());
                }
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String header(FormStatisticsActivity f) {
        LinearLayout header = f.findViewById(R.id.form_header_ll);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < header.getChildCount(); i++) {
            sb.append(sb.length() == 0 ? "[" : ", ").append(((TextView) header.getChildAt(i)).getText());
        }
        return sb.append("]").toString();
    }

    /** Column 2 (the first value) in order; "-" and missing values may only come last. */
    private static void assertSorted(List<JSONArray> rows, int sign) {
        for (int i = 1; i < rows.size(); i++) {
            double a = Double.parseDouble(rows.get(i - 1).getString(2)), b = Double.parseDouble(rows.get(i).getString(2));
            assertTrue(rows.toString(), sign * (b - a) >= 0);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<JSONArray> rows(FormStatisticsActivity f) {
        RecyclerView table = f.findViewById(R.id.form_rv);
        return ((BaseQuickAdapter<JSONArray, ?>) table.getAdapter()).getData();
    }
}
