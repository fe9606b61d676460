/*
 * Wraps the radar search window and range in a nested Data object, so these values sit one level
 * below the param field.
 */
package com.selnetia.cddy.api;

public class RadarRequest {

    public Data param;

    public RadarRequest(Data param) {
        this.param = param;
    }

    public static class Data {

        public String startTime;
        public String endTime;
        // 搜索范围
        public String range;

        public Data(String startTime, String endTime, String range) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.range = range;
        }
    }
}
