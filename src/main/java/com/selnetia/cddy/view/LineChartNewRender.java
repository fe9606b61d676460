/*
 * Builds and styles a line chart from lists of Float values. The constructor styles the chart and
 * pins the left axis minimum to 0. Callers may then set x labels, a filter, a range adjuster or
 * colors, call addDataSet or addDataSetAgain one or more times, and finish with render(). Each add
 * call splits its list into runs of accepted values, so rejected values leave gaps, and widens the
 * running min/max shared by all calls. render() passes those bounds to the current adjuster to set
 * the left axis limits, then installs every collected data set at once and positions the visible
 * window.
 */
package com.selnetia.cddy.view;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.selnetia.cddy.MyApplication;
import com.selnetia.cddy.util.Utils;
import com.selnetia.cddy.view.filter.DefaultValueFilter;
import com.selnetia.cddy.view.filter.ValueFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 用于绘制折线图，可以循环添加多个LineDataSet，格式可以自定义
 *
 */

public class LineChartNewRender {
    private int dividerIndex;//分割区间值

    /**
     * Default palette, indexed by dataSetCnt modulo its five entries; entries 1 and 2 hold the
     * same color, so the second and third add calls get the same default color.
     */
    private static int[] colors = new int[]{Color.BLUE, Color.parseColor("#FF9233"),
            Color.parseColor("#FF9233"), Color.parseColor("#99cb38"), Color.parseColor("#e84555")};

    /**
     * Collects the data sets from every add call; nothing in this class removes from it, so
     * render() shows everything added so far.
     */
    private List<ILineDataSet> dataSetList = new ArrayList<>();

    /**
     * Values this filter rejects split a line into separate data sets, leaving a visible gap.
     */
    private ValueFilter valueFilter = new DefaultValueFilter();

    /**
     * Inner-class instance bound to this renderer, so its setMinValue/setMaxValue calls reach this
     * chart's left axis.
     */
    private ValueRangeAdjuster valueRangeAdjuster = new AutoValueRangeAdjuster();

    protected LineChart lineChart;
    /**
     * Only stored here; render() scrolls to it.
     */
    private float curX = 0f;
    private int RangeMaxVisiable = 12;
    private int RangeMinVisiable = 12;
    /**
     * Starts at the infinities so the first accepted value sets both bounds; if no value is ever
     * accepted, render() passes these infinities to the adjuster.
     */
    private float maxData = Float.NEGATIVE_INFINITY;
    private float minData = Float.POSITIVE_INFINITY;
    /**
     * Counts add calls that received a non-empty list, not LineDataSets; it picks each call's
     * color from the palette.
     */
    private int dataSetCnt = 0;
    /**
     * Number of decimal places used when drawing value labels.
     */
    private int scale = 1;

    private int[] customerColors;

    public int[] getCustomerColors() {
        return customerColors;
    }

    public void setCustomerColors(int[] customerColors) {
        this.customerColors = customerColors;
    }

    public LineChartNewRender(LineChart lineChart) {
        this.lineChart = lineChart;
        initChartStyle();
        // Runs after the styling; the floor of 0 it sets stays unless render()'s adjuster or a
        // setMinValue call replaces it.
        setDefaults();
    }

    private void initChartStyle() {
        int grayColor = Color.parseColor("#d2d2d2");

        lineChart.setScaleYEnabled(false);
        lineChart.getAxisRight().setEnabled(false);

        lineChart.getLegend().setEnabled(false);
        lineChart.setExtraBottomOffset(10);
        lineChart.setDescription(null);
        lineChart.setNoDataText("无数据");

        YAxis yAxisLeft = lineChart.getAxisLeft();
        yAxisLeft.setTextColor(Color.BLACK);//Y轴字体颜色
        yAxisLeft.setDrawGridLines(true);//显示Y轴网格线
        yAxisLeft.setAxisLineColor(grayColor);
        yAxisLeft.setGridColor(grayColor);
        yAxisLeft.setGridDashedLine(new DashPathEffect(new float[]{5f, 5f, 5f, 5f}, 1)); //y轴的刻度线用虚线
        yAxisLeft.setDrawAxisLine(true);
        yAxisLeft.setXOffset(6);//Y轴label横向偏移

        //x轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.BLACK);//x轴字体颜色
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setGridColor(grayColor);//x轴网格线颜色
        xAxis.setDrawGridLines(false);
    }

    private void setDefaults() {
        lineChart.getAxisLeft().setAxisMinimum(0f);
    }

    public LineChartNewRender setScale(int scale) {
        this.scale = scale;
        return this;
    }

    /**
     * An empty list leaves the axis and scroll position unchanged. Otherwise the view target
     * becomes the label count, which is one past the last index; for 5 labels, curX becomes 5.
     */
    public LineChartNewRender setXData(final List<String> xDataList) {
        int size = xDataList.size();

        if (size > 0) {
            moveViewToX(size);

            XAxis xAxis = lineChart.getXAxis();
            xAxis.setGranularityEnabled(true);
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(size);
            // The formatter keeps a reference to xDataList, so later changes to that list show on
            // the next redraw.
            xAxis.setValueFormatter(new IndexAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // The cast truncates, so 2.9 maps to label 2; values outside the list get an
                    // empty label.
                    int index = (int) value;
                    if (index < 0 || index >= xDataList.size())
                        return "";
                    else
                        return xDataList.get(index);
                }
            });
        }

        return this;
    }


    public LineChartNewRender addDataSet(List<Float> dataList, String label) {
        return addDataSet(dataList, null, label);
    }

    /**
     * Entry x is the value's index in dataList, so gaps keep their positions. With a filter
     * rejecting 5, [1, null, 5, 3, 4] yields two data sets: [1 at x=0] and [3 at x=3, 4 at x=4]. A
     * null is skipped without splitting the run.
     */
    public LineChartNewRender addDataSet(List<Float> dataList, List<Integer> mIcons, String label) {
        if (dataList == null || dataList.size() == 0)
            return this;


        List<List<Entry>> valPackets = new ArrayList<>();
        valPackets.add(new ArrayList<>());
        int packetCnt = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i) == null) continue;

            float val = dataList.get(i);
            // A null filter accepts every value.
            if (valueFilter != null && !valueFilter.filter(val)) {
                // A new run starts only if the current one has entries, so consecutive rejections
                // create no empty runs.
                if (valPackets.get(packetCnt).size() > 0) {
                    valPackets.add(new ArrayList<>());
                    packetCnt++;
                }
            } else {
                if (maxData < val)
                    maxData = val;
                if (minData > val)
                    minData = val;

                // mIcons is indexed like dataList and must have an entry at each accepted index;
                // each element is loaded as a drawable resource ID.
                if (mIcons != null)
                    valPackets.get(packetCnt).add(new Entry(i, val, MyApplication.getContext().getResources().getDrawable(mIcons.get(i))));
                else
                    valPackets.get(packetCnt).add(new Entry(i, val));
            }
        }

        // Drops the empty run left by a trailing rejection; the loop below also skips empty runs.
        if (packetCnt > 0 && valPackets.get(packetCnt).size() == 0)
            valPackets.remove(packetCnt);

        for (int i = 0; i < valPackets.size(); i++) {
            List<Entry> entries = valPackets.get(i);
            if (entries.size() == 0)
                continue;

            LineDataSet lineDataSet = new LineDataSet(entries, label);
            lineDataSet.setMode(LineDataSet.Mode.LINEAR);

            // Custom colors are applied as a cycling per-entry list to every data set of this
            // call, not one color per call.
            if (customerColors == null) {
                lineDataSet.setColor(colors[dataSetCnt % colors.length]);
                lineDataSet.setValueTextColor(colors[dataSetCnt % colors.length]);
                lineDataSet.setCircleColor(colors[dataSetCnt % colors.length]);
            } else {
                lineDataSet.setColors(customerColors);

                List<Integer> list = new ArrayList<>();
                for (int item : customerColors) {
                    list.add(item);
                }

                lineDataSet.setValueTextColors(list);
                lineDataSet.setCircleColors(customerColors);
            }

            // Circles are hidden when icons mark the points.
            lineDataSet.setDrawCircles(mIcons == null);
            lineDataSet.setCircleRadius(3f);
            lineDataSet.setDrawCircleHole(false);
            lineDataSet.setLineWidth(2.0f);
            lineDataSet.setIconsOffset(new MPPointF(0, 5));

            lineDataSet.setValueTextSize(10f);

            lineDataSet.setValueFormatter(new IndexAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // scale is read each time a label is drawn, so a later setScale also changes
                    // labels of data sets already added.
                    return Utils.deleteZero(String.format(Locale.getDefault(), "%." + scale + "f", value));
                }

            });

            dataSetList.add(lineDataSet);
        }

        // Advances once per call, even if every value was rejected, so the next call still gets
        // the next palette color.
        dataSetCnt++;
        return this;
    }

    public LineChartNewRender addDataSetAgain(int start, List<Float> dataList, String label) {
        return addDataSetAgain(start, dataList, null, label);
    }

    /**
     * Same run splitting as addDataSet but starts at index start. x stays the full-list index, so
     * start=3 puts the first point at x=3. Lines are cubic and thinner, and with custom colors one
     * color per call is picked by dataSetCnt.
     */
    public LineChartNewRender addDataSetAgain(int start, List<Float> dataList, List<Integer> mIcons, String label) {
        if (dataList == null || dataList.size() == 0)
            return this;

        // A start past the last index adds nothing and leaves dataSetCnt unchanged.
        if (start > dataList.size() - 1) return this;

        List<List<Entry>> valPackets = new ArrayList<>();
        valPackets.add(new ArrayList<>());
        int packetCnt = 0;
        for (int i = start; i < dataList.size(); i++) {
            if (dataList.get(i) == null) continue;

            float val = dataList.get(i);
            if (valueFilter != null && !valueFilter.filter(val)) {
                if (valPackets.get(packetCnt).size() > 0) {
                    valPackets.add(new ArrayList<>());
                    packetCnt++;
                }
            } else {
                if (maxData < val)
                    maxData = val;
                if (minData > val)
                    minData = val;

                if (mIcons != null)
                    valPackets.get(packetCnt).add(new Entry(i, val, MyApplication.getContext().getResources().getDrawable(mIcons.get(i))));
                else
                    valPackets.get(packetCnt).add(new Entry(i, val));
            }
        }

        if (packetCnt > 0 && valPackets.get(packetCnt).size() == 0)
            valPackets.remove(packetCnt);

        for (List<Entry> entries : valPackets) {
            if (entries.size() == 0)
                continue;

            LineDataSet lineDataSet = new LineDataSet(entries, label);
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            if (customerColors == null) {
                lineDataSet.setColor(colors[dataSetCnt % colors.length]);
            } else {
                lineDataSet.setColor(customerColors[dataSetCnt % customerColors.length]);
            }

            // Value text and circle colors always come from the default palette, even when custom
            // colors are set.
            lineDataSet.setValueTextColor(colors[dataSetCnt % colors.length]);
            lineDataSet.setDrawCircles(mIcons == null);
            lineDataSet.setCircleColor(colors[1]);
            lineDataSet.setCircleRadius(3f);
            lineDataSet.setCircleHoleColor(colors[1]);

            lineDataSet.setLineWidth(1f);
            lineDataSet.setIconsOffset(new MPPointF(0, 5));

            lineDataSet.setValueTextSize(10f);


            lineDataSet.setValueFormatter(new IndexAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return Utils.deleteZero(String.format(Locale.getDefault(), "%." + scale + "f", value));
                }
            });

            dataSetList.add(lineDataSet);
        }

        dataSetCnt++;
        return this;
    }

    /**
     * Stores the target only; the chart scrolls there in render().
     */
    public LineChartNewRender moveViewToX(float curX) {
        this.curX = curX;
        return this;
    }

    /**
     * The adjuster runs first, so axis limits come from the min/max gathered across all add calls
     * before the data is attached.
     */
    public void render() {
        if (valueRangeAdjuster != null)
            valueRangeAdjuster.adjust(minData, maxData);

        lineChart.setPinchZoom(false); //设为false，对X、Y轴能够单独缩放
        lineChart.setDoubleTapToZoomEnabled(false);//禁用双击放大
        lineChart.setData(new LineData(dataSetList));

        // Both bounds default to 12, which fixes the visible window at 12 x units; more points are
        // reached by scrolling.
        lineChart.setVisibleXRangeMaximum(RangeMaxVisiable);
        lineChart.setVisibleXRangeMinimum(RangeMinVisiable);
        lineChart.setHorizontalScrollBarEnabled(true);
        lineChart.moveViewToX(curX);
    }


    public LineChartNewRender setValueFilter(ValueFilter valueFilter) {
        this.valueFilter = valueFilter;
        return this;
    }

    public LineChartNewRender setValueRangeAdjuster(ValueRangeAdjuster valueRangeAdjuster) {
        this.valueRangeAdjuster = valueRangeAdjuster;
        return this;
    }

    /**
     * Called by the adjusters to set the left axis bounds; a call after render() overrides them.
     */
    public void setMinValue(float val) {
        lineChart.getAxisLeft().setAxisMinimum(val);
    }

    public void setMaxValue(float val) {
        lineChart.getAxisLeft().setAxisMaximum(val);
    }

    public int getDividerIndex() {
        return dividerIndex;
    }

    public void setDividerIndex(int dividerIndex) {
        this.dividerIndex = dividerIndex;
    }

    public int getRangeMaxVisiable() {
        return RangeMaxVisiable;
    }

    public void setRangeMaxVisiable(int rangeMax) {
        this.RangeMaxVisiable = rangeMax;
    }

    public int getRangeMinVisiable() {
        return RangeMinVisiable;
    }

    public void setRangeMinVisiable(int rangeMin) {
        this.RangeMinVisiable = rangeMin;
    }

    /**
     * Receives the smallest and largest accepted values over all add calls and sets the left axis
     * limits from them.
     */
    public interface ValueRangeAdjuster {
        void adjust(float minData, float maxData);
    }

    /**
     * With a spread of 5 or more, it pads by 20% on non-negative data: min 10, max 20 gives 8 to
     * 24. With a narrower spread it pads by 1: min 2, max 4 gives 1 to 5, and min -3, max -1 gives
     * -6 to 0.
     */
    public class AutoValueRangeAdjuster implements ValueRangeAdjuster {

        @Override
        public void adjust(float minData, float maxData) {
            if ((maxData - minData) >= 5) {
                if (minData >= 0)

                    setMinValue(minData * 0.8f);
                else
                    setMinValue(minData - 1);

                // A zero maximum becomes 1, so the axis top stays above zero: it becomes 1.2 here
                // and 2 in the narrow branch.
                if (maxData == 0)
                    maxData = 1;

                if (maxData > 0)
                    setMaxValue(maxData * 1.2f);
                else
                    setMaxValue(maxData + 1);
            } else {
                // A zero minimum stays at 0 rather than dropping to -1.
                if (minData >= 0)

                    if (minData == 0)
                        setMinValue(0);
                    else
                        setMinValue(minData - 1);
                else
                    setMinValue(minData * 2);

                if (maxData == 0)
                    maxData = 1;
                setMaxValue(maxData + 1);
            }


        }
    }


    /**
     * Floors the minimum and takes the ceiling of the maximum, but the top is never below 6: min
     * 2.5, max 3.2 gives 2 to 6, and max 8.1 gives a top of 9.
     */
    public class PreValueRangeAdjuster implements ValueRangeAdjuster {

        @Override
        public void adjust(float minData, float maxData) {
            if (minData == 0f)
                setMinValue(0);
            else
                setMinValue((int) Math.floor(minData));

            if (maxData == 0f)
                setMaxValue(6f);
            else {
                if ((int) Math.ceil(maxData) < 6)
                    setMaxValue(6f);
                else
                    setMaxValue((int) Math.ceil(maxData));
            }
        }
    }

    /**
     * The int casts truncate toward zero: min 3.7 becomes 3, and max 3.7 becomes (int) 9.7 = 9.
     */
    public class NormalValueRangeAdjuster implements ValueRangeAdjuster {

        @Override
        public void adjust(float minData, float maxData) {
            setMinValue((int) minData);
            setMaxValue((int) (maxData + 6));
        }
    }


    /**
     * Pads by 5 on each side, then truncates: min 12.4, max 30.6 gives 7 to 35.
     */
    public class TempValueRangeAdjuster implements ValueRangeAdjuster {
        @Override
        public void adjust(float minData, float maxData) {
            setMinValue((int) (minData - 5));
            setMaxValue((int) (maxData + 5));
        }
    }


    /**
     * The top is fixed at 100 and the bottom is 80% of the smallest value: 40 gives 32.
     */
    public class HumValueRangeAdjuster implements ValueRangeAdjuster {
        @Override
        public void adjust(float minData, float maxData) {
            setMinValue(minData * 0.8f);
            setMaxValue(100);
        }
    }

    /**
     * Pads by 10 on each side with no rounding: 1005.5 to 1012 gives 995.5 to 1022.
     */
    public class PrsValueRangeAdjuster implements ValueRangeAdjuster {
        @Override
        public void adjust(float minData, float maxData) {
            setMinValue(minData - 10);
            setMaxValue(maxData + 10);
        }
    }

    /**
     * The axis starts at 0 and the top is the maximum plus 3, truncated: 4.5 gives 7.
     */
    public class WindValueRangeAdjuster implements ValueRangeAdjuster {
        @Override
        public void adjust(float minData, float maxData) {
            setMinValue(0);
            setMaxValue((int) (maxData + 3));
        }
    }

    /**
     * Matches AutoValueRangeAdjuster's percentage padding without its sign or zero handling: min
     * 10, max 20 gives 8 to 24; a narrower spread keeps the minimum and adds 1 to the maximum.
     */
    public class WaterWarnValueRangeAdjuster implements ValueRangeAdjuster {

        @Override
        public void adjust(float minData, float maxData) {
            if ((maxData - minData) >= 5) {
                setMinValue(minData * 0.8f);
                setMaxValue(maxData * 1.2f);
            } else {
                setMinValue(minData - 0);
                setMaxValue(maxData + 1);
            }

        }
    }
}
