package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class WarnSignalActivityTest extends AppTest {

    @Test
    public void searchesByTypeLevelAndDepartment() {
        WarnSignalActivity list = openWarningList();
        // The last 10 days of the city's own warnings (市级).
        await(() -> rows(list).equals("[暴雨黄色预警, 霾黄色预警]"));

        tap(list, R.id.tv_warn_search);
        pick(list.findViewById(R.id.sp_type), "霾");
        pick(list.findViewById(R.id.sp_level), "黄色");
        tap(list, R.id.warn_list_search_bt);
        await(() -> rows(list).equals("[霾黄色预警]"));

        tap(list, R.id.tv_warn_search);
        pick(list.findViewById(R.id.sp_type), "全部");
        pick(list.findViewById(R.id.sp_level), "蓝色");
        list.findViewById(R.id.warn_list_department_type_county_rb).performClick();
        await(() -> rows(list).equals("[大风蓝色预警, 暴雨蓝色预警]"));
        TextView when = list.findViewById(R.id.item_warn_list_time_tv);
        assertEquals("温江区气象台", when.getText().toString().substring(0, 6));
    }

    @Test
    public void datesWithoutWarningsShowTheEmptyToast() {
        WarnSignalActivity list = openWarningList();
        await(() -> !rows(list).equals("[]"));

        tap(list, R.id.tv_warn_search);
        lastYear(list, R.id.warn_list_search_start_time_et);
        lastYear(list, R.id.warn_list_search_end_time_et);
        tap(list, R.id.warn_list_search_bt);

        await(() -> "暂无预警数据!".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> rows(list).equals("[]"));
    }

    /** The warning list as the warning map's 列表 button opens it. */
    static WarnSignalActivity openWarningList() {
        WarnSignalGisActivity gis = WarnSignalGisActivityTest.openWarningMap();
        gis.findViewById(R.id.warn_gis_more_rl).performClick();
        return next(gis, WarnSignalActivity.class);
    }

    /** The titles of the rows the list shows. */
    static String rows(WarnSignalActivity list) {
        RecyclerView rv = list.findViewById(R.id.rv_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.item_warn_list_title_tv)).getText().toString());
        }
        return titles.toString();
    }

    /** A tap on a view the screen binds, a frame apart from the next (the bindings drop taps in one frame). */
    private static void tap(WarnSignalActivity list, int id) {
        list.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the spinner's list and taps the item. */
    private static void pick(View spinner, String item) {
        spinner.performClick();
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        ListAdapter items = popup.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(items.getItem(i))) {
                popup.performItemClick(i);
                return;
            }
        }
        fail("no " + item + " to pick");
    }

    /** Taps the date field and picks the same day a year earlier. */
    private static void lastYear(WarnSignalActivity list, int field) {
        tap(list, field);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker year = wheel(picker);
        year.setValue(year.getValue() - 1);
        text(picker, "确定").performClick();
    }

    /** The first wheel (the year) under the view. */
    private static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
