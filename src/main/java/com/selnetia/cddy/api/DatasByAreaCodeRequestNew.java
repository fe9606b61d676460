/*
 * Carries a shorter area query with several area codes in one string, a station type and the
 * secret station flag, without time or element fields.
 */
package com.selnetia.cddy.api;

public class DatasByAreaCodeRequestNew {


    public String areaCodes;

    public String stationType;

    public boolean excludeSecretStation;

    public DatasByAreaCodeRequestNew(String areaCodes, String stationType, boolean excludeSecretStation) {
        this.areaCodes = areaCodes;
        this.stationType = stationType;
        this.excludeSecretStation = excludeSecretStation;
    }
}
