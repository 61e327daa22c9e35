/*
 * Handles book cover requests through BookCoverService: cover info, rewarding, following and
 * saving read progress. Each call gets the service from buildService, unwraps the reply and
 * applies RxUtils.toSimpleSingle. The methods share no state and need no call order.
 */
package com.zalbera.reader.model;

import com.zalbera.reader.model.base.BaseModel;
import com.zalbera.reader.model.bean.BookCoverBean;
import com.zalbera.reader.model.manager.ConfigureManager;
import com.zalbera.reader.network.api.BookCoverService;
import com.zalbera.reader.utils.RxUtils;

import io.reactivex.Single;

public class BookCoverModel extends BaseModel {

    public BookCoverModel(){

    }


    public Single<BookCoverBean> getBookCoverInfo(String bookId){
        // Besides the book id, the value of getHeaderTi from the ConfigureManager singleton is
        // read when this method is called and sent as the first argument.
        return buildService(BookCoverService.class).getBookCoverInfo(ConfigureManager.getInstance().getHeaderTi(), bookId)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);

    }

    public Single<Object> rewardBook(String bookId , String rewardId) {
        // The third argument is always 1; callers choose only the book and the reward.
        return buildService(BookCoverService.class).rewardBook( bookId , rewardId , 1)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }

    /**
     * Only this method in the class unwraps its reply with HttpResultNoDataFunc rather than
     * HttpResultFunc.
     */
    public Single<Object> followBook(String bookId) {
        return buildService(BookCoverService.class).followBook(bookId)
                .map(new HttpResultNoDataFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }

    public Single<Object> saveReadProgress(String bookId, long chapterId) {
        // chapterId is forwarded unchanged as a long.
        return buildService(BookCoverService.class).saveReadProgress(bookId , chapterId)
                .map(new HttpResultFunc<>())
                .compose(RxUtils::toSimpleSingle);
    }


}
