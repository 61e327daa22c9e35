/*
 * Builds, for one session, a DAO for each of the six entity types from the master's per-DAO
 * configs. Each DAO is registered under its entity class, so generic AbstractDaoSession calls such
 * as insert(entity) find the matching DAO from the object's class. Each DAO gets its own cloned
 * config, so the identity scope chosen for this session caches entities separately from other
 * sessions. The getters return these same DAO instances for the life of the session.
 */
package com.zalbera.reader.model.gen;

import com.zalbera.reader.model.bean.BookRecordBean;
import com.zalbera.reader.model.bean.ChapterInfoBean;
import com.zalbera.reader.model.bean.ChapterListBean;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.bean.ReadTimeBean;
import com.zalbera.reader.model.bean.SearchWordBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/** One unit of work over the reader's tables; each session has its own DAOs and entity cache. */
public class DaoSession extends AbstractDaoSession {
    private final BookRecordBeanDao bookRecordBeanDao;
    private final ChapterInfoBeanDao chapterInfoBeanDao;
    private final ChapterListBeanDao chapterListBeanDao;
    private final FollowBookBeanDao followBookBeanDao;
    private final ReadTimeBeanDao readTimeBeanDao;
    private final SearchWordBeanDao searchWordBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        bookRecordBeanDao = new BookRecordBeanDao(config(daoConfigMap, BookRecordBeanDao.class, type), this);
        chapterInfoBeanDao = new ChapterInfoBeanDao(config(daoConfigMap, ChapterInfoBeanDao.class, type), this);
        chapterListBeanDao = new ChapterListBeanDao(config(daoConfigMap, ChapterListBeanDao.class, type), this);
        followBookBeanDao = new FollowBookBeanDao(config(daoConfigMap, FollowBookBeanDao.class, type), this);
        readTimeBeanDao = new ReadTimeBeanDao(config(daoConfigMap, ReadTimeBeanDao.class, type), this);
        searchWordBeanDao = new SearchWordBeanDao(config(daoConfigMap, SearchWordBeanDao.class, type), this);

        // Registration is keyed on the entity class, not the DAO class. Without it, session-level
        // calls made with a bean of that type would find no DAO.
        registerDao(BookRecordBean.class, bookRecordBeanDao);
        registerDao(ChapterInfoBean.class, chapterInfoBeanDao);
        registerDao(ChapterListBean.class, chapterListBeanDao);
        registerDao(FollowBookBean.class, followBookBeanDao);
        registerDao(ReadTimeBean.class, readTimeBeanDao);
        registerDao(SearchWordBean.class, searchWordBeanDao);
    }

    /** A copy of the master's config with this session's own identity scope. */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning leaves the master's shared config untouched. map.get returns null for a DAO
        // class that DaoMaster did not register, and clone would then throw. initIdentityScope
        // then sets up a cache of the requested type on this copy only, so sessions don't share
        // loaded instances.
        DaoConfig config = map.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public BookRecordBeanDao getBookRecordBeanDao() {
        return bookRecordBeanDao;
    }

    public ChapterInfoBeanDao getChapterInfoBeanDao() {
        return chapterInfoBeanDao;
    }

    public ChapterListBeanDao getChapterListBeanDao() {
        return chapterListBeanDao;
    }

    public FollowBookBeanDao getFollowBookBeanDao() {
        return followBookBeanDao;
    }

    public ReadTimeBeanDao getReadTimeBeanDao() {
        return readTimeBeanDao;
    }

    public SearchWordBeanDao getSearchWordBeanDao() {
        return searchWordBeanDao;
    }
}
