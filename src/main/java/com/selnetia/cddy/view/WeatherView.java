/*
 * Draws a multi-day weather forecast as a custom View with one fixed-width column per list item.
 * Each column shows a day label, the date, the daytime condition and icon, a temperature band, the
 * night icon and condition, the wind direction and the wind level. setData stores the list and
 * triggers a re-measure and a redraw, and onMeasure makes the width itemWidth times the item
 * count. onDraw first scans every item for the overall temperature range that scales the band. It
 * then walks the columns, adding points to four paths that split dashed days before today from
 * solid days from today on, and strokes them after the loop. A touch-up maps its x position to a
 * column and reports it to the listener.
 */
package com.selnetia.cddy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.selnetia.cddy.R;
import com.selnetia.cddy.model.bean.forecast.ForecastDayWeather;
import com.selnetia.cddy.model.bean.forecast.Main;
import com.selnetia.cddy.model.bean.forecast.WeatherDay;
import com.selnetia.cddy.model.bean.forecast.WindStr;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.DisplayUtil;
import com.selnetia.cddy.util.Utils;
import com.selnetia.cddy.util.WeatherUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

public class WeatherView extends View {

    private Paint borderPaint; //边框画笔
    private Paint focusPaint; //边框选中画笔
    private Paint textPaint; //文本画笔
    private Paint dividePaint; //分割线画笔
    private Paint bitmapPaint; //图片画笔
    private Paint maxCirclePaint;
    private Paint minCirclePaint;
    private Paint pastMaxTempLinePaint;
    private Paint pastMinTempLinePaint;
    private Paint futureMaxTempLinePaint;
    private Paint futureMinTempLinePaint;

    /**
     * Set once in init so that five columns fill the screen width less 16dp; a longer list makes
     * the view proportionally wider.
     */
    private int itemWidth; //每项默认宽度
    private float textSize; //默认字体大小 px
    private int textHeight; //文本高度
    private int iconSize; //图标默认大小 px
    private int marginTop; //开始绘制距离顶部界限 px
    /**
     * Pixel height of the band that the temperature points are scaled into.
     */
    private int curveHeight;

    /**
     * Column index from the last touch-up, computed in onTouchEvent; it stays -1 until the first
     * tap.
     */
    private int selectedItem = -1; //当前选中项


    /**
     * One column per element, in list order; while it is null or empty nothing is drawn.
     */
    private ArrayList<ForecastDayWeather> dataList;

    /**
     * requestLayout is needed as well as invalidate because the measured width depends on the list
     * size. The reference is stored as given, so later changes to the list appear on the next
     * draw.
     */
    public void setData(ArrayList<ForecastDayWeather> dataList) {
        this.dataList = dataList;
        requestLayout();
        invalidate();
    }

    /**
     * Receives the tapped column index together with the whole list.
     */
    public interface OnItemClickListener {
        void onItemSelect(int pos, ArrayList<ForecastDayWeather> dayWeatherList);
    }

    private OnItemClickListener onItemClickListener;

    public WeatherView(Context context) {
        super(context);
        init();
    }

    public WeatherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public WeatherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    /**
     * Called from every constructor, so all sizes and paints exist before the first measure or
     * draw. Sizes are converted from dp to px here once. Example: a 1080 px screen at density 3
     * gives (1080 - 48) / 5 = 206 px per column, with integer division dropping any remainder.
     */
    private void init() {
        itemWidth = (DisplayUtil.getScreenWidth(getContext())
                - DisplayUtil.dip2px(getContext(), 16)) / 5;
        marginTop = DisplayUtil.dip2px(getContext(), 10);

        curveHeight = DisplayUtil.dip2px(getContext(), 200);
        textSize = DisplayUtil.dip2px(getContext(), 13);
        textHeight = DisplayUtil.dip2px(getContext(), 25);
        iconSize = DisplayUtil.dip2px(getContext(), 20);

        //边框画笔
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        // Stroke widths here are raw pixels, not dp, so they do not scale with density.
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(getResources().getColor(R.color.white));
        borderPaint.setAntiAlias(true);

        //背景画笔
        focusPaint = new Paint();
        focusPaint.setStyle(Paint.Style.FILL);
        focusPaint.setColor(Color.argb(100, 0, 0, 0));
        focusPaint.setAntiAlias(true);

        //分割线画笔
        dividePaint = new Paint();
        dividePaint.setStyle(Paint.Style.STROKE);
        dividePaint.setStrokeWidth(2);
        dividePaint.setColor(getResources().getColor(R.color.white));
        // Divider lines alternate 2 px dashes and 2 px gaps.
        dividePaint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));
        dividePaint.setAntiAlias(true);

        //文本画笔
        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.text_black));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        //图片画笔
        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.STROKE);
        bitmapPaint.setAntiAlias(true);

        // 当日最高温点画笔
        maxCirclePaint = new Paint();
        maxCirclePaint.setStyle(Paint.Style.FILL);
        maxCirclePaint.setColor(Color.parseColor("#FF9233"));
        maxCirclePaint.setAntiAlias(true);

        // 当日最低温点画笔
        minCirclePaint = new Paint();
        minCirclePaint.setStyle(Paint.Style.FILL);
        minCirclePaint.setColor(Color.parseColor("#3175FC"));
        minCirclePaint.setAntiAlias(true);

        //当日以前最高温线画笔
        pastMaxTempLinePaint = new Paint();
        pastMaxTempLinePaint.setStyle(Paint.Style.STROKE);
        pastMaxTempLinePaint.setStrokeWidth(3);
        pastMaxTempLinePaint.setColor(Color.parseColor("#FF9233"));
        // The days before today are drawn dashed in the same colour as the matching circle. The
        // future paints below are solid, so the two parts of a curve differ only by dash.
        pastMaxTempLinePaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        pastMaxTempLinePaint.setAntiAlias(true);

        //当日以前最低温线画笔
        pastMinTempLinePaint = new Paint();
        pastMinTempLinePaint.setStyle(Paint.Style.STROKE);
        pastMinTempLinePaint.setStrokeWidth(3);
        pastMinTempLinePaint.setColor(Color.parseColor("#3175FC"));
        pastMinTempLinePaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        pastMinTempLinePaint.setAntiAlias(true);

        //当日起预报最高温线画笔
        futureMaxTempLinePaint = new Paint();
        futureMaxTempLinePaint.setStyle(Paint.Style.STROKE);
        futureMaxTempLinePaint.setStrokeWidth(3);
        futureMaxTempLinePaint.setColor(Color.parseColor("#FF9233"));
        futureMaxTempLinePaint.setAntiAlias(true);

        //当日起预报最低温线画笔
        futureMinTempLinePaint = new Paint();
        futureMinTempLinePaint.setStyle(Paint.Style.STROKE);
        futureMinTempLinePaint.setStrokeWidth(3);
        futureMinTempLinePaint.setColor(Color.parseColor("#3175FC"));
        futureMinTempLinePaint.setAntiAlias(true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //设置控件大小
        if (dataList == null || dataList.size() == 0) {
            // The height stacks two margins, the day and night icons, six text rows (day label,
            // date, day condition, night condition, wind, wind level) and the curve band. With no
            // data, the width from super.onMeasure is kept.
            setMeasuredDimension(getMeasuredWidth(), marginTop * 2 + iconSize * 2 + textHeight * 6 + curveHeight);
        } else {
            // The width ignores widthMeasureSpec and grows with the item count.
            setMeasuredDimension(itemWidth * dataList.size(), marginTop * 2 + iconSize * 2 + textHeight * 6 + curveHeight);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The loop switches the text size to 10dp and 12dp, so the size is reset here to start
        // each draw from textSize.
        textPaint.setTextSize(textSize);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Returning here also skips the top and bottom border lines.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        canvas.drawLine(0, 0, width, 0, borderPaint);//上
        canvas.drawLine(0, height, width, height, borderPaint);//下
        int dataNum = dataList.size(); //数据数量

        Path pastMaxTempPath = new Path(); //当日以前最高温线
        Path pastMinTempPath = new Path(); //当日以前最低温线
        Path futureMaxTempPath = new Path(); //当日起预报最高温线
        Path futureMinTempPath = new Path(); //当日起预报最低温线
        // 首个日期是否早于当日
        boolean todayBefore = (DateUtil.calcDaysInterval(
                System.currentTimeMillis(), dataList.get(0).getDt()) < 0);
        float xPositon, yPositon;
        boolean isToday, drawBeforeToday = false;
        // This first pass finds the largest temp_max and smallest temp_min over all items. An
        // empty string counts as 0, so a missing value pulls 0 into the range. Every item needs a
        // non-null getMain() result, and a non-numeric string throws NumberFormatException.
        float maxTemp = Float.NEGATIVE_INFINITY, minTemp = Float.POSITIVE_INFINITY;
        for (ForecastDayWeather vo : dataList) {
            Main main = vo.getMain();
            String strMaxTemp = main.getTemp_max();
            String strMinTemp = main.getTemp_min();
            float max = 0, min = 0;
            if (!TextUtils.isEmpty(strMaxTemp)) {
                max = Float.parseFloat(strMaxTemp);
            }
            if (!TextUtils.isEmpty(strMinTemp)) {
                min = Float.parseFloat(strMinTemp);
            }

            if (maxTemp < max) maxTemp = max;
            if (minTemp > min) minTemp = min;
        }
        // This second pass draws one column per item and advances currentTop down through its
        // rows.
        for (int i = 0; i < dataNum; i++) {
            // 循环绘制列表数据
            ForecastDayWeather vo = dataList.get(i);
            long dt = vo.getDt();
            // 计算日期差值
            int dayDiff = DateUtil.calcDaysInterval(System.currentTimeMillis(), dt);

            isToday = dayDiff == 0; // 是否当日
            // Once an item after today is seen this flag stays true, and every later non-today
            // item goes to the future paths.
            if (!drawBeforeToday && dayDiff > 0) {
                drawBeforeToday = true;
            }

            String week = "";
            // A negative difference means the date is before today, as the todayBefore check
            // relies on. Only -2, -1 and 0 get fixed labels; every other date falls back to its
            // weekday name.
            if (dayDiff == -2) {
                week = "前天";
            } else if (dayDiff == -1) {
                week = "昨天";
            } else {
                week = dayDiff == 0 ? "今天" : DateUtil.getDayOfWeek(dt);
            }

            String date = DateUtil.format(dt, "M/d");
            WeatherDay weatherDay = vo.getWeatherDay();
            // Code 100 is used for both day and night when weatherDay is absent.
            int dayWeatherCode = 100, nightWeatherCode = 100;
            if (weatherDay != null) {
                dayWeatherCode = weatherDay.getWeatherDayCode();
                nightWeatherCode = weatherDay.getWeatherNightCode();
            }
            String weatherDayText = WeatherUtils.cvtWeatherCode2Text(dayWeatherCode);
            String weatherNightText = WeatherUtils.cvtWeatherCode2Text(nightWeatherCode);
            WindStr windStr = vo.getWindStr();
            String wind = "-", windLevel = "-";
            if (windStr != null) {
                // Only a speed that compares exactly equal to zero selects the no-wind text with
                // an empty level. Otherwise the speed string goes through Utils.deleteZero and
                // gets the level suffix, and the direction gets the wind suffix. A null windStr
                // leaves "-" in both rows.
                if (new BigDecimal(windStr.getSpeed().doubleValue()).compareTo(new BigDecimal(BigInteger.ZERO)) == 0) {
                    windLevel = "";
                    wind = "无风";
                } else {
                    windLevel = "" + windStr.getSpeed();
                    windLevel = Utils.deleteZero(windLevel);
                    windLevel += "级";
                    wind = windStr.getDirection() + "风";
                }
            }
            // Both icons are decoded from resources for every column on each draw; the boolean
            // picks the day or night variant.
            Bitmap dayWeatherBitmap = BitmapFactory.decodeResource(getResources(), WeatherUtils.cvtWeatherCode2Icon(dayWeatherCode, true));
            Bitmap nightWeatherBitmap = BitmapFactory.decodeResource(getResources(), WeatherUtils.cvtWeatherCode2Icon(nightWeatherCode, false));
            //绘制分割线
            if (i > 0) {
                Path pathDividePaint = new Path();
                pathDividePaint.moveTo(itemWidth * i, 0);
                pathDividePaint.lineTo(itemWidth * i, height);
                canvas.drawPath(pathDividePaint, dividePaint);
            }

            float currentTop = marginTop;

            //绘制日期名
            drawCenterText(canvas, week, itemWidth * i, currentTop, itemWidth, textHeight, textPaint);
            currentTop += textHeight;

            //绘制日期
            drawCenterText(canvas, date, itemWidth * i, currentTop, itemWidth, textHeight, textPaint);
            currentTop += textHeight;

            //绘制天气
            drawCenterText(canvas, weatherDayText, itemWidth * i, currentTop, itemWidth, textHeight, textPaint);
            currentTop += textHeight;

            //白天图标绘制
            drawCenterBitmap(canvas, dayWeatherBitmap, bitmapPaint,
                    itemWidth * i, currentTop, iconSize, iconSize, itemWidth, iconSize);
            currentTop += iconSize;

            //绘制曲线趋势图
            float curveTop = currentTop; //曲线区域顶部
            // Adding 10 to the range leaves 5 degrees of padding above the hottest point and below
            // the coldest. Example: curveHeight 600, maxTemp 30, minTemp 20 gives 600 / 20 = 30 px
            // per degree and a 150 px top margin. A max of 30 then sits at curveTop + 150 and a
            // min of 20 at curveTop + 450, which leaves 150 px below.
            float tempUnitHeight = curveHeight / (maxTemp - minTemp + 10); //每度温度所占像素高度
            float marginTopCurve = 5 * tempUnitHeight;
            currentTop += marginTopCurve;
            Main main = vo.getMain();
            String strMaxTemp = main.getTemp_max();
            String strMinTemp = main.getTemp_min();
            // In this pass an empty temperature string plots as 1 degree.
            float max = 1, min = 1;
            if (!TextUtils.isEmpty(strMaxTemp)) {
                max = Float.parseFloat(strMaxTemp);
            }
            if (!TextUtils.isEmpty(strMinTemp)) {
                min = Float.parseFloat(strMinTemp);
            }
            // Zero becomes "0", and other values are rounded half-up to one decimal, so 21 becomes
            // "21.0".
            String strMax = max == 0 ? "0" : new BigDecimal(max).setScale(1, BigDecimal.ROUND_HALF_UP).toString(), strMin = min == 0 ? "0" : new BigDecimal(min).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
            // Points sit at the column's horizontal centre; itemWidth / 2 is integer division.
            xPositon = itemWidth * i + (itemWidth / 2);
            // Canvas y grows downward, so the overall maxTemp maps to the top of the band and
            // colder values sit lower.
            yPositon = currentTop + tempUnitHeight * (maxTemp - max);

            //绘制最高气温
            textPaint.setTextSize(DisplayUtil.dip2px(getContext(), 10));
            // The max label fills the text row just above its point, while the min label below
            // fills the row just under its point.
            drawCenterText(canvas, strMax, itemWidth * i, yPositon - textHeight, itemWidth, textHeight, textPaint);
            canvas.drawCircle(xPositon, yPositon, 5, maxCirclePaint);

            //绘制最低气温
            yPositon = currentTop + tempUnitHeight * (maxTemp - min);
            drawCenterText(canvas, strMin, itemWidth * i, yPositon, itemWidth, textHeight, textPaint);
            canvas.drawCircle(xPositon, yPositon, 5, minCirclePaint);
            // 12dp stays in effect for this column's bottom rows and for the top rows of every
            // later column.
            textPaint.setTextSize(DisplayUtil.dip2px(getContext(), 12));

            // The first column opens the past paths when the first date is before today and the
            // future paths otherwise. A today column closes the past paths and reopens the future
            // paths at the same point, so the dashed and solid lines meet. Later days extend the
            // future paths, and days before today extend the past paths.
            if (i == 0) {
                if (todayBefore) { // 首个日期早于当日，从当日以前折线开始
                    pastMaxTempPath.moveTo(xPositon, currentTop + tempUnitHeight * (maxTemp - max));
                    pastMinTempPath.moveTo(xPositon, currentTop + tempUnitHeight * (maxTemp - min));
                } else {
                    futureMaxTempPath.moveTo(xPositon, currentTop + tempUnitHeight * (maxTemp - max));
                    futureMinTempPath.moveTo(xPositon, currentTop + tempUnitHeight * (maxTemp - min));
                }
            } else { // 其他日期的当日以前、当日以后的曲线折线点
                if (isToday) { // 当日：结束当日以前折线，并作为当日起折线的起点
                    pastMaxTempPath.lineTo(xPositon, currentTop + tempUnitHeight * (maxTemp - max));
                    pastMinTempPath.lineTo(xPositon, currentTop + tempUnitHeight * (maxTemp - min));

                    futureMaxTempPath.moveTo(xPositon, currentTop + tempUnitHeight * (maxTemp - max));
                    futureMinTempPath.moveTo(xPositon, currentTop + tempUnitHeight * (maxTemp - min));
                } else if (drawBeforeToday) {
                    // 当日以后预报曲线
                    if (futureMaxTempPath.isEmpty()) {
                        futureMaxTempPath.moveTo(xPositon, currentTop + tempUnitHeight * (maxTemp - max));
                        futureMinTempPath.moveTo(xPositon, currentTop + tempUnitHeight * (maxTemp - min));
                    }
                    futureMaxTempPath.lineTo(xPositon, currentTop + tempUnitHeight * (maxTemp - max));
                    futureMinTempPath.lineTo(xPositon, currentTop + tempUnitHeight * (maxTemp - min));
                } else {
                    // 当日以前曲线
                    pastMaxTempPath.lineTo(xPositon, currentTop + tempUnitHeight * (maxTemp - max));
                    pastMinTempPath.lineTo(xPositon, currentTop + tempUnitHeight * (maxTemp - min));
                }
            }

            // Jumping to the band's bottom, rather than adding to currentTop, keeps the bottom
            // rows aligned across columns whatever the temperatures are.
            currentTop = curveTop + curveHeight;

            //晚上图标绘制
            drawCenterBitmap(canvas, nightWeatherBitmap, bitmapPaint,
                    itemWidth * i, currentTop, iconSize, iconSize, itemWidth, iconSize);
            currentTop += iconSize;

            //绘制天气
            drawCenterText(canvas, weatherNightText, itemWidth * i, currentTop, itemWidth, textHeight, textPaint);
            currentTop += textHeight;

            //绘制风力情况
            drawCenterText(canvas, wind, itemWidth * i, currentTop, itemWidth, textHeight, textPaint);
            currentTop += textHeight;

            //绘制风级
            drawCenterText(canvas, windLevel, itemWidth * i, currentTop, itemWidth, textHeight, textPaint);
        }

        // The paths are stroked after every column, so the lines lie on top of the circles and
        // labels. A path that was never started draws nothing.
        canvas.drawPath(pastMaxTempPath, pastMaxTempLinePaint);
        canvas.drawPath(futureMaxTempPath, futureMaxTempLinePaint);
        canvas.drawPath(pastMinTempPath, pastMinTempLinePaint);
        canvas.drawPath(futureMinTempPath, futureMinTempLinePaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        // Returning true for ACTION_DOWN keeps the gesture coming to this view so that ACTION_UP
        // arrives; ACTION_MOVE returns false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                return false;
            case MotionEvent.ACTION_UP:
                // The cast applies to x before the division, so this is integer division: x = 450
                // with itemWidth 206 selects item 2. The listener only hears of items within the
                // list.
                selectedItem = (int) x / itemWidth;
                if (onItemClickListener != null && dataList != null && selectedItem < dataList.size()) {
                    onItemClickListener.onItemSelect(selectedItem, dataList);
                }
                break;
        }
        return true;
    }

    /**
     * Only one listener is held: each call replaces the last, and null stops notifications.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 绘制文本，x、y为文本框的左上角，文字居中
     */
    private void drawCenterText(Canvas canvas, String text, int x, float y, int width, float height, Paint paint) {
        // The text is centred horizontally from its measured width, and the int cast truncates the
        // x offset. The baseline is the box top plus half the spare height minus the negative
        // ascent. Example: box 75, ascent -30, descent 8 gives a font height of 38 and a baseline
        // at y + 18.5 + 30 = y + 48.5.
        float textLen = paint.measureText(text);
        int dX = (int) (x + (width - textLen) / 2);

        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;//文本的固有高度
        float baseY = y + (height - textHeight) / 2 - fm.ascent;
        canvas.drawText(text, dX, baseY, paint);
    }

    /**
     * 绘制图片，x、y为文本框的左上角，图片居中
     */
    private void drawCenterBitmap(Canvas canvas, Bitmap bitmap, Paint paint,
                                  float x, float y, int bitmapWidth, int bitmapHeight, int width, int height) {
        // (width - bitmapWidth) / 2 is integer division before the float addition. The src and dst
        // rectangles scale the whole bitmap to bitmapWidth by bitmapHeight. Callers pass a height
        // equal to bitmapHeight, so dY equals y.
        float dX = x + (width - bitmapWidth) / 2;
        float dY = y + (height - bitmapHeight) / 2;

        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());//bitmap源大小
        RectF dst = new RectF(dX, dY, dX + bitmapWidth, dY + bitmapHeight); //图片绘制区域

        canvas.drawBitmap(bitmap, src, dst, paint);//画出图片
    }

}
