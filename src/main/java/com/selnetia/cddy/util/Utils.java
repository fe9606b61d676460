/*
 * Static helpers shared by the app cover several areas: screen and status bar measures, a network
 * check, click debouncing, weather and wind code mapping to text and R ids, AMap custom styles
 * loaded from fixed external-storage files, a persisted device id, asset copying, GPS-to-AMap
 * coordinate conversion, and number and string formatting. The cached screen size, status bar
 * height and last click time are static and shared by every caller. getBackgroudByWeatherCode
 * groups its code through getWeatherType. getDeviceUuid keeps the SpUtil copy of the id and the
 * uuid file in step.
 */
package com.selnetia.cddy.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.selnetia.cddy.MyApplication;
import com.selnetia.cddy.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

public class Utils {
    private static final int SPACE_TIME = 500;//点击间隔设置500ms
    /**
     * Holds the largest screen size measured so far; getScreenSize returns this same mutable Point
     * to every caller.
     */
    private static final Point screenSize = new Point();
    /**
     * Zero means not yet measured; once positive it is cached and returned without measuring
     * again.
     */
    private static int statusBarHeight = 0;
    /**
     * Holds the elapsedRealtime of the last click that isFastDoubleClick accepted, not of every
     * click.
     */
    private static long mLastClickTime = 0;
    /**
     * The three style paths live under the external storage root; applyCustomMapStyle reads them
     * only if the file exists.
     */
    public static final String CUSTOM_MAP_STYLE_PATH = Environment.getExternalStorageDirectory() + "/nwapp/custom_config/style.data";
    public static final String CUSTOM_TRAFFICE_MAP_STYLE_PATH = Environment.getExternalStorageDirectory() +
            "/nwapp/custom_config/style_traffic.data";
    public static final String CUSTOM_ARMY_MAP_STYLE_PATH = Environment.getExternalStorageDirectory() +
            "/nwapp/custom_config/style_army.data";
    /**
     * A file copy of the device id, kept so the id can be restored when the SpUtil copy is empty.
     */
    private static final String DEVICE_UUID_PATH = Environment.getExternalStorageDirectory() + "/nwapp/custom_config/uuid";

    /**
     * Returns the cached point unchanged whenever the activity, window manager or display is
     * missing.
     */
    public static Point getScreenSize(Activity activity) {
        if (activity == null) { return screenSize;}
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) { return screenSize;}
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        if (defaultDisplay == null) { return screenSize;}
        defaultDisplay.getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        // A product of zero or less rejects a metrics reading that has an empty dimension.
        if (widthPixels * heightPixels > 0) {
            // The point is replaced when either side exceeds the cached one; for example, cached
            // 1080x1920 and a measured 1920x1080 becomes 1920x1080.
            if (widthPixels > screenSize.x || heightPixels > screenSize.y) {
                screenSize.set(widthPixels, heightPixels);
            }
        }
        return screenSize;
    }

    public static int getStatusBarHeight(Context context) {
        // The first attempt uses the top of the window's visible frame, which needs the context to
        // be an Activity.
        if (statusBarHeight <= 0) {
            Rect frame = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
        }
        // If the frame gives 0, the height is read by reflection from the internal dimen field
        // status_bar_height; on failure the error is printed and 0 is returned.
        if (statusBarHeight <= 0) {
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * Returns true only when an active network exists, reports connected, and its state is
     * CONNECTED.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否是快速的连续点击 间隔500ms
     */
    public static boolean isFastDoubleClick() {
        // A click is fast when it comes within 500 ms of the last accepted click; for taps at 0,
        // 300 and 600 ms this returns false, true, false, because 600 is compared with 0, not 300.
        long time = SystemClock.elapsedRealtime();
        if (time - mLastClickTime > SPACE_TIME) {
            mLastClickTime = time;
            return false;
        } else {
            return true;
        }

    }

    public static int getWindBarLevel(float windSpeed) {
        // Halves the speed and rounds half up; for example, 7.0 gives round(3.5) = 4.
        return Math.round(windSpeed / 2);
    }

    public static String windSpeedToLevelStr(float windSpeed) {
        int level;
        // Speeds above 999 are shown as an unknown level.
        if (windSpeed > 999) {
            return "-级";
        }
        // Example: 4.0 gives round(5.0 / 2) = round(2.5) = 3, so the text is "3级".
        level = Math.round((windSpeed + 1) / 2);
        return level + "级";
    }

    /**
     * 天气分类：0:晴天，1:雨天，2:雪天，3:云天，4:阴天，5:雾天，6:霾天，7:沙尘
     *
     * @param weatherCode 接口返回的status_code
     * @return 天气类型号，参考上面的0-7
     */
    public static int getWeatherType(int weatherCode) {
        // Codes not listed, such as 19 or 29, fall through to 0, the same category as clear
        // weather.
        if (weatherCode == 0) {//晴
            return 0;
        } else if (weatherCode == 1) {//多云
            return 3;
        } else if (weatherCode == 2) {//阴
            return 4;
        } else if ((weatherCode >= 3 && weatherCode <= 12)
                || (weatherCode >= 21 && weatherCode <= 25)
                || (weatherCode == 666)) {//雨
            return 1;
        } else if ((weatherCode >= 13 && weatherCode <= 17)
                || (weatherCode >= 26 && weatherCode <= 28)) {//雪
            return 2;
        } else if (weatherCode == 18) {//雾
            return 5;
        } else if (weatherCode == 53) {//霾
            return 6;
        } else if (weatherCode == 20 || weatherCode == 30 || weatherCode == 31) {//沙尘天气
            return 7;
        }
        return 0;
    }

    public static int getBackgroudByWeatherCode(int weatherCode) {

        int imgId;
        // The weather code is first grouped by getWeatherType, and each group then picks its
        // background R.mipmap id; an unmatched group yields 0.
        switch (getWeatherType(weatherCode)) {
            case 0:
                imgId = R.mipmap.ic_sunny_bg;
                break;
            case 1:
                imgId = R.mipmap.ic_rain_bg;
                break;
            case 2:
                imgId = R.mipmap.ic_snow_bg;
                break;
            case 3:
                imgId = R.mipmap.ic_cloudy_bg;
                break;
            case 4:
                imgId = R.mipmap.ic_overcast_bg;
                break;
            case 5:
                imgId = R.mipmap.ic_fog_bg;
                break;
            case 6:
                imgId = R.mipmap.ic_haze_bg;
                break;
            case 7:
                imgId = R.mipmap.ic_sanddust_bg;
                break;
            case 8:
                imgId = R.mipmap.ic_thunderstorm_bg;
                break;
            case 9:
                imgId = R.mipmap.ic_hail_bg;
                break;
            default:
                imgId = 0;
                break;
        }
        return imgId;
    }

    public static String getWindDirection(double windOrientation) {
        // Exact cardinal angles give a single direction, and angles strictly between them give the
        // diagonal, e.g. 45.5 gives "东北风"; values below 0 or above 360 and NaN end at "北风".
        if (windOrientation == 0 || windOrientation == 360) {
            return "北风";
        } else if (windOrientation > 0 && windOrientation < 90) {
            return "东北风";
        } else if (windOrientation == 90) {
            return "东风";
        } else if (windOrientation > 90 && windOrientation < 180) {
            return "东南风";
        } else if (windOrientation == 180) {
            return "南风";
        } else if (windOrientation > 180 && windOrientation < 270) {
            return "西南风";
        } else if (windOrientation == 270) {
            return "西风";
        } else if (windOrientation > 270 && windOrientation < 360) {
            return "西北风";
        }
        return "北风";
    }

    public static int getWindDirectionResource(float windOrientation) {
        // Uses the same angle bands as getWindDirection; values below 0 or above 360 and NaN
        // return R.drawable.wind_south.
        if (windOrientation == 0 || windOrientation == 360) {
            return R.drawable.wind_north;
        } else if (windOrientation > 0 && windOrientation < 90) {
            return R.drawable.wind_north_east;
        } else if (windOrientation == 90) {
            return R.drawable.wind_east;
        } else if (windOrientation > 90 && windOrientation < 180) {
            return R.drawable.wind_south_east;
        } else if (windOrientation == 180) {
            return R.drawable.wind_south;
        } else if (windOrientation > 180 && windOrientation < 270) {
            return R.drawable.wind_south_west;
        } else if (windOrientation == 270) {
            return R.drawable.wind_west;
        } else if (windOrientation > 270 && windOrientation < 360) {
            return R.drawable.wind_north_west;
        }
        return R.drawable.wind_south;
    }

    public static void applyCustomMapStyle(AMap aMap, String stylePath) {
        File styleFile = new File(stylePath);
        // When the style file is absent, nothing is applied and the map keeps its current style.
        if (styleFile.exists()) {
            CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
            customMapStyleOptions.setEnable(true);
            customMapStyleOptions.setStyleDataPath(stylePath);
            aMap.setCustomMapStyle(customMapStyleOptions);
        }
    }

    public static void applyCustomMapStyle(AMap aMap) {
        applyCustomMapStyle(aMap, CUSTOM_MAP_STYLE_PATH);
    }

    public static void applyCustomTrafficMapStyle(AMap aMap) {
        applyCustomMapStyle(aMap, CUSTOM_TRAFFICE_MAP_STYLE_PATH);
    }

    public static void applyCustomArmyMapStyle(AMap aMap) {
        applyCustomMapStyle(aMap, CUSTOM_ARMY_MAP_STYLE_PATH);
    }

    /**
     * 获取设备唯一的uuid
     */
    public static String getDeviceUuid() {
        // There are three cases. If SpUtil holds an id, the file is created from it when missing.
        // If SpUtil is empty but the file exists, the file's first line is saved into SpUtil. If
        // neither holds an id, a new one is generated and written to both. Any file error returns
        // null.
        String uuid = SpUtil.getMyUuid(MyApplication.getContext());
        if (TextUtils.isEmpty(uuid)) {
            File file = new File(DEVICE_UUID_PATH);
            if (file.exists()) {
                BufferedReader reader;
                try {
                    reader = new BufferedReader(new FileReader(file));
                    uuid = reader.readLine();
                    SpUtil.saveUuid(MyApplication.getContext(), uuid);
                    reader.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                return uuid;
            } else try {
                File dir = file.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                PrintWriter writer = new PrintWriter(file);
                // Removing the hyphens from a random UUID leaves 32 hex characters.
                uuid = UUID.randomUUID().toString().replace("-", "");
                writer.write(uuid);
                writer.close();
                SpUtil.saveUuid(MyApplication.getContext(), uuid);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            return uuid;
        }
        // Writing the file when only the preference holds the id means a later empty preference
        // can be refilled from the file.
        File file = new File(DEVICE_UUID_PATH);
        if (!file.exists()) {
            try {
                File dir = file.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                PrintWriter writer = new PrintWriter(file);
                writer.write(uuid);
                writer.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
        return uuid;
    }

    public static void copyFromAssetsToSdcard(boolean override, String sourceFileName, String destFilePath) {
        File file = new File(destFilePath);
        // With override false, an existing destination is left untouched and nothing is opened.
        if (!override && file.exists()) {
            return;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = MyApplication.getContext().getResources().getAssets().open(sourceFileName);
            String path = destFilePath;
            File file2 = new File(path);
            // Creates any missing parent directories before the output stream opens.
            file2.getParentFile().mkdirs();
            fos = new FileOutputStream(file2);
            int len = -1;
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            while ((len = is.read(buffer, 0, buffer.length)) >= 0) {
                fos.write(buffer, 0, len);
            }
        } catch (FileNotFoundException localFileNotFoundException) {
            localFileNotFoundException.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The two streams are closed separately, so a failure closing one still lets the other
            // close.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException localIOException6) {
                    localIOException6.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException localIOException7) {
                    localIOException7.printStackTrace();
                }
            }
        }
    }

    public static LatLng convertLatLng(Context context, double latitude, double longitude) {
        // Wraps the pair in a LatLng and delegates to the LatLng overload.
        LatLng sourceLatLng = new LatLng(latitude, longitude);
        return convertLatLng(context, sourceLatLng);
    }

    public static LatLng convertLatLng(Context context, LatLng sourceLatLng) {
        // The input is treated as GPS coordinates and converted with AMap's CoordinateConverter;
        // if any exception is thrown, the original point is returned unchanged.
        CoordinateConverter converter = new CoordinateConverter(context);
        // CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
        try {
            // sourceLatLng待转换坐标点 LatLng类型
            converter.coord(new DPoint(sourceLatLng.latitude, sourceLatLng.longitude));
            // 执行转换操作
            DPoint desLatLng = converter.convert();
            return new LatLng(desLatLng.getLatitude(), desLatLng.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sourceLatLng;
    }

    public static String deleteZero(Float floatValue) {
        // String concatenation turns a null Float into "null", which is returned as is.
        String stringValue = floatValue + "";
        // Drops a trailing ".0" from Java's default text form; for example, 3.0 gives "3" and 3.5
        // stays "3.5".
        return stringValue.endsWith(".0") ? stringValue.substring(0, stringValue.indexOf(".0")) : stringValue;
    }

    public static String deleteZero(double doubleValue) {
        String stringValue = doubleValue + "";
        return stringValue.endsWith(".0") ? stringValue.substring(0, stringValue.indexOf(".0")) : stringValue;
    }

    public static String deleteZero(float floatValue) {
        String stringValue = floatValue + "";
        return stringValue.endsWith(".0") ? stringValue.substring(0, stringValue.indexOf(".0")) : stringValue;
    }

    public static String deleteZero(String s) {
        // Also strips ".00", cutting at the first ".0"; for example, "12.00" gives "12" and "10.0"
        // gives "10".
        return s.endsWith(".0") || s.endsWith(".00") ? s.substring(0, s.indexOf(".0")) : s;
    }

    public static float formatValue(float value, Integer scale) {
        //四舍五入，默认保留一位小数
        Integer i = (scale != null) ? scale : 1;
        // The float is widened exactly, so 2.35f becomes 2.3499999046... and rounds half up to
        // 2.3, while 2.25f rounds to 2.3.
        BigDecimal b = new BigDecimal((double) value);
        // A null scale means one decimal place.
        return b.setScale(i, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static float formatValue(double value, Integer scale) {
        //四舍五入，默认保留一位小数
        Integer i = (scale != null) ? scale : 1;
        // new BigDecimal(double) keeps the exact binary value, so rounding follows that value
        // rather than the printed decimal.
        BigDecimal b = new BigDecimal(value);
        return b.setScale(i, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static boolean is_number(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // find() searches anywhere in the string and the last alternative accepts any digit run,
        // so "abc12" returns true.
        String regex = "([1-9]\\d*\\.?\\d+)|(0\\.\\d*[1-9])|(\\d+)";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).find();
    }

    public static boolean is_alpha(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // matches() requires the whole string to be ASCII letters, so "ab1" is false.
        return str.matches("[a-zA-Z]+");
    }

    public static boolean is_chinese(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // find() returns true if any one character lies in the range U+4E00 to U+9FA5, so "abc中"
        // is true.
        String regex = "[\u4e00-\u9fa5]";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).find();
    }

    /**
     * 判断是否是中文语言环境
     */
    public static boolean isZhCNLanguage() {
        // Only the locale's country is checked, against CN or TW and ignoring case; the language
        // is not looked at.
        if (MyApplication.getContext().getResources().getConfiguration().locale.getCountry().equalsIgnoreCase("CN")) {
            return true;
        }
        if (MyApplication.getContext().getResources().getConfiguration().locale.getCountry().equalsIgnoreCase("TW")) {
            return true;
        }
        return false;
    }

    /**
     * 判断该集合中是否包含value字段值
     *
     * @param lists l集合
     * @param value 值
     * @return true or false
     */
    public static boolean isStringListContainValueString(List<String> lists, String value) {
        // A linear scan that returns true on the first element equal to value.
        for (String item : lists) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
