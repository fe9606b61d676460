/*
 * Binds AddCityActivity's annotated fields to their views by id and attaches debounced click
 * listeners that call the activity's showSecond, cancelSearch, showFirst and back methods. The
 * constructor does all binding at once, and unbind undoes it by nulling the activity's fields and
 * detaching the listeners it set. unbind may run only once per binding: it clears the stored
 * target first, so a second call throws.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetia.cddy.R;

/**
 * Keeps a reference to each clicked view so unbind can detach exactly the listeners installed
 * here.
 */
public class AddCityActivity_ViewBinding implements Unbinder {
    private AddCityActivity target;
    private View tvProvinceView;
    private View tvCancelView;
    private View tvCityBackView;
    private View tvCountyBackView;
    private View ivBackView;

    @UiThread
    public AddCityActivity_ViewBinding(AddCityActivity target) {
        // Without an explicit root, views are looked up under the activity window's decor view, so
        // the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCityActivity_ViewBinding(final AddCityActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is absent, so a layout
        // missing any bound view breaks construction rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'showSecond'");
        target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
        tvProvinceView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a double tap does not trigger the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSecond();
            }
        });
        target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancelSearch'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelSearch();
            }
        });
        target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
        target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
        target.llThird = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'llThird'", LinearLayout.class);
        target.llFour = Utils.findRequiredViewAsType(source, R.id.ns_view, "field 'llFour'", NestedScrollView.class);
        target.gvCity = Utils.findRequiredViewAsType(source, R.id.gv_city, "field 'gvCity'", GridView.class);
        target.gvCounty = Utils.findRequiredViewAsType(source, R.id.gv_county, "field 'gvCounty'", GridView.class);
        view = Utils.findRequiredView(source, R.id.tv_city_back, "field 'tvCityBack' and method 'showFirst'");
        target.tvCityBack = Utils.castView(view, R.id.tv_city_back, "field 'tvCityBack'", TextView.class);
        tvCityBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showFirst();
            }
        });
        // Both tv_province and tv_county_back route to showSecond, so back from the county panel
        // reloads and shows the city grid.
        view = Utils.findRequiredView(source, R.id.tv_county_back, "field 'tvCountyBack' and method 'showSecond'");
        target.tvCountyBack = Utils.castView(view, R.id.tv_county_back, "field 'tvCountyBack'", TextView.class);
        tvCountyBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSecond();
            }
        });
        target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
        target.rvVenus = Utils.findRequiredViewAsType(source, R.id.rv_venus, "field 'rvVenus'", RecyclerView.class);
        // iv_back has no matching field; only its listener is bound, and the view is kept so
        // unbind can remove it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCityActivity target = this.target;
        // Clearing the target before nulling fields makes a repeated call fail here instead of
        // touching views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProvince = null;
        target.rvView = null;
        target.etSearch = null;
        target.tvCancel = null;
        target.llFirst = null;
        target.llSecond = null;
        target.llThird = null;
        target.llFour = null;
        target.gvCity = null;
        target.gvCounty = null;
        target.tvCityBack = null;
        target.tvCountyBack = null;
        target.rvSearch = null;
        target.rvVenus = null;

        // Setting each listener to null drops the anonymous listeners, which hold references to
        // the activity.
        tvProvinceView.setOnClickListener(null);
        tvProvinceView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvCityBackView.setOnClickListener(null);
        tvCityBackView = null;
        tvCountyBackView.setOnClickListener(null);
        tvCountyBackView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
