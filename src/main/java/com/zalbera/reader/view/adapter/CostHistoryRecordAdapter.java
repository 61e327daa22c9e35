/*
 * Lists spending records, each showing the book, purchase time, chapter and coins spent, and opens
 * the book's cover page on tap.
 */
package com.zalbera.reader.view.adapter;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.CostHistoryRecordBean;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.view.activity.BookCoverActivity;

public class CostHistoryRecordAdapter extends BaseQuickAdapter<CostHistoryRecordBean, BaseViewHolder> {
    public CostHistoryRecordAdapter() {
        super(R.layout.item_record_subscribe);
    }

    @Override
    protected void convert(BaseViewHolder holder, CostHistoryRecordBean bean) {
        holder.setText(R.id.tv_payname, bean.getBookName());
        holder.setText(R.id.tv_paytime, bean.getBuyAt());
        holder.setText(R.id.tv_chapter, bean.getChapterName());
        // Both amounts are joined with their unit labels, so 30 and 5 give "30书币 5赠币".
        holder.setText(R.id.tv_paymoney, bean.getAmount() + "书币 " + bean.getAwardAmount() + "赠币");
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(holder.itemView.getContext(), BookCoverActivity.class);
            // The book id is passed as a string extra under the key book, made by appending an
            // empty string.
            intent.putExtra("book", bean.getBookId() + "");
            ActivityNavigator.navigateTo(intent);
        });
    }
}
