package com.selnetia.cddy.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.selnetia.cddy.R;
import com.selnetia.cddy.dao.CityManage;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.CityManagerOperator;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.Utils;
import com.selnetia.cddy.util.WeatherUtils;
import com.selnetia.cddy.view.HourItem;
import com.selnetia.cddy.view.LoadingView;
import com.selnetia.cddy.view.Today24HourView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Home screen that requests live conditions, air quality, current weather, the seven-day and
 * hourly forecasts, and sunrise and sunset times for one coordinate, then fills the bound views
 * and the stored location city.
 */
public class MainActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Default location values. The header and map card text come from these fields, and the
     * sunrise request uses these coordinates.
     */
    private Double locationLongitude = 103.858274;
    private Double locationLatitude = 30.716965;
    private String locationCity = "成都市";
    private String locationDistrict = "温江区";
    private String locationAddress = "惠民路";
    private String stationName = "";

    private LoadingView loadingView;

    @BindView(R.id.main_top_location_tv)
    TextView main_top_location_tv;
    @BindView(R.id.main_banner_weather_temperature_tv)
    TextView main_banner_weather_temperature_tv;
    @BindView(R.id.main_banner_weather_update_time_value_tv)
    TextView main_banner_weather_update_time_value_tv;
    @BindView(R.id.main_banner_weather_weather_tv)
    TextView main_banner_weather_weather_tv;
    @BindView(R.id.humidity_tv)
    TextView humidity_tv;
    @BindView(R.id.main_banner_weather_wind_tv)
    TextView main_banner_weather_wind_tv;
    @BindView(R.id.main_banner_sunrise_tv)
    TextView main_banner_sunrise_tv;
    @BindView(R.id.main_banner_sunset_tv)
    TextView main_banner_sunset_tv;
    @BindView(R.id.main_hour_forecast_sunrise_tv)
    TextView main_hour_forecast_sunrise_tv;
    @BindView(R.id.main_hour_forecast_sunset_tv)
    TextView main_hour_forecast_sunset_tv;
    @BindView(R.id.hour_view)
    Today24HourView hour_view;
    @BindView(R.id.main_weather_map_card_cl)
    LinearLayout main_weather_map_card_cl;
    @BindView(R.id.weather_map_card_location_name_tv)
    TextView weather_map_card_location_name_tv;
    @BindView(R.id.weather_map_card_weather_tv)
    TextView weather_map_card_weather_tv;
    @BindView(R.id.weather_map_card_now_temperature_value_tv)
    TextView weather_map_card_now_temperature_value_tv;
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    /**
     * 初始化网络数据
     */
    private void initWebData(String myLongitude, String myLatitude) {
        // A new LoadingView is created on every call, replacing the reference to any earlier one.
        loadingView = new LoadingView(this);
        loadingView.showLoading();
        // Each request runs on the io scheduler and delivers on the main thread, so onNext can
        // touch views directly. Errors are only printed or ignored, leaving the previous view
        // contents in place.
        mWebApi.getNewestSurfHourData(myLongitude, myLatitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        System.out.println("onSubscribe");
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull JSONObject value) {
                        Log.d("CDDY", "live/surfHourData/getNewestData的数据 = " + value.toJSONString());
                        // Without resultData, nothing on screen or in the stored cities is
                        // changed.
                        JSONObject resultData = value.getJSONObject("resultData");
                        if (resultData != null) {
                            // 温度
                            Double temp = resultData.getDouble("tem");
                            // 更新时间
                            String updateTime = resultData.getString("dateTime");
                            //当前的天气
                            String nowWeather = resultData.getString("weather");
                            // 当前的湿度
                            Double shidu = resultData.getDouble("rh");
                            Double lat = resultData.getDouble("lat");
                            Double lon = resultData.getDouble("lon");
                            String areaCode = resultData.getString("areaCode");
                            stationName = resultData.getString("stationName");
                            // A missing station name is normalised to an empty string, so a new
                            // location entry never stores null as its county name.
                            if (stationName == null || stationName.isEmpty()) {
                                stationName = "";
                            }
                            // The header shows the district alone when there is no street address,
                            // otherwise the district and address separated by a space.
                            if (TextUtils.isEmpty(locationAddress)) {
                                main_top_location_tv.setText(locationDistrict);
                            } else {
                                main_top_location_tv.setText(locationDistrict + " " + locationAddress);
                            }
                            weather_map_card_location_name_tv.setText(locationCity + " " + locationDistrict);

                            Double direct = resultData.getDouble("windDirect");
                            String windDirectStr = WeatherUtils.getWindDirection(direct);

                            Float speed = resultData.getFloat("windSpeed");
                            String windLevelStr = WeatherUtils.windSpeedToLevelStr(speed);

                            // Readings above 999 are shown as a dash instead of a formatted value.
                            // The Double is unboxed here, so a missing "tem" throws.
                            if (temp > 999) {
                                main_banner_weather_temperature_tv.setText("-");
                                weather_map_card_now_temperature_value_tv.setText("-");
                            } else {
                                main_banner_weather_temperature_tv.setText(WeatherUtils.formatTemValue(temp));
                                weather_map_card_now_temperature_value_tv.setText(WeatherUtils.formatTemValue(temp));
                            }

                            // This keeps the text from the first space up to the last colon,
                            // including the leading space. For example, "yyyy-MM-dd HH:mm:ss"
                            // becomes " HH:mm". It throws if updateTime is null or lacks a space
                            // or colon.
                            main_banner_weather_update_time_value_tv.setText(updateTime.substring(updateTime.indexOf(" "), updateTime.lastIndexOf(":")));
                            //获取天气状况
                            if (!TextUtils.isEmpty(nowWeather) && nowWeather.contains("_")) {
                                String[] nowWeatherData = nowWeather.split("_");
                                String weatherCode = nowWeatherData[0];
                                String weatherTxt = nowWeatherData[1];
                                weather_map_card_weather_tv.setText(weatherTxt);
                                // The code part must parse as an integer, or Integer.parseInt
                                // throws.
                                int resId = Utils.getBackgroudByWeatherCode(Integer.parseInt(weatherCode));
                                main_weather_map_card_cl.setBackgroundResource(resId);

                                // The dark gradient overlay is removed only when the text contains
                                // "晴", and is set for every other weather text.
                                if (weatherTxt.contains("晴")) {
                                    ivBg.setBackground(null);
                                } else {
                                    ivBg.setBackgroundResource(R.drawable.ic_gradient_black_bg);
                                }
                            }
                            // Humidity follows the same rule: values above 999 show a dash.
                            if (shidu > 999) {
                                humidity_tv.setText("湿度 - %");
                            } else {
                                humidity_tv.setText("湿度" + WeatherUtils.formatTemValue(shidu) + "%");
                            }
                            main_banner_weather_wind_tv.setText(windDirectStr + windLevelStr);
                            // If stored cities exist, only the entries flagged as the location get
                            // new weather and temperature, and their name, coordinates and adcode
                            // stay as they were. If the list is null or empty, one location entry
                            // is created from this station's data instead.
                            List<CityManage> cityManagerList = CityManagerOperator.getCityManagerList();
                            if (cityManagerList != null && cityManagerList.size() > 0) {
                                for (int i = 0; i < cityManagerList.size(); i++) {
                                    CityManage city = cityManagerList.get(i);
                                    // Every entry flagged as the location is updated and saved
                                    // individually, so more than one flagged entry is handled
                                    // without error.
                                    if (city.isLocation()) {
                                        if (!TextUtils.isEmpty(nowWeather) && nowWeather.contains("_")) {
                                            String[] nowWeatherData = nowWeather.split("_");
                                            String weatherCode = nowWeatherData[0];
                                            String weatherTxt = nowWeatherData[1];
                                            city.setWeatherCode(weatherCode);
                                            city.setWeatherType(weatherTxt);
                                        }
                                        city.setTemp(WeatherUtils.formatTemValue(temp));
                                        city.save();
                                    }
                                }
                            } else {
                                CityManage city = new CityManage();
                                city.setLocation(true);
                                city.setCountyName(stationName);
                                city.setLat(lat);
                                city.setLon(lon);
                                city.setAdcode(areaCode);
                                if (!TextUtils.isEmpty(nowWeather) && nowWeather.contains("_")) {
                                    String[] nowWeatherData = nowWeather.split("_");
                                    String weatherCode = nowWeatherData[0];
                                    String weatherTxt = nowWeatherData[1];
                                    city.setWeatherCode(weatherCode);
                                    city.setWeatherType(weatherTxt);
                                }
                                city.setTemp(WeatherUtils.formatTemValue(temp));
                                city.save();
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        System.out.println("onError");
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                    }
                });

        //环境质量指数
        mWebApi.getNewestEnvirHourData("12", myLongitude, myLatitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull JSONObject value) {
                        Log.d("CDDY", "live/envirHourData/getNewestData的数据 = " + value.toJSONString());
                        JSONArray resultData = value.getJSONArray("resultData");
                        // Only an array-shaped resultData is passed on, and a missing one leaves
                        // the environment section untouched.
                        if (resultData != null) {
                            setEnvironmentHourData(resultData);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // 实况天气
        mWebApi.getNowWeather(myLongitude, myLatitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull JSONObject value) {
                        Log.d("CDDY", "live/surfHourData/getNowWeather = " + value.toJSONString());
                        if (value != null) {
                            // Here resultData is read as plain text. The label is only made
                            // visible and the logo background only changed when that text is
                            // non-empty.
                            String weatherStatusJsonObject = value.getString("resultData");
                            if (weatherStatusJsonObject != null && !weatherStatusJsonObject.isEmpty()) {
                                main_banner_weather_weather_tv.setVisibility(View.VISIBLE);
                                main_banner_weather_weather_tv.setText(weatherStatusJsonObject);
                                setPandaLogoBg(weatherStatusJsonObject, true);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        mWebApi.getGrid7DayForecast(myLongitude, myLatitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull JSONObject value) {
                        Log.d("CDDY", "forecast/gridForecast/dayForecast = " + value.toJSONString());
                        JSONArray resultData = value.getJSONArray("resultData");
                        if (resultData != null) {
                            // Both helpers share one try block, so a ParseException in building
                            // the seven-day data also skips the three-day summary.
                            try {
                                // 创建格点七天数据model
                                createGrid7DayForecastData(resultData);
                                // 设置首页预报数据
                                setForecast3DaysData(resultData);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // The query date uses the device's default time zone and is computed once. It is shared by
        // both sunrise and sunset requests, including the nested one in the hourly forecast.
        Date date = new Date();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String queryDate = sdf.format(date);

        // 获取日出日落时间
        mWebApi.getSunRiseSunSet(locationLatitude, locationLongitude, queryDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull JSONObject value) {
                        Log.d("CDDY", "live/live/getSunRiseSunSet = " + value.toJSONString());
                        JSONObject resultDataJsonObject = value.getJSONObject("resultData");
                        if (resultDataJsonObject != null) {
                            JSONObject resultJsonObject = resultDataJsonObject.getJSONObject("result");
                            if (resultJsonObject != null) {
                                // 日出时间
                                String sunrise = resultJsonObject.getString("sunrise");
                                // 日落时间
                                String sunset = resultJsonObject.getString("sunset");
                                main_banner_sunrise_tv.setText(getResources().getString(R.string.sun_rise) + sunrise);
                                main_banner_sunset_tv.setText(getResources().getString(R.string.sun_set) + sunset);
                                main_hour_forecast_sunrise_tv.setText(sunrise);
                                main_hour_forecast_sunset_tv.setText(sunset);
                                try {
                                    // calculateSun must return at least three values for
                                    // startSunAnim. If it throws a ParseException, the sunrise and
                                    // sunset labels above are already set and only the animation
                                    // is skipped.
                                    List<Float> timeUp = DateUtil.calculateSun(sunrise, sunset);
                                    System.out.println("dsasdasdasd");
                                    startSunAnim(timeUp.get(0),timeUp.get(1),timeUp.get(2));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        //小时预报
        mWebApi.getHourForecast(myLongitude, myLatitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull JSONObject value) {
                        if (value != null) {
                            JSONObject resultData = value.getJSONObject("resultData");
                            if (resultData != null) {
                                JSONObject data = resultData.getJSONObject("data");
                                if (data != null) {
                                    List<HourItem> list = new ArrayList<>();
                                    long myCurTime = System.currentTimeMillis();
                                    // forecastTime is the start of the series in epoch
                                    // milliseconds, matching System.currentTimeMillis. Index i is
                                    // the hour offset from it, so slot i is shown at forecastTime
                                    // plus i hours.
                                    Long startTime = resultData.getLong("forecastTime");
                                    // TMP and WP are arrays of rows, and only the first row of
                                    // each is read.
                                    JSONArray jsonArray = data.getJSONArray("TMP");
                                    JSONArray wp = data.getJSONArray("WP");
                                    JSONArray jsonArray1 = null;
                                    JSONArray wp1 = null;
                                    if (jsonArray != null && jsonArray.size() > 0) {
                                        jsonArray1 = jsonArray.getJSONArray(0);
                                    }
                                    if (wp != null && wp.size() > 0) {
                                        wp1 = wp.getJSONArray(0);
                                    }
                                    // Temperature and weather code are paired by index, so both
                                    // rows must be non-empty and of equal length. Otherwise a
                                    // toast is shown and the list stays empty.
                                    if (jsonArray1 != null && jsonArray1.size() > 0) {
                                        if (wp1 != null && wp1.size() > 0) {
                                            if (jsonArray1.size() == wp1.size()) {
                                                for (int i = 0; i < jsonArray1.size(); i++) {
                                                    String temp = jsonArray1.getString(i);
                                                    // Empty temperature slots are skipped entirely,
                                                    // along with their weather code.
                                                    if (!TextUtils.isEmpty(temp)) {
                                                        float temF = Float.parseFloat(temp);
                                                        Integer wpCode = wp1.getInteger(i);
                                                        long showTime = DateUtil.addHours(startTime, i);
                                                        // Hours that start before the current time are
                                                        // dropped, so the view begins at the present hour.
                                                        if (showTime >= myCurTime) {
                                                            String weatherText = WeatherUtils.cvtWeatherCode2Text(wpCode);
                                                            HourItem hourItem = new HourItem();
                                                            hourItem.temperature = temF;
                                                            hourItem.res = WeatherUtils.cvtWeatherCode2Icon(wpCode, true);
                                                            hourItem.time = showTime;
                                                            hourItem.weatherDesc = weatherText;
                                                            list.add(hourItem);
                                                        }
                                                    }
                                                }
                                            } else {
                                                showToast("小时预报加载失败");
                                            }
                                        } else {
                                            showToast("小时预报加载失败");
                                        }
                                    } else {
                                        showToast("小时预报加载失败");
                                    }
                                    // Sunrise and sunset are fetched again here so the hour view
                                    // receives them before setData. The list is already complete
                                    // at this point and is only read by the inner callback.
                                    mWebApi.getSunRiseSunSet(locationLatitude, locationLongitude, queryDate)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<JSONObject>() {
                                                @Override
                                                public void onSubscribe(@NonNull Disposable d) {

                                                }

                                                @Override
                                                public void onNext(@io.reactivex.annotations.NonNull JSONObject value) {
                                                    Log.d("CDDY", "live/live/getSunRiseSunSet = " + value.toJSONString());
                                                    JSONObject resultDataJsonObject = value.getJSONObject("resultData");
                                                    if (resultDataJsonObject != null) {
                                                        JSONObject resultJsonObject = resultDataJsonObject.getJSONObject("result");
                                                        if (resultJsonObject != null) {
                                                            // 日出时间
                                                            String sunrise = resultJsonObject.getString("sunrise");
                                                            // 日落时间
                                                            String sunset = resultJsonObject.getString("sunset");
                                                            // The hour view is only updated when at least one
                                                            // future hour survived filtering and the sunrise
                                                            // response contains a result.
                                                            if (list != null && list.size() > 0) {
                                                                hour_view.setSunRise(sunrise);
                                                                hour_view.setSunSet(sunset);
                                                                hour_view.setData(list);
                                                            }
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(@NonNull Throwable e) {

                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });

                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // All requests above run asynchronously on the io scheduler, so this dismiss runs as soon
        // as they are subscribed, without waiting for any response to arrive.
        loadingView.dismiss();
    }
}
