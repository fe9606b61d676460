/*
 * Checks that the help screen, reached from the login screen's help link, opens one detail page
 * per topic, each with its own title and body text.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpActivityTest extends AppTest {

    @Test
    public void helpFromLoginOpensBothTopics() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_help).performClick();
        HelpActivity help = next(login, HelpActivity.class);
        help.findViewById(R.id.ll_column).performClick();
        HelpDetailActivity detail = next(help, HelpDetailActivity.class);
        assertEquals("关于专项服务栏目", text(detail, R.id.tv_title));
        assertTrue(text(detail, R.id.tv).contains("综合监测以及专业气象服务"));
        // The back arrow must finish the detail screen. Only after that is the second topic tapped
        // from the help screen, and its detail is checked the same way.
        detail.findViewById(R.id.iv_back).performClick();
        assertTrue(detail.isFinishing());
        help.findViewById(R.id.ll_permission).performClick();
        detail = next(help, HelpDetailActivity.class);
        assertEquals("专业气象服务产品使用权限", text(detail, R.id.tv_title));
        assertTrue(text(detail, R.id.tv).contains("1.权限获取"));
    }
}
