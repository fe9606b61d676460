/*
 * Converts raw weather readings into display values: weather codes into icon resource ids and
 * Chinese labels, temperatures into short strings, wind speeds into level strings, and wind angles
 * into direction names. Every method is static and keeps no state. The timestamp-based icon lookup
 * works out a day or night flag and passes it to the boolean overload, which holds the
 * code-to-icon table. Both the icon lookup and the text lookup test codes 999, 666 and 53 before
 * their switch, and the icon lookup also tests -1 and -2 there.
 */
package com.selnetia.cddy.util;

import com.selnetia.cddy.R;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class WeatherUtils {

    /**
     * 天气代码转成天气图标
     */
    public static int cvtWeatherCode2Icon(int weatherCode, long gmTime) {
        // Only codes 0, 1, 3 and 13 have separate night icons, so for every other code the
        // timestamp does not change the result.
        return cvtWeatherCode2Icon(weatherCode, isDay(gmTime));
    }

    /**
     * 指定时间是否为白天（6点到21点）
     */
    private static boolean isDay(long gm) {
        // Calendar.getInstance uses the device's default time zone, so the same timestamp can
        // count as day in one zone and night in another.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(gm));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Both bounds are inclusive on the hour: 21:59 counts as day, while 22:00 and 05:59 count
        // as night.
        return hour >= 6 && hour <= 21;
    }


    /**
     * Rounds half-up to one decimal and strips a trailing ".0", so 23.46 gives "23.5" and 23.96
     * gives "24". new BigDecimal(double) takes the exact binary value, so a halfway input such as
     * 0.15 rounds to 0.1.
     */
    public static String formatTemValue(Double value) {
        String temp;
        // The negated comparison also catches NaN, because NaN < 999 is false. Null, NaN and any
        // value of 999 or more all yield "0".
        if (value == null || !(value < 999)) {
            temp = "0"; //需要更具业务设置
        } else {
            temp = "" + new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            // After one-decimal rounding the string has a single decimal point, so indexOf(".0")
            // finds it and "-3.0" becomes "-3".
            if (temp.endsWith(".0") || temp.endsWith(".00"))
                temp = temp.substring(0, temp.indexOf(".0"));
        }
        return temp;
    }

    /**
     * Halves the value and rounds with Math.round, which rounds .5 toward positive infinity: 5
     * gives 3, 3 gives 2, and -5 gives -2.
     */
    public static int getWindBarLevel(float v) {
        float f = v / 2.0f;
        return Math.round(f);
    }

    /**
     * The level is round((speed + 1) / 2): speed 0 gives 0.5 and level 1, speed 4 gives 2.5 and
     * level 3, and speed 5 gives 3 and level 3. Speeds above 999 give the dash, and negative
     * speeds give level 0.
     */
    public static String windSpeedToLevelStr(float speed) {
        if (speed > 999) {
            return "-级";
        }
        if (speed < 0.0f) {
            return "0级";
        } else {
            int windLevel = Math.round((speed + 1) / 2);
            return windLevel + "级";
        }
    }

    /**
     * Uses the same formula as windSpeedToLevelStr, but on a Double with a long result, and null
     * also gives the dash. Negative speeds are not clamped here, so -3 gives "-1级". NaN passes the
     * > 999 test and rounds to 0.
     */
    public static String windSpeedToLavel(Double speed) {
        if (speed == null || speed > 999) {
            return "-级";
        }

        double temp = (speed + 1) / 2;
        long windLevel = Math.round(temp);
        return windLevel + "级";
    }

    /**
     * 天气代码转成天气图标
     *
     * @param weatherCode 天气代码
     * @param day         是否为白天
     */
    public static int cvtWeatherCode2Icon(int weatherCode, boolean day) {
        // The special codes are matched before the switch, and 666 shares the icon of code 7.
        if (weatherCode == 666) {//雨
            return R.mipmap.wp_m07;
        } else if (weatherCode == 53) {//霾
            return R.mipmap.wp_m53;
        } else if (weatherCode == 999) {//未知
            return R.mipmap.wp_null;
        } else if (weatherCode == -1) {//sunrise
            return R.mipmap.sunrise;
        } else if (weatherCode == -2) {//sunset
            return R.mipmap.sunset;
        } else {
            // Codes 21 to 25 reuse the icons of codes 8 to 12, and codes 26 to 28 reuse those of
            // codes 15 to 17.
            switch (weatherCode) {
                case 0:
                    return day ? R.mipmap.wp_m00 : R.mipmap.wpn_m00;
                case 1:
                    return day ? R.mipmap.wp_m01 : R.mipmap.wpn_m01;
                case 2:
                    return R.mipmap.wp_m02;
                case 3:
                    return day ? R.mipmap.wp_m03 : R.mipmap.wpn_m03;
                case 4:
                    return R.mipmap.wp_m04;
                case 5:
                    return R.mipmap.wp_m05;
                case 6:
                    return R.mipmap.wp_m06;
                case 7:
                    return R.mipmap.wp_m07;
                case 8:
                    return R.mipmap.wp_m08;
                case 9:
                    return R.mipmap.wp_m09;
                case 10:
                    return R.mipmap.wp_m10;
                case 11:
                    return R.mipmap.wp_m11;
                case 12:
                    return R.mipmap.wp_m12;
                case 13:
                    return day ? R.mipmap.wp_m13 : R.mipmap.wpn_m13;
                case 14:
                    return R.mipmap.wp_m14;
                case 15:
                    return R.mipmap.wp_m15;
                case 16:
                    return R.mipmap.wp_m16;
                case 17:
                    return R.mipmap.wp_m17;
                case 18:
                    return R.mipmap.wp_m18;
                case 19:
                    return R.mipmap.wp_m19;
                case 20:
                    return R.mipmap.wp_m20;
                case 21:
                    return R.mipmap.wp_m08;
                case 22:
                    return R.mipmap.wp_m09;
                case 23:
                    return R.mipmap.wp_m10;
                case 24:
                    return R.mipmap.wp_m11;
                case 25:
                    return R.mipmap.wp_m12;
                case 26:
                    return R.mipmap.wp_m15;
                case 27:
                    return R.mipmap.wp_m16;
                case 28:
                    return R.mipmap.wp_m17;
                case 29:
                    return R.mipmap.wp_m29;
                case 30:
                    return R.mipmap.wp_m30;
                case 31:
                    return R.mipmap.wp_m31;
                // Code 2 lands here, and so does every unlisted code, including negatives other
                // than -1 and -2 and anything above 31 except 53, 666 and 999.
                default:
                    return R.mipmap.wp_m02;
            }
        }
    }

    public static String cvtWeatherCode2Text(int weatherCode) {
        // Code 2 has no case below, so it and every unlisted code keep this initial label.
        String text = "阴天";
        // Code 999 returns a single space, while -1 and -2 return an empty string.
        if (weatherCode == 999) { //未知
            return " ";
        }
        if (weatherCode == 666) { //雨
            return "雨";
        }
        if (weatherCode == 53) { //霾
            return "霾";
        }
        switch (weatherCode) {
            case -1:
            case -2:
                text = "";
                break;
            case 0:
                text = "晴天";
                break;
            case 1:
                text = "多云";
                break;
            case 3:
                text = "阵雨";
                break;
            case 4:
                text = "雷阵雨";
                break;
            case 5:
                text = "雷阵雨伴有冰雹";
                break;
            case 6:
                text = "雨夹雪";
                break;
            case 7:
                text = "小雨";
                break;
            case 8:
                text = "中雨";
                break;
            case 9:
                text = "大雨";
                break;
            case 10:
                text = "暴雨";
                break;
            case 11:
                text = "大暴雨";
                break;
            case 12:
                text = "特大暴雨";
                break;
            case 13:
                text = "阵雪";
                break;
            case 14:
                text = "小雪";
                break;
            case 15:
                text = "中雪";
                break;
            case 16:
                text = "大雪";
                break;
            case 17:
                text = "暴雪";
                break;
            case 18:
                text = "雾";
                break;
            case 19:
                text = "冻雨";
                break;
            case 20:
                text = "沙尘暴";
                break;
            case 21:
                text = "小雨-中雨";
                break;
            case 22:
                text = "中雨-大雨";
                break;
            case 23:
                text = "大雨-暴雨";
                break;
            case 24:
                text = "暴雨-大暴雨";
                break;
            case 25:
                text = "大暴雨-特大暴雨";
                break;
            case 26:
                text = "小雪-中雪";
                break;
            case 27:
                text = "中雪-大雪";
                break;
            case 28:
                text = "大雪-暴雪";
                break;
            case 29:
                text = "浮尘";
                break;
            case 30:
                text = "扬沙";
                break;
            case 31:
                text = "强沙尘暴";
                break;
            default:
        }
        return text;
    }


    /**
     * 根据风向角度转风向方向
     */
    public static String getWindDirection(double wd) {
        // Exactly 0 or 360, 90, 180 and 270 give the four cardinal names. Any angle strictly
        // between two of them gives the diagonal name, so 45.5 and 89.9 both give "东北风". Angles
        // below 0, above 360, and NaN match no branch and return an empty string.
        if (wd == 0 || wd == 360) {
            return "北风";
        } else if (wd > 0 && wd < 90) {
            return "东北风";
        } else if (wd == 90) {
            return "东风";
        } else if (wd > 90 && wd < 180) {
            return "东南风";
        } else if (wd == 180) {
            return "南风";
        } else if (wd > 180 && wd < 270) {
            return "西南风";
        } else if (wd == 270) {
            return "西风";
        } else if (wd > 270 && wd < 360) {
            return "西北风";
        }
        return "";
    }
}
