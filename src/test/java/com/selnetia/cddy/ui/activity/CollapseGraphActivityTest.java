/*
 * Logs in, opens the station chart from menu group 1, and makes region, station, day and hour
 * picks. After each pick it waits for the photo view's bitmap to change, then checks the final
 * image URL built from the date field and the picked hour. A second test picks a day a year ahead,
 * where no chart exists, and waits for the no-image toast.
 */
package com.selnetia.cddy.ui.activity;

import static com.selnetia.cddy.ui.activity.ForecastAnalysisActivityTest.pickNextYear;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.widget.EditText;

import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CollapseGraphActivityTest extends AppTest {

    @Test
    public void regionStationDayAndHourPickTheStationImage() throws Exception {
        CollapseGraphActivity screen = openMenu(login(startApp()), 1, "站点图", CollapseGraphActivity.class);
        assertEquals("站点图", text(screen, R.id.tv_title));
        for (String pick : new String[]{"南京", "武汉", "前一天", "20时"}) {
            Bitmap before = shown(screen.findViewById(R.id.photo_view));
            tap(screen.getWindow().getDecorView(), pick);
            // each pick's image lands before the next pick, so an earlier one can't land last
            await(() -> shown(screen.findViewById(R.id.photo_view)) != before);
        }
        // The slashes are dropped so the date digits line up with the URL's time part.
        String day = ((EditText) screen.findViewById(R.id.et_time)).getText().toString().replace("/", "");
        awaitImage(screen.findViewById(R.id.photo_view), "http://127.0.0.1:65000/api/live/images/blownuppic/"
                + day + "200000/57494_" + day + "200000_product.png");
    }

    @Test
    public void chartNotYetMadeShowsToast() {
        CollapseGraphActivity screen = openMenu(login(startApp()), 1, "站点图", CollapseGraphActivity.class);
        pickNextYear(screen);
        await(() -> "暂无图片数据".equals(ShadowToast.getTextOfLatestToast()));
    }
}
