/*
 * Binds the data search screen's widgets to fields of DataSearchActivity and forwards three clicks
 * to it. The constructor finds each view by id under a root view, casts it and assigns it to the
 * activity. For the start time field, end time field and back area it attaches debouncing
 * listeners and keeps each view. unbind() nulls the activity's fields and detaches those
 * listeners, and can succeed only once.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnetia.cddy.R;

import org.angmarch.views.NiceSpinner;

public class DataSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a later unbind() call then throws.
   */
  private DataSearchActivity target;

  /**
   * Stored only so unbind() can remove the listener, which captures the activity.
   */
  private View etStartTimeView;

  private View etEndTimeView;

  private View backFlView;

  /**
   * Searches the whole window via the decor view, so the activity's layout must be set before this
   * runs.
   */
  @UiThread
  public DataSearchActivity_ViewBinding(DataSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataSearchActivity_ViewBinding(final DataSearchActivity target, View source) {
    this.target = target;

    View view;
    target.form_header_ll = Utils.findRequiredViewAsType(source, R.id.form_header_ll, "field 'form_header_ll'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.form_rv, "field 'mRecyclerView'", RecyclerView.class);
    // The spinners are bound as fields only; selection handling is not attached here.
    target.spCity = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'spCity'", NiceSpinner.class);
    target.spCounty = Utils.findRequiredViewAsType(source, R.id.sp_county, "field 'spCounty'", NiceSpinner.class);
    target.sp_station = Utils.findRequiredViewAsType(source, R.id.sp_station, "field 'sp_station'", NiceSpinner.class);
    target.spTimeType = Utils.findRequiredViewAsType(source, R.id.sp_time_type, "field 'spTimeType'", NiceSpinner.class);
    target.spSortType = Utils.findRequiredViewAsType(source, R.id.sp_sort_type, "field 'spSortType'", NiceSpinner.class);
    target.spSortElement = Utils.findRequiredViewAsType(source, R.id.sp_sort_element, "field 'spSortElement'", NiceSpinner.class);
    // Found untyped, then cast to EditText. A missing id or wrong type throws
    // IllegalStateException naming the field and method.
    view = Utils.findRequiredView(source, R.id.et_start_time, "field 'etStartTime' and method 'startTime'");
    target.etStartTime = Utils.castView(view, R.id.et_start_time, "field 'etStartTime'", EditText.class);
    etStartTimeView = view;
    // The debouncing listener makes a rapid double tap call startTime() once. It passes the
    // EditText as the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startTime(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_end_time, "field 'etEndTime' and method 'endTime'");
    target.etEndTime = Utils.castView(view, R.id.et_end_time, "field 'etEndTime'", EditText.class);
    etEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.endTime(clickedView);
      }
    });
    target.rgElementType = Utils.findRequiredViewAsType(source, R.id.rg_element_type, "field 'rgElementType'", RadioGroup.class);
    target.rgDayElementType = Utils.findRequiredViewAsType(source, R.id.rg_day_element_type, "field 'rgDayElementType'", RadioGroup.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // back_fl has no activity field; it is bound only so its click reaches backUi().
    view = Utils.findRequiredView(source, R.id.back_fl, "method 'backUi'");
    backFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backUi(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DataSearchActivity target = this.target;
    // The target field is nulled before the clearing below, so a second call throws here rather
    // than failing on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.form_header_ll = null;
    target.mRecyclerView = null;
    target.spCity = null;
    target.spCounty = null;
    target.sp_station = null;
    target.spTimeType = null;
    target.spSortType = null;
    target.spSortElement = null;
    target.etStartTime = null;
    target.etEndTime = null;
    target.rgElementType = null;
    target.rgDayElementType = null;
    target.tvTip = null;
    target.tvTitle = null;

    // Removes each listener and its captured activity reference, then drops the stored view.
    etStartTimeView.setOnClickListener(null);
    etStartTimeView = null;
    etEndTimeView.setOnClickListener(null);
    etEndTimeView = null;
    backFlView.setOnClickListener(null);
    backFlView = null;
  }
}
