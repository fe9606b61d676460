/*
 * Saves places straight into the database, starts the app and opens my places from the home tab's
 * location label. It checks each row's name, address and current temperature against what the back
 * end's getNewestData returns. Other tests pick a row and follow the home tab's reload,
 * swipe-delete a row, and add a place by feeding AddCityActivity's result back with receiveResult.
 * The fields main and manage carry the started app and the open list from open() to the row
 * helpers. After each test, forgetPick runs the pending tasks and removes the sticky pick event.
 */
package com.selnetia.cddy.ui.activity;

import static com.selnetia.cddy.ui.activity.AddCityActivityTest.frame;
import static com.selnetia.cddy.ui.activity.AddCityActivityTest.places;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;
import com.selnetia.cddy.dao.CityManage;
import com.selnetia.cddy.ui.fragment.MainHomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

/** My places (opened from the home tab's place label): weather per place, pick, delete, add. */
public class CityManageActivityTest extends AppTest {

    /**
     * Set by the first open() in a test; later calls reuse it instead of starting the app again.
     */
    private MainNewActivity main;
    private CityManageActivity manage;

    @Test
    public void listShowsEachSavedPlaceWithItsWeatherNow() throws IOException {
        // Places are saved before open(), so the list reads them when it first loads.
        place("成都市", "锦江区", null, 30.598, 104.117);
        place("成都市", "青羊区", "成都体育中心", 30.67, 104.07);
        open(2);
        // A place without a venue shows its county as the name and city plus county as the
        // address; one with a venue shows the venue's name.
        assertEquals("锦江区", text(row(0), R.id.tv_city));
        assertEquals("成都市 锦江区", text(row(0), R.id.tv_address));
        assertEquals("成都体育中心", text(row(1), R.id.tv_city));
        JSONObject jinjiang = now("lat=30.598&lon=104.117");
        assertEquals(jinjiang.getString("tem"), text(row(0), R.id.tv_temp));
        // Only the part of the weather value before the first underscore is stored as the place's
        // code: a value a_b keeps a.
        assertEquals(jinjiang.getString("weather").split("_")[0], places().get(0).getWeatherCode());
        assertEquals(now("lat=30.67&lon=104.07").getString("tem"), text(row(1), R.id.tv_temp));
    }

    @Test
    public void pickingAPlaceReloadsTheHomeTabForIt() throws IOException {
        place("成都市", "锦江区", null, 30.598, 104.117);
        open(1);
        AddCityActivityTest.tap(row(0).findViewById(R.id.tv_city));

        assertTrue(manage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
        MainHomeFragment home = home(main);
        // data() reads the back end's JSON for the same coordinates; resultData is the text the
        // home banner should end up showing.
        String weather = data("live/surfHourData/getNowWeather?lat=30.598&lon=104.117").getString("resultData");
        // getText returns a CharSequence, so contentEquals compares the text itself.
        await(() -> weather.contentEquals(((TextView) home.getView().findViewById(R.id.main_banner_weather_weather_tv)).getText()));
        assertEquals("锦江区", ((TextView) home.getView().findViewById(R.id.main_top_location_tv)).getText().toString());
        assertEquals("成都市 锦江区", ((TextView) home.getView().findViewById(R.id.weather_map_card_location_name_tv)).getText().toString());
    }

    @Test
    public void swipeDeleteRemovesAPlaceButTheFirstRowHasNoDelete() {
        place("成都市", "锦江区", null, 30.598, 104.117);
        place("成都市", "温江区", null, 30.682, 103.857);
        open(2);

        // Row 0 has no 删除 button, while row 1's button is clicked through its parent view.
        assertNull(menu(row(0)));
        ((View) menu(row(1)).getParent()).performClick();
        frame();
        // Both the adapter and the saved places drop to one, and the place left is the first one.
        assertEquals(1, ((RecyclerView) manage.findViewById(R.id.rv_view)).getAdapter().getItemCount());
        assertEquals(1, places().size());
        assertEquals("锦江区", places().get(0).getCountyName());
    }

    @Test
    public void anAddedPlaceJoinsTheListWithItsWeather() throws IOException {
        open(0);
        manage.findViewById(R.id.tv_add_city).performClick();
        // Peeked, not taken, so this intent can be handed back to receiveResult; next() then takes
        // the started AddCityActivity.
        Intent request = shadowOf(manage).peekNextStartedActivityForResult().intent;
        AddCityActivity add = next(manage, AddCityActivity.class);
        frame();
        AddCityActivityTest.tap(text(add.getWindow().getDecorView(), "成都体育中心"));
        // Robolectric does not pass results between activities on its own; this delivers the add
        // screen's result code and intent to the list screen.
        shadowOf(manage).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        String tem = now("lat=30.67&lon=104.07").getString("tem");
        // Each poll runs a frame so the RecyclerView has laid out the new row before it is
        // counted.
        await(() -> {
            frame();
            return rows().getChildCount() == 1 && tem.equals(text(row(0), R.id.tv_temp));
        });
        assertEquals("成都体育中心", text(row(0), R.id.tv_city));
    }

    /** Lets ButterKnife take clicks again; a pick is posted sticky, and must not follow later app starts. */
    @After
    public void forgetPick() {
        ShadowLooper.idleMainLooper();
        // Removes the sticky CityManage event posted by a pick.
        EventBus.getDefault().removeStickyEvent(CityManage.class);
    }

    /** Opens my places from the home tab's place label (the app started first), once its places are refreshed. */
    private void open(int rows) {
        if (main == null) {
            main = startApp();
        }
        // Runs pending tasks so the home fragment's views are in place before its label is
        // clicked.
        ShadowLooper.idleMainLooper();
        home(main).getView().findViewById(R.id.main_top_location_tv).performClick();
        manage = next(main, CityManageActivity.class);
        await(() -> {
            frame();
            // Done when the list shows exactly rows rows and the last saved place has a
            // temperature, i.e. its weather has loaded; with 0 only the count matters.
            return rows().getChildCount() == rows && (rows == 0 || places().get(rows - 1).getTemp() != null);
        });
        frame();
    }

    private RecyclerView rows() {
        return manage.findViewById(R.id.rv_view);
    }

    private View row(int position) {
        // The holder is null for a position not laid out, so callers run open() or frame() first.
        return rows().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row's swipe menu button 删除, or null. */
    private static TextView menu(View view) {
        // A depth-first search; the first view in child order whose text is 删除 wins.
        if (view instanceof TextView && "删除".contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = menu(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void place(String city, String county, String venue, double lat, double lon) {
        CityManage place = new CityManage();
        place.setCityName(city);
        place.setCountyName(county);
        place.setVenuesName(venue);
        place.setLat(lat);
        place.setLon(lon);
        place.save();
    }

    private static JSONObject now(String at) throws IOException {
        // The resultData object carries tem and weather, the values compared with the rows and the
        // saved place.
        return data("live/surfHourData/getNewestData?" + at).getJSONObject("resultData");
    }
}
