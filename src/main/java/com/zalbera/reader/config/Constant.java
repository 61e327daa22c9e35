package com.zalbera.reader.config;

import com.zalbera.reader.utils.FileUtils;

import java.io.File;

/**
 * App-wide constants. The server address is not here: RetrofitClient owns it.
 */
public class Constant {

    /**
     * Chapter text cache, "&lt;cache&gt;/book_cache/"; ends with a separator because callers append
     * file names directly.
     */
    public static final String BOOK_CACHE_PATH = FileUtils.getCachePath() + File.separator
            + "book_cache" + File.separator;

    /**
     * Download folder for update APKs. Its parent (the cache folder) exists, so the single mkdir
     * in InstallApkDialogFragment is enough.
     */
    public static final String APK_PATH = FileUtils.getCachePath() + File.separator + "apk" + File.separator;

    /**
     * WeChat open-platform app id, sent with WeChat logins. A placeholder: no real key is kept.
     */
    public static final String WXAPPID = "YOUR_WX_APP_ID";
}
