/*
 * Reads and deletes the CityManage records that LitePal stores. Every lookup reloads the whole
 * table through getCityManagerList and scans it in memory, so each call sees the current database
 * and nothing is cached. Deletes run straight against the table with a where clause on one column,
 * and they report only whether a name was supplied.
 */
package com.selnetia.cddy.util;

import android.text.TextUtils;

import com.selnetia.cddy.dao.CityManage;

import java.util.List;

import org.litepal.LitePal;

/**
 * 城市管理
 */
public class CityManagerOperator {

    /***
     * 查询该用户添加的所有城市
     *
     * @return
     */
    public static List<CityManage> getCityManagerList() {
        // Each lookup below re-reads the table through this method, so a row saved just before the
        // call is included.
        return LitePal.findAll(CityManage.class);
    }

    /***
     * 查询定位城市
     *
     * @return
     */
    public static CityManage getLocationCityManage() {
        List<CityManage> cityManageList = getCityManagerList();
        for (int i = 0; i < cityManageList.size(); i++) {
            CityManage manage = cityManageList.get(i);
            // The first row flagged as the location city is returned; if no row is flagged, the
            // loop ends and null comes back.
            if (manage.isLocation()) {
                return manage;
            }
        }
        return null;
    }

    /**
     * 通过城市名称，查询该用户的城市管理里面有没有添加过
     */
    public static boolean findByCityName(final CityManage cityManage) {
        if (cityManage == null) {
            return false;
        }
        List<CityManage> cityManageList = getCityManagerList();
        if (cityManageList != null && cityManageList.size() > 0) {
            for (int i = 0; i < cityManageList.size(); i++) {
                CityManage cityManage1 = cityManageList.get(i);
                // Matches on city name only, so any saved row of that city counts, whatever its
                // county or venue fields hold.
                if (cityManage.getCityName().equals(cityManage1.getCityName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 通过县城名称，查询该用户的城市管理里面有没有添加过
     */
    public static boolean findByCityName(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return false;
        }
        List<CityManage> cityManageList = getCityManagerList();
        if (cityManageList != null && cityManageList.size() > 0) {
            for (int i = 0; i < cityManageList.size(); i++) {
                CityManage cityManage = cityManageList.get(i);
                // A county counts as added only when its row has no venue name, so a venue saved
                // inside that county does not count for the county itself.
                if (cityName.equals(cityManage.getCountyName()) && TextUtils.isEmpty(cityManage.getVenuesName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 通过景点名称，查询该用户的城市管理里面有没有添加过
     */
    public static boolean findByVenusName(String venuesName) {
        if (TextUtils.isEmpty(venuesName)) {
            return false;
        }
        List<CityManage> cityManageList = getCityManagerList();
        if (cityManageList != null && cityManageList.size() > 0) {
            for (int i = 0; i < cityManageList.size(); i++) {
                CityManage cityManage = cityManageList.get(i);
                if (venuesName.equals(cityManage.getVenuesName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /***
     * 通过景点名称，删除该城市
     */
    public static boolean deleteCityManageByVenusName(String venuesName) {
        if (TextUtils.isEmpty(venuesName)) {
            return false;
        }
        // Removes every row whose venuesname column equals the argument; the count from deleteAll
        // is not used, so true only means a name was given.
        LitePal.deleteAll(CityManage.class, "venuesname = ?", venuesName);
        return true;
    }

    /***
     * 通过县城名称，删除该城市
     */
    public static boolean deleteCityManageByCountyName(String countyName) {
        if (TextUtils.isEmpty(countyName)) {
            return false;
        }
        // Unlike the county lookup above, this deletes every row with that county name, including
        // rows that also carry a venue name.
        LitePal.deleteAll(CityManage.class, "countyname = ?", countyName);
        return true;
    }
}
