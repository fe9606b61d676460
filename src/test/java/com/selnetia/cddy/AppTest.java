package com.selnetia.cddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selnetia.cddy.adapter.MyPageAdapter;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.stub.StubServer;
import com.selnetia.cddy.ui.activity.AgreementActivity;
import com.selnetia.cddy.ui.activity.LoginActivity;
import com.selnetia.cddy.ui.activity.MainNewActivity;
import com.selnetia.cddy.ui.activity.WelcomeActivity;
import com.selnetia.cddy.ui.fragment.MainHomeFragment;
import com.selnetia.cddy.util.SpUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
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

    /** The first view of the type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text the screen's view with the id shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the shown view labelled label under root: as a grid or list item when it is one. */
    public static void tap(View root, String label) {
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

    /** Taps the view and lets the main looper run what the tap posted (ButterKnife takes the next tap only then). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the spinner's popup list and taps the entry. */
    public static void pick(View spinner, String entry) {
        spinner.performClick();
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        ListAdapter list = popup.getListView().getAdapter();
        for (int i = 0; i < list.getCount(); i++) {
            if (entry.equals(list.getItem(i))) {
                popup.performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /** The screen built as its menu entry starts it: the entry's guid, permissionsName and englishName in the extras. */
    public static <T extends Activity> T openWithMenuExtras(Class<T> type, String guid, String name, String englishName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("guid", guid)
                .putExtra("permissionsName", name).putExtra("englishName", englishName);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The page of the main screen's tab. */
    public static View page(MainNewActivity main, int tab) {
        return ((MyPageAdapter) main.main_vp.getAdapter()).getItem(tab).getView();
    }

    /** The home tab of the main screen. */
    public static MainHomeFragment home(MainNewActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainHomeFragment) {
                return (MainHomeFragment) fragment;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Taps the entry labelled label in the menu of the main screen's tab, as a user does: the screen it opens. */
    public static <T extends Activity> T openMenu(Activity main, int tab, String label, Class<T> type) {
        ((RadioGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(tab).performClick();
        await(() -> find(main.getWindow().getDecorView(), label) != null);
        tap(main.getWindow().getDecorView(), label);
        return next(main, type);
    }

    /** Logs in from the home header as the user cdqx; back on main, the menus are the user's. */
    public static <T extends Activity> T login(T main) {
        main.findViewById(R.id.main_top_slogn_tv).performClick();
        submitLogin(next(main, LoginActivity.class));
        assertTrue(SpUtil.isLogin(main));
        return main;
    }

    /** Types the user cdqx's account and password on the login screen, taps login and waits for it to close. */
    public static void submitLogin(LoginActivity login) {
        ((EditText) login.findViewById(R.id.et_input_acount)).setText("cdqx");
        ((EditText) login.findViewById(R.id.et_input_password)).setText("Cdqx@2021");
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
    }

    /** The value of the named field of owner, declared in its class or a superclass. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** What the data service answers to the same request as the app's, read by the test itself. */
    public static JSONObject data(String path) throws IOException {
        try (InputStream in = new URL(WebConstants.url("http://203.0.113.10:65000/api/") + path).openStream()) {
            return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** The image the back end serves at url, decoded. */
    public static Bitmap served(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The bitmap the view shows, or null (setImageBitmap(null) leaves a drawable without one). */
    public static Bitmap shown(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** Waits until view shows the image the back end serves at url (told apart by its centre pixel). */
    public static void awaitImage(ImageView view, String url) throws IOException {
        int colour = centre(served(url));
        await(() -> shown(view) != null && centre(shown(view)) == colour);
    }

    /** The colour of the bitmap's centre pixel. */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The first object of the type held by an SDK object (a listener the code gave the map or the location client). */
    public static <T> T registered(Object sdk, Class<T> type) {
        List<T> found = all(sdk, type);
        assertFalse("nothing of " + type.getSimpleName() + " was given to " + sdk, found.isEmpty());
        return found.get(0);
    }

    /** Every object of the type held by the map or location SDK object root (its overlays, markers, listeners). */
    public static <T> List<T> all(Object root, Class<T> type) {
        List<T> found = new ArrayList<>();
        Map<Object, Boolean> seen = new IdentityHashMap<>();
        ArrayDeque<Object[]> queue = new ArrayDeque<>();
        queue.add(new Object[]{root, 0});
        while (!queue.isEmpty()) {
            Object[] next = queue.poll();
            Object o = next[0];
            int depth = (Integer) next[1];
            if (o == null || seen.put(o, true) != null || depth > 9) {
                continue;
            }
            if (type.isInstance(o)) {
                found.add(type.cast(o));
                continue;
            }
            Class<?> k = o.getClass();
            if (o instanceof Map || o instanceof Collection) {
                for (Object x : snapshot(o)) {
                    queue.add(new Object[]{x, depth + 1});
                }
            } else if (k.isArray() && !k.getComponentType().isPrimitive()) {
                for (int i = 0; i < Array.getLength(o); i++) {
                    queue.add(new Object[]{Array.get(o, i), depth + 1});
                }
            } else if (k.getName().startsWith("com.amap.") || k.getName().startsWith("com.autonavi.") || k.getName().startsWith("com.loc.")) {
                for (Class<?> c = k; c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        if (!Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
                            try {
                                f.setAccessible(true);
                                queue.add(new Object[]{f.get(o), depth + 1});
                            } catch (RuntimeException | IllegalAccessException e) {
                                // not open to reflection: not the SDK's own
                            }
                        }
                    }
                }
            }
        }
        return found;
    }

    /** The members of a map or collection that the SDK's own threads may be changing meanwhile. */
    private static Object[] snapshot(Object held) {
        while (true) {
            try {
                return held instanceof Map ? ((Map<?, ?>) held).values().toArray() : ((Collection<?>) held).toArray();
            } catch (ConcurrentModificationException | IndexOutOfBoundsException e) {
                sleep(5);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
