/*
 * Binds FormStatisticsActivity's views through ButterKnife's Unbinder. It looks up a header
 * layout, a RecyclerView, a date TextView, a search EditText, and city and county spinners. It
 * also binds six radio buttons whose checked changes all go to changeElement, plus two click areas
 * that call backUi and refreshData. Each view that receives a listener is kept in a field so
 * unbind can detach exactly that listener after nulling the activity's fields. unbind may run only
 * once.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetia.cddy.R;

import org.angmarch.views.NiceSpinner;

public class FormStatisticsActivity_ViewBinding implements Unbinder {
  private FormStatisticsActivity target;

  /**
   * view7f080114 through view7f080117 hold the six radio buttons, and view7f080061 and
   * view7f0802c8 hold the two click areas. Each field exists only so unbind can clear the listener
   * set on that view.
   */
  private View view7f080114;

  private View view7f080116;

  private View view7f080118;

  private View view7f080113;

  private View view7f080112;

  private View view7f080117;

  private View view7f080061;

  private View view7f0802c8;

  @UiThread
  public FormStatisticsActivity_ViewBinding(FormStatisticsActivity target) {
    // With no explicit root, all lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormStatisticsActivity_ViewBinding(final FormStatisticsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout or the view has another
    // type, so binding fails as soon as the layout lacks any of these views.
    target.form_header_ll =
        Utils.findRequiredViewAsType(source, R.id.form_header_ll, "field 'form_header_ll'", LinearLayout.class);
    target.mRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.form_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.form_datatime_tv =
        Utils.findRequiredViewAsType(source, R.id.form_datatime_tv, "field 'form_datatime_tv'", TextView.class);
    target.form_search_et =
        Utils.findRequiredViewAsType(source, R.id.form_search_et, "field 'form_search_et'", EditText.class);
    target.spCity =
        Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'spCity'", NiceSpinner.class);
    target.spCounty =
        Utils.findRequiredViewAsType(source, R.id.sp_county, "field 'spCounty'", NiceSpinner.class);
    // One lookup serves two purposes. The view is cast into the activity's RadioButton field, and
    // the same instance receives the checked-change listener.
    view = Utils.findRequiredView(source, R.id.form_tab_rain_rb, "field 'form_tab_rain_rb' and method 'changeElement'");
    target.form_tab_rain_rb =
        Utils.castView(view, R.id.form_tab_rain_rb, "field 'form_tab_rain_rb'", RadioButton.class);
    view7f080114 =
        view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton p0, boolean p1) {
            // castParam converts the CompoundButton to a RadioButton for changeElement's first
            // parameter and throws, naming both methods, if the cast fails. The listener fires on
            // both checking and unchecking, so changeElement also receives false events and has to
            // look at the flag.
            target.changeElement(Utils.<RadioButton>castParam(p0, "onCheckedChanged", 0, "changeElement", 0, RadioButton.class), p1);
          }
        });
    // The temperature button repeats the rain button's pattern, so all six buttons share one
    // handler and changeElement must tell them apart by the button it receives.
    view = Utils.findRequiredView(source, R.id.form_tab_temp_rb, "field 'form_tab_temp_rb' and method 'changeElement'");
    target.form_tab_temp_rb =
        Utils.castView(view, R.id.form_tab_temp_rb, "field 'form_tab_temp_rb'", RadioButton.class);
    view7f080116 =
        view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton p0, boolean p1) {
            target.changeElement(Utils.<RadioButton>castParam(p0, "onCheckedChanged", 0, "changeElement", 0, RadioButton.class), p1);
          }
        });
    // The wind button is wired the same way.
    view = Utils.findRequiredView(source, R.id.form_tab_wind_rb, "field 'form_tab_wind_rb' and method 'changeElement'");
    target.form_tab_wind_rb =
        Utils.castView(view, R.id.form_tab_wind_rb, "field 'form_tab_wind_rb'", RadioButton.class);
    view7f080118 =
        view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton p0, boolean p1) {
            target.changeElement(Utils.<RadioButton>castParam(p0, "onCheckedChanged", 0, "changeElement", 0, RadioButton.class), p1);
          }
        });
    // The pressure button is wired the same way.
    view = Utils.findRequiredView(source, R.id.form_tab_pressure_rb, "field 'form_tab_pressure_rb' and method 'changeElement'");
    target.form_tab_pressure_rb =
        Utils.castView(view, R.id.form_tab_pressure_rb, "field 'form_tab_pressure_rb'", RadioButton.class);
    view7f080113 =
        view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton p0, boolean p1) {
            target.changeElement(Utils.<RadioButton>castParam(p0, "onCheckedChanged", 0, "changeElement", 0, RadioButton.class), p1);
          }
        });
    // The humidity button is wired the same way.
    view = Utils.findRequiredView(source, R.id.form_tab_humidity_rb, "field 'form_tab_humidity_rb' and method 'changeElement'");
    target.form_tab_humidity_rb =
        Utils.castView(view, R.id.form_tab_humidity_rb, "field 'form_tab_humidity_rb'", RadioButton.class);
    view7f080112 =
        view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton p0, boolean p1) {
            target.changeElement(Utils.<RadioButton>castParam(p0, "onCheckedChanged", 0, "changeElement", 0, RadioButton.class), p1);
          }
        });
    // The visibility button is the last of the six routed to changeElement.
    view = Utils.findRequiredView(source, R.id.form_tab_vis_rb, "field 'form_tab_vis_rb' and method 'changeElement'");
    target.form_tab_vis_rb =
        Utils.castView(view, R.id.form_tab_vis_rb, "field 'form_tab_vis_rb'", RadioButton.class);
    view7f080117 =
        view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton p0, boolean p1) {
            target.changeElement(Utils.<RadioButton>castParam(p0, "onCheckedChanged", 0, "changeElement", 0, RadioButton.class), p1);
          }
        });
    // back_fl has no activity field; it only gets a listener, and backUi receives the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.back_fl, "method 'backUi'");
    view7f080061 =
        view;
    // The debouncing listener drops rapid repeat taps, so backUi runs once per burst.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.backUi(p0);
          }
        });
    // Like back_fl, refresh_fl is bound only for its click, which passes the view to refreshData.
    view = Utils.findRequiredView(source, R.id.refresh_fl, "method 'refreshData'");
    view7f0802c8 =
        view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.refreshData(p0);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    FormStatisticsActivity target = this.target;
    // A second call throws, because target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared first, then every stored view has its listener
    // removed, so later events on a retained view cannot reach the released activity.
    target.form_header_ll = null;
    target.mRecyclerView = null;
    target.form_datatime_tv = null;
    target.form_search_et = null;
    target.spCity = null;
    target.spCounty = null;
    target.form_tab_rain_rb = null;
    target.form_tab_temp_rb = null;
    target.form_tab_wind_rb = null;
    target.form_tab_pressure_rb = null;
    target.form_tab_humidity_rb = null;
    target.form_tab_vis_rb = null;

    ((CompoundButton) view7f080114).setOnCheckedChangeListener(null);
    view7f080114 = null;
    ((CompoundButton) view7f080116).setOnCheckedChangeListener(null);
    view7f080116 = null;
    ((CompoundButton) view7f080118).setOnCheckedChangeListener(null);
    view7f080118 = null;
    ((CompoundButton) view7f080113).setOnCheckedChangeListener(null);
    view7f080113 = null;
    ((CompoundButton) view7f080112).setOnCheckedChangeListener(null);
    view7f080112 = null;
    ((CompoundButton) view7f080117).setOnCheckedChangeListener(null);
    view7f080117 = null;
    // Click listeners are removed the same way as the checked listeners above, and the references
    // are dropped after them.
    view7f080061.setOnClickListener(null);
    view7f080061 = null;
    view7f0802c8.setOnClickListener(null);
    view7f0802c8 = null;
  }
}
