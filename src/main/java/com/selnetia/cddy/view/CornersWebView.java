package com.selnetia.cddy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.webkit.WebView;

/**
 * WebView with rounded corners: every draw is clipped to a rounded rectangle the size of the
 * view.
 */
public class CornersWebView extends WebView {

    //  圆角半径 10dp
    private float radius;
    private final Path path = new Path();
    private final RectF rectF = new RectF();

    public CornersWebView(Context context) {
        super(context);
        init();
    }

    public CornersWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CornersWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics());
    }

    @Override
    public void draw(Canvas canvas) {
        // The canvas is in content coordinates, so the visible area starts at the scroll position.
        rectF.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        path.reset();
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();
    }
}
