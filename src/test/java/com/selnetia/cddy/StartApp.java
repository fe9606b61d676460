package com.selnetia.cddy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selnetia.cddy.ui.activity.AgreementActivity;
import com.selnetia.cddy.ui.activity.HtmlActivity;
import com.selnetia.cddy.ui.activity.MainNewActivity;
import com.selnetia.cddy.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command (mvn -B -ntp test -Dtest=StartApp): the host's part only. With the
 * stand-in back end up on 127.0.0.1 (AppTest), it launches the launcher activity as a phone
 * would, taps what a new user taps, and saves a PNG of each screen shown under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws IOException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show("1-welcome", welcome);
        AgreementActivity agreement = next(welcome, AgreementActivity.class);
        show("2-consent", agreement);
        agreement.findViewById(R.id.agreement_policy_tv).performClick();
        show("3-policy", next(agreement, HtmlActivity.class));
        agreement.findViewById(R.id.agreement_agree_bt).performClick();
        WelcomeActivity again = next(agreement, WelcomeActivity.class);
        show("4-welcome", again);
        show("5-main-home", next(again, MainNewActivity.class));
    }

    private static void show(String name, Activity activity) throws IOException {
        settle(2000);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + activity.getClass().getSimpleName() + " -> " + file);
    }
}
