/*
 * Binds the fragment's RecyclerView field to the view with id fragment_weather_rv and clears it on
 * unbind. The constructor fails if that view is missing or has another type. After the first
 * unbind, target is null and a second call throws IllegalStateException.
 */
package com.selnetia.cddy.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnetia.cddy.R;

public class MainWeatherFragment_ViewBinding implements Unbinder {
    private MainWeatherFragment target;

    @UiThread
    public MainWeatherFragment_ViewBinding(MainWeatherFragment target, View source) {
        this.target = target;

        target.fragment_weather_rv = Utils.findRequiredViewAsType(source, R.id.fragment_weather_rv, "field 'fragment_weather_rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainWeatherFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Set to null before the field is cleared, so a repeated unbind fails at the check above.
        this.target = null;

        target.fragment_weather_rv = null;
    }
}
