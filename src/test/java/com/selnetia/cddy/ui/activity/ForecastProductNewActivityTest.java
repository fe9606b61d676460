/*
 * Tests the 预报产品 screen's two spinners. A category pick fills in its first type and loads that
 * type's latest PDF, and a type pick loads that type's PDF. The request the screen sends is
 * checked in the RetrofitLog output.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.github.barteksc.pdfviewer.PDFView;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URLEncoder;

public class ForecastProductNewActivityTest extends AppTest {

    @Test
    public void pickedCategoryAndTypeShowTheirLatestProductPdf() throws Exception {
        ForecastProductNewActivity screen = openMenu(login(startApp()), 1, "预报产品", ForecastProductNewActivity.class);
        NiceSpinner category = screen.findViewById(R.id.forecast_product_first_ns);
        NiceSpinner type = screen.findViewById(R.id.forecast_product_second_ns);
        PDFView pdf = screen.findViewById(R.id.forecast_product_pdfv);
        // cdqx's categories; the first and its first type open at once.
        Object first = shownAfter(pdf, null);
        assertEquals("短期预报", category.getText().toString());
        assertEquals("24小时天气预报", type.getText().toString());

        pick(category, 1);
        // The category pick alone loads a new file, for the type it fills in.
        Object auto = shownAfter(pdf, first);
        assertEquals("旬天气预报", type.getText().toString());
        pick(type, 1);
        shownAfter(pdf, auto);
        assertEquals("月气候趋势预测", type.getText().toString());
        assertEquals(1, pdf.getPageCount());
        // The type goes URL-encoded as UTF-8 in the logged request.
        String asked = "getLastestProductByPermission?count=1&permissionId=202003201100012&type="
                + URLEncoder.encode("月气候趋势预测", "UTF-8");
        assertTrue(ShadowLog.getLogsForTag("RetrofitLog").stream().anyMatch(l -> l.msg.contains(asked)));
    }

    /** Picks the entry at position from the spinner's popup list, as a tap does. */
    private static void pick(NiceSpinner spinner, int position) {
        spinner.performClick();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        // The row view comes from the adapter at that position, and the position is passed as the
        // id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Waits until the view shows a loaded document other than shown, and returns it. */
    private static Object shownAfter(PDFView view, Object shown) {
        await(() -> {
            Object now = field(view, "pdfFile");
            // Files are compared by identity, so a reload of the same object does not count as
            // new.
            return now != null && now != shown && view.getPageCount() == 1;
        });
        return field(view, "pdfFile");
    }
}
