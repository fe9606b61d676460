// Stand-in for ijkplayer sample's IjkVideoView (tv.danmaku.ijk.media.widget.media), not served by
// any registry: Android's own VideoView plays the URI. getMediaPlayer() hands out an IMediaPlayer
// over this view's player while a video is set; stop/release end that playback. Errors reported
// by Android's player go to the IMediaPlayer.OnErrorListener.
package tv.danmaku.ijk.media.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends VideoView {

    private IMediaPlayer player;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMediaPlayer getMediaPlayer() {
        return player;
    }

    @Override
    public void setVideoURI(Uri uri) {
        player = new ViewPlayer();
        super.setVideoURI(uri);
    }

    public void setOnErrorListener(final IMediaPlayer.OnErrorListener listener) {
        super.setOnErrorListener(listener == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return listener.onError(player, what, extra);
            }
        });
    }

    private class ViewPlayer implements IMediaPlayer {
        @Override
        public void start() {
            IjkVideoView.this.start();
        }

        @Override
        public void stop() {
            stopPlayback();
        }

        @Override
        public void release() {
            stopPlayback();
            if (player == this) player = null;
        }

        @Override
        public boolean isPlaying() {
            return player == this && IjkVideoView.this.isPlaying();
        }
    }
}
