package com.zalbera.reader;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The application: a global Context for the singletons (SharedPrefUtil, DaoDbHelper, ...) and the
 * activity in front, which ActivityNavigator starts new screens from.
 */
public class KuJiangApp extends Application {

    private static KuJiangApp sInstance;

    private Activity mCurrentActivity;

    public static KuJiangApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // The base activities set and clear the current activity themselves; this also covers
        // screens that do not extend them.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (mCurrentActivity == activity) {
                    mCurrentActivity = null;
                }
            }
        });
    }

    /**
     * May be null, e.g. between one activity's destruction and the next one's resume.
     */
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    /**
     * Third-party analytics/share setup, called by MainActivity once the privacy policy is
     * accepted. The Umeng stand-ins in this build need no keys or init, so there is nothing to do.
     */
    public void configureUm() {
    }
}
