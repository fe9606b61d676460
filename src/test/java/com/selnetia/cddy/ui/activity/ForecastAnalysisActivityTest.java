/*
 * Tests the 天气综述 list from the second tab's menu, which opens without login: the first item's name
 * and the PDF screen its tap opens. pickNextYear is shared with other screens' tests that use the
 * same date dialog.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ForecastAnalysisActivityTest extends AppTest {

    @Test
    public void summaryListOpensTappedSummaryAsPdf() {
        ForecastAnalysisActivity list = openMenu(startApp(), 1, "天气综述", ForecastAnalysisActivity.class);
        assertEquals("天气综述", text(list, R.id.tv_title));
        RecyclerView rv = list.findViewById(R.id.rv_view);
        await(() -> rv.getChildCount() > 0);
        TextView name = rv.getChildAt(0).findViewById(R.id.item_warn_list_title_tv);
        assertTrue(name.getText().toString().startsWith("天气综述"));

        rv.getChildAt(0).performClick();
        // The started intent is peeked, which leaves it queued, before next opens the PDF screen,
        // so its path extra can still be read.
        Intent intent = shadowOf(list).peekNextStartedActivity();
        PdfActivity pdf = next(list, PdfActivity.class);
        assertTrue(intent.getStringExtra("path").startsWith("http://127.0.0.1:65000/api/live/products/summary/"));
        // The PDF title is the item name up to its first '.', so a name like "天气综述A.pdf" gives
        // "天气综述A".
        assertEquals(name.getText().toString().split("\\.")[0], text(pdf, R.id.tv_title));
        PDFView view = pdf.findViewById(R.id.pdf_view);
        // A page count of 1 shows the file was fetched and parsed.
        await(() -> view.getPageCount() == 1);
    }

    /** Picks in the screen's date picker the same day a year on, a day with nothing made for it yet. */
    static void pickNextYear(Activity screen) {
        screen.findViewById(R.id.et_time).performClick();
        View confirm = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The year picker is found by layout position from the 确定 button: the first child of the
        // first child of the button's parent. A change to the dialog layout breaks this.
        NumberPicker year = (NumberPicker) ((ViewGroup) ((ViewGroup) confirm.getParent()).getChildAt(0)).getChildAt(0);
        year.setValue(year.getValue() + 1);
        confirm.performClick();
    }
}
