/*
 * Tests the warning map: the warning markers, the district fills, the type and level chips, the
 * summary table and marker taps. Overlays are not read from the activity's own fields but from
 * AMap's overlay layer, reached by reflection in onMap with the local field(Object, Class). That
 * finds whatever the code added to the map, drawn or not. Warning markers carry their warning's
 * JSON as the marker object and district-name labels carry none, which warnings and the tap test
 * use to tell them apart. fills matches each polygon to a boundary feature by its first point to
 * get the district's area code.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.MyApplication;
import com.selnetia.cddy.R;
import com.selnetia.cddy.amap.bean.FeaturesDTO;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class WarnSignalGisActivityTest extends AppTest {

    @Test
    public void newestWarningsShowOnTheMapWithTheirDistrictsFilled() {
        WarnSignalGisActivity gis = openWarningMap();

        // The stand-in's warnings in force: 暴雨黄 for the whole city, 雷电黄 都江堰, 大风蓝 温江, 大雾橙 金堂.
        assertEquals("[大雾橙色预警, 大风蓝色预警, 暴雨黄色预警, 雷电黄色预警]", warnings(gis).toString());
        // Only warning markers are checked here; the district labels carry no object.
        for (Marker m : onMap(gis, Marker.class)) {
            if (m.getObject() != null) {
                // latlon holds latitude then longitude, joined by an underscore.
                String[] latlon = ((JSONObject) m.getObject()).getString("latlon").split("_");
                assertEquals(new LatLng(Double.parseDouble(latlon[0]), Double.parseDouble(latlon[1])), m.getPosition());
            }
        }
        // 4 warning markers plus the 20 district labels make 24.
        assertEquals(24, onMap(gis, Marker.class).size()); // and the 20 district names
        Map<String, Integer> fills = fills(gis);
        // 9 districts are filled: the six city districts carry the whole-city warning, and 都江堰, 温江
        // and 金堂 carry their own.
        assertEquals(9, fills.size()); // the city's six districts in the outlines, and three counties
        assertEquals(Color.parseColor("#FFD500"), (int) fills.get("510104"));
        assertEquals(Color.parseColor("#FFD500"), (int) fills.get("510181"));
        assertEquals(Color.parseColor("#3175FC"), (int) fills.get("510115"));
        assertEquals(Color.parseColor("#FF9233"), (int) fills.get("510121"));

        // After a refresh the marker count and fills are the same, so the reload replaces the
        // overlays instead of adding a second set.
        gis.findViewById(R.id.warn_gis_refresh_rl).performClick();
        await(() -> warnings(gis).size() == 4);
        assertEquals(24, onMap(gis, Marker.class).size());
        assertEquals(fills, fills(gis));
    }

    @Test
    public void typeAndLevelChipsFilterTheMap() {
        WarnSignalGisActivity gis = openWarningMap();

        // text finds the chip by its label inside the chip list, and the tap refilters the map at
        // once.
        text(gis.findViewById(R.id.warn_gis_warn_type_rv), "大风").performClick();
        assertEquals("[大风蓝色预警]", warnings(gis).toString());
        // Only 温江's polygon, in the blue level's colour, remains.
        assertEquals("{510115=" + Color.parseColor("#3175FC") + "}", fills(gis).toString());

        text(gis.findViewById(R.id.warn_gis_warn_type_rv), "全部").performClick();
        text(gis.findViewById(R.id.warn_gis_warn_level_rv), "黄色").performClick();
        assertEquals("[暴雨黄色预警, 雷电黄色预警]", warnings(gis).toString());
        // With 黄色 only 暴雨 and 雷电 remain, leaving 7 of the 9 fills.
        assertEquals(7, fills(gis).size());
        assertEquals(20 + 2, onMap(gis, Marker.class).size()); // district names drawn again
    }

    @Test
    public void headerOpensTheSummaryTable() {
        WarnSignalGisActivity gis = openWarningMap();
        View table = gis.findViewById(R.id.warn_gis_table_tl);
        // The table stays hidden until the header arrow is tapped.
        assertFalse(table.isShown());

        gis.findViewById(R.id.warn_gis_table_up_down_iv).performClick();
        // Without running the main looper once, the table would not yet show the tap's result.
        ShadowLooper.idleMainLooper(); // the binding takes one tap per frame

        assertTrue(table.isShown());
        text(gis.getWindow().getDecorView(), "4条");
        // Each count in the table appears as one text: the total, the split by level of department
        // and the four colour levels.
        for (String shown : new String[]{"共4", "市级1", "县级3", "红0", "橙1", "黄2", "蓝1"}) {
            text(table, shown);
        }
    }

    @Test
    public void tappingAWarningOpensItsTextAndADistrictNameDoesNothing() throws IllegalAccessException {
        WarnSignalGisActivity gis = openWarningMap();
        // The test calls the marker listener the activity set on its AMap directly instead of
        // tapping the map.
        AMap.OnMarkerClickListener tap = registered(field(gis, AMap.class), AMap.OnMarkerClickListener.class);
        Marker label = null;
        Marker warning = null;
        for (Marker m : onMap(gis, Marker.class)) {
            // A marker without an object is a district label; the warning is picked by its title.
            if (m.getObject() == null) {
                label = m;
            } else if ("大风蓝色预警".equals(m.getTitle())) {
                warning = m;
            }
        }

        // A label tap returns false and starts nothing.
        assertFalse(tap.onMarkerClick(label));
        assertNull(shadowOf(gis).getNextStartedActivity());

        assertTrue(tap.onMarkerClick(warning));
        Intent intent = shadowOf(gis).getNextStartedActivity();
        assertEquals(WarnContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("大风蓝色预警", intent.getStringExtra("name"));
        // The intent carries the warning's own signContent from the marker's JSON.
        assertEquals(((JSONObject) warning.getObject()).getString("signContent"), intent.getStringExtra("signContent"));
        assertTrue(intent.getStringExtra("signContent").contains("温江区气象台"));
    }

    /** The warning map as its menu item opens it (TouristPermission2FragmentAdapter), warnings on the map. */
    static WarnSignalGisActivity openWarningMap() {
        WarnSignalGisActivity gis = openWithMenuExtras(WarnSignalGisActivity.class, "202101051116221", "预警信号", "Warning signals");
        // Returns once at least one warning marker is on the map, so every test starts after the
        // first load.
        await(() -> !warnings(gis).isEmpty());
        return gis;
    }

    /** Titles of the warning markers on the map, sorted. */
    private static TreeSet<String> warnings(WarnSignalGisActivity gis) {
        // A TreeSet sorts the titles and keeps one copy of each, so two markers with the same
        // title count once.
        TreeSet<String> titles = new TreeSet<>();
        for (Marker m : onMap(gis, Marker.class)) {
            if (m.getObject() != null) {
                titles.add(m.getTitle());
            }
        }
        return titles;
    }

    /** Fill colour of each district polygon on the map, by the outline's area code. */
    private static Map<String, Integer> fills(WarnSignalGisActivity gis) {
        Map<String, Integer> fills = new HashMap<>();
        for (Polygon p : onMap(gis, Polygon.class)) {
            // Each polygon is compared with every boundary feature; a polygon whose first point
            // matches no feature is left out of the map.
            for (FeaturesDTO f : MyApplication.getBoundryNew().getFeatures()) {
                List<Double> first = f.getGeometry().getCoordinates().get(0).get(0);
                // GeoJSON coordinates are longitude first, so index 1 is the latitude of the
                // LatLng.
                if (p.getPoints().get(0).equals(new LatLng(first.get(1), first.get(0)))) {
                    // put returns the colour already stored for that area code, so a second
                    // polygon on one district fails here.
                    assertNull("one fill per district", fills.put(f.getProperties().getAreacode(), p.getFillColor()));
                }
            }
        }
        return fills;
    }

    /** What the code put on the map: AMap keeps each overlay, drawn or not, in its overlay layer. */
    private static <T> List<T> onMap(WarnSignalGisActivity gis, Class<T> type) {
        List<T> found = new ArrayList<>();
        try {
            // Walks from the activity to its AMap, from that to its IAMap, then to the overlay
            // layer, taking the first field of each type.
            Object layer = field(field(field(gis, AMap.class), IAMap.class), IGlOverlayLayer.class);
            // The layer's first Map field holds the overlays as its values; only those of the
            // asked type are kept.
            for (Object overlay : field(layer, Map.class).values()) {
                if (type.isInstance(overlay)) {
                    found.add(type.cast(overlay));
                }
            }
        } catch (IllegalAccessException e) {
            // Turned into an AssertionError so callers need not declare the reflective exception.
            throw new AssertionError(e);
        }
        return found;
    }

    /** The first field of o holding a value of the type. */
    private static <T> T field(Object o, Class<T> type) throws IllegalAccessException {
        // Only fields declared on the object's own class are searched, and getDeclaredFields
        // returns them in no particular order.
        for (Field f : o.getClass().getDeclaredFields()) {
            f.setAccessible(true);
            // A null field never matches, since isInstance(null) is false.
            if (type.isInstance(f.get(o))) {
                return type.cast(f.get(o));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + o.getClass());
    }
}
