/*
 * Grid item for a channel page that shows one book's cover, name and author. Tangram calls the
 * @CellRender methods on it. cellInited sends clicks to the cell, and postBindView parses the
 * cell's extras JSON into a BookBean and writes it into the three views. Construction inflates the
 * layout and ChannelGridView_ViewBinding fills the fields, so the views exist before any cell
 * method runs.
 */
package com.zalbera.reader.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.utils.JsonSerializerHelper;
import com.zalbera.reader.utils.ScreenUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.CellRender;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;

/**
 * 频道书籍网格项
 */
public class ChannelGridView extends FrameLayout {

    /**
     * Set by ButterKnife.bind in init from R.id.iv_bookcover, and set back to null by the
     * binding's unbind.
     */
    @BindView(R.id.iv_bookcover)
    ImageView mBookCoverIv;

    @BindView(R.id.tv_bookname)
    TextView mBookNameTv;

    @BindView(R.id.tv_author)
    TextView mAuthorTv;

    public ChannelGridView(@NonNull Context context) {
        this(context,null);
    }

    public ChannelGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ChannelGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    private void init() {
        // The layout is inflated into this view first, because the binding then looks up each id
        // inside this view's own hierarchy.
        inflate(getContext(), R.layout.item_channel_book_grid, this);
        ButterKnife.bind(this);
    }


    @CellRender
    public void cellInited(BaseCell cell) throws JSONException {
        // BaseCell is passed as the View.OnClickListener, so a tap anywhere on the item goes to
        // the cell.
        setOnClickListener(cell);
    }

    @CellRender
    public void postBindView(BaseCell cell) {
        // The extras JSONObject is turned into a string and parsed as a BookBean. A null result
        // returns early, so no view on the item is changed.
        BookBean bookBean = JsonSerializerHelper.deserialize(cell.extras.toString(),BookBean.class);
        if(bookBean == null){
            return;
        }
        // Loads the cover with corners rounded by 2 dp, converted to pixels by ScreenUtils.dpToPx,
        // and a zero margin.
        Glide.with(this).load(bookBean.getCover()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtils.dpToPx(2),0))).into(mBookCoverIv);
        mBookNameTv.setText(bookBean.getBook_name());
        mAuthorTv.setText(bookBean.getPenname());
    }

    @CellRender
    public void postUnBindView(BaseCell cell) {

    }

}
