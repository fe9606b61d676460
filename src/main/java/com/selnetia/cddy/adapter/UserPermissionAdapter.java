/*
 * Renders each permission group as a titled card that holds a grid of its child menu entries, and
 * sends a tap on a child to a screen chosen by that child's guid. On each bind, convert picks the
 * Chinese or English group name for the title. It then attaches a freshly built grid adapter over
 * the group's child list and installs a click listener that reads back into that same list. The
 * listener compares the tapped child's guid against a fixed set of values, sets the matching
 * activity class on an Intent, copies the child's guid and both names into extras, and starts it
 * from the adapter's context.
 */
package com.selnetia.cddy.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selnetia.cddy.R;
import com.selnetia.cddy.model.bean.MenuChildsBean;
import com.selnetia.cddy.model.bean.PermissionsBean;
import com.selnetia.cddy.ui.activity.CollapseGraphActivity;
import com.selnetia.cddy.ui.activity.ComprehensiveActivity;
import com.selnetia.cddy.ui.activity.DataSearchActivity;
import com.selnetia.cddy.ui.activity.EnvironmentActivity;
import com.selnetia.cddy.ui.activity.ForecastAnalysisActivity;
import com.selnetia.cddy.ui.activity.ForecastImportantActivity;
import com.selnetia.cddy.ui.activity.ForecastProductNewActivity;
import com.selnetia.cddy.ui.activity.GuidanceForecastActivity;
import com.selnetia.cddy.ui.activity.NumberForecastActivity;
import com.selnetia.cddy.ui.activity.ThunderActivity;
import com.selnetia.cddy.ui.activity.WarnSignalActivity;
import com.selnetia.cddy.ui.activity.WeatherImageActivity;
import com.selnetia.cddy.util.Utils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Item type is PermissionsBean; the row layout passed in must contain a TextView with id
 * tv_parent_title and a GridView with id gv_view, because convert casts both lookups without
 * checking them.
 */
public class UserPermissionAdapter extends BaseQuickAdapter<PermissionsBean, BaseViewHolder> {

    public UserPermissionAdapter(int layoutResId, @Nullable List<PermissionsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, PermissionsBean bean) {
        // Both names are read up front, but only one is shown, depending on the language check
        // below.
        String permissionsName = bean.getPermissionsName();
        String englishName = bean.getEnglishName();
        List<MenuChildsBean> menuChilds = bean.getMenuChilds();
        TextView mTvTitle = (TextView) baseViewHolder.findView(R.id.tv_parent_title);
        // Utils.isZhCNLanguage decides between permissionsName and englishName for the group title
        // only; the click handler below does not apply this choice and passes both child names to
        // the target screen.
        boolean isCN = Utils.isZhCNLanguage();
        if (isCN) {
            mTvTitle.setText(permissionsName);
        } else {
            mTvTitle.setText(englishName);
        }
        // A new grid adapter and a new listener are set on every bind, so a recycled row drops the
        // previous group's children and handler and takes on this bean's list.
        GridView mGvView = (GridView) baseViewHolder.findView(R.id.gv_view);
        mGvView.setAdapter(new GridUserPermissionAdapter(getContext(),menuChilds));
        mGvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The grid position is used directly as an index into menuChilds, the list handed
                // to the grid adapter above.
                MenuChildsBean menuChildsBean = menuChilds.get(position);
                String guid = menuChildsBean.getGuid();
                // These locals shadow the outer locals of the same name, so the extras carry the
                // tapped child's names, not the group's.
                String permissionsName = menuChildsBean.getPermissionsName();
                String englishName = menuChildsBean.getEnglishName();
                // The Intent is created before the guid check; when the guid matches none of the
                // values below, it is never started and the tap does nothing.
                Intent intent = new Intent();
                // Matching is exact string equality on guid, tested top to bottom, and the first
                // match picks the target activity; equals is called on guid itself, so the child's
                // guid has to be non-null here.
                if (guid.equals("202101051104301") ) {
                    intent.setClass(getContext(), ComprehensiveActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                }else if (guid.equals("202101051105171") ) {
                    intent.setClass(getContext(), ThunderActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                }else if (guid.equals("202101051105351") ) {
                    intent.setClass(getContext(), WeatherImageActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                }else if (guid.equals("202101051106321") ) {
                    intent.setClass(getContext(), DataSearchActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                }else if (guid.equals("202101051108411") ) {
                    intent.setClass(getContext(), EnvironmentActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                }else if (guid.equals("202101051111171") ) {
                    intent.setClass(getContext(), ForecastAnalysisActivity.class);
                    intent.putExtra("guid", guid);
                    // Only this branch and the ForecastImportantActivity branch put a "title"
                    // extra, each with its own fixed text; every other target receives just guid
                    // and the two names.
                    intent.putExtra("title", "天气综述");
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                }else if (guid.equals("202101051112041") ) {
                    intent.setClass(getContext(), ForecastImportantActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("title", "重要天气");
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                }else if (guid.equals("202101051113141") ) {
                    intent.setClass(getContext(), GuidanceForecastActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                }else if (guid.equals("202101051114031") ) {
                    intent.setClass(getContext(), NumberForecastActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                }else if (guid.equals("202101051115031") ) {
                    intent.setClass(getContext(), ForecastProductNewActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                }else if (guid.equals("202101051115591") ) {
                    intent.setClass(getContext(), CollapseGraphActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                }else if (guid.equals("202101051116221") ) {
                    intent.setClass(getContext(), WarnSignalActivity.class);
                    intent.putExtra("guid", guid);
                    intent.putExtra("permissionsName", permissionsName);
                    intent.putExtra("englishName", englishName);
                    getContext().startActivity(intent);
                }
            }
        });
    }

}
