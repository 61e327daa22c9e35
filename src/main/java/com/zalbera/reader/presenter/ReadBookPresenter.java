/*
 * Drives the reading screen. It loads a book's cover data, its bottom ad and its chapter list,
 * downloads chapter text, and records progress and daily reading time. loadCategory stamps each
 * chapter with its book id and queues the list for the view. loadChapter fetches the given
 * chapters one at a time and saves each into BookRepository, keeping one batch at a time, which
 * the next call or destroy cancels. saveReadTime adds new figures onto any record already stored
 * for the same book and day.
 */
package com.zalbera.reader.presenter;

import com.zalbera.reader.model.AdModel;
import com.zalbera.reader.model.BookCategoryModel;
import com.zalbera.reader.model.BookCoverModel;
import com.zalbera.reader.model.ReadBookModel;
import com.zalbera.reader.model.bean.ChapterInfoBean;
import com.zalbera.reader.model.bean.ChapterListBean;
import com.zalbera.reader.model.bean.ReadTimeBean;
import com.zalbera.reader.model.local.BookRepository;
import com.zalbera.reader.model.manager.ConfigureManager;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.rx.RxEvent;
import com.zalbera.reader.utils.LogUtils;
import com.zalbera.reader.utils.RxUtils;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.view.contract.ReadBookView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Queue;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 书籍阅读业务层
 */
public class ReadBookPresenter extends BaseQueuingPresenter<ReadBookView> {

    private BookCategoryModel mBookCategoryModel = new BookCategoryModel();

    private ReadBookModel mReadBookModel = new ReadBookModel();
    private BookCoverModel mBookCoverModel = new BookCoverModel();
    private AdModel mAdModel = new AdModel();

    /**
     * Formats the day part of read-time ids, so all sessions on one calendar day share a record.
     */
    private SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd");

    boolean flag = false;

    public void getBookCoverInfo(String book_id) {
        addDisposable(mBookCoverModel.getBookCoverInfo(book_id)
                        .subscribe(bookCoverInfo -> {
                                    withView(view -> view.bindBookCoverBean(bookCoverInfo));
                                },
                                error -> {//do nothing
                                }));
    }

    public void getReadBottomAd() {
        addDisposable(mAdModel.getReadBottomAd().subscribe(adInfo -> {
                    withView(view -> view.showReadBottomAd(adInfo));
                },
                error -> {//do nothing
                }));
    }

    public void loadCategory(String bookId) {
        // Chapters are stamped with bookId before the shared transformer and the subscription, so
        // the view receives chapters that already carry it.
        addDisposable(mBookCategoryModel.getBookCategories(bookId + "")
                .doOnSuccess(data -> {
                    for (ChapterListBean chapterListBean : data.getChapters()) {
                        chapterListBean.setBookId(bookId);
                    }
                })
                .compose(RxUtils::toSimpleSingle)
                .subscribe(book -> {
                    // Goes through queueView, unlike the withView callbacks used elsewhere in this
                    // class.
                    queueView(view -> view.showCategory(book.getChapters()));
                }, error -> ToastUtils.showToast(error.getMessage())));
    }

    /**
     * 添加加入书架请求
     */
    public void collectBook(String book_id) {
        addDisposable(mBookCoverModel.followBook(book_id)
                        .subscribe(collect -> withView(view -> {
                                    view.collectBookSuccess();
                                    RxBus.getInstance().post(new RxEvent(4));
                                }),
                                error -> ToastUtils.showToast(error.getMessage()))
        );
    }

    /**
     * Holds the running chapter batch's subscription; onSubscribe sets it, and it is not cleared
     * when the batch ends.
     */
    private Subscription mChapterSub;

    @Override
    public void destroy() {
        super.destroy();
        // The chapter batch is not among the disposables, so it is cancelled here.
        if (mChapterSub != null) {
            mChapterSub.cancel();
        }
    }

    public void loadChapter(final String bookId, final List<ChapterListBean> chapters) {
        final int size = chapters.size();
        // Cancels the previous batch so two loads never write chapters at the same time. The batch
        // is held in mChapterSub, so the next loadChapter call or the presenter's destroy cancels it.
        if (mChapterSub != null) {
            mChapterSub.cancel();
        }
        List<Single<ChapterInfoBean>> list = new ArrayList<>(size);
        final Queue<String> chapterNames = new ArrayDeque<>(size);
        for (int i = 0; i < size; i++) {
            ChapterListBean chapterListBean = chapters.get(i);
            // Each Single is only built here; its request runs when concat subscribes to it. The
            // subsuite setting is read once per chapter while the list is built.
            list.add(mReadBookModel.getChapterContent(bookId, chapterListBean.getChapter_id() + "", ConfigureManager.getInstance().getSubsuite()));
            chapterNames.add(chapterListBean.getChapter_name());
        }
        // concat subscribes to the Singles in list order, one at a time, on the io scheduler and
        // delivers results on the Android main thread. The first error ends the batch, and the
        // remaining chapters are not fetched.
        Single.concat(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChapterInfoBean>() {
                    // Polled when the subscriber is created and after each chapter arrives, so this
                    // holds the name of the chapter being fetched, or null past the list's end.
                    String currentChapterName = chapterNames.poll();

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Asks for every chapter at once; concat still fetches them one after
                        // another.
                        s.request(Integer.MAX_VALUE);
                        mChapterSub = s;
                    }

                    @Override
                    public void onNext(ChapterInfoBean chapter) {
                        // Each chapter is saved under the book id and the chapter id taken from
                        // the response, not from the request.
                        BookRepository.getInstance()
                                .saveChapterInfo(bookId, chapter.getChapter_id() + "", chapter);
                        currentChapterName = chapterNames.poll();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("onError", "onError: " + e);
                        // errorChapter is shown only when the failed chapter is the first one, whose
                        // name equals currentChapterName then. Other failures are only logged.
                        if (chapters.get(0).getChapter_name().equals(currentChapterName)) {
                            withView(ReadBookView::errorChapter);
                        }
                        LogUtils.e(e);
                    }

                    @Override
                    public void onComplete() {
                        // Reached only when every chapter has loaded; an empty list completes at
                        // once and also calls finishChapter.
                        withView(ReadBookView::finishChapter);
                    }
                });
    }

    public void saveReadProgress(String bookId, long chapterId) {
        // Not added to the disposables, so destroy does not cancel it; both the result and any
        // error are ignored.
        mBookCoverModel.saveReadProgress(bookId, chapterId)
                .subscribe(isSave -> {
                },throwable -> {});
    }

    public void saveReadTime(String bookId,String bookName,int chapterCount,int pageCount,long readWords,long seconds) {
        ReadTimeBean bean = new ReadTimeBean();
        // The id is bookId followed by this date string, so book "42" gets "42" plus the formatted
        // day.
        String date = mSdf.format(new Date());//获取当前日期
        bean.setBookId(bookId);
        bean.setBookName(bookName);
        bean.setChapterNum(chapterCount);
        bean.setPageNum(pageCount);
        // Both long values are narrowed to int before they are stored.
        bean.setReadWords((int) readWords);
        bean.setSeconds((int)seconds);
        bean.setDate(date);
        bean.setId(bookId+date);

        // Example: with 3 chapters, 10 pages and 60 seconds stored, adding 2, 5 and 30 saves 5, 15
        // and 90. The book name and date come from the new bean.
        ReadTimeBean queryBean = BookRepository.getInstance().getReadTime(bean.getId());
        if(queryBean != null){
            bean.setChapterNum(bean.getChapterNum()+queryBean.getChapterNum());
            bean.setPageNum(bean.getPageNum()+queryBean.getPageNum());
            bean.setReadWords(bean.getReadWords()+queryBean.getReadWords());
            bean.setSeconds(bean.getSeconds()+queryBean.getSeconds());
        }
        // Written under the same id whether or not a record existed before.
        BookRepository.getInstance().saveReadTime(bean);
    }
}
