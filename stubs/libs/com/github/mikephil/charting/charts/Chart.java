// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry:
// the chart view. It draws its bar data and line data plainly: y axes with labels and grid lines,
// x labels from the x axis' value formatter, bars, lines with circles or icons, and the values at
// the points; the no-data text when there is nothing to draw. When a visible x range is set and
// the data is wider, the window starts at moveViewToX and can be dragged sideways. Zoom,
// highlight and deceleration settings are kept only (this chart does not zoom).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart extends View {

    protected LineData lineData;
    protected BarData barData;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private String noDataText = "";
    private float extraBottomOffset;
    private float visibleXRangeMaximum;
    private float visibleXRangeMinimum;
    private float viewX = Float.NEGATIVE_INFINITY;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean highlightPerDrag = true;
    private boolean dragDeceleration = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean drawGridBackground;
    private boolean drawBorders;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private float xMin, visibleWidth, lastTouchX;
    private boolean scrollable;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    /** extra room below the x labels, in dp */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
        invalidate();
    }

    /** widest x span shown at once; wider data scrolls */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        invalidate();
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMinimum = range;
    }

    /** puts the left edge of the visible window at x */
    public void moveViewToX(float x) {
        viewX = x;
        invalidate();
    }

    public void clear() {
        lineData = null;
        barData = null;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDeceleration = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    private List<IDataSet> allSets() {
        List<IDataSet> sets = new ArrayList<>();
        if (barData != null) sets.addAll(barData.getDataSets());
        if (lineData != null) sets.addAll(lineData.getDataSets());
        return sets;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // data extents: x, and y for each side
        float x0 = Float.MAX_VALUE, x1 = -Float.MAX_VALUE;
        float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE}, right = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (IDataSet set : allSets()) {
            float[] side = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? right : left;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                x0 = Math.min(x0, e.getX());
                x1 = Math.max(x1, e.getX());
                side[0] = Math.min(side[0], e.getY());
                side[1] = Math.max(side[1], e.getY());
                if (set instanceof IBarDataSet) {
                    side[0] = Math.min(side[0], 0);
                    side[1] = Math.max(side[1], 0);
                }
            }
        }
        if (x0 > x1) {
            scrollable = false;
            if (noDataText != null && !noDataText.isEmpty()) {
                paint.setColor(Color.GRAY);
                paint.setTextSize(sp(12));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        if (barData != null && !barData.getDataSets().isEmpty()) {
            x0 -= barData.getBarWidth() / 2;
            x1 += barData.getBarWidth() / 2;
        }
        if (left[0] > left[1]) left = right;
        if (right[0] > right[1]) right = left;
        float[] xr = xAxis.range(x0, x1, 0);
        float[] yl = axisLeft.range(left[0], left[1], 0.1f);
        float[] yr = axisRight.range(right[0], right[1], 0.1f);

        // visible x window
        float span = xr[1] - xr[0];
        visibleWidth = visibleXRangeMaximum > 0 ? Math.min(visibleXRangeMaximum, span) : span;
        scrollable = visibleWidth < span;
        xMin = xr[0];
        viewX = Math.max(xr[0], Math.min(xr[1] - visibleWidth, viewX));
        float vx0 = viewX, vx1 = viewX + visibleWidth;

        // content area: room for the y labels at the sides and the x labels below
        float[] leftLabels = axisLeft.labelValues(yl[0], yl[1]);
        float[] rightLabels = axisRight.labelValues(yr[0], yr[1]);
        content.set(dp(8) + labelWidth(axisLeft, leftLabels), dp(12),
                getWidth() - dp(8) - labelWidth(axisRight, rightLabels),
                getHeight() - dp(4) - dp(extraBottomOffset)
                        - (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? sp(xAxis.getTextSize()) + dp(6) : 0));
        if (content.width() <= 0 || content.height() <= 0) return;

        drawYAxis(canvas, axisLeft, leftLabels, yl, true);
        drawYAxis(canvas, axisRight, rightLabels, yr, false);
        drawXAxis(canvas, vx0, vx1);

        canvas.save();
        canvas.clipRect(content.left, 0, content.right, content.bottom);
        if (barData != null) {
            for (IBarDataSet set : barData.getDataSets()) {
                drawBars(canvas, set, set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? yr : yl, vx0);
            }
        }
        if (lineData != null) {
            for (ILineDataSet set : lineData.getDataSets()) {
                drawLine(canvas, set, set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? yr : yl, vx0);
            }
        }
        canvas.restore();
    }

    private float px(float x, float vx0) {
        return content.left + (x - vx0) / visibleWidth * content.width();
    }

    private float py(float y, float[] yRange) {
        return content.bottom - (y - yRange[0]) / (yRange[1] - yRange[0]) * content.height();
    }

    private float labelWidth(YAxis axis, float[] values) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return 0;
        paint.setTextSize(sp(axis.getTextSize()));
        float w = 0;
        for (float v : values) w = Math.max(w, paint.measureText(axis.getFormattedLabel(v)));
        return w + dp(axis.getXOffset());
    }

    private void gridPaint(AxisBase axis) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(axis.getGridColor());
        paint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] values, float[] range, boolean leftSide) {
        if (!axis.isEnabled()) return;
        for (float v : values) {
            float y = py(v, range);
            if (axis.isDrawGridLinesEnabled()) {
                gridPaint(axis);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setPathEffect(null);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axis.getTextColor());
                paint.setTextSize(sp(axis.getTextSize()));
                paint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = leftSide ? content.left - dp(axis.getXOffset()) : content.right + dp(axis.getXOffset());
                canvas.drawText(axis.getFormattedLabel(v), x, y + paint.getTextSize() / 3, paint);
            }
        }
        paint.setPathEffect(null);
        if (axis.isDrawAxisLineEnabled()) {
            paint.setStrokeWidth(dp(1));
            paint.setColor(axis.getAxisLineColor());
            float x = leftSide ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, float vx0, float vx1) {
        if (!xAxis.isEnabled()) return;
        for (float v : xAxis.labelValues(vx0, vx1)) {
            float x = px(v, vx0);
            if (xAxis.isDrawGridLinesEnabled()) {
                gridPaint(xAxis);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setPathEffect(null);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                paint.setTextSize(sp(xAxis.getTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                String text = xAxis.getFormattedLabel(v);
                float half = paint.measureText(text) / 2;
                x = Math.max(half, Math.min(getWidth() - half, x));
                canvas.drawText(text, x, content.bottom + dp(4) + paint.getTextSize(), paint);
            }
        }
        paint.setPathEffect(null);
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStrokeWidth(dp(1));
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
    }

    private void drawValue(Canvas canvas, IDataSet set, int i, float x, float y) {
        if (!(set instanceof ILineDataSet ? lineData : barData).isDrawValuesEnabled()) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getValueTextColor(i));
        paint.setTextSize(sp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(set.getValueFormatter().getFormattedValue(set.getEntryForIndex(i).getY()), x, y, paint);
    }

    private void drawBars(Canvas canvas, IBarDataSet set, float[] yRange, float vx0) {
        float half = barData.getBarWidth() / 2;
        float base = py(Math.max(yRange[0], Math.min(yRange[1], 0)), yRange);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float top = py(e.getY(), yRange);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawRect(px(e.getX() - half, vx0), Math.min(top, base), px(e.getX() + half, vx0), Math.max(top, base), paint);
            drawValue(canvas, set, i, px(e.getX(), vx0), Math.min(top, base) - dp(3));
        }
    }

    private void drawLine(Canvas canvas, ILineDataSet set, float[] yRange, float vx0) {
        int n = set.getEntryCount();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        for (int i = 0; i + 1 < n; i++) {
            float ax = px(set.getEntryForIndex(i).getX(), vx0), ay = py(set.getEntryForIndex(i).getY(), yRange);
            float bx = px(set.getEntryForIndex(i + 1).getX(), vx0), by = py(set.getEntryForIndex(i + 1).getY(), yRange);
            Path path = new Path();
            path.moveTo(ax, ay);
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                path.cubicTo((ax + bx) / 2, ay, (ax + bx) / 2, by, bx, by);
            } else {
                path.lineTo(bx, by);
            }
            paint.setColor(set.getColor(i));
            canvas.drawPath(path, paint);
        }
        float r = dp(set.getCircleRadius());
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX(), vx0), y = py(e.getY(), yRange);
            paint.setStyle(Paint.Style.FILL);
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(x, y, r, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, r / 2, paint);
                }
            }
            Drawable icon = e.getIcon();
            if (icon != null) {
                int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) dp(16);
                int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) dp(16);
                int cx = (int) (x + dp(set.getIconsOffset().x)), cy = (int) (y + dp(set.getIconsOffset().y));
                icon.setBounds(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
                icon.draw(canvas);
            }
            drawValue(canvas, set, i, x, y - r - dp(3));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !dragEnabled || !scrollable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                viewX -= (event.getX() - lastTouchX) / content.width() * visibleWidth;
                lastTouchX = event.getX();
                invalidate();
                return true;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
    }
}
