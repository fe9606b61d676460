/*
 * Connects EnvironmentActivity's bound fields and click methods to the views of its layout. The
 * constructor looks up each view by id under the given root, which defaults to the window's decor
 * view, and fails if a view is missing or of the wrong type. It also attaches debounced click
 * listeners that call showLocation and back. unbind reverses this: it nulls every field, removes
 * both listeners and clears its target, so a second call throws IllegalStateException.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.selnetia.cddy.R;

public class EnvironmentActivity_ViewBinding implements Unbinder {
    private EnvironmentActivity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View positionView;
    private View backView;

    @UiThread
    public EnvironmentActivity_ViewBinding(EnvironmentActivity target) {
        // The decor view is the root, so lookups cover the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnvironmentActivity_ViewBinding(final EnvironmentActivity target, View view) {
        this.target = target;

        // The quoted description names the field in the exception thrown when the view is missing
        // or has the wrong type.
        target.mapView = Utils.findRequiredViewAsType(view, R.id.map_view, "field 'mapView'", MapView.class);

        target.tvAqiVeryGood = Utils.findRequiredViewAsType(view, R.id.tv_aqi_verygood, "field 'tvAqiVeryGood'", TextView.class);
        target.tvAqiGood = Utils.findRequiredViewAsType(view, R.id.tv_aqi_good, "field 'tvAqiGood'", TextView.class);
        target.tvAqiLittleBad = Utils.findRequiredViewAsType(view, R.id.tv_aqi_littlebad, "field 'tvAqiLittleBad'", TextView.class);
        target.tvAqiMiddleBad = Utils.findRequiredViewAsType(view, R.id.tv_aqi_middlebad, "field 'tvAqiMiddleBad'", TextView.class);
        target.tvAqiBad = Utils.findRequiredViewAsType(view, R.id.tv_aqi_bad, "field 'tvAqiBad'", TextView.class);
        target.tvAqiVeryBad = Utils.findRequiredViewAsType(view, R.id.tv_aqi_verybad, "field 'tvAqiVeryBad'", TextView.class);

        target.flStationInfo = Utils.findRequiredViewAsType(view, R.id.fl_station_info, "field 'flStationInfo'", FrameLayout.class);
        target.tvStationName = Utils.findRequiredViewAsType(view, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
        target.tvAqiColor = Utils.findRequiredViewAsType(view, R.id.tv_aqi_color, "field 'tvAqiColor'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);

        // iv_position is both a bound field and a click target, so it is found once, cast for the
        // field and then given the listener.
        View ivPosition = Utils.findRequiredView(view, R.id.iv_position, "field 'ivPosition' and method 'showLocation'");
        target.ivPosition = Utils.castView(ivPosition, R.id.iv_position, "field 'ivPosition'", ImageView.class);
        this.positionView = ivPosition;
        // Debouncing drops clicks that arrive while one is pending, so a fast double tap runs
        // showLocation once.
        ivPosition.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showLocation();
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);


        // iv_back has no field; only its listener is bound, calling back().
        View view2 = Utils.findRequiredView(view, R.id.iv_back, "method 'back'");
        this.backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        EnvironmentActivity target = this.target;
        // target is set to null just below, so this check makes a repeated unbind fail at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;

        target.tvAqiVeryGood = null;
        target.tvAqiGood = null;
        target.tvAqiLittleBad = null;
        target.tvAqiMiddleBad = null;
        target.tvAqiBad = null;
        target.tvAqiVeryBad = null;

        target.flStationInfo = null;
        target.tvStationName = null;
        target.tvAqiColor = null;
        target.tvTime = null;

        target.ivPosition = null;

        target.tvTitle = null;

        // Removing the listeners stops a late click from calling into an activity whose fields are
        // now null.
        this.positionView.setOnClickListener(null);
        this.positionView = null;


        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
