/*
 * Opens the weather-chart screen as its menu item does and checks one day's charts as the element,
 * hour and date change. assertShows waits for the screen to settle on the asked hour. It then
 * checks that every entry of the activity's data list has the element's type and a matching hour
 * button label. Last, it compares the shown picture pixel by pixel with the image the back end
 * serves for the checked chart.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.util.DateUtil;

import org.junit.Test;

import java.util.List;

public class WeatherImageActivityTest extends AppTest {

    @Test
    public void chartsOfADayByElementAndHour() throws Exception {
        WeatherImageActivity charts = openWithMenuExtras(WeatherImageActivity.class, "202101051105351", "天气形势", "Weather charts");
        assertEquals("天气形势", text(charts, R.id.tv_title));
        // The screen opens on the day five days before today, in yyyy/MM/dd form.
        String day = DateUtil.format(DateUtil.addDays(System.currentTimeMillis(), -5), "yyyy/MM/dd");
        assertEquals(day, text(charts, R.id.et_single_time));
        // 地面 (surface) charts of five days ago, one hour button each, the first shown
        assertShows(charts, "地面", day, 0);

        RadioGroup hours = charts.findViewById(R.id.rg_item);
        // The fourth hour button, so assertShows must then find index 3 checked.
        hours.getChildAt(3).performClick();
        assertShows(charts, "地面", day, 3);

        charts.findViewById(R.id.rb_image_500).performClick();
        assertShows(charts, "500hPa", day, 0);

        // The previous-day arrow steps the date back one day and reloads the charts for it.
        charts.findViewById(R.id.iv_prev_time).performClick();
        String before = DateUtil.format(DateUtil.addDays(System.currentTimeMillis(), -6), "yyyy/MM/dd");
        assertEquals(before, text(charts, R.id.et_single_time));
        assertShows(charts, "500hPa", before, 0);
    }

    /** The element's charts of the day on the hour buttons, and the one of the checked hour on screen. */
    private static void assertShows(WeatherImageActivity charts, String element, String day, int hour) throws Exception {
        RadioGroup hours = charts.findViewById(R.id.rg_item);
        // The hour buttons' ids are their positions, so the checked id equals the chart's index.
        // The date check keeps an earlier day's list from passing.
        await(() -> hours.getCheckedRadioButtonId() == hour && ((List<?>) field(charts, "data")).size() == hours.getChildCount()
                && text(charts, R.id.tv_img_time).startsWith(day.replaceFirst("(\\d+)/(\\d+)/(\\d+)", "$1年$2月$3日")));
        List<JSONObject> data = field(charts, "data");
        for (int i = 0; i < data.size(); i++) {
            assertEquals(element, data.get(i).getString("type"));
            // Characters 11 and 12 of the time are the hour, so a time of the form yyyy-MM-dd
            // 08:mm labels its button 08时.
            assertEquals(data.get(i).getString("time").substring(11, 13) + "时", ((TextView) hours.getChildAt(i)).getText().toString());
        }
        JSONObject chart = data.get(hour);
        // The label is the chart time rewritten as 年月日 followed by the hour and 时.
        assertEquals(chart.getString("time").replaceFirst("(\\d+)-(\\d+)-(\\d+) (\\d+):.*", "$1年$2月$3日$4时"), text(charts, R.id.tv_img_time));
        Bitmap expected = served(WebConstants.url("http://203.0.113.10:65000/api/live") + chart.getString("imagePath"));
        ImageView photo = charts.findViewById(R.id.photo_view);
        // sameAs compares size, configuration and pixels, so the right picture is required, not
        // just any picture.
        await(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(expected));
    }
}
