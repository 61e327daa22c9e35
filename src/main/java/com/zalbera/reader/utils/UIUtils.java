/*
 * Static helpers for Android UI work: converting between bitmaps, bytes and drawables, converting
 * dp, sp and px with the current display metrics, measuring and detaching views, tinting
 * drawables, and building styled text with spans. Most resource helpers route through getContext,
 * which returns the application instance, so getResources, getColor, getString, inflate and the
 * unit converters read the application's resources and theme rather than an activity's. The price
 * formatters share one normalisation path: add the currency sign if it is absent, pad the decimal
 * part, then shrink the sign and the decimals with 12dp size spans.
 */
package com.zalbera.reader.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.zalbera.reader.KuJiangApp;
import com.zalbera.reader.R;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.view.activity.EasyWebviewActivity;

import java.io.ByteArrayOutputStream;

public class UIUtils {

    /**
     * 图片转字节流
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        // Encodes as JPEG at quality 100, so any alpha channel is lost in the bytes; the in-memory
        // stream needs no closing.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 字节流转图片
     */
    public static Bitmap Bytes2Bitmap(byte[] buffer) {
        // Decodes the whole array; BitmapFactory returns null when the bytes are not a decodable
        // image.
        return BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
    }

    public static Drawable bitmap2drawable(Bitmap bitmap) {
        // The single-argument constructor gives the drawable no Resources to take a target density
        // from.
        return new BitmapDrawable(bitmap);
    }

    /**
     * 计算后子view的尺寸
     *
     * @param view 控件
     */
    public static void calcViewMeasure(View view) {
        // Height may grow up to a very large AT_MOST bound, shifted right by 2 because the top two
        // bits of a MeasureSpec hold the mode. Width is UNSPECIFIED, so the view reports its
        // natural size in getMeasuredWidth and getMeasuredHeight.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(desiredWidth, expandSpec);
    }

    /**
     * 改变字体颜色
     *
     * @param string 原始字符串
     * @param color  要改变的字体颜色
     * @param start  从第几位开始改变
     * @param end    到第几位结束
     * @return 改变后字符串
     */
    public static SpannableStringBuilder changeTextColor(String string, int color, int start, int end) {
        // start and end are char indices with end exclusive; setSpan throws
        // IndexOutOfBoundsException if they fall outside 0..length or start exceeds end.
        // EXCLUSIVE_EXCLUSIVE means text inserted later at either edge is not coloured.
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 改变字体尺寸
     *
     * @param string 原始字符串
     * @param size   字体尺寸
     * @param start  从第几位开始
     * @param end    到第几位结束
     * @return 改变后字符串
     */
    public static SpannableStringBuilder changeTextSize(String string, int size, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        // AbsoluteSizeSpan(int) takes pixels, not dp; INCLUSIVE_EXCLUSIVE lets text inserted at
        // start take the size but not text inserted at end.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(size);
        builder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 裁剪图片
     */
    private Bitmap cropBitmap(Bitmap bitmap, int offsetX, int offsetY, int targetWidth, int targetHeight) {
        // Copies the region starting at (offsetX, offsetY) whose width and height are the source
        // size minus targetWidth and targetHeight; createBitmap throws if that region leaves the
        // source.
        return Bitmap.createBitmap(bitmap, offsetX, offsetY,
                bitmap.getWidth() - targetWidth, bitmap.getHeight() - targetHeight, null, false);
    }


    /**
     * 像素和dp互转
     *
     * @param dpValue dp值
     * @return 像素值
     */
    public static int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest, e.g. 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dpValue * scale + 0.5f);
    }


    public static Bitmap drawable2Bitmap(Drawable drawable) {
        // Intrinsic sizes are -1 for drawables without one, such as a plain colour, and
        // createBitmap throws for a width or height of zero or less.
        int width = drawable.getIntrinsicWidth();   // 取drawable的长宽
        int height = drawable.getIntrinsicHeight();
        // Drawables that are not opaque need the alpha channel of ARGB_8888; opaque ones use
        // 16-bit RGB_565, half the memory per pixel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE
                ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;                // 取drawable的颜色格式
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw because a drawable paints into its bounds; this also
        // changes the bounds of the drawable passed in.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }


    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View view, int id) {
        // The cast is unchecked, so a wrong T throws ClassCastException at the caller's
        // assignment; no match returns null.
        return (T) view.findViewById(id);
    }

    /**
     * 格式化金额为四位
     */
    public static Spannable format2Price(String number) {
        // Example: "12.5" becomes "￥12.5", then with one decimal digit "￥12.50"; "12" splits into
        // one part and becomes "￥12.00"; empty input gives "￥0.00".
        if (TextUtils.isEmpty(number)) {
            number = "￥0.00";
        }
        if (!number.contains("￥")) {
            number = "￥" + number;
        }
        // split takes a regex, so the dot is escaped; "12." yields one part because split drops
        // trailing empty strings, giving "￥12.00".
        String[] ss = number.split("\\.");
        if (ss.length == 1) {
            number = ss[0] + ".00";
        } else if (ss[1].length() == 1) {
            number += "0";
        }
        Spannable spannable = new SpannableString(number);
        // headKey is the sign's length, so the first span covers only the sign; the second covers
        // the last two characters, the decimals after padding. The true flag makes 12 mean dp.
        int headKey = "￥".length();
        spannable.setSpan(new AbsoluteSizeSpan(12, true), 0, headKey, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(12, true), number.length() - 2, number.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }


    /**
     * Same normalisation as format2Price, returned as plain text without size spans.
     */
    public static String format2PriceString(String number) {
        if (TextUtils.isEmpty(number)) {
            number = "￥0.00";
        }
        if (!number.contains("￥")) {
            number = "￥" + number;
        }
        String[] ss = number.split("\\.");
        if (ss.length == 1) {
            number = ss[0] + ".00";
        } else if (ss[1].length() == 1) {
            number += "0";
        }
        return number;
    }

    /**
     * 格式化金额为四位(整数)
     */
    public static Spannable format2PriceWithoutZero(String number) {
        // Empty input gives "￥0"; the single-part branch only drops trailing dots, and decimals
        // are kept unpadded.
        if (TextUtils.isEmpty(number)) {
            number = "￥0";
        }
        if (!number.contains("￥")) {
            number = "￥" + number;
        }
        String[] ss = number.split("\\.");
        if (ss.length == 1) {
            number = "" + ss[0];
        }
        Spannable spannable = new SpannableString(number);
        int headKey = "￥".length();
        spannable.setSpan(new AbsoluteSizeSpan(12, true), 0, headKey, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The sign is drawn at 12dp and everything after it at 28dp, e.g. "￥30" has "30" at 28dp.
        spannable.setSpan(new AbsoluteSizeSpan(28, true), headKey, number.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }


    public static Context getContext() {
        return KuJiangApp.getInstance();
    }


    public static float getScaledDensity(Context context) {
        // scaledDensity includes the user's font size setting, unlike density.
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * 获取屏幕高度 px
     */
    public static int getScreenHeight() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    /**
     * 获取屏幕的宽 px
     */
    public static int getScreenWidth() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }


    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    /**
     * 获取View
     */
    public static View getView(Context context, @LayoutRes int resId) {
        // With a null root, the layout attributes on the XML root are not applied, so the parent
        // it is later added to supplies default LayoutParams.
        return LayoutInflater.from(context).inflate(resId, null, false);
    }


    public static int getViewMeasuredHeight(View view) {
        // Measures through calcViewMeasure first, so the result is the natural size rather than
        // the size from the last layout pass.
        calcViewMeasure(view);
        return view.getMeasuredHeight();
    }

    public static int getViewMeasuredWidth(View view) {
        calcViewMeasure(view);
        return view.getMeasuredWidth();
    }

    public static View inflate(int resId) {
        return View.inflate(getContext(), resId, null);
    }


    /**
     * 判断手指是否触摸在View上
     *
     * @param ev   MotionEvent
     * @param view 触点要判断的View
     */
    public static boolean isTouchInView(MotionEvent ev, View view) {
        // Compares raw screen coordinates with the view's on-screen position, so any view may
        // receive the event; edges count as inside, e.g. a view at x 100 with width 50 accepts raw
        // x from 100 to 150.
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        float x = ev.getRawX();
        float y = ev.getRawY();

        if (x < location[0] || x > location[0] + view.getWidth()) return false;
        if (y < location[1] || y > location[1] + view.getHeight()) return false;

        return true;
    }

    public static float px2dp(int pxValue) {
        // No rounding: 30px at density 2 returns 15.0.
        return pxValue / getResources().getDisplayMetrics().density;
    }

    /**
     * 像素和sp互转
     *
     * @param pxValue px值
     * @return sp值
     */
    public static int px2sp(float pxValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        // Rounds to nearest by adding 0.5 before truncation, like dp2px.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 首先判断父布局是否为空，如果不为空
     * 当父布局为ViewGroup,则将自己从父布局中移除
     */
    public static void removeSelfFromParent(View view) {
        // A null view is ignored; once removed, the view can be given to another parent, which
        // addView would otherwise reject with IllegalStateException.
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    /**
     * 当view的height和width改变后，要在view的requsetLayout方法执行后
     */
    public static void requestLayoutParent(View view, boolean isAllLayoutRequest) {
        // Walks up while parents are Views, stopping at the view root, which is a ViewParent but
        // not a View. Parents with a layout already pending are skipped and the walk goes on; with
        // isAllLayoutRequest false it stops after the first parent that newly gets requestLayout.
        ViewParent parent = view.getParent();
        while (parent != null && parent instanceof View) {
            if (!parent.isLayoutRequested()) {
                ((View) parent).requestLayout();
                if (!isAllLayoutRequest) {
                    break;
                }
            }
            parent = parent.getParent();
        }
    }

    /**
     * 格式化金额为四位 并设置
     */
    public static void setPriceTextView(TextView view, String number) {
        // Empty input leaves the TextView untouched, and a single decimal digit is not padded:
        // "5.5" stays "￥5.5", so the trailing 12dp span covers ".5".
        if (TextUtils.isEmpty(number)) {
            return;
        }
        if (!number.contains("￥")) {
            number = "￥" + number;
        }
        String[] ss = number.split("\\.");
        if (ss.length == 1 || ss[1].length() == 0) {
            number = ss[0] + ".00";
        }
        Spannable spannable = new SpannableString(number);
        int headKey = "￥".length();
        spannable.setSpan(new AbsoluteSizeSpan(12, true), 0, headKey, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(12, true), number.length() - 2, number.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(spannable);
    }

    public static TextView setTypeface(TextView textView, int resId) {
        // getFont loads a font resource through ResourcesCompat; the same TextView is returned for
        // chaining.
        textView.setTypeface(getFont(resId));
        return textView;
    }

    /**
     * 像素和sp互转
     *
     * @param spValue sp值
     * @return 像素值
     */
    public static int sp2px(float spValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        // Example: 14sp at scaledDensity 3 gives 42px.
        return (int) (spValue * fontScale + 0.5f);
    }


    public static Drawable tintDrawable(@NonNull Drawable drawable, int color) {
        // wrap may return the same drawable or a wrapper depending on API level, so callers must
        // use the returned drawable.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    public static Drawable tintListDrawable(@NonNull Drawable drawable, ColorStateList colorStateList) {
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrapDrawable, colorStateList);
        return wrapDrawable;
    }

    public static int getColorWithAlpha(float alpha, int baseColor) {
        // Alpha in 0..1 is scaled to 0..255, clamped and moved to the top byte, and baseColor's
        // own alpha is dropped; alpha 0.5 gives 127, so 0xFF336699 becomes 0x7F336699.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static ColorStateList getColorStateList(int resId) {
        return ContextCompat.getColorStateList(getContext(), resId);
    }

    public static Typeface getFont(int resId) {
        return ResourcesCompat.getFont(getContext(), resId);
    }

    public static Typeface getFontFromAsset(String path) {
        return Typeface.createFromAsset(getResources().getAssets(), path);
    }


    /**
     * Colours and links the first occurrence of strPrivacy and the last of strUserProto; if either
     * is absent, indexOf returns -1 and setSpan throws. The showing TextView needs a movement
     * method such as LinkMovementMethod for onClick to run.
     */
    public static CharSequence getLoginDesText(String text, String strPrivacy, String strUserProto) {

        SpannableString ss = new SpannableString(text);

        int colorPrivacy = UIUtils.getColor(R.color.colorPrimary);
        int colorUser = UIUtils.getColor(R.color.colorPrimary);

        int idx = text.indexOf(strPrivacy);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), EasyWebviewActivity.class);
                intent.putExtra("url", "https://reader.example/book/private");
                // NEW_TASK is needed because the intent starts from the application context, not
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityNavigator.navigateTo(getContext(), intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }
        }, idx, idx + strPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // updateDrawState is overridden without calling super, so the clickable span applies
        // neither underline nor link colour; this span supplies the colour.
        ss.setSpan(new ForegroundColorSpan(colorPrivacy), idx, idx + strPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        idx = text.lastIndexOf(strUserProto);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), EasyWebviewActivity.class);
                intent.putExtra("url", "https://reader.example/book/protocol");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityNavigator.navigateTo(getContext(), intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }
        }, idx, idx + strUserProto.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(colorUser), idx, idx + strUserProto.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        return ss;
    }

    public static int getDimen(int resId) {
        // getDimensionPixelSize rounds to whole pixels, and a nonzero value gives at least 1px.
        return getResources().getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

}
