/*
 * Supplies one RecyclerView item per page of chapter content. Each item holds a ReadPageView that
 * draws its page with the shared PageLoader. Every item is sized from the screen height minus the
 * loader's margins. The page view is given the book id and the loader before it receives its page.
 */
package com.zalbera.reader.view.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.ChapterPageBean;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.view.component.readview.page.PageLoader;
import com.zalbera.reader.view.component.readview.page.ReadPageView;

import java.util.List;

public class ReadBookAdapter extends BaseQuickAdapter<ChapterPageBean, BaseViewHolder> {
    private PageLoader mPageLoader;
    private String mBookId;

    public ReadBookAdapter(PageLoader pageLoader, String bookId, @Nullable List<ChapterPageBean> data) {
        super(R.layout.item_read_book, data);
        mBookId = bookId;
        mPageLoader = pageLoader;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterPageBean item) {
        // Height is the screen height minus twice the margin, plus 1. For example, a 1920 px
        // screen with a 40 px margin gives 1920 - 80 + 1 = 1841 px. The params object is changed
        // in place, and the cast requires the item to sit in a RecyclerView.
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        ((RecyclerView.LayoutParams) params).height = ScreenUtils.getScreenHeight()-mPageLoader.getMarginHeight() * 2+1;

        ReadPageView curPage = helper.getView(R.id.read_page_view);
        curPage.setBookId(mBookId);
        curPage.setPageLoader(mPageLoader);
        curPage.setCurPage(item);
    }
}
