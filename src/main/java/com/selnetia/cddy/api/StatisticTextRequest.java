/*
 * Carries a statistic text query's element, area codes, sort field and direction, time window and
 * station type as public strings.
 */
package com.selnetia.cddy.api;

public class StatisticTextRequest {

    public String element;
    public String areaCodes;
    public String orderField;
    public String orderType;
    public String startTime;
    public String endTime;
    public String stationType;

    /**
     * All seven parameters are String, so arguments passed in the wrong order still compile; keep
     * the declared order.
     */
    public StatisticTextRequest(String element, String areaCodes, String orderField, String orderType, String startTime, String endTime, String stationType) {
        this.element = element;
        this.areaCodes = areaCodes;
        this.orderField = orderField;
        this.orderType = orderType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.stationType = stationType;
    }
}
