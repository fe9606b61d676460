/*
 * Connects a SequenceChartActivity's view fields to views found under a root view, attaches its
 * two click handlers, and later undoes both. The constructor looks up every view by id and casts
 * it to the field's type; ButterKnife's required lookups throw if a view is absent or of another
 * type. Two views get debounced listeners that forward to target.refresh() and
 * target.backUi(view), and those views are kept in fields so unbind() can detach the listeners.
 * unbind() clears every field it set and may run only once; a second call throws.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.selnetia.cddy.R;

import org.angmarch.views.NiceSpinner;

public class SequenceChartActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(), so a null here means the bindings were already
   * cleared.
   */
  private SequenceChartActivity target;

  /**
   * Kept only so unbind() can remove the refresh listener from this exact view.
   */
  private View view2131231075;

  private View view2131230939;

  @UiThread
  public SequenceChartActivity_ViewBinding(SequenceChartActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SequenceChartActivity_ViewBinding(final SequenceChartActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.sequence_chart_temperature_tv, "field 'tvTemp'", TextView.class);
    target.tvHum = Utils.findRequiredViewAsType(source, R.id.sequence_chart_humidity_tv, "field 'tvHum'", TextView.class);
    target.tvVis = Utils.findRequiredViewAsType(source, R.id.sequence_chart_visibility_tv, "field 'tvVis'", TextView.class);
    target.tvNowLive = Utils.findRequiredViewAsType(source, R.id.sequence_chart_now_live_tv, "field 'tvNowLive'", TextView.class);
    target.tvRain = Utils.findRequiredViewAsType(source, R.id.sequence_chart_now_rain_tv, "field 'tvRain'", TextView.class);
    target.tvWind = Utils.findRequiredViewAsType(source, R.id.sequence_chart_now_wind_tv, "field 'tvWind'", TextView.class);
    target.tvPress = Utils.findRequiredViewAsType(source, R.id.sequence_chart_pressure_tv, "field 'tvPress'", TextView.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    target.tvForecastTime = Utils.findRequiredViewAsType(source, R.id.tv_forecast_time, "field 'tvForecastTime'", TextView.class);
    target.spElement = Utils.findRequiredViewAsType(source, R.id.sp_element, "field 'spElement'", NiceSpinner.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.rgElement = Utils.findRequiredViewAsType(source, R.id.main_tab_rg, "field 'rgElement'", RadioGroup.class);
    // fl_refresh is both a field and a click target, so it is found once as a plain View, then
    // cast for the field, and the same View gets the listener.
    view = Utils.findRequiredView(source, R.id.fl_refresh, "field 'flRefresh' and method 'refresh'");
    target.flRefresh = Utils.castView(view, R.id.fl_refresh, "field 'flRefresh'", FrameLayout.class);
    view2131231075 = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so rapid taps do not call refresh() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    target.form_search_et = Utils.findRequiredViewAsType(source, R.id.form_search_et, "field 'form_search_et'", EditText.class);
    target.rgChartType = Utils.findRequiredViewAsType(source, R.id.rg_chart_type, "field 'rgChartType'", RadioGroup.class);
    target.rbBar = Utils.findRequiredViewAsType(source, R.id.rb_bar, "field 'rbBar'", RadioButton.class);
    target.rbLine = Utils.findRequiredViewAsType(source, R.id.rb_line, "field 'rbLine'", RadioButton.class);
    target.llLiveTime = Utils.findRequiredViewAsType(source, R.id.ll_live_time, "field 'llLiveTime'", LinearLayout.class);
    target.llForecastTime = Utils.findRequiredViewAsType(source, R.id.ll_forecast_time, "field 'llForecastTime'", LinearLayout.class);
    target.rb_pre = Utils.findRequiredViewAsType(source, R.id.rb_pre, "field 'rb_pre'", RadioButton.class);
    target.rb_temp = Utils.findRequiredViewAsType(source, R.id.rb_temp, "field 'rb_temp'", RadioButton.class);
    target.rb_hum = Utils.findRequiredViewAsType(source, R.id.rb_hum, "field 'rb_hum'", RadioButton.class);
    target.rb_wind = Utils.findRequiredViewAsType(source, R.id.rb_wind, "field 'rb_wind'", RadioButton.class);
    target.rb_press = Utils.findRequiredViewAsType(source, R.id.rb_press, "field 'rb_press'", RadioButton.class);
    target.rb_vis = Utils.findRequiredViewAsType(source, R.id.rb_vis, "field 'rb_vis'", RadioButton.class);
    // back_fl is bound for its click only; no field on the activity receives it.
    view = Utils.findRequiredView(source, R.id.back_fl, "method 'backUi'");
    view2131230939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike refresh(), backUi receives the clicked view.
        target.backUi(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SequenceChartActivity target = this.target;
    // Guards against a second unbind(), which would otherwise fail on the already-nulled listener
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call sees the bindings as gone.
    this.target = null;

    target.tvTitle = null;
    target.tvTemp = null;
    target.tvHum = null;
    target.tvVis = null;
    target.tvNowLive = null;
    target.tvRain = null;
    target.tvWind = null;
    target.tvPress = null;
    target.tvLiveTime = null;
    target.tvForecastTime = null;
    target.spElement = null;
    target.barChart = null;
    target.lineChart = null;
    target.rgElement = null;
    target.flRefresh = null;
    target.form_search_et = null;
    target.rgChartType = null;
    target.rbBar = null;
    target.rbLine = null;
    target.llLiveTime = null;
    target.llForecastTime = null;
    target.rb_pre = null;
    target.rb_temp = null;
    target.rb_hum = null;
    target.rb_wind = null;
    target.rb_press = null;
    target.rb_vis = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable after unbinding.
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131230939.setOnClickListener(null);
    view2131230939 = null;
  }
}
