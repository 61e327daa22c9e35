/*
 * Pages a ViewPager through a fixed list of prebuilt views, adding a page's view to the container
 * when it is shown and removing it when it is dropped.
 */
package com.zalbera.reader.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CommonPagerAdapter extends PagerAdapter {

    private List<View> mViewList;

    public CommonPagerAdapter(List<View> views){
        this.mViewList = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));//删除页卡
    }

    @Override
    public int getCount() {
        return mViewList.size();//页卡数
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
        container.addView(mViewList.get(position));//添加页卡
        // The view itself is the page key, so isViewFromObject only needs an identity check.
        return mViewList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
}
