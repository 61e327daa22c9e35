/*
 * Draws one ChapterPageBean's title and body lines directly onto its canvas, using the paints,
 * margins and spacings of the PageLoader given through setPageLoader. setCurPage swaps the page
 * and triggers a redraw, and nothing is drawn until both page and loader are set. A page may
 * instead show the book cover, a subscribe overlay under the text, or, on the last page, a
 * recommendation bitmap when space remains. Taps are tested against the loader's subscribe and
 * recommendation handlers, then a centre area in screen coordinates, then a reload.
 */
package com.zalbera.reader.view.component.readview.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalbera.reader.model.bean.ChapterPageBean;
import com.zalbera.reader.model.manager.ReadSettingManager;
import com.zalbera.reader.utils.LogUtils;
import com.zalbera.reader.utils.ScreenUtils;

public class ReadPageView extends View {

    private static final String TAG = "ReadPageView";
    private PageLoader mPageLoader;
    private ChapterPageBean mCurPage;
    private Paint mTitlePaint;
    private TextPaint mTextPaint;
    private String mBookId;

    private ReadSettingManager mSettingManager;

    private int mDisplayWidth;
    private int mDisplayHeight;
    private RectF mCenterRect = null;
    private int mTextInterval;
    private int mTitleInterval;
    private int mTitlePara;
    private int mTextPara;
    private int mMarginWidth;
    private int mMarginHeight;
    private TextPaint mParagraphCommentTextPaint;
    private Paint mParagraphCommentBgPaint;
    private Paint mRewardBgPaint;
    private TextPaint mRewardTextPaint;
    /**
     * Set only while drawing a last page, so whether taps reach the recommendation handler depends
     * on the most recent draw.
     */
    private boolean isCanTouchRecomend;
    private TextPaint mDirectTrainPaint;

    public ReadPageView(Context context) {
        super(context);
    }

    public ReadPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called on every draw, so spacing and paint changes made in the loader show up at the next
     * redraw.
     */
    private void initData() {
        mSettingManager = ReadSettingManager.getInstance();
        mTextInterval = mPageLoader.getTextInterval();
        mTitleInterval = mPageLoader.getTitleInterval();
        mMarginWidth = mPageLoader.getMarginWidth();
        mMarginHeight = mPageLoader.getMarginHeight();
        mTitlePara = mPageLoader.getTitlePara();
        mTextPara = mPageLoader.getTextPara();
        mTitlePaint = mPageLoader.getTitlePaint();
        mTextPaint = mPageLoader.getTextPaint();
    }

    /**
     * 绘制阅读页面内容
     *
     * @param canvas
     */
    void drawPageContent(Canvas canvas) {
        if (mCurPage == null) {
            return;
        }
        if (mPageLoader == null) {
            return;
        }
        initData();
        // A first-chapter page shows only the cover bitmap and draws no text.
        if (mCurPage.isFirstChapter) {
            canvas.drawBitmap(mPageLoader.getBookCoverBitmap(), 0, 0, null);
            return;
        }

        if (mCurPage.isSubscribe) {
            canvas.drawBitmap(mPageLoader.getSubscribeBitmap(), 0, 0, null);
        }
        //位置y
        float top = -mTextPaint.getFontMetrics().top;

        // Example: text size 40, interval 10 and paragraph spacing 20 give 50 between lines and 60
        // after a line ending in a newline.
        int dis = mTextInterval + (int) mTextPaint.getTextSize();

        int paraDis = mTextPara + (int) mTextPaint.getTextSize();

        int titleTextSize = (int) mTitlePaint.getTextSize();


        int titleDis = mTitleInterval + titleTextSize;
        // After the last title line y moves by the title paragraph spacing plus the body text
        // size, not the title size.
        int titleParaDis = mTitlePara + (int) mTextPaint.getTextSize();

        float y = top;

        for (int i = 0; i < mCurPage.titleLines; ++i) {
            String line = mCurPage.lines.get(i);
            // 标题第一行前加段落间距
            if (i == 0) {
                y += mTitlePara;
            }

            canvas.drawText(line, mMarginWidth, y, mTitlePaint);

            if (i == mCurPage.titleLines - 1) {
                y = y + titleParaDis;
            } else {
                y += titleDis;
            }

        }

        //设置内容段落间距
        for (int i = mCurPage.titleLines; i < mCurPage.lines.size(); ++i) {
            String line = mCurPage.lines.get(i);
            canvas.drawText(line, mMarginWidth, y, mTextPaint);
            if (line.endsWith("\n")) {
                y += paraDis;
            } else {
                y += dis;
            }

            if (mCurPage.isSubscribe) {
                // On subscribe pages body text stops once y passes the screen height minus 360 dp.
                if (y > ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(330+30)) {
                    break;
                }
            }
        }

        if (mCurPage.isLastPage) {
            // The recommendation is drawn, and made tappable, only if the text ended above the
            // display height minus 105 dp; it is shifted up by the vertical margin.
            if (y < mDisplayHeight - ScreenUtils.dpToPx(80+25)) {
                isCanTouchRecomend = true;
                canvas.drawBitmap(mPageLoader.getRecommendBitmap(), 0, -mMarginHeight, null);
            } else {
                isCanTouchRecomend = false;
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPageContent(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mDisplayWidth = w;
        mDisplayHeight = h;
        LogUtils.v("test onSizeChanged");
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-based, which is why the centre area below is built from the
        // screen size rather than the view size.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming DOWN is what makes this view receive the matching UP.
                return true;
            case MotionEvent.ACTION_UP:
                //判断是否点击了订阅按钮
                if (mCurPage != null && mCurPage.isSubscribe) {
                    if (mPageLoader.setSubscribeViewTouchEvent(event)) {
                        return true;
                    }
                }
                //判断是否点击了推荐按钮
                if (mCurPage != null && mCurPage.isLastPage && isCanTouchRecomend) {
                    if (mPageLoader.setRecommendViewTouchEvent(event)) {
                        return true;
                    }
                }
                //设置中间区域范围
                if (mCenterRect == null) {
                    int width = ScreenUtils.getScreenWidth();
                    int height = ScreenUtils.getScreenHeight();
                    // The centre area is the middle half across and the middle three-fifths down;
                    // for 1080x1920 it spans x 270 to 810 and y 384 to 1536.
                    mCenterRect = new RectF(width / 4, height / 5, width * 3 / 4, height * 4 / 5);
                }
                //是否点击了中间区域
                if (mCenterRect.contains(x, y) && null != mPageLoader.getPageView() && null !=
                        mPageLoader.getPageView().getTouchListener()) {
                    // center() is posted so it runs after this touch event has been handled.
                    post(() -> mPageLoader.getPageView().getTouchListener().center());
                    return true;
                }
                // 加载失败时点击重新加载
                if (mPageLoader.getPageStatus() == 3) {
                    mPageLoader.reloadCurrentChapter();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setBookId(String mBookId) {
        this.mBookId = mBookId;
    }

    public void setCurPage(ChapterPageBean mCurPage) {
        this.mCurPage = mCurPage;
        invalidate();
    }

    public void setPageLoader(PageLoader pageLoader) {
        mPageLoader = pageLoader;
    }

}
