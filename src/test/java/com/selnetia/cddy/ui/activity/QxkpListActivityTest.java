/*
 * Opens the science-card list and waits for all four cards to be listed and for each card's image
 * to load. It then checks that tapping the lightning card opens the image viewer with that card's
 * image path.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class QxkpListActivityTest extends AppTest {

    @Test
    public void cardListShowsCardsAndOpensOne() {
        QxkpListActivity list = Robolectric.buildActivity(QxkpListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        await(() -> find(root, "大雾天气出行提示") != null);
        for (String card : new String[]{"认识暴雨预警信号", "雷电防护小知识", "高温天气防暑指南", "大雾天气出行提示"}) {
            // The title's parent is taken as the card row; that row holds the image view and
            // receives the click.
            View item = (View) text(root, card).getParent();
            await(() -> ((ImageView) item.findViewById(R.id.item_qxkp_iv)).getDrawable() != null);
        }
        ((View) text(root, "雷电防护小知识").getParent()).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(QxkpImagesViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/qxkp/lightning", intent.getStringExtra("imageFilePath"));
    }
}
