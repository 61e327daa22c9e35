package com.zalbera.reader.model.manager;

import com.zalbera.reader.utils.SharedPrefUtil;
import com.zalbera.reader.view.component.readview.page.PageMode;
import com.zalbera.reader.view.component.readview.page.PageStyle;

/**
 * Reader settings, kept in SharedPrefUtil so they survive restarts. The reader's PageLoader
 * writes text size, line spacing, page mode, page style and night mode through these setters.
 */
public class ReadSettingManager {

    private static final String NIGHT_MODE = "READ_NIGHT_MODE";
    private static final String PAGE_STYLE = "READ_PAGE_STYLE";
    private static final String PAGE_MODE = "READ_PAGE_MODE";
    private static final String TEXT_SIZE = "READ_TEXT_SIZE";
    private static final String INTERVAL_SIZE = "READ_INTERVAL_SIZE";
    private static final String BRIGHTNESS = "READ_BRIGHTNESS";
    private static final String BRIGHT_FOLLOW_SYSTEM = "READ_BRIGHT_FOLLOW_SYSTEM";
    private static final String VOLUME_TURN_PAGE = "READ_VOLUME_TURN_PAGE";
    private static final String FULL_SCREEN = "READ_FULL_SCREEN";

    /** Text size (the font seek bar's value); line spacing is one of the dialog's 12 and 8. */
    private static final int DEFAULT_TEXT_SIZE = 18;
    private static final int DEFAULT_INTERVAL_SIZE = 12;
    /** Window brightness 0..255 used when not following the system. */
    private static final int DEFAULT_BRIGHTNESS = 128;

    private static volatile ReadSettingManager sInstance;

    private ReadSettingManager() {
    }

    public static ReadSettingManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadSettingManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadSettingManager();
                }
            }
        }
        return sInstance;
    }

    private SharedPrefUtil prefs() {
        return SharedPrefUtil.getInstance();
    }

    public boolean isNightMode() {
        return prefs().getBoolean(NIGHT_MODE, false);
    }

    public void setNightMode(boolean nightMode) {
        prefs().putBoolean(NIGHT_MODE, nightMode);
    }

    /** Never null: an unknown stored name falls back to BG_0. */
    public PageStyle getPageStyle() {
        return valueOf(PageStyle.class, prefs().getString(PAGE_STYLE), PageStyle.BG_0);
    }

    public void setPageStyle(PageStyle pageStyle) {
        prefs().putString(PAGE_STYLE, pageStyle.name());
    }

    /** Never null: an unknown stored name falls back to SIMULATION. */
    public PageMode getPageMode() {
        return valueOf(PageMode.class, prefs().getString(PAGE_MODE), PageMode.SIMULATION);
    }

    public void setPageMode(PageMode pageMode) {
        prefs().putString(PAGE_MODE, pageMode.name());
    }

    public int getTextSize() {
        return prefs().getInt(TEXT_SIZE, DEFAULT_TEXT_SIZE);
    }

    public void setTextSize(int textSize) {
        prefs().putInt(TEXT_SIZE, textSize);
    }

    public int getIntervalSize() {
        return prefs().getInt(INTERVAL_SIZE, DEFAULT_INTERVAL_SIZE);
    }

    public void setIntervalSize(int intervalSize) {
        prefs().putInt(INTERVAL_SIZE, intervalSize);
    }

    public int getBrightness() {
        return prefs().getInt(BRIGHTNESS, DEFAULT_BRIGHTNESS);
    }

    public void setBrightness(int brightness) {
        prefs().putInt(BRIGHTNESS, brightness);
    }

    public boolean isBrightFollowSystem() {
        return prefs().getBoolean(BRIGHT_FOLLOW_SYSTEM, true);
    }

    public void setBrightFollowSystem(boolean followSystem) {
        prefs().putBoolean(BRIGHT_FOLLOW_SYSTEM, followSystem);
    }

    public boolean isVolumeTurnPage() {
        return prefs().getBoolean(VOLUME_TURN_PAGE, false);
    }

    public void setVolumeTurnPage(boolean volumeTurnPage) {
        prefs().putBoolean(VOLUME_TURN_PAGE, volumeTurnPage);
    }

    /**
     * Whether the reader lays its menus out over the navigation bar. No screen offers to change
     * it, so it stays off unless the value is stored.
     */
    public boolean isFullScreen() {
        return prefs().getBoolean(FULL_SCREEN, false);
    }

    private static <E extends Enum<E>> E valueOf(Class<E> type, String name, E fallback) {
        if (name == null) {
            return fallback;
        }
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
