/*
 * Shows the about screen: a navigation bar whose back icon finishes the activity, the app's
 * version name in a text view, and two links that each open EasyWebviewActivity with a page
 * address in the "url" extra. The base class drives initViews, initData and initContentView.
 * mVersionTv must already be bound by its ViewBinding before initContentView reads it.
 */
package com.zalbera.reader.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalbera.reader.R;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.utils.DeviceUtils;
import com.zalbera.reader.view.base.BaseActivity;
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar;

public class AboutActivity extends BaseActivity {
  @BindView(R.id.tv_version)
  TextView mVersionTv;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_about;
  }

  @Override
  protected void initViews() {
    new DefaultNavigationBar.Builder(this, findViewById(R.id.root_view))
        .setLeftIcon(R.mipmap.ic_back_black)
        .setLeftIconOnClickListener(v -> ActivityNavigator.finish())
        .setTitle(getString(R.string.string_about))
        .show();
  }

  @Override
  protected void initData() {

  }

  @Override
  protected String getPageName() {
    return "关于";
  }

  @Override
  protected void initContentView() {
    mVersionTv.setText(DeviceUtils.getVersionName(this));
  }

  @OnClick({R.id.tv_protocol, R.id.tv_private})
  public void onViewClicked(View view) {

    // Only the two ids listed in @OnClick reach this method, so one of the switch cases always
    // sets the url extra before navigation.
    Intent intent = new Intent(this, EasyWebviewActivity.class);

    switch (view.getId()) {
      case R.id.tv_private:
        intent.putExtra("url", "https://reader.example/book/private");
        break;
      case R.id.tv_protocol:
        intent.putExtra("url", "https://reader.example/book/protocol");
        break;
    }
    ActivityNavigator.navigateTo(this, intent);
  }
}
