package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;
import com.selnetia.cddy.util.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;

public class ForecastAnalysisActivityTest extends AppTest {

    @Test
    public void summaryListOpensTappedSummaryAsPdf() {
        ForecastAnalysisActivity list = openMenu(startApp(), "天气综述", ForecastAnalysisActivity.class);
        assertEquals("天气综述", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rv = list.findViewById(R.id.rv_view);
        await(() -> rv.getChildCount() > 0);
        TextView name = rv.getChildAt(0).findViewById(R.id.item_warn_list_title_tv);
        assertTrue(name.getText().toString().startsWith("天气综述"));

        rv.getChildAt(0).performClick();
        Intent intent = shadowOf(list).peekNextStartedActivity();
        PdfActivity pdf = next(list, PdfActivity.class);
        assertTrue(intent.getStringExtra("path").startsWith("http://127.0.0.1:65000/api/live/products/summary/"));
        assertEquals(name.getText().toString().split("\\.")[0], ((TextView) pdf.findViewById(R.id.tv_title)).getText().toString());
        PDFView view = pdf.findViewById(R.id.pdf_view);
        await(() -> view.getPageCount() == 1);
    }

    /** Taps the entry of the forecast tab's menu (tab 1) labelled name, as a user does: the screen it opens. */
    static <T extends Activity> T openMenu(Activity main, String name, Class<T> type) {
        ((RadioGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(1).performClick();
        await(() -> find(main.getWindow().getDecorView(), name) != null);
        tap(main.getWindow().getDecorView(), name);
        return next(main, type);
    }

    /** Taps the shown view labelled label under root: as a grid or list item when it is one. */
    static void tap(View root, String label) {
        ShadowLooper.idleMainLooper();
        View view = text(root, label);
        for (View item = view; item.getParent() instanceof View; item = (View) item.getParent()) {
            if (item.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) item.getParent();
                list.performItemClick(item, list.getPositionForView(item), 0);
                return;
            }
            if (item.getParent() instanceof RecyclerView) {
                item.performClick();
                return;
            }
        }
        view.performClick();
    }

    /** Waits until view shows the image the back end serves at url (told apart by its centre pixel). */
    static void awaitImage(ImageView view, String url) throws IOException {
        Bitmap served;
        try (InputStream in = new URL(url).openConnection(Proxy.NO_PROXY).getInputStream()) {
            served = BitmapFactory.decodeStream(in);
        }
        int colour = served.getPixel(served.getWidth() / 2, served.getHeight() / 2);
        await(() -> shown(view) != null && shown(view).getPixel(served.getWidth() / 2, served.getHeight() / 2) == colour);
    }

    /** The bitmap the view shows, or null (setImageBitmap(null) leaves a drawable without one). */
    static Bitmap shown(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** Picks in the screen's date picker the same day a year on, a day with nothing made for it yet. */
    static void pickNextYear(Activity screen) {
        screen.findViewById(R.id.et_time).performClick();
        View confirm = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        NumberPicker year = (NumberPicker) ((ViewGroup) ((ViewGroup) confirm.getParent()).getChildAt(0)).getChildAt(0);
        year.setValue(year.getValue() + 1);
        confirm.performClick();
    }

    /** Logs in from the home header as the user cdqx; back on main, the menus are the user's. */
    static <T extends Activity> T login(T main) {
        main.findViewById(R.id.main_top_slogn_tv).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_input_acount)).setText("cdqx");
        ((EditText) login.findViewById(R.id.et_input_password)).setText("Cdqx@2021");
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        assertTrue(SpUtil.isLogin(main));
        return main;
    }
}
