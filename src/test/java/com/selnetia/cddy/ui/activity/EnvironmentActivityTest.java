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

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnvironmentActivityTest extends AppTest {

    private static final String[] LEVELS = {"优", "良", "轻度", "中度", "重度", "严重"};
    private static final int[] COUNTS = {R.id.tv_aqi_verygood, R.id.tv_aqi_good, R.id.tv_aqi_littlebad,
            R.id.tv_aqi_middlebad, R.id.tv_aqi_bad, R.id.tv_aqi_verybad};
    private static final int[] COLOURS = {R.drawable.icon_green_marker, R.drawable.icon_yellow_marker,
            R.drawable.icon_pink_marker, R.drawable.icon_red_marker, R.drawable.icon_purple_marker, R.drawable.icon_darkred_marker};

    @Test
    public void aqiStationsColouredByLevelWithCountsAndTheTappedStationsDetail() {
        EnvironmentActivity env = openWithMenuExtras(EnvironmentActivity.class, "202101051108411", "空气质量", "Air quality");
        assertEquals("空气质量", text(env, R.id.tv_title));
        await(() -> text(env, R.id.tv_aqi_verybad).endsWith("个"));
        AMap map = field(env, "aMap");
        List<Marker> markers = reach(field(map, "mapDelegate"), Marker.class, 0, new IdentityHashMap<>(), new ArrayList<>());
        assertEquals(12, markers.size());

        int[] counts = new int[LEVELS.length];
        for (Marker marker : markers) {
            JSONObject station = (JSONObject) marker.getObject();
            int aqi = station.getInteger("aqi");
            int level = 0;
            for (int bound : new int[]{50, 100, 150, 200, 300}) {
                level += aqi >= bound ? 1 : 0;
            }
            Bitmap icon = marker.getOptions().getIcon().getBitmap();
            int colour = ((GradientDrawable) env.getDrawable(COLOURS[level])).getColor().getDefaultColor();
            assertEquals(station.getString("stationName"), colour, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 6));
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
        AMap.OnMarkerClickListener listener = reach(field(map, "mapDelegate"), AMap.OnMarkerClickListener.class, 0,
                new IdentityHashMap<>(), new ArrayList<>()).get(0);
        assertTrue(listener.onMarkerClick(tapped));
        assertEquals(View.VISIBLE, env.findViewById(R.id.fl_station_info).getVisibility());
        assertEquals(station.getString("stationName"), text(env, R.id.tv_station_name));
        assertEquals(station.getString("aqiText"), text(env, R.id.tv_aqi_color));
        assertEquals(station.getString("dateTime").replaceFirst("(\\d+)-(\\d+)-(\\d+) (\\d+):.*", "$1年$2月$3日$4时"), text(env, R.id.tv_time));
        // the station stands out: a stroked copy over it
        Marker stroked = field(env, "oldMarker");
        assertFalse(tapped.isVisible());
        assertEquals(tapped.getPosition(), stroked.getPosition());
        assertEquals(10f, stroked.getZIndex(), 0f);
    }

    /** The objects of the type that the map SDK holds, found through its fields (it has no getter for them). */
    @SuppressWarnings("unchecked")
    private static <T> List<T> reach(Object o, Class<T> type, int depth, Map<Object, Object> seen, List<T> found) {
        if (o == null || depth > 8 || seen.put(o, o) != null) {
            return found;
        }
        if (type.isInstance(o)) {
            found.add((T) o);
        } else if (o instanceof Collection || o instanceof Map) {
            for (Object e : o instanceof Map ? ((Map<?, ?>) o).values() : (Collection<?>) o) {
                reach(e, type, depth + 1, seen, found);
            }
        } else if (o.getClass().isArray() && !o.getClass().getComponentType().isPrimitive()) {
            for (int i = 0; i < Array.getLength(o); i++) {
                reach(Array.get(o, i), type, depth + 1, seen, found);
            }
        } else if (o.getClass().getName().startsWith("com.a")) {
            for (Class<?> c = o.getClass(); c.getName().startsWith("com.a"); c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
                        f.setAccessible(true);
                        try {
                            reach(f.get(o), type, depth + 1, seen, found);
                        } catch (IllegalAccessException e) {
                            throw new AssertionError(e);
                        }
                    }
                }
            }
        }
        return found;
    }
}
