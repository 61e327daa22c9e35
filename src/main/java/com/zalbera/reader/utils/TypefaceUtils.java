/*
 * Both overloads load fonts/DIN-Bold.otf from the application's assets on every call and set it on
 * the given view, skipping the set when null comes back.
 */
package com.zalbera.reader.utils;

import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbera.reader.KuJiangApp;

/**
 * Description: 字体设置工具类
 */

public class TypefaceUtils {

    /**
     * 设置字体时，推荐以下方法使用
     * 
     * @param view
     */
    public static void setTypeface(TextView view,String type) {
        Typeface tf = Typeface.createFromAsset(KuJiangApp.getInstance().getAssets(), "fonts/DIN-Bold.otf");
        if (tf == null) {
            return;
        }
        view.setTypeface(tf);
    }

    /**
     * EditText extends TextView, so this does the same work as the first overload; it is picked
     * when the argument's static type is EditText.
     */
    public static void setTypeface(EditText view,String type) {
        Typeface tf = Typeface.createFromAsset(KuJiangApp.getInstance().getAssets(), "fonts/DIN-Bold.otf");
        if (tf == null) {
            return;
        }
        view.setTypeface(tf);
    }

}
