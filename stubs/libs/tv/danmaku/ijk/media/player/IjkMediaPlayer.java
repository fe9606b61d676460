// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), not served by any
// registry. Playback goes through Android's own player (see IjkVideoView), so there are no native
// libraries to load and no native profiler: these calls do nothing.
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {

    private IjkMediaPlayer() {
    }

    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }
}
