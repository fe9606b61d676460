/*
 * Holds the application instance in a static field set in onCreate and lazily parses bundled JSON
 * assets into static caches: boundary polylines and polygons, an element list, a nested city map,
 * a city bean and a raw JSON object. Each getter reads its asset through getContext(), so none may
 * be called before onCreate has run. A getter parses its asset on the first call and returns the
 * cached object after that. If opening or reading the asset throws IOException, the trace is
 * printed, the field stays null, and the next call tries again.
 */
package com.selnetia.cddy;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnetia.cddy.amap.bean.PolygonBean;
import com.selnetia.cddy.amap.bean.PolylineBean;
import com.selnetia.cddy.amap.bean.PolylineBeanNew;
import com.selnetia.cddy.model.CityBean;
import com.selnetia.cddy.model.entity.EcForeElementEntity;
import com.selnetia.cddy.util.StringUtil;
import com.tencent.bugly.Bugly;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;
import java.util.Map;

import org.litepal.LitePalApplication;

public class MyApplication extends LitePalApplication {

    /**
     * Static reference to the running application, so static code without a Context of its own can
     * still reach assets and resources.
     */
    public static MyApplication sContext;
    /**
     * Each of these fields caches one parsed asset; null means not yet loaded or the last load
     * failed, and that is exactly what the getters test before parsing.
     */
    private static PolylineBean boundry;
    private static PolylineBeanNew boundryNew;
    private static PolygonBean provinceBoundry;
    private static PolygonBean chengDuBoundry;
    private static PolylineBeanNew chengDuBoundryNew;
    private static List<EcForeElementEntity> ecForeElementEntity;
    private static Map<String, Map<String, String>> cityNation;
    private static CityBean cityBean;
    private static JSONObject gaoXinQuBoundry;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before Bugly.init and before any getter can run, since getContext() simply returns
        // this field.
        sContext = this;

        // Registers crash reporting with the given app id; the false argument is the library's
        // debug-mode switch.
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
    }

    public static Context getContext() {
        return sContext;
    }

    public static PolylineBean getBoundry() {
        if (boundry == null) {
            // try-with-resources closes the reader and then the stream even when Gson throws;
            // InputStreamReader without a charset uses the platform default, which is UTF-8 on
            // Android.
            try (InputStream in = getContext().getAssets().open("county_boundry.json");
                 Reader reader = new InputStreamReader(in)) {
                Gson gson = new Gson();
                // Gson maps JSON keys onto PolylineBean fields by name and by default ignores keys
                // that have no matching field.
                boundry = gson.fromJson(reader, PolylineBean.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return boundry;
    }

    public static PolylineBeanNew getBoundryNew() {
        if (boundryNew == null) {
            try (InputStream in = getContext().getAssets().open("chengdu_area_0524.json");
                 Reader reader = new InputStreamReader(in)) {
                Gson gson = new Gson();
                // Same loading pattern as getBoundry, but with a different asset and the
                // PolylineBeanNew shape.
                boundryNew = gson.fromJson(reader, PolylineBeanNew.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return boundryNew;
    }

    public static PolygonBean getSichuanProvinceBoundry() {
        if (provinceBoundry == null) {
            try (InputStream in = getContext().getAssets().open("province_boundry.json");
                 Reader reader = new InputStreamReader(in)) {
                Gson gson = new Gson();
                // Parsed as a PolygonBean rather than a polyline shape, so the asset must match
                // that class's field layout.
                provinceBoundry = gson.fromJson(reader, PolygonBean.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return provinceBoundry;
    }

    public static PolygonBean getChengDuBoundry() {
        if (chengDuBoundry == null) {
            try (InputStream in = getContext().getAssets().open("city_boundry.json");
                 Reader reader = new InputStreamReader(in)) {
                Gson gson = new Gson();
                chengDuBoundry = gson.fromJson(reader, PolygonBean.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return chengDuBoundry;
    }

    public static PolylineBeanNew getChengDuBoundryNew() {
        if (chengDuBoundryNew == null) {
            try (InputStream in = getContext().getAssets().open("chengdu_all.json");
                 Reader reader = new InputStreamReader(in)) {
                Gson gson = new Gson();
                chengDuBoundryNew = gson.fromJson(reader, PolylineBeanNew.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return chengDuBoundryNew;
    }

    public static JSONObject getGaoXinQuBoundry() {
        if (gaoXinQuBoundry == null) {
            // Unlike the Gson getters, this reads the whole stream into a String first and hands
            // it to fastjson, so the cached value is an untyped JSONObject keyed by the file's
            // top-level names.
            try (InputStream in = getContext().getAssets().open("gaoxinqu_border.json")) {
                String json = StringUtil.ConvertStream2Json(in);
                gaoXinQuBoundry = JSONObject.parseObject(json);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return gaoXinQuBoundry;
    }

    public static List<EcForeElementEntity> getEcForeElementEntity() {
        if (ecForeElementEntity == null) {
            try (InputStream in = getContext().getAssets().open("ecfore_element.json");
                 Reader reader = new InputStreamReader(in)) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type
                // List<EcForeElementEntity>, which a plain List.class would erase, so Gson builds
                // entity objects instead of generic maps.
                ecForeElementEntity = gson.fromJson(reader, new TypeToken<List<EcForeElementEntity>>(){
                }.getType());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ecForeElementEntity;
    }

    public static Map<String, Map<String, String>> getCityNation() {
        if (cityNation == null) {
            try (InputStream in = getContext().getAssets().open("city_nation.json");
                 Reader reader = new InputStreamReader(in)) {
                Gson gson = new Gson();
                // Likewise keeps both levels of Map<String, Map<String, String>>, so the inner
                // values come back as string-to-string maps.
                cityNation = gson.fromJson(reader, new TypeToken<Map<String, Map<String, String>>>(){
                }.getType());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cityNation;
    }

    public static CityBean getCityNationNew() {
        if (cityBean == null) {
            try (InputStream in = getContext().getAssets().open("sichuan.json");
                 Reader reader = new InputStreamReader(in)) {
                Gson gson = new Gson();
                // Same pattern, but one CityBean from sichuan.json, cached separately from the map
                // that getCityNation returns.
                cityBean = gson.fromJson(reader, CityBean.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cityBean;
    }
}
