/*
 * Binds each TouristDataBean to a list row that shows an optional background image and a grid of
 * the row's child menu entries, and opens a screen when a grid cell is tapped. convert first
 * reduces the children to one entry per permission code with removeReValue. It then gives that
 * same reduced list to a GridUserPermissionAdapter and to the click listener, so a tapped position
 * indexes the entry the grid drew. The click handler picks the target activity first by the
 * child's permission code and then by its guid, passing the child's guid and names as extras.
 */
package com.selnetia.cddy.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetia.cddy.R;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.model.bean.MenuChildsBean;
import com.selnetia.cddy.model.bean.TouristDataBean;
import com.selnetia.cddy.ui.activity.CollapseGraphActivity;
import com.selnetia.cddy.ui.activity.ComprehensiveActivity;
import com.selnetia.cddy.ui.activity.ComprehensiveSimpleActivity;
import com.selnetia.cddy.ui.activity.DataSearchActivity;
import com.selnetia.cddy.ui.activity.EnvironmentActivity;
import com.selnetia.cddy.ui.activity.ForecastAnalysisActivity;
import com.selnetia.cddy.ui.activity.ForecastImportantActivity;
import com.selnetia.cddy.ui.activity.ForecastProductNewActivity;
import com.selnetia.cddy.ui.activity.GuidanceForecastActivity;
import com.selnetia.cddy.ui.activity.HtmlActivity;
import com.selnetia.cddy.ui.activity.LiveWatchActivity;
import com.selnetia.cddy.ui.activity.NumberForecastActivity;
import com.selnetia.cddy.ui.activity.PdfActivity;
import com.selnetia.cddy.ui.activity.QxkpListActivity;
import com.selnetia.cddy.ui.activity.RadarActivity;
import com.selnetia.cddy.ui.activity.RainLiveActivity;
import com.selnetia.cddy.ui.activity.ThunderActivity;
import com.selnetia.cddy.ui.activity.WarnSignalGisActivity;
import com.selnetia.cddy.ui.activity.WeatherImageActivity;
import com.selnetia.cddy.util.ToastUtil;
import com.selnetia.cddy.util.Utils;
import com.selnetia.cddy.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Row adapter whose rows carry no title text, only the optional background and the child grid.
 */
public class TouristPermission2FragmentAdapter extends BaseQuickAdapter<TouristDataBean, BaseViewHolder> {
    /**
     * Passes the row layout id and the initial list, which may be null, straight to
     * BaseQuickAdapter.
     */
    public TouristPermission2FragmentAdapter(int layoutResId, @Nullable List<TouristDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TouristDataBean item) {
        // The children are deduplicated before anything else. The listener below captures this
        // list, so it must stay the one given to the grid adapter, or tapped positions would point
        // to the wrong entry.
        List<MenuChildsBean> menuChilds = removeReValue(item.getMenuChilds());
        final String permissionsName = item.getPermissionsName();
        final String englishName = item.getEnglishName();

        Utils.isZhCNLanguage();

        ImageView bg = helper.findView(R.id.bg);
        // A match on either name is enough, so the background shows whichever language field the
        // data filled in. Every other row hides it with GONE, which matters because recycled row
        // views keep the visibility set for an earlier item.
        if ("大运专题".equals(permissionsName) || "Special topic of Universiade".equals(englishName)) {
            bg.setVisibility(View.VISIBLE);
        } else {
            bg.setVisibility(View.GONE);
        }

        MyGridView mGridsoilFacility = helper.findView(R.id.gv_view);
        // A new grid adapter and listener are set on every bind, replacing any left on a recycled
        // view.
        mGridsoilFacility.setAdapter(new GridUserPermissionAdapter(getContext(), menuChilds));
        mGridsoilFacility.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes from the grid built on menuChilds, so it is in range of this
                // list.
                MenuChildsBean bean = menuChilds.get(position);
                String guid = bean.getGuid();
                String permissionsName = bean.getPermissionsName();
                String englishName = bean.getEnglishName();
                String permissionsCode = bean.getPermissionsCode();

                // One Intent is shared by all branches below; each matching branch sets the target
                // class and extras on it and starts it.
                Intent intent = new Intent();

                // The permission-code checks are separate if statements, not an else-if chain, so
                // the guid chain further down is still evaluated after any of them runs.
                if ("app-introduction".equals(permissionsCode)) {
                    intent.setClass(getContext(), HtmlActivity.class);
                    // The page address comes from the child's remark field, so the menu data
                    // decides what this item loads.
                    intent.putExtra("path", bean.getRemark());
                    intent.putExtra("name", "大运介绍");
                    getContext().startActivity(intent);
                }

                if ("app-venuesforecast".equals(permissionsCode)) {
                    intent.setClass(getContext(), HtmlActivity.class);
                    bean.getRemark();
                    // Unlike the introduction item, this path is a fixed address passed through
                    // WebConstants.url rather than the remark.
                    intent.putExtra("path", WebConstants.url("http://203.0.113.10:65003/#/home"));
                    intent.putExtra("name", "场馆预报");
                    getContext().startActivity(intent);
                }

                if ("app-comprehensive-radar".equals(permissionsCode)) {
                    intent.setClass(getContext(), RadarActivity.class);
                    getContext().startActivity(intent);
                }

                if ("app-moreservice-weibo".equals(permissionsCode)) {
                    intent.setClass(getContext(), HtmlActivity.class);
                    intent.putExtra("path", "https://m.weibo.cn/u/2998934450?jumpfrom=weibocom");
                    intent.putExtra("name", "成都气象");
                    getContext().startActivity(intent);
                }

                if ("app-moreservice-snow".equals(permissionsCode)) {
                    intent.setClass(getContext(), LiveWatchActivity.class);
                    getContext().startActivity(intent);
                }

                if ("app-comprehensive-livepng".equals(permissionsCode)) {
                    intent.setClass(getContext(), RainLiveActivity.class);
                    getContext().startActivity(intent);
                }

                if ("app-moreservice-qxkp".equals(permissionsCode)) {
                    intent.setClass(getContext(), QxkpListActivity.class);
                    getContext().startActivity(intent);
                }

                // This code only shows a toast and starts no activity.
                if ("app-moreservice-event".equals(permissionsCode)) {
                    ToastUtil.showToast("敬请期待");
                }

                // Opens a fixed PDF in PdfActivity; the path is built through WebConstants.url,
                // and the name extra is the file name.
                if ("app-eventplan".equals(permissionsCode)) {
                    intent.setClass(getContext(), PdfActivity.class);
                    intent.putExtra("path", WebConstants.url("http://203.0.113.10:65000/api/forecast/apps/大运会赛事安排.pdf"));
                    intent.putExtra("name", "大运会赛事安排.pdf");
                    getContext().startActivity(intent);
                }

                if ("app-eventannounce".equals(permissionsCode)) {
                    intent.setClass(getContext(), HtmlActivity.class);
                    intent.putExtra("path", bean.getRemark());
                    intent.putExtra("name", "赛事公告");
                    getContext().startActivity(intent);
                }

                // Code-matched data screens get the guid and both names, so the target can fetch
                // and label its content.
                if ("app-comprehensive-pro".equals(permissionsCode)) {
                    intent.setClass(getContext(), ComprehensiveSimpleActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                }

                // This if heads the else-if chain. When the code is not this one, guid is compared
                // against fixed values in turn, and at most one of those screens opens. guid must
                // be non-null here, because equals is called on it.
                if ("app-comprehensive-live".equals(permissionsCode)) {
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
                    // The two forecast screens also get a fixed Chinese title extra in addition to
                    // the names.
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
     * Returns a new list that keeps the first child for each permission code, in input order. For
     * codes a, b, a, c it returns the children with a, b and c, dropping the second a. remarks
     * must be non-null because size() is called on it, and the input list itself is left
     * unchanged.
     */
    private List<MenuChildsBean> removeReValue(List<MenuChildsBean> remarks) {
        List<String> remarkCodes = new ArrayList<>();
        List<MenuChildsBean> beans = new ArrayList<>();
        for (int i = 0; i < remarks.size(); i++) {
            MenuChildsBean entity = remarks.get(i);
            String remarkCode = entity.getPermissionsCode();
            // remarkCodes records the codes already kept, so a later child with one of those codes
            // is skipped.
            if (!Utils.isStringListContainValueString(remarkCodes, remarkCode)) {
                beans.add(entity);
                remarkCodes.add(remarkCode);
            }
        }
        return beans;
    }
}
