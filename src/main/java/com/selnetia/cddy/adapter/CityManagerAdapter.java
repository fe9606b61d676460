/*
 * Fills rows of a city management list from CityManage records with a temperature, a weather icon,
 * a marker for the located city, a main name line and an address line. The icon comes from
 * WeatherUtils mapping an integer weather code. The two text lines depend on which of the venue
 * name and the address are present.
 */
package com.selnetia.cddy.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetia.cddy.R;
import com.selnetia.cddy.dao.CityManage;
import com.selnetia.cddy.util.WeatherUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CityManagerAdapter extends BaseQuickAdapter<CityManage, BaseViewHolder> {
    public CityManagerAdapter(int layoutResId, @Nullable List<CityManage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, CityManage item) {
        TextView tv_temp;
        TextView tv_city;
        TextView tv_address;
        ImageView iv_weather;
        LinearLayout ll_root;
        ImageView iv_position;
        ll_root = helper.findView(R.id.ll_root);
        tv_temp = helper.findView(R.id.tv_temp);
        iv_weather = helper.findView(R.id.iv_weather);
        iv_position = helper.findView(R.id.iv_position);

        tv_city = helper.findView(R.id.tv_city);
        tv_address = helper.findView(R.id.tv_address);

        // Visibility is set in both branches because rows are recycled and would otherwise keep
        // the marker from a previous item.
        if (item.isLocation()) {
            iv_position.setVisibility(View.VISIBLE);
        } else {
            iv_position.setVisibility(View.GONE);
        }

        String temp = item.getTemp();
        String code = item.getWeatherCode();
        String province = item.getCityName();
        String address = item.getAddress();
        item.getLocationCity();
        String district = item.getCountyName();
        String venuesName = item.getVenuesName();

        // An empty code is replaced by "-10" so that Integer.parseInt below gets a number instead
        // of throwing on an empty string.
        if (TextUtils.isEmpty(code)) {
            code = "-10";
        }

        tv_temp.setText(temp);
        iv_weather.setImageResource(WeatherUtils.cvtWeatherCode2Icon(Integer.parseInt(code), true));

        // A venue name takes priority as the main line. Otherwise the district is the main line,
        // and the address line is province plus district when there is no address, or district
        // plus address when there is one.
        if (!TextUtils.isEmpty(venuesName)) {
            tv_city.setText(venuesName);
            tv_address.setText(province + " " + district);
        } else if (TextUtils.isEmpty(address)) {
            // A null province is replaced by "" because string concatenation would otherwise print
            // "null" in front of the district.
            if (TextUtils.isEmpty(province)) {
                province = "";
            }
            tv_city.setText(district);
            tv_address.setText(province + " " + district);
        } else {
            tv_city.setText(district);
            tv_address.setText(district + " " + address);
        }

    }
}
