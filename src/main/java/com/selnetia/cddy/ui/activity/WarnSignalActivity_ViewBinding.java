/*
 * Connects WarnSignalActivity's layout views to its fields and routes their clicks to its methods,
 * then undoes both in unbind. The constructor finds each id under source, casts it to the field's
 * type, and for each clickable view keeps it in one of the view7f… fields and attaches a
 * debouncing listener. unbind nulls the activity's fields, detaches those listeners and clears
 * target. A second call to unbind throws.
 */
package com.selnetia.cddy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public class WarnSignalActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private WarnSignalActivity target;

  private View view7f0803dd;

  private View view7f0803dc;

  private View view7f0803ad;

  private View view7f0800fe;

  private View view7f080165;

  private View view7f0803db;

  @UiThread
  public WarnSignalActivity_ViewBinding(WarnSignalActivity target) {
    // Searches the whole window, so the activity's layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarnSignalActivity_ViewBinding(final WarnSignalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent, so every
    // id here must exist in the layout.
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    // One lookup serves both the field and the click handler; the description string names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.warn_list_search_start_time_et, "field 'warn_list_search_start_time_et' and method 'startTime'");
    target.warn_list_search_start_time_et = Utils.castView(view, R.id.warn_list_search_start_time_et, "field 'warn_list_search_start_time_et'", EditText.class);
    view7f0803dd = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap opens the picker only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.warn_list_search_end_time_et, "field 'warn_list_search_end_time_et' and method 'endTime'");
    target.warn_list_search_end_time_et = Utils.castView(view, R.id.warn_list_search_end_time_et, "field 'warn_list_search_end_time_et'", EditText.class);
    view7f0803dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endTime(p0);
      }
    });
    target.spType = Utils.findRequiredViewAsType(source, R.id.sp_type, "field 'spType'", NiceSpinner.class);
    target.spLevel = Utils.findRequiredViewAsType(source, R.id.sp_level, "field 'spLevel'", NiceSpinner.class);
    view = Utils.findRequiredView(source, R.id.tv_warn_search, "field 'tvSearch' and method 'showSearchLayout'");
    target.tvSearch = Utils.castView(view, R.id.tv_warn_search, "field 'tvSearch'", TextView.class);
    view7f0803ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearchLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_search_layout, "field 'flSearchLayout' and method 'hideSearchLayout'");
    target.flSearchLayout = Utils.castView(view, R.id.fl_search_layout, "field 'flSearchLayout'", FrameLayout.class);
    view7f0800fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideSearchLayout();
      }
    });
    target.warn_list_department_type_rg = Utils.findRequiredViewAsType(source, R.id.warn_list_department_type_rg, "field 'warn_list_department_type_rg'", RadioGroup.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_back and warn_list_search_bt have no field in the activity; they are kept only here so
    // unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view7f080165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.warn_list_search_bt, "method 'searchWarn'");
    view7f0803db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchWarn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WarnSignalActivity target = this.target;
    // Guards against a double unbind, which would otherwise call setOnClickListener on views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer refers to the views.
    target.rvView = null;
    target.warn_list_search_start_time_et = null;
    target.warn_list_search_end_time_et = null;
    target.spType = null;
    target.spLevel = null;
    target.tvSearch = null;
    target.flSearchLayout = null;
    target.warn_list_department_type_rg = null;
    target.tvTitle = null;

    // Detaching the listeners keeps the views from holding the activity through the click
    // handlers.
    view7f0803dd.setOnClickListener(null);
    view7f0803dd = null;
    view7f0803dc.setOnClickListener(null);
    view7f0803dc = null;
    view7f0803ad.setOnClickListener(null);
    view7f0803ad = null;
    view7f0800fe.setOnClickListener(null);
    view7f0800fe = null;
    view7f080165.setOnClickListener(null);
    view7f080165 = null;
    view7f0803db.setOnClickListener(null);
    view7f0803db = null;
  }
}
