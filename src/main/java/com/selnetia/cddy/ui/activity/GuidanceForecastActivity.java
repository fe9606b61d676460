/*
 * Shows a grid of forecast sub-menus for the menu entry whose guid arrives in the launching
 * Intent, and opens ChengDuForecastActivity with a "type" of country, province or city. init first
 * reads guid and the screen title from the Intent, then picks a menu source: the saved user
 * permission model when logged in, or else the saved tourist model, both parsed by Gson from
 * strings kept in SpUtil. It searches the children of each top-level entry for the matching guid
 * and hands that child's own children to GuidanceForecastAdapter. The three click methods at the
 * end open the same forecast screen with fixed type and title pairs, whatever the grid holds.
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
import com.selnetia.cddy.R;
import com.selnetia.cddy.adapter.GuidanceForecastAdapter;
import com.selnetia.cddy.model.bean.MenuChildsBean;
import com.selnetia.cddy.model.bean.PermissionsBean;
import com.selnetia.cddy.model.bean.TouristDataBean;
import com.selnetia.cddy.model.entity.UserPermissionEntity;
import com.selnetia.cddy.ui.BaseActivity;
import com.selnetia.cddy.util.SpUtil;
import com.selnetia.cddy.util.Utils;

import java.util.List;

public class GuidanceForecastActivity extends BaseActivity {


    /**
     * Filled by GuidanceForecastActivity_ViewBinding from R.id.gv_view; it gets an adapter only
     * when a guid match with a non-empty child list is found.
     */
    @BindView(R.id.gv_view)
    GridView gvView;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Menu id from the "guid" extra; if it is null or empty, both search branches are skipped and
     * the grid stays without an adapter.
     */
    private String guid;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_guidance_forecast_new;
    }

    private static final String TAG ="GuidanceForecastAct" ;

    @Override
    public void init(Bundle savedInstanceState) {

        Intent intent=getIntent();

        if (intent!=null){
            guid=intent.getStringExtra("guid");
            String permissionsName=intent.getStringExtra("permissionsName");
            String permissionsEName=intent.getStringExtra("englishName");
            // The title uses the Chinese name from "permissionsName" when Utils.isZhCNLanguage()
            // is true, and otherwise the "englishName" extra.
            if (Utils.isZhCNLanguage()){
                tvTitle.setText(permissionsName);
            }else{
                tvTitle.setText(permissionsEName);
            }

        }

        // Logged-in users get menus from SpUtil.getModel, a single UserPermissionEntity object;
        // everyone else gets SpUtil.getTouristModel, a JSON array of TouristDataBean.
        if (SpUtil.isLogin(this)){
            //取菜单模型
            String model=SpUtil.getModel(this);
            Log.d(TAG, "showAppMenus: "+model);
            Gson gson=new Gson();
            UserPermissionEntity userPermissionEntity=gson.fromJson(model,UserPermissionEntity.class);
            List<PermissionsBean> mPermissionsList=userPermissionEntity.getPermissions();

            // The guid is matched only one level down, against the children of each permission
            // entry and never against the top-level entries themselves.
            if (!TextUtils.isEmpty(guid)){
                for (int i=0;i<mPermissionsList.size();i++){
                    List<MenuChildsBean> menuChilds=mPermissionsList.get(i).getMenuChilds();
                    if (menuChilds!= null){
                        for (int j=0;j<menuChilds.size();j++){
                            MenuChildsBean menuChildsBean=menuChilds.get(j);
                            String guid1=menuChildsBean.getGuid();
                            // guid is non-empty here because of the check above, so calling equals
                            // on it is fine even when guid1 is null.
                            if (guid.equals(guid1)){
                                List<MenuChildsBean> childsBeanList=menuChildsBean.getMenuChilds();
                                // A null or empty child list leaves the grid without an adapter,
                                // so only the title and the three fixed buttons remain usable.
                                if (childsBeanList!=null&&childsBeanList.size()>0) {
                                    final GuidanceForecastAdapter adapter=new GuidanceForecastAdapter(this,childsBeanList);
                                    gvView.setAdapter(adapter);

                                    // The tapped item is read from childsBeanList by position, and
                                    // this is the same list the adapter shows, so positions line
                                    // up.
                                    gvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            String permissionsName = childsBeanList.get(position).getPermissionsName();
                                            Intent intent=new Intent(GuidanceForecastActivity.this,ChengDuForecastActivity.class);
                                            intent.putExtra("title",permissionsName);

                                            // The label is matched as an exact string against
                                            // three names. For example, an item named like the
                                            // first label gets type "country" and its name as
                                            // "title". A name matching none of them builds the
                                            // Intent but never starts it.
                                            if ("中央台指导预报".equals(permissionsName)){
                                                intent.putExtra("type","country");
                                                startActivity(intent);
                                            }else if ("四川省台指导预报".equals(permissionsName)){
                                                intent.putExtra("type","province");
                                                startActivity(intent);
                                            }else if ("成都市指导预报".equals(permissionsName)){
                                                intent.putExtra("type","city");
                                                startActivity(intent);
                                            }

                                        }
                                    });
                                }
                                // This break leaves only the inner loop over children. The outer
                                // loop goes on scanning the other permission entries, so a later
                                // entry with the same guid would replace this adapter and
                                // listener.
                                break;
                            }
                        }
                    }
                }
            }
        }else{
            //取菜单模型
            String touristModel=SpUtil.getTouristModel(this);
            Gson gson=new Gson();
            // The TypeToken carries the full List<TouristDataBean> type, which Gson needs to build
            // bean objects instead of generic maps.
            List<TouristDataBean> touristDataBeans=gson.fromJson(touristModel,new TypeToken<List<TouristDataBean>>(){}.getType());


            //解析游客模型
            if (!TextUtils.isEmpty(guid)){
                for (int i=0;i<touristDataBeans.size();i++){
                    List<MenuChildsBean> menuChilds=touristDataBeans.get(i).getMenuChilds();
                    // Entries without children are skipped. This matches the null check in the
                    // logged-in branch.
                    if (menuChilds==null) continue;
                    for (int j=0;j<menuChilds.size();j++){
                        MenuChildsBean menuChildsBean=menuChilds.get(j);
                        String guid1=menuChildsBean.getGuid();

                        if (guid.equals(guid1)){
                            List<MenuChildsBean> childsBeanList=menuChildsBean.getMenuChilds();
                            if (childsBeanList!=null&&childsBeanList.size()>0){
                                final GuidanceForecastAdapter adapter=new GuidanceForecastAdapter(this,childsBeanList);
                                gvView.setAdapter(adapter);
                                gvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        String permissionsName = childsBeanList.get(position).getPermissionsName();
                                        Intent intent=new Intent(GuidanceForecastActivity.this,ChengDuForecastActivity.class);
                                        intent.putExtra("title",permissionsName);
                                        // The label-to-type mapping is the same as in the
                                        // logged-in branch.
                                        if ("中央台指导预报".equals(permissionsName)){
                                            intent.putExtra("type","country");
                                            startActivity(intent);
                                        }else if ("四川省台指导预报".equals(permissionsName)){
                                            intent.putExtra("type","province");
                                            startActivity(intent);
                                        }else if ("成都市指导预报".equals(permissionsName)){
                                            intent.putExtra("type","city");
                                            startActivity(intent);
                                        }

                                    }
                                });
                            }
                            // As above, only the inner loop ends, and scanning continues with the
                            // next tourist entry.
                            break;
                        }

                    }
                }
            }
        }


    }


    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }

    /**
     * Opens the city forecast directly with a fixed title, independent of the menu model, so it
     * works even when no grid was filled.
     */
    @OnClick(R.id.fl_chengdu_forecast)
    void chengduForecast(){
        Intent intent=new Intent(this,ChengDuForecastActivity.class);
        intent.putExtra("type","city");
        intent.putExtra("title","成都市指导预报");
        startActivity(intent);
    }

    /**
     * Same as chengduForecast but with type "province" and the matching fixed title.
     */
    @OnClick(R.id.fl_province_forecast)
    void provinceForecast(){
        Intent intent=new Intent(this,ChengDuForecastActivity.class);
        intent.putExtra("type","province");
        intent.putExtra("title","四川省台指导预报");
        startActivity(intent);
    }
    /**
     * Same as chengduForecast but with type "country" and the matching fixed title.
     */
    @OnClick(R.id.fl_country_forecast)
    void countryForecast(){
        Intent intent=new Intent(this,ChengDuForecastActivity.class);
        intent.putExtra("type","country");
        intent.putExtra("title","中央台指导预报");
        startActivity(intent);
    }
}
