package com.selnetia.cddy.constant;

public interface WebConstants {

    String BASE_ROOT_URL = url("http://203.0.113.10:65000/api/");
    String BASE_LIVE_URL = url("http://203.0.113.10:65000/api/live");
    String BASE_FORECAST_URL = url("http://203.0.113.10:65000/api/forecast");
    String WARN_PDF_URL = url("http://203.0.113.10:65000/api/forecast/earlyWarningSignal");
    String BASE_IMG_URL = url("http://203.0.113.10:65001");
    String TOKE_URL = BASE_IMG_URL + "/app/token";
    String TOKE_LOGOUT_URL = BASE_IMG_URL + "/app/exit";
    String TOURIST_URL = BASE_IMG_URL + "/permissions/app/getTourist";
    String USER_POLICY_URL = BASE_FORECAST_URL + "/apps/privacy_policy.html";
    String VENUES_FORECAST_URL = url("http://203.0.113.10:65003/#/home");//场馆预报url
    String VENUES_FORECAST_URL_NEW = url("http://203.0.113.20:8005/#/stadium");//场馆预报新url

    /**
     * The one setting: when the system property cddy.host is set, the given back-end URL on that
     * host, its port and path kept; unset, the URL as it is.
     */
    static String url(String url) {
        String host = System.getProperty("cddy.host");
        return host == null ? url : url.replaceFirst("^http://[^:/]+", "http://" + host);
    }
}
