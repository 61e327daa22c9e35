/*
 * Lets the user search for books by keyword and keeps past keywords as clickable history tags. A
 * search starts either from the keyboard's search or Enter action or from tapping a history tag,
 * and both ask the presenter for results, which arrive in bindSearchResultData. An empty result
 * makes the screen fall back to recommended books shown under a no-result header through
 * bindRecommendData. Keyboard searches also store the keyword locally, and that store feeds the
 * history tags in initData and again after the history is cleared.
 */
package com.zalbera.reader.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.BookBean;
import com.zalbera.reader.model.bean.SearchWordBean;
import com.zalbera.reader.model.local.DaoDbHelper;
import com.zalbera.reader.model.local.LocalRepository;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.SearchPresenter;
import com.zalbera.reader.view.adapter.LookBookHAdapter;
import com.zalbera.reader.view.adapter.SearchTagCloudAdapter;
import com.zalbera.reader.view.base.BaseMvpActivity;
import com.zalbera.reader.view.contract.SearchView;
import com.zalbera.reader.widget.ClearEditText;
import com.zalbera.reader.widget.TagCloudLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseMvpActivity<SearchView, SearchPresenter> implements SearchView {

    @BindView(R.id.et_search)
    ClearEditText mSearchEt;
    @BindView(R.id.recycler_search)
    RecyclerView mSearchRecyclerView;
    @BindView(R.id.ll_search_suggestion)
    View mSuggestionView;
    @BindView(R.id.his_container)
    TagCloudLayout mHistroyTagCloud;

    private SearchTagCloudAdapter mHistroyAdapter;
    private LookBookHAdapter mResultAdapter;
    /**
     * Header shown above recommendations when a search finds nothing; built once in
     * initContentView, then added or removed as results change.
     */
    private View mNoResultView;
    /**
     * Cached recommendations; null until bindRecommendData runs, which is how bindSearchResultData
     * decides between requesting them and reusing them.
     */
    private List<BookBean> mRecommendBookBeans;
    /**
     * Backing list given to the history adapter in initData; refreshHistroyData clears and refills
     * this same instance instead of replacing it, so the reference held by the adapter stays
     * current.
     */
    private List<SearchWordBean> mSearchWordBeanList = new ArrayList<>();

    @Override
    protected void initViews() {

    }

    private View noSearchResultView() {
        // Inflated with the recycler's parent only for layout params and not attached, so it can
        // later be added as an adapter header.
        return LayoutInflater.from(this).inflate(R.layout.view_search_noresult, (ViewGroup) mSearchRecyclerView.getParent(), false);
    }

    @Override
    protected void initContentView() {
        mNoResultView = noSearchResultView();
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String searchText = "";
                // Only the IME search action or an Enter key event reads the field; any other
                // action leaves the text empty and so only shows the suggestion panel.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchText = v.getText().toString();
                } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    searchText = v.getText().toString();
                }

                // A non-empty query goes to the presenter and is also saved asynchronously as a
                // history keyword; the history tags are not refreshed here.
                if (!"".equals(searchText) && searchText != null) {
                    getPresenter().getSearchResult(searchText);
                    SearchWordBean searchWordBean = new SearchWordBean(null, searchText);
                    searchWordBean.setSearch_word(searchText);
                    LocalRepository.getInstance().saveSearchKeywordWithAsync(searchWordBean);
                } else {
                    mSuggestionView.setVisibility(View.VISIBLE);
                }
                // Returning true consumes every editor action, including ones that did not start a
                // search.
                return true;
            }
        });
        mHistroyTagCloud.setItemClickListener(new TagCloudLayout.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                // Re-runs a saved keyword with surrounding spaces trimmed; unlike a typed search
                // it is not saved again.
                SearchWordBean searchWordBean = mHistroyAdapter.getItem(position);
                getPresenter().getSearchResult(searchWordBean.getSearch_word()
                        .trim());
            }
        });
    }

    @Override
    protected void initData() {
        // A null or empty history leaves the list empty, so the tag cloud starts with no tags.
        List<SearchWordBean> keywordRecord = LocalRepository.getInstance().getKeywordRecord();
        if (keywordRecord != null && !keywordRecord.isEmpty()) {
            mSearchWordBeanList.addAll(keywordRecord);
        }
        mHistroyAdapter = new SearchTagCloudAdapter(this, mSearchWordBeanList);
        mHistroyTagCloud.setAdapter(mHistroyAdapter);
    }

    @NonNull
    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected String getPageName() {
        return "搜索";
    }

    @Override
    public void bindSearchResultData(List<BookBean> result) {
        // Any result hides the suggestion and history panel. The adapter is created lazily on the
        // first result, and a no-result header left from an earlier search is removed before
        // deciding what to show.
        mSuggestionView.setVisibility(View.GONE);
        if (mResultAdapter == null) {
            mResultAdapter = new LookBookHAdapter(result);
            mSearchRecyclerView.setAdapter(mResultAdapter);
        }
        if (mResultAdapter.getHeaderLayoutCount() > 0) {
            mResultAdapter.removeHeaderView(mNoResultView);
        }
        // An empty result falls back to recommendations: while none are cached they are requested
        // from the presenter, otherwise the cached list is shown with the no-result header.
        // Example: after recommendations have arrived once, a later empty search reuses them
        // without a new request.
        if (result instanceof List && result.size() == 0) {
            if (mRecommendBookBeans == null) {
                getPresenter().getSearchRecommends();
            } else {
                mResultAdapter.replaceData(mRecommendBookBeans);
                mResultAdapter.addHeaderView(mNoResultView);
            }
        } else {
            mResultAdapter.replaceData(result);
        }
    }

    @Override
    public void bindRecommendData(List<BookBean> result) {
        // Caches the list for later empty searches and shows it under the no-result header,
        // creating the adapter itself if no search result has done so yet.
        mRecommendBookBeans = result;
        if (mResultAdapter == null) {
            mResultAdapter = new LookBookHAdapter(result);
            mSearchRecyclerView.setAdapter(mResultAdapter);
        } else {
            mResultAdapter.replaceData(result);
        }
        mResultAdapter.addHeaderView(mNoResultView);
    }

    private void refreshHistroyData() {
        // Clears both the backing list and the tag views before reloading from the local store,
        // then notifies the adapter so the tags are rebuilt.
        mSearchWordBeanList.clear();
        mHistroyTagCloud.removeAllViews();
        List<SearchWordBean> keywordRecord = LocalRepository.getInstance().getKeywordRecord();
        if (keywordRecord != null && !keywordRecord.isEmpty()) {
            mSearchWordBeanList.addAll(keywordRecord);
        }
        mHistroyAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btn_clear_his, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_clear_his:
                // Deletes every stored keyword through the DAO session before reloading, so the
                // tag cloud ends up empty.
                DaoDbHelper.getInstance().getSession().getSearchWordBeanDao().deleteAll();
                refreshHistroyData();
                break;
            case R.id.tv_cancel:
                // Cancel closes the screen through the navigator.
                ActivityNavigator.finish();
                break;
            default:
        }
    }
}
