/*
 * Draws each cluster as a marker inflated from the marker_view_green layout, showing the value of
 * the first item in the cluster.
 */
package com.selnetia.cddy.amap.cluster;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.selnetia.cddy.R;
import com.selnetia.cddy.util.StringUtil;

import java.util.List;

public class TextMarkerClusterOverlay extends ElementClusterOverlay<TextElementItem> {

    public TextMarkerClusterOverlay(AMap amap, int clusterSize, Context context) {
        super(amap, clusterSize, context);
    }

    public TextMarkerClusterOverlay(AMap amap, List<TextElementItem> clusterItems, int clusterSize, Context context) {
        super(amap, clusterItems, clusterSize, context);
    }

    @Override
    protected BitmapDescriptor getBitmapDes(TextElementItem item) {

        // A new view is inflated and turned into a bitmap on every call; nothing is cached here.
        return BitmapDescriptorFactory.fromView(getMarkerView(item.getValue(), item.getType()));
    }

    private View getMarkerView(String value, String type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.marker_view_green, null);
        ImageView marker = view.findViewById(R.id.iv_marker);
        TextView tvValue = view.findViewById(R.id.tv_marker_value);
        // The text shown is the value after StringUtil.deleteZero, not the raw value.
        tvValue.setText(StringUtil.deleteZero(value));
        // 负温度值显示为红色
        if (!TextUtils.isEmpty(type) && type.contains("tem")) {
            if (value.contains("-")) {
                tvValue.setTextColor(Color.RED);
            }
        }
        return view;
    }
}
