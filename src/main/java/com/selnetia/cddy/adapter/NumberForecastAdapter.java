/*
 * Binds a list of EcForeElementEntity items to grid cells built from gv_number_forecast_item, each
 * showing the item's name over a background picked by that name. getView reuses a recycled cell
 * when the list hands one in, finding its two child views through a ViewHolder stored as the
 * view's tag. When no cell is handed in, it inflates a new one and tags it.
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
import com.selnetia.cddy.model.entity.EcForeElementEntity;

import java.util.List;

public class NumberForecastAdapter extends ArrayAdapter<EcForeElementEntity> {
    private Context context;

    public NumberForecastAdapter(Context context, List<EcForeElementEntity> data) {
        // Resource id 0 is passed because getView inflates the layout itself and never lets
        // ArrayAdapter create views.
        super(context, 0, data);
        this.context = context;
    }

    @Override
    public @NonNull
    View getView(int position, View convertView, ViewGroup parent) {
        EcForeElementEntity data = getItem(position);
        //获取数据
        String name = data.getName();

        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gv_number_forecast_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            viewHolder.flBg = convertView.findViewById(R.id.fl_bg);
            convertView.setTag(viewHolder);
        } else {
            // A recycled cell was tagged when it was first inflated, so its holder can be cast
            // back without new view lookups.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvName.setText(name);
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
        } else {
            // Clearing matters because a recycled cell still carries the background of the item it
            // last showed.
            viewHolder.flBg.setBackground(null);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        FrameLayout flBg;
    }

}
