// Stand-in for Android-PickerView's OnTimeSelectListener (com.bigkoo.pickerview), not served by
// any registry: receives the picked time and the view the picker was shown for.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
