/*
 * Builds the ranking screen's tab bar: a status bar strip, then a view pager linked to a sliding
 * tab bar. initData always adds the channel tab for "m" and, when the configuration allows it, a
 * second tab whose title also comes from the configuration. refreshData then links the pager and
 * the tab bar, and the selected tab's title is drawn bold. Switching pages moves the bold title
 * and stores "m" or "f" as the configuration subsuite for page 0 or 1.
 */
package com.zalbera.reader.view.fragment;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalbera.reader.R;
import com.zalbera.reader.model.manager.ConfigureManager;
import com.zalbera.reader.utils.StatusBarUtil;
import com.zalbera.reader.view.adapter.CommonFragmentPagerAdapter;
import com.zalbera.reader.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BangListFragment extends BaseFragment {

    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.rl_navigation)
    View mNavigationView;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Titles and fragments are added in the same order, one title for each fragment.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private CommonFragmentPagerAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bang_list;
    }

    @Override
    protected void initViews(View rootView) {
         StatusBarUtil.setStatusBar(getActivity(), statusBar, R.color.white);
    }

    @Override
    protected void initData() {
        mTitles.add(getString(R.string.mail));
        mFragments.add(BangListChannelFragment.newInstance("m"));

        if (ConfigureManager.getInstance().isShowConnotation()) {
            // 是否显示神作
            mTitles.add(ConfigureManager.getInstance().getConnotationTitle());
            mFragments.add(new ConnotationFragment());
        }

        refreshData();
        // Bolds whichever tab the bar reports as current right after setup.
        initTabLayout(mTabLayout.getCurrentTab());
    }


    /**
     * Draws the title at the given position bold and all the others regular; the tab count comes
     * from the bar, so this runs after the bar is linked to the pager.
     */
    private void initTabLayout(int position) {
        int tabCount = mTabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TextView titleView = mTabLayout.getTitleView(i);
            titleView.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void refreshData() {
        // With no kept adapter, builds one from the two lists and links the tab bar to the pager;
        // otherwise gives the kept adapter the current lists and redraws it.
        if (mAdapter == null) {
            CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
            mViewPager.setAdapter(adapter);
            mTabLayout.setViewPager(mViewPager);

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    initTabLayout(position);


                    // Position 1 is the optional second tab when it is shown; any other position
                    // leaves the subsuite unchanged.
                    if(position==0){
                        ConfigureManager.getInstance().setSubsuite("m");
                    }else if(position==1){
                        ConfigureManager.getInstance().setSubsuite("f");
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            mAdapter.setTitles(mTitles);
            mAdapter.setFragments(mFragments);
            mAdapter.notifyDataSetChanged();
        }

    }

}
