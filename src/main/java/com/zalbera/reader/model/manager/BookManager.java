/*
 * Maps a book and chapter to its cache file and answers questions about those files: whether one
 * exists, deleting it and the size of a book's folder. Paths depend on login state read from
 * LoginManager on every call, so the same chapter resolves to a different file before and after
 * login. getBookFile goes through FileUtils.getFile, while getTempBookFile, which isChapterCached
 * and getBookSize use, builds a plain File.
 */
package com.zalbera.reader.model.manager;

import com.zalbera.reader.config.Constant;
import com.zalbera.reader.utils.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 书籍管理类
 *
 */

public class BookManager {
    private static final String TAG = "BookManager";

    private static volatile BookManager sInstance;

    /**
     * 单例获取实例，采用双重检查锁定
     *
     * @return {@link BookManager}
     */
    public static BookManager getInstance() {
        if (sInstance == null) {
            synchronized (BookManager.class) {
                if (sInstance == null) {
                    sInstance = new BookManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 删除指定的书籍
     *
     * @param bookId    书籍的编号
     * @param chapterId 章节的编号。
     */
    public boolean deleteBookFile(String bookId, String chapterId) {
        // Returns false both when the file is missing and when deleting it throws.
        File file = getBookFile(bookId, chapterId);
        if (!file.exists()) {
            return false;
        }
        try {
            return FileUtils.deleteFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public File getBookFile(String bookId, String chapterId) {
        File file;
        // A user folder is used only when the login flag is set and a user is stored. Example:
        // bookId "12" and chapterId "34" give BOOK_CACHE_PATH + 12/34.kj when logged out, and
        // BOOK_CACHE_PATH + User7/12/34.kj for user id 7.
        if (!LoginManager.sharedInstance().isLogin() || LoginManager.sharedInstance().getCurrentUser() == null) {
            file = FileUtils.getFile(Constant.BOOK_CACHE_PATH + bookId + File.separator + chapterId + ".kj");
        } else {
            file = FileUtils.getFile(Constant.BOOK_CACHE_PATH + "User" + LoginManager.sharedInstance().getCurrentUser().getUser_id() + File.separator + bookId + File.separator + chapterId + ".kj");
        }
        return file;
    }

    /**
     * 获取书籍整个文件夹的大小
     *
     * @param bookId 书籍的编号
     * @return 占用磁盘空间大小
     */
    public long getBookSize(String bookId) {
        try {
            // Any exception reports a size of 0. The book's folder is the parent of its chapter
            // files, the logged-in user's own folder as in getBookFile.
            return FileUtils.getFolderSize(getTempBookFile(bookId, "").getParent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public File getTempBookFile(String bookId, String chapterId) {
        File file;
        // Same layout and login rule as getBookFile.
        if (!LoginManager.sharedInstance().isLogin() || LoginManager.sharedInstance().getCurrentUser() == null) {
            file = new File(Constant.BOOK_CACHE_PATH + bookId + File.separator + chapterId + ".kj");
        } else {
            file = new File(Constant.BOOK_CACHE_PATH + "User" + LoginManager.sharedInstance().getCurrentUser().getUser_id() + File.separator + bookId + File.separator + chapterId + ".kj");
        }
        return file;
    }

    /**
     * 根据是否有存在的文件
     *
     * @param bookId    书籍编号
     * @param chapterId 章节编号
     * @return 是否有数据
     */
    public boolean isChapterCached(String bookId, long chapterId) {
        // The long id is turned into text, so 34 becomes "34" and matches the file saved for the
        // string chapter id "34".
        return getTempBookFile(bookId, chapterId + "").exists();
    }
}
