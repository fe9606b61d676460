// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player), not served by any
// registry: the player controls the app calls, and the error callback.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    void start();

    void stop();

    void release();

    boolean isPlaying();

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
