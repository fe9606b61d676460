package com.selnetia.cddy.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.selnetia.cddy.MyApplication;
import com.selnetia.cddy.amap.bean.FeaturesBean;
import com.selnetia.cddy.amap.bean.FeaturesDTO;
import com.selnetia.cddy.amap.bean.PolygonBean;
import com.selnetia.cddy.amap.bean.PolygonFeaturesBean;
import com.selnetia.cddy.amap.bean.PropertiesDTO;
import com.selnetia.cddy.amap.cluster.TextMarkerClusterOverlay;
import com.selnetia.cddy.amap.wind.WindClusterOverlay;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.DisplayUtil;
import com.selnetia.cddy.util.playerutil.PlayerAssistor;
import java.util.ArrayList;
import java.util.List;

/**
 * Main screen that switches between a weather banner and a map banner, draws Chengdu boundaries on
 * an AMap, and plots pollutant values on a combined line and bar chart.
 */
public class MainActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    View view;
    @BindView(com.selnetia.cddy.R.id.main_banner_weather_ff)
    FrameLayout main_banner_weather_ff;

    private APNGDrawable apngDrawable;
    private APNGDrawable mascotApngDrawable;
    private WindClusterOverlay windOverlay;
    private TextMarkerClusterOverlay overlay;
    private AMap aMap;

    @BindView(com.selnetia.cddy.R.id.main_weather_simple_card_cl)
    LinearLayout main_weather_simple_card_cl;

    @BindView(com.selnetia.cddy.R.id.main_aqi_buttons_aqi_cb)
    TextView main_aqi_buttons_aqi_cb;

    @BindView(com.selnetia.cddy.R.id.ll_aqi_color_value)
    LinearLayout ll_aqi_color_value;

    @BindView(com.selnetia.cddy.R.id.main_weather_map_card_cl)
    LinearLayout main_weather_map_card_cl;

    @BindView(com.selnetia.cddy.R.id.main_banner_map_cl)
    ConstraintLayout main_banner_map_cl;

    @BindView(com.selnetia.cddy.R.id.combine_chart)
    CombinedChart combine_chart;

    private GroundOverlay groundOverlay;
    private PlayerAssistor playerAssistor;

    private List<Polygon> mChengDuAreaPolygonList;
    private List<String> mChengDuAreaPolygonNameList;

    @BindView(com.selnetia.cddy.R.id.ll_pm25)
    LinearLayout ll_pm25;
    @BindView(com.selnetia.cddy.R.id.ll_pm10)
    LinearLayout ll_pm10;
    @BindView(com.selnetia.cddy.R.id.ll_so2)
    LinearLayout ll_so2;
    @BindView(com.selnetia.cddy.R.id.ll_no2)
    LinearLayout ll_no2;
    @BindView(com.selnetia.cddy.R.id.ll_co)
    LinearLayout ll_co;
    @BindView(com.selnetia.cddy.R.id.ll_o3)
    LinearLayout ll_o3;

    @OnClick(com.selnetia.cddy.R.id.main_banner_btn_to_weather)
    void switch2MapBanner() {
        // Map mode starts the player and pauses both APNG animations. Weather mode reverses this.
        // The null checks cover calls made before these objects exist.
        main_banner_weather_ff.setVisibility(View.GONE);
        main_banner_map_cl.setVisibility(View.VISIBLE);
        main_weather_simple_card_cl.setVisibility(View.GONE);
        main_weather_map_card_cl.setVisibility(View.VISIBLE);

        if (playerAssistor != null)
            playerAssistor.play();
        if (apngDrawable != null) {
            apngDrawable.pause();
        }
        if (mascotApngDrawable != null) {
            mascotApngDrawable.pause();
        }
    }

    @OnClick(com.selnetia.cddy.R.id.main_banner_btn_to_map)
    void switch2WeatherBanner() {
        main_banner_weather_ff.setVisibility(View.VISIBLE);
        main_banner_map_cl.setVisibility(View.GONE);
        main_weather_simple_card_cl.setVisibility(View.VISIBLE);
        main_weather_map_card_cl.setVisibility(View.GONE);

        if (playerAssistor != null)
            playerAssistor.stop();
        if (apngDrawable != null)
            apngDrawable.start();
        if (mascotApngDrawable != null)
            mascotApngDrawable.start();
    }

    //地图缩放到成都市边界范围
    private void showMyLocation() {

        PolygonBean bean = MyApplication.getChengDuBoundry();
        if (bean != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            List<PolygonFeaturesBean> features = bean.getFeatures();
            // With no features, the camera is left where it is.
            if (features != null && features.size() > 0) {
                for (int p = 0; p < features.size(); p++) {
                    PolygonFeaturesBean polygonFeaturesBean = features.get(p);
                    polygonFeaturesBean.getProperties();
                    // GeoJSON MultiPolygon nesting: polygon, then ring, then point, then [lng,
                    // lat]. Every point of every ring is added to the bounds.
                    List<List<List<List<Double>>>> coordinates = polygonFeaturesBean.getGeometry().getCoordinates();

                    for (int i = 0; i < coordinates.size(); i++) {
                        List<List<List<Double>>> list = coordinates.get(i);
                        for (int j = 0; j < list.size(); j++) {
                            List<List<Double>> list1 = list.get(j);

                            for (int k = 0; k < list1.size(); k++) {
                                List<Double> list2 = list1.get(k);
                                Double lng = list2.get(0);
                                Double lat = list2.get(1);
                                builder.include(new LatLng(lat, lng));
                            }
                        }
                    }


                }
                // Keeps a 60dp margin between the city outline and the map edges.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), DisplayUtil.dip2px(this,60));
                aMap.animateCamera(cameraUpdate);
            }
        }
    }

    /**
     * Expects "lng,lat" pairs separated by ';', longitude first. For example,
     * "104.06,30.67;104.07,30.68" gives two points. An empty or malformed string throws when a
     * part lacks a comma or is not a number.
     */
    public static List<LatLng> getPolylineFromString(String polyline) {
        List<LatLng> latLngList = new ArrayList<>();
        String[] points = polyline.split(";");
        for (int i = 0; i < points.length; i++) {
            String[] latlng = points[i].split(",");
            double lat = Double.parseDouble(latlng[1]);
            double lng = Double.parseDouble(latlng[0]);
            LatLng latLng = new LatLng(lat, lng);
            latLngList.add(latLng);
        }
        return latLngList;
    }

    /**
     * Destroys any overlays that exist. The fields keep their references afterwards.
     */
    public void clearMapData() {
        if (overlay != null) {
            overlay.onDestroy();
        }
        if (windOverlay != null) {
            windOverlay.onDestroy();
        }
        if (groundOverlay != null) {
            groundOverlay.destroy();
        }
    }

    /**
     * The first match in this order wins. A name containing both "tem" and "wind" gets ℃. A name
     * matching nothing gets an empty unit.
     */
    public String getUnit(String longName) {
        if (longName.contains("pre")) {
            return "mm";
        } else if (longName.contains("tem")) {
            return "℃";
        } else if (longName.contains("wind")) {
            return "m/s";
        } else if (longName.contains("rh")) {
            return "%";
        } else if (longName.contains("prs")) {
            return "hPa";
        } else if (longName.contains("vis")) {
            return "km";
        } else {
            return "";
        }
    }


    private void initChart() {
        combine_chart.getDescription().setEnabled(false);//不显示描述
        combine_chart.setBackgroundColor(Color.WHITE);
        combine_chart.setDrawGridBackground(false);
        combine_chart.setDrawBarShadow(false);
        combine_chart.setHighlightFullBarEnabled(false);//设置加亮掉的条柱的阴影值
        combine_chart.setDrawBorders(false);

        combine_chart.setPinchZoom(false); //设置图表是否支持捏夹缩放手势
        combine_chart.setDragEnabled(true);
        combine_chart.setScaleEnabled(false);

        combine_chart.getLegend().setEnabled(false);
        // The right axis is disabled, so the settings below it only matter if it is enabled again.
        combine_chart.getAxisRight().setEnabled(false);//右侧y轴
        combine_chart.getAxisRight().setDrawGridLines(false); //右侧y轴 不显示网格格式线
        combine_chart.getAxisRight().setLabelCount(6, true); //右侧y轴网格标签数
        combine_chart.getAxisLeft().setEnabled(true); //左侧y轴
        combine_chart.getAxisLeft().setLabelCount(6, true); //左侧y轴网格标签数
        combine_chart.getAxisLeft().setDrawAxisLine(false);//左侧线轴 不显示
        combine_chart.getAxisLeft().setDrawGridLines(true);//左侧y轴网格格式线
        float[] lineLargeArray = new float[]{0, 0, 0, 0};
        lineLargeArray[0] = 5.0F;
        lineLargeArray[1] = 5.0F;
        lineLargeArray[2] = 5.0F;
        lineLargeArray[3] = 5.0F;
        // Dashes 5px long with 5px gaps, starting 1px into the pattern.
        DashPathEffect pathEffect = new DashPathEffect(lineLargeArray, 1.0F);
        combine_chart.getAxisLeft().setGridDashedLine(pathEffect); //间隔长度是5，间隔之前的距离也是5
        combine_chart.getAxisLeft().setGridColor(this.getResources().getColor(com.selnetia.cddy.R.color.line_gary));

        XAxis xAxis = combine_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴显示在底端(默认显示在顶端)
        xAxis.setGranularity(1f); //设置X轴坐标之间的最小间隔
        xAxis.setDrawGridLines(false); //设置X轴坐标中的网络横向线是否绘制，false为不绘制
    }

    private void showDataOnChart(List<String> dateList, List<Float> dataList) {
        setAxisXBottom(dateList);
        CombinedData combineData = new CombinedData();

        LineData lineData = getLineData(dataList);
        combineData.setData(lineData);
        BarData barData = getBarData(dataList);
        combineData.setData(barData);

        combine_chart.setData(combineData);
        combine_chart.invalidate();//重绘图表

        // MPAndroidChart applies visible-range limits against the data already set, so these calls
        // must come after setData. About 12 to 13 points are visible at once, and dragging scrolls
        // to the rest.
        this.combine_chart.setVisibleXRangeMaximum(13);
        this.combine_chart.setVisibleXRangeMinimum(12);
    }

    /**
     * X轴，底端
     *
     * @param dateList
     */
    private void setAxisXBottom(List<String> dateList) {
        XAxis xAxis = combine_chart.getXAxis();

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String date = "";
                try {
                    // The float x value is truncated to an index. An index outside dateList, or
                    // any other exception, gives an empty label instead of breaking the axis.
                    date = dateList.get((int) value);
                    // Labels longer than four characters are cut to their first three.
                    if (date.length() > 4) {
                        date = date.substring(0, 3) + "";
                        return date;
                    } else {
                        return date;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        });

        // Three dates force exactly three labels. Any other count asks for size minus one labels,
        // which the chart may thin out to keep spacing even.
        if (dateList.size() == 3) {
            //设置为false，当Label显示不全时，不强制绘制，避免Label均匀分布。设置为true，将强制绘制指定数量的label，但是可能就不是均匀分布了。
            xAxis.setLabelCount(dateList.size(), true);
        } else {
            xAxis.setLabelCount(dateList.size() - 1, false);
        }
    }

    /**
     * 调动图表折线
     *
     * @param dataList 数据集合
     */

    public LineData getLineData(List<Float> dataList) {
        int colorBlue = ContextCompat.getColor(this, com.selnetia.cddy.R.color.chart_blue);

        LineData lineData = new LineData();
        List<Entry> entries = new ArrayList<>();
        List<Integer> color = new ArrayList<>();

        // Each point is coloured from its own value, so color lines up index by index with
        // entries. The scale used is the one for the first selected control, checked in the order
        // pm25, pm10, so2, no2, co, o3, aqi.
        for (int j = 0; j < dataList.size(); j++) {
            entries.add(new Entry(j, dataList.get(j)));
            if (ll_pm25.isSelected()) {
                int index = getPm25Color(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (ll_pm10.isSelected()) {
                int index = getPm10Color(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (ll_so2.isSelected()) {
                int index = getSo2Color(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (ll_no2.isSelected()) {
                int index = getNo2Color(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (ll_co.isSelected()) {
                int index = getCoColor(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (ll_o3.isSelected()) {
                int index = getPm25Color(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (main_aqi_buttons_aqi_cb.isSelected()) {
                int index = getAqiColor(dataList.get(j));
                color.add(getResources().getColor(index));
            }
        }

        LineDataSet lineDataSet1 = new LineDataSet(entries, "平均温度");
        //依赖右侧的坐标轴
        lineDataSet1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        //设置折线的颜色
        lineDataSet1.setColors(color);
        //设置圆点
        lineDataSet1.setCircleColor(colorBlue);
        //原点的半径
        lineDataSet1.setCircleRadius(3f);
        //折线的宽度
        lineDataSet1.setLineWidth(2f);
        //数值文本大小
        lineDataSet1.setValueTextSize(12f);
        //线上数值颜色
        lineDataSet1.setValueTextColor(colorBlue);
        lineData.addDataSet(lineDataSet1);

        lineData.setDrawValues(false);
        return lineData;
    }


    /**
     * 调动图表柱状图
     */

    public BarData getBarData(List<Float> dataList) {
        BarData barData = new BarData();
        List<BarEntry> entries = new ArrayList<>();
        BarDataSet set1;
        barData.setBarWidth(0.2f); // 柱子的宽度
        set1 = new BarDataSet(entries, "蒸发量");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        //数值显示的大小
        set1.setValueTextSize(10f);
        List<Integer> color = new ArrayList<>();
        // Same colour selection as the line data, so bar and line colours match for the same
        // value.
        for (int j = 0; j < dataList.size(); j++) {
            entries.add(new BarEntry(j, dataList.get(j)));
            if (ll_pm25.isSelected()) {
                int index = getPm25Color(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (ll_pm10.isSelected()) {
                int index = getPm10Color(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (ll_so2.isSelected()) {
                int index = getSo2Color(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (ll_no2.isSelected()) {
                int index = getNo2Color(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (ll_co.isSelected()) {
                int index = getCoColor(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (ll_o3.isSelected()) {
                int index = getPm25Color(dataList.get(j));
                color.add(getResources().getColor(index));
            } else if (main_aqi_buttons_aqi_cb.isSelected()) {
                int index = getAqiColor(dataList.get(j));
                color.add(getResources().getColor(index));
            }
        }
        set1.setColors(color);
        barData.addDataSet(set1);
        barData.setDrawValues(false);
        //x轴两端各留出半格
        combine_chart.getXAxis().setAxisMinimum(-0.5f);
        combine_chart.getXAxis().setAxisMaximum((float) (entries.size() - 0.5));
        return barData;
    }


    //展示颜色图例
    public void showAqiColorCard(Context context, String[] loc) {

        // Clears the previous legend first, so repeated calls replace it rather than append to it.
        ll_aqi_color_value.removeAllViews();
        for (int i = 0; i < loc.length; i++) {
            String v = loc[i];
            TextView textView = new TextView(context);
            // A weight of 1 on every label shares the row width equally among them.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1
            );
            textView.setText(v);
            textView.setTextSize(10);
            textView.setTextColor(getResources().getColor(com.selnetia.cddy.R.color.default_text_color));
            textView.setLayoutParams(params);
            ll_aqi_color_value.addView(textView);
        }
    }


    //展示颜色图例
    @SuppressLint("WrongConstant")
    public View showMapColorCard(Context context, String[] color, String[] loc) {

        View v = View.inflate(context, com.selnetia.cddy.R.layout.map_color_card, null);
        LinearLayout ll_color = (LinearLayout) v.findViewById(com.selnetia.cddy.R.id.ll_color);
        LinearLayout ll_text = (LinearLayout) v.findViewById(com.selnetia.cddy.R.id.ll_text);

        ViewGroup.LayoutParams params;
        // Swatch height shrinks as the number of colours grows so the card keeps a similar size.
        // Fewer than 10 colours gives 16dp, 10 to 14 gives 14dp, 15 to 19 gives 12dp, and 20 or
        // more gives 10dp.
        if (color.length < 10) {
            params = new ViewGroup.LayoutParams(
                    DisplayUtil.dip2px(this, 10),
                    DisplayUtil.dip2px(this, 16));
        } else if (color.length < 15) {
            params = new ViewGroup.LayoutParams(
                    DisplayUtil.dip2px(this, 10),
                    DisplayUtil.dip2px(this, 14));
        } else if (color.length < 20) {
            params = new ViewGroup.LayoutParams(
                    DisplayUtil.dip2px(this, 10),
                    DisplayUtil.dip2px(this, 12));
        } else {
            params = new ViewGroup.LayoutParams(
                    DisplayUtil.dip2px(this, 10),
                    DisplayUtil.dip2px(this, 10));
        }
        for (int i = 0; i < color.length; i++) {
            String s = color[i];
            View view = new View(context);

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as one missing the leading '#'.
            view.setBackgroundColor(Color.parseColor(s));
            params.width = DisplayUtil.dip2px(this, 10);
            view.setLayoutParams(params);
            ll_color.addView(view);

            // Only the first loc.length colours get a label. Extra entries in loc are never shown.
            if (i < loc.length) {
                String l = loc[i];
                TextView textView = new TextView(context);
                textView.setText(l);
                params.width = DisplayUtil.dip2px(this, 20);
                textView.setLayoutParams(params);
                textView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                textView.setGravity(Gravity.BOTTOM);
                textView.setTextSize(DisplayUtil.sp2px(this, 3));
                ll_text.addView(textView);
            }
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        // Corner radius and stroke width are in pixels, not dp.
        drawable.setCornerRadius(50);
        drawable.setStroke(5, Color.WHITE);
        ll_color.setBackground(drawable);


        return v;
    }

    /**
     * 成都市-行政区界线
     */
    public void showBoundry() {
        List<FeaturesBean> features = MyApplication.getBoundry().getFeatures();
        if (features != null && features.size() > 0) {
            for (int j = 0; j < features.size(); j++) {
                FeaturesBean featuresBean = features.get(j);
                featuresBean.getProperties().getFillColor();
                List<List<List<Double>>> coordinates = featuresBean.getGeometry().getCoordinates();

                // Each ring is drawn as its own polyline. zIndex 100 keeps the outline above
                // lower-indexed layers.
                for (int i = 0; i < coordinates.size(); i++) {
                    List<LatLng> latLngs = new ArrayList<>();
                    List<List<Double>> coordinate = coordinates.get(i);
                    for (int k = 0; k < coordinate.size(); k++) {
                        List<Double> latlng = coordinate.get(k);
                        Double lng = latlng.get(0);
                        Double lat = latlng.get(1);
                        LatLng latLng_temp = new LatLng(lat, lng);
                        latLngs.add(latLng_temp);
                    }

                    PolylineOptions polyline = new PolylineOptions();
                    polyline.addAll(latLngs);
                    polyline.color(Color.parseColor("#999999")).width(1);
                    polyline.zIndex(100);
                    aMap.addPolyline(polyline);
                }
            }
        }
    }


    /**
     * 成都市-行政区界线-new
     */
    public void showBoundryNew() {
        // Both lists are replaced on every call, so earlier handles and names are dropped.
        // Polylines added by earlier calls stay on the map.
        mChengDuAreaPolygonList = new ArrayList<>();
        mChengDuAreaPolygonNameList = new ArrayList<>();

        List<FeaturesDTO> features = MyApplication.getBoundryNew().getFeatures();
        if (features != null && features.size() > 0) {
            for (int j = 0; j < features.size(); j++) {
                FeaturesDTO featuresBean = features.get(j);
                PropertiesDTO properties = featuresBean.getProperties();

                List<List<List<Double>>> coordinates = featuresBean.getGeometry().getCoordinates();

                for (int i = 0; i < coordinates.size(); i++) {
                    List<LatLng> latLngs = new ArrayList<>();
                    List<List<Double>> coordinate = coordinates.get(i);
                    for (int k = 0; k < coordinate.size(); k++) {
                        List<Double> latlng = coordinate.get(k);
                        Double lng = latlng.get(0);
                        Double lat = latlng.get(1);
                        LatLng latLng_temp = new LatLng(lat, lng);
                        latLngs.add(latLng_temp);
                    }

                    PolylineOptions polyline = new PolylineOptions();
                    polyline.addAll(latLngs);
                    polyline.color(Color.parseColor("#AAAAAA")).width(3);
                    polyline.zIndex(100);
                    aMap.addPolyline(polyline);


                    //坐标点填充色
                    PolygonOptions polygonOption = new PolygonOptions();
                    polygonOption.addAll(latLngs);
                    polygonOption.strokeColor(Color.parseColor("#AAAAAA"));
                    polygonOption.fillColor(com.selnetia.cddy.R.color.transparency);
                    polygonOption.strokeWidth(3);
                    polygonOption.zIndex(100);

                    Polygon addPolygon = aMap.addPolygon(polygonOption);
                    mChengDuAreaPolygonList.add(addPolygon);
                    // The polygon is taken off the map right after being added, but its handle
                    // stays in mChengDuAreaPolygonList. That list and mChengDuAreaPolygonNameList
                    // are filled in step, so index i of one matches index i of the other.
                    addPolygon.remove();//屏蔽边界

                    // One name is added per ring, not per feature, so a feature with several rings
                    // puts its name in the list several times.
                    mChengDuAreaPolygonNameList.add(properties.getName());

                }
            }
        }
    }
}
