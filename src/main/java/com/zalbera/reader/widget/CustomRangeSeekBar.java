/*
 * Draws a horizontal track, a filled part up to the thumb and a circular thumb, with the value
 * snapping to numberOfItem equal steps of offsetValue starting at minValue. The constructor reads
 * colours, range and sizes from XML attributes and checks the range through setRules;
 * onSizeChanged then turns the view width into track ends and a per-step pixel width. Touches drag
 * the thumb, snap it to a step on release and report the snapped integer value to the listener.
 * With scrollable false the thumb only jumps to one of the two track ends.
 */
package com.zalbera.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalbera.reader.R;

/**
 * 带刻度的SeekBar
 */
public class CustomRangeSeekBar extends View {
    private Paint mMainPaint = new Paint();
    private Paint mCursorPaint = new Paint();
    private int colorLineEdge;
    private int colorLineSelected;
    private int colorCursor;
    /**
     * Current value in range units, not pixels; starts at min and is recomputed from xProgress on
     * every move and release.
     */
    private float progrees =0;
    private boolean isCanMove;
    private OnRangeRulerChangeListener onRangeRulerChangeListener;
    private RectF line = new RectF();
    private int lineLeft;
    private int lineRight;
    private int lineTop;
    private int lineBottom;
    private int lineCorners;
    /**
     * Thumb centre in pixels; the filled bar runs from lineLeft up to this x.
     */
    private float xProgress;
    private boolean scrollable=true;
    /**
     * A 15dp inset from the left edge, used as the origin of the step grid in all touch and
     * progress arithmetic.
     */
    private int DEFAULT_PADDING_LEFT_AND_RIGHT;
    private int mThumbSize;
    private int mSeekBarHeight;
    private int maxValue;
    private int minValue;
    private int offsetValue;
    private float widthOfItem;
    /**
     * Number of steps, (max-min)/offset with integer division, so a range that is not a multiple
     * of offset loses its remainder.
     */
    private int numberOfItem;
    private int lineWidth;

    public CustomRangeSeekBar(Context context) {
        this(context,null);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 15dp at density 2.75 gives
     * 41.25 + 0.5 = 41.75, cast to 41.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initPaint(){
        mMainPaint.setStyle(Paint.Style.FILL);
        mMainPaint.setColor(colorLineEdge);
        mCursorPaint.setStyle(Paint.Style.FILL);
        mCursorPaint.setColor(colorCursor);
    }

    /**
     * Height defaults to 100px: AT_MOST caps that at the spec size, EXACTLY takes the spec size
     * and UNSPECIFIED keeps 100.
     */
    private int setMeasureHeight(int measureSpec) {
        int specModel = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 100;
        switch (specModel) {
            case MeasureSpec.AT_MOST:
                result=Math.min(result, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                break;
        }
        return result;
    }

    private void setRules(int max, int min,int offset) {
        if(max<=min){
            throw new IllegalArgumentException("setRules() max must be greater than min ! #max:"+max+ " #min:"+min);
        }
        // An offset of 0 makes this division throw ArithmeticException, and a range shorter than
        // one offset is rejected; e.g. max 100, min 0, offset 30 gives 3 steps.
        if(((max-min)/offset)<1){
            throw new IllegalArgumentException("setRules() cells must be greater than 1 ! #cells:"+((max-min)/offset));
        }
        this.numberOfItem =( max-min)/offset;
        this.progrees=min;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        //绘制底部颜色
        mMainPaint.setColor(colorLineEdge);
        // Both bars are mSeekBarHeight tall and centred vertically in the view; the background
        // spans lineLeft to lineRight and the selected bar reuses the same RectF ending at
        // xProgress.
        line.set(lineLeft, (this.getHeight()/2)-(mSeekBarHeight/2), lineRight, (this.getHeight()/2)+(mSeekBarHeight/2));
        canvas.drawRect(line,mMainPaint);

        //绘制进度条颜色
        mMainPaint.setColor(colorLineSelected);
        line.set(lineLeft, (this.getHeight()/2)-(mSeekBarHeight/2), xProgress, (this.getHeight()/2)+(mSeekBarHeight/2));
        canvas.drawRect(line,mMainPaint);

        // mThumbSize is the circle's radius, not its diameter.
        canvas.drawCircle(xProgress,this.getHeight()/2,mThumbSize,mCursorPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, specHeightSize);
        setMeasuredDimension(widthMeasureSpec, setMeasureHeight(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.lineLeft=getPaddingLeft()+DEFAULT_PADDING_LEFT_AND_RIGHT;
        this.lineRight=w-lineLeft-getPaddingRight();
        this.lineWidth =lineRight-lineLeft;
        // Integer division runs before widening to float, so leftover pixels are dropped. E.g.
        // width 330, inset 30px, no padding: lineLeft 30, lineRight 300, lineWidth 270, ten steps
        // give 27 each.
        this.widthOfItem= lineWidth / numberOfItem;
        // Places the thumb for the current value, e.g. value 5, min 0, offset 1 and step 27 give
        // 30 + 5 * 27 = 165.
        this.xProgress=DEFAULT_PADDING_LEFT_AND_RIGHT+((progrees-minValue)/offsetValue)*widthOfItem;
        this.line.set(lineLeft, lineTop, lineRight, lineBottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_MOVE:


                // isCanMove was set by the preceding ACTION_DOWN, so a gesture that began outside
                // the track never moves the thumb.
                if(isCanMove )
                {
                    // Moves outside the track band (as on ACTION_DOWN) are dropped, and the thumb
                    // stays where it was.
                    if(event.getX()<DEFAULT_PADDING_LEFT_AND_RIGHT||event.getX()>(lineWidth+DEFAULT_PADDING_LEFT_AND_RIGHT))
                    {
                        return false;
                    }
                    if(scrollable){
                        xProgress=event.getX();
                        // The thumb follows the raw finger x for a smooth drag, while the value
                        // snaps to the nearest step: x 100 with step 27 gives (100 - 30) / 27 =
                        // 2.59, rounded to 3, so value min + 3 * offset.
                        this.progrees = minValue+(Math.round((xProgress-DEFAULT_PADDING_LEFT_AND_RIGHT)/widthOfItem))*offsetValue;
                        this.invalidate();
                    }else{
                        // In non-scrollable mode a move sends the thumb to one end of the track,
                        // chosen by which half of lineWidth the finger is in.
                        if(event.getX()<(lineWidth/2)){
                            xProgress = DEFAULT_PADDING_LEFT_AND_RIGHT;
                        }else{
                            xProgress = this.lineWidth;
                        }
                        this.progrees = minValue+(Math.round((xProgress-DEFAULT_PADDING_LEFT_AND_RIGHT)/widthOfItem))*offsetValue;
                        this.invalidate();

                    }
                }else{
                    return false;
                }
                if(getParent()!=null){
                    // Keeps a scrolling parent from taking over the gesture once this view is
                    // handling it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // A down outside [inset, inset + lineWidth] disables dragging for this gesture,
                // yet still returns true so the view keeps receiving the rest of its events.
                if(event.getX()>(lineWidth+DEFAULT_PADDING_LEFT_AND_RIGHT)||event.getX()<DEFAULT_PADDING_LEFT_AND_RIGHT){
                    isCanMove=false;
                }else{
                    isCanMove=true;
                }
                if(getParent()!=null){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                float motionX = event.getX();
                if(this.scrollable){
                    int cellsToGo = Math.round((motionX-DEFAULT_PADDING_LEFT_AND_RIGHT)
                            / widthOfItem);
                    // 限制在 [0, numberOfItem] 范围内
                    cellsToGo=(cellsToGo<0)?0:(cellsToGo>=numberOfItem?numberOfItem:cellsToGo);
                    // E.g. release at x 400 with ten steps of 27: (400 - 30) / 27 = 13.7 rounds to
                    // 14, is clamped to 10, and the thumb lands at 30 + 270 = 300.
                    xProgress = DEFAULT_PADDING_LEFT_AND_RIGHT+cellsToGo * widthOfItem;
                    this.invalidate();

                }else{
                    if(motionX>=(lineWidth/2)){
                        xProgress = DEFAULT_PADDING_LEFT_AND_RIGHT+numberOfItem * widthOfItem;
                    }else{
                        xProgress = DEFAULT_PADDING_LEFT_AND_RIGHT;
                    }
                    this.invalidate();
                }
                // The value is taken from the snapped xProgress, so it is always min plus a whole
                // number of offsets before the int cast.
                progrees =minValue+ (Math.round((xProgress-DEFAULT_PADDING_LEFT_AND_RIGHT)/widthOfItem))* offsetValue;
                if(onRangeRulerChangeListener!=null){
                    // The listener hears only about releases, never about intermediate moves.
                    onRangeRulerChangeListener.onValueChanged((int)progrees);
                }
                if(getParent()!=null){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }
        return true;
    }

    public void setOnRangeRulerChangeListener(
            OnRangeRulerChangeListener onRangeRulerChangeListener) {
        this.onRangeRulerChangeListener = onRangeRulerChangeListener;
    }

    /**
     * Only the value changes here; xProgress, which onDraw uses, is recomputed from it only in
     * onSizeChanged.
     */
    public void setProgrees(float rate){
        this.progrees=rate;
        this.invalidate();
    }

    /**
     * Receives the snapped value each time a touch ends.
     */
    public interface OnRangeRulerChangeListener{
        public void onValueChanged(int value);
    }
    public CustomRangeSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);

    }

    public CustomRangeSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DEFAULT_PADDING_LEFT_AND_RIGHT=dp2px(context,15);
        // Attributes are read by their indices in the CustomRangeSeekBar styleable.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.CustomRangeSeekBar,0,0);
        // Attribute defaults: white track and cursor, blue selection, range 0 to 100 in steps of
        // 1, thumb radius 8dp and bar height 5dp.
        colorLineEdge=typedArray.getColor(R.styleable.CustomRangeSeekBar_lineColorEdge,Color.WHITE);
        colorLineSelected=typedArray.getColor(R.styleable.CustomRangeSeekBar_lineColorSelected,Color.BLUE);
        colorCursor=typedArray.getColor(R.styleable.CustomRangeSeekBar_cursorColor,Color.WHITE);
        maxValue=typedArray.getInteger(R.styleable.CustomRangeSeekBar_maxValue,100);
        minValue=typedArray.getInteger(R.styleable.CustomRangeSeekBar_minValue,0);
        mThumbSize =(int) typedArray.getDimension(R.styleable.CustomRangeSeekBar_thumbSize, dp2px(context, 8));
        mSeekBarHeight=(int)typedArray.getDimension(R.styleable.CustomRangeSeekBar_seekBarHeight,dp2px(context,5));
        offsetValue = typedArray.getInteger(R.styleable.CustomRangeSeekBar_offsetValue, 1);
        typedArray.recycle();
        lineTop=(int)(mThumbSize/2)-(int)(mSeekBarHeight/2);
        lineBottom=lineTop+mSeekBarHeight;
        lineCorners=(int)(0.45f*(lineBottom-lineTop));
        // Runs after the attributes are read so it checks the XML range, throwing during inflation
        // when max <= min.
        setRules(maxValue,minValue,offsetValue);
        initPaint();
    }
}
