/*
 * Tests the warning list reached from the warning map's 列表 button. The list is refiltered by type,
 * level, department and date through its search panel. rows reads the titles of the row views the
 * RecyclerView currently holds, and it and openWarningList are also used by
 * WarnContentActivityTest. Every check waits on rows, because each filter change reloads the list
 * from the back end.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class WarnSignalActivityTest extends AppTest {

    @Test
    public void searchesByTypeLevelAndDepartment() {
        WarnSignalActivity list = openWarningList();
        // The last 10 days of the city's own warnings (市级).
        await(() -> rows(list).equals("[暴雨黄色预警, 霾黄色预警]"));

        // Each search starts by opening the search panel again, where the type and level pickers
        // and the department choice live.
        click(list.findViewById(R.id.tv_warn_search));
        pick(list.findViewById(R.id.sp_type), "霾");
        pick(list.findViewById(R.id.sp_level), "黄色");
        click(list.findViewById(R.id.warn_list_search_bt));
        await(() -> rows(list).equals("[霾黄色预警]"));

        click(list.findViewById(R.id.tv_warn_search));
        pick(list.findViewById(R.id.sp_type), "全部");
        pick(list.findViewById(R.id.sp_level), "蓝色");
        // No search button is tapped after this: picking the county department alone brings the
        // county warnings.
        list.findViewById(R.id.warn_list_department_type_county_rb).performClick();
        await(() -> rows(list).equals("[大风蓝色预警, 暴雨蓝色预警]"));
        TextView when = list.findViewById(R.id.item_warn_list_time_tv);
        // Only the first row's time view is found. Its first six characters are the issuing
        // office.
        assertEquals("温江区气象台", when.getText().toString().substring(0, 6));
    }

    @Test
    public void datesWithoutWarningsShowTheEmptyToast() {
        WarnSignalActivity list = openWarningList();
        // Waiting for the first non-empty list means the later empty check reflects the date
        // search, not a list that had not loaded yet.
        await(() -> !rows(list).equals("[]"));

        click(list.findViewById(R.id.tv_warn_search));
        lastYear(list, R.id.warn_list_search_start_time_et);
        lastYear(list, R.id.warn_list_search_end_time_et);
        click(list.findViewById(R.id.warn_list_search_bt));

        // The toast is checked first, then the list, which must also drop its rows rather than
        // keep the earlier ones.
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
        // Only the row views currently laid out are read, which are all the rows for these short
        // lists.
        RecyclerView rv = list.findViewById(R.id.rv_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.item_warn_list_title_tv)).getText().toString());
        }
        return titles.toString();
    }

    /** Taps the date field and picks the same day a year earlier. */
    private static void lastYear(WarnSignalActivity list, int field) {
        click(list.findViewById(field));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first NumberPicker found in the date dialog is taken as the year; stepping it down
        // by one keeps the month and day.
        NumberPicker year = find(picker, NumberPicker.class);
        year.setValue(year.getValue() - 1);
        text(picker, "确定").performClick();
    }
}
