/*
 * Shows a centered dialog with a text label and an image that spins around its own center. The
 * constructor inflates the layout, builds a linear rotation of one turn per 1.5 seconds repeated
 * forever, and centers the window. Each showLoading call sets the text, restarts the rotation and
 * shows the dialog.
 */
package com.selnetia.cddy.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetia.cddy.R;

/**
 * 加载等待框
 */
public class LoadingView extends Dialog {

    private final ImageView progressImageView;
    private final TextView textView;
    private final Animation animation;

    public LoadingView(Context context) {
        super(context, R.style.Loading);
        setContentView(R.layout.dialog_toast_view);
        progressImageView = findViewById(R.id.iv_image);
        textView = findViewById(R.id.tv_loading);
        // Both pivots are 0.5 relative to the view itself, so the image turns about its center.
        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1500L);
        LinearInterpolator lir = new LinearInterpolator();
        animation.setInterpolator(lir);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        progressImageView.startAnimation(animation);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }

    public void showLoading(String loadingText) {
        // Null or empty text does nothing at all, and the dialog is not shown.
        if (!TextUtils.isEmpty(loadingText)) {
            textView.setText(loadingText);
            // Restarting before show makes the spin begin from 0 degrees on every display.
            progressImageView.startAnimation(animation);
            show();
        }
    }

    public void showLoading() {
        // Without custom text, the string resource R.string.loading is shown.
        textView.setText(R.string.loading);
        progressImageView.startAnimation(animation);
        show();
    }
}
