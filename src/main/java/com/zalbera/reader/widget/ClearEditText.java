/*
 * An EditText that shows a clear icon as its right compound drawable while it has focus and holds
 * text, and empties itself when a touch is released over that icon. Focus changes and text changes
 * both go through setClearIconVisible, and onTextChanged relies on the hasFoucs flag that
 * onFocusChange stores. init registers the view as its own OnFocusChangeListener, so a later
 * setOnFocusChangeListener call from outside replaces it and the icon stops reacting to focus.
 */
package com.zalbera.reader.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zalbera.reader.R;

/**
 * 带有删除按钮的EditText
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener,
        TextWatcher {
    /**
     * 清除文字按钮图标
     */
    private Drawable mClearDrawable;
    /**
     * Focus state cached by onFocusChange and read by onTextChanged to decide whether the icon may
     * show.
     */
    private boolean hasFoucs;
    private boolean isWhich = true;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        mClearDrawable = getCompoundDrawables()[2];
        // A drawableRight set in the layout is kept as the clear icon; only when none exists is
        // the bundled ic_clear_input loaded.
        if (mClearDrawable == null) {
            if (!isWhich()) {
                mClearDrawable = getResources().getDrawable(
                        R.mipmap.ic_clear_input);
            } else {
                mClearDrawable = getResources().getDrawable(
                        R.mipmap.ic_clear_input);
            }
        }
        // Bounds are set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws each drawable with the bounds it already has.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                mClearDrawable.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置 在 EditText的宽度 -
     * 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The right drawable is present only while the icon is visible, so touching the hidden
            // icon area never clears the text.
            if (getCompoundDrawables()[2] != null) {

                // The hit test is horizontal only: x must lie between width minus the total right
                // padding (which includes the icon) and width minus the plain right padding. E.g.
                // width 500, padding 10, icon 40, no drawablePadding: total right padding 50, so x
                // in (450, 490) clears.
                boolean touchable = event.getX() > (getWidth()
                        - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    this.setText("");
                }
            }
        }

        // The event still reaches super, so cursor placement and focus handling run even after
        // clearing.
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            // On gaining focus the icon appears only if text is already present; losing focus
            // always hides it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // The left, top and bottom drawables are passed back unchanged and only the right slot
        // switches between the icon and null.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // setText("") from onTouchEvent also lands here, which hides the icon once the field is
        // empty.
        if (hasFoucs) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    
    public boolean isHasFoucs() {
        return hasFoucs;
    }

    
    public void setHasFoucs(boolean hasFoucs) {
        this.hasFoucs = hasFoucs;
    }

    
    public boolean isWhich() {
        return isWhich;
    }

    
    public void setWhich(boolean isWhich) {
        this.isWhich = isWhich;
    }

}
