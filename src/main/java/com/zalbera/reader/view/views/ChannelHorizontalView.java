/*
 * Horizontal book row for a channel page that shows a cover, name, author, intro and word count.
 * Tangram drives it through the @CellRender methods. cellInited hands clicks to the cell, and
 * postBindView turns the cell's extras into a BookBean and writes it into the five views.
 * ChannelHorizontalView_ViewBinding fills those views during init. The constructor chain reaches
 * init once, so the views are bound before any cell method runs.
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
import com.zalbera.reader.utils.StringUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.CellRender;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;

/**
 * 水平书籍
 */
public class ChannelHorizontalView extends FrameLayout {
    @BindView(R.id.iv_bookcover)
    ImageView mBookcoverIv;
    @BindView(R.id.tv_bookname)
    TextView mBooknameTv;
    @BindView(R.id.tv_intro)
    TextView mIntroTv;
    @BindView(R.id.tv_author)
    TextView mAuthorTv;
    @BindView(R.id.tv_booknum)
    TextView mBooknumTv;


    public ChannelHorizontalView(@NonNull Context context) {
        this(context,null);
    }

    public ChannelHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ChannelHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates first, because the bind call looks up the five ids inside the layout just added
        // to this view.
        inflate(getContext(), R.layout.item_book_horizontal, this);
        ButterKnife.bind(this);
    }


    @CellRender
    public void cellInited(BaseCell cell) throws JSONException {
        // The cell acts as the click listener for the whole row.
        setOnClickListener(cell);
    }

    @CellRender
    public void postBindView(BaseCell cell) {
        // The extras are serialized to a string and parsed as a BookBean. On null the method
        // returns before any view is changed.
        BookBean bookBean = JsonSerializerHelper.deserialize(cell.extras.toString(),BookBean.class);
        if(bookBean == null){
            return;
        }
        // The cover gets 2 dp rounded corners and no margin through RoundedCornersTransformation.
        Glide.with(this).load(bookBean.getCover()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtils.dpToPx(2),0))).into(mBookcoverIv);
        mBooknameTv.setText(bookBean.getBook_name());
        mAuthorTv.setText(bookBean.getPenname());
        mIntroTv.setText(bookBean.getIntro());
        // The raw word count goes through StringUtils.num2wan before it is shown.
        mBooknumTv.setText(StringUtils.num2wan(bookBean.getWords()));
    }

    @CellRender
    public void postUnBindView(BaseCell cell) {

    }

}
