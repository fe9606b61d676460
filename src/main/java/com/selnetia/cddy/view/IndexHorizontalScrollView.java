package com.selnetia.cddy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller around a Today24HourView. On every draw it passes the scroll position to
 * the chart, which moves its marker to match, and has the chart draw its temperature labels at
 * the scroll offset, so they stay at the left edge while the hours scroll.
 */
public class IndexHorizontalScrollView extends HorizontalScrollView {

    private Today24HourView today24HourView;
    private int lastOffset = -1;
    private int lastMaxOffset = -1;

    public IndexHorizontalScrollView(Context context) {
        super(context);
    }

    public IndexHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (today24HourView == null) {
            return;
        }
        int offset = computeHorizontalScrollOffset();
        // The scroll range less the visible width. setScrollOffset divides by it, so a chart no
        // wider than this view passes 1 instead of 0.
        int maxOffset = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        maxOffset = Math.max(maxOffset, 1);
        today24HourView.drawLeftTempText(canvas, offset);
        // setScrollOffset redraws the chart, so it is only called when a value has changed.
        if (offset != lastOffset || maxOffset != lastMaxOffset) {
            lastOffset = offset;
            lastMaxOffset = maxOffset;
            today24HourView.setScrollOffset(offset, maxOffset);
        }
    }

    /**
     * The chart must be the view this scroller holds.
     */
    public void setToday24HourView(Today24HourView today24HourView) {
        this.today24HourView = today24HourView;
        lastOffset = -1;
        lastMaxOffset = -1;
    }
}
