package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.view.LoadingView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RainLiveActivityTest extends AppTest {

    @Test
    public void liveMapsOfTheHourByElementAndSubOption() throws Exception {
        RainLiveActivity live = open();
        String hour = new SimpleDateFormat("yyyyMMddHH0000").format(new Date());
        assertShows(live, "pre1h/" + hour + "_1_pre1h_SUM");
        live.findViewById(R.id.rb_rain_live_24h).performClick();
        assertShows(live, "pre1h/" + hour + "_24_pre1h_SUM");

        live.findViewById(R.id.rain_live_temperature_rb).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.rain_live_temperature_rg).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.rain_live_hour_rg).getVisibility());
        assertShows(live, "tem/" + hour + "_1_tem_AVG");
        live.findViewById(R.id.rb_rain_live_tem_max).performClick();
        assertShows(live, "temMax/" + hour + "_1_temMax_MAX");

        live.findViewById(R.id.rain_live_wind_rb).performClick();
        assertShows(live, "windSpeedMaxInst/" + hour + "_1_windSpeedMaxInst_MAX");
        // back to rain: its 24-hour choice stands
        live.findViewById(R.id.rain_live_rain_rb).performClick();
        assertShows(live, "pre1h/" + hour + "_24_pre1h_SUM");
    }

    @Test
    public void aMapThatCannotBeHadFallsBackToTheHourBefore() throws Exception {
        RainLiveActivity live = open();
        String hour = field(live, "mDateFormat");
        String before = new SimpleDateFormat("yyyyMMddHH0000").format(new SimpleDateFormat("yyyyMMddHHmmss").parse(hour).getTime() - 3600000L);
        assertShows(live, "pre1h/" + hour + "_1_pre1h_SUM");

        // the back end out of reach (the one setting, cddy.host, on a loopback address where nothing
        // listens) while the 3-hour map is asked for, and within reach again once the screen gives it up
        String host = System.getProperty("cddy.host");
        System.setProperty("cddy.host", "127.0.0.2");
        try {
            live.findViewById(R.id.rb_rain_live_3h).performClick();
            LoadingView loading = field(live, "loadingView");
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            long end = System.currentTimeMillis() + 20000;
            while (loading.isShowing() && System.currentTimeMillis() < end) {
                if (main.isIdle()) {
                    Thread.sleep(5);
                } else {
                    main.runOneTask();
                }
            }
        } finally {
            System.setProperty("cddy.host", host);
        }
        assertShows(live, "pre1h/" + before + "_3_pre1h_SUM");
        assertEquals(hour, field(live, "mDateFormat"));
    }

    /** As the home tab's menu opens it (code app-comprehensive-livepng, no extras), for a visitor. */
    private static RainLiveActivity open() {
        RainLiveActivity live = openMenu(startApp(), 0, "实况图", RainLiveActivity.class);
        // the visitor's live elements: rain, temperature, humidity, visibility, wind (no pressure button)
        for (int id : new int[]{R.id.rain_live_rain_rb, R.id.rain_live_temperature_rb, R.id.rain_live_humidity_rb,
                R.id.rain_live_visibility_rb, R.id.rain_live_wind_rb}) {
            assertEquals(View.VISIBLE, live.findViewById(id).getVisibility());
        }
        return live;
    }

    /** The screen shows the live map of that element, sub-option and hour (the stand-in's maps differ in colour). */
    private static void assertShows(RainLiveActivity live, String map) throws Exception {
        awaitImage(live.findViewById(R.id.rain_live_pv), WebConstants.url("http://203.0.113.10:65000/api/live/images/image/") + map + ".png");
    }
}
