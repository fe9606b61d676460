// Stand-in for nice-spinner's DisplayUtil (org.angmarch.views), not served by any registry:
// dp to pixel conversion.
package org.angmarch.views;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
