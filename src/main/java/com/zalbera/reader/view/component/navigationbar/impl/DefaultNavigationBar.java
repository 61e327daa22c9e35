/*
 * Builds a concrete top bar from the navigation_default layout, with a left icon and text, a title
 * and title icon, right text and icon, and a root background. The nested Builder collects every
 * setting into one DefaultNavigationParams object; show() wraps those params in a new bar and
 * calls builder(), which inflates the layout through the base class and then pushes each param
 * onto its view. An unset icon or empty text hides its view, while unset colors and backgrounds
 * leave the layout's own values in place.
 */
package com.zalbera.reader.view.component.navigationbar.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalbera.reader.R;

public class DefaultNavigationBar extends AbsNavigationBar<DefaultNavigationBar.Builder.DefaultNavigationParams> {

    public DefaultNavigationBar(Builder.DefaultNavigationParams params) {
        super(params);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.navigation_default;
    }

    @Override
    public void builder() {
        // The base inflation must come first, because every helper below looks views up in the
        // inflated layout and the stored view is null before it.
        super.builder();
        setImageViewStyle(R.id.iv_left, getParams().leftIconRes, getParams().leftIconOnClickListener);
        setImageViewStyle(R.id.iv_center, getParams().titleIconRes);
        setTextView(R.id.tv_title, getParams().title);
        setTextView(R.id.tv_left, getParams().leftText, getParams().leftTextOnClickListener);
        setTextView(R.id.tv_right, getParams().rightText, getParams().rightTextOnClickListener);
        // Colors are applied after setTextView, so they land on the two text views whether those
        // ended up visible or hidden.
        setTextColor(R.id.tv_left, getParams().leftTextColorId);
        setTextColor(R.id.tv_right, getParams().rightTextColorId);
        setImageViewStyle(R.id.iv_right, getParams().rightIconRes, getParams().rightIconOnClickListener);
        // Both calls set the root background, so order matters: with a color id and a drawable id
        // both set, setBackgroundRes runs last and its drawable replaces the color.
        setBackgroundColor(R.id.ll_root, getParams().backgroundColorId);
        setBackgroundRes(R.id.ll_root, getParams().backgroundResId);
    }

    private void setImageViewStyle(int viewId, int resId) {
        setImageViewStyle(viewId, resId, null);
    }

    private void setImageViewStyle(int viewId, int resId,
                                   View.OnClickListener onClickListener) {
        // The cast has no null check, so the layout must contain every icon id passed here. A
        // resId of 0, the int default when no icon was set, hides the icon; otherwise the image
        // and listener are applied, and a null listener replaces any earlier one.
        ImageView imageView = (ImageView) findViewById(viewId);
        if (resId == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(resId);
            imageView.setOnClickListener(onClickListener);
        }
    }

    private void setTextView(int viewId, String text) {
        setTextView(viewId, text, null);
    }

    private void setTextView(int viewId, String text, View.OnClickListener onClickListener) {
        // A missing view, or one that is not a TextView, is skipped without any change.
        View view = findViewById(viewId);
        if (view == null) {
            return;
        }

        if (view instanceof TextView) {
            // TextUtils.isEmpty treats null and "" alike, so a side whose text was never set is
            // hidden.
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
            } else {
                TextView textView = (TextView) view;
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
                textView.setOnClickListener(onClickListener);
            }
        }
    }

    private void setBackgroundColor(int viewId, int bgColor) {
        View view = findViewById(viewId);
        // Only positive values are applied; 0 means unset. bgColor is a color resource id, resolved
        // against the params context like the text colors.
        if (view != null && bgColor > 0) {
            view.setBackgroundColor(ContextCompat.getColor(getParams().context, bgColor));
        }
    }

    private void setBackgroundRes(int viewId, int bgRes) {
        View view = findViewById(viewId);
        if (view != null && bgRes > 0) {
            view.setBackgroundResource(bgRes);
        }
    }

    private void setTextColor(int viewId, int textColor) {
        // Unlike the background helpers, this casts before the null check, so the id must name a
        // TextView or be absent from the layout.
        TextView view = (TextView) findViewById(viewId);
        if (view != null && textColor > 0) {
            view.setTextColor(ContextCompat.getColor(getParams().context, textColor));
        }
    }

    /**
     * Every setter writes into the single params object made in the constructor and returns this
     * for chaining; no view is touched until show() runs.
     */
    public static class Builder extends AbsNavigationBar.Builder {

        private DefaultNavigationParams params;

        public Builder(Context context, ViewGroup parent) {
            super(context, parent);
            params = new DefaultNavigationParams(context, parent);
        }

        public Builder setBackgroundColor(int color) {
            params.backgroundColorId = color;
            return this;
        }

        public Builder setBackgroundRes(int resId) {
            params.backgroundResId = resId;
            return this;
        }

        public Builder setLeftIcon(int resId) {
            params.leftIconRes = resId;
            return this;
        }

        public Builder setLeftIconOnClickListener(View.OnClickListener onClickListener) {
            params.leftIconOnClickListener = onClickListener;
            return this;
        }

        /**
         * Resolves the string resource at once through the params context and stores plain text,
         * so it ends up the same as the String overload.
         */
        public Builder setLeftText(int resId) {
            params.leftText = params.context.getString(resId);
            return this;
        }

        public Builder setLeftText(String leftText) {
            params.leftText = leftText;
            return this;
        }

        public Builder setLeftTextColor(int colorId) {
            params.leftTextColorId = colorId;
            return this;
        }

        public Builder setLeftTextOnClickListener(View.OnClickListener onClickListener) {
            params.leftTextOnClickListener = onClickListener;
            return this;
        }

        public Builder setRightIcon(int resId) {
            params.rightIconRes = resId;
            return this;
        }

        public Builder setRightIconOnClickListener(View.OnClickListener onClickListener) {
            params.rightIconOnClickListener = onClickListener;
            return this;
        }

        public Builder setRightText(int resId) {
            params.rightText = params.context.getString(resId);
            return this;
        }

        public Builder setRightText(String rightText) {
            params.rightText = rightText;
            return this;
        }

        public Builder setRightTextColor(int colorId) {
            params.rightTextColorId = colorId;
            return this;
        }

        public Builder setRightTextOnClickListener(View.OnClickListener onClickListener) {
            params.rightTextOnClickListener = onClickListener;
            return this;
        }

        public Builder setTitle(int resId) {
            params.title = params.context.getString(resId);
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setTitleIcon(int resId) {
            params.titleIconRes = resId;
            return this;
        }

        /**
         * Example: new Builder(ctx, parent).setTitle("Books").setLeftIcon(icon).show() inflates
         * the bar at index 0 of parent, shows the title and left icon, and hides the left and
         * right texts and the right and center icons.
         */
        public DefaultNavigationBar show() {
            DefaultNavigationBar defaultNavigationBar = build();
            defaultNavigationBar.builder();
            return defaultNavigationBar;
        }

        @Override
        public DefaultNavigationBar build() {
            // The params object is handed over, not copied, so two bars built from one builder
            // share it, and setters called after build change what a later builder() call applies.
            return new DefaultNavigationBar(params);
        }


        public static class DefaultNavigationParams extends NavigationParams {

            /**
             * Int fields use 0 as unset: icons at 0 are hidden, and colors or backgrounds at 0 are
             * left untouched. The color fields hold color resource ids that ContextCompat.getColor
             * resolves, not ARGB values.
             */
            public String title;
            public int leftIconRes;
            public int rightIconRes;
            public int titleIconRes;
            public String leftText;
            public String rightText;
            public int leftTextColorId;
            public int rightTextColorId;
            public int backgroundColorId;
            public int backgroundResId;
            public View.OnClickListener leftIconOnClickListener;
            public View.OnClickListener rightIconOnClickListener;
            public View.OnClickListener leftTextOnClickListener;
            public View.OnClickListener rightTextOnClickListener;

            public DefaultNavigationParams(Context context, ViewGroup parent) {
                super(context, parent);
            }
        }
    }
}
