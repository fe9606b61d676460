/*
 * Reaches the consent screen the way a first start does, by setting up WelcomeActivity and taking
 * the activity it starts, then checks the two ways out other than agreeing. Refusing must finish
 * the screen with a toast, store no consent and start nothing. The policy link must open
 * HtmlActivity on the privacy page and leave the consent screen open.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;
import com.selnetia.cddy.constant.WebConstants;
import com.selnetia.cddy.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The consent screen of a first start; agreeing is StartTest's path. */
public class AgreementActivityTest extends AppTest {

    @Test
    public void refuseShowsToastAndCloses() {
        AgreementActivity agreement = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), AgreementActivity.class);
        agreement.findViewById(R.id.agreement_refuse_bt).performClick();
        // Polling catches the screen closing even if the close is posted rather than done at once.
        await(agreement::isFinishing);
        assertEquals("您未能同意隐私协议，成都气象将关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(SpUtil.getUserIsAgreed(agreement));
        assertNull(shadowOf(agreement).getNextStartedActivity());
    }

    @Test
    public void policyShowsThePrivacyPage() {
        AgreementActivity agreement = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), AgreementActivity.class);
        agreement.findViewById(R.id.agreement_policy_tv).performClick();
        HtmlActivity page = next(agreement, HtmlActivity.class);
        assertEquals("隐私协议", text(page, R.id.tv_title));
        assertEquals(WebConstants.url("http://203.0.113.10:65000/api/forecast/apps/privacy_policy.html"),
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // The policy page opens on top of the consent screen, which still waits for an answer.
        assertFalse(agreement.isFinishing());
    }
}
