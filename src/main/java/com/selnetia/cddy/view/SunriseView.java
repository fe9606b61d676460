package com.selnetia.cddy.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The sun's path from sunrise to sunset: a dashed half circle over a base line, the part already
 * travelled drawn solid, and the sun on it.
 */
public class SunriseView extends View {

    private Paint arcPaint;
    private Paint passedPaint;
    private Paint sunPaint;
    private final RectF arcRect = new RectF();
    private float sunRadius;
    //  太阳走过的比例，0为日出，1为日落
    private float progress = 0f;
    private ValueAnimator animator;

    public SunriseView(Context context) {
        super(context);
        init();
    }

    public SunriseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SunriseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float lineWidth = dp(1.5f);
        sunRadius = dp(6f);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(lineWidth);
        arcPaint.setColor(Color.parseColor("#CCCCCC"));
        arcPaint.setPathEffect(new DashPathEffect(new float[]{dp(4f), dp(4f)}, 0));

        passedPaint = new Paint();
        passedPaint.setAntiAlias(true);
        passedPaint.setStyle(Paint.Style.STROKE);
        passedPaint.setStrokeWidth(lineWidth);
        passedPaint.setColor(Color.parseColor("#FFA726"));

        sunPaint = new Paint();
        sunPaint.setAntiAlias(true);
        sunPaint.setStyle(Paint.Style.FILL);
        sunPaint.setColor(Color.parseColor("#FF9800"));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Moves the sun from sunrise to the given fraction of the arc, from 0 (sunrise) to 1 (sunset).
     */
    public void sunAnim(float fraction) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, fraction);
        animator.setDuration(1500L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The half circle sits on the bottom edge and is as large as the width and height allow,
        // leaving room for the sun at its ends and top.
        float radius = Math.min(width / 2f, height - sunRadius) - sunRadius;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height - sunRadius;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawLine(cx - radius - sunRadius, cy, cx + radius + sunRadius, cy, arcPaint);
        // Angles run clockwise from the right, so 180 is the left end (sunrise) and 360 the right
        // end (sunset).
        canvas.drawArc(arcRect, 180f, 180f, false, arcPaint);
        float sweep = 180f * progress;
        canvas.drawArc(arcRect, 180f, sweep, false, passedPaint);
        double angle = Math.toRadians(180f + sweep);
        float sunX = (float) (cx + radius * Math.cos(angle));
        float sunY = (float) (cy + radius * Math.sin(angle));
        canvas.drawCircle(sunX, sunY, sunRadius, sunPaint);
    }
}
