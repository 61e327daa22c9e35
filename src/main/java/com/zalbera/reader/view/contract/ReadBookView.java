/*
 * Reader screen callbacks for cover data, a successful collect, the chapter list, chapter error
 * and finish signals, and bottom ad data as a map.
 */
package com.zalbera.reader.view.contract;

import com.zalbera.mvp.MvpView;
import com.zalbera.reader.model.bean.BookCoverBean;
import com.zalbera.reader.model.bean.ChapterListBean;

import java.util.List;
import java.util.Map;

public interface ReadBookView extends MvpView {

    void bindBookCoverBean(BookCoverBean data);

    void collectBookSuccess();

    void showCategory(List<ChapterListBean> data);

    void errorChapter();

    void finishChapter();

    void showReadBottomAd(Map<String, Object> adModel);
}
