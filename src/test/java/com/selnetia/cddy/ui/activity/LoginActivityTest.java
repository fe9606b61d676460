/*
 * Covers the login screen three ways: logging in and out from the home header, refusals for empty
 * fields and bad credentials, and the reset-password dialog. A login is checked through what
 * SpUtil stores (login flag, session cookie, user model and id), through the header swapping the
 * slogan for the department name, and through pages that add or drop items by login state. A
 * freshly built login screen is expected to come up with the last account and password filled in.
 * Logout must reverse the stored state and the header, and must leave no EventBus error for
 * screens built after it.
 */
package com.selnetia.cddy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.selnetia.cddy.AppTest;
import com.selnetia.cddy.R;
import com.selnetia.cddy.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    @Test
    public void logInAndOutFromHomeHeader() {
        MainNewActivity main = startApp();
        // The views of pages 1 and 3 are taken before login; the later waits check that these same
        // views gain or lose items.
        View weather = page(main, 1);
        View daYun = page(main, 3);
        TextView slogan = main.findViewById(R.id.main_top_slogn_tv);
        TextView dept = main.findViewById(R.id.tv_dept);
        slogan.performClick();
        LoginActivity login = next(main, LoginActivity.class);
        type(login, "gaoxin", "Gaoxin@2021");
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtil.isLogin(main));
        assertTrue(SpUtil.getCookie(main).startsWith("SESSION="));
        assertEquals("高新区应急管理局", JSONObject.parseObject(SpUtil.getModel(main)).getString("dept"));
        assertEquals("202003201058113", SpUtil.getUserId(main));
        assertTrue(dept.isShown() && !slogan.isShown());
        assertEquals("高新气象", dept.getText().toString());
        // Once logged in, the weather page gains the numerical-forecast entry and the 大运 page
        // drops its introduction; the final logout wait checks the reverse.
        await(() -> find(weather, "数值预报") != null && find(daYun, "大运介绍") == null);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("gaoxin", ((EditText) again.findViewById(R.id.et_input_acount)).getText().toString());
        assertEquals("Gaoxin@2021", ((EditText) again.findViewById(R.id.et_input_password)).getText().toString());

        dept.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> !SpUtil.isLogin(main));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // After logout the stored cookie reads as the empty string.
        assertEquals("", SpUtil.getCookie(main));
        await(() -> slogan.isShown() && !dept.isShown() && find(weather, "数值预报") == null && find(daYun, "大运介绍") != null);
        // the logout stays posted: a tab and a main screen built after it take it without a fault
        main.main_tab_rg.getChildAt(0).performClick();
        await(() -> find(page(main, 0), "雷达回波") != null);
        // Neither the tab click nor a second main screen built after logout may make EventBus log
        // an error, which the last assertion reads from the shadow log.
        Robolectric.buildActivity(MainNewActivity.class).setup();
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(log -> log.type == Log.ERROR));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The checks run in field order: an empty account is refused first, then an empty
        // password. Only with both filled does a request go out, and its answer is awaited because
        // it comes back later.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账号或手机号", ShadowToast.getTextOfLatestToast());
        type(login, "cdqx", "");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, "cdqx", "Cdqx@2020");
        login.findViewById(R.id.btn_login).performClick();
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, "cdqx2", "Cdqx@2021");
        login.findViewById(R.id.btn_login).performClick();
        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(SpUtil.isLogin(login));
    }

    @Test
    public void resetPasswordFromLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        resetPassword(login, "gaoxin", "Gaoxin@2021");
        // The server's answer arrives later, so the toast is awaited; an unknown account in the
        // same flow reports failure.
        await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        resetPassword(login, "gaoxin2", "Gaoxin@2021");
        await(() -> "密码修改失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void resetPassword(LoginActivity login, String account, String password) {
        login.findViewById(R.id.login_reset_password_tv).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_reset_password_account_et)).setText(account);
        ((EditText) dialog.findViewById(R.id.dialog_reset_password_password_et)).setText(password);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static void type(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_input_acount)).setText(account);
        ((EditText) login.findViewById(R.id.et_input_password)).setText(password);
    }
}
