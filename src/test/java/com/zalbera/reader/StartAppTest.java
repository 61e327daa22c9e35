/*
 * Starts LaunchActivity from a launcher intent, agrees to the privacy dialog, grants the requested
 * permissions, follows the started MainActivity, and waits with waitUntil until the home tab shows
 * list items and a banner image, then draws the window's decor view into a PNG. The two static
 * helpers walk a view tree depth first: itemsIn is waited on for the first shown list that has
 * items, and imageIn for any image view holding a drawable.
 */
package com.zalbera.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.reader.view.activity.LaunchActivity;
import com.zalbera.reader.view.activity.MainActivity;
import com.zalbera.reader.view.fragment.HomeFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's start, as the launcher runs it: privacy consent on a first run, the permission prompt,
 * the splash with no ad, then MainActivity on its home tab with the stub server's channels.
 * The README's start command runs this test; it leaves a picture at target/screenshots/main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest extends AppTestBase {

    @Test
    public void firstLaunchAsksConsentThenShowsHome() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        // The dialog is added after setup returns, so the lookup by tag on the next line would
        // give null without this wait.
        waitUntil("the privacy dialog", () -> launch.getSupportFragmentManager().findFragmentByTag("PRIVACY") != null);
        Fragment privacy = launch.getSupportFragmentManager().findFragmentByTag("PRIVACY");
        privacy.getView().findViewById(R.id.btn_agree).performClick();

        // The system's permission prompt, answered with a grant.
        ShadowActivity shadow = shadowOf(launch);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertNotNull("permissions asked", request);
        // Granting on the shadow application makes later permission checks by the app succeed;
        // calling onRequestPermissionsResult alone would not change what those checks return.
        shadowOf(launch.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A new int array is all zeros and PERMISSION_GRANTED is 0, so every requested permission
        // is reported as granted; the assert two lines down checks exactly that for the first one.
        int[] granted = new int[request.requestedPermissions.length];
        launch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertEquals(PackageManager.PERMISSION_GRANTED, granted[0]);

        // peekNextStartedActivity leaves the intent queued, so startNext can still take it on the
        // next line.
        waitUntil("the splash to end", () -> shadowOf(launch.getApplication()).peekNextStartedActivity() != null);
        MainActivity main = startNext(MainActivity.class);
        Fragment home = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = fragment;
            }
        }
        // All four tab fragments sit in frame_content, counted by container id; the next assert
        // checks that the home one is the visible one.
        assertEquals(4, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.frame_content).count());
        View homeView = home.getView();
        assertTrue(home.isVisible());
        waitUntil("the home channels", () -> itemsIn(homeView) > 0);
        // The stub server serves the images its data names: the banner's comes in.
        waitUntil("the banner image", () -> imageIn(homeView.findViewById(R.id.banner)));
        // Runs main-looper tasks due within the next second, so the frame drawn below includes
        // whatever was posted after the banner image arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View decor = main.getWindow().getDecorView();
        // The decor's size follows the configured qualifiers; at xhdpi (2 px per dp) a 360dp by
        // 640dp screen is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing yields real pixels only because the class runs in NATIVE graphics mode.
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/main.png");
        // The path is relative to the working directory; mkdirs creates target/screenshots if it
        // is absent, and its result is not checked.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // compress returns false when writing fails; PNG is lossless, so the quality value 100
            // has no effect.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
    }

    /** True once an image view under the view shows a picture. */
    static boolean imageIn(View view) {
        // An image view counts once any drawable is set, whether or not it is visible.
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        // The instanceof test in the condition ends the loop at once for a view that is neither an
        // image view nor a group, which then gives false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (imageIn(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Items of the first shown list under the view. */
    static int itemsIn(View view) {
        // isShown skips lists inside hidden tabs, so only the visible tab's list is counted.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null) {
            return ((RecyclerView) view).getAdapter().getItemCount();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int n = itemsIn(((ViewGroup) view).getChildAt(i));
                // A shown list with 0 items gives 0 and the search goes on to later siblings, so
                // the result is really the first shown list that has any items, or 0 if none has.
                if (n > 0) {
                    return n;
                }
            }
        }
        return 0;
    }
}
