/*
 * Shows up to three text recommendations, each a title plus a fixed tap label, and opens the
 * tapped one through SchemeActivity with its action string as the uri extra. setData fills or
 * hides the rows and then calls the optional OnRecomendViewLoadListener. onTouchEvent hit-tests
 * the touch point against the three tap labels and maps label n to list entry n. In scroll page
 * mode a press over a label opens it at once, and in every mode a release over a label does.
 */
package com.zalbera.reader.view.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.reader.R;
import com.zalbera.reader.model.bean.ChapterInfoBean;
import com.zalbera.reader.model.manager.ReadSettingManager;
import com.zalbera.reader.navigation.ActivityNavigator;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.utils.UIHelper;
import com.zalbera.reader.view.activity.SchemeActivity;
import com.zalbera.reader.view.component.readview.page.PageMode;

import java.util.List;

public class ReadRecomendView extends LinearLayout {

    private Context                   mContext;
    private TextView                  mRecomendTv1;
    private TextView                  mClickTv1;
    private TextView                  mRecomendTv2;
    private TextView                  mClickTv2;
    private TextView                  mRecomendTv3;
    private TextView                  mClickTv3;
    private OnRecomendViewLoadListener   mOnRecomendViewLoadListener;
    /**
     * Holds whatever setData last received, null included; onTouchEvent reads entries 0 to 2 in
     * label order.
     */
    List<ChapterInfoBean.TextRecommendsBean> recommends;

    public ReadRecomendView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_read_recomend, this);
        mRecomendTv1 = findViewById(R.id.tv_recomend1);
        mClickTv1 = findViewById(R.id.tv_click1);
        mRecomendTv2 = findViewById(R.id.tv_recomend2);
        mClickTv2 = findViewById(R.id.tv_click2);
        mRecomendTv3 = findViewById(R.id.tv_recomend3);
        mClickTv3 = findViewById(R.id.tv_click3);
    }

    /**
     * The bounds are inclusive and use the measured size. For example, left 40 and width 100
     * accept x from 40 to 140; an unmeasured view yields a zero-size box. A hidden view never hits.
     */
    private boolean isTouchPointInView(View view, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        // coord receives x at index 0 and y at index 1, which are compared with the event's x and
        // y below.
        int coord[] = new int[2];
        UIHelper.getDescendantCoordRelativeToSelf(view, coord);
        int top = coord[1];
        int left = coord[0];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        // In scroll mode the view is drawn shifted up by 30dp
        if (ReadSettingManager.getInstance().getPageMode() == PageMode.SCROLL) {
            top = top - ScreenUtils.dpToPx(30);
            bottom = bottom - ScreenUtils.dpToPx(30);
        }

        if (x < left || x > right || y < top || y > bottom) {
            return false;
        }
        return true;
    }


    /**
     * A null entry is ignored here, while onTouchEvent still returns true for the touch.
     */
    private void navToRead(ChapterInfoBean.TextRecommendsBean recomendBean) {
        if (recomendBean == null) {
            return;
        }
        // The recommendation's action string travels as the uri extra; a null action still
        // launches SchemeActivity.
        Intent intent = new Intent(getContext(), SchemeActivity.class);
        intent.putExtra("uri", recomendBean.getAction());
        ActivityNavigator.navigateTo(intent);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // In scroll mode a press over a label navigates and consumes the event, and a
                // press elsewhere falls through to return false. In other modes a press always
                // returns false.
                if (ReadSettingManager.getInstance().getPageMode() == PageMode.SCROLL) {
                    if (isTouchPointInView(mClickTv1, event.getX(), event.getY())) {
                        navToRead(recommends.get(0));
                        return true;
                    } else if (isTouchPointInView(mClickTv2, event.getX(), event.getY())) {
                        navToRead(recommends.get(1));
                        return true;
                    } else if (isTouchPointInView(mClickTv3, event.getX(), event.getY())) {
                        navToRead(recommends.get(2));
                        return true;
                    }
                } else {
                    return false;
                }

                break;
            // A release is checked regardless of page mode, so in scroll mode a release over a
            // label navigates as well.
            case MotionEvent.ACTION_UP:
                if (isTouchPointInView(mClickTv1, event.getX(), event.getY())) {
                    navToRead(recommends.get(0));
                    return true;
                } else if (isTouchPointInView(mClickTv2, event.getX(), event.getY())) {
                    navToRead(recommends.get(1));
                    return true;
                } else if (isTouchPointInView(mClickTv3, event.getX(), event.getY())) {
                    navToRead(recommends.get(2));
                    return true;
                }
                break;
        }

        return false;
    }

    public void setData(List<ChapterInfoBean.TextRecommendsBean> recommends) {
        if (mContext == null) {
            return;
        }
        this.recommends = recommends;
        // A null list fails instanceof, so it is stored and the rows and listener are left
        // untouched.
        if (!(recommends instanceof List)) {
            return;
        }

        // Rows are filled in order and entries past the third are ignored. A shorter list hides
        // the later rows, so their previous text neither shows nor takes a tap.
        if (recommends.size() > 0) {
            mRecomendTv1.setText(recommends.get(0).getTitle());
            mClickTv1.setText("点击阅读");
        }
        // Example: a list of two shows row 2 here and hides row 3 below, while a list of five
        // fills all three rows.
        mRecomendTv2.setVisibility(recommends.size() > 1 ? VISIBLE : GONE);
        mClickTv2.setVisibility(recommends.size() > 1 ? VISIBLE : GONE);
        if (recommends.size() > 1) {
            mRecomendTv2.setText(recommends.get(1).getTitle());
            mClickTv2.setText("点击阅读");
        }
        mRecomendTv3.setVisibility(recommends.size() > 2 ? VISIBLE : GONE);
        mClickTv3.setVisibility(recommends.size() > 2 ? VISIBLE : GONE);
        if (recommends.size() > 2) {
            mRecomendTv3.setText(recommends.get(2).getTitle());
            mClickTv3.setText("点击阅读");
        }

        if (mOnRecomendViewLoadListener == null) {
            return;
        }
        // Fires for every non-null list, an empty one included, once the rows are updated.
        mOnRecomendViewLoadListener.load();
    }

    public void setOnRecomendViewLoadListener(OnRecomendViewLoadListener onRecomendViewLoadListener) {
        mOnRecomendViewLoadListener = onRecomendViewLoadListener;
    }

    public interface OnRecomendViewLoadListener {
        void load();
    }
}
