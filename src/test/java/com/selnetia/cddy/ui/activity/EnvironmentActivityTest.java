/*
 * Tests the 空气质量 map screen, opened with menu extras. Each of the 12 station markers must be
 * coloured for its AQI level, the six count labels must match the stations' level texts, and a
 * marker tap must fill the info panel and lay a stroked copy over that station. NATIVE graphics
 * mode is needed so the marker bitmaps have real pixels to sample.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnvironmentActivityTest extends AppTest {

    /**
     * The three arrays run in parallel: index 0 to 5 is the level, from 优 to 严重.
     */
    private static final String[] LEVELS = {"优", "良", "轻度", "中度", "重度", "严重"};
    private static final int[] COUNTS = {R.id.tv_aqi_verygood, R.id.tv_aqi_good, R.id.tv_aqi_littlebad,
            R.id.tv_aqi_middlebad, R.id.tv_aqi_bad, R.id.tv_aqi_verybad};
    private static final int[] COLOURS = {R.drawable.icon_green_marker, R.drawable.icon_yellow_marker,
            R.drawable.icon_pink_marker, R.drawable.icon_red_marker, R.drawable.icon_purple_marker, R.drawable.icon_darkred_marker};

    @Test
    public void aqiStationsColouredByLevelWithCountsAndTheTappedStationsDetail() {
        EnvironmentActivity env = openWithMenuExtras(EnvironmentActivity.class, "202101051108411", "空气质量", "Air quality");
        assertEquals("空气质量", text(env, R.id.tv_title));
        // The last count label ending in 个 marks the data as loaded.
        await(() -> text(env, R.id.tv_aqi_verybad).endsWith("个"));
        AMap map = field(env, "aMap");
        List<Marker> markers = all(field(map, "mapDelegate"), Marker.class);
        assertEquals(12, markers.size());

        int[] counts = new int[LEVELS.length];
        for (Marker marker : markers) {
            JSONObject station = (JSONObject) marker.getObject();
            int aqi = station.getInteger("aqi");
            int level = 0;
            // The level is the number of bounds the AQI reaches, so 49 gives 0, exactly 100 gives
            // 2 and 120 also gives 2, which maps to the pink marker.
            for (int bound : new int[]{50, 100, 150, 200, 300}) {
                level += aqi >= bound ? 1 : 0;
            }
            Bitmap icon = marker.getOptions().getIcon().getBitmap();
            int colour = ((GradientDrawable) env.getDrawable(COLOURS[level])).getColor().getDefaultColor();
            // The pixel at the bitmap's horizontal centre, one sixth from the top, must equal the
            // solid colour of the level's marker drawable; the station name is the failure
            // message.
            assertEquals(station.getString("stationName"), colour, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 6));
            // The counts go by the station's aqiText, not by the numeric level, and the first
            // level name the text contains wins.
            for (int l = 0; l < LEVELS.length; l++) {
                if (station.getString("aqiText").contains(LEVELS[l])) {
                    counts[l]++;
                    break;
                }
            }
        }
        for (int l = 0; l < LEVELS.length; l++) {
            assertEquals(LEVELS[l] + ":" + counts[l] + "个", text(env, COUNTS[l]));
        }

        // a tap on a station, as the map hands it to the listener the screen set
        Marker tapped = markers.get(3);
        JSONObject station = (JSONObject) tapped.getObject();
        // The listener is the one the screen registered on the map delegate, so calling it stands
        // in for a tap.
        AMap.OnMarkerClickListener listener = registered(field(map, "mapDelegate"), AMap.OnMarkerClickListener.class);
        assertTrue(listener.onMarkerClick(tapped));
        assertEquals(View.VISIBLE, env.findViewById(R.id.fl_station_info).getVisibility());
        assertEquals(station.getString("stationName"), text(env, R.id.tv_station_name));
        assertEquals(station.getString("aqiText"), text(env, R.id.tv_aqi_color));
        // dateTime digits are rewritten as 年, 月, 日 and 时 parts, dropping the minutes and anything
        // after them.
        assertEquals(station.getString("dateTime").replaceFirst("(\\d+)-(\\d+)-(\\d+) (\\d+):.*", "$1年$2月$3日$4时"), text(env, R.id.tv_time));
        // the station stands out: a stroked copy over it
        Marker stroked = field(env, "oldMarker");
        // The tapped marker is hidden and replaced at the same position by the highlight copy,
        // drawn at z-index 10 so it sits on top.
        assertFalse(tapped.isVisible());
        assertEquals(tapped.getPosition(), stroked.getPosition());
        assertEquals(10f, stroked.getZIndex(), 0f);
    }
}
