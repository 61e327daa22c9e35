/*
 * Two-column comic grid item that shows a cover, a name and an intro. cellInited passes the cell
 * in as the click listener. postBindView parses the extras as a ComicBean and fills the views that
 * ComicTwoGridView_ViewBinding assigned during init. Tangram calls these @CellRender methods only
 * after construction, so the views are already bound when they run.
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
import com.zalbera.reader.model.bean.ComicBean;
import com.zalbera.reader.utils.JsonSerializerHelper;
import com.zalbera.reader.utils.ScreenUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.CellRender;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;

/**
 * 漫画  两列网格项
 */
public class ComicTwoGridView extends FrameLayout {

    @BindView(R.id.iv_bookcover)
    ImageView mBookcoverIv;
    @BindView(R.id.tv_bookname)
    TextView mBooknameTv;
    @BindView(R.id.tv_intro)
    TextView mIntroTv;

    public ComicTwoGridView(@NonNull Context context) {
        this(context, null);
    }

    public ComicTwoGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComicTwoGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates before ButterKnife.bind, since the binding looks up the three ids in this
        // layout.
        inflate(getContext(), R.layout.item_channel_comic_two, this);
        ButterKnife.bind(this);
    }


    @CellRender
    public void cellInited(BaseCell cell) throws JSONException {
        // Taps on the item are sent to the cell as its View.OnClickListener.
        setOnClickListener(cell);
    }

    @CellRender
    public void postBindView(BaseCell cell) {
        // A null bean ends the method early, so none of the three views is changed.
        ComicBean bean = JsonSerializerHelper.deserialize(cell.extras.toString(), ComicBean.class);
        if (bean == null) {
            return;
        }
        // Uses the img_url_w image, not the img_url_h image that ComicThreeGridView loads, with 2
        // dp corners and no margin.
        Glide.with(this).load(bean.getImg_url_w()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtils.dpToPx(2), 0))).into(mBookcoverIv);
        mBooknameTv.setText(bean.getComic_name());
        mIntroTv.setText(bean.getIntro());
    }

    @CellRender
    public void postUnBindView(BaseCell cell) {

    }

}
