/*
 * Fetches search recommendations and search results from SearchModel and passes each list straight
 * to the view. A failed recommendation request is ignored, and a failed search shows its error
 * message as a toast.
 */
package com.zalbera.reader.presenter;

import com.zalbera.reader.model.SearchModel;
import com.zalbera.reader.utils.ToastUtils;
import com.zalbera.reader.view.contract.SearchView;

/**
 * 搜索相关业务层
 */

public class SearchPresenter extends BasePresenter<SearchView> {

    private SearchModel mSearchModel = new SearchModel();

    public void getSearchRecommends() {
        addDisposable(mSearchModel.getSearchRecommends()
                        .subscribe(searchRecommendList -> {
                                    withView(view -> view.bindRecommendData(searchRecommendList));
                                },
                                error -> {//do nothing
                                }));
    }

    public void getSearchResult(String key) {
        // The key goes to the model as given. Each call starts its own request, and earlier ones
        // are not cancelled here.
        addDisposable(mSearchModel.search(key)
                        .subscribe(searchResults -> {
                                    withView(view -> view.bindSearchResultData(searchResults));
                                },
                                error -> ToastUtils.showToast(error.getMessage())));
    }
}
