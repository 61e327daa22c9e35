/*
 * Local store for search keywords, sharing DaoDbHelper's greenDAO session. Two private helpers
 * support queries: queryOrderBy adds a descending sort picked by property name at run time, and
 * queryToRx wraps a query builder in a Single that runs it on subscription.
 */
package com.zalbera.reader.model.local;

import com.zalbera.reader.model.bean.SearchWordBean;
import com.zalbera.reader.model.gen.DaoSession;
import com.zalbera.reader.model.gen.SearchWordBeanDao;
import com.zalbera.reader.utils.LogUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 本地数据仓库
 *
 */

public class LocalRepository {

    private DaoSession mSession = DaoDbHelper.getInstance().getSession();
    private static volatile LocalRepository sInstance;

    private LocalRepository() {
    }

    /**
     * 单例模式
     *
     * @return {@link LocalRepository}
     */
    public static LocalRepository getInstance() {
        if (sInstance == null) {
            synchronized (LocalRepository.class) {
                if (sInstance == null) {
                    sInstance = new LocalRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * 使用反射添加排序参数
     *
     * @param queryBuilder 查询实体
     * @param t            表名的实体
     * @param orderBy      排序的Properties的参数
     * @param <T>          class的类型
     */
    private <T> void queryOrderBy(QueryBuilder queryBuilder, Class<T> t, String orderBy) {

        Class propertiesClass = null;
        // getClasses lists only public member classes, so t must be a class with a public nested
        // class named Properties, such as a greenDAO DAO class.
        for (Class clazz : t.getClasses()) {
            if (clazz.getSimpleName().equals("Properties")) {
                propertiesClass = clazz;
                break;
            }
        }
        if (propertiesClass == null) {
            // Without such a class the builder is left without a sort, and nothing is reported.
            return;
        }
        try {
            Field field = propertiesClass.getField(orderBy);
            // Property fields are static, so the argument to get plays no part in the value read;
            // for t = SearchWordBeanDao.class and orderBy "Search_word" this reads
            // SearchWordBeanDao.Properties.Search_word and sorts by it, largest first.
            Property property = (Property) field.get(propertiesClass);
            queryBuilder.orderDesc(property);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            // A misspelled or inaccessible property name is logged, and the query keeps no sort.
            LogUtils.e(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtils.e(e);
        }
    }

    /**
     * 将表名的实体转换为Rx进行执行
     *
     * @param queryBuilder 数据库的实体
     * @param <T>          表名的实体
     * @return 发射查询结果的Single
     */
    private <T> Single<List<T>> queryToRx(final QueryBuilder<T> queryBuilder) {
        return Single.create(new SingleOnSubscribe<List<T>>() {
            @Override
            public void subscribe(SingleEmitter<List<T>> emitter) throws Exception {
                List<T> list = queryBuilder.list();
                // An RxJava 2 Single cannot emit null, so a null result becomes an empty list.
                if (list == null) {
                    list = new ArrayList<>(1);
                }
                emitter.onSuccess(list);
            }
        });
    }

    /**
     * 获取关键词
     *
     * @return {@link SearchWordBean} List<SearchWordBean>
     */
    public List<SearchWordBean> getKeywordRecord() {
        // All stored keywords, in no set order.
        return mSession.getSearchWordBeanDao().queryBuilder().list();
    }

    /**
     * 保存搜索的关键词
     *
     * @param searchWord 搜索的关键词
     */
    public void saveSearchKeywordWithAsync(SearchWordBean searchWord) {
        // Returns at once; the count and the insert run together in one transaction on the async
        // session, so a keyword already stored with the same text is not added again.
        mSession.startAsyncSession().runInTx(() -> {
            long count = mSession.getSearchWordBeanDao().queryBuilder().where(SearchWordBeanDao.Properties.Search_word.eq(searchWord.getSearch_word())).count();
            if (count > 0) {
                return;
            }
            mSession.getSearchWordBeanDao().insertOrReplaceInTx(searchWord);
        });
    }
}
