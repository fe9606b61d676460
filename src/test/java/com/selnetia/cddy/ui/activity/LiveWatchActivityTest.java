/*
 * Exercises the live camera screen against a shadowed VideoView. On open, the first camera's name
 * and stream are set and playback starts one second later; picking another camera from the popup
 * list swaps the stream, stops the player, then restarts it after the same delay. A second case
 * feeds a player error straight to the view's error listener and checks the toast asking for
 * another source. Both cases start from open(), which waits until a stream URI has been set.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;
import android.widget.VideoView;

import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.concurrent.TimeUnit;

public class LiveWatchActivityTest extends AppTest {

    @Test
    public void camerasListedFirstPlaysAndAPickSwitches() {
        LiveWatchActivity live = open();
        ShadowVideoView video = shadowOf((VideoView) live.findViewById(R.id.live_watch_video_view));
        TextView cameras = live.findViewById(R.id.live_watch_station_ns);

        assertEquals("天府广场", cameras.getText().toString());
        assertTrue(video.getVideoURIString().endsWith("/api/live/video/stream/tfgc.m3u8"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the screen starts the player a second later
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        cameras.performClick();
        // Item 2 of the popup is the third camera in its list, the one whose stream is xlxs.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(2);

        assertEquals("西岭雪山", cameras.getText().toString());
        assertTrue(video.getVideoURIString().endsWith("/api/live/video/stream/xlxs.m3u8"));
        // Switching stops the old stream at once; the new one starts only after the same
        // one-second delay as on open.
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void aStreamErrorAsksForAnotherCamera() {
        LiveWatchActivity live = open();
        ShadowVideoView video = shadowOf((VideoView) live.findViewById(R.id.live_watch_video_view));

        // Android's player reports a stream it cannot read to the VideoView's error listener.
        video.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);

        assertEquals("该直播源错误，请切换其他源", ShadowToast.getTextOfLatestToast());
    }

    /** The live cameras as their menu item (app-moreservice-snow) opens them, first stream set. */
    private static LiveWatchActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveWatchActivity.class);
        LiveWatchActivity live = Robolectric.buildActivity(LiveWatchActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) live.findViewById(R.id.live_watch_video_view));
        // The stream URI is set some time after setup, so every test that reads it has to wait
        // here first.
        await(() -> video.getVideoURIString() != null);
        return live;
    }
}
