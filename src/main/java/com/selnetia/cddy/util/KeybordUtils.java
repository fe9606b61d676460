package com.selnetia.cddy.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeybordUtils {

    //打开键盘
    public static void openKeybord(EditText editText, Context context) {
        InputMethodManager mMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // showSoftInput works on this view; the toggle, which acts on the input method's current
        // state, is only used when the show request was not accepted.
        if (!mMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED)) {
            mMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }


    //关闭键盘
    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 判断键盘是否显示
     * @param activity
     * @return true 显示 false 没有显示
     */
    public static boolean isSoftInputShow(Activity activity) {
        boolean isActive = false;
        // 虚拟键盘是否显示，true为显示， false为隐藏
        View decorView = activity.getWindow().peekDecorView();
        // peekDecorView does not create the decor, so this returns false before content is set. A
        // focused view in the window is also required.
        if (decorView != null) {
            InputMethodManager imm  = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            isActive = imm.isActive() && (activity.getWindow().getCurrentFocus() != null);
        }
        return isActive;
    }

}
