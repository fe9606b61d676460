/*
 * Plays a sequence of images, fetched by URL through Glide, as frames drawn on a TextureView.
 * setUrls allocates one bitmap slot and one Glide target per URL, and loadImages fills the slots
 * while a progress dialog counts them. Once every slot is filled, an inner PlayerAssistor subclass
 * is built from the option settings and the player listener. Its playFrame override locks the
 * texture canvas and draws the cached bitmap for the requested frame, scaled into a rectangle
 * chosen by scaleType. The Player control methods forward to that assistor and do nothing until it
 * exists, and surface destruction stops playback and drops the bitmaps.
 */
package com.selnetia.cddy.util.playerutil;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selnetia.cddy.R;

public class ImagePlayerView extends TextureView implements
        TextureView.SurfaceTextureListener, Player {

    private static final String TAG = ImagePlayerView.class.getSimpleName();
    private TextPaint mTextPaint;
    private float mTextWidth;
    private float mTextHeight;

    /**
     * Kept so it can be handed to an assistor created later, and playFrame reads it directly to
     * report onFrame.
     */
    private PlayerAssistor.PlayerListener playerListener;
    /**
     * Null until every image has loaded, and each control method checks it before forwarding.
     */
    private PlayerAssistor playerAssistor;
    /**
     * Created in init and filled from XML attributes, given its length by setUrls, and passed to
     * the assistor when loading completes.
     */
    private PlayerAssistor.Option option;

    private String[] urls;
    /**
     * One slot per URL. An entry stays null until its Glide load delivers, and the whole array is
     * set to null on cancel or surface destruction.
     */
    private Bitmap cachedBitmaps[];
    private DialogListener dialogListener;
    private ProgressDialog dialog;
    /**
     * Kept so pending loads can be cleared when the URLs change, the dialog is cancelled or the
     * surface is destroyed.
     */
    private SimpleTarget[] targets;

    enum ScaleType {
        Center,         //居中显示
        AutoFit,        //适应屏幕，根据比例自动适配
        FitXY           //铺满全屏
    }

    private ScaleType scaleType = ScaleType.FitXY;

    private Paint paint = new Paint();

    // Example attributes
    private String mExampleString;
    private int mExampleColor = Color.RED;
    private float mExampleDimension = 0;
    private Drawable mExampleDrawable;

    public ImagePlayerView(Context context) {
        super(context);
        init(null, 0);
    }

    public ImagePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ImagePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Shared by all three constructors. With null attrs, as from the one-argument constructor,
     * each getter falls back to the default passed to it.
     */
    private void init(AttributeSet attrs, int defStyle) {

        option = new PlayerAssistor.Option();

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ImagePlayerView, defStyle, 0);

        // Attributes are read by index into the ImagePlayerView styleable array: 0 is the color, 1
        // the dimension, 2 the drawable and 3 the string, then 4 is auto-start, 6 is loop and 5 is
        // delay.
        mExampleString = a.getString(3);
        mExampleColor = a.getColor(0, mExampleColor);
        mExampleDimension = a.getDimension(1, mExampleDimension);

        if (a.hasValue(2)) {
            mExampleDrawable = a.getDrawable(2);
            // Registering this view as the callback lets the drawable request redraws of this
            // view.
            mExampleDrawable.setCallback(this);
        }

        option.setAutoStart(a.getBoolean(4, false));
        option.setLoop(a.getBoolean(6, true));
        option.setDelay(a.getInteger(5, 100));

        // Must come after the last read from the TypedArray.
        a.recycle();

        // Set up a default TextPaint object
        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        // Update TextPaint and text measurements from attributes
        invalidateTextPaintAndMeasurements();
    }

    public DialogListener getDialogListener() {
        return dialogListener;
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Before loading finishes there is no assistor, so this reports false and the setters below
     * are dropped. They change the assistor's settings rather than option, so values set early do
     * not carry over.
     */
    public boolean isAutoStart() {
        if (null != playerAssistor) {
            return playerAssistor.getSettings().isAutoStart();
        }
        return false;
    }

    public void setAutoStart(boolean autoStart) {
        if (null != playerAssistor) {
            playerAssistor.getSettings().setAutoStart(autoStart);
        }
    }

    /**
     * 循环播放
     */
    public void setLoop(boolean loop) {
        if (null != playerAssistor) {
            playerAssistor.getSettings().setLoop(loop);
        }
    }

    public void setSleep(long sleep) {
        if (null != playerAssistor) {
            playerAssistor.getSettings().setSleep(sleep);
        }
    }

    public void setDelay(long delay) {
        if (null != playerAssistor) {
            playerAssistor.getSettings().setDelay(delay);
        }
    }

    /**
     * Clears the targets of any previous call so those requests stop, then allocates fresh, empty
     * arrays and restarts loading. A null array throws at urls.length.
     */
    public void setUrls(String[] urls) {
        if (this.targets != null) {
            for (SimpleTarget target : this.targets) Glide.with(getContext()).clear(target);
        }
        this.urls = urls;
        this.cachedBitmaps = new Bitmap[this.urls.length];
        this.targets = new SimpleTarget[this.urls.length];
        option.setLength(urls.length);
        loadImages();
    }

    /**
     * 图片加载和缓存
     */
    private void loadImages() {
        // A new dialog is created for each load, and its maximum is the URL count so that progress
        // reads as images loaded.
        dialog = new ProgressDialog(getContext());
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("数据加载中...");
        dialog.setMax(this.urls.length);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling clears the pending loads and discards every bitmap, including those
                // already delivered.
                for (SimpleTarget target : targets) Glide.with(getContext()).clear(target);
                cachedBitmaps = null;
                destroyDrawingCache();
                if (dialogListener != null) dialogListener.onCanceledByUser();
            }
        });

        dialog.show();

        for (int i = 0; i < this.urls.length; ++i) {
            // setUrls always passes a fresh array, so in practice every URL is requested.
            if (this.cachedBitmaps[i] == null) {
                // finalIndex ties each callback to its own slot, since loads can finish in any
                // order.
                final int finalIndex = i;
                targets[i] = Glide.with(getContext())
                        .asBitmap()
                        .load(this.urls[i])
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource,
                                                        Transition<? super Bitmap> transition) {
                                cachedBitmaps[finalIndex] = resource;
                                // Progress is recounted from the filled slots on each delivery,
                                // for example 3 of 5.
                                dialog.setProgress(getCachedCount(cachedBitmaps, urls.length));
                                // The assistor is built only when every slot is filled, using the
                                // option and listener current at that moment.
                                if (isLoadAll()) {
                                    dialog.dismiss();
                                    // Any exception from building the assistor or notifying its
                                    // listener is printed and swallowed, and a failed construction
                                    // leaves playerAssistor as it was.
                                    try {
                                        playerAssistor = new ImagePlayerAssistor(option, playerListener);
                                        playerAssistor.getListener().onLoadSuceess();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            private int getCachedCount(Bitmap[] bitmaps, int length) {
                                int sum = 0;
                                for (int i = 0; i < urls.length; ++i) {
                                    if (bitmaps[i] != null) ++sum;
                                }
                                return sum;
                            }

                            private boolean isLoadAll() {
                                for (int k = 0; k < urls.length; ++k) {
                                    if (cachedBitmaps[k] == null) return false;
                                }
                                return true;
                            }
                        });
            }
        }
    }

    /**
     * 按缩放方式计算图片在屏幕上显示的DestRect
     */
    private Rect calDestRect(Bitmap bitmap) {
        Rect rect = new Rect();
        switch (scaleType) {
            // The bitmap keeps its native size and is centered. A bitmap larger than the view gets
            // negative offsets and is cropped equally on both sides. For example, an 800x600
            // bitmap in a 1080x1920 view gets left 140 and top 660.
            case Center: {
                int l = (getWidth() - bitmap.getWidth()) / 2;
                int t = (getHeight() - bitmap.getHeight()) / 2;
                rect.set(l, t, l + bitmap.getWidth(), t + bitmap.getHeight());
                break;
            }
            // First scales the bitmap to the view height and centers it horizontally. If the
            // scaled width would overflow (l < 0), it scales to the view width and centers
            // vertically instead. A 400x400 bitmap in a 1000x500 view gives (250, 0, 750, 500). A
            // 1600x400 bitmap gives a scaled width of 2000 and l of -500, so the result is (0,
            // 125, 1000, 375).
            case AutoFit:
                int l = (int) ((getWidth() - 1.0 * bitmap.getWidth() * getHeight() / bitmap.getHeight()) / 2);
                int r = (int) (l + 1.0 * bitmap.getWidth() * getHeight() / bitmap.getHeight());
                int t = 0;
                int b = getHeight();
                if (l < 0) {
                    t = (int) ((getHeight() - 1.0 * bitmap.getHeight() * getWidth() / bitmap.getWidth()) / 2);
                    r = getWidth();
                    b = (int) (t + 1.0 * bitmap.getHeight() * getWidth() / bitmap.getWidth());
                    l = 0;
                }
                rect.set(l, t, r, b);
                break;
            case FitXY:
                rect.set(0, 0, getWidth(), getHeight());
                break;
            default:
                rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        return rect;
    }

    /**
     * Stores the listener for an assistor not yet built and also passes it to the current one.
     */
    public void setPlayerListener(PlayerAssistor.PlayerListener player) {
        this.playerListener = player;
        if (null != playerAssistor) {
            playerAssistor.setListener(player);
        }
    }

    /**
     * Prepares the TextPaint from the example attributes and measures the example string.
     */
    private void invalidateTextPaintAndMeasurements() {
        mTextPaint.setTextSize(mExampleDimension);
        mTextPaint.setColor(mExampleColor);
        mTextWidth = mExampleString == null ? 0 : mTextPaint.measureText(mExampleString);

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Only the font's bottom metric is kept, which is the distance below the baseline.
        mTextHeight = fontMetrics.bottom;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        // Does not redraw, so the new type takes effect from the next frame drawn.
        this.scaleType = scaleType;
    }

    /**
     * Gets the example string attribute value.
     *
     * @return The example string attribute value.
     */
    public String getExampleString() {
        return mExampleString;
    }

    /**
     * Sets the view's example string attribute value.
     *
     * @param exampleString The example string attribute value to use.
     */
    public void setExampleString(String exampleString) {
        mExampleString = exampleString;
        invalidateTextPaintAndMeasurements();
    }

    /**
     * Gets the example color attribute value.
     *
     * @return The example color attribute value.
     */
    public int getExampleColor() {
        return mExampleColor;
    }

    /**
     * Sets the view's example color attribute value.
     *
     * @param exampleColor The example color attribute value to use.
     */
    public void setExampleColor(int exampleColor) {
        mExampleColor = exampleColor;
        invalidateTextPaintAndMeasurements();
    }

    /**
     * Gets the example dimension attribute value.
     *
     * @return The example dimension attribute value.
     */
    public float getExampleDimension() {
        return mExampleDimension;
    }

    /**
     * Sets the view's example dimension attribute value.
     *
     * @param exampleDimension The example dimension attribute value to use.
     */
    public void setExampleDimension(float exampleDimension) {
        mExampleDimension = exampleDimension;
        invalidateTextPaintAndMeasurements();
    }

    /**
     * Gets the example drawable attribute value.
     *
     * @return The example drawable attribute value.
     */
    public Drawable getExampleDrawable() {
        return mExampleDrawable;
    }

    /**
     * Sets the view's example drawable attribute value.
     *
     * @param exampleDrawable The example drawable attribute value to use.
     */
    public void setExampleDrawable(Drawable exampleDrawable) {
        mExampleDrawable = exampleDrawable;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // playerAssistor is used without a null check, so every image must have loaded before the
        // surface becomes available.
        playerAssistor.play();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Stops playback before the bitmaps are dropped. Returning true lets the TextureView
        // release the SurfaceTexture itself.
        playerAssistor.stop();

        for (SimpleTarget target : targets) Glide.with(getContext()).clear(target);
        this.cachedBitmaps = null;

        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Like the other Player methods below, forwards to the assistor when one exists and otherwise
     * does nothing; isPlaying then reports false.
     */
    @Override
    public void slide(int frame) {
        if (null != playerAssistor) {
            playerAssistor.slide(frame);
        }
    }

    @Override
    public void play() {
        if (null != playerAssistor) {
            playerAssistor.play();
        }
    }

    public void canceledByUser() {
    }

    @Override
    public void pause() {
        if (null != playerAssistor) {
            playerAssistor.pause();
        }
    }

    @Override
    public void stop() {
        if (null != playerAssistor) {
            playerAssistor.stop();
        }
    }

    @Override
    public void prev() {
        if (null != playerAssistor) {
            playerAssistor.prev();
        }
    }

    @Override
    public void next() {
        if (null != playerAssistor) {
            playerAssistor.next();
        }
    }

    @Override
    public void first() {
        if (null != playerAssistor) {
            playerAssistor.first();
        }
    }

    @Override
    public void last() {
        if (null != playerAssistor) {
            playerAssistor.last();
        }
    }

    @Override
    public boolean isPlaying() {
        if (null != playerAssistor) {
            return playerAssistor.isPlaying();
        }
        return false;
    }

    /**
     * An inner class, so playFrame can read the view's urls, cachedBitmaps and canvas directly.
     */
    private class ImagePlayerAssistor extends PlayerAssistor {
        ImagePlayerAssistor(Option option, PlayerListener listener) throws Exception {
            super(option, listener);
        }

        @Override
        public void playFrame(int frame) throws NullPointerException {
            if (null != urls) {
                Canvas canvas = null;
                for (int i = 0; i < urls.length; ++i) {
                    // Draws only when frame is a valid index with a loaded bitmap. An out-of-range
                    // frame or an empty slot draws nothing and fires no onFrame.
                    if (i == frame && cachedBitmaps[i] != null) {
                        canvas = lockCanvas();
                        drawBitmap(canvas, cachedBitmaps[i]);
                        unlockCanvasAndPost(canvas);
                        if (null != playerListener) {
                            playerListener.onFrame(i);
                        }
                    }
                }
            } else {
                Log.d(TAG, "Urls can't be null!");
            }
        }

        private void drawBitmap(Canvas canvas, Bitmap bitmap) {
            if (null != canvas) {
                // The source rectangle covers the whole bitmap, so any scaling comes from the
                // destination rectangle. A null canvas, which lockCanvas returns when the surface
                // is unavailable, is skipped.
                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Rect dest = calDestRect(bitmap);
                canvas.drawBitmap(bitmap, src, dest, paint);
            }
        }
    }

    /**
     * Notified when the user cancels the loading dialog, after pending loads are cleared.
     */
    public interface DialogListener {
        void onCanceledByUser();
    }
}
