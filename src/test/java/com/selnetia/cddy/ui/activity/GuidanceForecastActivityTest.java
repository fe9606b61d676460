/*
 * Drives the guidance-forecast menu end to end: the grid of forecast sources, the list of PDF
 * products for one source, and the PDF viewer opened from the first row of that list. Each step
 * checks the extra handed to the next screen before that screen is taken up, so a wrong type or
 * path fails at the hand-off.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;

import org.junit.Test;

public class GuidanceForecastActivityTest extends AppTest {

    @Test
    public void guidanceMenuOpensForecastsOfTypeThenPdf() {
        GuidanceForecastActivity menu = openMenu(startApp(), 1, "指导预报", GuidanceForecastActivity.class);
        GridView grid = menu.findViewById(R.id.gv_view);
        assertEquals(3, grid.getAdapter().getCount());
        tap(grid, "四川省台指导预报");
        assertEquals("province", shadowOf(menu).peekNextStartedActivity().getStringExtra("type"));
        ChengDuForecastActivity list = next(menu, ChengDuForecastActivity.class);
        assertEquals("四川省台指导预报", text(list, R.id.tv_title));

        RecyclerView rv = list.findViewById(R.id.rv_view);
        // The list fills only after a network round trip, so rows are read once the RecyclerView
        // has children.
        await(() -> rv.getChildCount() > 0);
        // Sichuan's guidance is issued at 06 and 16 every day: the newest of the last 7 days first.
        String name = ((TextView) rv.getChildAt(0).findViewById(R.id.item_warn_list_title_tv)).getText().toString();
        assertTrue(name, name.matches("四川省台指导预报\\d{4}年\\d\\d月\\d\\d日(06|16)时\\.pdf"));
        rv.getChildAt(0).performClick();
        assertTrue(shadowOf(list).peekNextStartedActivity().getStringExtra("path").startsWith("http://127.0.0.1:65000/api/live/products/guide/province/"));
        PdfActivity pdf = next(list, PdfActivity.class);
        // The viewer title is the file name cut at its first dot, so a name ending "16时.pdf" shows
        // ending in "16时".
        assertEquals(name.substring(0, name.indexOf('.')), text(pdf, R.id.tv_title));
        PDFView view = pdf.findViewById(R.id.pdf_view);
        await(() -> view.getPageCount() == 1);
    }
}
