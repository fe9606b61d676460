/*
 * Shows in a grid the child menu items under one menu entry, picked by the "guid" intent extra.
 * The title comes from the Chinese or the English name extra, depending on the device language.
 * The menu tree is read from stored JSON: the user permission model when logged in, the tourist
 * model otherwise. Tapping a grid cell looks up the application-wide EC forecast element whose
 * name equals that cell's permissionsName and opens NumberForecastDetailActivity with it.
 */
package com.selnetia.cddy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnetia.cddy.MyApplication;
import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.NumberForecastNewAdapter;
import com.selnetia.cddy.model.bean.MenuChildsBean;
import com.selnetia.cddy.model.bean.PermissionsBean;
import com.selnetia.cddy.model.bean.TouristDataBean;
import com.selnetia.cddy.model.entity.EcForeElementEntity;
import com.selnetia.cddy.model.entity.UserPermissionEntity;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.SpUtil;
import com.selnetia.cddy.util.Utils;

import java.util.List;

/**
 * EC数值预报界面
 */
public class NumberForecastActivity extends BaseActivity {

    private static final String TAG = "NumberForecastAct";

    @BindView(R.id.gv_view)
    GridView gvView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Menu entry id read from the intent; when it is null or empty no search runs and the grid
     * never gets an adapter.
     */
    private  String guid;

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (null != intent){
            guid = intent.getStringExtra("guid");
            String permissionsName = intent.getStringExtra("permissionsName");//中文名称
            String englishName = intent.getStringExtra("englishName"); //英文名称

            if (Utils.isZhCNLanguage()){
                tvTitle.setText(permissionsName);
            }else {
                tvTitle.setText(englishName);
            }
        }
        //设置应用菜单
        if (SpUtil.isLogin(this)) {
            String model = SpUtil.getModel(this);
            Log.d(TAG, "showAppMenus: " + model);
            // The stored model is JSON for UserPermissionEntity; its permissions are top-level
            // groups, and their menuChilds are the entries searched by guid.
            UserPermissionEntity entity = new Gson().fromJson(model,UserPermissionEntity.class);
            List<PermissionsBean> permissions = entity.getPermissions();
            if (!TextUtils.isEmpty(guid)){
                // Example: guid "A" with groups [G1 holding X (guid "B") and Y (guid "A", children
                // T, W)] puts T and W in the grid; tapping position 1 then looks up the element
                // named after W.
                for (int i = 0; i < permissions.size(); i++) {
                    List<MenuChildsBean> contentArr = permissions.get(i).getMenuChilds();
                    if (null != contentArr) {
                        for (int j = 0; j < contentArr.size(); j++) {
                            MenuChildsBean bean = contentArr.get(j);
                            String guid = bean.getGuid();
                            // The local guid shadows the field, so this.guid is needed; it is
                            // non-empty here, so a child with a null guid just fails to match.
                            if (this.guid.equals(guid)) {
                                // Declared final so the anonymous listener can read it; grid
                                // positions index this list because the adapter was built from it.
                                final List<MenuChildsBean> menuChilds = bean.getMenuChilds();
                                // A matching entry with no children leaves the grid empty.
                                if (null != menuChilds && menuChilds.size()>0){
                                   NumberForecastNewAdapter adapter = new NumberForecastNewAdapter(this,menuChilds);
                                   gvView.setAdapter(adapter);

                                    gvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // Names are compared exactly and the first equal
                                            // element wins; if none matches, the tap does nothing.
                                            List<EcForeElementEntity> ecForeElementEntity = MyApplication.getEcForeElementEntity();
                                            MenuChildsBean menuChildsBean = menuChilds.get(position);
                                            String permissionsName = menuChildsBean.getPermissionsName();
                                            for (int i = 0; i < ecForeElementEntity.size(); i++) {
                                                EcForeElementEntity entity = ecForeElementEntity.get(i);
                                                String name = entity.getName();
                                                if (permissionsName.equals(name)){
                                                    Intent intent = new Intent(NumberForecastActivity.this,NumberForecastDetailActivity.class);
                                                    intent.putExtra("extra",entity);
                                                    startActivity(intent);
                                                    break;
                                                }
                                            }
                                        }
                                    });
                                }
                                // Only the inner loop ends here; later groups are still scanned,
                                // and another entry with the same guid would replace the adapter
                                // and listener.
                                break;
                            }
                        }
                    }
                }
            }
        }else {
            // The tourist model is a JSON array, so a TypeToken supplies the List<TouristDataBean>
            // type that a plain class literal cannot express.
            String touristModel = SpUtil.getTouristModel(this);
            List<TouristDataBean> touristDataBeanList = new Gson().fromJson(touristModel, new TypeToken<List<TouristDataBean>>() {
            }.getType());
            if (!TextUtils.isEmpty(guid)){
                for (int i = 0; i < touristDataBeanList.size(); i++) {
                    List<MenuChildsBean> menuChilds = touristDataBeanList.get(i).getMenuChilds();
                    // Groups with no children are skipped before the inner loop.
                    if (null == menuChilds) continue;
                    for (int j = 0; j < menuChilds.size(); j++) {
                        MenuChildsBean bean = menuChilds.get(j);
                        String guid = bean.getGuid();
                        if (this.guid.equals(guid)) {
                            final List<MenuChildsBean> menuChilds2 = bean.getMenuChilds();
                            if (null != menuChilds2 && menuChilds2.size()>0){
                                NumberForecastNewAdapter adapter = new NumberForecastNewAdapter(this,menuChilds2);
                                gvView.setAdapter(adapter);
                                // Same lookup as in the logged-in branch, reading positions from
                                // menuChilds2.
                                gvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        List<EcForeElementEntity> ecForeElementEntity = MyApplication.getEcForeElementEntity();
                                        MenuChildsBean menuChildsBean = menuChilds2.get(position);
                                        String permissionsName = menuChildsBean.getPermissionsName();
                                        for (int i = 0; i < ecForeElementEntity.size(); i++) {
                                            EcForeElementEntity entity = ecForeElementEntity.get(i);
                                            String name = entity.getName();
                                            if (permissionsName.equals(name)){
                                                Intent intent = new Intent(NumberForecastActivity.this,NumberForecastDetailActivity.class);
                                                intent.putExtra("extra",entity);
                                                startActivity(intent);
                                                break;
                                            }
                                        }
                                    }
                                });
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Bound to the iv_back view; closes this screen.
     */
    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }


    @Override
    public int getContentViewResId() {
        return R.layout.activity_number_forecast;
    }


}
