// Stand-in for LitePal's LitePalApplication (org.litepal), not served by any registry: an
// Application that keeps its context for the database (see LitePal).
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
