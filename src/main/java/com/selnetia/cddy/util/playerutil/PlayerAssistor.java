/*
 * Drives frame-by-frame playback on an Android Handler. A single Runnable plays the frame at
 * index, advances index and reposts itself after the frame delay. The public controls cancel the
 * pending Runnable, move index, and then either re-arm the loop or show one frame directly.
 * Subclasses draw through playFrame, and a PlayerListener, if set, is told after each control. The
 * Runnable runs on the Looper the Handler was bound to when the object was built, and it shares
 * index and playing with every control method.
 */
package com.selnetia.cddy.util.playerutil;

import android.os.Handler;

/**
 * 播放的工具
 */
public abstract class PlayerAssistor {
    /**
     * Frame the runner plays next. While playing it is already one past the frame on screen, which
     * is why pause and prev adjust it.
     */
    private int index = 0;
    private Option settings;
    private PlayerListener listener;
    private boolean playing = false;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the object must
     * be built on a thread that has one.
     */
    private Handler handler = new Handler();
    /**
     * One playback tick. It reads settings afresh each time, so a changed delay, loop flag or
     * length applies from the next tick.
     */
    private Runnable runner = new Runnable() {
        @Override
        public void run() {
            if (playing) {
                // Once index passes the end, a looping run restarts from frame 0 after the sleep.
                // A non-looping run shows the last frame again and calls stop(), which resets
                // index to 0 and fires onStop.
                if (index < settings.length) {
                    playFrame(index);
                } else {
                    if (settings.isLoop()) {
                        if (settings.getLength() > 0) {
                            // Waits sleep ms (1000 by default) without blocking the handler's
                            // thread, then the loop restarts at frame 0.
                            index = 0;
                            handler.postDelayed(runner, settings.getSleep());
                            return;
                        }
                    } else {
                        if (settings.getLength() > 0) {
                            playFrame(settings.getLength() - 1);
                            stop();
                            return;
                        }
                    }
                }
                // Runs after each frame played; the loop restart and the end of a run return
                // before it.
                index++;
                handler.postDelayed(runner, settings.delay);
            }
        }
    };

    public Option getSettings() {
        return settings;
    }

    /**
     * @param settings 播放项
     * @throws Exception
     */
    public PlayerAssistor(Option settings, PlayerListener listener) throws Exception {
        // Only a negative length is rejected; a length of 0 is accepted.
        if (settings != null && settings.length < 0) {
            throw new Exception("No frames found!");
        }
        // A null settings gets the defaults: 10 frames, 200 ms per frame, looping, no auto start,
        // and 1000 ms sleep between loops.
        if (settings == null) {
            this.settings = new Option();
        } else {
            this.settings = settings;
        }
        this.listener = listener;
        // With autoStart, onPlay reaches the listener during construction, but the first frame is
        // drawn only after one delay, on a later Looper turn.
        playing = this.settings.autoStart;
        if (playing) {
            this.play();
        }
    }

    public void setSettings(Option settings) {
        this.settings = settings;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public PlayerListener getListener() {
        return listener;
    }

    private void frameCycle() {
        // Removing first keeps at most one runner pending, so repeated control calls cannot make
        // ticks stack up and play faster.
        handler.removeCallbacks(runner);
        handler.postDelayed(runner, settings.delay);
    }

    /**
     * 播放
     */
    public void play() {
        playing = true;
        frameCycle();
        if (listener != null) {
            listener.onPlay();
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        handler.removeCallbacks(runner);
        // While playing, index is one past the shown frame. Stepping back makes a later play()
        // show that same frame again: after frame 3, index 4 becomes 3.
        if (playing && index > 0) {
            index--;
        }
        playing = false;
        if (listener != null) {
            listener.onPause();
        }
    }

    /**
     * 停止
     */
    public void stop() {
        handler.removeCallbacks(runner);
        playing = false;
        index = 0;
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * 上一帧
     */
    public void prev() {
        handler.removeCallbacks(runner);
        // While playing, index is one past the shown frame, so it moves back two. With frame 5
        // shown and index 6, the runner next plays 4; when stopped it goes 5 to 4. The result is
        // clamped at 0.
        int step = playing ? 2 : 1;
        index = (index - step) < 0 ? 0 : index - step;
        if (playing) {
            frameCycle();
        } else {
            playFrame(index);
        }
        if (listener != null) {
            listener.onPrev();
        }
    }

    /**
     * 下一帧
     */
    public void next() {
        handler.removeCallbacks(runner);
        // Clamped to the last frame: with length 10 and index 9, index stays 9.
        index = ((index + 1) > (settings.length - 1)) ? settings.length - 1 : index + 1;
        if (playing) {
            frameCycle();
        } else {
            playFrame(index);
        }
        if (listener != null) {
            listener.onNext();
        }
    }

    public void first() {
        handler.removeCallbacks(runner);
        index = 0;
        if (playing) {
            frameCycle();
        } else {
            playFrame(index);
        }
        if (listener != null) {
            listener.onFirst();
        }
    }

    public void last() {
        handler.removeCallbacks(runner);
        index = settings.length - 1;
        if (playing) {
            frameCycle();
        } else {
            playFrame(index);
        }
        if (listener != null) {
            listener.onLast();
        }
    }

    /**
     * @param index 指定播放的帧索引
     */
    public void slide(int index) {
        // The index is not range-checked. While playing, a value at or past length sends the next
        // tick into the end-of-run branch; otherwise playFrame receives it as given.
        this.index = index;
        if (playing) {
            frameCycle();
        } else {
            playFrame(this.index);
        }
        if (listener != null) {
            listener.onSlide(index);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * 播放一帧(子类实现)
     *
     * @param index 当前帧索引
     */
    public abstract void playFrame(int index);

    public interface PlayerListener {
        void onPlay();

        void onPause();

        void onStop();

        void onPrev();

        void onNext();

        void onFirst();

        void onLast();

        void onSlide(int index);

        void onFrame(int index);

        void onLoadSuceess();
    }

    /**
     * Playback settings. Only sleep is public; the others are reached through accessors or, from
     * the enclosing class, directly.
     */
    public static class Option {
        private int length = 10; // 帧总长度
        private long delay = 200; // 帧延时长度
        private boolean loop = true;
        private boolean autoStart = false;
        public long sleep = 1000; //每组加载的时间

        public Option() {

        }

        public Option(int length) {
            this.length = length;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public long getDelay() {
            return delay;
        }

        public void setDelay(long delay) {
            this.delay = delay;
        }

        public boolean isLoop() {
            return loop;
        }

        public void setLoop(boolean loop) {
            this.loop = loop;
        }

        public boolean isAutoStart() {
            return autoStart;
        }

        public void setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
        }

        public long getSleep() {
            return sleep;
        }

        public void setSleep(long sleep) {
            this.sleep = sleep;
        }
    }
}
