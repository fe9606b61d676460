/*
 * Parses, formats and shifts timestamps with SimpleDateFormat patterns kept in the constants, and
 * also compares days and computes sun-position ratios. A string is parsed by parseDate or
 * parseLongDate, shifted by the fixed eight-hour offset in utcToBj or bjToUtc, then written back
 * by format; reformat and the utcToBj string overloads follow this path. Day checks such as
 * isToday all go through calcDaysInterval, and calculateSun feeds today's clock times into
 * calculateSunRise. Each call builds its own formatter or Calendar, so calls share no state.
 */
package com.selnetia.cddy.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期格式化、时区转换
 */

public class DateUtil {
    public static final String FORMAT_YYMDH = "yyMMdd";
    public static final String FORMAT_YMD = "yyyy-MM-dd";
    public static final String FORMAT_YMD_ = "yyyyMMdd";
    public static final String FORMAT_MDH_ZH = "MM月dd日HH时";
    public static final String FORMAT_DH_ZH = "dd日HH时";
    public static final String FORMAT_MD_ZH = "MM月dd日";
    public static final String FORMAT_YMD_ZH = "yyyy年MM月dd日";
    public static final String FORMAT_YMD_EN = "yyyy/MM/dd";
    public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_YMDHMS_EN = "yyyyMMddHHmmss";
    public static final String FORMAT_YMDHM = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_YMDH = "yyyy-MM-dd HH";
    public static final String FORMAT_YMDH_ = "yyyyMMddHH";
    public static final String FORMAT_YMDHM_EN = "yyyy/MM/dd HH:mm";
    public static final String FORMAT_YMDH_EN = "yyyy/MM/dd HH";
    public static final String FORMAT_YMDH_ZH = "yyyy年MM月dd日HH时";
    public static final String FORMAT_MDHM = "MM-dd HH:mm";
    public static final String FORMAT_MDHM_EN = "MM/dd HH:mm";
    /**
     * The offset is 28,800,000 ms and the day constant is 86,400,000 ms; both products are
     * computed in int and still fit.
     */
    public static final long EIGHT_HOUR_MILLIS = 1000 * 60 * 60 * 8;
    public static final long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;
    public static final long ONE_HOUR_MILLIS = 1000 * 60 * 60;
    public static final long ONE_MINUTE = 1000 * 60;

    /**
     * 解析日期
     *
     * @param date   2008-11-26 22:18:41
     * @param format yyyy-MM-dd HH:mm:ss yyyy年MM月dd日 HH时mm分ss秒
     * @return
     */
    public static Date parseDate(String date, String format) {
        // A new formatter is built on each call with the default locale and time zone. Parsing
        // starts at the beginning of the text; on failure it prints the stack trace and returns
        // null.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 解析日期
     *
     * @param date   2008-11-26 22:18:41
     * @param format yyyy-MM-dd HH:mm:ss yyyy年MM月dd日 HH时mm分ss秒
     * @return
     */
    public static long parseLongDate(String date, String format) {
        Date d = parseDate(date, format);
        if (d != null) {
            return d.getTime();
        }
        // 0 stands for a failed parse, so callers such as reformat and utcToBjTime go on with the
        // epoch instead of stopping.
        return 0;
    }

    /**
     * 格式化日期
     *
     * @param date   2008-11-26 22:18:41
     * @param format yyyy年MM月dd日、yyyy-MM-dd HH:mm
     * @return
     */
    public static String format(Date date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * 解析日期
     *
     * @param date          04/23 00:00
     * @param srcFormat 数据来源的format           MM/dd HH:mm
     * @param targetFormat 目标format            MM-dd HH:mm
     * @return
     */
    public static String reformat(String date, String srcFormat, String targetFormat) {
        long d = parseLongDate(date, srcFormat);
        // Goes through a millisecond timestamp, so fields missing from srcFormat take the
        // formatter's defaults; for example "08:05" read with "HH:mm" and written with "HHmm"
        // gives "0805".
        return format(d, targetFormat);
    }

    /**
     * 格式化日期
     *
     * @param timestamp 时间戳
     * @param format    yyyy年MM月dd日、yyyy-MM-dd HH:mm
     * @return
     */
    public static String format(long timestamp, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        Date d = new Date(timestamp);
        return simpleDateFormat.format(d);
    }

    /**
     * 格式化当前系统时间
     *
     * @param format
     * @return
     */
    public static String formatNow(String format){
        return format(System.currentTimeMillis(), format);
    }

    /**
     * UTC时间戳+8小时，获取北京时间
     *
     * @param utcStr  UTC时间字符串
     * @param format  UTC时间字符串转换格式
     * @return 北京时间时间戳
     */
    public static long utcToBjTime(String utcStr, String format) {
        // A failed parse gives 0, so the result is then EIGHT_HOUR_MILLIS past the epoch.
        long timestamp = utcToBj(parseLongDate(utcStr, format));
        return timestamp;
    }

    /**
     * 北京时间戳-8小时，获取UTC时间
     *
     * @param utcDate  北京时间时间戳
     * @return UTC时间戳
     */
    public static long bjToUtc(long utcDate) {
        // Subtracts the fixed offset, undoing utcToBj(long), so bjToUtc(utcToBj(t)) equals t.
        long timestamp = utcDate - EIGHT_HOUR_MILLIS;
        return timestamp;
    }

    /**
     * UTC时间戳+8小时，获取北京时间
     *
     * @param tmStamp    长时间戳
     * @return 北京时间时间戳
     */
    public static long utcToBj(long tmStamp) {
        long timestamp = tmStamp + EIGHT_HOUR_MILLIS;
        return timestamp;
    }

    /**
     * UTC时间戳+8小时，获取北京时间
     *
     * @param utcDateStr UTC时间字符串(yyyy-MM-dd HH:mm:ss)
     * @param srcFormatStr  utcDateStr 传入的时间格式
     * @param destFormatStr 执行第一个参数转换后生成的规定时间格式
     * @return 北京时间
     */
    public static String utcToBj(String utcDateStr, String srcFormatStr, String destFormatStr) {
        long timestamp = utcToBjTime(utcDateStr, srcFormatStr);
        // Parsing and formatting both use the device's default zone, so the written clock time is
        // the input's plus eight hours when no daylight-saving change falls in between, e.g.
        // "20:30" becomes "04:30" of the next day.
        String finalDate = format(timestamp, destFormatStr);
        return finalDate;
    }

    /**
     * UTC时间戳+8小时，获取北京时间
     *
     * @param utcDateStr  UTC时间字符串
     * @param srcFormatStr  utcDateStr 传入的时间格式，同时也是输出格式
     * @return 北京时间
     */
    public static String utcToBj(String utcDateStr, String srcFormatStr) {
        long timestamp = utcToBjTime(utcDateStr, srcFormatStr);
        // Same shift, but the output reuses the input pattern, so the result can go straight into
        // another call that uses that pattern.
        String finalDate = format(timestamp, srcFormatStr);
        return finalDate;
    }

    /**
     * 增加天数
     * @param timeInMillis 长整型时间戳
     * @param day   要增加的天数
     */
    public static long addDays(long timeInMillis, int day) {
        // The int day count is widened to long when multiplied, so the product does not overflow
        // int; addDays(t, -1) gives t minus 86,400,000.
        return timeInMillis + day * ONE_DAY_MILLIS;
    }

    /**
     * 增加小时数
     * @param timeInMillis 长整型时间戳
     * @param hours   要增加的小时数
     */
    public static long addHours(long timeInMillis, int hours) {
        return timeInMillis + hours * ONE_HOUR_MILLIS;
    }

    /**
     * 计算两个时间戳相隔的天数
     */
    public static int calcDaysInterval(Date startDate, Date endDate) {
        return calcDaysInterval(startDate.getTime(), endDate.getTime());
    }

    /**
     * Counts calendar days from age to now in the default zone. Both values are moved to local
     * midnight first, so 23:00 and the 01:00 two hours later are one day apart. The result is
     * positive when now is later, 0 on the same day and negative when age is in the future.
     */
    public static int calcDaysInterval(long age, long now) {
        Calendar ageCal = Calendar.getInstance();
        ageCal.setTimeInMillis(age);
        ageCal.set(Calendar.HOUR_OF_DAY, 0);
        ageCal.set(Calendar.MINUTE, 0);
        ageCal.set(Calendar.SECOND, 0);
        ageCal.set(Calendar.MILLISECOND, 0);
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(now);
        nowCal.set(Calendar.HOUR_OF_DAY, 0);
        nowCal.set(Calendar.MINUTE, 0);
        nowCal.set(Calendar.SECOND, 0);
        nowCal.set(Calendar.MILLISECOND, 0);
        long days = (nowCal.getTimeInMillis() - ageCal.getTimeInMillis()) / ONE_DAY_MILLIS;
        return (int) days;
    }

    /**
     * 获取星期几
     * @param date
     * @return
     */
    public static String getDayOfWeek(long date) {
        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTimeInMillis(date);
        // Calendar numbers the days from 1 for Sunday through 7 for Saturday, and the cases map
        // these to short Chinese weekday labels.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                return "周日";
            case 2:
                return "周一";
            case 3:
                return "周二";
            case 4:
                return "周三";
            case 5:
                return "周四";
            case 6:
                return "周五";
            case 7:
                return "周六";
        }
        return "";
    }

    /**
     * 判断是否是今天
     */
    public static boolean isToday(Date date) {
        return isToday(date.getTime());
    }

    /**
     * 判断是否是今天
     */
    public static boolean isToday(long timestamp) {
        // The interval is now's day minus timestamp's day, so 0 means today, 1 yesterday, -1
        // tomorrow and -2 the day after tomorrow in the checks below.
        return calcDaysInterval(timestamp, System.currentTimeMillis()) == 0;
    }

    /**
     * 判断是否是昨天
     */
    public static boolean isYesterday(Date date) {
        return isYesterday(date.getTime());
    }

    /**
     * 判断是否是昨天
     */
    public static boolean isYesterday(long timestamp) {
        return calcDaysInterval(timestamp, System.currentTimeMillis()) == 1;
    }

    /**
     * 判断是否是明天
     */
    public static boolean isTomorrow(Date date) {
        return isTomorrow(date.getTime());
    }

    /**
     * 判断是否是明天
     */
    public static boolean isTomorrow(long timestamp) {
        return calcDaysInterval(timestamp, System.currentTimeMillis()) == -1;
    }

    /**
     * 以5分钟为取整单位
     * @param timeMillis 时间戳，毫秒
     * @return 取整后时间戳，毫秒
     */
    public static long getTimeRound5Min(long timeMillis) {
        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTimeInMillis(timeMillis);
        int minute = c.get(Calendar.MINUTE);
        // Rounds the minute down to a multiple of five; seconds and milliseconds are kept, so
        // 10:37:45 becomes 10:35:45.
        int minuteNew = minute - minute % 5;
        c.set(Calendar.MINUTE, minuteNew);
        return c.getTimeInMillis();
    }

    /**
     * 判断是否是后天
     */
    public static boolean isDayAfterTomorrow(long timestamp) {
        return calcDaysInterval(timestamp, System.currentTimeMillis()) == -2;
    }

    /**
     * 日出日落在24小时里面的比例
     *
     * @param riseTime
     * @param setTime
     * @return 返回0是00:00
     * 返回1是23:59
     * @throws ParseException
     */
    public static List<Float> calculateSun(String riseTime, String setTime) throws ParseException {
        List<Float> sunList = new ArrayList<>();
        Date time = new Date();
        // Today's date is put in front of each clock time so all four values fall on the same day;
        // riseTime and setTime must fit "HH:mm", or parse throws ParseException.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(time);
        String time0 = date + " 00:00";
        String time1 = date + " " + riseTime;
        String time2 = date + " " + setTime;
        // 23:59 is the end point, so a span of 1,439 minutes counts as the whole day.
        String time3 = date + " 23:59";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date0 = sdf.parse(time0);
        Date date1 = sdf.parse(time1);
        Date date2 = sdf.parse(time2);
        Date date3 = sdf.parse(time3);
        // The list holds three fractions in order: sunrise, sunset and the current time; a "06:00"
        // sunrise gives 360 / 1439, which rounds to 0.2502.
        sunList.add(calculateSunRise(date0, date3, date1));
        sunList.add(calculateSunRise(date0, date3, date2));
        sunList.add(calculateSunRise(date0, date3, time));
        return sunList;
    }

    /**
     * 比较两个时间戳时间的比例
     *
     * @param date0 0时的时间戳
     * @param date3 23时的时间戳
     * @param date1 要比较的时间戳
     * @return
     * @throws ParseException
     */
    public static Float calculateSunRise(Date date0, Date date3, Date date1) throws ParseException {
        BigDecimal b = new BigDecimal(date3.getTime() - date0.getTime());
        BigDecimal b1 = new BigDecimal(date1.getTime() - date0.getTime());
        // Divides the milliseconds since date0 by the span from date0 to date3, rounding half up
        // to four decimal places before converting to float.
        float v = b1.divide(b, 4, BigDecimal.ROUND_HALF_UP).floatValue();
        return v;
    }

}
