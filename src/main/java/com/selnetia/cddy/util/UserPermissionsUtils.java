/*
 * Builds the list of permission entries that the current user may see, and always drops the
 * "app-home" code. For a logged-in user, the list comes from the permissions in the saved user
 * model. Each one is turned into a TouristDataBean by a fastjson-to-Gson round trip, and repeated
 * codes are kept only once. For a visitor, the saved tourist model is parsed straight into
 * TouristDataBean objects, and the "app-home" entries are then removed in place.
 */
package com.selnetia.cddy.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnetia.cddy.model.bean.PermissionsBean;
import com.selnetia.cddy.model.bean.TouristDataBean;
import com.selnetia.cddy.model.entity.UserPermissionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 权限判断工具类
 */
public interface UserPermissionsUtils {

    /**
     * 根据游客或已登录用户判断并取出权限结合（不含首页权限）
     *
     * @param context 上下文对象
     * @return 权限集合
     */
    static List<TouristDataBean> getUserPermissions(Context context, boolean isAddHome){
        List<TouristDataBean> userPermissionEntityList;
        // In the logged-in branch the result is always a new list, which stays empty when the
        // model holds no permissions.
        if (SpUtil.isLogin(context)) {
            userPermissionEntityList = new ArrayList<>();
            String userModel = SpUtil.getModel(context);
            Gson gson = new Gson();
            UserPermissionEntity userPermissionEntity = gson.fromJson(userModel, UserPermissionEntity.class);
            List<PermissionsBean> permissions = userPermissionEntity.getPermissions();
            List<String> permissionsIds = new ArrayList<>();
            if (permissions != null) {
                for (int i = 0; i < permissions.size(); i++) {
                    PermissionsBean permissionsBean = permissions.get(i);
                    String permissionsCode = permissionsBean.getPermissionsCode();
                    if (!"app-home".equals(permissionsCode)) {
                        // permissionsIds records each code already added, so only the first entry
                        // per code is kept; for example, codes [a, app-home, a, b] yield entries
                        // for a and b.
                        if (!Utils.isStringListContainValueString(permissionsIds, permissionsCode)) {
                            // Serialising with fastjson and parsing with Gson copies every field
                            // whose JSON name matches from the PermissionsBean into a new
                            // TouristDataBean.
                            String jsonString = JSONObject.toJSONString(permissionsBean);
                            TouristDataBean touristDataBean = gson.fromJson(jsonString, TouristDataBean.class);
                            userPermissionEntityList.add(touristDataBean);
                            permissionsIds.add(permissionsCode);
                        }
                    }
                }
            }
        } else {
            String model = SpUtil.getTouristModel(context);
            // Gson returns null for a null or empty saved string, so in the visitor branch the
            // caller can receive null rather than an empty list.
            userPermissionEntityList = new Gson().fromJson(model, new TypeToken<List<TouristDataBean>>() {
            }.getType());
            //删除游客业务（首页）权限
            if (userPermissionEntityList != null) {
                for (int i = 0; i < userPermissionEntityList.size(); i++) {
                    if ("app-home".equals(userPermissionEntityList.get(i).getPermissionsCode())) {
                        userPermissionEntityList.remove(i);
                        // After a removal the next element shifts into index i, so stepping back
                        // keeps it from being skipped; without this, a second adjacent "app-home"
                        // entry would survive.
                        i--;
                    }
                }
            }
        }
        return userPermissionEntityList;
    }

}
