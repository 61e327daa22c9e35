/*
 * Lists the reading colour themes, each pairing a text colour resource with a background colour
 * resource that are fixed when the constant is built and read back through the two getters.
 */
package com.zalbera.reader.view.component.readview.page;

import androidx.annotation.ColorRes;

import com.zalbera.reader.R;

public enum PageStyle {
    BG_0(R.color.read_text_color_1,R.color.read_bg_1),
    BG_1(R.color.read_text_color_2,R.color.read_bg_2),
    BG_2(R.color.read_text_color_3,R.color.read_bg_3),
    BG_3(R.color.read_text_color_4,R.color.read_bg_4),
    NIGHT(R.color.read_text_color_night,R.color.read_bg_night);

    private int fontColor;
    private int bgColor;

    PageStyle(@ColorRes int fontColor, @ColorRes int bgColor) {
        this.fontColor=fontColor;
        this.bgColor=bgColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getFontColor() {
        return fontColor;
    }
}
