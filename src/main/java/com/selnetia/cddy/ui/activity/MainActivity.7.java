package com.selnetia.cddy.ui.activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.ResourceStreamLoader;
import com.selnetia.cddy.R;
import com.selnetia.cddy.model.bean.forecast.ForecastDayWeather;
import com.selnetia.cddy.model.bean.forecast.Main;
import com.selnetia.cddy.model.bean.forecast.WeatherDay;
import com.selnetia.cddy.model.bean.forecast.WindStr;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.WeatherUtils;
import com.selnetia.cddy.view.WeatherView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Screen that shows the three-day cards, the multi-day forecast view and the animated weather
 * background and mascot.
 */
public class MainActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener{

    @BindView(R.id.iv_weather_bg)
    ImageView iv_weather_bg;
    @BindView(R.id.iv_mascot)
    ImageView iv_mascot;

    //未来三天预报
    @BindView(R.id.weather_map_card_today_tv)
    TextView weather_map_card_today_tv;
    @BindView(R.id.weather_map_card_tomorrow_tv)
    TextView weather_map_card_tomorrow_tv;
    @BindView(R.id.weather_map_card_after_tomorrow_tv)
    TextView weather_map_card_after_tomorrow_tv;

    @BindView(R.id.weather_map_card_today_weather_iv)
    ImageView weather_map_card_today_weather_iv;
    @BindView(R.id.weather_map_card_tomorrow_weather_iv)
    ImageView weather_map_card_tomorrow_weather_iv;
    @BindView(R.id.weather_map_card_after_tomorrow_weather_iv)
    ImageView weather_map_card_after_tomorrow_weather_iv;

    @BindView(R.id.weather_map_card_today_description_tv)
    TextView weather_map_card_today_description_tv;
    @BindView(R.id.weather_map_card_tomorrow_description_tv)
    TextView weather_map_card_tomorrow_description_tv;
    @BindView(R.id.weather_map_card_after_tomorrow_description_tv)
    TextView weather_map_card_after_tomorrow_description_tv;

    @BindView(R.id.forecast_10day_update_tv)
    TextView forecast_10day_update_tv;
    @BindView(R.id.forecast_10day_weather_view)
    WeatherView forecast_10day_weather_view;

    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_tommorrow)
    TextView tvTommorrow;
    @BindView(R.id.tv_dayaftertomorrow)
    TextView tvDayAfterTommorrow;

    @BindView(R.id.weather_card_temperature_today_tv)
    TextView weather_card_temperature_today_tv;
    @BindView(R.id.weather_card_temperature_tomorrow_tv)
    TextView weather_card_temperature_tomorrow_tv;
    @BindView(R.id.weather_card_temperature_after_tomorrow_tv)
    TextView weather_card_temperature_after_tomorrow_tv;

    @BindView(R.id.weather_card_weather_today_iv)
    ImageView weather_card_weather_today_iv;
    @BindView(R.id.weather_card_weather_tomorrow_iv)
    ImageView weather_card_weather_tomorrow_iv;
    @BindView(R.id.weather_card_weather_after_tomorrow_iv)
    ImageView weather_card_weather_after_tomorrow_iv;

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    private APNGDrawable apngDrawable;

    private APNGDrawable mascotApngDrawable;


    /**
     * 1. 设置 未来三天 时间
     * 2. 设置 未来3天预报信息
     */
    private void setForecast3DaysData(JSONArray jsonArray) throws ParseException {
        // The date labels come from the device clock, not from the JSON entries.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd", Locale.getDefault());
        String todayDate = sdf.format(new Date());
        // Fixed offsets: 1000 * 60 * 60 * 24 = 86,400,000 ms and twice that is 172,800,000, both
        // within int range.
        String tommorrowDate = sdf.format(new Date(System.currentTimeMillis()+(1000* 60 * 60 * 24)));
        String dayAfterTommorrowDate = sdf.format(new Date(System.currentTimeMillis()+(1000* 60 * 60 * 24 * 2)));

        //设置显示 日期
        weather_map_card_today_tv.setText("今天"+"("+todayDate+")");
        tvToday.setText("今天"+"("+todayDate+")");

        weather_map_card_tomorrow_tv.setText("明天"+"("+tommorrowDate+")");
        tvTommorrow.setText("明天"+"("+tommorrowDate+")");

        weather_map_card_after_tomorrow_tv.setText("后天"+"("+dayAfterTommorrowDate+")");
        tvDayAfterTommorrow.setText("后天"+"("+dayAfterTommorrowDate+")");
        int resLongSize = jsonArray.size();


        // The array must hold at least one entry, because its first dateTime is the base for the
        // day index.
        JSONObject firstJsonObject = jsonArray.getJSONObject(0);
        String dateStr = firstJsonObject.getString("dateTime");

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
        Date dataTime = format.parse(dateStr);

        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String nowYMD = format1.format(new Date());
        // Today's midnight is parsed with the same yyyyMMddHHmm format as the data, so both times
        // use the default time zone.
        Date nowDateTime = format.parse(nowYMD + "0000");
        // 今天距第一条数据的天数, 即今天数据的下标
        int distance = Integer.parseInt((nowDateTime.getTime() - dataTime.getTime()) / (60 * 60 * 24 * 1000) + "");

        // The index must be below size - 1, so the last array element is never shown as today;
        // with a single-entry array nothing is filled in.
        if (distance < resLongSize-1) {
            JSONObject jsonObject2 = jsonArray.getJSONObject(distance);
            // The text must parse as a number; rounding is half up to one decimal, so "23.45"
            // becomes "23.5" and "23" becomes "23.0".
            String temMax2 = new BigDecimal(jsonObject2.getString("temMax")).setScale(1,BigDecimal.ROUND_HALF_UP).toString();
            String temMin2 = new BigDecimal(jsonObject2.getString("temMin")).setScale(1,BigDecimal.ROUND_HALF_UP).toString();
            String temperature = temMin2 + "~" + temMax2 + "℃";
            weather_card_temperature_today_tv.setText(temperature);
            weather_map_card_today_description_tv.setText(temperature);

            String weather24 = jsonObject2.getString("weather24");
            String[] split2 = weather24.split("_");
            int iconName2 = 100;
            if (split2 != null) {
                // Only the part before the first "_" picks the icon, so "3_7" gives 3.
                iconName2 = Integer.parseInt(split2[0]);
            }
            Bitmap fBitmap2 = BitmapFactory.decodeResource(getResources(), WeatherUtils.cvtWeatherCode2Icon(iconName2, true));

            weather_card_weather_today_iv.setImageBitmap(fBitmap2);
            weather_map_card_today_weather_iv.setImageBitmap(fBitmap2);
        }


        // Same bound as today's block, shifted by one day.
        if ((distance + 1) < resLongSize-1) {
            JSONObject jsonObject2 = jsonArray.getJSONObject(distance + 1);
            String temMax2 = new BigDecimal(jsonObject2.getString("temMax")).setScale(1,BigDecimal.ROUND_HALF_UP).toString();
            String temMin2 = new BigDecimal(jsonObject2.getString("temMin")).setScale(1,BigDecimal.ROUND_HALF_UP).toString();

            String temperature = temMin2 + "~" + temMax2 + "℃";
            weather_card_temperature_tomorrow_tv.setText(temperature);
            weather_map_card_tomorrow_description_tv.setText(temperature);
            String weather24 = jsonObject2.getString("weather24");
            String[] split2 = weather24.split("_");

            int iconName2 = 100;
            if (split2 != null) {
                iconName2 = Integer.parseInt(split2[0]);
            }

            Bitmap fBitmap2 = BitmapFactory.decodeResource(getResources(), WeatherUtils.cvtWeatherCode2Icon(iconName2, true));

            weather_card_weather_tomorrow_iv.setImageBitmap(fBitmap2);
            weather_map_card_tomorrow_weather_iv.setImageBitmap(fBitmap2);

        }


        // Same bound shifted by two days; with distance 0 the array needs at least four entries
        // for this card to be filled.
        if ((distance + 2) < resLongSize-1) {
            JSONObject jsonObject2 = jsonArray.getJSONObject(distance + 2);
            String temMax2 = new BigDecimal(jsonObject2.getString("temMax")).setScale(1,BigDecimal.ROUND_HALF_UP).toString();
            String temMin2 = new BigDecimal(jsonObject2.getString("temMin")).setScale(1,BigDecimal.ROUND_HALF_UP).toString();

            String temperature = temMin2 + "~" + temMax2 + "℃";
            weather_card_temperature_after_tomorrow_tv.setText(temperature);
            weather_map_card_after_tomorrow_description_tv.setText(temperature);
            String weather24 = jsonObject2.getString("weather24");
            String[] split2 = weather24.split("_");

            int iconName2 = 100;
            if (split2 != null) {
                iconName2 = Integer.parseInt(split2[0]);
            }

            Bitmap fBitmap2 = BitmapFactory.decodeResource(getResources(), WeatherUtils.cvtWeatherCode2Icon(iconName2, true));

            weather_card_weather_after_tomorrow_iv.setImageBitmap(fBitmap2);
            weather_map_card_after_tomorrow_weather_iv.setImageBitmap(fBitmap2);
        }

    }



    /**
     * 加载 iv_bg 背景
     * 根据天气 返回码 加载动态天气
     */
    private void loadWeatherCodeBg(String weather, boolean isShowBg) {
        if (!TextUtils.isEmpty(weather)) {
            ResourceStreamLoader resourceStreamLoader = null;
            // This local shadows the field of the same name, which is why the field is written
            // through this. below.
            ResourceStreamLoader mascotApngDrawable = null;
            // Parsing drops leading zeros, so "0" and "00" both choose the sunny animation.
            // Non-numeric text throws.
            int code = Integer.parseInt(weather);
            if (code == 0) {
                resourceStreamLoader = new ResourceStreamLoader(this, R.raw.sunny);
                mascotApngDrawable = new ResourceStreamLoader(this, R.raw.ic_mascot_run);
            } else if (code == 1) {
                resourceStreamLoader = new ResourceStreamLoader(this, R.raw.cloud);
                mascotApngDrawable = new ResourceStreamLoader(this, R.raw.ic_mascot_run);
            } else if (code == 2) {
                resourceStreamLoader = new ResourceStreamLoader(this, R.raw.rain_cloud);
                mascotApngDrawable = new ResourceStreamLoader(this, R.raw.ic_mascot_run);
            } else if ((code >= 3 && code <= 12) || (code >= 21 && code <= 25) || code == 666) {
                resourceStreamLoader = new ResourceStreamLoader(this, R.raw.rain);
                mascotApngDrawable = new ResourceStreamLoader(this, R.raw.ic_mascot_rain);
            } else if ((code >= 13 && code <= 17) || (code >= 26 && code <= 28)) {
                resourceStreamLoader = new ResourceStreamLoader(this, R.raw.rain);
                mascotApngDrawable = new ResourceStreamLoader(this, R.raw.ic_mascot_run);
            } else if (code == 18 || code == 31 || code == 53) {
                resourceStreamLoader = new ResourceStreamLoader(this, R.raw.cloud);
                mascotApngDrawable = new ResourceStreamLoader(this, R.raw.ic_mascot_run);
            } else {
                resourceStreamLoader = new ResourceStreamLoader(this, R.mipmap.ic_sunny);
                mascotApngDrawable = new ResourceStreamLoader(this, R.raw.ic_mascot_run);
            }
            apngDrawable = new APNGDrawable(resourceStreamLoader);
            this.mascotApngDrawable = new APNGDrawable(mascotApngDrawable);
            iv_mascot.setImageDrawable(this.mascotApngDrawable);
            // The mascot is always replaced. The background view is updated only when isShowBg is
            // set, but the apngDrawable field is replaced either way.
            if (isShowBg) iv_weather_bg.setImageDrawable(apngDrawable);

            // This compares the raw string, so only "00" clears the background; "0" gets the
            // gradient even though it shares the sunny animation.
            if ("00".equals(weather)) {
                ivBg.setBackground(null);
            } else {
                ivBg.setBackgroundResource(R.drawable.ic_gradient_black_bg);
            }
        }
    }



    /**
     * 设置 熊猫动画
     */
    private void setPandaLogoBg(String weatherStr, boolean isShowBg) {
        if (!TextUtils.isEmpty(weatherStr)) {
            ResourceStreamLoader resourceStreamLoader = null;
            ResourceStreamLoader mascotApngDrawable = null;
            // Any text containing 雨 picks the rain animations. Everything else falls back to
            // cloud.
            if (weatherStr.contains("雨")) {
                resourceStreamLoader = new ResourceStreamLoader(this, R.raw.rain);
                mascotApngDrawable = new ResourceStreamLoader(this, R.raw.ic_mascot_rain);
            } else {
                resourceStreamLoader = new ResourceStreamLoader(this, R.raw.cloud);
                mascotApngDrawable = new ResourceStreamLoader(this, R.raw.ic_mascot_run);
            }
            apngDrawable = new APNGDrawable(resourceStreamLoader);
            this.mascotApngDrawable = new APNGDrawable(mascotApngDrawable);
            iv_mascot.setImageDrawable(this.mascotApngDrawable);
            if (isShowBg) iv_weather_bg.setImageDrawable(apngDrawable);
            // Rain clears the gradient background, and every other text gets the gradient.
            if (weatherStr.contains("雨")) {
                ivBg.setBackground(null);
            } else {
                ivBg.setBackgroundResource(R.drawable.ic_gradient_black_bg);
            }
        }
    }



    /**
     * 生成 7天预报
     */
    private void createGrid7DayForecastData(JSONArray forecast10DayJsonArray) throws ParseException {
        // Every array entry becomes one ForecastDayWeather, in array order, whatever the array
        // length.
        ArrayList<ForecastDayWeather> dayWeathers = new ArrayList<>();
        //获取天气 预报的  日期
        for (int i = 0; i < forecast10DayJsonArray.size(); i++) {
            //json格式 数据转换类
            JSONObject jsonObject = forecast10DayJsonArray.getJSONObject(i);
            ForecastDayWeather forecastDayWeather = new ForecastDayWeather();
            //第一天的 更新时间
            if (i == 0) {
                String dateTime = jsonObject.getString("dateTime");

                if (dateTime != null && !dateTime.isEmpty()) {
                    // In yyyyMMddHHmm, characters 6 and 7 are the day of month. A non-empty
                    // dateTime shorter than 8 characters throws.
                    forecast_10day_update_tv.setText(dateTime.substring(6, 8) + "日08时更新");
                } else {
                    forecast_10day_update_tv.setText("-");
                }
            }

            String weather24 = jsonObject.getString("weather24");
            // -100 marks a missing part and is passed on to WeatherDay as is.
            Integer wNameYesterday = -100;
            Integer wNameToday = -100;

            if (weather24 != null && !weather24.isEmpty()) {
                // weather24 must contain "_". Trailing empty parts are dropped, so "5_" yields one
                // element and split[1] throws. "_5" keeps the first part at -100 and gives 5 for
                // the second.
                String[] split = weather24.split("_");

                if (!TextUtils.isEmpty(split[0])) {
                    wNameYesterday = Integer.parseInt(split[0]);
                }
                if (!TextUtils.isEmpty(split[1])) {
                    wNameToday = Integer.parseInt(split[1]);
                }
            }

            WeatherDay weatherDay = new WeatherDay(wNameYesterday, wNameToday);
            forecastDayWeather.setWeatherDay(weatherDay);

            //赋值 日期
            String forecast10DayTime = jsonObject.getString("dateTime");
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
            Date forecast10DayDate = format.parse(forecast10DayTime);
            // The "hour" field is added in milliseconds; hour 3 adds 10,800,000 ms. A missing hour
            // counts as 0 with getIntValue.
            forecastDayWeather.setDt(forecast10DayDate.getTime() + (jsonObject.getIntValue("hour") * 60 * 60 * 1000));

            //赋值  温度
            Main day7Main = new Main();
            String temperatureStr = jsonObject.getString("temMax");
            String temperatureStr1 = jsonObject.getString("temMin");

            // Temperatures are passed on as raw strings, without the rounding used for the
            // three-day cards.
            day7Main.setTemp_max(temperatureStr);
            day7Main.setTemp_min(temperatureStr1);
            forecastDayWeather.setMain(day7Main);


            //风向 风速
            WindStr windStr = new WindStr();
            windStr.setSpeed(jsonObject.getDouble("windSpeed"));
            windStr.setDirection(jsonObject.getString("windDirect"));
            forecastDayWeather.setWindStr(windStr);


            dayWeathers.add(forecastDayWeather);
        }
        forecast_10day_weather_view.setData(dayWeathers);
    }


}
