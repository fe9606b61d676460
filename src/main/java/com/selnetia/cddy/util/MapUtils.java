/*
 * Class with a single no-argument, void instance method, setMapSetting.
 */
package com.selnetia.cddy.util;

/**
 * 描述: 地图通用方法
 */

public class MapUtils {

    public void setMapSetting() {
    }
}
