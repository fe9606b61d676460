package com.selnetia.cddy.stub;

// Stand-in back end (test class path only): the weather model behind StubServer. Hourly station
// observations are deterministic pseudo-random functions of station and hour (season, time of day,
// altitude, a moving rain field); grid forecasts run the same model at the point for later hours;
// air quality, lightning, sunrise/sunset (standard solar formula) are computed here too.

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

final class StubWeather {

    static final long HOUR = 3600_000L;
    static final double MISSING = 999999;
    /** Element codes of an hourly observation, in the order of obs(). */
    static final String[] ELEMENTS = {"pre1h", "pre3h", "pre6h", "pre12h", "pre24h", "tem", "temMax", "temMin",
            "rh", "rhMin", "windSpeed", "windDirect", "windSpeedMax", "windDirectMax", "windSpeedMaxInst",
            "windDirectMaxInst", "prs", "prsSea", "vis", "visMin"};
    static final String[] WIND_NAMES = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private StubWeather() {
    }

    static int index(String element) {
        for (int i = 0; i < ELEMENTS.length; i++) {
            if (ELEMENTS[i].equals(element)) {
                return i;
            }
        }
        return -1;
    }

    // ---- noise ----

    static double rnd(long a, long b, long salt) {
        long h = a * 0x9E3779B97F4A7C15L ^ (b + salt * 0x632BE59BD9B4E019L) * 0xC2B2AE3D27D4EB4FL;
        h ^= h >>> 33;
        h *= 0xFF51AFD7ED558CCDL;
        h ^= h >>> 33;
        h *= 0xC4CEB9FE1A85EC53L;
        h ^= h >>> 33;
        return (h >>> 11) / (double) (1L << 53);
    }

    private static double fade(double f) {
        return f * f * (3 - 2 * f);
    }

    /** Smooth noise in [0,1) over t (one knot per unit). */
    static double smooth(double t, long salt) {
        long k = (long) Math.floor(t);
        double f = fade(t - k);
        return rnd(k, 0, salt) * (1 - f) + rnd(k + 1, 0, salt) * f;
    }

    /** Smooth noise in [0,1) over space and time. */
    static double smooth3(double x, double y, double t, long salt) {
        long ix = (long) Math.floor(x), iy = (long) Math.floor(y), it = (long) Math.floor(t);
        double fx = fade(x - ix), fy = fade(y - iy), ft = fade(t - it), v = 0;
        for (int c = 0; c < 8; c++) {
            int dx = c & 1, dy = c >> 1 & 1, dt = c >> 2 & 1;
            double w = (dx == 1 ? fx : 1 - fx) * (dy == 1 ? fy : 1 - fy) * (dt == 1 ? ft : 1 - ft);
            v += w * rnd((ix + dx) * 73856093L ^ (iy + dy) * 19349663L, it + dt, salt);
        }
        return v;
    }

    static long seed(StubData.Station s) {
        return s.no.hashCode() * 31L + Math.round(s.lat * 1000) * 7 + Math.round(s.lon * 1000);
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    /** 1 in mid-January, -1 in mid-July. */
    static double season(Calendar c) {
        return Math.cos(2 * Math.PI * (c.get(Calendar.DAY_OF_YEAR) - 15) / 365.25);
    }

    static Calendar cal(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    // ---- observations ----

    /** Cloud amount 0..1 over the city, from the synoptic regime. */
    static double cloud(long h) {
        return smooth(h / 8.0, 21);
    }

    /** Hourly rainfall (mm) ending at hour h (epoch hours) at the point. */
    static double pre1h(double lat, double lon, double alt, long h, double season) {
        double wet = cloud(h) * 0.6 + smooth3(lat * 5, lon * 5, h / 3.0, 31) * 0.4 + (alt - 500) / 20000;
        double thr = 0.74 + 0.06 * season;
        return wet > thr ? round1((wet - thr) * (wet - thr) * 250 * (1 - 0.6 * season)) : 0;
    }

    static double preSum(StubData.Station s, long h, int hours) {
        double season = season(cal(h * HOUR)), sum = 0;
        for (int i = 0; i < hours; i++) {
            sum += pre1h(s.lat, s.lon, s.alt, h - i, season);
        }
        return round1(sum);
    }

    /** The hourly observation of the station for the hour ending at h (epoch hours), in ELEMENTS order. */
    static double[] obs(StubData.Station s, long h) {
        Calendar c = cal(h * HOUR);
        double season = season(c);
        int hod = c.get(Calendar.HOUR_OF_DAY);
        long seed = seed(s);
        double cloud = cloud(h);
        double pre = pre1h(s.lat, s.lon, s.alt, h, season);
        double base = 16.5 - 10.5 * season - 0.0065 * (s.alt - 500) + (smooth(h / 36.0, 11) - 0.5) * 6;
        double diurnal = Math.cos(2 * Math.PI * (hod - 15) / 24);
        double tem = round1(base + 4.5 * (1 - 0.6 * cloud) * diurnal - (pre > 0 ? 1.5 : 0) + (rnd(seed, h, 1) - 0.5) * 0.6);
        double rh = Math.max(20, Math.min(100, Math.round(72 + 14 * cloud - 3.5 * (tem - base) + (pre > 0 ? 15 : 0)
                + (rnd(seed, h, 2) - 0.5) * 6)));
        double ws = round1(Math.max(0, 0.6 + 1.4 * Math.max(0, diurnal) + 2.2 * smooth(h / 12.0, 41)
                + (s.alt - 500) / 600 + (rnd(seed, h, 3) - 0.5) * 0.8));
        double wd = Math.round((30 + 360 * smooth(h / 24.0, 51) + (rnd(seed, h, 4) - 0.5) * 60 + 720) % 360);
        double wsMax = round1(ws + 0.3 + rnd(seed, h, 5) * 0.8);
        double wsInst = round1(wsMax * 1.6 + rnd(seed, h, 6));
        double prsSea = round1(1013 + 10 * season + (smooth(h / 48.0, 61) - 0.5) * 10
                + 1.2 * Math.cos(2 * Math.PI * (hod - 10) / 12));
        double prs = round1(prsSea * Math.exp(-s.alt / (29.27 * (tem + 273.15))));
        double vis = 25000 - 20000 * Math.max(0, Math.min(1, (rh - 50) / 50.0)) - Math.min(pre * 3000, 15000)
                + (rnd(seed, h, 7) - 0.5) * 2000;
        if (rh >= 95 && ws < 1.5 && pre == 0) {
            vis = 150 + rnd(seed, h, 8) * 750;
        }
        vis = Math.round(Math.max(150, Math.min(30000, vis)) / 10) * 10;
        double[] o = {pre, preSum(s, h, 3), preSum(s, h, 6), preSum(s, h, 12), preSum(s, h, 24),
                tem, round1(tem + rnd(seed, h, 9) * 0.6), round1(tem - rnd(seed, h, 10) * 0.6),
                rh, Math.max(15, rh - Math.floor(rnd(seed, h, 11) * 5)),
                ws, wd, wsMax, (wd + 340 + Math.floor(rnd(seed, h, 12) * 40)) % 360, wsInst,
                (wd + 330 + Math.floor(rnd(seed, h, 13) * 60)) % 360,
                prs, prsSea, vis, Math.round(vis * (0.75 + 0.2 * rnd(seed, h, 14)) / 10) * 10};
        if (s.noPrs) {
            o[16] = o[17] = MISSING;
        }
        if (s.noVis) {
            o[18] = o[19] = MISSING;
        }
        return o;
    }

    /** Weather code of the app's code table (WeatherUtils) for the hour. */
    static int weatherCode(double pre1h, double vis, long h) {
        if (pre1h >= 16) return 10;
        if (pre1h >= 8) return 9;
        if (pre1h >= 2.5) return 8;
        if (pre1h > 0) return 7;
        if (vis < 1000) return 18;
        double cloud = cloud(h);
        return cloud > 0.7 ? 2 : cloud > 0.4 ? 1 : 0;
    }

    static String weatherName(int code) {
        switch (code) {
            case 0: return "晴";
            case 1: return "多云";
            case 2: return "阴";
            case 7: return "小雨";
            case 8: return "中雨";
            case 9: return "大雨";
            case 10: return "暴雨";
            case 18: return "雾";
            default: return "阴";
        }
    }

    /** How bad a weather code is, for picking the code of a day or night. */
    static int severity(int code) {
        switch (code) {
            case 10: return 8;
            case 9: return 7;
            case 8: return 6;
            case 7: return 5;
            case 18: return 4;
            case 2: return 3;
            case 1: return 2;
            default: return 1;
        }
    }

    static int windLevel(double speed) {
        double[] limits = {0.3, 1.6, 3.4, 5.5, 8.0, 10.8, 13.9, 17.2, 20.8, 24.5, 28.5, 32.7};
        int level = 0;
        while (level < limits.length && speed >= limits[level]) {
            level++;
        }
        return level;
    }

    static String windName(double degrees) {
        return WIND_NAMES[(int) Math.round(((degrees % 360) + 360) % 360 / 45) % 8];
    }

    // ---- grid forecast: the model at the grid point, with an error growing with lead time ----

    /** A grid point (0.05 degree cells) with the altitude of the nearest station. */
    static StubData.Station gridPoint(List<StubData.Station> stations, double lat, double lon) {
        StubData.Station s = new StubData.Station();
        s.lat = Math.round(lat * 20) / 20.0;
        s.lon = Math.round(lon * 20) / 20.0;
        s.no = "G" + Math.round(s.lat * 100) + "_" + Math.round(s.lon * 100);
        s.name = s.no;
        s.alt = StubData.nearest(stations, lat, lon).alt;
        return s;
    }

    /** Forecast for hour h issued at hour issue: the observation values with a lead-time error. */
    static double[] forecast(StubData.Station p, long issue, long h) {
        double[] o = obs(p, h);
        double lead = Math.max(0, h - issue);
        double err = (rnd(seed(p), h * 7 + issue, 15) - 0.5) * Math.min(lead, 168) / 24;
        o[5] = round1(o[5] + err);
        o[6] = round1(o[6] + err);
        o[7] = round1(o[7] + err);
        return o;
    }

    // ---- air quality (HJ 633 individual indexes; PM with the 24-hour breakpoints) ----

    static final String[] POLLUTANTS = {"so2", "no2", "pm10", "co", "o3", "pm25"};
    private static final double[] IAQI = {0, 50, 100, 150, 200, 300, 400, 500};
    private static final double[][] BREAKS = {
            {0, 150, 500, 650, 800, 1600, 2100, 2620},
            {0, 100, 200, 700, 1200, 2340, 3090, 3840},
            {0, 50, 150, 250, 350, 420, 500, 600},
            {0, 5, 10, 35, 60, 90, 120, 150},
            {0, 160, 200, 300, 400, 800, 1000, 1200},
            {0, 35, 75, 115, 150, 250, 350, 500}};

    /** Concentrations at the site for hour h, in POLLUTANTS order (co in mg/m3, others ug/m3). */
    static double[] pollutants(StubData.Station e, long h) {
        Calendar c = cal(h * HOUR);
        double season = season(c);
        int hod = c.get(Calendar.HOUR_OF_DAY);
        long seed = seed(e);
        double wash = pre1h(e.lat, e.lon, 500, h, season) > 0 ? 0.6 : 1;
        double pm25 = Math.max(3, (50 + 30 * season + (smooth(h / 30.0, 71) - 0.5) * 50
                + 8 * Math.cos(2 * Math.PI * (hod - 22) / 24) + (rnd(seed, h, 16) - 0.5) * 10) * wash);
        double noon = Math.max(0, Math.cos(2 * Math.PI * (hod - 15) / 24));
        return new double[]{
                Math.round(8 + 3 * season + rnd(seed, h, 17) * 4),
                Math.round(30 + 15 * season + 12 * Math.cos(2 * Math.PI * (hod - 21) / 24) + rnd(seed, h, 18) * 8),
                Math.round(pm25 * 1.5 + rnd(seed, h, 19) * 10),
                round1(0.6 + 0.3 * season + rnd(seed, h, 20) * 0.2),
                Math.round(50 + 80 * noon * (1 - 0.5 * season) + rnd(seed, h, 21) * 10),
                Math.round(pm25)};
    }

    static int iaqi(int pollutant, double value) {
        double[] b = BREAKS[pollutant];
        for (int i = 1; i < b.length; i++) {
            if (value <= b[i]) {
                return (int) Math.ceil((IAQI[i] - IAQI[i - 1]) / (b[i] - b[i - 1]) * (value - b[i - 1]) + IAQI[i - 1]);
            }
        }
        return 500;
    }

    static String aqiText(int aqi) {
        return aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染" : aqi <= 200 ? "中度污染"
                : aqi <= 300 ? "重度污染" : "严重污染";
    }

    // ---- sunrise and sunset (sunrise equation, J2000 epoch) ----

    /** Sunrise and sunset instants (epoch ms) for the local calendar day starting at dayStart. */
    static long[] sun(double lat, double lon, long dayStart) {
        Calendar c = cal(dayStart);
        long epochDay = Math.floorDiv(utcMidnight(c), 86400_000L);
        double n = epochDay - 10957;
        double jStar = n - lon / 360;
        double m = Math.toRadians((357.5291 + 0.98560028 * jStar) % 360);
        double center = 1.9148 * Math.sin(m) + 0.02 * Math.sin(2 * m) + 0.0003 * Math.sin(3 * m);
        double lambda = Math.toRadians((Math.toDegrees(m) + center + 180 + 102.9372) % 360);
        double transit = 2451545.0 + jStar + 0.0053 * Math.sin(m) - 0.0069 * Math.sin(2 * lambda);
        double decl = Math.asin(Math.sin(lambda) * Math.sin(Math.toRadians(23.4397)));
        double phi = Math.toRadians(lat);
        double cosW = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * Math.sin(decl)) / (Math.cos(phi) * Math.cos(decl));
        double w = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosW)))) / 360;
        return new long[]{julianToMillis(transit - w), julianToMillis(transit + w)};
    }

    private static long julianToMillis(double jd) {
        return Math.round((jd - 2440587.5) * 86400_000L);
    }

    /** The UTC midnight of the calendar date of c (year, month, day as in c's zone). */
    private static long utcMidnight(Calendar c) {
        Calendar u = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        u.clear();
        u.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return u.getTimeInMillis();
    }
}
