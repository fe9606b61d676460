/*
 * Configures an MPAndroidChart LineChart and feeds it float series. The constructor styles the
 * axes, and setXData installs index-based labels. Each addDataSet or addDataSetAgain call splits
 * one series into segments, appends them to a shared list and widens a running min/max. render
 * then hands everything to the chart. The running min/max go to a pluggable range adjuster that
 * writes the left-axis bounds, and a value filter decides which points are kept. None of this
 * state is cleared, so one instance builds one chart, and render must come after all additions
 * because it reads the collected sets, bounds and scroll target.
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
 * 一个或多个数据集的绘图工具类
 * 使用说明： 若dataSet有分段，可以添加多次。
 */
public class LineChartRender {

    /**
     * 曲线颜色列表, 有多次addDataSet()调用的时候, dataSetCnt将选择相应的颜色
     */
    private static int[] colors = new int[]{Color.BLUE, Color.parseColor("#FF9233"),
            Color.parseColor("#FF9233"), Color.parseColor("#99cb38"), Color.parseColor("#e84555")};
    protected LineChart lineChart;
    /**
     * When non-null this replaces the built-in palette and is indexed by dataSetCnt modulo its
     * length, so it must not be empty.
     */
    private int[] customerColors;
    /**
     * Every segment from every add call lands here, and render wraps the whole list in one
     * LineData.
     */
    private List<ILineDataSet> dataSetList = new ArrayList<>();

    /**
     * 处理无效值
     */
    private ValueFilter valueFilter = new DefaultValueFilter();

    /**
     * 调整纵轴数据范围
     */
    private ValueRangeAdjuster valueRangeAdjuster = new AutoValueRangeAdjuster();

    private int dividerIndex;
    /**
     * 当前显示的最新X刻度
     */
    private float curX = 0;
    /**
     * 总共能显示的X坐标数
     */
    private int RangeMaxVisiable = 12;
    /**
     * 最小显示数
     */
    private int RangeMinVisiable = 12;
    /**
     * 存储的最大值，用于实现纵轴数据范围的计算
     */
    private float maxData = Float.NEGATIVE_INFINITY;
    /**
     * 存储的最小值，用于实现纵轴数据范围的计算
     */
    private float minData = Float.POSITIVE_INFINITY;
    /**
     * dataSet的总个数
     */
    private int dataSetCnt = 0;

    /**
     * Decimal places for point labels. The formatters read this field when labels are drawn, so a
     * later change also affects sets already added.
     */
    private int scale = 1;

    /**
     * Styling runs first, then setDefaults pins the left-axis minimum to 0; that minimum holds
     * only until render lets the range adjuster overwrite it.
     */
    public LineChartRender(LineChart lineChart) {
        this.lineChart = lineChart;
        initChartStyle();
        setDefaults();
    }

    /**
     * 得到颜色数组
     */
    public int[] getCustomerColors() {
        return customerColors;
    }

    /**
     * 设置颜色数组
     */
    public void setCustomerColors(int[] customerColors) {
        // Colors are picked during each add call, so this must be set before the addDataSet calls
        // it should affect.
        this.customerColors = customerColors;
    }

    /**
     * 初始化外观
     */
    private void initChartStyle() {
        // One grey is shared by the Y axis line, the Y grid and the X grid.
        int gridColor = Color.parseColor("#d2d2d2");
        lineChart.setScaleYEnabled(false);//Y轴不允许放大缩小
        lineChart.getAxisRight().setEnabled(false);//不设置右Y轴
        lineChart.getLegend().setEnabled(false);//不设置图例
        lineChart.setExtraBottomOffset(10);
        lineChart.setDescription(null);
        lineChart.setNoDataText("无数据");//无数据时的提示
        /*左Y轴*/
        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setTextColor(Color.BLACK); //左Y轴label的颜色
        yAxis.setDrawGridLines(true);
        yAxis.setAxisLineColor(gridColor);
        yAxis.setGridColor(gridColor);

        // Dash pattern of 5 on, 5 off, repeated, with phase 1, used for the horizontal grid lines.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        // 虚线设置
        yAxis.setGridDashedLine(dashPathEffect);
        yAxis.setDrawAxisLine(true);// 是否绘制坐标轴的线，即含有坐标的那条线，默认值是true
        yAxis.setXOffset(6);

        /*X轴*/
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴显示在下方
        xAxis.setTextColor(Color.BLACK);//x轴label的颜色
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setGridColor(gridColor);
        xAxis.setDrawGridLines(false);//不设置绘制网格线
    }

    /**
     * 设置默认值
     */
    private void setDefaults() {
        // Keeps the Y axis starting at 0 until render runs an adjuster; with a null adjuster this
        // minimum stays.
        lineChart.getAxisLeft().setAxisMinimum(0);
    }

    /**
     * 设置保留的小数位数，默认保留1位
     *
     * @param scale 保留的小数位数
     */
    public LineChartRender setScale(int scale) {
        // Example: scale 2 formats 3.14159 as "3.14" before Utils.deleteZero is applied.
        this.scale = scale;
        return this;
    }

    /**
     * 设置X轴数据，按顺序画x轴数据
     *
     * @param xDataList x轴数据列表
     */
    public LineChartRender setXData(List<String> xDataList) {
        int xCount = xDataList.size();
        if (xCount > 0) {
            // New labels reset the scroll target to the first column; call moveViewToX afterwards
            // to jump elsewhere.
            moveViewToX(0);
            XAxis xAxis = lineChart.getXAxis();
            //刻度最小间隔为1
            xAxis.setGranularityEnabled(true);
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(xCount);
            // The formatter keeps a reference to xDataList, so labels reflect that list's contents
            // when the chart draws.
            xAxis.setValueFormatter(new IndexAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // The cast truncates toward zero; granularity 1 makes the axis ask for whole
                    // indices, e.g. 2.0 gives label 2, and any index outside the list prints an
                    // empty label.
                    int index = (int) value;
                    if (index >= 0 && index < xDataList.size()) {
                        return xDataList.get(index);
                    } else {
                        return "";
                    }
                }
            });
        }
        return this;
    }

    /**
     * 添加数据集，一般用于无风向数据
     *
     * @param yDataList y轴数
     * @param label     数据集名称
     */
    public LineChartRender addDataSet(List<Float> yDataList, String label) {
        // A null wind list means circles are drawn and no icons are attached.
        return addDataSet(yDataList, null, label);
    }

    /**
     * 添加数据集
     *
     * @param yDataList      y轴数据
     * @param windDriectList 风向数据, 若为非风向数据则为null
     * @param label          数据集名
     */
    public LineChartRender addDataSet(List<Float> yDataList, List<Integer> windDriectList, String label) {
        // An empty or null list returns before dataSetCnt changes, so the next set keeps the same
        // palette color.
        if (yDataList == null || yDataList.size() == 0) {
            return this;
        }

        /*遇到无效值时断开，按段保存数据点，每段绘制为一条独立曲线，x坐标为数据在列表中的索引*/
        List<List<Entry>> gaps = new ArrayList<>();
        gaps.add(new ArrayList<Entry>());//默认添加一个gap
        int gapIndex = 0;
        // Example with values [1, 2, r, r, 3], where r is rejected by the filter: segment 0 gets
        // x=0 and x=1, the first r opens segment 1, the second r adds nothing, and 3 lands in
        // segment 1 at x=4, giving two separate lines.
        for (int i = 0; i < yDataList.size(); i++) {
            // A null is skipped without splitting, so points on either side of it stay in one
            // segment joined by a line.
            if (yDataList.get(i) == null) {
                continue;
            }
            float yV = yDataList.get(i);
            // A null filter accepts every value; accepted values widen minData/maxData across all
            // add calls, not just this one.
            if (valueFilter == null || valueFilter.filter(yV)) {
                if (maxData < yV) {
                    maxData = yV;
                }

                if (minData > yV) {
                    minData = yV;
                }
                if (windDriectList != null) {//风向数据
                    // windDriectList holds drawable resource ids and must have an entry at every
                    // accepted index i.
                    gaps.get(gapIndex).add(new Entry(i, yV, MyApplication.getContext().getResources()
                            .getDrawable(windDriectList.get(i))));
                } else {
                    gaps.get(gapIndex).add(new Entry(i, yV));
                }
            } else {
                // Only a non-empty segment is closed, so a run of rejected values produces a
                // single break.
                if (gaps.get(gapIndex).size() > 0) {
                    gaps.add(new ArrayList<Entry>());
                    gapIndex++;//开始新的一段
                }
            }
        }
        // Drops the empty segment opened by trailing rejects, e.g. [1, r] leaves only the segment
        // holding 1.
        if (gapIndex > 0 && gaps.get(gapIndex).size() == 0) {
            gaps.remove(gapIndex);
        }

        for (List<Entry> gap : gaps) {
            if (gap.size() == 0) {
                continue;//跳过空段
            }
            // Each segment becomes its own LineDataSet sharing the same label.
            LineDataSet dataSet = new LineDataSet(gap, label);
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            /**设置颜色*/
            if (customerColors == null) {
                // Example: on the third successful call dataSetCnt is 2, so line, value text and
                // circles use colors[2].
                dataSet.setColor(colors[dataSetCnt % colors.length]);
                dataSet.setValueTextColor(colors[dataSetCnt % colors.length]);
                dataSet.setCircleColor(colors[dataSetCnt % colors.length]);
            } else {
                dataSet.setColor(customerColors[dataSetCnt % customerColors.length]);
                dataSet.setValueTextColor(customerColors[dataSetCnt % customerColors.length]);
                dataSet.setCircleColor(customerColors[dataSetCnt % customerColors.length]);
            }
            /**设置显示点*/
            dataSet.setDrawCircles(windDriectList != null ? false : true);
            dataSet.setCircleRadius(3f);
            dataSet.setCircleHoleColor(Color.BLUE);

            /**设置线条粗细*/
            dataSet.setLineWidth(1f);

            /**设置风向箭头偏移*/
            dataSet.setIconsOffset(new MPPointF(0, 5));
            dataSet.setValueTextSize(10);
            // Point labels use the default locale, so the decimal separator may be a comma.
            dataSet.setValueFormatter(new IndexAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return Utils.deleteZero(String.format(Locale.getDefault(), "%." + scale + "f", value));
                }
            });
            dataSetList.add(dataSet);
        }

        // Incremented once per call rather than per segment, so all segments of one series share a
        // color.
        dataSetCnt++;

        return this;
    }

    /**
     * 从指定位置开始添加数据集
     *
     * @param startColumnIndex 数组起始位置
     * @param yDataList        y轴数据
     * @param label            数据集名
     */
    public LineChartRender addDataSetAgain(int startColumnIndex, List<Float> yDataList, String label) {
        return addDataSetAgain(startColumnIndex, yDataList, null, label);
    }

    /**
     * 从指定位置开始添加数据集
     *
     * @param startColumnIndex 数组起始位置
     * @param yDataList        y轴数据
     * @param windDriectList   风向数据, 若为非风向数据则为null
     * @param label            数据集名
     */
    public LineChartRender addDataSetAgain(int startColumnIndex, List<Float> yDataList, List<Integer> windDriectList, String label) {
        if (yDataList == null || yDataList.size() == 0) {
            return this;
        }

        // A start index past the last element adds nothing and leaves dataSetCnt unchanged.
        if (startColumnIndex > yDataList.size() - 1) {
            return this;
        }

        /*遇到无效值时断开，按段保存数据点，每段绘制为一条独立曲线，x坐标为数据在列表中的索引*/
        List<List<Entry>> gaps = new ArrayList<>();
        gaps.add(new ArrayList<Entry>());//默认添加一个gap
        int gapIndex = 0;
        // x stays the absolute list index, so with start 5 the first entry sits at x=5, aligned
        // with the setXData labels.
        for (int i = startColumnIndex; i < yDataList.size(); i++) {
            if (yDataList.get(i) == null) {
                continue;
            }
            float yV = yDataList.get(i);
            if (valueFilter == null || valueFilter.filter(yV)) {
                if (maxData < yV) {
                    maxData = yV;
                }

                if (minData > yV) {
                    minData = yV;
                }
                if (windDriectList != null) {//风向数据
                    gaps.get(gapIndex).add(new Entry(i, yV, MyApplication.getContext().getResources()
                            .getDrawable(windDriectList.get(i))));
                } else {
                    gaps.get(gapIndex).add(new Entry(i, yV));
                }
            } else {
                if (gaps.get(gapIndex).size() > 0) {
                    gaps.add(new ArrayList<Entry>());
                    gapIndex++;//开始新的一段
                }
            }
        }
        if (gapIndex > 0 && gaps.get(gapIndex).size() == 0) {
            gaps.remove(gapIndex);
        }

        for (List<Entry> gap : gaps) {
            if (gap.size() == 0) {
                continue;//跳过空段
            }
            LineDataSet dataSet = new LineDataSet(gap, label);
            // Unlike addDataSet, these segments are drawn as smoothed cubic curves.
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            /**设置颜色*/
            if (customerColors == null) {
                dataSet.setColor(colors[dataSetCnt % colors.length]);
            } else {
                dataSet.setColor(customerColors[dataSetCnt % customerColors.length]);
            }

            // Value text always takes the built-in palette color, even when customerColors is set.
            dataSet.setValueTextColor(colors[dataSetCnt % colors.length]);

            /**设置显示点*/
            dataSet.setDrawCircles(windDriectList != null ? false : true);
            // Circles and their holes use colors[1] regardless of dataSetCnt.
            dataSet.setCircleColor(colors[1]);
            dataSet.setCircleRadius(3f);
            dataSet.setCircleHoleColor(colors[1]);

            /**设置线条粗细*/
            dataSet.setLineWidth(1f);

            /**设置风向箭头偏移*/
            dataSet.setIconsOffset(new MPPointF(0, 5));
            dataSet.setValueTextSize(10);
            dataSet.setValueFormatter(new IndexAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return Utils.deleteZero(String.format(Locale.getDefault(), "%." + scale + "f", value));
                }
            });
            dataSetList.add(dataSet);
        }
        dataSetCnt++;

        return this;
    }

    /**
     * 根据X轴数据定位到对应图表位置
     * <p>
     * 备注：定位到最新时间，则传入数据个数X
     *
     * @param curX 当前显示的最新X刻度
     */
    public LineChartRender moveViewToX(float curX) {
        // Only stored here; the chart scrolls at render. To show the newest data, pass the number
        // of points.
        this.curX = curX;
        return this;
    }

    /**
     * 渲染
     * <p>
     * 注意：该方法需放在最后调用
     */
    public void render() {
        // If no value was accepted, minData and maxData still hold their infinite starting values
        // when passed in.
        if (valueRangeAdjuster != null) {
            valueRangeAdjuster.adjust(minData, maxData);
        }
        lineChart.setPinchZoom(false); //禁止双指缩放
        lineChart.setDoubleTapToZoomEnabled(false);
        // The whole accumulated list is sent, so calling render again re-sends every set added so
        // far.
        lineChart.setData(new LineData(dataSetList));
        /*设置最大视图显示*/
        lineChart.setVisibleXRangeMaximum(RangeMaxVisiable);
        /*设置最小视图显示*/
        lineChart.setVisibleXRangeMinimum(RangeMinVisiable);
        lineChart.setHorizontalScrollBarEnabled(true);
        lineChart.moveViewToX(curX);
    }

    /**
     * 设置数据过滤器
     *
     * @param valueFilter 设置的过滤器
     */
    public LineChartRender setValueFilter(ValueFilter valueFilter) {
        // A null filter makes every non-null value count as valid.
        this.valueFilter = valueFilter;
        return this;
    }

    /**
     * 设置图例数据范围调整器
     *
     * @param valueRangeAdjuster 图例数据范围调整器
     */
    public LineChartRender setValueRangeAdjuster(ValueRangeAdjuster valueRangeAdjuster) {
        // A null adjuster skips adjustment, leaving the 0 minimum from the constructor and the
        // chart's own maximum.
        this.valueRangeAdjuster = valueRangeAdjuster;
        return this;
    }

    /**
     * 调整纵轴数据范围
     */
    public interface ValueRangeAdjuster {
        /**
         * 调整纵轴数据范围
         *
         * @param minValue 原始最小值
         * @param maxValue 原始最大值
         */
        void adjust(float minValue, float maxValue);
    }

    /***
     * 默认的纵轴数据范围调整器
     */
    public class AutoValueRangeAdjuster implements ValueRangeAdjuster {
        @Override
        public void adjust(float minValue, float maxValue) {
            // Wide range uses proportional padding: min 2, max 20 gives 1.6 to 24, and min -3, max
            // 10 gives -4 to 12. Narrow range uses fixed padding: min 3, max 5 gives 2 to 6.
            if (maxValue - minValue >= 5) {
                if (minValue < 0) {
                    setMinValue(minValue - 1);
                } else {
                    setMinValue(minValue * 0.8f);
                }
                if (maxValue == 0) {
                    maxValue = 1;
                }
                setMaxValue(maxValue * 1.2f);
            } else {
                if (minValue < 0) {
                    // A negative minimum is doubled, e.g. -1 becomes -2.
                    setMinValue(minValue * 2);
                } else if (minValue == 0) {
                    setMinValue(0);
                } else {
                    setMinValue(minValue - 1);
                }
                // A zero maximum is treated as 1, so the top becomes 2 here and 1.2 in the wide
                // branch.
                if (maxValue == 0) {
                    maxValue = 1;
                }
                setMaxValue(maxValue + 1);
            }
        }
    }

    /**
     * These are inner classes that call the enclosing setMinValue/setMaxValue, so create them from
     * a renderer instance, e.g. render.new PrsValueRangeAdjuster(). Example: min 1000, max 1012
     * gives 990 to 1022.
     */
    public class PrsValueRangeAdjuster implements ValueRangeAdjuster {
        @Override
        public void adjust(float minValue, float maxValue) {
            setMinValue(minValue - 10);
            setMaxValue(maxValue + 10);
        }
    }

    /**
     * The top is fixed at 100; min 50 gives a bottom of 40.
     */
    public class HumValueRangeAdjuster implements ValueRangeAdjuster {
        @Override
        public void adjust(float minValue, float maxValue) {
            setMinValue(minValue * 0.8f);
            setMaxValue(100);
        }
    }

    /**
     * The casts truncate toward zero: min -2.5 gives -7 and max 30.6 gives 35.
     */
    public class TempValueRangeAdjuster implements ValueRangeAdjuster {
        @Override
        public void adjust(float minValue, float maxValue) {
            setMinValue((int) (minValue - 5));
            setMaxValue((int) (maxValue + 5));
        }
    }

    /**
     * The bottom is fixed at 0; max 4.7 gives 7.
     */
    public class WindValueRangeAdjuster implements ValueRangeAdjuster {
        @Override
        public void adjust(float minValue, float maxValue) {
            setMinValue(0);
            setMaxValue((int) (maxValue + 3));
        }
    }


    /**
     * Example: min 3.9 and max 12.2 give 3 to 18.
     */
    public class NormalValueRangeAdjuster implements ValueRangeAdjuster {
        @Override
        public void adjust(float minValue, float maxValue) {
            setMinValue((int) minValue);
            setMaxValue((int) (maxValue + 6));
        }
    }

    public class PreValueRangeAdjuster implements ValueRangeAdjuster {
        @Override
        public void adjust(float minValue, float maxValue) {
            setMinValue(minValue == 0 ? 0 : (int) Math.floor(minValue));
            // The top is at least 6: max 0 or 3.2 gives 6, and max 8.1 gives 9; min 0.4 gives 0.
            setMaxValue(maxValue == 0 ? 6 : (int) Math.ceil(maxValue) >= 6 ? (int) Math.ceil(maxValue) : 6);
        }
    }

    public class WaterWarnValueRangeAdjuster implements ValueRangeAdjuster {
        @Override
        public void adjust(float minValue, float maxValue) {

            // Same split as the automatic adjuster, but a narrow range keeps the minimum unpadded:
            // min 3, max 5 gives 3 to 6.
            if (maxValue - minValue >= 5) {
                setMinValue(minValue * 0.8f);
                setMaxValue(maxValue * 1.2f);
            } else {
                setMinValue(minValue - 0);
                setMaxValue(maxValue + 1);
            }
        }
    }

    /**
     * Only the left axis is set, since the right axis is disabled. A direct call before render is
     * overwritten if an adjuster is set.
     */
    public void setMinValue(float value) {
        lineChart.getAxisLeft().setAxisMinimum(value);
    }

    public void setMaxValue(float value) {
        lineChart.getAxisLeft().setAxisMaximum(value);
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

    /**
     * Read only in render, as the widest x span visible at once; with both limits at the default
     * 12, exactly 12 columns fit and the rest scroll.
     */
    public void setRangeMaxVisiable(int rangeMaxVisiable) {
        RangeMaxVisiable = rangeMaxVisiable;
    }

    public int getRangeMinVisiable() {
        return RangeMinVisiable;
    }

    public void setRangeMinVisiable(int rangeMinVisiable) {
        RangeMinVisiable = rangeMinVisiable;
    }
}
