/*
 * Supplies the cells of a grid of guidance forecast entries built from MenuChildsBean items,
 * reusing cells through a holder stored in each view's tag. Each cell shows the Chinese or the
 * English name depending on Utils.isZhCNLanguage(). Its background image is chosen by matching the
 * Chinese permission name against a fixed set of eight names.
 */
package com.selnetia.cddy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selnetia.cddy.R;
import com.selnetia.cddy.model.bean.MenuChildsBean;
import com.selnetia.cddy.util.Utils;

import java.util.List;

public class GuidanceForecastAdapter extends ArrayAdapter<MenuChildsBean> {
    /**
     * Kept so that getView can inflate new cells.
     */
    private Context context;

    public GuidanceForecastAdapter(Context context, List<MenuChildsBean> list) {
        super(context, 0, list);
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final MenuChildsBean item = getItem(position);
        String permissionsName = item.getPermissionsName();
        String englishName = item.getEnglishName();

        if (convertView == null) {
            // The view is inflated against the parent but not attached, because the grid itself
            // adds the returned view.
            convertView = LayoutInflater.from(context).inflate(R.layout.gv_number_forecast_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            viewHolder.flBg = convertView.findViewById(R.id.fl_bg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (Utils.isZhCNLanguage()) {
            viewHolder.tvName.setText(permissionsName);
        } else {
            viewHolder.tvName.setText(englishName);
        }

        // Matching always uses the Chinese permission name, even when the English label is shown,
        // so the background does not change with language. The names must match exactly.
        if ("EC细网格".equals(permissionsName)) {
            viewHolder.flBg.setBackgroundResource(R.mipmap.ic_ec_bg);
        } else if ("GRAPES".equals(permissionsName)) {
            viewHolder.flBg.setBackgroundResource(R.mipmap.ic_grapes);
        } else if ("西南区域3KM".equals(permissionsName)) {
            viewHolder.flBg.setBackgroundResource(R.mipmap.ic_southwest_3km);
        } else if ("西南区域9KM".equals(permissionsName)) {
            viewHolder.flBg.setBackgroundResource(R.mipmap.ic_southwest_9km);
        } else if ("GRAPES_GFS".equals(permissionsName)) {
            viewHolder.flBg.setBackgroundResource(R.mipmap.ic_grapes_gfs);
        } else if ("中央台指导预报".equals(permissionsName)) {
            viewHolder.flBg.setBackgroundResource(R.mipmap.ic_zhongyang_guidence);
        } else if ("成都市指导预报".equals(permissionsName)) {
            viewHolder.flBg.setBackgroundResource(R.mipmap.ic_chengdu_guidence);
        } else if ("四川省台指导预报".equals(permissionsName)) {
            viewHolder.flBg.setBackgroundResource(R.mipmap.ic_sichuan_guidence);
        } else {
            // The background is cleared for unmatched names because a reused cell would otherwise
            // keep the image of the entry it showed before.
            viewHolder.flBg.setBackground(null);
        }

        return convertView;
    }

    /**
     * Declared static so that holders keep no reference to the adapter.
     */
    static class ViewHolder {
        TextView tvName;
        FrameLayout flBg;
    }
}
