/*
 * Robolectric tests that drive the real screens and dialogs for login, logout, account details,
 * account cancellation and reading history, using the inherited tap, wait and login helpers and
 * the server object's record of sent codes. Login state is checked through the LoginManager
 * singleton and event subscriptions through the RxBus singleton, both shared across tests. Each
 * test that logs in uses its own phone number. Asynchronous results are awaited with waitUntil
 * rather than assumed after a tap.
 */
package com.zalbera.reader;

import static com.zalbera.reader.WalletJobsTest.texts;
import static com.zalbera.reader.WalletJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.reader.model.BookCoverModel;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.navigation.ActivityStackManager;
import com.zalbera.reader.presenter.MinePresenter;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.utils.OneKeyLoginUtils;
import com.zalbera.reader.utils.UIUtils;
import com.zalbera.reader.view.activity.AccountManageActivity;
import com.zalbera.reader.view.activity.AccountSecurityActivity;
import com.zalbera.reader.view.activity.ApplyCancelAccountActivity;
import com.zalbera.reader.view.activity.LoginActivity;
import com.zalbera.reader.view.activity.MainActivity;
import com.zalbera.reader.view.activity.ReadBookActivity;
import com.zalbera.reader.view.activity.ReadHistroyRecordActivity;
import com.zalbera.reader.view.activity.SettingActivity;
import com.zalbera.reader.view.dialog.CancelAccountDialog;
import com.zalbera.reader.view.fragment.MineFragment;

import io.reactivex.subjects.Subject;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Login, logout, account and reading-history jobs. */
public class AccountJobsTest extends AppTestBase {

    /** Logs in and fetches the user, as the Mine tab does on a login. */
    static String logInWithUser(String phone) {
        // Fetching the user is what fills getCurrentUser; the wait covers its asynchronous reply
        // before the id is read.
        logIn(phone);
        new MinePresenter().getUserInfo();
        waitUntil("the user", () -> LoginManager.sharedInstance().getCurrentUser() != null);
        return LoginManager.sharedInstance().getCurrentUser().getUser_id();
    }

    @Test
    public void oneKeyLoginIsUnavailableSoTheSmsDialogOpens() { // J52
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.ll_mine));
        Fragment mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        // Cleared so the later null check sees only activities started by the tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(mine.getView().findViewById(R.id.btn_charge));
        waitUntil("the SMS login dialog", () -> main.getSupportFragmentManager().findFragmentByTag("login") != null);
        // No activity was started, because the fallback is the dialog on the same screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(LoginManager.sharedInstance().isLogin());
    }

    @Test
    public void smsLoginRefusesAWrongOrEmptyCode() { // J53
        String phone = "13900050011";
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Opens the SMS dialog directly on a host screen, skipping the Mine tab.
        OneKeyLoginUtils.getInstance().doNormalLogin();
        waitUntil("the dialog", () -> host.getSupportFragmentManager().findFragmentByTag("login") != null);
        View dialog = host.getSupportFragmentManager().findFragmentByTag("login").getView();
        EditText phoneEt = dialog.findViewById(R.id.login_phone);
        EditText codeEt = dialog.findViewById(R.id.login_code);
        // With the phone still empty, the tap fails validation and returns before the button is
        // disabled, so the later tap can still send.
        tap(dialog.findViewById(R.id.login_send_code));
        assertEquals("请输入正确的手机号", toast());
        phoneEt.setText(phone);
        tap(dialog.findViewById(R.id.login_submit));
        // With a valid phone but no code, the empty-code toast shows instead.
        assertEquals("请输入验证码", toast());
        tap(dialog.findViewById(R.id.login_send_code));
        waitUntil("the code", () -> server.lastSmsCode(phone) != null);
        assertFalse(dialog.findViewById(R.id.login_send_code).isEnabled());
        String code = server.lastSmsCode(phone);
        // Changes only the first digit, so 4821 becomes 1821 and 1234 becomes 2234, giving a wrong
        // code of the same length.
        codeEt.setText((code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        tap(dialog.findViewById(R.id.login_submit));
        waitUntil("the refusal", () -> toast().contains("验证码错误"));
        assertFalse(LoginManager.sharedInstance().isLogin());
        codeEt.setText(code);
        tap(dialog.findViewById(R.id.login_submit));
        // The dialog leaving the fragment manager is the sign of success, since onLoginSuccess
        // dismisses it.
        waitUntil("the login", () -> host.getSupportFragmentManager().findFragmentByTag("login") == null);
        assertTrue(LoginManager.sharedInstance().isLogin());
        assertFalse(LoginManager.sharedInstance().accessToken().isEmpty());
    }

    @Test
    public void socialLoginIsCancelledAndNothingChanges() { // J54
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View loading = login.findViewById(R.id.progress_bar);
        // Each provider is checked in turn: loading shows on the click and hides again once that
        // login is cancelled.
        for (int id : new int[]{R.id.ll_qq_login, R.id.ll_weichat_login, R.id.ll_weibo_login}) {
            login.findViewById(id).performClick();
            assertEquals(View.VISIBLE, loading.getVisibility());
            waitUntil("the cancel", () -> loading.getVisibility() == View.GONE);
        }
        // After all three cancels the user is still logged out and the login screen stays open.
        assertFalse(LoginManager.sharedInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginNoticeLinksOpenTheirOwnDocuments() {
        String text = "登录即同意《隐私政策》和《用户协议》";
        Spanned notice = (Spanned) UIUtils.getLoginDesText(text, "《隐私政策》", "《用户协议》");
        for (String[] link : new String[][]{{"《隐私政策》", "/book/private"}, {"《用户协议》", "/book/protocol"}}) {
            int at = text.indexOf(link[0]);
            // The span is taken at the first character of each link text and clicked with a null
            // view, so the click must not need one.
            notice.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(null);
            assertTrue(nextStarted().getStringExtra("url").endsWith(link[1]));
        }
    }

    @Test
    public void logOutFromSettings() { // J55
        logInWithUser("13900050012");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View switchAccount = setting.findViewById(R.id.rl_switch_account);
        assertEquals(View.VISIBLE, switchAccount.getVisibility());
        tap(switchAccount);
        waitUntil("the logout", setting::isFinishing);
        assertEquals("退出登录成功", toast());
        assertFalse(LoginManager.sharedInstance().isLogin());
        // The token becomes an empty string, not null.
        assertEquals("", LoginManager.sharedInstance().accessToken());
        assertNull(LoginManager.sharedInstance().getCurrentUser());
    }

    @Test
    public void accountInfoShowsTheIdAndMaskedPhone() { // J56
        String id = logInWithUser("13900050013");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting.findViewById(R.id.rl_account));
        AccountManageActivity account = startNext(AccountManageActivity.class);
        assertEquals(id, ((TextView) account.findViewById(R.id.tv_account_id)).getText().toString());
        // The masked form keeps the first three and last four digits, so 13900050013 becomes
        // 139****0013.
        assertEquals("139****0013", ((TextView) account.findViewById(R.id.tv_account_phone)).getText().toString());
        tap(account.findViewById(R.id.account_safe_root));
        startNext(AccountSecurityActivity.class);
    }

    @Test
    public void cancelAccountWithTheSmsCode() { // J57
        String phone = "13900050014";
        logInWithUser(phone);
        ActivityController<AccountSecurityActivity> controller = Robolectric.buildActivity(AccountSecurityActivity.class).setup();
        AccountSecurityActivity security = controller.get();
        tap(security.findViewById(R.id.cancel_account_root));
        Fragment dialog = security.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CancelAccountDialog).findFirst().get();
        tap(dialog.getView().findViewById(R.id.bt_apply_cancel_account));
        ApplyCancelAccountActivity apply = startNext(ApplyCancelAccountActivity.class);
        assertEquals("139****0014", ((TextView) apply.findViewById(R.id.phone_num)).getText().toString());
        tap(apply.findViewById(R.id.bt_cancel_account));
        // Submitting before any code is entered gives the empty-code toast.
        assertEquals("请输入验证码", toast());
        // The login code is saved first so the wait can tell a newly sent code from the one used
        // at login.
        String loginCode = server.lastSmsCode(phone);
        tap(apply.findViewById(R.id.tv_auth_code));
        waitUntil("the code", () -> !loginCode.equals(server.lastSmsCode(phone))
                && texts(apply.findViewById(R.id.tv_auth_code)).startsWith("剩余"));
        ((EditText) apply.findViewById(R.id.et_input_verificationCode)).setText(server.lastSmsCode(phone));
        tap(apply.findViewById(R.id.bt_cancel_account));
        waitUntil("the cancellation", apply::isFinishing);
        // Cancelling also finishes the security screen underneath.
        assertTrue(security.isFinishing());
        assertFalse(LoginManager.sharedInstance().isLogin());
        assertEquals("账号已注销", toast());
        // Once destroyed, the screen must no longer be in ActivityStackManager.
        controller.pause().stop().destroy();
        assertFalse(ActivityStackManager.containsActivity(AccountSecurityActivity.class));
    }

    @Test
    public void closedAccountScreensNoLongerHearTheCancellation() { // issue 25
        logInWithUser("13900050016");
        for (Class<? extends Activity> screen : Arrays.asList(SettingActivity.class, AccountManageActivity.class,
                AccountSecurityActivity.class, ApplyCancelAccountActivity.class)) {
            // Each screen runs through its full lifecycle to destroy before the event is posted.
            Robolectric.buildActivity(screen).setup().pause().stop().destroy();
        }
        // With every screen destroyed, nothing may show the cancellation toast and the bus must
        // have no observers left, so each screen has to drop its subscription on destroy.
        RxBus.getInstance().post(new RxEvent(9));
        assertNotEquals("账号已注销", toast());
        assertFalse("the bus still holds a closed screen", bus().hasObservers());
    }

    static Subject<?> bus() {
        try {
            // Reads the private mBus subject of RxBus by reflection so its observers can be
            // checked; a reflection failure becomes an AssertionError and fails the test.
            Field field = RxBus.class.getDeclaredField("mBus");
            field.setAccessible(true);
            return (Subject<?>) field.get(RxBus.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void readingHistoryListsTheBookAndReopensIt() { // J59
        logIn("13900050015");
        // This screen is built before any progress exists, so it shows the empty note, and a
        // second instance is needed after the save.
        ReadHistroyRecordActivity empty = Robolectric.buildActivity(ReadHistroyRecordActivity.class).setup().get();
        waitUntil("the empty note", () -> texts(empty.findViewById(R.id.tv_error_message)).contains("暂时还没有阅读记录"));
        // await blocks until saving book 1002 at chapter 100202 finishes, before the new screen
        // loads the list.
        await(new BookCoverModel().saveReadProgress("1002", 100202L));
        ReadHistroyRecordActivity history = Robolectric.buildActivity(ReadHistroyRecordActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        waitUntil("the book", () -> texts(list).contains("剑起青州"));
        assertTrue(texts(list).contains("上次阅读："));
        // Tapping the row must open the reader at the saved chapter.
        tap(list.getChildAt(0));
        Intent read = nextStarted();
        assertEquals(ReadBookActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(100202L, read.getLongExtra("extra_chapter", 0));
    }
}
