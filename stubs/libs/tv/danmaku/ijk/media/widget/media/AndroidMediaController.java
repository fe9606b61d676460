// Stand-in for ijkplayer sample's AndroidMediaController (tv.danmaku.ijk.media.widget.media), not
// served by any registry: Android's own MediaController (play/pause bar) for an IjkVideoView.
package tv.danmaku.ijk.media.widget.media;

import android.content.Context;
import android.widget.MediaController;

public class AndroidMediaController extends MediaController {

    public AndroidMediaController(Context context) {
        super(context);
    }
}
