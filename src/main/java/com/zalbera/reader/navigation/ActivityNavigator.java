package com.zalbera.reader.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.zalbera.reader.KuJiangApp;

/**
 * Static helpers that start screens from the activity the app object reports as current (doing
 * nothing while there is none), or finish the top of ActivityStackManager's stack.
 */
public class ActivityNavigator {

    /**
     * 跳转下个页面
     *
     * @param intent 需启动Activity的Intent
     */
    public static void navigateTo(@NonNull Intent intent) {
        Activity currentCtx = KuJiangApp.getInstance().getCurrentActivity();
        if (currentCtx != null) {
            navigateTo(currentCtx, intent);
        }
    }

    public static void navigateTo(@NonNull Class<? extends Activity> activityClass) {
        Activity currentCtx = KuJiangApp.getInstance().getCurrentActivity();
        if (currentCtx != null) {
            navigateTo(currentCtx, new Intent(currentCtx, activityClass));
        }
    }

    public static void navigateTo(@NonNull Context context, @NonNull Intent intent) {
        context.startActivity(intent);
    }

    /**
     * Does nothing when there is no current activity, so no result will ever arrive for
     * requestCode.
     */
    public static void navigateToForResult(@NonNull Intent intent, int requestCode) {
        Activity currentCtx = KuJiangApp.getInstance().getCurrentActivity();
        if (currentCtx != null) {
            currentCtx.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Finishes the top entry of ActivityStackManager's stack; does nothing when that stack is
     * empty.
     */
    public static void finish() {
        ActivityStackManager.popActivity();
    }

}
