/*
 * Reads and writes the app's key-value settings in one SharedPreferences file, named by fileName
 * and opened in private mode on every call. The String fields name the keys. The generic getters
 * and savers take any key, while the named accessors fix both the key and the default, so a value
 * saved one way can be read the other way. Every write ends with commit, which blocks until the
 * data is written. UserPermissionUtils reads the menu JSON that saveModel and saveTouristModel
 * store.
 */
package com.selnetia.cddy.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    /**
     * Not final, so assigning it sends every later read and write to a different preferences file.
     */
    public static String fileName= "local";
    /**
     * Private mode limits the file to this app.
     */
    public static final int mode = Context.MODE_PRIVATE;
    /**
     * These are key names, not values: each accessor passes one of these strings to the file. They
     * are non-final, so changing one moves where that setting is stored.
     */
    public static String userName = "username";
    public static String nickname = "nickname";
    public static String mUserId = "userId";
    public static String password = "password";
    public static String isLogin = "isLogin";
    public static String isFirstOpen = "isFirstOpen";
    public static String agreeAgreement = "agreeAgreement";
    public static String locationCity = "locationCity";
    public static String locationDistrict = "locationDistrict";
    /**
     * saveLatLon stores latitude and longitude as floats under these keys, and they are read back
     * with getFloat using the same keys.
     */
    public static String myLat = "lat";
    public static String myLon = "lon";
    public static String myUuid = "uuid";
    public static String Authorization = "Authorization";
    public static String cookie = "cookie";
    public static String model = "model";
    public static String touristModel ="touristModel";

    /**
     * 获得 boolean 类型的值
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        // Returns defValue when the key is absent; a key stored with a different type makes
        // SharedPreferences throw ClassCastException.
        return preferences.getBoolean(key, defValue);
    }

    /**
     * 获得 String 类型的值
     */
    public static String getString(Context context, String key, String defValue) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        // Returns defValue, which may be null, when the key is absent.
        return preferences.getString(key, defValue);
    }

    /**
     * 获得 int 类型的值
     */
    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        return preferences.getInt(key, defValue);
    }

    /**
     * 获得 long 类型的值
     */
    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        return preferences.getLong(key, defValue);
    }

    /**
     * 获得 float 类型的值
     */
    public static float getFloat(Context context, String key, float defValue) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        return preferences.getFloat(key, defValue);
    }

    /**
     * 保存 boolean 类型的值
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // commit blocks until the value is written; its boolean result is not used.
        editor.commit();
    }

    /**
     * 保存 String 类型的值
     */
    public static void saveString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // SharedPreferences treats a null value as removing the key, so a later getString returns
        // the caller's default.
        editor.commit();
    }

    /**
     * 保存 int 类型的值
     */
    public static void saveInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 保存 long 类型的值
     */
    public static void saveLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 保存 float 类型的值
     */
    public static void saveFloat(Context context, String key, float value) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * 保存用户名
     * @param context
     * @param value
     */
    public static void setUserName(Context context, String value){
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(userName, value);
        editor.commit();
    }

    /**
     * 获取用户名
     * @param context
     */
    public static String getUserName(Context context){
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        // A missing user name reads as an empty string, the same value clearUserInfo writes on
        // logout.
        return preferences.getString(userName,"");
    }

    /**
     * 保存用户ID
     * @param context
     * @param value
     */
    public static void setUserId(Context context, String value){
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(mUserId, value);
        editor.commit();
    }

    /**
     * 获取用户ID
     * @param context
     * @return
     */
    public static String getUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        // Empty string when no ID has been saved; clearUserInfo leaves this key in place.
        return preferences.getString(mUserId,"");
    }

    /**
     * 判断用户是否登陆
     *
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        // Reads the same key as getIsLogin with default false, so a fresh install counts as logged
        // out; UserPermissionUtils uses this to choose between the user menu and the tourist menu.
        return preferences.getBoolean(isLogin, false);
    }

    /**
     * 判断是否第一次打开应用
     *
     * @param context
     * @return
     */
    public static boolean isFirstOpen(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        // Defaults to true, so a fresh install reports a first open until setFirstOpen stores
        // false.
        return preferences.getBoolean(isFirstOpen, true);
    }

    /**
     * 记录已经打开过一次应用
     *
     * @param context
     */
    public static void setFirstOpen(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        // The same edit-and-commit steps in chained form, writing false.
        preferences.edit().putBoolean(isFirstOpen, false).commit();
    }

    /**
     * 设置用户是否已经登录
     * @param context
     * @param value
     */
    public static void setIsLogin(Context context, boolean value){
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(isLogin, value);
        editor.commit();
    }

    /**
     * 获取用户是否已经登录
     * @param context
     */
    public static boolean getIsLogin(Context context){
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        // Same key and same false default as isLogin.
        return preferences.getBoolean(isLogin, false);
    }

    /**
     * 保存密码
     * @param context
     * @param value
     */
    public static void setPassword(Context context, String value){
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(password, value);
        editor.commit();
    }

    /**
     * 获取密码
     * @param context
     */
    public static String getPassword(Context context){
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        // Empty string when nothing is stored or after clearUserInfo.
        return preferences.getString(password, "");
    }

    /**
     * 保存别名
     * @param context
     * @param value
     */
    public static void setNickname(Context context, String value){
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(nickname, value);
        editor.commit();
    }

    /**
     * 获取别名
     * @param context
     */
    public static String getNickname(Context context){
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        return preferences.getString(nickname, "");
    }

    /**
     * 退出清除用户信息
     * @param context
     */
    public static void clearUserInfo(Context context){
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor editor = preferences.edit();
        // Writes empty values instead of removing the keys, so later reads return "" or false
        // either way; other keys, such as user ID, token, cookie and both menu strings, are left
        // untouched.
        editor.putString(userName, "");
        editor.putString(password, "");
        editor.putString(nickname, "");
        editor.putBoolean(isLogin, false);
        editor.commit();
    }

    /**
     * 保存最新坐标
     * @param context
     * @param lat
     * @param lon
     */
    public static void saveLatLon(Context context, Float lat, Float lon) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor editor = preferences.edit();
        // Both floats go into one editor, so a single commit stores latitude and longitude
        // together.
        editor.putFloat(myLat, lat);
        editor.putFloat(myLon, lon);
        editor.commit();
    }

    /**
     * 添加uuid
     * @param context
     * @param value
     */
    public static void saveUuid(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(myUuid, value);
        editor.commit();
    }

    /**
     * 获取uuid
     * @param context
     * @return
     */
    public static String getMyUuid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        // Empty string when no uuid has been saved.
        return preferences.getString(myUuid, "");
    }

    /**
     * 保存token
     * @param context
     * @param value
     */
    public static void saveToken(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor editor = preferences.edit();
        // The token is stored under the key named by Authorization.
        editor.putString(Authorization, value);
        editor.commit();
    }

    /**
     * 获取token
     * @param context
     */
    public static String getToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        // Returns an empty string when no token is stored, the same result as a saved empty token.
        return preferences.getString(Authorization, "");
    }

    /**
     * 保存cookie
     * @param context
     * @param value
     */
    public static void saveCookie(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(cookie, value);
        editor.commit();
    }

    /**
     * 获取cookie
     * @param context
     */
    public static String getCookie(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        return preferences.getString(cookie, "");
    }

    /**
     * 保存用户权限菜单
     * @param context
     * @param value
     */
    public static void saveModel(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor editor = preferences.edit();
        // Stores the logged-in user's permission menu as raw text; UserPermissionUtils parses it
        // as a JSON object holding a "permissions" array.
        editor.putString(model, value);
        editor.commit();
    }

    /**
     * 保存游客权限菜单
     * @param context
     * @param value
     */
    public static void saveTouristModel(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        SharedPreferences.Editor editor = preferences.edit();
        // UserPermissionUtils parses the tourist menu as a top-level JSON array, unlike the user
        // menu.
        editor.putString(touristModel, value);
        editor.commit();
    }

    /**
     * 获取用户权限菜单
     * @param context
     */
    public static String getModel(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        // Empty string when no menu has been saved.
        return preferences.getString(model, "");
    }

    /**
     * 获取游客权限菜单
     * @param context
     */
    public static String getTouristModel(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, mode);
        // Empty string when no tourist menu has been saved.
        return preferences.getString(touristModel, "");
    }

    /**
     * 获取用户是否同意隐私政策
     * @param context
     * @return
     */
    public static boolean getUserIsAgreed(Context context){
        // Goes through the generic getter with default false, so the policy counts as not agreed
        // until saveUserIsAgreed stores true.
        return getBoolean(context,agreeAgreement,false);
    }

    /**
     * 保存用户是否同意隐私政策
     * @param context
     * @param isAgreed
     */
    public static void saveUserIsAgreed(Context context, boolean isAgreed) {
        // Writes the agreeAgreement key, the same key getUserIsAgreed reads.
        saveBoolean(context, agreeAgreement, isAgreed);
    }
}
