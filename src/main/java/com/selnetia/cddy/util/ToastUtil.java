/*
 * Shows short, centred toasts through one shared Toast: the first call creates it from the
 * application context, and later calls replace its text and show it again.
 */
package com.selnetia.cddy.util;

import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.selnetia.cddy.MyApplication;

public class ToastUtil {

    private static Toast toast;

    public static void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getContext(), msg,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(msg);
        }
        toast.show();

    }

    public static void showToast(@StringRes int resId, Object... objs) {
        // The resource string is a format pattern that objs fill in.
        String msg = String.format(MyApplication.getContext().getResources().getString(resId), objs);
        showToast(msg);
    }
}
