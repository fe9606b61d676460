/*
 * Opens the introduction screen on its own, checks that its heading text is in the view tree, and
 * checks that the back arrow finishes it.
 */
package com.selnetia.cddy.ui.activity;

import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IntroduceActivityTest extends AppTest {

    @Test
    public void introduceShowsItsPageAndGoesBack() {
        IntroduceActivity introduce = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
        text(introduce.getWindow().getDecorView(), "成都气象手机客户端服务系统");
        introduce.findViewById(R.id.iv_back).performClick();
        await(introduce::isFinishing);
    }
}
