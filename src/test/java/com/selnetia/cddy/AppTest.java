package com.selnetia.cddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnetia.cddy.stub.StubServer;
import com.selnetia.cddy.ui.activity.AgreementActivity;
import com.selnetia.cddy.ui.activity.MainNewActivity;
import com.selnetia.cddy.ui.activity.WelcomeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: the real app under Robolectric, against the stand-in back end
 * (stubs/server) on 127.0.0.1, where surefire's cddy.host setting points every URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startBackEnd() {
        StubServer.start();
    }

    /** Lets the app finish what a test's last tap posted (ButterKnife re-enables clicks there). */
    @After
    public void finishTaps() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until done holds: replies and images arrive on the app's own threads. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in time");
            }
            sleep(20);
        }
    }

    /** Runs the main looper for the given time, where nothing shows that the app is done. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Creates and shows the activity that from started, as Android would, once it has started one. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The app started from its launcher on a first start, consent given: its main screen. */
    public static MainNewActivity startApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AgreementActivity agreement = next(welcome, AgreementActivity.class);
        agreement.findViewById(R.id.agreement_agree_bt).performClick();
        WelcomeActivity again = next(agreement, WelcomeActivity.class);
        MainNewActivity main = next(again, MainNewActivity.class);
        settle(500);
        return main;
    }

    /**
     * A list of the stand-in's data set (its stations, or the rows of a section such as warnings),
     * for a test that changes what the back end holds; the test puts it back.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> backEnd(String name) {
        try {
            Field field = StubServer.class.getDeclaredField("data");
            field.setAccessible(true);
            Object data = field.get(null);
            if (name.equals("stations")) {
                field = data.getClass().getDeclaredField(name);
                field.setAccessible(true);
                return (List<T>) field.get(data);
            }
            Method rows = data.getClass().getDeclaredMethod("rows", String.class);
            rows.setAccessible(true);
            return (List<T>) rows.invoke(data, name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown view under root whose text is the given one. */
    public static TextView text(View root, String text) {
        TextView found = find(root, text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    /** The shown view under root whose text is the given one, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
