/*
 * Tests the radar screen's frame player, with the main looper advanced by hand. Once every frame
 * has loaded, the loop plays one frame a second, and pause, next, previous and a time button each
 * move the shown frame. assertShows checks the shown frame in three places: the overlay bitmap on
 * the map, the title text and the checked time button. A second case pauses and resumes before the
 * first tick and expects the loop to start from frame 0.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.amap.api.maps.model.GroundOverlayOptions;
import com.bumptech.glide.Glide;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;
import com.selnetia.cddy.util.playerutil.PlayerAssistor;
import com.selnetia.cddy.view.MultiLineRadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class RadarActivityTest extends AppTest {

    @Test
    public void lastTwoHoursLoopPlaysOnOpenAndStepsPausesAndJumpsToATime() {
        RadarActivity radar = open();
        MultiLineRadioGroup times = radar.findViewById(R.id.radar_multi_rg);
        // the last 7 of the frames of the last two hours (every 6 minutes), newest first, one HH:mm button each
        List<String> frames = field(radar, "mRadarTimeList");
        assertEquals(7, times.getChildCount());
        // Comparing the time strings checks that frame 0 is later than frame 6.
        assertTrue(frames.get(0).compareTo(frames.get(6)) > 0);
        // Characters 11 to 15 of a frame time are its HH:mm, which is the text on that frame's
        // button.
        assertEquals(frames.get(3).substring(11, 16), ((TextView) times.getChildAt(3)).getText().toString());

        // plays by itself: frame after frame, one a second
        tick(1000);
        // The first tick shows frame 0, and each further second moves on by one frame.
        assertShows(radar, 0);
        tick(1000);
        assertShows(radar, 1);

        click(radar.findViewById(R.id.radar_play_iv));
        PlayerAssistor player = field(radar, "playerAssistor");
        assertFalse(player.isPlaying());
        // While paused, three seconds pass without the frame moving off 1.
        tick(3000);
        assertShows(radar, 1);
        click(radar.findViewById(R.id.radar_next_iv));
        assertShows(radar, 2);
        click(radar.findViewById(R.id.radar_previous_iv));
        assertShows(radar, 1);
        times.getChildAt(5).performClick();
        assertShows(radar, 5);

        click(radar.findViewById(R.id.radar_play_iv));
        assertTrue(player.isPlaying());
    }

    @Test
    public void pausedBeforeItsFirstFrameTheLoopPlaysOnFromTheFirst() {
        RadarActivity radar = open();
        click(radar.findViewById(R.id.radar_play_iv));
        click(radar.findViewById(R.id.radar_play_iv));
        tick(2000);
        assertShows(radar, 0);
    }

    /** A first open as the menu makes it (code app-comprehensive-radar, no extras), once every frame has come in. */
    private static RadarActivity open() {
        // Tearing Glide down gives each open a fresh Glide instance to load its frames through.
        Glide.tearDown();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadarActivity.class);
        RadarActivity radar = Robolectric.buildActivity(RadarActivity.class, intent).setup().get();
        await(() -> field(radar, "playerAssistor") != null);
        return radar;
    }

    /** Frame index on the map (the overlay's image), in the title and on the time buttons. */
    private static void assertShows(RadarActivity radar, int index) {
        List<String> frames = field(radar, "mRadarTimeList");
        Bitmap[] bitmaps = field(radar, "bitmaps");
        GroundOverlayOptions overlay = field(field(radar, "groundOverlay"), "options");
        assertTrue(bitmaps[index].sameAs(overlay.getImage().getBitmap()));
        assertEquals("雷达回波监测 " + frames.get(index), text(radar, R.id.radar_name_title_tv));
        // Each time button's id is its frame index, so the checked id equals the frame shown.
        assertEquals(index, ((MultiLineRadioGroup) radar.findViewById(R.id.radar_multi_rg)).getCheckedRadioButtonId());
    }

    /**
     * Runs the main looper forward by the given time, firing anything posted to run within it.
     */
    private static void tick(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}
