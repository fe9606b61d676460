/*
 * Carries the parameters of a station data query by area code: station type, time type and window,
 * element, function and a flag for excluding secret stations, all public and set once by the
 * constructor.
 */
package com.selnetia.cddy.api;

public class DatasByAreaCodeRequest {

    public String areaCode;

    public String stationType;

    public String timeType;

    /**
     * The time strings are stored as given; no format is checked here.
     */
    public String startTime;

    public String endTime;

    public String element;

    public String function;

    public boolean excludeSecretStation;

    public DatasByAreaCodeRequest(String areaCode, String stationType, String timeType, String startTime, String endTime, String element, String function, boolean excludeSecretStation) {
        this.areaCode = areaCode;
        this.stationType = stationType;
        this.timeType = timeType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.element = element;
        this.function = function;
        this.excludeSecretStation = excludeSecretStation;
    }
}
