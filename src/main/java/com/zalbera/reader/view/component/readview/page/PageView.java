/*
 * Shows reading pages and turns touches into page flips through a PageAnimation that is rebuilt
 * whenever the page mode changes. During a flip the animation asks mPageAnimListener whether a
 * previous or next page exists; each ask first notifies the TouchListener and then queries the
 * PageLoader, which draws pages into the animation's bitmaps. onSizeChanged records the size,
 * marks the view prepared and passes the size to the loader. setPageMode builds an animation only
 * once the size is known, and onDraw, computeScroll and the touch handler dereference that
 * animation. Detaching clears the animation and drops both the loader and the animation.
 */
package com.zalbera.reader.view.component.readview.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zalbera.reader.model.bean.ChapterPageBean;
import com.zalbera.reader.model.bean.FollowBookBean;
import com.zalbera.reader.utils.LogUtils;
import com.zalbera.reader.view.component.readview.animation.CoverPageAnim;
import com.zalbera.reader.view.component.readview.animation.HorizonPageAnim;
import com.zalbera.reader.view.component.readview.animation.NonePageAnim;
import com.zalbera.reader.view.component.readview.animation.PageAnimation;
import com.zalbera.reader.view.component.readview.animation.ScrollPageAnim;
import com.zalbera.reader.view.component.readview.animation.SimulationPageAnim;

public class PageView extends View {
    private final String TAG = PageView.class.getSimpleName();

    private PageLoader mPageLoader;
    private PageAnimation mPageAnim;

    private int viewWidth = 0;
    private int viewHeight = 0;
    // 是否允许点击
    private boolean canTouch = true;

    private int mStartX = 0;
    private int mStartY = 0;
    private boolean isMove = false;
    //初始化参数
    private int mBgColor = 0xFFCEC29C;
    /**
     * Kept even when setPageMode cannot build the animation yet because the size is still zero.
     */
    private PageMode mPageMode = PageMode.SIMULATION;
    /**
     * Built lazily on the first tap from the size at that moment; onSizeChanged does not reset it.
     */
    private RectF mCenterRect = null;
    /**
     * Set by the first onSizeChanged; until then both draw methods return without drawing.
     */
    private boolean isPrepare;

    // 翻页动画监听
    private PageAnimation.OnPageChangeListener mPageAnimListener = new PageAnimation.OnPageChangeListener() {
        @Override
        public boolean hasPrev() {
            return PageView.this.hasPreviousPage();
        }

        @Override
        public boolean hasNext() {
            return PageView.this.hasNextPage();
        }

        @Override
        public void pageCancel() {
            PageView.this.pageCancel();
        }
    };

    /**
     * The touch listener is notified before the loader is asked, so it hears of the attempt even
     * when there is no next page.
     */
    private boolean hasNextPage() {
        mTouchListener.nextPage();
        return mPageLoader.hasNextPage();
    }

    private boolean hasPreviousPage() {
        mTouchListener.prePage();
        return mPageLoader.hasPrevPage();
    }

    private void pageCancel() {
        mTouchListener.cancel();
        mPageLoader.cancelPage();
    }

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Aborts any running flip, then places the start and touch points at the bottom-right corner
     * for NEXT or the bottom-left for PRE. The flip starts only if the loader reports a page in
     * that direction.
     */
    private void startPageAnim(PageAnimation.Direction direction) {
        if (mTouchListener == null) return;
        abortAnimation();

        Boolean res;
        LogUtils.d("pageView", "direction " + direction);
        if (direction == PageAnimation.Direction.NEXT) {
            int x = viewWidth;
            int y = viewHeight;
            // 初始化动画
            mPageAnim.setStartPoint(x, y);
            mPageAnim.setTouchPoint(x, y);
            res = hasNextPage();
            mPageAnim.setDirection(direction);
            // 检测是否有下一页，如果没有下一页，就不允许动画，并且通知 mTouchListener
            if (!res) return;
        } else {
            int x = 0;
            int y = viewHeight;
            //初始化动画
            mPageAnim.setStartPoint(x, y);
            mPageAnim.setTouchPoint(x, y);
            mPageAnim.setDirection(direction);
            // 检测是否有上一页，如果没有上一页，就不允许动画，并且通知 mTouchListener
            res = hasPreviousPage();
            if (!res) return;
        }
        mPageAnim.startAnim();
        postInvalidate();
    }

    /**
     * 取消动画
     */
    public void abortAnimation() {
        mPageAnim.abortAnim();
    }

    /**
     * Returns false in scroll mode, where no programmatic flip is done; otherwise true, whether or
     * not a next page existed.
     */
    public boolean autoNextPage() {
        if (mPageAnim instanceof ScrollPageAnim) {
            return false;
        } else {
            startPageAnim(PageAnimation.Direction.NEXT);
        }
        return true;
    }

    public boolean autoPrevPage() {
        if (mPageAnim instanceof ScrollPageAnim) {
            return false;
        } else {
            startPageAnim(PageAnimation.Direction.PRE);
        }
        return true;
    }

    @Override
    public void computeScroll() {
        //进行滑动
        mPageAnim.scrollAnim();
        super.computeScroll();
    }

    /**
     * When isUpdate is false, scroll mode's cached bitmaps are reset before the loader redraws
     * into the animation's next bitmap.
     */
    public void drawCurPage(boolean isUpdate) {
        if (!isPrepare) {
            return;
        }
        if (!isUpdate) {
            if (mPageAnim instanceof ScrollPageAnim) {
                ((ScrollPageAnim) mPageAnim).resetBitmap();
            }
        }
        LogUtils.d(TAG, "drawCurPage ........");
        mPageLoader.drawPage(getNextBitmap(), isUpdate);
    }

    /**
     * For horizontal animations the pages are swapped before the loader draws into the next
     * bitmap.
     */
    public void drawNextPage() {
        if (!isPrepare) {
            return;
        }
        if (mPageAnim instanceof HorizonPageAnim) {
            ((HorizonPageAnim) mPageAnim).changePage();
        }
        ChapterPageBean chapter = mPageLoader.getCurPage();
        chapter.getChapterBean();
        LogUtils.d("drawNextPage", "drawNextPage . . . . . . ." + chapter.lines);
        mPageLoader.drawPage(getNextBitmap(), false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // isRunning, getNextBitmap and getBgBitmap return false or null after this, because
        // mPageAnim is null.
        mPageAnim.abortAnim();
        mPageAnim.clear();
        mPageLoader = null;
        mPageAnim = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is filled first so the animation draws its page bitmaps over it.
        canvas.drawColor(mBgColor);
        //绘制动画
        mPageAnim.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        isPrepare = true;

        // If the loader is created later, getPageLoader passes the size instead, so either order
        // works.
        if (mPageLoader != null) {
            mPageLoader.setViewSize(w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // While canTouch is false every event but ACTION_DOWN is swallowed; each DOWN asks the
        // listener again, so a false reply blocks the rest of that gesture.
        if (!canTouch && event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                isMove = false;
                // mTouchListener is used here without a null check, so it must be set before the
                // first touch.
                canTouch = mTouchListener.onTouch();
                mPageAnim.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断是否大于最小滑动值。
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // A gesture becomes a move once it passes the system touch slop on either axis and
                // stays one until the next DOWN; smaller jitter is not forwarded, so it cannot
                // start a flip.
                if (!isMove) {
                    isMove = Math.abs(mStartX - event.getX()) > slop
                            || Math.abs(mStartY - event.getY()) > slop;
                }

                // 如果滑动了，则进行翻页。
                if (isMove) {
                    mPageAnim.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Tap handling runs in order: subscribe button, recommendation, centre area, then
                // reload when the page status is 3; the first that handles the tap ends the event.
                if (!isMove) {
                    //判断是否点击了订阅及按钮
                    if (mPageLoader.getCurPage() != null && mPageLoader.getCurPage().isSubscribe) {
                        if (mPageLoader.setSubscribeViewTouchEvent(event)) {
                            return true;
                        }
                    }
                    //判断是否点击了推荐按钮
                    if (mPageLoader.getCurPage() != null && mPageLoader.getCurPage().isLastPage && mPageLoader.isCanTouchRecomend()) {
                        if (mPageLoader.setRecommendViewTouchEvent(event)) {
                            return true;
                        }
                    }
                    //设置中间区域范围
                    if (mCenterRect == null) {
                        // The centre area is the middle half of the view on each axis; for
                        // 1080x1920 it spans (270,480) to (810,1440).
                        mCenterRect = new RectF(viewWidth / 4, viewHeight / 4, viewWidth * 3 / 4, viewHeight * 3 / 4);
                    }
                    //是否点击了中间区域
                    if (mCenterRect.contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.center();
                        }
                        return true;
                    }
                    // 加载失败时点击重新加载
                    if (mPageLoader.getPageStatus() == 3) {
                        mPageLoader.reloadCurrentChapter();
                        return true;
                    }
                }

                // An unhandled tap and the end of a drag are both passed to the animation, which
                // decides whether to finish the flip.
                mPageAnim.onTouchEvent(event);
                break;
        }
        // Always true, so the view keeps receiving the rest of each gesture.
        return true;
    }

    ////////////////////////////////////////get/set////////////////////////////////////////

    public boolean isRunning() {
        if (mPageAnim == null) {
            return false;
        } else {
            return mPageAnim.isRunning();
        }
    }

    // 获取下一页的bitmap
    public Bitmap getNextBitmap() {
        if (mPageAnim == null) {
            return null;
        } else {
            return mPageAnim.getNextBitmap();
        }
    }

    public Bitmap getBgBitmap() {
        if (mPageAnim == null) {
            return null;
        } else {
            return mPageAnim.getBgBitmap();
        }
    }

    ////////////////////////////////////////set////////////////////////////////////////////

    public void setBgColor(int color) {
        mBgColor = color;
    }

    /**
     * With no size yet only the mode is stored. SCROLL reads the loader's margin height, so the
     * loader must exist first.
     */
    public void setPageMode(PageMode pageMode) {
        mPageMode = pageMode;

        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        switch (mPageMode) {
            case SIMULATION:
                mPageAnim = new SimulationPageAnim(viewWidth, viewHeight, this, mPageAnimListener);
                break;
            case COVER:
                mPageAnim = new CoverPageAnim(viewWidth, viewHeight, this, mPageAnimListener);
                break;
            case SCROLL:
                mPageAnim = new ScrollPageAnim(viewWidth, viewHeight, 0,
                        mPageLoader.getMarginHeight(), this, mPageAnimListener);
                break;
            case NONE:
                mPageAnim = new NonePageAnim(viewWidth, viewHeight, this, mPageAnimListener);
                break;
            default:
                mPageAnim = new SimulationPageAnim(viewWidth, viewHeight, this, mPageAnimListener);
        }
    }

    public boolean isPrepare() {
        return isPrepare;
    }

    public PageAnimation.Direction getDirection() {
        return mPageAnim.getDirection();
    }

    ////////////////////////////////////////create////////////////////////////////////////////

    /**
     * 选择 PageLoader
     */
    public PageLoader getPageLoader(FollowBookBean followBookBean) {
        if (mPageLoader != null) {
            return mPageLoader;
        }
        mPageLoader = new NetPageLoader(PageView.this, followBookBean);

        // 判断是否 View 已经初始化完成
        if (viewWidth != 0 || viewHeight != 0) {
            // 初始化 PageLoader 的屏幕大小
            mPageLoader.setViewSize(viewWidth, viewHeight);
        }
        return mPageLoader;
    }


    ////////////////////////////////////////回调接口////////////////////////////////////////

    private TouchListener mTouchListener;

   public void setTouchListener(TouchListener touchListener) {
        mTouchListener = touchListener;
    }

    public TouchListener getTouchListener() {
        return mTouchListener;
    }

    // 触摸回调
    public interface TouchListener {
        boolean onTouch();

        void center();

        void prePage();

        void nextPage();

        void cancel();
    }

}
