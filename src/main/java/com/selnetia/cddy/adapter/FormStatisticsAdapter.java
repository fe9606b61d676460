/*
 * Renders each JSONArray as one table row. The row starts with a blue cell holding the row's
 * 1-based index, followed by one generated TextView for each array element from index 1 onward.
 * Each element is sorted into one of five kinds (missing, timestamp, Chinese text, number or other
 * text) and shown in a format that suits it. Each bind removes the old cells before adding new
 * ones.
 */
package com.selnetia.cddy.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetia.cddy.R;
import com.selnetia.cddy.util.DateUtil;
import com.selnetia.cddy.util.Utils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FormStatisticsAdapter extends BaseQuickAdapter<JSONArray, BaseViewHolder> {

    private MaterialDialog mStationListDialog;
    private StationInfoListAdapter mStationInfoListAdapter;
    private static final String TAG = "FormStatisticsAdapter";

    public FormStatisticsAdapter(int layoutResId, @Nullable List<JSONArray> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, final JSONArray item) {

        TextView textView = helper.findView(R.id.item_form_index_tv);

        final LinearLayout ll = helper.findView(R.id.item_form_statistics_ll);

        // getItemPosition looks the item up in the adapter's data and adds one, so the first row
        // shows 1.
        int position = getItemPosition(item) + 1;
        textView.setText(position + "");

        textView.setBackgroundColor(getContext().getResources().getColor(R.color.chart_blue));

        // Clearing first stops a recycled row from gaining a second set of cells on every bind.
        ll.removeAllViews();
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
        // Element 0 is never shown as a cell; the numbered cell takes its place at the start of
        // the row.
        for (int i = 1; i < item.size(); i++) {

            TextView tv = new TextView(getContext());
            lParams.setMargins(0,0,0,0);
            tv.setTextSize(11);

            tv.setMaxLines(1);
            tv.setMaxWidth(12);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(getContext().getResources().getColor(R.color.text_gary));
            String value = item.getString(i);
            if (TextUtils.isEmpty(value)) {
                value = "-";
                tv.setText(value);
            } else if (value.contains(":")) {
                value = DateUtil.reformat(value,"yyyy-MM-dd HH:mm:ss","yyyy/MM/dd HH");
                tv.setText(value);
            }   else if (Utils.is_chinese(value)) {
                tv.setText(value);
            }  else    if (Utils.is_number(value)) {
                try{
                    double data = Double.parseDouble(value);
                    //过滤空值
                    if (data > 99999) {
                       tv.setText("-");
                    } else {

                        value = Utils.deleteZero(Utils.formatValue(data, 1));
                        tv.setText(value);
                    }
                }catch (Exception e){
                    tv.setText(value);
                }

            } else {
                tv.setText(value);
            }
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(lParams);
            ll.addView(tv);

        }
    }


}
