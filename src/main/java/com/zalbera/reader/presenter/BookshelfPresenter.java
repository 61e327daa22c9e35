/*
 * Keeps the bookshelf in sync between the server, the local BookRepository and the view.
 * getFollowBooks merges the server list with local read state and replaces the stored list with
 * the merged one. refreshFollowBooks then always renders from the repository, not from the network
 * result. Deletes go to the server first, and local data and the adapter change only after
 * success. Recommendations, sign status and the banner ad are independent requests. Their errors
 * are ignored or only logged.
 */
package com.zalbera.reader.presenter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalbera.reader.model.AdModel;
import com.zalbera.reader.model.BookshelfModel;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.model.local.BookRepository;
import com.zalbera.reader.model.manager.LoginManager;
import com.zalbera.reader.utils.DateUtils;
import com.zalbera.reader.utils.LogUtils;
import com.zalbera.reader.utils.RxUtils;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.view.contract.BookshelfView;

import java.util.ArrayList;
import java.util.List;

public class BookshelfPresenter extends BaseQueuingPresenter<BookshelfView> {
    private BookshelfModel mBookshelfModel = new BookshelfModel();

    private AdModel mAdModel = new AdModel();

    /**
     * The recommendation request starts as soon as the presenter is built, before any view is
     * attached.
     */
    public BookshelfPresenter() {
        getRecommendBook();
    }

    public void getFollowBooks() {
        // A snapshot of the local list is taken before the request. The merge compares against it,
        // not against whatever the repository holds when the response arrives.
        final List<FollowBookBean> localBooks = BookRepository.getInstance().getFollowBooks();

        addDisposable(mBookshelfModel.getFollowBooks()
                .map(beans -> {
                    List<FollowBookBean> list = new ArrayList<>(beans);
                    // For each server book, the local list is scanned until a book with the same
                    // id is found. Local read state is carried over from that match.
                    for (FollowBookBean bookBean : list) {
                        for (int i = 0; i < localBooks.size(); i++) {
                            FollowBookBean localBook = localBooks.get(i);
                            if (bookBean.getBook_id().equals(localBook.getBook_id())) {
                                //最新章节不同也标记更新
                                if (localBook.getIsUpdate() || (localBook.getChapter_id() != null && !localBook.getChapter_id().equals(bookBean.getChapter_id()))) {
                                    bookBean.setIsUpdate(true);
                                } else {
                                    bookBean.setIsUpdate(false);
                                }
                                // The local last-read time wins on a match, even when it is null.
                                bookBean.setLastRead(localBook.getLastRead());
                                break;
                            } else {
                                //没有阅读时间时用当前时间
                                if (bookBean.getLastRead() == null) {
                                    bookBean.setLastRead(DateUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                                }
                            }
                        }
                        //没有本地书籍时也用当前时间
                        if (localBooks.isEmpty() && bookBean.getLastRead() == null) {
                            bookBean.setLastRead(DateUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        }
                    }
                    return list;
                })
                .doOnSuccess(books -> {
                    // The stored list is replaced wholesale by the merged one. Local books that
                    // the server no longer returns are dropped.
                    BookRepository.getInstance().deleteFollowBooks();
                    BookRepository.getInstance().saveFollowBooks(books);
                })
                .compose(RxUtils::toSimpleSingle)
                .subscribe(followBooks -> refreshFollowBooks(),
                        e -> ifViewAttached(v -> v.showError(e, false))
                )
        );
    }

    /**
     * 刷新Follow书籍
     */
    public void refreshFollowBooks() {
        final List<FollowBookBean> localBooks = BookRepository.getInstance().getFollowBooks();
        onceViewAttached(v -> {
            // Logged out, the list read from the repository is emptied before binding, so the
            // shelf shows no books.
            if (!LoginManager.sharedInstance().isLogin()) {
                //没有登录
                localBooks.clear();
                v.bindData(localBooks);
                v.showContent();
            } else {
                v.bindData(localBooks);
                v.showContent();
            }
        });
    }

    //推荐
    public void getRecommendBook() {
        addDisposable(mBookshelfModel.getRecommendBook()
                .subscribe(
                        recommendBookBean -> ifViewAttached(v -> v.bindBookshelfRecommend(recommendBookBean)),
                        e -> Log.d("RecommendBook", "Throwable: ")
                ));
    }

    /**
     * The status goes to onSignSuccess; failures are swallowed with no view call.
     */
    public void getSignStatus() {
        addDisposable(mBookshelfModel.isSigned()
                .subscribe(signStatus ->
                        ifViewAttached(v -> v.onSignSuccess(signStatus)),
                        e -> {
                        })
        );
    }

    public void getBannerAd() {
        addDisposable(mAdModel.getBannerAd()
                .subscribe(ad -> ifViewAttached(v -> v.showBannerAd(ad)),
                        e -> {
                        })
        );
    }

    /**
     * The adapter row and the local record are removed only after the server confirms. The row
     * is found again by its bean then, as earlier deletes or a refresh may have moved it from
     * position.
     */
    public void deleteBook(BaseQuickAdapter adapter, FollowBookBean data, int position) {
        // The id is sent as text.
        addDisposable(mBookshelfModel.deleteBook("" + data.getBook_id())
                .subscribe(
                        c -> {
                            int row = adapter.getData().indexOf(data);
                            if (row >= 0) {
                                // An index of -1 means the row is already gone, so nothing is
                                // removed from the adapter.
                                adapter.remove(row);
                            }
                            BookRepository.getInstance().deleteFollowBook(data);
                            // Rebinding from the repository makes the view match the local store
                            // after the delete.
                            refreshFollowBooks();
                        },
                        e -> ToastUtils.showToast(e.getMessage())
                ));
    }

    public void batchDeleteBooks(BaseQuickAdapter adapter, List<FollowBookBean> data) {
        // Ids are joined with commas and no trailing separator. For ids 3, 7 and 9 this gives
        // "3,7,9"; an empty list sends an empty string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            sb.append(data.get(i).getBook_id());
            if (i != data.size() - 1) {
                sb.append(",");
            }
        }

        LogUtils.d("batchDeleteBooks", "开始删除");
        addDisposable(mBookshelfModel.batchDeleteBooks(sb.toString())
                .compose(RxUtils::toSimpleSingle)
                .subscribe(
                        c -> {
                            LogUtils.d("batchDeleteBooks", "删除成功 " + c);
                            // After a batch delete, the whole list is reloaded from the server,
                            // which also rewrites the local store.
                            getFollowBooks();
                        },
                        e -> LogUtils.d("batchDeleteBooks", "删除失败 " + e.getMessage())
                ));
    }

    private void updateCategory(List<FollowBookBean> bookBeans) {
        List<FollowBookBean> datas = new ArrayList<>(bookBeans.size());
    }
}
