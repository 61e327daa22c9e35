package com.zalbera.reader;

import android.app.Activity;
import android.app.Application;

/**
 * The application: a global Context for the singletons (SharedPrefUtil, DaoDbHelper, ...) and the
 * activity in front, which the base activities set on resume and clear when they leave, and which
 * ActivityNavigator starts new screens from.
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
    }

    /**
     * May be null, e.g. between one activity's pause and the next one's resume.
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
