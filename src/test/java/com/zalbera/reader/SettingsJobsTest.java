/*
 * Robolectric tests drive the settings, about, network-check and web-page screens. Each test
 * builds an activity, taps or calls into it, then checks either the intent it started next or the
 * state of the Robolectric shadow WebView. Toast and button text come through the helpers in
 * WalletJobsTest, while login, the test server and intent capture come from AppTestBase.
 */
package com.zalbera.reader;

import static com.zalbera.reader.WalletJobsTest.texts;
import static com.zalbera.reader.WalletJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.view.activity.AboutActivity;
import com.zalbera.reader.view.activity.ChargeActivity;
import com.zalbera.reader.view.activity.CheckNetworkActivity;
import com.zalbera.reader.view.activity.EasyWebviewActivity;
import com.zalbera.reader.view.activity.SchemeActivity;
import com.zalbera.reader.view.activity.SettingActivity;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The settings, information and web jobs. */
public class SettingsJobsTest extends AppTestBase {

    @Test
    public void rateTheAppSendsTheStoreIntent() { // J60
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting.findViewById(R.id.rl_add_like));
        // The rate row sends a view intent for the app's page in the store.
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.zalbera.reader", market.getDataString());
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for intents
        // that nothing resolves, so the second tap takes the path that shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(setting.findViewById(R.id.rl_add_like));
        assertEquals("您的手机没有安装Android应用市场", toast());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreements() { // J61, J64
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting.findViewById(R.id.rl_about));
        AboutActivity about = startNext(AboutActivity.class);
        // The version shown is the app's version name.
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        tap(about.findViewById(R.id.tv_protocol));
        assertEquals("https://reader.example/book/protocol", loadedUrl(startNext(EasyWebviewActivity.class)));
        tap(about.findViewById(R.id.tv_private));
        assertEquals("https://reader.example/book/private", loadedUrl(startNext(EasyWebviewActivity.class)));
    }

    @Test
    public void networkDiagnosisOfALocalName() { // J62
        CheckNetworkActivity check = Robolectric.buildActivity(CheckNetworkActivity.class).setup().get();
        ((EditText) check.findViewById(R.id.domainName)).setText("localhost");
        check.findViewById(R.id.btn).performClick();
        TextView log = check.findViewById(R.id.text);
        assertEquals(View.VISIBLE, check.findViewById(R.id.progress).getVisibility());
        // While the check runs, the same button stays enabled because it now stops the run.
        assertTrue("the stop button can be pressed", check.findViewById(R.id.btn).isEnabled());
        waitUntil("the end of the diagnosis", () -> log.getText().toString().contains("诊断结束"));
        assertTrue(log.getText().toString(), log.getText().toString().contains("诊断域名 localhost"));
        assertTrue(log.getText().toString().contains("DNS解析结果"));
        assertTrue(log.getText().toString().contains("TCP连接"));
        // When the run ends the button shows its start label again and the progress indicator is
        // hidden.
        assertEquals("开始诊断|", texts(check.findViewById(R.id.btn)));
        assertEquals(View.GONE, check.findViewById(R.id.progress).getVisibility());
        // A second run is stopped by the same button, before the diagnosis can report back.
        check.onViewClicked();
        assertTrue(check.findViewById(R.id.btn).isEnabled());
        check.onViewClicked();
        assertEquals("开始诊断|", texts(check.findViewById(R.id.btn)));
        assertEquals(View.GONE, check.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void webPageCarriesTheAppHeadersAndItsJsBridge() { // J63
        logIn("13900050021");
        String url = server.baseUrl() + "h5/event";
        EasyWebviewActivity web = Robolectric.buildActivity(EasyWebviewActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        WebView view = web.findViewById(R.id.wv_content);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(url, shadow.getLastLoadedUrl());
        // The page is loaded with the logged-in user's access token in the "user-token" header.
        assertEquals(LoginManager.sharedInstance().accessToken(), shadow.getLastAdditionalHttpHeaders().get("user-token"));
        EasyWebviewActivity.JavaScriptObject app = (EasyWebviewActivity.JavaScriptObject) shadow.getJavascriptInterface("App");
        // The third and fourth arguments become the option label and the script that tapping the
        // option runs, loaded as a javascript: URL.
        app.plugin("春节活动", "", "规则", "showRules()");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("春节活动", texts(web.findViewById(R.id.tv_title)).replace("|", ""));
        assertEquals("规则|", texts(web.findViewById(R.id.tv_option)));
        tap(web.findViewById(R.id.tv_option));
        assertEquals("javascript:showRules()", shadow.getLastLoadedUrl());
        app.recharge();
        assertEquals(ChargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Returning true means the web view does not load the custom-scheme link; the activity
        // hands it to SchemeActivity through the "uri" extra instead.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "kujiang://book/1001"));
        Intent scheme = nextStarted();
        assertEquals(SchemeActivity.class.getName(), scheme.getComponent().getClassName());
        assertEquals("kujiang://book/1001", scheme.getStringExtra("uri"));
        // A failed image or other subresource leaves the page shown.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        shadow.getWebViewClient().onReceivedError(view, image, null);
        assertEquals(View.GONE, web.findViewById(R.id.errorView).getVisibility());
    }

    private static String loadedUrl(EasyWebviewActivity web) {
        // The last URL the shadow web view loaded is what the agreement screens opened.
        return shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl();
    }
}
