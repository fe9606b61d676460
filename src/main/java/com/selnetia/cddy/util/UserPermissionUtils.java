/*
 * Finds the entry coded "app-comprehensive-live" among the "menuChilds" of the entry coded
 * "app-comprehensive", in the menu JSON that SpUtil stores. For a logged-in user it searches the
 * "permissions" array of the stored JSON object; otherwise it searches the tourist menu, which is
 * itself a top-level array. It returns null when nothing matches.
 */
package com.selnetia.cddy.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 数据级权限
 */

public class UserPermissionUtils {

    @Nullable
    public static JSONObject getComprehensivePermission(Context mContext) {
        JSONObject object = null;
        if (SpUtil.isLogin(mContext)) {
            JSONObject model = JSONObject.parseObject(SpUtil.getModel(mContext));
            JSONArray permissions = model.getJSONArray("permissions");
            for (int i = 0; i < permissions.size(); i++) {
                JSONObject jsonObject = permissions.getJSONObject(i);
                String pcode = jsonObject.getString("permissionsCode");
                // Neither loop stops at a match, so if codes repeat, the last matching child of
                // the last matching parent is returned.
                if ("app-comprehensive".equals(pcode)) {
                    JSONArray menuChilds = jsonObject.getJSONArray("menuChilds");
                    for (int j = 0; j < menuChilds.size(); j++) {
                        JSONObject jsonObject2 = menuChilds.getJSONObject(j);
                        String pcode2 = jsonObject2.getString("permissionsCode");
                        if ("app-comprehensive-live".equals(pcode2)) {
                            object = jsonObject2;
                        }
                    }
                }
            }
        } else {
            // The tourist branch runs the same two-level search, except that the stored text is
            // itself the array.
            JSONArray model = JSONArray.parseArray(SpUtil.getTouristModel(mContext));
            for (int i = 0; i < model.size(); i++) {
                JSONObject jsonObject = model.getJSONObject(i);
                String pcode = jsonObject.getString("permissionsCode");
                if ("app-comprehensive".equals(pcode)) {
                    JSONArray menuChilds = jsonObject.getJSONArray("menuChilds");
                    for (int j = 0; j < menuChilds.size(); j++) {
                        JSONObject jsonObject2 = menuChilds.getJSONObject(j);
                        String pcode2 = jsonObject2.getString("permissionsCode");
                        if ("app-comprehensive-live".equals(pcode2)) {
                            object = jsonObject2;
                        }
                    }
                }
            }
        }
        return object;
    }
}
