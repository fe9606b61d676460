/*
 * A VideoView that fills whatever size its parent offers instead of the video's own proportions.
 * The other overrides only log and pass through to VideoView.
 */
package com.selnetia.cddy.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a size hint of 0, getDefaultSize returns the parent's size under EXACTLY or AT_MOST
        // and 0 under UNSPECIFIED, so the video's dimensions never affect the result.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        Log.d("CustomVideoView", "我们重新计算高度: ");
    }


    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        Log.d("CustomVideoView", "setOnPreparedListener: ");

        super.setOnPreparedListener(l);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("CustomVideoView", "onKeyDown: ");
        return super.onKeyDown(keyCode, event);
    }
}
