/*
 * Drives the add-place screen through its three ways of choosing: browsing the province, city and
 * county grids, typing a search and firing the keyboard's search action, and tapping a venue row.
 * Each test then checks the activity's result code, its result extras and the places
 * CityManagerOperator lists. browseTo, pick and search wrap the screen's own widgets. Most steps
 * are followed by frame(), because grids and lists only lay out their rows while the main looper
 * runs. tap, frame and places are package-visible so CityManageActivityTest can reuse them.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;
import com.selnetia.cddy.dao.CityManage;
import com.selnetia.cddy.util.CityManagerOperator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Adding a place (opened by the city list, no extras): browse, search, venues, from city.db and cg_venues.plist. */
public class AddCityActivityTest extends AppTest {

    @Test
    public void browsingProvinceCityAndCountyAddsTheCounty() {
        // browseTo returns the screen after the county pick, and that pick is what finishes it.
        AddCityActivity add = browseTo("成都市", "锦江区");

        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());
        CityManage place = places().get(0);
        assertEquals("成都市", place.getCityName());
        assertEquals("锦江区", place.getCountyName());
        assertEquals(30.598, place.getLat(), 1e-6);
        assertEquals(104.117, place.getLon(), 1e-6);
    }

    @Test
    public void aCountyAlreadyAddedIsNotAddedAgainWhileAVenueInItIsNoBar() {
        // A venue in 双流区 is saved first, so the later county pick shows that a venue inside a
        // county does not count as the county itself.
        AddCityActivity venue = Robolectric.buildActivity(AddCityActivity.class).setup().get();
        frame();
        tap(text(venue.getWindow().getDecorView(), "双流体育中心"));
        assertEquals(Activity.RESULT_OK, shadowOf(browseTo("成都市", "双流区")).getResultCode());
        // The second browse to the same county finds it already saved: the screen finishes with
        // RESULT_CANCELED and the list stays at two, the venue and the county.
        AddCityActivity again = browseTo("成都市", "双流区");

        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
        assertEquals(2, places().size());
    }

    @Test
    public void searchFindsPlacesByNameOrPinyinAndVenuesByName() {
        // A pinyin term finds the county by its Chinese name; the same screen is reused for the
        // later searches.
        AddCityActivity add = search(Robolectric.buildActivity(AddCityActivity.class).setup().get(), "jinjiang");
        text(add.getWindow().getDecorView(), "锦江区-成都市 - 四川");
        text(search(add, "体育").getWindow().getDecorView(), "成都体育中心");
        search(add, "锦江");
        tap(text(add.getWindow().getDecorView(), "锦江区-成都市 - 四川"));

        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The chosen county comes back in the result intent under the extra cityManage.
        assertEquals("锦江区", ((CityManage) shadowOf(add).getResultIntent().getSerializableExtra("cityManage")).getCountyName());
        assertEquals("成都市", places().get(0).getCityName());
        assertEquals("锦江区", places().get(0).getCountyName());
    }

    @Test
    public void aVenueFromTheListIsAddedWithItsStreet() {
        AddCityActivity add = Robolectric.buildActivity(AddCityActivity.class).setup().get();
        frame();
        tap(text(add.getWindow().getDecorView(), "东安湖体育公园"));

        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // A venue comes back under venuesBean instead of cityManage.
        assertNotNull(shadowOf(add).getResultIntent().getSerializableExtra("venuesBean"));
        CityManage place = places().get(0);
        assertEquals("东安湖体育公园", place.getVenuesName());
        assertEquals("龙泉驿区", place.getCountyName());
        assertEquals("东安街道", place.getAddress());
        assertEquals(30.59, place.getLat(), 1e-6);
    }

    private static AddCityActivity browseTo(String city, String county) {
        AddCityActivity add = Robolectric.buildActivity(AddCityActivity.class).setup().get();
        add.findViewById(R.id.tv_province).performClick();
        frame();
        pick(add.findViewById(R.id.gv_city), city);
        frame();
        pick(add.findViewById(R.id.gv_county), county);
        return add;
    }

    /** Taps the grid cell showing name. */
    private static void pick(GridView grid, String name) {
        View cell = text(grid, name);
        // text() may return a TextView nested inside the cell, so the climb stops at the grid's
        // direct child, the view the grid can give a position for.
        while (cell.getParent() != grid) {
            cell = (View) cell.getParent();
        }
        // performItemClick runs the grid's item-click listener as a real tap would.
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
    }

    /** A search on a newly opened screen (the lists show a search's results on their first layout). */
    private static AddCityActivity search(AddCityActivity add, String term) {
        EditText field = add.findViewById(R.id.et_search);
        field.performClick();
        field.setText(term);
        // Delivers IME_ACTION_SEARCH to the field's editor-action listener, as the keyboard's
        // search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        frame();
        return add;
    }

    /** Taps a list row: the row view (or the text itself) holding the click listener. */
    static void tap(View view) {
        // With no listener anywhere on the way up, the climb reaches the window root, whose parent
        // is not a View, and the cast throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Runs one frame, so lists lay out their rows. */
    static void frame() {
        // Advances the main looper's clock by 20 ms and runs the tasks that fall due, enough for
        // one layout pass.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    static List<CityManage> places() {
        return CityManagerOperator.getCityManagerList();
    }
}
