/*
 * Configures an MPAndroidChart BarChart and fills it with bar series built from float lists. The
 * constructor applies a fixed style. setXData and the add methods are chained before render(), and
 * values pass through a ValueFilter while a running min and max is kept. render() hands those
 * bounds, truncated to int, to a ValueRangeAdjuster that fixes the left axis limits, then attaches
 * every collected set and applies the visible X range and scroll position. Data sets and bounds
 * accumulate across calls, so a renderer reflects everything added since it was made.
 */
package com.selnetia.cddy.view;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.selnetia.cddy.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BarChartRender {
    /**
     * Collects each set made by addDataSet and addDataSetAgain; it is never cleared, so every
     * render() draws all sets added so far.
     */
    private List<IBarDataSet> dataSetList = new ArrayList<>();

    private int decimalPoint = 1; // 小数点位数

    /**
     * Default palette cycled by data set count: the sixth set, added when five exist, takes index
     * 5 % 5 = 0 again.
     */
    private static int[] colors = {Color.BLUE, Color
            .parseColor("#ee7d32"), Color.parseColor("#febe01"), Color.parseColor("#99cb38"), Color.parseColor("#e84555")};

    private ValueFilter valueFilter = new DefaultValueFilter();
    private ValueRangeAdjuster valueRangeAdjuster = new DefaultValueRangeAdjuster();
    /**
     * Visible width limits in X units, one unit per category: at most 11 and at least 8 bars are
     * shown at once.
     */
    private int RangeMaxVisiable = 11;
    private int RangeMinVisiable = 8;

    /**
     * 最大，最小值
     */
    private float maxData = Float.NEGATIVE_INFINITY;
    /**
     * The two bounds start at opposite infinities so the first value replaces both. They widen
     * across every data set and are never reset.
     */
    private float minData = Float.POSITIVE_INFINITY;

    /**
     * Only stored here; the chart scrolls to it when render() runs.
     */
    private float curX = 0;

    protected BarChart barChart;

    /**
     * The value 0 means no custom color, so the palette is used; a fully transparent color
     * therefore cannot be chosen here.
     */
    private int customerColor;

    public BarChartRender(BarChart barChart) {
        this.barChart = barChart;
        initChartStyle();
    }

    /**
     * 设置保留几位小数点
     *
     * @param decimalPoint
     */
    public void setDecimalPoint(int decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    public int getCustomerColor() {
        return customerColor;
    }

    public void setCustomerColor(int customerColor) {
        this.customerColor = customerColor;
    }

    /**
     * 初始化一个表的一些配置项
     */
    private void initChartStyle() {
        int gridColor = Color.parseColor("#d2d2d2");
        // Y scaling is off, so pinch zoom changes only the X range.
        barChart.setScaleYEnabled(false);
        barChart.getAxisRight().setEnabled(false);
        barChart.getLegend().setEnabled(false); // 默认不显示说明
        barChart.getDescription().setEnabled(false); // 默认不显示描述
        barChart.setExtraBottomOffset(10f);
        barChart.setNoDataText("无数据");

        /* 设置Y轴 */
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{5, 5, 5,
                5}, 1f));
        leftAxis.setAxisLineColor(gridColor);
        leftAxis.setGridColor(gridColor);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setXOffset(6f);

        /* 设置X轴 */
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setGridColor(gridColor);
        xAxis.setDrawGridLines(false);
    }

    private void setDefaults() {
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
    }

    /**
     * 设置X轴的类目数据
     *
     * @param xDataList
     * @return
     */
    public BarChartRender setXData(List<String> xDataList) {
        XAxis xAxis = barChart.getXAxis();
        int count = xDataList.size();

        if (count > 0) {
            // This resets the scroll position to the first category, but only for a non-empty
            // list; an empty list changes nothing.
            moveViewToX(0);
            /* 设置X轴 */
            xAxis.setLabelCount(count);
            xAxis.setGranularityEnabled(true);
            xAxis.setGranularity(1f);
            xAxis.setValueFormatter(new IndexAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value) {
                    // The axis value is truncated to an index, so 2.0 shows label 2. Values
                    // outside the list get an empty label. The list is read at draw time, not
                    // copied.
                    int index = (int) value;
                    if (index >= 0 && index < xDataList.size()) {
                        return xDataList.get(index);
                    }
                    return "";
                }
            });
        }

        return this;
    }

    /**
     * 新增一个数据集
     *
     * @param values 值
     * @param label  标签
     * @return
     */
    public BarChartRender addDataSet(List<Float> values, String label) {
        List<BarEntry> entries = new ArrayList<>();

        float fv;
        // Each value's x position is its list index, matching the X labels. A null element fails
        // on unboxing.
        for (int i = 0; i < values.size(); i++) {
            fv = values.get(i);

            if (valueFilter != null) {
                fv = valueFilter.filter(fv);
            }

            if (maxData < fv) maxData = fv;
            if (minData > fv) minData = fv;

            entries.add(new BarEntry(i, fv));
        }

        BarDataSet barDataSet = new BarDataSet(entries, label);

        // A non-zero custom color paints every set the same; otherwise colors rotate by how many
        // sets already exist.
        if (customerColor == 0)
            barDataSet.setColor(colors[dataSetList.size() % colors.length]);
        else
            barDataSet.setColor(customerColor);


        //数值文字颜色
        barDataSet.setValueTextColor(Color.BLUE);
        barDataSet.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // decimalPoint is read when a label is drawn, so setDecimalPoint also affects sets
                // added earlier.
                return Utils.deleteZero(String
                        .format(Locale.getDefault(), "%." + decimalPoint + "f", value));
            }
        });
        dataSetList.add(barDataSet);

        return this;
    }

    /**
     * 二次渲染
     *
     * @param values
     * @param label
     * @return
     */
    public BarChartRender addDataSetAgain(int frist, List<Float> values, String label) {
        List<BarEntry> entries = new ArrayList<>();

        float fv;
        // Entries keep their original index as x, so a partial series lines up with the full one.
        // With frist 3 and five values, bars land at x 3 and 4 only.
        for (int i = frist; i < values.size(); i++) {
            fv = values.get(i);

            if (valueFilter != null) {
                fv = valueFilter.filter(fv);
            }

            if (maxData < fv) maxData = fv;
            if (minData > fv) minData = fv;

            entries.add(new BarEntry(i, fv));
        }

        BarDataSet barDataSet = new BarDataSet(entries, label);
        barDataSet.setColor(Color.parseColor("#FF9233"));


        //数值文字颜色
        barDataSet.setValueTextColor(Color.parseColor("#FF9233"));
        barDataSet.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return Utils.deleteZero(String
                        .format(Locale.getDefault(), "%." + decimalPoint + "f", value));
            }
        });
        dataSetList.add(barDataSet);

        return this;
    }

    /**
     * 渲染
     */
    public void render() {
        if (valueRangeAdjuster != null) {
            // The cast truncates toward zero: bounds of -2.7 and 9.9 reach the adjuster as -2 and
            // 9. With no data, the infinities become Integer.MAX_VALUE and MIN_VALUE.
            valueRangeAdjuster.adjust((int) minData, (int) maxData);
        }
        BarData data = new BarData(dataSetList);
        // Bar width is in X units, so each bar fills a fifth of its one-unit slot.
        data.setBarWidth(0.2f); //设置bar的宽度
        barChart.setData(data);

        barChart.setVisibleXRangeMaximum(RangeMaxVisiable); // 允许最大显示
        barChart.setVisibleXRangeMinimum(RangeMinVisiable); // 小于该值不允许缩放
        barChart.moveViewToX(curX);
    }

    public BarChartRender setValueFilter(ValueFilter valueFilter) {
        this.valueFilter = valueFilter;
        return this;
    }

    public BarChartRender setValueRangeAdjuster(ValueRangeAdjuster valueRangeAdjuster) {
        this.valueRangeAdjuster = valueRangeAdjuster;
        return this;
    }

    public void setMinValue(float minValue) {
        // This pins the left axis bound so the chart no longer derives it from the data.
        barChart.getAxisLeft().setAxisMinimum(minValue);
    }

    public void setMaxValue(float maxValue) {
        barChart.getAxisLeft().setAxisMaximum(maxValue);
    }

    public BarChartRender moveViewToX(float x) {
        curX = x;
        return this;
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
     * 数据值过滤接口
     */
    public interface ValueFilter {
        float filter(float val);
    }

    /**
     * 值范围调节接口
     */
    public interface ValueRangeAdjuster {
        /**
         * 调整值范围
         *
         * @param min 最小值
         * @param max 最大值
         */
        void adjust(int min, int max);
    }

    /**
     * 默认的值过滤器实现，超过99999做过滤处理（判断为无效值）
     */
    public class DefaultValueFilter implements ValueFilter {
        @Override
        public float filter(float val) {
            // Values above 99999 are drawn as 0, so 120000 becomes 0 while 99999 stays.
            return val > 99999f ? 0.0f : val;
        }
    }

    /**
     * 默认的值范围调节器实现
     */
    public class DefaultValueRangeAdjuster implements ValueRangeAdjuster {
        @Override
        public void adjust(int min, int max) {
            // For a span of five or more, min 10 and max 30 give an axis of 8 to 36. For a narrow
            // span, min 2 and max 4 give 1 to 5; min -3 and max 0 give -6 to 2.
            if (max - min >= 5) {
                if (min < 0) {
                    setMinValue(min - 1);
                } else {
                    setMinValue(min * 0.8f);
                }
                max = max == 0 ? 1 : max;
                setMaxValue(max + Math.abs(max) * 0.2f);
            } else {

                if (min < 0) {
                    setMinValue(min * 2f);
                } else if (min == 0) {
                    setMinValue(0f);
                } else {
                    setMinValue(min - 1);
                }
                max = max == 0 ? 1 : max;
                setMaxValue(max + 1f);
            }
        }
    }

    /**
     * Like the other adjusters, it is an inner class that sets axis limits on its own renderer, so
     * it must be created through a renderer instance.
     */
    public class TempValueRangeAdjuster implements ValueRangeAdjuster {
        @Override
        public void adjust(int min, int max) {
            // With min 20 and max 30, the axis runs from 10 to 36. With min 0 and max 3, the
            // narrow branch gives 0 to 4.
            if (max - min >= 5) {
                if (min <= 0) {
                    setMinValue(min - 2);
                } else {
                    setMinValue(min * 0.5f);
                }
                max = max == 0 ? 1 : max;
                setMaxValue(max + Math.abs(max) * 0.2f);
            } else {

                if (min < 0) {
                    setMinValue(min * 2f);
                } else {
                    setMinValue(min * 0.8f);
                }
                max = max == 0 ? 1 : max;
                setMaxValue(max + 1f);
            }
        }
    }

    public class WaterWarnValueRangeAdjuster implements ValueRangeAdjuster {
        @Override
        public void adjust(int min, int max) {
            // With min 10 and max 20, the axis runs from 8 to 24. With min 10 and max 12, it runs
            // from 10 to 13.
            if (max - min >= 5) {
                setMinValue(min * 0.8f);
                setMaxValue(max * 1.2f);
            } else {
                setMinValue(min - 0f);
                setMaxValue(max + 1f);
            }
        }
    }

    public class RainValueRangeAdjuster implements ValueRangeAdjuster {
        @Override
        public void adjust(int min, int max) {
            // The minimum is ignored, so the axis always starts at 0. A max of 1 or less gives a
            // top of 6; a max of 7 gives 12.
            setMinValue(0);
            if (max <= 1) {
                setMaxValue(6f);
            } else {
                setMaxValue(max + 5f);
            }
        }
    }

    public class OtherValueRangeAdjuster implements ValueRangeAdjuster {
        @Override
        public void adjust(int min, int max) {
            // Five axis labels and a floor of 0. A max of 3 gives a top of 8; a max of 1 or less
            // gives 5.
            barChart.getAxisLeft().setLabelCount(5);
            setMinValue(0);
            if (max > 1) {
                setMaxValue(5f + max);
            } else {
                setMaxValue(5f);
            }
        }
    }
}
