/*
 * Exercises LoginActivity and CommonWebviewActivity. It covers input validation, a successful
 * login against the stub server that fills AccountUtil and pre-fills the next login form, a
 * rejected password, the privacy link, and how the web screen handles the URL it is given. Each
 * screen is built through Robolectric with setup(), and outcomes are read from shadows: toasts,
 * shown dialogs, started activities and the WebView's last load. Server answers arrive
 * asynchronously, so the tests wait on their visible effect rather than idling once.
 */
package com.alneno.cplayedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alneno.cplayedu.ui.activity.CommonWebviewActivity;
import com.alneno.cplayedu.ui.activity.LoginActivity;
import com.alneno.cplayedu.ui.activity.MainActivity;
import com.alneno.cplayedu.utils.AccountUtil;
import com.alneno.cplayedu.widgets.WaitingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** Logging in, and the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    /** LoginActivity as SplashActivity starts it. */
    private static LoginActivity startLogin() {
        // setup() runs create through resume, so the screen's own startup work, a version dialog
        // and a permission request, happens before the test touches it.
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    /**
     * All three inputs are written on every call, so each attempt starts from a known form instead
     * of the previous attempt's values.
     */
    private static void fill(LoginActivity login, String user, String pw, boolean agreed) {
        ((EditText) login.findViewById(R.id.loginUerEt)).setText(user);
        ((EditText) login.findViewById(R.id.loginPwEt)).setText(pw);
        ((CheckBox) login.findViewById(R.id.privacyAgreementCb)).setChecked(agreed);
        login.findViewById(R.id.loginBt).performClick();
        // ButterKnife's click debounce re-arms on the main looper
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether MainActivity was started (besides the permission request the screen makes). */
    private static boolean startedMain(LoginActivity login) {
        // Drains the started-activity queue and stops at the first MainActivity, skipping entries
        // that have no component. Every drained intent is gone for later checks.
        for (Intent i = shadowOf(login).getNextStartedActivity(); i != null; i = shadowOf(login).getNextStartedActivity()) {
            if (i.getComponent() != null && MainActivity.class.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static CommonWebviewActivity startWeb(String webUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebviewActivity.class);
        // A null webUrl builds an intent with no extra at all, not one that holds null.
        if (webUrl != null) {
            intent.putExtra("webUrl", webUrl);
        }
        return Robolectric.buildActivity(CommonWebviewActivity.class, intent).setup().get();
    }

    private static WebView webView(CommonWebviewActivity web) {
        return (WebView) web.findViewById(R.id.webView);
    }

    @Test
    public void incompleteInputIsRefusedWithoutSending() {
        LoginActivity login = startLogin();
        // Each fill fails exactly one rule, checked in order: empty user, empty password, then the
        // unchecked agreement. The latest toast is therefore the message for that one rule.
        fill(login, "", "123456", true);
        assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
        fill(login, "teacher", "", true);
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        fill(login, "teacher", "123456", false);
        assertEquals("请同意用户隐私协议！", ShadowToast.getTextOfLatestToast());
        // login() shows its waiting dialog before it sends: none was ever shown, nothing started
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof WaitingDialog);
        }
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);  // the version answer came, the login none
        // Checked only after the version dialog has appeared, so a login reply, had one been sent,
        // would have had the same time to start MainActivity.
        assertFalse(startedMain(login));
    }

    @Test
    public void goodCredentialsKeepAccountOpenMainAndAreRemembered() {
        LoginActivity login = startLogin();
        fill(login, "teacher", "123456", true);
        // The activity finishing is the sign that the stub server's reply was handled.
        waitUntil(login::isFinishing);
        assertTrue(startedMain(login));
        // These account fields come from the stub server's record for user 1001, the user the
        // other tests also use.
        assertEquals(1001, AccountUtil.getInstance().getUseid());
        assertEquals("王老师", AccountUtil.getInstance().getRealname());
        assertEquals(11, AccountUtil.getInstance().getSchool());
        assertEquals("海淀区", AccountUtil.getInstance().getArea());

        // A second login screen reads the remembered credentials back into its fields.
        LoginActivity next = startLogin();
        assertEquals("teacher", ((EditText) next.findViewById(R.id.loginUerEt)).getText().toString());
        assertEquals("123456", ((EditText) next.findViewById(R.id.loginPwEt)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = startLogin();
        fill(login, "teacher", "000000", true);
        // The toast carries the server's own message, so the wait ends only once the reply has
        // been shown.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login leaves the login screen open.
        assertFalse(login.isFinishing());
        assertFalse(startedMain(login));
    }

    @Test
    public void privacyLinkOpensDefaultPageAndJsBackClosesIt() throws Exception {
        LoginActivity login = startLogin();
        login.findViewById(R.id.privacyAgreementTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(CommonWebviewActivity.class.getName(), intent.getComponent().getClassName());

        CommonWebviewActivity web = Robolectric.buildActivity(CommonWebviewActivity.class, intent).setup().get();
        assertEquals("http://www.kidscamp.example/yingsi.html", shadowOf(webView(web)).getLastLoadedUrl());
        // The page's JavaScript bridge is registered under the name wuyexin. The test calls its
        // onJsBack the way page script would.
        Object js = shadowOf(webView(web)).getJavascriptInterface("wuyexin");
        Method back = js.getClass().getMethod("onJsBack");
        // setAccessible lets reflection reach the method even if the bridge class itself is not
        // public.
        back.setAccessible(true);
        back.invoke(js);
        assertTrue(web.isFinishing());
    }

    @Test
    public void givenUrlIsLoadedPayLinkGetsRefererAppLinkGoesOutside() {
        // A loopback URL is loaded exactly as given.
        CommonWebviewActivity web = startWeb("http://127.0.0.1:18080/privacy.html");
        assertEquals("http://127.0.0.1:18080/privacy.html", shadowOf(webView(web)).getLastLoadedUrl());

        // A payment checkout link is loaded with an added Referer header naming the merchant site.
        // The shadow's last additional headers show it.
        String pay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=1";
        web = startWeb(pay);
        assertEquals(pay, shadowOf(webView(web)).getLastLoadedUrl());
        assertEquals("https://www.pay-merchant.example",
                shadowOf(webView(web)).getLastAdditionalHttpHeaders().get("Referer"));

        // A non-http scheme is never loaded in the WebView. It is handed to another app with
        // ACTION_VIEW and the same URI.
        web = startWeb("weixin://wap/pay?prepayid=1");
        assertNull(shadowOf(webView(web)).getLastLoadedUrl());
        Intent outside = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("weixin://wap/pay?prepayid=1"), outside.getData());
    }
}
