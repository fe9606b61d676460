/*
 * Binds each TouristDataBean to a list row with a title and a grid of its child menu entries, and
 * opens a screen when a cell is tapped. The title uses the Chinese name when
 * Utils.isZhCNLanguage() is true and the English name otherwise. For one special topic, the title
 * appears in an orange text view over a background image instead of the normal title view.
 * Children are reduced to one per permission code, and that reduced list backs both the grid and
 * the click listener. Taps are routed first by a few permission codes to web or PDF screens, then
 * by a fixed list of guids to data screens.
 */
package com.selnetia.cddy.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetia.cddy.R;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.model.bean.MenuChildsBean;
import com.selnetia.cddy.model.bean.TouristDataBean;
import com.selnetia.cddy.ui.activity.CollapseGraphActivity;
import com.selnetia.cddy.ui.activity.ComprehensiveActivity;
import com.selnetia.cddy.ui.activity.DataSearchActivity;
import com.selnetia.cddy.ui.activity.EnvironmentActivity;
import com.selnetia.cddy.ui.activity.ForecastAnalysisActivity;
import com.selnetia.cddy.ui.activity.ForecastImportantActivity;
import com.selnetia.cddy.ui.activity.ForecastProductNewActivity;
import com.selnetia.cddy.ui.activity.GuidanceForecastActivity;
import com.selnetia.cddy.ui.activity.HtmlActivity;
import com.selnetia.cddy.ui.activity.NumberForecastActivity;
import com.selnetia.cddy.ui.activity.PdfActivity;
import com.selnetia.cddy.ui.activity.ThunderActivity;
import com.selnetia.cddy.ui.activity.WarnSignalGisActivity;
import com.selnetia.cddy.ui.activity.WeatherImageActivity;
import com.selnetia.cddy.util.Utils;
import com.selnetia.cddy.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Row adapter whose rows show a localized title as well as the child grid.
 */
public class TouristPermissionAdapter extends BaseQuickAdapter<TouristDataBean, BaseViewHolder> {
    public TouristPermissionAdapter(int layoutResId, @Nullable List<TouristDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TouristDataBean item) {
        List<MenuChildsBean> menuChilds = removeReValue(item.getMenuChilds());
        final String permissionsName = item.getPermissionsName();
        final String englishName = item.getEnglishName();

        // title is chosen once and used for whichever title view ends up visible.
        String title;
        if (Utils.isZhCNLanguage()) {
            title = permissionsName;
        } else {
            title = englishName;
        }
        TextView tv_parent_title = helper.findView(R.id.tv_parent_title);
        // Both branches set the visibility of all three views because row views are recycled and
        // would otherwise keep the previous item's state.
        if ("大运专题".equals(permissionsName) || "Special topic of Universiade".equals(englishName)) {
            ImageView bg = helper.findView(R.id.bg);
            TextView tv_parent_title_orange = helper.findView(R.id.tv_parent_title_orange);
            bg.setVisibility(View.VISIBLE);
            tv_parent_title_orange.setVisibility(View.VISIBLE);
            tv_parent_title_orange.setText(title);
            // INVISIBLE rather than GONE keeps the normal title's space in the layout while the
            // orange title is shown.
            tv_parent_title.setVisibility(View.INVISIBLE);
        } else {
            helper.findView(R.id.bg).setVisibility(View.GONE);
            helper.findView(R.id.tv_parent_title_orange).setVisibility(View.GONE);
            tv_parent_title.setVisibility(View.VISIBLE);
        }

        // The normal title always gets the text, even while hidden, so it is current when a
        // recycled view takes the other branch.
        tv_parent_title.setText(title);
        MyGridView mGridsoilFacility = helper.findView(R.id.gv_view);
        // A fresh grid adapter and listener replace any left on a recycled row view.
        mGridsoilFacility.setAdapter(new GridUserPermissionAdapter(getContext(), menuChilds));
        mGridsoilFacility.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes menuChilds, the same deduplicated list the grid adapter draws.
                MenuChildsBean bean = menuChilds.get(position);
                String guid = bean.getGuid();
                String permissionsName = bean.getPermissionsName();
                String englishName = bean.getEnglishName();
                String permissionsCode = bean.getPermissionsCode();

                // A single Intent is shared: each matching branch sets its class and extras on it
                // and starts it.
                Intent intent = new Intent();

                // Here the introduction and announcement pages use fixed addresses, not the
                // child's remark field.
                if ("app-introduction".equals(permissionsCode)) {
                    intent.setClass(getContext(), HtmlActivity.class);
                    intent.putExtra("path", "https://www.2021chengdu.com/cn/");
                    intent.putExtra("name", "大运介绍");
                    getContext().startActivity(intent);
                }

                if ("app-venuesforecast".equals(permissionsCode)) {
                    intent.setClass(getContext(), HtmlActivity.class);
                    intent.putExtra("path", WebConstants.url("http://203.0.113.10:65003/#/home"));
                    intent.putExtra("name", "场馆预报");
                    getContext().startActivity(intent);
                }

                // Opens a fixed PDF in PdfActivity, with the path built through WebConstants.url
                // and the file name as the name extra.
                if ("app-eventplan".equals(permissionsCode)) {
                    intent.setClass(getContext(), PdfActivity.class);
                    intent.putExtra("path", WebConstants.url("http://203.0.113.10:65000/api/forecast/apps/大运会赛事安排.pdf"));
                    intent.putExtra("name", "大运会赛事安排.pdf");
                    getContext().startActivity(intent);
                }

                if ("app-eventannounce".equals(permissionsCode)) {
                    intent.setClass(getContext(), HtmlActivity.class);
                    intent.putExtra("path", "https://www.2021chengdu.com/cn/activity/news/newsDetail?id=14337&lang=zh&cid=focus");
                    intent.putExtra("name", "赛事公告");
                    getContext().startActivity(intent);
                }

                // This guid chain runs after the separate code checks whatever their result. Every
                // branch is keyed by guid, and at most one of them opens. A null guid would throw
                // here, because equals is called on it.
                if (guid.equals("202101051104301")) {
                    intent.setClass(getContext(), ComprehensiveActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                } else if (guid.equals("202101051105171")) {
                    intent.setClass(getContext(), ThunderActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                } else if (guid.equals("202101051105351")) {
                    intent.setClass(getContext(), WeatherImageActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                } else if (guid.equals("202101051106321")) {
                    intent.setClass(getContext(), DataSearchActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                } else if (guid.equals("202101051108411")) {
                    intent.setClass(getContext(), EnvironmentActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                } else if (guid.equals("202101051111171")) {
                    // The two forecast screens also receive a fixed Chinese title extra in
                    // addition to the names.
                    intent.setClass(getContext(), ForecastAnalysisActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("title", "天气综述");
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                } else if (guid.equals("202101051112041")) {
                    intent.setClass(getContext(), ForecastImportantActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("title", "重要天气");
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                } else if (guid.equals("202101051113141")) {
                    intent.setClass(getContext(), GuidanceForecastActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                } else if (guid.equals("202101051114031")) {
                    intent.setClass(getContext(), NumberForecastActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                } else if (guid.equals("202101051115031")) {
                    intent.setClass(getContext(), ForecastProductNewActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                } else if (guid.equals("202101051115591")) {
                    intent.setClass(getContext(), CollapseGraphActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                } else if (guid.equals("202101051116221")) {
                    intent.setClass(getContext(), WarnSignalGisActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Keeps the first child for each permission code and preserves input order, returning a new
     * list. For codes x, y, x it returns the x and y children only. remarks must be non-null since
     * size() is called on it.
     */
    private List<MenuChildsBean> removeReValue(List<MenuChildsBean> remarks) {
        List<String> remarkCodes = new ArrayList<>();
        List<MenuChildsBean> beans = new ArrayList<>();
        for (int i = 0; i < remarks.size(); i++) {
            MenuChildsBean entity = remarks.get(i);
            String remarkCode = entity.getPermissionsCode();
            // remarkCodes holds the codes already kept, so a repeated code is skipped and only its
            // first child survives.
            if (!Utils.isStringListContainValueString(remarkCodes, remarkCode)) {
                beans.add(entity);
                remarkCodes.add(remarkCode);
            }
        }
        return beans;
    }
}
