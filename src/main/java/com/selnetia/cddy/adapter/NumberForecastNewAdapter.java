/*
 * Fills grid cells from gv_number_forecast_item with MenuChildsBean menu entries, reusing recycled
 * cells through a ViewHolder kept as the view's tag. Each cell shows the Chinese permissions name
 * or the English name, depending on the device language reported by Utils.isZhCNLanguage. The
 * background is chosen separately, always from the Chinese permissions name, so the same entry
 * gets the same picture in either language.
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

public class NumberForecastNewAdapter extends ArrayAdapter<MenuChildsBean> {
    private Context context;

    public NumberForecastNewAdapter(Context context, List<MenuChildsBean> data) {
        super(context, 0, data);
        this.context = context;
    }

    @Override
    public @NonNull
    View getView(int position, View convertView, ViewGroup parent) {
        MenuChildsBean data = getItem(position);
        //获取数据
        String name = data.getPermissionsName();
        String englishName = data.getEnglishName();

        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gv_number_forecast_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            viewHolder.flBg = convertView.findViewById(R.id.fl_bg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the displayed label follows the language; name is still used below to pick the
        // background.
        if (Utils.isZhCNLanguage()) {
            viewHolder.tvName.setText(name);
        } else {
            viewHolder.tvName.setText(englishName);
        }

        // Matching on the permissions name rather than the shown text keeps this chain working
        // when the English name is displayed; a name matching none of the eight strings falls to
        // the else branch.
        if ("EC细网格".equals(name)) {
            viewHolder.flBg.setBackgroundResource(R.mipmap.ic_ec_bg);
        } else if ("GRAPES".equals(name)) {
            viewHolder.flBg.setBackgroundResource(R.mipmap.ic_grapes);
        } else if ("西南区域3KM".equals(name)) {
            viewHolder.flBg.setBackgroundResource(R.mipmap.ic_southwest_3km);
        } else if ("西南区域9KM".equals(name)) {
            viewHolder.flBg.setBackgroundResource(R.mipmap.ic_southwest_9km);
        } else if ("GRAPES_GFS".equals(name)) {
            viewHolder.flBg.setBackgroundResource(R.mipmap.ic_grapes_gfs);
        } else if ("中央台指导预报".equals(name)) {
            viewHolder.flBg.setBackgroundResource(R.mipmap.ic_zhongyang_guidence);
        } else if ("成都市指导预报".equals(name)) {
            viewHolder.flBg.setBackgroundResource(R.mipmap.ic_chengdu_guidence);
        } else if ("四川省台指导预报".equals(name)) {
            viewHolder.flBg.setBackgroundResource(R.mipmap.ic_sichuan_guidence);
        } else {
            // Removes any background left on a recycled cell by the entry it showed before.
            viewHolder.flBg.setBackground(null);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        FrameLayout flBg;
    }

}
