/*
 * Local storage for reading data: it reads and writes followed books, reading records, read times,
 * chapter lists and chapter details through DaoDbHelper's shared greenDAO session, and it writes
 * chapter text to the cache file that BookManager names. Reads run at once, except that
 * getBookChaptersInRx waits until subscription and saveBookChaptersWithAsync queues its write on
 * an async session. Chapter text can live both in a ChapterInfoBean row and in a file, and
 * cleanChapterInfo uses the file's presence to decide whether the row may go.
 */
package com.zalbera.reader.model.local;

import com.zalbera.reader.model.bean.BookRecordBean;
import com.zalbera.reader.model.bean.ChapterInfoBean;
import com.zalbera.reader.model.bean.ChapterListBean;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.bean.ReadTimeBean;
import com.zalbera.reader.model.gen.BookRecordBeanDao;
import com.zalbera.reader.model.gen.ChapterInfoBeanDao;
import com.zalbera.reader.model.gen.ChapterListBeanDao;
import com.zalbera.reader.model.gen.DaoSession;
import com.zalbera.reader.model.gen.FollowBookBeanDao;
import com.zalbera.reader.model.gen.ReadTimeBeanDao;
import com.zalbera.reader.model.manager.BookManager;
import com.zalbera.reader.utils.IOUtils;
import com.zalbera.reader.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * 书籍仓库，使用greenDao数据库，保存阅读记录、书籍记录、收藏列表。以及章节内容。
 *
 */

public class BookRepository {

    private FollowBookBeanDao mFollowBookBeanDao;
    /**
     * volatile so that the double-checked lock in getInstance never hands out a reference before
     * the constructor has finished.
     */
    private static volatile BookRepository sInstance;

    private static final String TAG = "BookRepository";

    /**
     * Initialized before the constructor body runs, so the constructor can already take a DAO from
     * it; first use also opens the database through DaoDbHelper.
     */
    private DaoSession mSession = DaoDbHelper.getInstance().getSession();

    private BookRepository() {
        mFollowBookBeanDao = mSession.getFollowBookBeanDao();
    }

    /**
     * 单例获取实例，采用双重检查锁定
     *
     * @return {@link BookRepository}
     */
    public static BookRepository getInstance() {
        if (sInstance == null) {
            synchronized (BookRepository.class) {
                if (sInstance == null) {
                    sInstance = new BookRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * 判断是否有数据
     *
     * @param bookId  书籍的编号
     * @param chapter 章节的编号
     * @return 是否有数据
     */
    private boolean hasChapterData(String bookId, long chapter) {
        // The answer depends on who is logged in, because the cache path includes the user id when
        // a user is set.
        return BookManager.getInstance().isChapterCached(bookId, chapter);
    }

    /**
     * 批量删除
     *
     * @param list 批量删除的书籍
     */
    public void batchDeleteFollowBook(List<FollowBookBean> list) {
        mSession.getFollowBookBeanDao().deleteInTx(list);
    }

    /**
     * 章节文件不存在时删除数据库中的章节详情
     */
    public void cleanChapterInfo(String bookId, long chapterId) {
        // A chapter whose file still exists keeps its row, so only rows without a file are
        // removed; the row lookup uses chapterId alone, and bookId only picks the file.
        if (hasChapterData(bookId, chapterId)) {
            return;
        }
        ChapterInfoBean chapterInfoBean = getChapterInfo(chapterId);
        if (chapterInfoBean != null) {
            mSession.delete(chapterInfoBean);
        }
    }

    /**
     * 删除一本收藏的书
     *
     * @param book 书的实体类
     */
    public void deleteFollowBook(FollowBookBean book) {
        mSession.getFollowBookBeanDao().delete(book);
    }

    /**
     * 删除所有的书籍记录
     */
    public void deleteFollowBooks() {
        mSession.getFollowBookBeanDao().deleteAll();
    }

    /**
     * 获取所有的阅读时间
     *
     * @return 返回读取的时间
     */
    public List<ReadTimeBean> getAllReadTime() {
        return mSession.getReadTimeBeanDao().queryBuilder().list();
    }

    /**
     * 根据书籍编号获取章节列表
     *
     * @param bookId 书籍的编号
     * @return {@link ChapterListBean}
     */
    public Single<List<ChapterListBean>> getBookChaptersInRx(String bookId) {
        // The query runs when a subscriber subscribes, not here, and runs again for each
        // subscription; a bookId with no chapters yields an empty list.
        return Single.create((SingleEmitter<List<ChapterListBean>> emitter) -> emitter.onSuccess(mSession.getChapterListBeanDao().queryBuilder().where(ChapterListBeanDao.Properties.BookId.eq(bookId)).list()));
    }

    /**
     * 根据bookId查找record
     *
     * @param id 书籍ID
     * @return {@link BookRecordBean}
     */
    public BookRecordBean getBookRecord(String id) {
        // unique() gives null when no row matches and throws when more than one does; the other
        // single-row lookups below behave the same way.
        return mSession.getBookRecordBeanDao().queryBuilder().where(BookRecordBeanDao.Properties.BookId.eq(id)).unique();
    }

    /**
     * 获取章节详情
     *
     * @param chapterId 章节编号
     * @return {@link ChapterInfoBean}
     */
    public ChapterInfoBean getChapterInfo(long chapterId) {
        return mSession.getChapterInfoBeanDao().queryBuilder().where(ChapterInfoBeanDao.Properties.Chapter_id.eq(chapterId)).unique();
    }

    /**
     * 根据书籍的id查找收藏的书籍
     *
     * @param bookId 书籍的id
     * @return {@link FollowBookBean}
     */
    public FollowBookBean getFollowBook(String bookId) {
        return mSession.getFollowBookBeanDao().queryBuilder().where(FollowBookBeanDao.Properties.Book_id.eq(bookId)).unique();
    }

    /**
     * 获取收藏的书籍
     *
     * @return 返回一个List
     */
    public List<FollowBookBean> getFollowBooks() {
        // Sorted by LastRead, largest value first.
        return mSession.getFollowBookBeanDao().queryBuilder().orderDesc(FollowBookBeanDao.Properties.LastRead).list();
    }

    /**
     * 获取阅读书籍的时间
     *
     * @param id 书籍的ID
     * @return 返回阅读时间的实体类
     */
    public ReadTimeBean getReadTime(String id) {
        return mSession.getReadTimeBeanDao().queryBuilder().where(ReadTimeBeanDao.Properties.Id.eq(id)).unique();
    }

    /**
     * 保存章节列表
     *
     * @param chapterList 章节列表
     */
    public void saveBookChaptersWithAsync(List<ChapterListBean> chapterList) {
        // Returns before the rows are written, because the insert-or-replace runs later on the
        // async session's thread, so a read made right after may not see them yet.
        mSession.startAsyncSession().runInTx(() -> mSession
                .getChapterListBeanDao()
                .insertOrReplaceInTx(chapterList));
    }

    /**
     * 保存阅读记录
     *
     * @param bean 阅读章节信息的JavaBean
     */
    public void saveBookRecord(BookRecordBean bean) {
        // insertOrReplace overwrites a row with the same primary key, so saving the same record
        // twice leaves one row.
        mSession.getBookRecordBeanDao().insertOrReplace(bean);
    }

    /**
     * 保存章节详情
     *
     * @param bookId        书籍编号
     * @param chapterId     章节编号
     * @param chapterInfoBean 章节详情
     */
    public void saveChapterInfo(String bookId, String chapterId, ChapterInfoBean chapterInfoBean) {
        // A null bean is ignored, and nothing is written to the database or to disk.
        if (chapterInfoBean == null) {
            return;
        }
        // The row is stored even when no file is written below.
        mSession.getChapterInfoBeanDao().insertOrReplace(chapterInfoBean);
        String content = chapterInfoBean.getContent();
        // A file is written only for non-empty content whose pay type is exactly "read"; the path
        // comes from BookManager, so it lands in the current user's folder when one is logged in.
        if (!StringUtils.isEmpty(content) && "read".equals(chapterInfoBean.getPay_info().getPay_type())) {
            File bookFile = BookManager.getInstance().getBookFile(bookId, chapterId);
            BufferedWriter bw = null;
            try {
                // FileWriter replaces any earlier content of the file rather than appending.
                bw = new BufferedWriter(new FileWriter(bookFile));
                bw.write(content);
                bw.flush();
            } catch (IOException e) {
                // A write failure is only printed, and the row saved above stays; if no file was
                // created, cleanChapterInfo will later treat that chapter as uncached.
                e.printStackTrace();
            } finally {
                IOUtils.close(bw);
            }
        }
    }

    /**
     * 保存收藏的书籍
     *
     * @param book 收藏的书籍
     */
    public void saveFollowBook(FollowBookBean book) {
        mSession.getFollowBookBeanDao().insertOrReplace(book);
    }

    /**
     * 保存收藏的书籍
     *
     * @param list 收藏的列表
     */
    public void saveFollowBooks(List<FollowBookBean> list) {
        mSession.getFollowBookBeanDao().insertOrReplaceInTx(list);
    }

    /**
     * 保存阅读的时间
     *
     * @param bean 阅读的时间
     */
    public void saveReadTime(ReadTimeBean bean) {
        mSession.getReadTimeBeanDao().insertOrReplace(bean);
    }
}
