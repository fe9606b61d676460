package com.selnetia.cddy.model.bean;

/**
 * A permission group from the login model. It has exactly TouristDataBean's fields, so the
 * fastjson to Gson round trip into TouristDataBean copies every field.
 */
public class PermissionsBean extends TouristDataBean {
}
