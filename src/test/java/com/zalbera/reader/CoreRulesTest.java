/*
 * Checks app-wide rules one at a time by driving shared singletons (the event bus, the settings
 * and login managers, the text and navigation helpers) directly and asserting on their state
 * afterwards. The restart test writes settings and login data, calls startApp, then reads every
 * value back. The time test changes the JVM default time zone and restores it in a finally block
 * so that later tests see the original zone. The last test sends a logout with an unknown token,
 * then waits for a bus event with code 9 before it checks the login flag.
 */
package com.zalbera.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalbera.reader.model.LoginModel;
import com.zalbera.reader.model.bean.UserBean;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.model.manager.ReadSettingManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.MainPresenter;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.utils.RegexUtils;
import com.zalbera.reader.utils.ServiceHelper;
import com.zalbera.reader.utils.StringUtils;
import com.zalbera.reader.view.activity.ChargeActivity;
import com.zalbera.reader.view.component.readview.page.PageMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules under the jobs: events by number, settings and login kept across restarts, the phone rule, the text
 * helpers, navigation with no screen, session expiry.
 */
public class CoreRulesTest extends AppTestBase {

    @Test
    public void rxBusDeliversAnEventOnlyToSubscribersOfItsNumber() {
        // Each list collects the codes seen by one subscription, so an event posted with code 3
        // must land in threes only; fours staying empty shows the bus filters by code rather than
        // delivering to every subscriber.
        List<Integer> threes = new ArrayList<>();
        List<Integer> fours = new ArrayList<>();
        RxBus.getInstance().toObservable(3).subscribe(e -> threes.add(e.getCode()));
        RxBus.getInstance().toObservable(4).subscribe(e -> fours.add(e.getCode()));
        RxBus.getInstance().post(new RxEvent(3));
        assertEquals(1, threes.size());
        assertTrue(fours.isEmpty());
    }

    @Test
    public void settingsAndLoginSurviveARestart() throws Exception {
        // The values are written before startApp so the asserts below read them back after the
        // restart, not from the objects set here.
        ReadSettingManager.getInstance().setTextSize(30);
        ReadSettingManager.getInstance().setPageMode(PageMode.COVER);
        UserBean user = new UserBean();
        user.setUser_name("书友");
        LoginManager.sharedInstance().setCurrentUser(user);
        LoginManager.sharedInstance().updateToken("token-1");
        LoginManager.sharedInstance().setLogin(true);
        startApp();
        assertEquals(30, ReadSettingManager.getInstance().getTextSize());
        assertEquals(PageMode.COVER, ReadSettingManager.getInstance().getPageMode());
        assertEquals("token-1", LoginManager.sharedInstance().accessToken());
        assertEquals("书友", LoginManager.sharedInstance().getCurrentUser().getUser_name());
        assertTrue(LoginManager.sharedInstance().isLogin());
    }

    @Test
    public void phoneRuleTakesElevenDigitsOnMobilePrefixes() {
        // One number passes; the three rejects are a second digit of 2 after the leading 1, ten
        // digits instead of eleven, and the empty string.
        assertTrue(RegexUtils.isMobileExact("13812345678"));
        assertFalse(RegexUtils.isMobileExact("12812345678"));
        assertFalse(RegexUtils.isMobileExact("1381234567"));
        assertFalse(RegexUtils.isMobileExact(""));
    }

    @Test
    public void textRulesTakePlainInput() {
        // Below the ten-thousand threshold the text comes back unchanged, while 123456 is 12.3456
        // ten-thousands and is shown as 12.3w.
        assertEquals("10000", StringUtils.num2wan("10000"));
        assertEquals("12.3w", StringUtils.num2wan("123456"));
        // A slash-separated date does not match the expected pattern, and getTimeStamp must throw
        // IllegalArgumentException instead of returning a value.
        assertThrows(IllegalArgumentException.class, () -> StringUtils.getTimeStamp("2026/12/17"));
        // Five and a half minutes ago, in a zone where that falls in the noon hour.
        long then = System.currentTimeMillis() - 330_000;
        // then / 3600000 % 24 is the UTC hour of then, and 12 minus it is the offset that puts
        // then at local noon: UTC hour 3 gives GMT+12, UTC hour 20 gives GMT-8, so then and now
        // stay on the same local day.
        int offset = 12 - (int) (then / 3_600_000 % 24);
        TimeZone zone = TimeZone.getDefault();
        // The plus sign is added for zero and positive offsets because an unsigned ID such as
        // GMT12 is not a valid custom zone and would silently fall back to GMT; negative offsets
        // already carry their minus sign.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (offset >= 0 ? "+" : "") + offset));
        try {
            // A SimpleDateFormat built without a zone uses the default zone just set, so the
            // string shows the local noon-hour time.
            String at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(then));
            assertEquals("5分钟前", StringUtils.dateConvert(at, "yyyy-MM-dd HH:mm:ss"));
        } finally {
            // The original default zone is put back even when the assert fails, so no other test
            // runs in the shifted zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void withNoCurrentScreenNavigationDoesNothing() {
        // With no activity started, isAppAlive reports 0 for the app's own package, and both
        // navigateTo overloads must then start nothing.
        assertEquals(0, ServiceHelper.isAppAlive(RuntimeEnvironment.getApplication(), "com.zalbera.reader"));
        ActivityNavigator.navigateTo(ChargeActivity.class);
        ActivityNavigator.navigateTo(new Intent(RuntimeEnvironment.getApplication(), ChargeActivity.class));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anUnknownTokenIsRefusedAndTheUserLoggedOut() {
        // An unknown token with the login flag on; the test expects the session to end, a bus
        // event with code 9, and the flag cleared.
        LoginManager.sharedInstance().updateToken("not-a-token");
        LoginManager.sharedInstance().setLogin(true);
        List<RxEvent> loggedOut = new ArrayList<>();
        // The subscription is made before the logout starts so the code-9 event cannot be missed.
        RxBus.getInstance().toObservable(9).subscribe(loggedOut::add);
        // The presenter is built but never kept; the test relies only on what its constructor sets
        // up before the logout runs.
        new MainPresenter();
        // Both handlers are empty because the outcome is read from the bus event and the login
        // flag, not from the call's result or error.
        new LoginModel().logout().subscribe(o -> { }, e -> { });
        waitUntil("the session to end", () -> !loggedOut.isEmpty());
        assertFalse(LoginManager.sharedInstance().isLogin());
    }
}
