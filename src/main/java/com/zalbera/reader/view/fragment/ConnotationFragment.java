/*
 * Shows a scrollable recommendation feed that a Tangram engine renders from JSON, and lets the
 * user switch it between a book list and a comic list. initViews registers a view class for each
 * cell type name, binds the engine to the base class's recyclerView and starts a refresh.
 * setRefreshing resets mPage to 1 and asks ConnotationPresenter for the current mChannel's list,
 * and bindData replaces or appends the engine's data depending on mPage. Only the book list pages:
 * onLoadMore requests further pages for it alone, and the comic list is marked as having no more
 * data after each bind. A scroll listener fades in a channel bar whose popup switches mChannel and
 * refreshes.
 */
package com.zalbera.reader.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.model.bean.ComicBean;
import com.zalbera.reader.model.bean.DialyRecomendBean;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.ConnotationPresenter;
import com.zalbera.reader.utils.JsonSerializerHelper;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.view.activity.SchemeActivity;
import com.zalbera.reader.view.base.BaseRefreshLceFragment;
import com.zalbera.reader.view.base.dialog.BasePopupWindow;
import com.zalbera.reader.view.contract.ConnotationView;
import com.zalbera.reader.view.views.ChannelBannerView;
import com.zalbera.reader.view.views.ChannelGridView;
import com.zalbera.reader.view.views.ChannelHorizontalView;
import com.zalbera.reader.view.views.ChannelRecommendView;
import com.zalbera.reader.view.views.ComicThreeGridView;
import com.zalbera.reader.view.views.ComicTwoGridView;
import com.zalbera.reader.view.views.CommonFooterView;
import com.zalbera.reader.view.views.CommonHeaderView;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;
import com.tmall.wireless.tangram.util.IInnerImageSetter;

import org.json.JSONArray;
import org.json.JSONException;

public class ConnotationFragment extends BaseRefreshLceFragment<JsonElement,
        ConnotationView, ConnotationPresenter> implements ConnotationView {
    @BindView(R.id.ll_channel)
    View mChannelView;
    @BindView(R.id.tv_channel)
    TextView mChannelTv;

    /**
     * Built once in initViews from mBuilder and bound to recyclerView, where it supplies the
     * list's layout and adapter. For that reason createLayoutManager and createAdapter return
     * null.
     */
    private TangramEngine mEngine;
    private TangramBuilder.InnerBuilder mBuilder;
    /**
     * Running total of vertical scroll in pixels, summed from the onScrolled dy values. It is
     * reset to 0 whenever page 1 is bound and the list jumps back to the top.
     */
    private int mDistance = 0;
    /**
     * Page last requested. bindData reads it to choose between replacing (page 1) and appending
     * (any later page), so it must be updated before each request is sent.
     */
    private int mPage = 1;
    private int mAlpha = 0;
    private int mChannel = 0;//0.文学;1.漫画
    private JsonElement mData;
    private BasePopupWindow mPopupWindow;
    private String mSubsite;

    /**
     * Maps the scroll distance to the channel bar's background alpha: 0 at a distance of 0 or
     * less, 255 beyond 126dp, and linear in between. The bar is hidden at alpha 0 and shown
     * otherwise, so it appears only once the list has scrolled down.
     */
    private void changeNaivigation(int distance) {
        int startOffset = 0;
        int endOffset = ScreenUtils.dpToPx(126);
        if (distance <= startOffset) {
            mAlpha = 0;
        } else if (distance > endOffset) {
            mAlpha = 255;
        } else {
            // Example: if 126dp is 378px, a distance of 189 gives 189 * 255 / 378 = 127 after
            // integer division, a half-transparent white.
            mAlpha = (distance - startOffset) * 255 / (endOffset - startOffset);
        }
        if (mAlpha == 0) {
            mChannelView.setVisibility(View.GONE);
        } else {
            mChannelView.setVisibility(View.VISIBLE);
        }
        mChannelView.setBackgroundColor(Color.argb(mAlpha, 255, 255, 255));
    }

    /**
     * Picks the bean class from the cell's type name, parses the cell's extras into it, and opens
     * SchemeActivity with the bean's action as the "uri" extra. If parsing yields null, the tap
     * does nothing.
     */
    private void clickItem(View view, BaseCell cell, int pos) {
        if ("combination".equals(cell.stringType)) {
            DialyRecomendBean mBean = JsonSerializerHelper.deserialize(cell.extras.toString(), DialyRecomendBean.class);
            if (mBean == null) return;
            Intent intent = new Intent(getActivity(), SchemeActivity.class);
            intent.putExtra("uri", mBean.getAction());
            ActivityNavigator.navigateTo(intent);
        } else if ("comic_w".equals(cell.stringType) || "comic_h".equals(cell.stringType)) {
            ComicBean mBean = JsonSerializerHelper.deserialize(cell.extras.toString(), ComicBean.class);
            if (mBean == null) return;
            Intent intent = new Intent(getActivity(), SchemeActivity.class);
            intent.putExtra("uri", mBean.getAction());
            ActivityNavigator.navigateTo(intent);
        } else {
            BookBean mBean = JsonSerializerHelper.deserialize(cell.extras.toString(), BookBean.class);
            if (mBean == null) return;
            Intent intent = new Intent(getActivity(), SchemeActivity.class);
            intent.putExtra("uri", mBean.getAction());
            ActivityNavigator.navigateTo(intent);
        }
    }

    /**
     * Builds the full-width channel chooser once. It is focusable and outside-touchable, so a tap
     * elsewhere closes it.
     */
    private void initPopupWindow() {
        mPopupWindow = new BasePopupWindow(getActivity());
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_channel, null);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        TextView mNovelTv = contentView.findViewById(R.id.tv_novel);
        TextView mComicTv = contentView.findViewById(R.id.tv_comic);
        // Choosing the channel the bar already names only closes the popup. Otherwise the new
        // channel is stored before the refresh starts, so the refresh requests the right list, and
        // the bar stays hidden until the next scroll event recomputes it.
        mNovelTv.setOnClickListener(v -> {
            if (mChannelTv.getText().toString().equals(mNovelTv.getText().toString())) {
                mPopupWindow.dismiss();
                return;
            }
            mChannel = 0;
            mChannelTv.setText(mNovelTv.getText().toString());
            refreshLayout.autoRefresh();
            mChannelView.setVisibility(View.GONE);
            mPopupWindow.dismiss();
        });
        mComicTv.setOnClickListener(v -> {
            if (mChannelTv.getText().toString().equals(mComicTv.getText().toString())) {
                mPopupWindow.dismiss();
                return;
            }
            mChannel = 1;
            mChannelTv.setText(mComicTv.getText().toString());
            mChannelView.setVisibility(View.GONE);
            refreshLayout.autoRefresh();
            mPopupWindow.dismiss();
        });
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        initPopupWindow();
        // Sets up Tangram with an image loader that hands each image URL to Glide, using the
        // application context.
        TangramBuilder.init(getActivity().getApplicationContext(), new IInnerImageSetter() {
            @Override
            public <IMAGE extends ImageView> void doLoadImageUrl(@NonNull IMAGE view, @Nullable String url) {
                Glide.with(getActivity().getApplicationContext()).load(url).into(view);
            }
        }, ImageView.class);
        mBuilder = TangramBuilder.newInnerBuilder(getActivity());
        // Each name must match the type name of the JSON cells. clickItem relies on the names
        // combination, comic_w and comic_h.
        mBuilder.registerCell("header", CommonHeaderView.class);
        mBuilder.registerCell("footer", CommonFooterView.class);
        mBuilder.registerCell("banner", ChannelBannerView.class);
        mBuilder.registerCell("horizontal", ChannelHorizontalView.class);
        mBuilder.registerCell("grid", ChannelGridView.class);
        mBuilder.registerCell("combination", ChannelRecommendView.class);
        mBuilder.registerCell("comic_w", ComicTwoGridView.class);
        mBuilder.registerCell("comic_h", ComicThreeGridView.class);
        mEngine = mBuilder.build();
        // Every cell tap is routed to clickItem after the default handling.
        mEngine.addSimpleClickSupport(new SimpleClickSupport() {
            @Override
            public void onClick(View view, BaseCell cell, int position) {
                super.onClick(view, cell, position);
                clickItem(view, cell, position);
            }
        });
        mEngine.enableAutoLoadMore(true);
        mEngine.bindView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The engine is told about each scroll, and the same dy feeds mDistance so the
                // channel bar's fade follows the list position.
                mEngine.onScrolled();
                mDistance += dy;
                changeNaivigation(mDistance);
            }
        });
        mEngine.getLayoutManager().setFixOffset(0, 0, 0, 0);
        // The first load starts only after the engine is built and bound, so bindData has an
        // engine to fill.
        getRefreshLayout().autoRefresh();
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        mPage++;
        if (mChannel == 0) {
            getPresenter().getConnotationBookList(mPage);
        }
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return null;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_connotation;
    }

    @Override
    public void loadData(boolean isLoadMore) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setRefreshing(boolean isRefresh) {
        super.setRefreshing(isRefresh);
        // Resetting to page 1 before the request makes the reply replace the engine data rather
        // than append to it. The channel value then chooses between the paged book list and the
        // comic list, which is fetched without a page.
        mPage = 1;
        if (mChannel == 0) {
            getPresenter().getConnotationBookList(mPage);
        } else {
            getPresenter().getConnotationComicList();
        }
    }

    @Override
    public void bindData(JsonElement mData) {
        // An empty array past page 1 means there are no more pages. Load-more ends with
        // no-more-data, and the shown data and mData stay unchanged. An empty page 1 is shown.
        if (mPage != 1 && mData instanceof JsonArray && ((JsonArray) mData).size() == 0) {
            finishLoadMore(true);
            return;
        }
        // Keeps the latest reply. The parameter has the same name as the field, so the explicit
        // this is required.
        this.mData = mData;
        if (mPage == 1) {
            // The Gson element is turned into text and parsed again as an org.json array, because
            // the engine's setData and appendData take a JSONArray.
            String json = mData.toString();
            try {
                JSONArray array = new JSONArray(json);
                mEngine.setData(array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finishRefresh();
            // The comic list is fetched without a page number, so load-more is closed with
            // no-more-data as soon as the list is shown.
            if (mChannel != 0) {
                finishLoadMore(true);
            }
            // After a fresh page 1 the list returns to the top, and the scroll total is zeroed to
            // match.
            recyclerView.scrollToPosition(0);
            mDistance = 0;
        } else {
            String json = mData.toString();
            try {
                JSONArray array = new JSONArray(json);
                mEngine.appendData(array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Ends the current load-more normally. For the comic channel it is then closed as
            // having no more data.
            finishLoadMore();
            if (mChannel != 0) {
                finishLoadMore(true);
            }
        }
    }

    @NonNull
    @Override
    public ConnotationPresenter createPresenter() {
        return new ConnotationPresenter();
    }

    @OnClick(R.id.ll_channel)
    public void onViewClicked() {
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(mChannelView, 0, 0);
        } else {
            mPopupWindow.dismiss();
        }
    }
}
