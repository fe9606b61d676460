/*
 * Playback control contract: jump to a frame, play, pause, stop, step, and report playing state.
 */
package com.selnetia.cddy.util.playerutil;

/**
 * 播放器播放控制接口
 */
public interface Player {
    void slide(int i);
    void play();
    void pause();
    void stop();
    void prev();
    void next();
    void first();
    void last();
    boolean isPlaying();
}
