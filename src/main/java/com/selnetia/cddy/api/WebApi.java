/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable; most declare
 * a fastjson JSONObject result, while download yields the raw ResponseBody. Annotated paths are
 * relative to the Retrofit base URL, and methods taking @Url use the address the caller passes
 * instead. No request is sent until the returned Observable is subscribed.
 */
package com.selnetia.cddy.api;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface WebApi {

    @GET
    Observable<JSONObject> getTourist(@Url String url);

    @GET
    Observable<JSONObject> token(@Url String url);

    /**
     * Although this is a POST, the map entries go into the query string, one key=value pair per
     * entry, not into a body; Retrofit rejects a map holding a null key or value.
     */
    @POST
    Observable<JSONObject> login(@Url String url, @QueryMap Map<String, String> map);

    @POST
    Observable<JSONObject> resetPassword(@Url String url, @QueryMap Map<String, String> map);

    /**
     * lat and lon are sent exactly as the strings given, so the caller controls their precision
     * and format.
     */
    @GET("forecast/gridForecast/dayForecast")
    Observable<JSONObject> getGridDayForecast(@Query("lat") String lat, @Query("lon") String lon);

    /**
     * A null count or other boxed query argument is left out of the URL instead of being sent
     * empty.
     */
    @GET("live/forecastProduct/getLastestProductByPermission")
    Observable<JSONObject> getLastestProductByPermission(@Query("count") Integer count, @Query("permissionId") String permissionId, @Query("time") String time, @Query("type") String type);

    @GET("forecast/gridForecast/preForecast")
    Observable<JSONObject> getMainTips(@Query("lat") String lat, @Query("lon") String lon);

    @GET("forecast/gridForecast/hourForecast")
    Observable<JSONObject> getHourForecast(@Query("lat") String lat, @Query("lon") String lon);

    @GET("live/surfHourData/getNowWeather")
    Observable<JSONObject> getNowWeather(@Query("lat") String lat, @Query("lon") String lon);

    @GET("forecast/forecastData24h/7dayForecast")
    Observable<JSONObject> getGrid7DayForecast(@Query("lat") String lat, @Query("lon") String lon);

    /**
     * type replaces the {surfDayData} segment, URL-encoded by default; passing surfHourData calls
     * live/surfHourData/timeRangeStatistic. The body is a prebuilt RequestBody, so the caller also
     * chooses its content type.
     */
    @POST("live/{surfDayData}/timeRangeStatistic")
    Observable<JSONObject> getSurfDayHourData(@Path("surfDayData") String type, @Body RequestBody requestBody);

    @POST("live/{surfDayData}/statisticText")
    Observable<JSONObject> getStatisticDayHourText(@Path("surfDayData") String type, @Body RequestBody requestBody);

    /**
     * The Double values are written with their toString form, so 30.5 is sent as lat=30.5.
     */
    @GET("live/live/getSunRiseSunSet")
    Observable<JSONObject> getSunRiseSunSet(@Query("lat") Double lat, @Query("lon") Double lon, @Query("time") String time);

    @GET("forecast/earlyWarningSignal/newestList")
    Observable<JSONObject> getNewestWarnSignal();

    /**
     * Any filter passed as null is dropped from the query, which lets callers leave out conditions
     * they do not use.
     */
    @GET("forecast/earlyWarningSignal/list")
    Observable<JSONObject> getWarnSignalByCondition(@Query("dept") String dept, @Query("deptType") String deptType,
                                         @Query("startTime") String startTime, @Query("endTime") String endTime
            , @Query("ifRelieve") String ifRelieve, @Query("level") String level, @Query("type") String type);

    @GET("forecast/warning/list")
    Observable<JSONObject> getWarnSignal(@Query("department") String department,
                                         @Query("level") String level, @Query("type") String type, @Query("startTime") String startTime,
                                         @Query("endTime") String endTime);

    /**
     * count is a String here while getLastestProductByPermission takes an Integer; both end up as
     * text in the query.
     */
    @GET("forecast/weatherSummary/lastestDatas")
    Observable<JSONObject> getAnalysisLastestProduct(@Query("count") String count);

    @GET("live/forecastProduct/getLastestProduct")
    Observable<JSONObject> getLastestForecastProduct(@Query("count") String count, @Query("type") String type);

    @GET("live/guideForecastProduct/getLastestProduct")
    Observable<JSONObject> getLastestProduct(@Query("days") String days, @Query("type") String type, @Query("time") String time);

    @GET("forecast/earlyWarning/newestList")
    Observable<JSONObject> getWarningSignLastestProduct();

    @GET("live/video/getLiveVideos")
    Observable<JSONObject> getLiveVideos();

    @GET("live/forecastProduct/getForecastTypes")
    Observable<JSONObject> getForecastTypes(@Query("professionalTypeId") String professionalTypeId);

    @GET("live/forecastProduct/getForecastTypesByPermission")
    Observable<JSONObject> getForecastTypesByPermission(@Query("permissionId") String permissionId);

    @GET("live/forecastProduct/getPermissions")
    Observable<JSONObject> getForecastProductPermissions(@Query("userId") String userId);

    @GET("live/meteorologicalScience/menus")
    Observable<JSONObject> getMeteorologicalScienceMenus();

    @GET("live/meteorologicalScience/images")
    Observable<JSONObject> getMeteorologicalScienceImages(@Query("path") String path);

    /**
     * The Java parameter is named type, but it is sent under the query key element.
     */
    @GET("live/liveGrid/getLiveGridImage")
    Observable<JSONObject> getLiveGridImage(@Query("element") String type, @Query("time") String time);

    /**
     * element, timeType and function are passed through unchanged as query values.
     */
    @GET("live/surfHourData/getMaxValDatasForAreas")
    Observable<JSONObject> getMaxValDataForAreas(@Query("element") String element, @Query("timeType") String timeType, @Query("function") String function);


    /**
     * hourSize goes into the query together with the position given as lat and lon strings.
     */
    @GET("live/envirHourData/getNewestData")
    Observable<JSONObject> getNewestEnvirHourData(@Query("hourSize") String hourSize, @Query("lat") String lat, @Query("lon") String lon);

    @GET("live/envirHourData/getHourDatas")
    Observable<JSONObject> getEnvirHourData(@Query("time") String time);

    @GET("live/surfHourData/getNewestData")
    Observable<JSONObject> getNewestSurfHourData(@Query("lat") String lat, @Query("lon") String lon);

    /**
     * stationNos is a single query value, so several station numbers must be joined into one
     * string by the caller.
     */
    @GET("live/surfHourData/getHourdDatasByStationNos")
    Observable<JSONObject> getHourdDatasByStationNos(@Query("element") String element, @Query("sort") String sort, @Query("stationNos") String stationNos, @Query("stationType") String stationType, @Query("time") String time);

    /**
     * The POST form takes a prebuilt body, whose content and content type the caller chooses.
     */
    @POST("live/surfHourData/getHourdDatasByAreaCode")
    Observable<JSONObject> getHourdDatasByAreaCode(@Body RequestBody requestBody);

    @GET("live/surfHourData/getHourdDatasByAreaCode")
    Observable<JSONObject> getHourdDatasByAreaCode(@Body RequestBody requestBody, Boolean excludeSecretStation);

    /**
     * The reply is declared as a JSONObject, so the GeoJSON document arrives already parsed into
     * that object.
     */
    @GET("live/surfHourData/getGeoJson")
    Observable<JSONObject> getGeoJson(@Query("element") String element);

    /**
     * Both a station number and a coordinate pair are sent, and each is dropped from the URL when
     * null.
     */
    @GET("live/surfHourData/getTimingDiagram")
    Observable<JSONObject> getTimingDiagram(@Query("element") String element, @Query("stationNo") String stationNo,
                                            @Query("lat") String lat, @Query("lon") String lon);

    /**
     * 下载
     */
    @GET
    Observable<ResponseBody> download(@Url String fileUrl);

    //获取天气实况图
    @GET("live/weatherSituationImage/getWeatherImageByTime")
    Observable<JSONObject> getWeatherImageByTime(@Query("time") String weatherImage);

    /**
     * The forecast range is given by startAging, endAging and interval as strings, and several
     * elements go in the single elements value.
     */
    @GET("forecast/gridForecast/sequence")
    Observable<JSONObject> getSequenceData(@Query("elements") String elements, @Query("endAging") String endAging, @Query("interval") String interval, @Query("lat") String lat, @Query("lon") String lon, @Query("startAging") String startAging, @Query("forecastTime") String forecastTime);

    //获取最新预警信号
    @GET("forecast/earlyWarningSignal/newestList")
    Observable<JSONObject> getNewestWarnData();

    //获取雷电数据
    @GET("live/lightning/list")
    Observable<JSONObject> getThunderData(@Query("startTime") String startTime, @Query("endTime") String endTime);

    //获取卫星
    @GET("live/satellite/list")
    Observable<JSONObject> getSatelliteData(@Query("startTime") String startTime, @Query("endTime") String endTime, @Query("channel") String channel, @Query("sateName") String sateName);

    //获取雷达
    @POST("live/radar/stationPubRadar")
    Observable<JSONObject> stationPubRadar(@Body RequestBody body);

}
