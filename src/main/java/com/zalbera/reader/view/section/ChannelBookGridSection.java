/*
 * Shows one channel cell as a titled three-column book grid with a more link, as a single-item
 * section. The holder sets up the inner RecyclerView and its ChannelBookGridAdapter once, when it
 * is created. Each bind then sets the header text, swaps the adapter's books for the cell's book
 * list, and points the more link at CurrentWeekMoreActivity with the cell's params and name as
 * extras.
 */
package com.zalbera.reader.view.section;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.ChannelCollectionBean;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.view.activity.CurrentWeekMoreActivity;
import com.zalbera.reader.view.adapter.ChannelBookGridAdapter;
import com.zalbera.reader.view.decoration.Grid3ItemDecoration;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

public class ChannelBookGridSection extends Section {

    private final ChannelCollectionBean.CellDataBean mCellItemBean;
    private Context mContext;

    public ChannelBookGridSection(ChannelCollectionBean.CellDataBean cellDataBean) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.home_channel_item_section)
                .build());
        mCellItemBean = cellDataBean;
    }

    @Override
    public int getContentItemsTotal() {
        // A null cell gives no items, so getItemViewHolder and the bind method, which both read
        // mCellItemBean unchecked, only run for a non-null cell.
        return mCellItemBean==null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
       // The cell name is handed to the holder here and fixed in its adapter, while the header
       // text is set again on every bind.
       return new ChannelBookGridHolder(view, mCellItemBean.getCell_name());
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindHeaderViewHolder(holder);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelBookGridHolder viewHolder = (ChannelBookGridHolder)holder;
        // mContext is section state overwritten on each bind; the more listener reads it at click
        // time, so it uses the context of the latest bind.
        mContext = viewHolder.itemView.getContext();
        viewHolder.tvHeader.setText(mCellItemBean.getCell_name());
        viewHolder.adapter.setNewData(mCellItemBean.getBook_data());
        // Setting the listener again on a rebind replaces the old one, so one click starts one
        // screen.
        viewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, CurrentWeekMoreActivity.class);
                intent.putExtra("cellParams", mCellItemBean.getCell_params());
                intent.putExtra("cellName", mCellItemBean.getCell_name());
                ActivityNavigator.navigateTo(intent);
            }
        });
    }

    static class ChannelBookGridHolder extends BaseViewHolder {
        @BindView(R.id.tv_header)
        TextView tvHeader;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.rv)
        RecyclerView recyclerView;

        private final ChannelBookGridAdapter adapter;

        private final Unbinder mUnbind;

        public ChannelBookGridHolder(View view, String title) {
            super(view);
            mUnbind = ButterKnife.bind(this, view);

            // The cast needs rv to sit in a LinearLayout in this layout, or building the holder
            // throws ClassCastException; the 3 dp side margins are set on the params and then
            // reapplied.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            lp.leftMargin = ScreenUtils.dpToPx(3);
            lp.rightMargin = ScreenUtils.dpToPx(3);
            recyclerView.setLayoutParams(lp);
            // Three columns: a list of 7 books fills rows of 3, 3 and 1.
            recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
            recyclerView.addItemDecoration(new Grid3ItemDecoration(ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(22)));
            // Nested scrolling is turned off so the grid does not join the outer list's nested
            // scroll, and the grid is kept from taking focus in touch mode.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusableInTouchMode(false);
            // The adapter is created once per holder with the title it was built with, and later
            // binds only replace its data.
            adapter = new ChannelBookGridAdapter(title);
            recyclerView.setAdapter(adapter);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            mUnbind.unbind();
        }
    }
}
