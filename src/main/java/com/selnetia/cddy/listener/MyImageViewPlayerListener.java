/*
 * Shows player state on the one ImageView given at construction. Pause and stop both show ic_stop
 * and play shows ic_play. The other seven callbacks do nothing.
 */
package com.selnetia.cddy.listener;

import android.widget.ImageView;

import com.selnetia.cddy.R;
import com.selnetia.cddy.util.playerutil.PlayerAssistor;

public class MyImageViewPlayerListener implements PlayerAssistor.PlayerListener {

    private final ImageView ivPlay;

    public MyImageViewPlayerListener(ImageView ivPlay) {
        this.ivPlay = ivPlay;
    }

    @Override
    public void onFirst() {

    }

    @Override
    public void onPrev() {

    }

    /**
     * setImageResource touches the view directly, so this callback, like onStop and onPlay, has to
     * arrive on the UI thread.
     */
    @Override
    public void onPause() {
        ivPlay.setImageResource(R.mipmap.ic_stop);
    }

    @Override
    public void onStop() {
        ivPlay.setImageResource(R.mipmap.ic_stop);
    }

    @Override
    public void onPlay() {
        ivPlay.setImageResource(R.mipmap.ic_play);
    }

    @Override
    public void onNext() {

    }

    @Override
    public void onLast() {

    }

    @Override
    public void onSlide(int i) {

    }

    @Override
    public void onLoadSuceess() {

    }

    @Override
    public void onFrame(int i) {

    }
}
