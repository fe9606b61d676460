/*
 * Supplies the cells of a grid of permitted menu entries built from MenuChildsBean items. Each
 * cell inflates item_main_menu_content and is reused later through a holder stored in its tag. The
 * label is the Chinese permission name when Utils.isZhCNLanguage() is true, and the English name
 * otherwise. Glide loads the icon, either from a bundled image when the item has no image path or
 * from a server base joined with that path.
 */
package com.selnetia.cddy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.selnetia.cddy.R;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.model.bean.MenuChildsBean;
import com.selnetia.cddy.util.Utils;

import java.util.List;

/**
 * 用户权限gv显示适配器.
 */
public class GridUserPermissionAdapter extends ArrayAdapter<MenuChildsBean> {

    private static final String TAG = "GridUserPermission";
    private final Context mContext;

    public GridUserPermissionAdapter(Context context, List<MenuChildsBean> data) {
        // The resource id given to ArrayAdapter is 0 because getView inflates its own layout and
        // never uses the default one.
        super(context, 0, data);
        mContext = context;
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final MenuChildsBean item = getItem(position);

        final ViewHolder holder;
        // A new view is inflated only when there is none to reuse. The holder stored as its tag
        // saves repeated findViewById lookups on later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_main_menu_content, parent, false);
            holder = new ViewHolder();
            holder.item_main_menu_content_iv = convertView.findViewById(R.id.item_main_menu_content_iv);
            holder.item_main_menu_content_tv = convertView.findViewById(R.id.item_main_menu_content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String englishName = item.getEnglishName();
        String permissionsName = item.getPermissionsName();
        String imgUrl = item.getImgUrl();
        if (Utils.isZhCNLanguage()) {
            holder.item_main_menu_content_tv.setText(permissionsName);
        } else {
            holder.item_main_menu_content_tv.setText(englishName);
        }

        if(imgUrl == null || imgUrl.isEmpty()) {
            // An empty or null path decodes the bundled bitmap on each bind before Glide shows it,
            // so every such cell shows the same default icon.
            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_weather_overview);
            Glide.with(getContext()).load(bitmap).into(holder.item_main_menu_content_iv);
        } else {
            // The path is appended directly to the base returned by WebConstants.url, with no
            // separator added.
            String url = WebConstants.url("http://203.0.113.10:65001") + imgUrl;
            Glide.with(getContext()).load(url).into(holder.item_main_menu_content_iv);
        }

        return convertView;
    }

    private final class ViewHolder {
        TextView item_main_menu_content_tv;
        ImageView item_main_menu_content_iv;
    }
}
