package com.zalbera.reader.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalbera.reader.KuJiangApp;

import java.lang.reflect.Method;

/**
 * Description: 屏幕相关工具类
 */

public class ScreenUtils {
    /**
     * Scale factor from the application's resources, not any one activity. For example, 2.0 means
     * 1dp is 2px.
     */
    public static float getDisplayDensity() {
        return KuJiangApp.getInstance().getResources().getDisplayMetrics().density;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return KuJiangApp.getInstance().getResources().getDisplayMetrics();
    }

    /**
     * Return the dimension of width and height of the app's screen.
     *
     * @return an int array with {width, height}
     */
    public static int[] getAppSize() {
        // Both values come from the application's display metrics, not from any window. Index 0 is
        // the width and index 1 is the height.
        int[] res = new int[2];
        DisplayMetrics dm = getDisplayMetrics();
        res[0] = dm.widthPixels;
        res[1] = dm.heightPixels;
        return res;
    }

    /**
     * Return the dimension of width and height of the activity's decor view.
     *
     * @param activity The activity in question.
     * @return an int array with {width, height}
     */
    public static int[] getScreenSize(AppCompatActivity activity) {
        int[] res = new int[2];
        // The decor view reports 0×0 until it has been laid out, so call this after the first
        // layout pass.
        View view = activity.getWindow().getDecorView();
        res[0] = view.getWidth();
        res[1] = view.getHeight();
        return res;
    }

    /**
     * Return the width of the display, taken from the app's display metrics.
     *
     * @return width.
     */
    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * Return the height of the display, taken from the app's display metrics.
     *
     * @return height.
     */
    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕密度ratio，计算所有与分辨率有关的尺寸时需用到
     *
     * @return
     */
    public static float getDisplayRatio(Context context) {
        // 设计图上的像素基准为1280×720
        return Math.min(getScreenWidth() / 720.0f, getScreenHeight() / 1280.0f);
    }

    /**
     * px转dp
     *
     * @param pxValue
     * @return
     */
    public static int pxToDp(int pxValue) {
        // Dividing by density and casting truncates toward zero. For example, 25px at density 2.0
        // gives 12dp.
        return (int) (pxValue / getDisplayMetrics().density);
    }

    /**
     * dp转px
     *
     * @param dpValue
     * @return
     */
    public static int dpToPx(int dpValue) {
        // applyDimension multiplies by density and the cast truncates. For example, 3dp at density
        // 1.5 is 4.5, which becomes 4px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getDisplayMetrics());
    }

    /**
     * sp转px
     *
     * @param spValue
     * @return
     */
    public static int spToPx(int spValue) {
        // Uses scaledDensity, so the result follows the user's font-size setting as well as the
        // screen density.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getDisplayMetrics());
    }

    /**
     * px转sp
     *
     * @param pxValue
     * @return
     */
    public static int pxToSp(int pxValue) {
        // Truncates like pxToDp, but divides by scaledDensity, so it is not the exact inverse of
        // spToPx.
        return (int) (pxValue / getDisplayMetrics().scaledDensity);
    }


    /**
     * 检测虚拟按键是否显示
     *
     * @return true代表显示, false表示隐藏
     */
    private static boolean hasNavigationBar() {
        boolean show = false;

        // 通过资源文件获得是否有navigator bar
        Resources resources = KuJiangApp.getInstance().getResources();
        // getIdentifier returns 0 when the resource is not found. In that case show stays false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            show = resources.getBoolean(id);
        }

        // 系统属性qemu.hw.mainkeys可覆盖资源配置
        try {
            // SystemProperties is reached by reflection. Any failure here leaves the value read
            // from the resource in place.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");

            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // "1" forces false and "0" forces true. Any other value, or null, keeps the value read
            // from the resource.
            if ("1".equals(navBarOverride)) {
                // no navigator bar
                show = false;
            } else if ("0".equals(navBarOverride)) {
                // navigator bar
                show = true;
            }
        } catch (Exception e) {
        }
        return show;
    }

    /**
     * 获取导航栏高度
     *
     * @return
     */
    public static int getNavigationBarHeight() {
        Resources resources = KuJiangApp.getInstance().getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns 0 when the dimen is missing or no navigation bar is shown, so callers can add
        // the result without checking.
        if (resourceId > 0 && hasNavigationBar()) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /***
     * 获取状态栏高度
     *
     * @return
     */
    public static int getStatusBarHeight() {
        Resources resources = KuJiangApp.getInstance().getResources();
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        // getDimensionPixelSize returns whole pixels, rounded from the dimen value.
        return resources.getDimensionPixelSize(resourceId);
    }


}
