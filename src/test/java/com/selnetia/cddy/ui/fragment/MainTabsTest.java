/*
 * Drives the main screen's tabs under Robolectric and checks what each page shows and which screen
 * each entry starts. Each test starts the app, switches tab by clicking a child of the radio
 * group, then waits with await until the page shows an expected label. tap finds a menu entry's
 * grid cell by walking up from its label and clicks it. opens then checks that this started
 * exactly one intent, for the expected screen with the expected extras. Some entries appear only
 * after login(main), so the menu tests first check that those entries are absent.
 */
package com.selnetia.cddy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.model.bean.MenuChildsBean;
import com.selnetia.cddy.ui.activity.CollapseGraphActivity;
import com.selnetia.cddy.ui.activity.ComprehensiveActivity;
import com.selnetia.cddy.ui.activity.ComprehensiveSimpleActivity;
import com.selnetia.cddy.ui.activity.DataSearchActivity;
import com.selnetia.cddy.ui.activity.EnvironmentActivity;
import com.selnetia.cddy.ui.activity.ForecastAnalysisActivity;
import com.selnetia.cddy.ui.activity.ForecastImportantActivity;
import com.selnetia.cddy.ui.activity.ForecastProductNewActivity;
import com.selnetia.cddy.ui.activity.GuidanceForecastActivity;
import com.selnetia.cddy.ui.activity.HtmlActivity;
import com.selnetia.cddy.ui.activity.LiveWatchActivity;
import com.selnetia.cddy.ui.activity.MainNewActivity;
import com.selnetia.cddy.ui.activity.NumberForecastActivity;
import com.selnetia.cddy.ui.activity.PdfActivity;
import com.selnetia.cddy.ui.activity.QxkpImagesViewActivity;
import com.selnetia.cddy.ui.activity.QxkpListActivity;
import com.selnetia.cddy.ui.activity.RadarActivity;
import com.selnetia.cddy.ui.activity.RainLiveActivity;
import com.selnetia.cddy.ui.activity.ThunderActivity;
import com.selnetia.cddy.ui.activity.WarnSignalGisActivity;
import com.selnetia.cddy.ui.activity.WeatherImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;


/** The five tabs of the main screen: pages, their permission menus, images and web page. */
public class MainTabsTest extends AppTest {

    /** In the extras of opens(): the tapped entry's own guid, permissionsName and englishName. */
    private static final String OWN = "own";

    @Test
    public void tabsShowTheirPagesAndKeepThemOnReturn() {
        MainNewActivity main = startApp();
        String[] shows = {"雷达回波", "天气综述", "成都气象", "大运介绍", "气象科普"};
        // The order visits every tab and ends on tab 0 again, so the last pass checks that the
        // first page still shows its label after the other tabs were shown. The enhanced-for
        // variable is effectively final per pass, so the lambda can capture it.
        for (int tab : new int[]{0, 1, 3, 4, 2, 0}) {
            main.main_tab_rg.getChildAt(tab).performClick();
            await(() -> main.main_vp.getCurrentItem() == tab && find(page(main, tab), shows[tab]) != null);
        }
        // After the round trip, the kept page's entry must still start its screen.
        opens(main, page(main, 0), "雷达回波", RadarActivity.class);
    }

    @Test
    public void monitorMenuOpensItsScreens() {
        MainNewActivity main = startApp();
        View page = tab(main, 0, "综合实况");
        opens(main, page, "综合实况", ComprehensiveActivity.class, OWN);
        opens(main, page, "雷达回波", RadarActivity.class);
        opens(main, page, "实况图", RainLiveActivity.class);
        opens(main, page, "闪电监测", ThunderActivity.class, OWN);
        opens(main, page, "空气质量", EnvironmentActivity.class, OWN);
        // Before login this entry is absent from the grid; it must appear only after login(main).
        assertNull(find(page, "常用查询"));
        login(main);
        opens(main, page, "常用查询", ComprehensiveSimpleActivity.class, OWN);
        opens(main, page, "天气形势", WeatherImageActivity.class, OWN);
        opens(main, page, "数据查询", DataSearchActivity.class, OWN);
    }

    @Test
    public void weatherMenuOpensItsScreens() {
        MainNewActivity main = startApp();
        View page = tab(main, 1, "天气综述");
        opens(main, page, "天气综述", ForecastAnalysisActivity.class, OWN, "title", "天气综述");
        opens(main, page, "重要天气", ForecastImportantActivity.class, OWN, "title", "重要天气");
        opens(main, page, "指导预报", GuidanceForecastActivity.class, OWN);
        opens(main, page, "预警信号", WarnSignalGisActivity.class, OWN);
        // As on the monitor tab, this entry is expected to be hidden until login.
        assertNull(find(page, "数值预报"));
        login(main);
        opens(main, page, "数值预报", NumberForecastActivity.class, OWN);
        opens(main, page, "预报产品", ForecastProductNewActivity.class, OWN);
        opens(main, page, "站点图", CollapseGraphActivity.class, OWN);
    }

    @Test
    public void daYunMenuOpensItsScreensAndShowsItsWebPage() {
        MainNewActivity main = startApp();
        View page = tab(main, 3, "大运介绍");
        opens(main, page, "大运介绍", HtmlActivity.class, "name", "大运介绍",
                "path", WebConstants.url("http://203.0.113.10:65000/api/forecast/apps/introduction.html"));
        opens(main, page, "场馆预报", HtmlActivity.class, "name", "场馆预报",
                "path", WebConstants.url("http://203.0.113.10:65003/#/home"));
        opens(main, page, "赛事安排", PdfActivity.class, "name", "大运会赛事安排.pdf",
                "path", WebConstants.url("http://203.0.113.10:65000/api/forecast/apps/大运会赛事安排.pdf"));
        opens(main, page, "赛事公告", HtmlActivity.class, "name", "赛事公告",
                "path", WebConstants.url("http://203.0.113.10:65000/api/forecast/apps/announcement.html"));
        // Reads the URL through Robolectric's WebView shadow, which records the last loadUrl
        // argument, so no real page load is checked.
        assertEquals("https://m.weibo.cn/u/1000000000?jumpfrom=weibocom",
                shadowOf((WebView) page.findViewById(R.id.fragment_dayun_wv)).getLastLoadedUrl());
    }

    @Test
    public void moreMenuOpensItsScreens() {
        MainNewActivity main = startApp();
        View page = tab(main, 4, "气象科普");
        opens(main, page, "成都气象微博", HtmlActivity.class, "name", "成都气象",
                "path", "https://m.weibo.cn/u/2998934450?jumpfrom=weibocom");
        opens(main, page, "实景直播", LiveWatchActivity.class);
        opens(main, page, "气象科普", QxkpListActivity.class);
        // This entry starts no screen, so tap returns null, and the only feedback is the toast
        // checked next.
        assertNull(tap(main, page, "活动"));
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scienceCardOpensItsImages() {
        MainNewActivity main = startApp();
        View page = tab(main, 4, "认识暴雨预警信号");
        // Waits for the card's image to load before clicking it. The card is taken to be the
        // label's direct parent.
        await(() -> ((ImageView) ((View) text(page, "认识暴雨预警信号").getParent())
                .findViewById(R.id.item_qxkp_iv)).getDrawable() != null);
        ((View) text(page, "认识暴雨预警信号").getParent()).performClick();
        QxkpImagesViewActivity images = next(main, QxkpImagesViewActivity.class);
        // The started screen gets the card's image folder through the imageFilePath extra.
        assertEquals("/qxkp/rainstorm", images.getIntent().getStringExtra("imageFilePath"));
        ViewPager pager = images.findViewById(R.id.qxkp_images_vp);
        // The pager must hold three pages, and the photo view found first must have loaded its
        // image.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3
                && ((ImageView) pager.findViewById(R.id.item_photoview_pv)).getDrawable() != null);
    }

    @Test
    public void weatherAndMonitorImagesShow() {
        MainNewActivity main = startApp();
        // Tab 0 is clicked here only; imagesShow itself reads the page by index and does not
        // switch tabs.
        main.main_tab_rg.getChildAt(0).performClick();
        imagesShow(main, 0, R.id.fragment_monitor_rv);
        imagesShow(main, 1, R.id.fragment_weather_rv);
    }

    @Test
    public void weatherAndMonitorImagesFallBackOnceWhenTheirHostIsDown() throws IOException {
        startApp();
        // The tabs fix their image addresses when their pages are built: build them against a host
        // that takes connections and never answers, then drop it; the fallback comes from the stand-in.
        MainNewActivity main;
        // The socket is bound on port 65000 of a loopback alias, with a backlog of 50. accept() is
        // never called, so connections queue but get no reply. Closing it at the end of the try
        // block makes that host refuse connections afterwards.
        try (ServerSocket silent = new ServerSocket(65000, 50, InetAddress.getByName("127.0.0.2"))) {
            // The activity and its first tab are built while cddy.host names the silent address.
            // The finally block restores the loopback value even if setup throws.
            System.setProperty("cddy.host", "127.0.0.2");
            main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
            main.main_tab_rg.getChildAt(0).performClick();
        } finally {
            System.setProperty("cddy.host", "127.0.0.1");
        }
        // These checks run after the socket is closed, so each image must come from a later
        // fallback load.
        imagesShow(main, 0, R.id.fragment_monitor_rv);
        imagesShow(main, 1, R.id.fragment_weather_rv);
    }

    /** Switches to the tab and waits for its page to show the given text; the page. */
    private static View tab(MainNewActivity main, int tab, String shows) {
        main.main_tab_rg.getChildAt(tab).performClick();
        // Waits on the condition, then fetches the page again rather than reusing a view captured
        // earlier.
        await(() -> find(page(main, tab), shows) != null);
        return page(main, tab);
    }

    /** Both image rows of the tab page's list show an image. */
    private static void imagesShow(MainNewActivity main, int tab, int list) {
        RecyclerView rows = page(main, tab).findViewById(list);
        // Only adapter positions 1 and 2 are checked. Position 0 is not one of the image rows
        // checked here.
        for (int row = 1; row <= 2; row++) {
            // The loop counter changes, so it is copied into an effectively final local for the
            // lambda.
            int at = row;
            // Scrolling first makes the RecyclerView bind a holder for that position; otherwise
            // findViewHolderForAdapterPosition can stay null.
            rows.scrollToPosition(at);
            await(() -> rows.findViewHolderForAdapterPosition(at) != null && ((ImageView) rows
                    .findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.item_main_image_list_iv)).getDrawable() != null);
        }
    }

    /** Taps the menu entry labelled label on page; the screen it started, or null. */
    private static Intent tap(MainNewActivity main, View page, String label) {
        await(() -> find(page, label) != null);
        View item = text(page, label);
        // Climbs from the label TextView to the direct child of the GridView, because
        // performItemClick needs the cell view and its position.
        while (!(item.getParent() instanceof GridView)) {
            item = (View) item.getParent();
        }
        GridView grid = (GridView) item.getParent();
        int position = grid.getPositionForView(item);
        // The position is also passed as the row id, which is enough for the click listener to
        // pick the entry.
        grid.performItemClick(item, position, position);
        // getNextStartedActivity removes the intent from the shadow's queue. A second call must
        // then find nothing, which proves one tap started only one screen.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNull("a second screen started", shadowOf(main).getNextStartedActivity());
        return started;
    }

    /** Taps the entry: it must start screen alone, with the given extras (key, value, ... or OWN). */
    private static void opens(MainNewActivity main, View page, String label, Class<?> screen, String... extras) {
        Intent intent = tap(main, page, label);
        assertNotNull(label + " opened nothing", intent);
        assertEquals(label, screen.getName(), intent.getComponent().getClassName());
        // The extras are read as key-value pairs, except for OWN. For example, with {OWN, "title",
        // "x"}: at i=0 OWN is checked and i drops to -1, the loop step moves it to 1, and the pair
        // "title"/"x" is compared.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i] == OWN) {
                // This assumes the label's parent is the grid cell, whose parent is the GridView.
                GridView grid = (GridView) ((View) text(page, label).getParent()).getParent();
                MenuChildsBean entry = null;
                for (int p = 0; p < grid.getCount(); p++) {
                    MenuChildsBean bean = (MenuChildsBean) grid.getItemAtPosition(p);
                    // Scans every grid item and keeps the last one whose permissionsName equals
                    // the label. If none matches, entry stays null and the next line throws.
                    entry = label.equals(bean.getPermissionsName()) ? bean : entry;
                }
                assertNotNull(entry.getGuid());
                // The intent must carry the tapped entry's own guid, name and englishName, not
                // values from a fixed table.
                assertEquals(entry.getGuid(), intent.getStringExtra("guid"));
                assertEquals(label, intent.getStringExtra("permissionsName"));
                assertEquals(entry.getEnglishName(), intent.getStringExtra("englishName"));
                // OWN fills one slot, so this offsets the loop's step of two.
                i--;
            } else {
                // The key is added to the failure message to show which extra of which entry
                // differed.
                assertEquals(label + " " + extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
            }
        }
    }
}
