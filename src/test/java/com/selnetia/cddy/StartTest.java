/*
 * Starts the app as a first-time user and checks where it lands: consent stored, no login, the
 * main pager on page index 2, and the first tab's content appearing once its radio button is
 * clicked. A second test points cddy.host at a loopback address with nothing listening and checks
 * that startApp still reaches the main screen, logged out.
 */
package com.selnetia.cddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.ui.activity.MainNewActivity;
import com.selnetia.cddy.util.SpUtil;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void firstStartAsksConsentThenShowsHomeAndTouristMenus() {
        MainNewActivity main = startApp();

        assertTrue(SpUtil.getUserIsAgreed(main));
        assertFalse(SpUtil.isLogin(main));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_vp)).getCurrentItem());
        ((RadioGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(0).performClick();
        // Tab content arrives after the click, so the test polls the window for the label instead
        // of asserting at once.
        await(() -> find(main.getWindow().getDecorView(), "雷达回波") != null);
    }

    @Test
    public void aStartWithTheBackEndOutOfReachStillOpensTheMainScreen() {
        // the one setting, cddy.host, on a loopback address where nothing listens; the base URL,
        // read once per run, keeps the stand-in's address for the tests after this one
        assertNotNull(WebConstants.BASE_ROOT_URL);
        // Kept so the finally block can put the property back for the tests that run after this
        // one.
        String host = System.getProperty("cddy.host");
        System.setProperty("cddy.host", "127.0.0.2");
        try {
            assertFalse(SpUtil.isLogin(startApp()));
        } finally {
            System.setProperty("cddy.host", host);
        }
    }
}
