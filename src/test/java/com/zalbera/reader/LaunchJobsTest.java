/*
 * Covers app launch and the global entry points: the privacy consent flow, the weekly permission
 * prompt, the splash, and promoted installs. It also covers deep links and push payloads through
 * SchemeActivity, version update dialogs, the promotion popup, tab switching and the double-back
 * exit. Dialogs are found by fragment tag through dialog, and click waits for one before pressing
 * a button in it. Tests that need other server answers call serverWith to start a second stub
 * server, with one top-level data entry replaced and the app's global domain pointed at it. Each
 * such test stops that server in a finally block.
 */
package com.zalbera.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalbera.reader.config.Constant;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.local.BookRepository;
import com.zalbera.reader.model.manager.ConfigureManager;
import com.zalbera.reader.network.RetrofitClient;
import com.zalbera.reader.view.activity.BookCoverActivity;
import com.zalbera.reader.view.activity.ChargeActivity;
import com.zalbera.reader.view.activity.EasyWebviewActivity;
import com.zalbera.reader.view.activity.LaunchActivity;
import com.zalbera.reader.view.activity.MainActivity;
import com.zalbera.reader.view.activity.ReadBookActivity;
import com.zalbera.reader.view.activity.SchemeActivity;
import com.zalbera.reader.view.fragment.BangListFragment;
import com.zalbera.reader.view.fragment.BookshelfFragment;
import com.zalbera.reader.view.fragment.HomeFragment;
import com.zalbera.reader.view.fragment.MineFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The app's start and global entry points, jobs J01-J08 (jobs.md section A). */
public class LaunchJobsTest extends AppTestBase {

    /**
     * The two runtime permissions the splash asks for; granting both up front means the splash
     * asks for nothing.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void j01DisagreeAsksAgainThenAgreeContinuesOrLeave() {
        LaunchActivity launch = launch(new Intent());
        // On first launch, disagreeing shows a confirm dialog, and agreeing there moves on to the
        // permission request.
        click(launch, "PRIVACY", R.id.btn_disagree);
        click(launch, "PRIVACY_CONFIRM", R.id.btn_agree);
        assertNotNull("permissions asked", shadowOf(launch).getLastRequestedPermission());

        LaunchActivity again = launch(new Intent());
        click(again, "PRIVACY", R.id.btn_disagree);
        // Disagreeing a second time finishes the activity and kills the process, keeps the
        // first-enter flag set and asks for no permissions.
        click(again, "PRIVACY_CONFIRM", R.id.btn_disagree);
        assertTrue(again.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(ConfigureManager.getInstance().isFirstEnterApp());
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void j02PermissionsAskedAtMostOnceAWeek() {
        // Clearing the first-enter flag skips the privacy dialogs, so the launch goes straight to
        // the permission request.
        ConfigureManager.getInstance().setFirstEnterApp(false);
        LaunchActivity first = launch(new Intent());
        ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        int denied = PackageManager.PERMISSION_DENIED;
        // Denying both permissions still continues to MainActivity.
        first.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{denied, denied});
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        LaunchActivity second = launch(new Intent());
        // A launch right after the last prompt asks for nothing, since the stored prompt time is
        // recent.
        assertNull(shadowOf(second).getLastRequestedPermission());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Moving the stored prompt time 8 days back, more than a week, makes the next launch ask
        // again.
        ConfigureManager.getInstance().setShowPermissionDialogTime(System.currentTimeMillis() - Duration.ofDays(8).toMillis());
        assertNotNull(shadowOf(launch(new Intent())).getLastRequestedPermission());
    }

    @Test
    public void j03SplashWithNoAdThenHome() {
        ConfigureManager.getInstance().setFirstEnterApp(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // A push payload given to the splash must reach MainActivity unchanged in the same extra.
        LaunchActivity launch = launch(new Intent().putExtra("notification_extra_data", "kujiang://charge"));
        assertNull(shadowOf(launch).getLastRequestedPermission());
        Intent main = nextStarted();
        // The splash background ends at alpha 0.8, and with no ad its container is not shown.
        assertEquals(0.8f, launch.findViewById(R.id.rl_launch_bg).getAlpha(), 0.001f);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("kujiang://charge", main.getStringExtra("notification_extra_data"));
        assertFalse(launch.findViewById(R.id.ad_container).isShown());
        assertTrue(launch.isFinishing());
        // The featured flag and its title 精选 are fetched during the splash, so they are awaited
        // after it finishes.
        waitUntil("the connotation flag", () -> ConfigureManager.getInstance().isShowConnotation());
        assertEquals("精选", ConfigureManager.getInstance().getConnotationTitle());
    }

    @Test
    public void j04OrganicInstallOpensNothing() {
        // A fresh install starts with the first-enter flag set, and building MainActivity clears
        // it.
        assertTrue(ConfigureManager.getInstance().isFirstEnterApp());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(ConfigureManager.getInstance().isFirstEnterApp());
        // Once background work has settled, no screen has been started and the spread id is still
        // 0, since the default data holds no promotion.
        MvpFrameworkTest.settle();
        assertNull(shadowOf(main.getApplication()).peekNextStartedActivity());
        assertEquals(0, ConfigureManager.getInstance().getSpreadId());
    }

    @Test
    public void j04PromotedInstallOpensTheBookInTheReader() throws Exception {
        // The spread entry names book 1002 and chapter 100202; MainActivity must open them
        // directly in the reader and store the spread id and advertiser.
        StubServer other = serverWith("spread", "{\"spreadid\":7,\"bookid\":\"1002\",\"chapterid\":\"100202\",\"advertiser\":\"toutiao\"}");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            Intent read = nextStarted();
            assertEquals(ReadBookActivity.class.getName(), read.getComponent().getClassName());
            assertEquals(100202L, read.getLongExtra(ReadBookActivity.EXTRA_CHAPTER, 0));
            assertEquals("1002", read.<FollowBookBean>getParcelableExtra(ReadBookActivity.EXTRA_FOLLOW_BOOK).getBook_id());
            assertEquals(7, ConfigureManager.getInstance().getSpreadId());
            assertEquals("toutiao", ConfigureManager.getInstance().getAdvertiser());
        } finally {
            other.stop();
        }
    }

    @Test
    public void j05DeepLinksAndPushPayloadRoute() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("kujiang://book/1001"));
        // The package manager resolving a view intent to SchemeActivity checks that the manifest
        // filter accepts the app's link scheme.
        assertEquals(SchemeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        assertEquals("1001", route(view, BookCoverActivity.class).getStringExtra("book"));
        // A read link in the uri extra carries the chapter, and while the book is not on the shelf
        // no collected extra is set.
        Intent read = route(new Intent().putExtra("uri", "kujiang://read/1001/100102"), ReadBookActivity.class);
        FollowBookBean bean = read.getParcelableExtra(ReadBookActivity.EXTRA_FOLLOW_BOOK);
        assertEquals("100102", bean.getChapter_id());
        assertFalse(read.hasExtra(ReadBookActivity.EXTRA_IS_COLLECTED));
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class, read).setup().get();
        // The reader opened from the link must load that chapter, so the wait needs page status 2
        // and chapter 100102 together.
        waitUntil("the link's chapter", () -> ReaderJobsTest.loader(reader).getPageStatus() == 2
                && ReaderJobsTest.chapterOf(reader) == 100102L);
        // Once the book is saved to the shelf, the same link takes the name from the shelf and
        // marks the book collected.
        BookRepository.getInstance().saveFollowBook(new FollowBookBean("1001", "星河旧梦", null, "100103", "第三章", 0, null, "1", false));
        read = route(new Intent().putExtra("uri", "kujiang://read/1001/100102"), ReadBookActivity.class);
        assertEquals("星河旧梦", read.<FollowBookBean>getParcelableExtra(ReadBookActivity.EXTRA_FOLLOW_BOOK).getBook_name());
        assertTrue(read.getBooleanExtra(ReadBookActivity.EXTRA_IS_COLLECTED, false));
        route(new Intent().putExtra("uri", "kujiang://charge"), ChargeActivity.class);
        // The url link carries a percent-encoded address, which must reach the web view screen
        // decoded, query included.
        assertEquals("https://app.example/book/protocol?a=1", route(new Intent().putExtra("uri",
                "kujiang://url/https%3A%2F%2Fapp.example%2Fbook%2Fprotocol%3Fa%3D1"), EasyWebviewActivity.class).getStringExtra("url"));
        // An unknown path must finish SchemeActivity without starting anything.
        SchemeActivity unknown = Robolectric.buildActivity(SchemeActivity.class, new Intent().putExtra("uri", "kujiang://nothing")).setup().get();
        assertTrue(unknown.isFinishing());
        assertNull(shadowOf(unknown.getApplication()).getNextStartedActivity());

        // MainActivity hands a push payload to SchemeActivity as its uri extra.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("notification_extra_data", "kujiang://charge")).setup();
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SchemeActivity.class.getName(), push.getComponent().getClassName());
        assertEquals("kujiang://charge", push.getStringExtra("uri"));
    }

    @Test
    public void j06OptionalUpdateOffersDownload() throws Exception {
        // The download link is the base URL with api/ replaced by img/icon.png, a file on the stub
        // server used as the package.
        String link = server.baseUrl().replace("api/", "img/icon.png");
        // Constant.APK_PATH lies in the cache of the test that loaded Constant first; this test's cache
        // folder, the one the file provider serves, links to it.
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apk");
        // When both paths are already the same file, no link is needed; otherwise a link is made
        // so the provider's folder reaches the downloaded file.
        if (!apk.equals(new File(Constant.APK_PATH))) {
            Files.createSymbolicLink(apk.toPath(), Paths.get(Constant.APK_PATH));
        }
        StubServer other = serverWith("version", "{\"version\":\"9.9.9\",\"version_limit\":\"\",\"download_link\":\"" + link + "\",\"memo\":\"修复问题\\n新增书架\"}");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The dialogs follow one another: the optional update, then a warning about a non-wifi
            // network, then the download dialog, each one opened by confirming the last.
            waitUntil("the update dialog", () -> dialog(main, "new_version") != null);
            assertTrue(text(dialog(main, "new_version"), R.id.tv_content).contains("修复问题"));
            dialog(main, "new_version").getView().findViewById(R.id.tv_confirm).performClick();
            waitUntil("the mobile data warning", () -> dialog(main, "message") != null);
            assertTrue(text(dialog(main, "message"), R.id.tv_msg).contains("非wifi网络"));
            dialog(main, "message").getView().findViewById(R.id.tv_confirm).performClick();
            waitUntil("the download dialog", () -> dialog(main, "install") != null);
            // An optional update must not end the process.
            assertFalse(ShadowProcess.wasKilled(Process.myPid()));
            // The install intent gives the package as a content URI and grants read permission on
            // it, so the installer can open the file.
            Intent install = nextStarted();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content", install.getData().getScheme());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            other.stop();
        }
    }

    @Test
    public void j06VersionsCompareByNumber() throws Exception {
        // Installed 1.10.0 against server 1.11.0 and limit 1.9.0: by number, 1.10 is above 1.9 and
        // below 1.11, so only the optional dialog shows, whereas a text comparison would put
        // 1.10.0 below 1.9.0 and force the update.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.10.0";
        StubServer other = serverWith("version", "{\"version\":\"1.11.0\",\"version_limit\":\"1.9.0\",\"download_link\":\"\",\"memo\":\"\"}");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitUntil("the optional update", () -> dialog(main, "new_version") != null);
            assertNull(dialog(main, "message"));
        } finally {
            other.stop();
        }
    }

    @Test
    public void j06ForcedUpdateRefusedEndsTheApp() throws Exception {
        // A limit above the installed version forces the update: the message dialog shows instead
        // of the optional one.
        StubServer other = serverWith("version", "{\"version\":\"9.9.9\",\"version_limit\":\"9.9.9\",\"download_link\":\"\",\"memo\":\"\"}");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitUntil("the forced update", () -> dialog(main, "message") != null);
            assertEquals("已不支持当前版本，请立即更新", text(dialog(main, "message"), R.id.tv_msg));
            assertNull(dialog(main, "new_version"));
            dialog(main, "message").getView().findViewById(R.id.tv_cancel).performClick();
            // Cancelling the forced update kills the process and finishes the screen.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()) && main.isFinishing());
        } finally {
            other.stop();
        }
    }

    @Test
    public void j07PromotionPopupLeadsToItsLink() throws Exception {
        // The popup entry has an empty image and a book link; tapping its content must open
        // SchemeActivity with that link and then close the popup.
        StubServer other = serverWith("home_dialog", "{\"img\":\"\",\"url\":\"kujiang://book/1002\"}");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitUntil("the popup", () -> dialog(main, "push") != null);
            dialog(main, "push").getView().findViewById(R.id.iv_content).performClick();
            Intent scheme = shadowOf(main).getNextStartedActivity();
            assertEquals(SchemeActivity.class.getName(), scheme.getComponent().getClassName());
            assertEquals("kujiang://book/1002", scheme.getStringExtra("uri"));
            waitUntil("the popup to close", () -> dialog(main, "push") == null);
        } finally {
            other.stop();
        }
    }

    @Test
    public void j08SwitchTabsThenBackTwiceExits() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        MvpFrameworkTest.settle();
        // After settling with the default data, neither the popup nor the update dialog is
        // present.
        assertNull(dialog(main, "push"));
        assertNull(dialog(main, "new_version"));
        assertTrue(visible(main) instanceof HomeFragment);
        // The header tag is set to x so the next tab switch can be seen clearing it.
        ConfigureManager.getInstance().setHeaderTi("x");
        main.findViewById(R.id.ll_bookshelf).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(visible(main) instanceof BookshelfFragment);
        assertEquals("", ConfigureManager.getInstance().getHeaderTi());
        main.findViewById(R.id.ll_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(visible(main) instanceof MineFragment);
        // Selecting Mine must deselect the bookshelf tab.
        assertFalse(main.findViewById(R.id.ll_bookshelf).isSelected());
        // A new intent with sel_page 2 switches the running activity to the rankings tab and
        // selects its tab view.
        controller.newIntent(new Intent().putExtra("sel_page", 2));
        shadowOf(main.getMainLooper()).idle();
        assertTrue(visible(main) instanceof BangListFragment);
        assertTrue(main.findViewById(R.id.ll_book_lib).isSelected());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows a toast and leaves the app running.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing() || ShadowProcess.wasKilled(Process.myPid()));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second press, sent right after, finishes the screen and kills the process.
        assertTrue(main.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
    }

    private static LaunchActivity launch(Intent intent) {
        // Each launch uses ACTION_MAIN, as a start from the launcher does.
        return Robolectric.buildActivity(LaunchActivity.class, intent.setAction(Intent.ACTION_MAIN)).setup().get();
    }

    private static void click(FragmentActivity activity, String tag, int id) {
        // The wait needs the dialog and its view, since a newly added DialogFragment may not have
        // a view yet; the idle after the click runs what it posted.
        waitUntil(tag, () -> dialog(activity, tag) != null && dialog(activity, tag).getView() != null);
        dialog(activity, tag).getView().findViewById(id).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        // Returns null when no fragment has the tag; a fragment under that tag that is not a
        // DialogFragment fails the cast.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static Fragment visible(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.frame_content && f.isVisible()).reduce((a, b) -> null).orElse(null);
    }

    /** Starts SchemeActivity with the intent and returns the screen it routed to. */
    private static Intent route(Intent intent, Class<?> target) {
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, intent).setup().get();
        // The next started screen must be the target, and SchemeActivity must finish once it has
        // routed.
        Intent next = shadowOf(scheme.getApplication()).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        assertTrue(scheme.isFinishing());
        return next;
    }

    /** A second stub server whose data has the given top-level entry replaced; the app's host is switched to it. */
    private static StubServer serverWith(String key, String json) throws Exception {
        // The default data is read from stubs/server/data.json, relative to the working directory.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // JsonObject.add replaces any existing entry with the same key, so only that part of the
        // data changes.
        data.add(key, JsonParser.parseString(json));
        Path file = Files.createTempFile("stub-data", ".json");
        // The temp file is removed when the JVM exits.
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        StubServer other = StubServer.start(0, file);
        // Its return value is dropped; the client is obtained here before the global domain is
        // switched to the new server.
        RetrofitClient.getRetrofitClient();
        RetrofitUrlManager.getInstance().setGlobalDomain(other.baseUrl());
        return other;
    }
}
