/*
 * Tests the EC fine-grid view of the numerical-forecast menu, reached after login. Each pick is
 * tapped by its label and then awaited until the loading dialog closes. The image URL shown is
 * compared with one built from the date field, the picks and the run hour. Picking the next year,
 * which has no run, must clear the image, and switching levels must offer that level's own
 * heights.
 */
package com.selnetia.cddy.ui.activity;

import static com.selnetia.cddy.ui.activity.ForecastAnalysisActivityTest.pickNextYear;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import com.github.chrisbanes.photoview.PhotoView;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;

import org.junit.Test;

public class NumberForecastActivityTest extends AppTest {

    @Test
    public void picksChooseTheModelImage() throws Exception {
        NumberForecastDetailActivity detail = openDetail();
        assertEquals("EC细网格", text(detail, R.id.tv_title));
        for (String pick : new String[]{"高空", "温度", "700", "006", "20时"}) {
            choose(detail, pick);
        }
        // Upper air, temperature, 700, hour 006 and the 20 run give the picks part
        // "upper_tem700_006_" with run "20".
        awaitImage(detail.findViewById(R.id.photo_view), image(detail, "upper_tem700_006_", "20"));
    }

    @Test
    public void runNotYetMadeClearsTheImage() throws Exception {
        NumberForecastDetailActivity detail = openDetail();
        PhotoView photo = detail.findViewById(R.id.photo_view);
        // With no pick made, the screen shows surface t2m at hour 003 from the 08 run.
        awaitImage(photo, image(detail, "surface_t2m_003_", "08"));
        pickNextYear(detail);
        await(() -> shown(photo) == null);
    }

    /** A new level offers its own heights only: the one tapped is the one in the image. */
    @Test
    public void heightsFollowTheCheckedLevel() throws Exception {
        NumberForecastDetailActivity detail = openDetail();
        // Going upper, wind, surface and back to upper has the heights rebuilt twice; tapping 850
        // then yields an upper-air hgt image at hour 003 from the 08 run.
        for (String pick : new String[]{"高空", "风场", "地面", "高空", "850"}) {
            choose(detail, pick);
        }
        awaitImage(detail.findViewById(R.id.photo_view), image(detail, "upper_hgt850_003_", "08"));
    }

    /** Taps a pick and waits for its image to load, so an earlier pick's image can't land last. */
    private static void choose(NumberForecastDetailActivity detail, String label) {
        tap(detail.getWindow().getDecorView(), label);
        await(() -> !((Dialog) field(detail, "loadingView")).isShowing());
    }

    private static NumberForecastDetailActivity openDetail() {
        NumberForecastActivity menu = openMenu(login(startApp()), 1, "数值预报", NumberForecastActivity.class);
        tap(menu.getWindow().getDecorView(), "EC细网格");
        return next(menu, NumberForecastDetailActivity.class);
    }

    /** The EC image of the date the screen shows: level_element+height_hour_ then the run. */
    private static String image(NumberForecastDetailActivity detail, String picks, String run) {
        String day = ((EditText) detail.findViewById(R.id.et_time)).getText().toString();
        // The date is used twice: as the folder exactly as shown, and with its first two
        // characters dropped and its slashes removed, so a field in the form yyyy/MM/dd becomes
        // yyMMdd in the file name.
        return "http://127.0.0.1:65000/api/live/images/numericalImage/" + day + "/ecmwf_" + picks
                + day.substring(2).replace("/", "") + run + ".png";
    }
}
