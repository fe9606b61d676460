/*
 * Draws a horizontally scrolling 24-hour temperature chart. It shows a curve through one point per
 * hour, a stepped gradient fill under the curve for non-sunny hours, and hour labels along the
 * bottom. It also draws sunrise and sunset labels, dashed separators and a weather icon for each
 * run of equal icons, plus a marker bubble that follows an external scroll position. setData
 * stores the list, derives the temperature bounds and sunrise/sunset indices, then reruns init so
 * the view width matches the item count. onDraw rebuilds every item's geometry through
 * initHourItems before painting, and setScrollOffset picks the selected item whose bubble
 * onDrawTemp draws.
 */
package com.selnetia.cddy.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.selnetia.cddy.R;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.DisplayUtil;

public class Today24HourView extends View {
    private static final String TAG = "Today24HourView";
    //DisplayUtil 25.0f
    private static int ITEM_WIDTH = 80;
    /**
     * Replaced in setData by the item count, capped at 24. Unlike the static sizes it belongs to
     * each instance, since two views can hold lists of different lengths.
     */
    private int ITEM_SIZE = 24;
    //DisplayUtil 60f
    private static int MARGIN_LEFT_ITEM = 140;
    //DisplayUtil 140f
    private static int MARGIN_RIGHT_ITEM = 300;
    //代表风力的矩形的高度
    private static int windyBoxMaxHeight = 80;
    private static int windyBoxMinHeight = 20;
    private static int windyBoxSubHight = windyBoxMaxHeight - windyBoxMinHeight;
    //透明度
    private static int windyBoxAlpha = 80;
    //掉坐标 DisplayUtil 25f
    private static int bottomTextHeight = 50;
    /**
     * Shared by the hour labels, the bubble text and the wind label; onDrawTemp changes its color
     * and size and sets them back to the 10-unit dark gray afterwards, so later labels keep their
     * normal look.
     */
    private TextPaint textPaint;
    //  24小时温度
    private List<HourItem> listItems;
    private Paint linePaint;
    //  控件的宽度和高度
    private int mWidth, mHeight;
    /**
     * Divisor in getScrollBarX; only setScrollOffset writes it.
     */
    private int maxScrollOffset = 0;
    private int scrollOffset = 0;
    /**
     * Index of the selected item; only this item gets the dot and the marker bubble.
     */
    private int currentItemIndex = 0;
    private Paint pointPaint;
    private int currentWeatherRes = -1;
    private Paint dashPaint;
    private Path path;
    private Paint dashLinePaint;
    private Paint windyBoxPaint;
    private Paint shaderPaint;
    /**
     * Pixel y of maxTemp on the curve; smaller y is higher on screen.
     */
    private int tempBaseTop;
    /**
     * Pixel y of minTemp; calculateTempPoint maps temperatures linearly between this and
     * tempBaseTop.
     */
    private int tempBaseBottom;
    /**
     * Runs of consecutive items sharing the same res, rebuilt on every draw by initHourItems.
     */
    private List<List<HourItem>> dashPointList = new ArrayList<>();
    /**
     * Defaults used until setData derives real bounds from the list.
     */
    private int maxTemp = 12;
    private int minTemp = 0;
    private int maxWindy = 5;
    private int minWindy = 2;
    //  左侧绘制文字
    private TextPaint yAxisTextPaint;
    /**
     * Keeps its previous value, initially 0, when no hour in the list matches the sunrise hour.
     */
    private int sunriseIndex;
    private int sunsetIndex;
    private TextPaint sunPaint;
    private String sunRise;
    private String sunSet;
    private Paint bitmapPaint;

    public String getSunRise() {
        return sunRise;
    }

    public String getSunSet() {
        return sunSet;
    }

    public Today24HourView(Context context) {
        this(context, null);
    }

    public Today24HourView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Today24HourView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Also called again from setData after ITEM_SIZE changes, so the measured width follows the
     * item count; the paints and the path are recreated too. The sizes are written to static
     * fields, so every instance shares the latest values.
     */
    private void init() {
        ITEM_WIDTH = DisplayUtil.dip2px(getContext(), 25f);
        MARGIN_LEFT_ITEM = DisplayUtil.dip2px(getContext(), 60f);
        MARGIN_RIGHT_ITEM = DisplayUtil.dip2px(getContext(), 140f);
        this.bottomTextHeight = DisplayUtil.dip2px(getContext(), 25f);
        this.mHeight = DisplayUtil.dip2px(getContext(), 120f);
        // Example with 24 items: 60 + 140 + 24 * 25 gives 800 units, each scaled by
        // DisplayUtil.dip2px.
        this.mWidth = MARGIN_LEFT_ITEM + MARGIN_RIGHT_ITEM + ITEM_SIZE * ITEM_WIDTH;
        // The curve occupies the band between a quarter and five sixths of the area above the
        // bottom labels.
        this.tempBaseTop = (mHeight - bottomTextHeight) / 4;
        this.tempBaseBottom = (mHeight - bottomTextHeight) * 5 / 6;
        initPaint();
        path = new Path();
    }

    private void initPaint() {
        //  画一个点
        pointPaint = new Paint();
        pointPaint.setColor(Color.parseColor("#3175FC"));
        pointPaint.setAntiAlias(true);
        pointPaint.setTextSize(8);

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#3175FC"));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5f);

        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
        shaderPaint.setStyle(Paint.Style.FILL);

        dashLinePaint = new Paint();
        dashLinePaint.setColor(Color.LTGRAY);
        // Dash pattern of 5 on and 5 off, with phase 1.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        dashLinePaint.setPathEffect(pathEffect);
        dashLinePaint.setStrokeWidth(3f);
        dashLinePaint.setAntiAlias(true);
        dashLinePaint.setStyle(Paint.Style.STROKE);

        windyBoxPaint = new Paint();
        windyBoxPaint.setTextSize(1f);
        windyBoxPaint.setColor(Color.LTGRAY);
        windyBoxPaint.setAlpha(windyBoxAlpha);
        windyBoxPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setTextSize(DisplayUtil.dip2px(getContext(), 10f));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setAntiAlias(true);

        sunPaint = new TextPaint();
        sunPaint.setTextSize(DisplayUtil.dip2px(getContext(), 13f));
        sunPaint.setColor(Color.parseColor("#333333"));
        sunPaint.setAntiAlias(true);

        yAxisTextPaint = new TextPaint();
        yAxisTextPaint.setTextSize(DisplayUtil.dip2px(getContext(), 12f));
        yAxisTextPaint.setColor(Color.parseColor("#333333"));
        yAxisTextPaint.setAntiAlias(true);
        yAxisTextPaint.setTextAlign(Paint.Align.LEFT);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        dashPaint = new Paint();
        dashPaint.setColor(Color.LTGRAY);
        dashPaint.setStyle(Paint.Style.STROKE);
        DashPathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        dashPaint.setPathEffect(effects);
        dashPaint.setStrokeWidth(5);
    }

    /**
     * Item i gets x = MARGIN_LEFT_ITEM + i * ITEM_WIDTH. windyBoxRect has its top equal to its
     * bottom at the label baseline; onDrawText and getTempBarY read only its edges.
     */
    private void initHourItems() {
        if (listItems == null)
            return;
        for (int i = 0; i < listItems.size(); i++) {
            HourItem hourItem = listItems.get(i);
            int left = MARGIN_LEFT_ITEM + i * ITEM_WIDTH;
            int right = left + ITEM_WIDTH - 1;
            Rect windyBox;
            Point tempPoint;
            windyBox = new Rect(left, mHeight - bottomTextHeight, right, mHeight - bottomTextHeight);
            tempPoint = calculateTempPoint(left, right, hourItem.temperature);
            hourItem.windyBoxRect = windyBox;
            hourItem.tempPoint = tempPoint;
        }
        // group consecutive items that share the same weather icon
        dashPointList = new ArrayList<>();
        int lastRes = -1;
        int index = -1;
        // Example: res values A, A, B, A produce the groups [A, A], [B], [A]; a value that repeats
        // later but not next to itself starts a new group.
        for (int i = 0; i < listItems.size(); i++) {
            HourItem item = listItems.get(i);
            int res = item.res;
            int center = item.tempPoint.x;
            if (lastRes != res) {
                index++;
                dashPointList.add(new ArrayList<>());
                lastRes = res;
            }
            dashPointList.get(index).add(item);
        }
        Log.d(TAG, "initHourItems: ");
    }


    /**
     * Example: minTemp 10, maxTemp 20 and temperature 15 give a ratio of 0.5, so y lands halfway
     * between tempBaseBottom and tempBaseTop; right is not used.
     */
    private Point calculateTempPoint(int left, int right, double temperature) {
        int x, y;
        x = left;
        y = (int) (tempBaseBottom - (temperature - minTemp) * 1.0 / (maxTemp - minTemp) * (tempBaseBottom - tempBaseTop));
        return new Point(x, y);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the incoming specs and always reports the fixed size computed in init.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d(TAG, "onDraw: ");
        // Geometry is recomputed here so that bounds changed by setData apply on the next frame.
        initHourItems();
        if (listItems == null || listItems.size() == 0) return;
        // Curve and hour labels are drawn first, so the markers, separators and icons painted
        // later lie on top of them.
        for (int i = 0; i < listItems.size(); i++) {
            onDrawLine(canvas, i);
            onDrawText(canvas, i);
        }
        int lastRes = -1;
        for (int i = 0; i < listItems.size(); i++) {
            canvas.save();
            Point point = listItems.get(i).tempPoint;
            if (i == sunriseIndex) {
                canvas.drawText("日出", point.x + ITEM_WIDTH / 2, point.y - ITEM_WIDTH / 2, sunPaint);
            }

            if (i == sunsetIndex) {
                canvas.drawText("日落", point.x + ITEM_WIDTH / 2, point.y - ITEM_WIDTH / 2, sunPaint);
            }
            onDrawTemp(canvas, i);
            canvas.restore();
            int res = listItems.get(i).res;
            // A dashed vertical line marks the first item of each change to a non -1 res, and the
            // last item; it runs from 8 pixels below the point down to the label baseline.
            if (res != -1 && lastRes != res) {
                path = new Path();
                path.moveTo(point.x, point.y + 8);
                path.lineTo(point.x, mHeight - bottomTextHeight);
                canvas.drawPath(path, dashLinePaint);
                lastRes = res;
            }
            if (i == listItems.size() - 1) {
                path = new Path();
                path.moveTo(point.x, point.y + 8);
                path.lineTo(point.x, mHeight - bottomTextHeight);
                canvas.drawPath(path, dashLinePaint);
            }
        }
        // A single-item group puts its icon at its own x; a longer run centers it on the mean x.
        // Example: x values 100, 125 and 150 give 125, then a quarter item is added. Bitmaps are
        // decoded on every draw.
        for (int i = 0; i < dashPointList.size(); i++) {
            canvas.save();
            List<HourItem> items = dashPointList.get(i);
            int res = -1;
            int center = -1;
            if (items.size() == 1) {
                HourItem item = items.get(0);
                res = item.res;
                center = item.tempPoint.x;
                if (res != -1) {
                    canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), res), center + ITEM_WIDTH / 4, mHeight - bottomTextHeight - DisplayUtil.dip2px(getContext(), 10f), null);
                }
            } else {
                res = items.get(0).res;
                int sum = 0;
                for (HourItem item : items) {
                    sum += item.tempPoint.x;
                }
                if (res != -1) {
                    canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), res), sum / items.size() + ITEM_WIDTH / 4, mHeight - bottomTextHeight - DisplayUtil.dip2px(getContext(), 10f), null);
                }
            }
            canvas.restore();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void onDrawTemp(Canvas canvas, int index) {
        canvas.save();
        //  获取第Index个温度下的Point
        HourItem item = listItems.get(index);
        Point point = item.tempPoint;
        //  绘制一个小圆点
        if (currentItemIndex == index) {
            canvas.drawCircle(point.x, point.y, DisplayUtil.dip2px(getContext(), 4f), pointPaint);
        }
        if (currentItemIndex == index) {
            int scrollBarX = getTempBarY();
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.today24_marker);
            drawable.setBounds(getScrollBarX() - ITEM_WIDTH / 2, scrollBarX - DisplayUtil.dip2px(getContext(), 30f),
                    getScrollBarX() + ITEM_WIDTH / 2 + ITEM_WIDTH * 4, scrollBarX - DisplayUtil.dip2px(getContext(), 6f));
            drawable.draw(canvas);
            Rect rect = new Rect(getScrollBarX() - ITEM_WIDTH / 4, scrollBarX - DisplayUtil.dip2px(getContext(), 30f),
                    getScrollBarX() + ITEM_WIDTH * 2, scrollBarX - DisplayUtil.dip2px(getContext(), 6f));
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            // Centers the text vertically in rect: the mean of top and bottom minus the mean of
            // the font's top and bottom extents.
            int baseline = (rect.bottom + rect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(DisplayUtil.dip2px(getContext(), 12f));
            // rect.centerX() is the bar x plus seven eighths of an item; one more ITEM_WIDTH puts
            // the text near the middle of the wider marker drawable.
            canvas.drawText(DateUtil.format(item.time, "dd日HH时") + " " + Utils.deleteZero(Utils.formatValue(item.temperature, 1)) + "℃", rect.centerX() + ITEM_WIDTH, baseline, textPaint);
            textPaint.setColor(Color.parseColor("#333333"));
            textPaint.setTextSize(DisplayUtil.dip2px(getContext(), 10f));
        }
        canvas.restore();
    }

    /**
     * Returns the res at the index, or else the nearest earlier non -1 res scanning back to index
     * 0, or -1 when there is none.
     */
    private int findCurrentRes(int currentItemIndex) {
        if (listItems.get(currentItemIndex).res != -1)
            return listItems.get(currentItemIndex).res;
        for (int i = currentItemIndex; i >= 0; i--) {
            if (listItems.get(i).res != -1) {
                return listItems.get(i).res;
            }
        }
        return -1;
    }

    /**
     * The selected item's box is fully opaque and has a "风力N级" label above it; the others use the
     * translucent windyBoxAlpha.
     */
    private void onDrawBox(Canvas canvas, Rect rect, int index) {
        RectF rectF = new RectF(rect);
        HourItem item = listItems.get(index);
        if (index == currentItemIndex) {
            windyBoxPaint.setAlpha(255);
            canvas.drawRoundRect(rectF, 4, 4, windyBoxPaint);
            Rect windBox = new Rect(getScrollBarX(), rect.top - DisplayUtil.dip2px(getContext(), 20f), getScrollBarX() + ITEM_WIDTH, rect.top - DisplayUtil.dip2px(getContext(), 0f));
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            int baseline = (windBox.bottom + windBox.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("风力" + item.windy + "级", windBox.centerX(), baseline, textPaint);
        } else {
            windyBoxPaint.setAlpha(windyBoxAlpha);
            canvas.drawRoundRect(rectF, 4, 4, windyBoxPaint);
        }
    }

    /**
     * Each call draws the segment from the previous point to this one, so item 0 draws no curve.
     */
    private void onDrawLine(Canvas canvas, int index) {
        canvas.save();
        linePaint.setColor(Color.parseColor("#3175FC"));
        linePaint.setStrokeWidth(DisplayUtil.dip2px(getContext(), 2f));
        HourItem curWeatherHour = listItems.get(index);
        Point curPoint = curWeatherHour.tempPoint;
        if (index != 0) {
            HourItem lastWeatherHour = listItems.get(index - 1);
            Point lastPoint = lastWeatherHour.tempPoint;
            Path path = new Path();
            path.moveTo(lastPoint.x, lastPoint.y);
            if (index % 2 == 0) {
                // Both control points sit at the midpoint x, offset 7 pixels up and down; swapping
                // the sign by index parity makes the wobble alternate along the curve.
                path.cubicTo((lastPoint.x + curPoint.x) / 2, (lastPoint.y + curPoint.y) / 2 - 7, (lastPoint.x + curPoint.x) / 2, (lastPoint.y + curPoint.y) / 2 + 7, curPoint.x, curPoint.y);
            } else {
                path.cubicTo((lastPoint.x + curPoint.x) / 2, (lastPoint.y + curPoint.y) / 2 + 7, (lastPoint.x + curPoint.x) / 2, (lastPoint.y + curPoint.y) / 2 - 7, curPoint.x, curPoint.y);
            }
            canvas.drawPath(path, linePaint);
        }
        // stepped gradient fill under the curve for non-sunny hours
        if (index < listItems.size() - 1 && !curWeatherHour.weatherDesc.contains("晴")) {
            HourItem nextHour = listItems.get(index + 1);
            Point nextPoint = nextHour.tempPoint;
            int offsetY = nextPoint.y - curPoint.y;
            Path path = new Path();
            path.moveTo(curPoint.x, curPoint.y + offsetY / 4);
            Shader shader = new LinearGradient(curPoint.x, curPoint.y, curPoint.x, mHeight - bottomTextHeight, Color.parseColor("#1A3175FC"), Color.parseColor("#00000000"), Shader.TileMode.CLAMP);
            shaderPaint.setShader(shader);
            canvas.drawRect(curPoint.x, curPoint.y + offsetY / 4, curPoint.x + ITEM_WIDTH / 4, mHeight - bottomTextHeight, shaderPaint);
            path.moveTo(curPoint.x + ITEM_WIDTH / 4, curPoint.y + offsetY / 2);
            canvas.drawRect(curPoint.x + ITEM_WIDTH / 4, curPoint.y + offsetY / 2, curPoint.x + ITEM_WIDTH / 2, mHeight - bottomTextHeight, shaderPaint);
            path.moveTo(curPoint.x + ITEM_WIDTH / 2, curPoint.y + offsetY * 3 / 4);
            canvas.drawRect(curPoint.x + ITEM_WIDTH / 2, curPoint.y + offsetY * 3 / 4, curPoint.x + ITEM_WIDTH * 3 / 4, mHeight - bottomTextHeight, shaderPaint);
            path.moveTo(curPoint.x + ITEM_WIDTH * 3 / 4, curPoint.y + offsetY);
            canvas.drawRect(curPoint.x + ITEM_WIDTH * 3 / 4, curPoint.y + offsetY, curPoint.x + ITEM_WIDTH, mHeight - bottomTextHeight, shaderPaint);
        }
        canvas.restore();
    }

    /**
     * The label rect spans from one item left of the box to its right edge, so its center lands
     * about half a pixel left of the point's x.
     */
    private void onDrawText(Canvas canvas, int index) {
        canvas.save();
        Rect rect = listItems.get(index).windyBoxRect;
        Rect rect1 = new Rect(rect.left - ITEM_WIDTH, rect.bottom, rect.right, rect.bottom + bottomTextHeight);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        int baseline = (rect1.bottom + rect1.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        textPaint.setTextAlign(Paint.Align.CENTER);
        String hour = DateUtil.format(listItems.get(index).time, "HH");
        // Midnight shows the day, such as "05日", instead of "00", marking the day boundary.
        hour = "00".equals(hour) ? DateUtil.format(listItems.get(index).time, "dd日") : hour;
        canvas.drawText(hour, rect1.centerX(), baseline, textPaint);
        canvas.restore();
    }

    /**
     * Public so a caller can draw the y-axis labels onto its own canvas, shifted by offsetX. The
     * middle label is the integer mean, so 13 and 28 give 20.
     */
    public void drawLeftTempText(Canvas canvas, int offsetX) {
        canvas.save();
        canvas.drawText(maxTemp + "℃", DisplayUtil.dip2px(getContext(), 10f) + offsetX, tempBaseTop, yAxisTextPaint);
        canvas.drawText(minTemp + " ", DisplayUtil.dip2px(getContext(), 12f) + offsetX, tempBaseBottom + DisplayUtil.dip2px(getContext(), 10f), yAxisTextPaint);
        canvas.drawText((maxTemp + minTemp) / 2 + " ", DisplayUtil.dip2px(getContext(), 12f) + offsetX, tempBaseTop + DisplayUtil.dip2px(getContext(), 5) + (tempBaseBottom - tempBaseTop) / 2, yAxisTextPaint);
        canvas.restore();
    }

    /**
     * pos / max is the scroll fraction; the selected item is recomputed before the redraw.
     */
    public void setScrollOffset(int pos, int max) {
        this.maxScrollOffset = max;
        this.scrollOffset = pos;
        this.currentItemIndex = calculateItemIndex(pos);
        invalidate();
    }

    //  计算当前应该选择的选项
    private int calculateItemIndex(int pos) {
        int currentRight = getScrollBarX();
        int leftBound = MARGIN_LEFT_ITEM - ITEM_WIDTH / 2;
        for (int i = 0; i < ITEM_SIZE; i++) {
            int rightBound = leftBound + ITEM_WIDTH;
            if (currentRight < rightBound) {
                return i;
            }
            leftBound += ITEM_WIDTH;

        }
        return ITEM_SIZE - 1;
    }

    private int getScrollBarX() {
        // Maps the fraction linearly from the first point's x (pos 0) to the last point's x (pos
        // equal to max); multiplying before dividing keeps the integer math precise. Example: 24
        // items, width 25, margin 60 and half scroll give 60 + 575 / 2 = 347.
        return MARGIN_LEFT_ITEM + ((ITEM_SIZE - 1) * ITEM_WIDTH) * (scrollOffset) / maxScrollOffset;
    }

    // interpolated y of the temperature curve at the scroll bar position
    private int getTempBarY() {
        int currentRight = getScrollBarX();
        // Unlike calculateItemIndex, these bounds are not shifted by half an item, so i is the
        // segment starting at or left of the bar.
        int leftBound = MARGIN_LEFT_ITEM;
        Point lastPoint = null;
        int i;
        for (i = 0; i < ITEM_SIZE; i++) {
            int rightBound = leftBound + ITEM_WIDTH;
            if (currentRight < rightBound) {
                lastPoint = listItems.get(i).tempPoint;
                break;
            }
            leftBound += ITEM_WIDTH;
        }
        if (i + 1 < ITEM_SIZE && lastPoint != null) {
            Point nextPoint = listItems.get(i + 1).tempPoint;
            Rect rect = listItems.get(i).windyBoxRect;
            // Linear interpolation across the segment: points at y 100 and 140 with the bar 10
            // pixels into a 25-pixel item give 100 + 0.4 * 40 = 116.
            int y = (int) (lastPoint.y + (currentRight - rect.left) * 1.0 / ITEM_WIDTH * (nextPoint.y - lastPoint.y));
            return y;
        }
        // Past the last segment the bubble stays at the last point's height.
        return listItems.get(ITEM_SIZE - 1).tempPoint.y;
    }

    public void setData(List<HourItem> listItems) {
        // A null list is ignored and keeps the previous data.
        if (listItems == null)
            return;
        this.listItems = listItems;
        Float max = -Float.MAX_VALUE;
        Float min = Float.MAX_VALUE;
        for (int i = 0; i < this.listItems.size(); i++) {
            HourItem item = this.listItems.get(i);
            if (item.temperature > max) {
                max = item.temperature;
                // Adding 0.5 before rounding lifts the bound above the data: 27.3 gives 28, and
                // 27.0 also gives 28 because Math.round rounds halves up. For the minimum, 14.6
                // gives 14.
                maxTemp = Math.round(max + 0.5f);
            }
            if (item.temperature < min) {
                min = item.temperature;
                minTemp = Math.round(min - 0.5f);
            }
        }
        // The text before the colon is compared with each item's two-digit "HH" hour, and the
        // first match wins. Example: "06:12" matches the item whose hour is 06. sunRise must be
        // set before setData for this to take effect.
        if (!TextUtils.isEmpty(sunRise) && sunRise.contains(":")) {
            String sunriseHour = sunRise.split(":")[0];
            for (int i = 0; i < listItems.size(); i++) {
                String hour = DateUtil.format(listItems.get(i).time, "HH");
                if (sunriseHour.equals(hour)) {
                    sunriseIndex = i;
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(sunSet) && sunSet.contains(":")) {
            String sunsetHour = sunSet.split(":")[0];
            for (int i = 0; i < listItems.size(); i++) {
                String hour = DateUtil.format(listItems.get(i).time, "HH");
                if (sunsetHour.equals(hour)) {
                    sunsetIndex = i;
                    break;
                }
            }
        }
        // Capped at 24 before init, so the width and the scroll mapping cover at most 24 items.
        ITEM_SIZE = listItems.size() < 24 ? listItems.size() : 24;
        init();
        this.invalidate();
    }


    /**
     * Only read in setData, so call it before setData for the sunrise label to be placed.
     */
    public void setSunRise(String sunRise) {
        this.sunRise = sunRise;
    }

    /**
     * Like setSunRise, it only takes effect on the next setData.
     */
    public void setSunSet(String sunSet) {
        this.sunSet = sunSet;
    }
}
