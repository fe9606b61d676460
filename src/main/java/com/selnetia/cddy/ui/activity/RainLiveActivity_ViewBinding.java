/*
 * Connects RainLiveActivity's annotated view fields and two click handlers to views looked up by
 * id in a source view tree, and undoes this on unbind. The one-argument constructor uses the
 * activity window's decor view as the source. Each required lookup fails with an error naming the
 * field or method if the view is absent or has the wrong type. The two clicked views are kept so
 * that unbind can detach their listeners.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.selnetia.cddy.R;

public class RainLiveActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings have already been
     * released.
     */
    private RainLiveActivity target;

    /**
     * Kept only so that unbind can remove the click listeners from these two views.
     */
    private View view7f0802c8;
    private View view7f080062;

    @UiThread
    public RainLiveActivity_ViewBinding(RainLiveActivity target) {
        // Delegates with the decor view, so every id must exist in the activity's whole window
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RainLiveActivity_ViewBinding(final RainLiveActivity target, View source) {
        this.target = target;

        View view;
        target.rain_live_element_type_rg = Utils.findRequiredViewAsType(source, R.id.rain_live_element_type_rg, "field 'rain_live_element_type_rg'", RadioGroup.class);
        target.rain_live_hour_rg = Utils.findRequiredViewAsType(source, R.id.rain_live_hour_rg, "field 'rain_live_hour_rg'", RadioGroup.class);
        target.rain_live_temperature_rg = Utils.findRequiredViewAsType(source, R.id.rain_live_temperature_rg, "field 'rain_live_temperature_rg'", RadioGroup.class);
        target.rain_live_humidity_rg = Utils.findRequiredViewAsType(source, R.id.rain_live_humidity_rg, "field 'rain_live_humidity_rg'", RadioGroup.class);
        target.rain_live_visibility_rg = Utils.findRequiredViewAsType(source, R.id.rain_live_visibility_rg, "field 'rain_live_visibility_rg'", RadioGroup.class);
        target.rain_live_wind_rg = Utils.findRequiredViewAsType(source, R.id.rain_live_wind_rg, "field 'rain_live_wind_rg'", RadioGroup.class);
        target.rain_live_rain_rb = Utils.findRequiredViewAsType(source, R.id.rain_live_rain_rb, "field 'rain_live_rain_rb'", RadioButton.class);
        target.rain_live_temperature_rb = Utils.findRequiredViewAsType(source, R.id.rain_live_temperature_rb, "field 'rain_live_temperature_rb'", RadioButton.class);
        target.rain_live_humidity_rb = Utils.findRequiredViewAsType(source, R.id.rain_live_humidity_rb, "field 'rain_live_humidity_rb'", RadioButton.class);
        target.rain_live_visibility_rb = Utils.findRequiredViewAsType(source, R.id.rain_live_visibility_rb, "field 'rain_live_visibility_rb'", RadioButton.class);
        target.rain_live_wind_rb = Utils.findRequiredViewAsType(source, R.id.rain_live_wind_rb, "field 'rain_live_wind_rb'", RadioButton.class);
        target.rain_live_iv = Utils.findRequiredViewAsType(source, R.id.rain_live_pv, "field 'rain_live_iv'", PhotoView.class);
        view = Utils.findRequiredView(source, R.id.refresh_fl, "method 'refreshData'");
        view7f0802c8 = view;
        // The debouncing listener drops further clicks until the main thread handles a posted
        // reset, so a fast double tap runs refreshData once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshData();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'backUi'");
        view7f080062 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backUi();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RainLiveActivity target = this.target;
        // A second unbind throws rather than failing later on the already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity holding no references to the bound views after
        // unbind.
        target.rain_live_element_type_rg = null;
        target.rain_live_hour_rg = null;
        target.rain_live_temperature_rg = null;
        target.rain_live_humidity_rg = null;
        target.rain_live_visibility_rg = null;
        target.rain_live_wind_rg = null;
        target.rain_live_rain_rb = null;
        target.rain_live_temperature_rb = null;
        target.rain_live_humidity_rb = null;
        target.rain_live_visibility_rb = null;
        target.rain_live_wind_rb = null;
        target.rain_live_iv = null;

        // Removing the listeners releases the anonymous listeners, which hold the activity through
        // the captured target.
        view7f0802c8.setOnClickListener(null);
        view7f0802c8 = null;
        view7f080062.setOnClickListener(null);
        view7f080062 = null;
    }
}
