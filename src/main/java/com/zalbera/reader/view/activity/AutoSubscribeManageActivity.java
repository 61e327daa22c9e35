/*
 * Lists the books set to auto-subscribe and lets the user toggle each one. loadData asks the
 * presenter for the list, which comes back through bindData into the adapter. The adapter's list
 * doubles as getData so RetainingLceViewState can restore it. Each switch toggle goes to the
 * presenter together with the book and the switch itself. Pull-to-refresh and load-more are both
 * disabled, so data loads only through the LCE flow.
 */
package com.zalbera.reader.view.activity;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalbera.mvp.viewstate.lce.LceViewState;
import com.zalbera.mvp.viewstate.lce.data.RetainingLceViewState;
import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.AutoSubscribeBookBean;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.presenter.AutoSubscribeManagePresenter;
import com.zalbera.reader.view.adapter.AutoSubscribeManageAdapter;
import com.zalbera.reader.view.base.BaseRefreshLceViewStateActivity;
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar;
import com.zalbera.reader.view.contract.AutoSubscribeManageView;

import java.util.ArrayList;
import java.util.List;

public class AutoSubscribeManageActivity extends BaseRefreshLceViewStateActivity<List<AutoSubscribeBookBean>, AutoSubscribeManageView, AutoSubscribeManagePresenter> implements AutoSubscribeManageView {

  @BindView(R.id.tv_error_message)
  TextView mErrorMessageTv;

  private AutoSubscribeManageAdapter mAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.layout_refresh_lce;
  }

  @Override
  public void initContentView() {
    super.initContentView();
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableLoadmore(false);
    recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    // The cast relies on getAdapter returning the adapter made by createAdapter.
    mAdapter = (AutoSubscribeManageAdapter) getAdapter();

    mAdapter.setOnSwitchStateChangedListener((button, data) -> {
      // The requested state is the opposite of the switch's current one, so an opened switch asks
      // to turn auto-subscribe off. The button is passed along so the presenter can update it.
      getPresenter().setAutoSubscribe(data, !button.isOpened(), button);
    });

  }

  @Override
  protected void initViews() {
    new DefaultNavigationBar.Builder(this, findViewById(R.id.root_view))
        .setLeftIcon(R.mipmap.ic_back_black)
        .setLeftIconOnClickListener(v -> ActivityNavigator.finish())
        .setTitle(getPageName()).show();
  }

  @Override
  protected void initData() {

  }

  @Override
  protected String getPageName() {
    return "自动订阅管理";
  }

  @Override
  protected RecyclerView.Adapter createAdapter() {
    return new AutoSubscribeManageAdapter(new ArrayList<>());
  }

  @Override
  protected RecyclerView.LayoutManager createLayoutManager() {
    return new LinearLayoutManager(this);
  }

  @Override
  public void loadData(boolean pullToRefresh) {
    getPresenter().getAutoSubscribeBooks();
  }

  @Override
  public void bindData(List<AutoSubscribeBookBean> data) {
    // A null result keeps the rows already shown instead of clearing them.
    if (data == null) return;
    mAdapter.replaceData(data);
  }

  @NonNull
  @Override
  public AutoSubscribeManagePresenter createPresenter() {
    return new AutoSubscribeManagePresenter();
  }

  @NonNull
  @Override
  public LceViewState<List<AutoSubscribeBookBean>, AutoSubscribeManageView> createViewState() {
    return new RetainingLceViewState<>();
  }

  @Override
  public List<AutoSubscribeBookBean> getData() {
    return mAdapter.getData();
  }

  @Override
  public void showError(Throwable e, boolean pullToRefresh) {
    // The base class handles the error state; this adds the exception's message to the error text
    // view.
    super.showError(e, pullToRefresh);
    mErrorMessageTv.setText(e.getMessage());
  }
}
