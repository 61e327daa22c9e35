/*
 * Shows a contact page that has no data of its own. The layout comes from getLayoutId, and
 * initViews adds a navigation bar with a title and a back icon that finishes the page. The content
 * and data hooks are left empty.
 */
package com.zalbera.reader.view.activity;

import com.zalbera.reader.R;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.view.base.BaseActivity;
import com.zalbera.reader.view.component.navigationbar.impl.DefaultNavigationBar;

public  class ContactUsActivity extends BaseActivity {

    @Override
    protected void initContentView() {

    }

    @Override
    protected void initViews() {
        new DefaultNavigationBar.Builder(this, findViewById(R.id.root_view))
                .setLeftIcon(R.mipmap.ic_back_black)
                .setLeftIconOnClickListener(v -> ActivityNavigator.finish())
                .setTitle(getString(R.string.string_contact_us))
                .show();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_contact_us;
    }

    @Override
    protected String getPageName() {
        return "联系我们";
    }
}
