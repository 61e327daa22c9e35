/*
 * Fetches the "more" list for a given position and hands it to the view. Failures only print a
 * stack trace.
 */
package com.zalbera.reader.presenter;

import com.zalbera.reader.model.CurrentWeekMoreModel;
import com.zalbera.reader.view.contract.CurrentWeekMoreView;

public class CurrentWeekMorePresenter extends BasePresenter<CurrentWeekMoreView> {

    private final CurrentWeekMoreModel currentWeekMoreModel = new CurrentWeekMoreModel();

    public void getMore(String position) {
        addDisposable(currentWeekMoreModel.getMore(position)
                .subscribe(listBeans -> ifViewAttached(v->v.getCurrentWeekMoreData(listBeans)),
                        Throwable::printStackTrace
                ));
    }
}
