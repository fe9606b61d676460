package com.selnetia.cddy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selnetia.cddy.R;
import com.selnetia.cddy.model.bean.CityLatlngBean;

import java.util.List;

/**
 * Grid adapter for the city and county grids of AddCityActivity; each cell shows the bean's
 * cityName, which holds the county name in the county grid.
 */
public class AddCityAdapter extends ArrayAdapter<CityLatlngBean> {
    private Context context;

    /**
     * Resource 0 is passed because getView inflates gv_add_city_item itself. The list is kept, not
     * copied, so the activity refills it and calls notifyDataSetChanged.
     */
    public AddCityAdapter(Context context, List<CityLatlngBean> data) {
        super(context, 0, data);
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityLatlngBean item = getItem(position);

        ViewHolder viewHolder;
        // Inflated only for a new cell; a recycled cell carries its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gv_add_city_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvCityName = convertView.findViewById(R.id.tv_city_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvCityName.setText(item.getCityName());
        return convertView;
    }

    static class ViewHolder {
        TextView tvCityName;
    }
}
