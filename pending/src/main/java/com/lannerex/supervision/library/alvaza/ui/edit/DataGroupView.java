/*
 * Lays out timed items such as stickers and collages in rows on a horizontally scrolling timeline,
 * one row per level, and lets the user select, trim, move and re-row them by touch. Times map to
 * pixels through ThemeColors.pixelsPerUnit and TimeUtils.scaleOf, with half a screen of padding
 * before time 0. Each item's show rectangle holds its content position, and mStartY is subtracted
 * when drawing so the rows can scroll vertically. Touches go through onTouchEvent into actionDown,
 * actionMove and onActionUp, while the gesture detector handles taps, double taps and long
 * presses. Drag steps reach changeTrim, either directly or through a Handler loop that
 * auto-scrolls near the screen edges and steps rows; changeTrim computes start, end and level and
 * then snaps them in correction. On release the edit is rolled back if it overlaps another item in
 * its row, and otherwise it is applied and reported to the OnThumbNailListener, which also
 * supplies duration, playhead, scenes and the scroll view.
 */
package com.lannerex.supervision.library.alvaza.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lannerex.supervision.library.alvaza.R;
import com.lannerex.supervision.library.alvaza.handler.edit.EditDataHandler;
import com.lannerex.supervision.library.alvaza.model.StickerInfo;
import com.lannerex.supervision.library.alvaza.model.timedata.TimeDataCollage;
import com.lannerex.supervision.library.alvaza.model.timedata.TimeDataInfo;
import com.lannerex.supervision.library.alvaza.model.timedata.TimeDataSticker;
import com.lannerex.supervision.library.alvaza.utils.DateFormatUtils;
import com.lannerex.supervision.library.alvaza.utils.ThemeColors;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.Scene;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 贴纸等数据的时间轴编辑器
 */
public class DataGroupView extends View {

    /**
     * Snap distance in timeline time units. correction and correctionLevel pull an edge onto the
     * playhead, zero, the duration, a neighbour's edge or a scene boundary when it lies closer
     * than this.
     */
    public static final int CORRECTION_TIME = 100;

    public static final int TIME_PADDING = 20;
    /**
     * Corner radius in pixels for the rounded rectangles drawn in drawHand.
     */
    public static final int RADIUS = 10;
    /**
     * Drag states kept in mMoveStatue. MOVE_LEFT and MOVE_RIGHT trim the selected item's start or
     * end, MOVE_LONG moves the whole item after a long press, and MOVE_NO means no item edit is in
     * progress.
     */
    public static final int MOVE_NO = 0;
    public static final int MOVE_LEFT = 1;
    public static final int MOVE_RIGHT = 2;
    public static final int MOVE_LONG = 3;
    /**
     * Message codes for mHandler: FAST_MOVE drives edge auto-scroll and LEVEL_MOVE steps the held
     * item one row at a time.
     */
    private static final int FAST_MOVE = 31;
    private static final int LEVEL_MOVE = 32;
    /**
     * Upper bound on an item's level (row index). The placement loops stop bumping at this value
     * even if the row still overlaps.
     */
    public static final int MAX_LEVEL = 100;
    /**
     * Shortest length a trim may leave, in timeline units. It also gates fast trimming in the
     * FAST_MOVE loop.
     */
    private static final int TRIM_TIME_MIN = 500;

    /**
     * The left and right rectangles are the hit areas of the selected item's handles, in view
     * coordinates. drawHand fills them and actionDown tests touches against them, so they reflect
     * the last drawn frame and are zeroed when no handles are shown.
     */
    private final RectF mLeftRect = new RectF();
    private final RectF mRightRect = new RectF();
    private final RectF mPositionRect = new RectF();
    private final RectF mSelectRect = new RectF();//保存绘制区域
    private final RectF mSelectMode = new RectF();//关于transparent绘制
    private final RectF mTimeRectF = new RectF();
    private final Rect mTextRect = new Rect();
    private final DecimalFormat mDf = new DecimalFormat("0.0");
    /**
     * Copy of the selected item's show rectangle, taken in onLongPress and actionDown when a move
     * or trim begins.
     */
    private final RectF mTempRect = new RectF();
    /**
     * Latched once the finger reaches the outer sixteenth of the screen during a drag. Until then
     * mSpeed stays 0, so a drag that only enters the outer quarters does not auto-scroll.
     */
    private boolean mTriggerFast;
    /**
     * True once the FAST_MOVE loop has scrolled the view in this gesture. It turns off playhead
     * snapping in correction and makes onActionUp report the edge or finger time instead of the
     * playhead.
     */
    private boolean mIsFastMove;
    private ArrayList<TimeDataInfo> mDataInfoList = new ArrayList<>();
    private Context mContext;
    private OnThumbNailListener mListener;
    private Paint mPaint;
    private Paint mFullPaint;
    private Paint mTimePaint;
    private float mTimeHeight;
    private Paint mDataPaint;
    private GestureDetector mGestureDetector;
    private float mDownX, mDownY;
    private Xfermode mXfermode;
    private ImageView mBtnKeyframe;
    private Bitmap mHandLeft, mHandRight, mDrawablePosition;
    /**
     * Index of the selected item in mDataInfoList, or -1. setSelect keeps each item's selected
     * flag in step with it.
     */
    private int mIndex = -1;
    /**
     * Highest level used by any item, never below 2. Vertical scrolling is clamped to (mLevel - 2)
     * rows, and row stepping stops one row past it.
     */
    private int mLevel = 2;
    /**
     * Vertical scroll offset in pixels, pushed into every item by setStartY. Rectangles are in
     * content coordinates, and drawing subtracts this value.
     */
    private int mStartY = 0;
    /**
     * Timeline end in time units. It sets the measured width and bounds right trims and moves; it
     * can grow during a drag and is reset to the listener's duration on release.
     */
    private int mMaxTime = 0;
    private int mMoveStatue = MOVE_NO;
    private long mDownTime = 0;
    private int mScreenWidth;
    /**
     * Finger displacement from touch-down in view pixels. mMoveX also gains mSpeed * 40 per
     * FAST_MOVE step, and changeTrim turns both values into time and row offsets.
     */
    private float mMoveX = 0;
    private float mMoveY = 0;

    /**
     * mStartY at touch-down, the base that vertical row scrolling in actionMove works from.
     */
    private int mChangeYTemp = 0;

    /**
     * The raw on-screen finger displacement and the raw x at touch-down. Together with mScrollTo
     * they give the auto-scroll target.
     */
    private float mFastTemp = 0;
    private float mDownRawTemp = 0;

    private boolean mAllowFastMove = true;

    /**
     * Set by changeTrim. onActionUp commits or rolls back only when a drag actually changed the
     * item.
     */
    private boolean mChange;
    /**
     * mMoveLevel is true while a held item sits within a quarter row of the top or bottom of the
     * view, and mUpLevel gives the direction. mMoveLeveling is true while the LEVEL_MOVE loop
     * runs. mLevelMoveY counts the rows that loop stepped and is added into the level computed in
     * changeTrim.
     */
    private boolean mMoveLevel = false;
    private boolean mMoveLeveling = false;
    private boolean mUpLevel = false;
    private int mLevelMoveY = 0;

    /**
     * True when a long press selected an item while nothing was selected before, so the selection
     * is dropped again on release.
     */
    private boolean mLongPress = false;

    /**
     * Gesture callbacks fed from onTouchEvent alongside the manual down/move/up handling. Hit
     * tests add mStartY to y because item rectangles are in content coordinates.
     */
    public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // A long press during a handle drag is ignored, so it cannot switch the gesture to
            // whole-item moving.
            if (mMoveStatue != MOVE_NO) {
                return;
            }
            // Records whether nothing was selected before, so a long press on an unselected item
            // selects it only for the duration of the move.
            boolean noSelect = mIndex == -1;
            int x = (int) e.getX();
            int y = (int) e.getY();
            for (int i = 0; i < mDataInfoList.size(); i++) {
                if (mDataInfoList.get(i).getShowRectF().contains(x, mStartY + y)) {
                    setSelect(i);
                    break;
                }
            }
            // With no hit, the previously selected item, if any, is the one that enters MOVE_LONG.
            if (mIndex != -1) {
                mLongPress = noSelect;
                mMoveStatue = MOVE_LONG;
                mDataInfoList.get(mIndex).setMoveStatue(mMoveStatue);
                mTempRect.set(mDataInfoList.get(mIndex).getShowRectF());
                vibration();
                invalidate();
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int x = (int) e.getX();
            int y = (int) e.getY();

            int onClickIndex = -1;
            if (mIndex >= 0 && mIndex < mDataInfoList.size()) {
                TimeDataInfo dataInfo = mDataInfoList.get(mIndex);
                onClickIndex = dataInfo.onClickKeyframe(x, y);
                // A tap on a keyframe of the selected item takes priority over selection changes.
                // The returned value is used as a timeline time for the seek, and it becomes a
                // scroll offset without the half-screen padding that calculationWidth adds: with a
                // scale of 1000 and 100 pixels per unit, time 2500 scrolls to 250.
                if (onClickIndex >= 0) {
                    mListener.onSeekTo(onClickIndex, false);
                    int scroll = (int) (onClickIndex * 1.0f / TimeUtils.scaleOf(ThemeColors.timeUnit) * ThemeColors.pixelsPerUnit);
                    mListener.getScroll().smoothScrollTo(scroll, 0);
                    return true;
                }
            }
            // Tapping the selected item clears the selection and tapping another item selects it.
            // When the loop finds no hit, i equals the list size and any selection is cleared.
            int oldIndex = mIndex;
            int i = 0;
            for (i = 0; i < mDataInfoList.size(); i++) {
                boolean contains = mDataInfoList.get(i).getShowRectF().contains(x, y + mStartY);
                if (contains) {
                    if (mIndex == i)
                        setSelect(-1);
                    else
                        setSelect(i);
                    break;
                }
            }
            if (mIndex != -1 && i == mDataInfoList.size()) {
                setSelect(-1);
            }
            // Reports the new index with the type of the newly selected item. When deselecting it
            // sends the type of the item that was selected, or 0 if there was none.
            mListener.onIndex(mIndex, mIndex == -1 ? (oldIndex >= 0 && oldIndex < mDataInfoList.size() ?
                    mDataInfoList.get(oldIndex).getType() : 0) : mDataInfoList.get(mIndex).getType());
            invalidate();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap on the selected item opens it for editing, first seeking 50 units
            // inside its range if the playhead lies outside it. Any other double tap acts as a
            // single tap.
            if (mIndex >= 0 && mIndex < mDataInfoList.size()) {
                TimeDataInfo info = mDataInfoList.get(mIndex);
                boolean flag = info.getShowRectF().contains(e.getX(), e.getY() + mStartY);
                if (flag) {//双击编辑
                    int currentPosition = mListener.getCurrentPosition();
                    if (currentPosition < info.getTimelineStart()) {
                        mListener.onSeekTo(info.getTimelineStart() + 50, true);
                    } else if (currentPosition > info.getTimelineEnd()) {
                        mListener.onSeekTo(info.getTimelineEnd() - 50, true);
                    }
                    mListener.onEdit(info);
                } else {
                    onSingleTapConfirmed(e);
                }
            } else {
                onSingleTapConfirmed(e);
            }
            return true;
        }
    }

    private TimeDataInfo<Object> getDataInfo(int index) {
        return getDataInfo(index, false);
    }

    /**
     * With isNull true an out-of-range index yields null. Otherwise it yields the first item, or a
     * new TimeDataSticker built on an empty StickerInfo when the list is empty, so the
     * one-argument form never returns null.
     */
    private TimeDataInfo getDataInfo(int index, boolean isNull) {
        if (index >= 0 && index < mDataInfoList.size()) {
            return mDataInfoList.get(index);
        } else {
            if (!isNull) {
                if (mDataInfoList.size() > 0) {
                    return mDataInfoList.get(0);
                }
                return new TimeDataSticker(mContext, new StickerInfo(), 0);
            }
            return null;
        }
    }

    public DataGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DataGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the paints and handle bitmaps once. Measuring the time text height here lets drawTime
     * place the duration label without measuring on every frame.
     */
    private void init(Context context) {
        this.mContext = context;
        mScreenWidth = CoreUtils.getMetrics().widthPixels;
        // DST_OUT removes destination pixels wherever the source is drawn; drawHand uses it inside
        // a saved layer.
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(6);
        mPaint.setColor(ContextCompat.getColor(context, R.color.white));
        mPaint.setStyle(Paint.Style.STROKE);

        mSelectMode.set(0, 0, CoreUtils.dip2px(context, 80), 0);
        mFullPaint = new Paint();
        mFullPaint.setAntiAlias(true);
        mFullPaint.setColor(ContextCompat.getColor(context, R.color.transparent_black_20));
        mFullPaint.setStyle(Paint.Style.FILL);

        mDataPaint = new Paint();
        mDataPaint.setAntiAlias(true);
        mDataPaint.setStyle(Paint.Style.FILL);
        mDataPaint.setTextAlign(Paint.Align.CENTER);
        mDataPaint.setTextSize(CoreUtils.dip2px(context, 10));

        mTimePaint = new Paint();
        mTimePaint.setColor(ContextCompat.getColor(context, R.color.white));
        mTimePaint.setAntiAlias(true);
        mTimePaint.setTextSize(CoreUtils.dip2px(context, 10));
        mTimePaint.setTextAlign(Paint.Align.CENTER);
        // Label height is the font's ascent-to-descent span plus 20%.
        mTimeHeight = measureTextHeight(mTimePaint) * 1.2f;

        mHandLeft = BitmapFactory.decodeResource(getResources(), R.drawable.hand_left);
        mHandRight = BitmapFactory.decodeResource(getResources(), R.drawable.hand_right);
        mDrawablePosition = BitmapFactory.decodeResource(getResources(), R.drawable.edit_duration_bg_white);
        mGestureDetector = new GestureDetector(mContext, new MyGestureDetector());
    }

    private float measureTextHeight(Paint paint) {
        if (null == paint) {
            return 0;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * Sets mIndex and mirrors it into each item's selected flag. -1 or any out-of-range value
     * leaves every item unselected. It neither redraws nor notifies the listener.
     */
    private void setSelect(int index) {
        mIndex = index;

        for (int i = 0; i < mDataInfoList.size(); i++) {
            mDataInfoList.get(i).setSelected(i == mIndex);
        }
    }

    /**
     * Converts a timeline time to an x position in this view: time divided by the unit scale gives
     * units, units times pixelsPerUnit gives pixels, and half a screen of leading padding is
     * added. With a scale of 1000, 100 pixels per unit and a 1080 px screen, time 2500 maps to 250
     * + 540 = 790.
     */
    private int calculationWidth(int time) {
        return (int) (time * 1.0f / TimeUtils.scaleOf(ThemeColors.timeUnit) * ThemeColors.pixelsPerUnit) + mScreenWidth / 2;
    }

    /**
     * Inverse of calculationWidth, truncated to an int and floored at 0 so positions inside the
     * leading padding map to time 0. With the same numbers, x 790 gives 2500 and x 300 gives 0.
     */
    private int calculationTime(float width) {
        return (int) Math.max((width - mScreenWidth / 2f) / ThemeColors.pixelsPerUnit * TimeUtils.scaleOf(ThemeColors.timeUnit), 0);
    }

    /**
     * Clamps a proposed start to the item's own minimum and clears mFastIng when the clamp
     * applies, which ends the FAST_MOVE loop at that bound.
     */
    private int limitStart(TimeDataInfo dataInfo, int temp) {
        int min = dataInfo.getTimeMin();
        if (min >= temp) {
            mFastIng = false;
            return min;
        }
        return temp;
    }

    /**
     * Same as limitStart for the end, except that a maximum of 0 or less means no limit.
     */
    private int limitEnd(TimeDataInfo dataInfo, int temp) {
        int max = dataInfo.getTimeMax();
        if (max > 0 && max <= temp) {
            mFastIng = false;
            return max;
        }
        return temp;
    }

    public void setStartY() {
        setStartY(0);
    }

    /**
     * Items store the same offset, so a new vertical offset has to go through here rather than
     * into mStartY alone.
     */
    public void setStartY(int startY) {
        mStartY = startY;
        for (TimeDataInfo info : mDataInfoList) {
            info.setStartY(mStartY);
        }
    }

    public void setListener(OnThumbNailListener listener) {
        mListener = listener;

    }

    /**
     * onDraw sets this button's image on every frame that has a selected item, so it must be set
     * before anything is selected.
     */
    public void setBtnKeyframe(ImageView v) {
        mBtnKeyframe = v;
    }

    /**
     * Resets all per-gesture state, records the scroll offset and raw x for auto-scroll, and
     * decides whether the touch grabbed a handle. Handle rectangles come from the last drawHand,
     * so only a drawn, selected item can be trimmed. mListener is non-null here because
     * onTouchEvent checks it first.
     */
    private void actionDown(MotionEvent e) {
        mChange = false;
        mMoveStatue = MOVE_NO;
        mDownX = e.getX();
        mDownY = e.getY();
        mMoveX = 0;
        mMoveY = 0;
        mDownTime = System.currentTimeMillis();
        mMoveLevel = false;
        mMoveLeveling = false;
        mChangeYTemp = mStartY;
        mLevelMoveY = 0;
        mIsMoveY = false;
        mLongPress = false;
        mAllowFastMove = true;
        mTriggerFast = false;
        mIsFastMove = false;
        mFastTemp = 0;
        mFastIng = false;
        mDownRawTemp = e.getRawX();
        mScrollTo = mListener.getScroll().getScrollX();


        // The left handle is tested first, so on a very short item, where the widened hit areas of
        // both handles overlap, the left one wins.
        boolean containsLeft = isContains(mDownX, mDownY, mLeftRect);
        if (containsLeft) {
            mMoveStatue = MOVE_LEFT;
            vibration();
            invalidate();
        } else {
            boolean containsRight = isContains(mDownX, mDownY, mRightRect);
            if (containsRight) {
                mMoveStatue = MOVE_RIGHT;
                vibration();
                invalidate();
            }
        }

        // Grabbing a handle marks the item as touched and puts it in trim state. A touch off the
        // handles leaves mMoveStatue at MOVE_NO, so the drag becomes a scroll.
        if (mMoveStatue != MOVE_NO && mIndex >= 0 && mIndex < mDataInfoList.size()) {
            mDataInfoList.get(mIndex).setTouchStatue(TimeDataInfo.TOUCH_STATUE_DOWN);
            mDataInfoList.get(mIndex).setMoveStatue(mMoveStatue);
            // Rectangle kept for rollback if the trim ends overlapping.
            mTempRect.set(mDataInfoList.get(mIndex).getShowRectF());
        }
    }

    /**
     * Latched once a drag with nothing grabbed moves more vertically than horizontally. The rest
     * of that gesture then scrolls rows.
     */
    private boolean mIsMoveY = false;

    /**
     * Returns true only when the gesture is handed to the parent scroll view, and onTouchEvent
     * turns that into returning false.
     */
    private boolean actionMove(MotionEvent e) {
        if (mMoveStatue != MOVE_NO && mIndex >= 0 && mIndex < mDataInfoList.size()) {
            mDataInfoList.get(mIndex).setTouchStatue(TimeDataInfo.TOUCH_STATUE_MOVE);
        }
        if (mMoveStatue != MOVE_NO) {
            mMoveX = e.getX() - mDownX;
            mFastTemp = e.getRawX() - mDownRawTemp;
            if (!mTriggerFast) {
                // The trigger zone is the outer 1/16 of the screen on each side, for example x <
                // 67.5 or x > 1012.5 on a 1080 px screen.
                if (e.getRawX() < mScreenWidth / 16f || e.getRawX() > mScreenWidth / 16f * 15) {
                    mTriggerFast = true;
                }
            }
            // Once the trigger is latched, speed is zero in the middle half of the screen and
            // grows linearly to ±1 at the edges. For a 1080 px screen and raw x 1000, speed =
            // (1000 − 810) / 270 ≈ 0.70, which FAST_MOVE turns into about 28 px per step.
            if (mTriggerFast) {
                if (e.getRawX() > mScreenWidth / 4f * 3) {
                    mSpeed = (e.getRawX() - mScreenWidth / 4f * 3) / (mScreenWidth / 4f);
                } else if (e.getRawX() < mScreenWidth / 4f) {
                    mSpeed = e.getRawX() / (mScreenWidth / 4f) - 1;
                } else {
                    mSpeed = 0;
                }
            } else {
                mSpeed = 0;
            }

            switch (mMoveStatue) {
                case MOVE_LEFT:
                case MOVE_RIGHT:
                    // Trims ignore the first 10 px of movement unless this gesture already changed
                    // the item. At nonzero speed the Handler loop takes over calling changeTrim;
                    // otherwise changeTrim runs directly for this event.
                    if (Math.abs(mMoveX) > 10 || mChange) {
                        if (mSpeed != 0) {
                            if (!mFastIng) {
                                mFastIng = true;
                                mHandler.removeMessages(FAST_MOVE);
                                mHandler.sendEmptyMessage(FAST_MOVE);
                            }
                        } else {
                            mFastIng = false;
                            changeTrim();
                            invalidate();
                        }
                    }
                    break;
                case MOVE_LONG:
                    mMoveY = e.getY() - mDownY;

                    // Holding the item within a quarter row of the top or bottom edge requests row
                    // stepping in that direction. Leaving those bands stops it.
                    if (e.getY() < ThemeColors.rowHeight / 4f) {
                        mMoveLevel = true;
                        mUpLevel = true;
                    } else if (e.getY() > getHeight() - ThemeColors.rowHeight / 4f) {
                        mMoveLevel = true;
                        mUpLevel = false;
                    } else {
                        mMoveLevel = false;
                        mMoveLeveling = false;
                    }

                    if (mSpeed != 0) {
                        if (!mFastIng) {
                            mFastIng = true;
                            mHandler.removeMessages(FAST_MOVE);
                            mHandler.sendEmptyMessage(FAST_MOVE);
                        }
                    } else {
                        mFastIng = false;
                        changeTrim();
                        invalidate();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // With nothing grabbed, a drag that is more vertical than horizontal scrolls the rows.
            // The offset follows the finger from mChangeYTemp and is clamped to [0, (mLevel − 2) ×
            // rowHeight]. With mLevel 4 and 100 px rows, starting at 50 and dragging up 300 px
            // gives 350, which is clamped to 200.
            if (mIsMoveY || (Math.abs(e.getX() - mDownX) < Math.abs(e.getY() - mDownY))) {
                mIsMoveY = true;
                setStartY(Math.max(0, Math.min((int) (mChangeYTemp + mDownY - e.getY()), (mLevel - 2) * ThemeColors.rowHeight)));
                invalidate();
            } else if (mMoveStatue == MOVE_NO && (Math.abs(e.getX() - mDownX) > 10 || Math.abs(e.getY() - mDownY) > 10 || System.currentTimeMillis() - mDownTime > 500)) {
                mListener.getScroll().setIntercept(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Hit test widened by 15 px to the left and right but not vertically, with strict edges.
     */
    private boolean isContains(float x, float y, RectF rectF) {
        float touch = 15;
        return rectF.left - touch < x && (rectF.right + touch) > x && rectF.top < y && rectF.bottom > y;
    }

    /**
     * Draws a time bubble above the grabbed handle. The time at the rectangle's left or right edge
     * is formatted and measured, then framed by the background bitmap with 20 px of padding on
     * each side and 40 px of extra height, and black text is centred in it.
     */
    private void drawDialogTime(Canvas canvas, RectF rectF) {
        switch (mMoveStatue) {
            case MOVE_LEFT: {
                String text = DateFormatUtils.formatTime(Math.max(0, calculationTime(rectF.left)), true, true);
                mDataPaint.getTextBounds(text, 0, text.length(), mTextRect);
                float left = mLeftRect.centerX() - mTextRect.width() / 2f - 20f;
                float right = mLeftRect.centerX() + mTextRect.width() / 2f + 20f;
                mPositionRect.set(left, mLeftRect.top - mTextRect.height() - 40, right, mLeftRect.top);
                canvas.drawBitmap(mDrawablePosition, null, mPositionRect, null);
                mDataPaint.setColor(Color.BLACK);
                canvas.drawText(text, mPositionRect.centerX(), mPositionRect.centerY(), mDataPaint);
            }
            break;
            case MOVE_RIGHT: {
                String text = DateFormatUtils.formatTime(Math.max(0, calculationTime(rectF.right)), true, true);
                mDataPaint.getTextBounds(text, 0, text.length(), mTextRect);
                float left = mRightRect.centerX() - mTextRect.width() / 2f - 20f;
                float right = mRightRect.centerX() + mTextRect.width() / 2f + 20f;
                mPositionRect.set(left, mRightRect.top - mTextRect.height() - 40, right, mRightRect.top);
                canvas.drawBitmap(mDrawablePosition, null, mPositionRect, null);
                mDataPaint.setColor(Color.BLACK);
                canvas.drawText(text, mPositionRect.centerX(), mPositionRect.centerY(), mDataPaint);
            }
            break;
            default:
                break;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mDataInfoList.size(); i++) {
            if (mIndex != i) {
                TimeDataInfo info = mDataInfoList.get(i);
                info.onDraw(canvas, getWidth(), getHeight());
            }
        }
        if (mIndex >= 0 && mIndex < mDataInfoList.size()) {
            TimeDataInfo info = mDataInfoList.get(mIndex);
            info.onDraw(canvas, getWidth(), getHeight());
            // The keyframe button shows the delete image when the item reports a selected keyframe
            // and the add image otherwise.
            mBtnKeyframe.setImageResource(info.isSelectKey() ? R.drawable.ic_keyframe_delete : R.drawable.ic_keyframe_add);
        }

        drawHand(canvas);
    }

    /**
     * Draws the selection overlay in view coordinates (content rectangle minus mStartY) and
     * updates the handle hit rectangles that actionDown uses. During a long-press move the item
     * gets a translucent fill and no handles, so it cannot be trimmed mid-move.
     */
    private void drawHand(Canvas canvas) {
        if (mIndex < 0 || mIndex >= mDataInfoList.size()) {
            mLeftRect.set(0, 0, 0, 0);
            mRightRect.set(0, 0, 0, 0);
            return;
        }
        TimeDataInfo<Object> dataInfo = getDataInfo(mIndex);
        RectF rect = dataInfo.getShowRectF();
        if (mMoveStatue == MOVE_LONG) {
            mSelectRect.set(rect.left + 1, rect.top + 6 - mStartY, rect.right - 1, rect.bottom - 6 - mStartY);
            canvas.drawRoundRect(mSelectRect, RADIUS, RADIUS, mFullPaint);
            mLeftRect.set(0, 0, 0, 0);
            mRightRect.set(0, 0, 0, 0);
        } else {
            mSelectRect.set(rect.left, rect.top + 6 - mStartY, rect.right, rect.bottom - 6 - mStartY);
            // A rectangle scrolled fully above the view is not drawn.
            if (mSelectRect.bottom <= 0) {
                return;
            }
            // Drawing goes into an offscreen layer, so the DST_OUT pass below only removes pixels
            // drawn in this layer before restoreToCount composites it.
            int saveID = canvas.saveLayer(0, 0, getWidth(), getHeight(), mDataPaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawRect(mSelectRect, mPaint);
            drawTime(canvas, dataInfo.getTime(), rect);
            // Items that do not allow handles get only the outline and the time label, and their
            // hit rectangles are zeroed so they cannot be trimmed.
            if (!dataInfo.isDrawHand()) {
                mLeftRect.set(0, 0, 0, 0);
                mRightRect.set(0, 0, 0, 0);
                mPaint.setXfermode(mXfermode);
                mSelectMode.right = getWidth();
                canvas.drawRoundRect(mSelectMode, RADIUS, RADIUS, mPaint);
                mPaint.setXfermode(null);
                canvas.restoreToCount(saveID);
                return;
            }
            // Handles are drawn at 60% of the bitmap width just outside each edge, overlapping it
            // by 1 px, and 3 px inside the row at top and bottom.
            float width = rect.left - mHandLeft.getWidth() * 0.6f + 1;
            mLeftRect.set(width, rect.top + 3 - mStartY, rect.left + 1, rect.bottom - 3 - mStartY);
            canvas.drawBitmap(mHandLeft, null, mLeftRect, mPaint);
            width = rect.right - 1;

            mRightRect.set(width, rect.top + 3 - mStartY, width + mHandRight.getWidth() * 0.6f, rect.bottom - 3 - mStartY);
            canvas.drawBitmap(mHandRight, null, mRightRect, mPaint);
            mPaint.setXfermode(mXfermode);
            mSelectMode.right = getWidth();
            canvas.drawRoundRect(mSelectMode, RADIUS, RADIUS, mPaint);
            mPaint.setXfermode(null);
            canvas.restoreToCount(saveID);
        }
    }

    /**
     * Draws the item's length in seconds with one decimal, so 2.46 seconds shows as "2.5s".
     * Nothing is drawn when the label plus 30 px would not fit inside the bar.
     */
    private void drawTime(Canvas canvas, int time, RectF rect) {

        if (rect == null || rect.width() == 0) return;
        String text = mDf.format(TimeUtils.toSeconds(time)) + "s";
        float textWidth = (int) mTimePaint.measureText(text) + 30;
        if (textWidth < rect.width()) {
            // Label placement follows the drag. It is right-aligned when idle, 150 px right of the
            // left edge while the start is trimmed, and 150 px left of the right edge otherwise,
            // and it is pulled back inside the bar when that offset would push it out.
            switch (mMoveStatue) {
                case MOVE_NO:
                    mTimeRectF.set(rect.right - textWidth, rect.bottom - 12 - mTimeHeight, rect.right, rect.bottom - 12);
                    break;
                case MOVE_LEFT:
                    mTimeRectF.set(rect.left + 150, rect.bottom - 12 - mTimeHeight, rect.left + textWidth + 150, rect.bottom - 12);
                    if (mTimeRectF.right > rect.right) {
                        mTimeRectF.right = rect.right;
                        mTimeRectF.left = rect.right - textWidth;
                    }
                    break;
                default:
                    mTimeRectF.set(rect.right - textWidth - 150, rect.bottom - 12 - mTimeHeight, rect.right - 150, rect.bottom - 12);
                    if (mTimeRectF.left < rect.left) {
                        mTimeRectF.left = rect.left;
                        mTimeRectF.right = rect.left + textWidth;
                    }
                    break;
            }
            // The text baseline is the label box bottom raised by a third of the font ascent,
            // shifted by mStartY into view coordinates.
            canvas.drawText(text, mTimeRectF.centerX(), mTimeRectF.bottom + mTimePaint.getFontMetrics().ascent / 3f - mStartY, mTimePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxTime > 0) {
            int width = (int) Math.ceil(mMaxTime * 1f / TimeUtils.scaleOf(ThemeColors.timeUnit) * ThemeColors.pixelsPerUnit) + CoreUtils.getMetrics().widthPixels;
            setMeasuredDimension(width, heightMeasureSpec);
        } else {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Without a listener or items, the view does not consume touches.
        if (mListener == null || mDataInfoList.size() <= 0) {
            return false;
        }

        // Multi-touch gestures are consumed but not acted on.
        if (event.getPointerCount() > 1) {
            return true;
        } else {
            // The detector sees each event before the manual handling, so its long-press and tap
            // callbacks run on the same state.
            mGestureDetector.onTouchEvent(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    actionDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    boolean ret = actionMove(event);
                    // Returning false after the parent has been asked to intercept leaves the rest
                    // of the gesture to the scroll view.
                    if (ret) return false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Cancel is handled like up, so the loops, the held state and any pending
                    // commit are settled either way.
                    onActionUp(event);
                    performClick();
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * True while the FAST_MOVE loop should keep stepping. It is cleared by zero speed, by a clamp
     * in limitStart or limitEnd, by an unthrottled vibration and by release.
     */
    private boolean mFastIng = false;

    /**
     * The parent's scroll offset at touch-down, and the current auto-scroll speed in [-1, 1].
     */
    private int mScrollTo = 0;
    private float mSpeed = 0;

    /**
     * LEVEL_MOVE repeats every 800 ms once started, and its first step comes 100 ms after
     * changeTrim starts it.
     */
    private static final int LEVEL_MOVE_SPEED_MILLISECOND = 800;
    private static final int TRIM_HANDLER_DELAY = 100;

    /**
     * Loops for edge auto-scroll and row stepping, running on the looper of the thread that builds
     * the view. Each message reschedules itself only while its flag is set, and onActionUp removes
     * both.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {

            switch (msg.what) {
                case FAST_MOVE:
                    //拖到屏幕边缘时自动滚动
                    if (mFastIng) {
                        // Each step advances the drag by up to 40 px in the speed's direction, as
                        // if the finger had moved, and then recomputes the item through
                        // changeTrim.
                        mMoveX += mSpeed * 40;

                        // The loop stops when the scroll target would be negative, that is before
                        // the start of the timeline, or when the selection is gone.
                        if (mScrollTo + mMoveX - mFastTemp < 0)
                            return false;
                        if (mIndex < 0 || mIndex >= mDataInfoList.size())
                            return false;
                        changeTrim();
                        invalidate();

                        // Scrolling continues only while the item can still move that way. A left
                        // trim needs a length above TRIM_TIME_MIN and an end above 0, a right trim
                        // needs a length above TRIM_TIME_MIN and an end below mMaxTime, and a move
                        // needs a start above 0 and an end below mMaxTime.
                        if (mFastIng && mAllowFastMove) {
                            TimeDataInfo<Object> dataInfo = getDataInfo(mIndex);
                            if (mMoveStatue == MOVE_LEFT) {
                                if (!(dataInfo.getTime() > TRIM_TIME_MIN && dataInfo.getTimelineEnd() > 0))
                                    return false;
                            } else if (mMoveStatue == MOVE_RIGHT) {
                                if (!(dataInfo.getTime() > TRIM_TIME_MIN && dataInfo.getTimelineEnd() < mMaxTime))
                                    return false;
                            } else if (mMoveStatue == MOVE_LONG) {
                                if (!(dataInfo.getTimelineStart() > 0 && dataInfo.getTimelineEnd() < mMaxTime))
                                    return false;
                            }
                            mIsFastMove = true;
                            // Scrolls to the offset at touch-down plus the item's accumulated
                            // shift minus the finger's own shift, which keeps the dragged edge
                            // level with the finger. It then seeks the player to the new scroll
                            // progress and posts the next step at once.
                            mListener.getScroll().appScrollTo((int) (mScrollTo + mMoveX - mFastTemp), true);
                            mListener.onSeekTo(mListener.getScroll().getProgress(), false);
                            mHandler.removeMessages(FAST_MOVE);
                            mHandler.sendEmptyMessage(FAST_MOVE);
                        } else {

                            mAllowFastMove = true;
                        }
                    }
                    break;
                case LEVEL_MOVE:
                    // Row stepping: moveLevel shifts the view and the item by one row. The loop
                    // stops and reports maxLevel(true) once the item reaches one row past the
                    // highest used level.
                    if (mMoveLeveling) {
                        moveLevel();
                        if (mIndex < 0 || mIndex >= mDataInfoList.size() || !mMoveLeveling) {
                            return false;
                        }
                        if (getDataInfo(mIndex).getLevel() >= mLevel + 1) {
                            mListener.maxLevel(true);
                            return false;
                        }
                        mListener.maxLevel(false);
                        mHandler.removeMessages(LEVEL_MOVE);
                        mHandler.sendEmptyMessageDelayed(LEVEL_MOVE, LEVEL_MOVE_SPEED_MILLISECOND);
                    }
                    break;
                default:
                    break;
            }

            return false;

        }
    });

    /**
     * Scrolls so that the given level is the top visible row, clamped to [0, mLevel − 2]. With
     * mLevel 4, a request for level 5 scrolls to row 2.
     */
    private void moveLevel(int level) {
        if (level > (mLevel - 2)) {
            level = mLevel - 2;
        } else if (level < 0) {
            level = 0;
        }
        setStartY(level * ThemeColors.rowHeight);
        invalidate();
    }

    /**
     * One LEVEL_MOVE step. It scrolls one row up or down and moves the held item with it, keeps
     * the item at most one row below the highest used level, and then pulls the level back into
     * the visible rows.
     */
    private void moveLevel() {
        if (mIndex < 0 || mIndex >= mDataInfoList.size() || !mMoveLeveling) {
            return;
        }
        TimeDataInfo<Object> dataInfo = getDataInfo(mIndex);
        int level = dataInfo.getLevel();
        // When the item is already on the extra row below the last used level, a downward step
        // does nothing.
        if (level >= mLevel + 1 && !mUpLevel) {
            return;
        }

        if (mUpLevel) {
            if (mStartY <= 0) {
                return;
            }
            setStartY(Math.max(0, mStartY - ThemeColors.rowHeight));
            mLevelMoveY--;
            level = Math.max(0, level - 1);
        } else {
            setStartY(mStartY + ThemeColors.rowHeight);
            mLevelMoveY++;
            level = level + 1;
            if (level > mLevel + 1) {
                level = mLevel + 1;
                setStartY(mStartY - ThemeColors.rowHeight);
            }
        }
        // Keeps the level inside the window of three rows starting at mStartY. With 100 px rows
        // and mStartY 150, these loops leave only levels 2 and 3.
        while (level * ThemeColors.rowHeight < mStartY) {
            level++;
        }
        while ((level + 1) * ThemeColors.rowHeight > mStartY + ThemeColors.rowHeight * 3) {
            level--;
        }
        dataInfo.setLevel(level);
        RectF rect = dataInfo.getShowRectF();
        dataInfo.setShowRectF(rect.left, level * ThemeColors.rowHeight, rect.right, (level + 1) * ThemeColors.rowHeight);
        vibration();
        invalidate();
    }

    private long mVibrationTime = 0;

    /**
     * A 40 ms buzz, throttled to one per 600 ms. When not throttled it also clears mFastIng, so a
     * handle grab or a snap in correction stops a running FAST_MOVE loop until the next move event
     * restarts it.
     */
    private void vibration() {
        //the vibration time is 40ms
        long vibratorTime = 40L;
        if (System.currentTimeMillis() - mVibrationTime < 600) {
            return;
        }
        mVibrationTime = System.currentTimeMillis();
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        //if hasn't vibrator, return
        if (null == vibrator) {
            mFastIng = false;
            return;
        }

        vibrator.vibrate(VibrationEffect.createOneShot(vibratorTime, VibrationEffect.DEFAULT_AMPLITUDE));
        mFastIng = false;
    }

    /**
     * Commits a finished whole-item move. If its rectangle overlaps another item in the same row,
     * the item is restored and its saved rectangle is put back. Otherwise a step is recorded, the
     * item applies its position with apply(true), the listener hears of the level change and the
     * draft is saved.
     */
    private void onOverallMove(TimeDataInfo dataInfo) {
        RectF rect = dataInfo.getShowRectF();
        if (overlapping(rect.left, rect.right, rect.top)) {
            dataInfo.restore();
            dataInfo.setShowRectF(mTempRect);
        } else {
            //记录步骤
            saveStep(dataInfo.getType());
            dataInfo.apply(true);
            mListener.onChangeLevel();
            //记录草稿
            saveDraft(dataInfo.getType());
        }
    }

    /**
     * The same commit for a trim, using apply(false) and without the level-change callback.
     */
    private void onTrimMove(TimeDataInfo dataInfo) {
        RectF rect = dataInfo.getShowRectF();
        if (overlapping(rect.left, rect.right, rect.top)) {
            dataInfo.restore();
            dataInfo.setShowRectF(mTempRect);
        } else {
            //记录步骤
            saveStep(dataInfo.getType());
            dataInfo.apply(false);
            //记录草稿
            saveDraft(dataInfo.getType());
        }
    }

    /**
     * Rows are matched by exact top coordinate, and the selected item is skipped. Ranges that only
     * touch do not count: against [100, 300], a neighbour at [300, 400] passes while [250, 400]
     * overlaps, so snapping an edge onto a neighbour's edge still commits.
     */
    private boolean overlapping(float left, float right, float top) {
        for (int i = 0; i < mDataInfoList.size(); i++) {
            if (i == mIndex) {
                continue;
            }
            RectF rect = mDataInfoList.get(i).getShowRectF();
            if (rect.top == top){
                if ((rect.left >= left && rect.left < right) || (rect.right > left && rect.right <= right) || (rect.left <= left && rect.right >= right) || (rect.left > left && rect.right < right))
                    return true;
            }
        }
        return false;
    }

    private void saveDraft(int type) {
        if (mListener != null) {
            mListener.saveDraft(type);
        }
    }

    private void saveStep(int type) {
        if (mListener != null) {
            mListener.saveStep(type);
        }
    }

    /**
     * Core of each drag step. It turns mMoveX into a time offset and mMoveY plus the stepped rows
     * into a level, applies them to the copy's getOldStart, getOldEnd and getOldLevel according to
     * mMoveStatue, clips against same-row neighbours, and finally snaps in correction. Because it
     * starts from those saved values, each call recomputes from the drag's origin rather than
     * adding up.
     */
    private synchronized void changeTrim() {
        if (mIndex < 0 || mIndex >= mDataInfoList.size()) {
            return;
        }
        mChange = true;
        TimeDataInfo<Object> dataInfo = getDataInfo(mIndex);
        TimeDataInfo<Object> initData = dataInfo.copy();
        // Pixels to time: with 100 pixels per unit and a scale of 1000, an mMoveX of −150 px gives
        // −1500.
        int temp = (int) (mMoveX / ThemeColors.pixelsPerUnit * TimeUtils.scaleOf(ThemeColors.timeUnit));

        // Dragging right past mMaxTime on a width-changeable item extends mMaxTime by 20000 and
        // relayouts, so there is room to keep going.
        if (temp > 0 && initData.isChangeWidth() && dataInfo.getTimelineEnd() >= mMaxTime) {
            mMaxTime += 20000;
            mListener.changeWidth(mMaxTime);
            mListener.onFastMove();
            requestLayout();
            invalidate();
        }
        int start = initData.getOldStart();
        int end = initData.getOldEnd();
        // The level is the saved level plus the vertical drag in rows (truncated) plus the rows
        // stepped by LEVEL_MOVE, clamped to [0, MAX_LEVEL], then raised by one when the drag is
        // more than half into the next row. With 100 px rows, level 1 and mMoveY 160, 1 + 1.6
        // truncates to 2 and the 60 px remainder exceeds 50, giving level 3. Trims leave mMoveY at
        // 0.
        int level = Math.min(MAX_LEVEL, (int) Math.max(0, initData.getOldLevel() + mMoveY / ThemeColors.rowHeight + mLevelMoveY));
        if (mMoveY % ThemeColors.rowHeight > ThemeColors.rowHeight / 2f) {
            level++;
        }
        switch (mMoveStatue) {
            case MOVE_LEFT:
                // A left trim keeps the start at least TRIM_TIME_MIN before the end, not past the
                // listener's duration and not below 0, then applies the item's own minimum. With
                // end 3000, a proposed start of 2800 becomes 2500.
                start = Math.max(Math.min(start + temp, Math.min(end - TRIM_TIME_MIN, mListener.getDuration())), 0);
                start = limitStart(initData, start);
                break;
            case MOVE_RIGHT:
                // A right trim caps the end at mMaxTime and keeps it at least TRIM_TIME_MIN after
                // the start, then applies the item's own maximum.
                end = Math.max(Math.min(end + temp, mMaxTime), start + TRIM_TIME_MIN);
                end = limitEnd(initData, end);
                break;
            case MOVE_LONG:
                // A move keeps the length. Hitting 0 pins the start to 0 and the end to the
                // length, and hitting mMaxTime pins the end there. With start 1000, end 3000 and
                // offset −1500, the start becomes 0 and the end 2000.
                int time = dataInfo.getTime();
                start = Math.max(start + temp, 0);
                end = Math.min(end + temp, mMaxTime);
                if (start <= 0) {
                    start = 0;
                    end = time;
                } else if (end >= mMaxTime) {
                    end = mMaxTime;
                    start = end - time;
                }
                // Starts the LEVEL_MOVE loop once when the held item enters an edge band.
                if (mMoveLevel) {
                    if (!mMoveLeveling) {
                        mMoveLeveling = true;
                        mHandler.removeMessages(LEVEL_MOVE);
                        mHandler.sendEmptyMessageDelayed(LEVEL_MOVE, TRIM_HANDLER_DELAY);
                    }
                }
                break;
        }
        while (level * ThemeColors.rowHeight < mStartY) {
            level++;
        }
        while ((level + 1) * ThemeColors.rowHeight > mStartY + ThemeColors.rowHeight * 3) {
            level--;
        }

        // Moving to a lower level index than the saved one clears the listener's max-level state.
        if (initData.getLevel() > level) {
            mListener.maxLevel(false);
        }
        dataInfo.setLevel(level);

        // The result order is start, end, left x, right x. On left trims the clipped left x also
        // becomes a collage's image trim distance.
        int[] corSLRS = judgmentCorrect(mIndex, start, end);

        dataInfo.setTimeLine(corSLRS[0], corSLRS[1]);
        if (mMoveStatue == MOVE_LEFT && (Object) dataInfo instanceof TimeDataCollage) {
            TimeDataCollage tdc = (TimeDataCollage) (Object) dataInfo;
            tdc.setImageTrimDistance(corSLRS[2]);
        }
        // The show rectangle is rebuilt from the clipped pixels and the new row, and correction
        // may still move its edges.
        dataInfo.setShowRectF(corSLRS[2], level * ThemeColors.rowHeight, corSLRS[3], (level + 1) * ThemeColors.rowHeight);

        correction(initData);
    }

    /**
     * For trims only, pushes an edge out of any same-level item it lands inside. A left x strictly
     * inside a neighbour moves to that neighbour's right edge; otherwise a right x strictly inside
     * moves to its left edge, and times are recomputed from the new x. For example, left 500
     * inside a neighbour spanning 400–600 becomes 600. Moves return their values unchanged.
     */
    private int[] judgmentCorrect(int index, int start, int end) {
        int left = calculationWidth(start);
        int right = calculationWidth(end);
        int[] startEndLR = {start, end, left, right};
        if (mMoveStatue == MOVE_LONG || index < 0 || index >= mDataInfoList.size()) {
            return startEndLR;
        }
        TimeDataInfo dataInfo = getDataInfo(index);
        for (int i = 0; i < mDataInfoList.size(); i++) {
            if (i == index) continue;
            TimeDataInfo<Object> inDataInfo = getDataInfo(i);
            if (dataInfo.getLevel() != inDataInfo.getLevel())
                continue;
            RectF rel = inDataInfo.getShowRectF();
            Timber.tag("ok").e("judgmentCorrect:" + rel.toString() + ">>>" + left + ">>>" + right + ">>>" + inDataInfo.getLevel());
            if (rel.right > left && left > rel.left) {
                left = (int) rel.right;
                startEndLR[0] = calculationTime(left);
                startEndLR[2] = left;
            } else if (rel.left < right && rel.right > right) {
                right = (int) rel.left;
                startEndLR[1] = calculationTime(right);
                startEndLR[3] = right;
            }
        }

        return startEndLR;
    }

    /**
     * Snaps the new edges and returns at the first match, in this order: the playhead (not during
     * auto-scroll), 0 or the listener's duration, edges of items in the same row, edges of items
     * in other rows, and scene boundaries. Each snap rewrites both the times and the rectangle. A
     * vibration fires only when the edge was outside the snap zone before this step, so the buzz
     * marks entering it.
     */
    private void correction(TimeDataInfo initData) {
        if (mIndex < 0 || mIndex >= mDataInfoList.size()) {
            return;
        }
        TimeDataInfo dataInfo = getDataInfo(mIndex);
        RectF rect = dataInfo.getShowRectF();
        int progress = mListener.getCurrentPosition();
        int duration = mListener.getDuration();
        int start = dataInfo.getTimelineStart();
        int end = dataInfo.getTimelineEnd();
        int startInit = initData.getTimelineStart();
        int endInit = initData.getTimelineEnd();
        // When the playhead or the duration already matches an edge exactly, nothing more is
        // snapped.
        if (progress == start || end == progress || duration == start || end == duration) {
            return;
        }
        switch (mMoveStatue) {
            case MOVE_LEFT:
                // A left edge within CORRECTION_TIME of the playhead takes the playhead, so
                // playhead 2000 and start 1950 snaps to 2000. Otherwise a start under
                // CORRECTION_TIME goes to 0.
                if (Math.abs(progress - start) < CORRECTION_TIME && !mIsFastMove) {
                    if (Math.abs(progress - startInit) > CORRECTION_TIME) {
                        vibration();
                    }
                    dataInfo.setTimelineStart(progress);
                    rect.left = calculationWidth(dataInfo.getTimelineStart());
                    return;
                } else {
                    if (start < CORRECTION_TIME) {
                        if (startInit > CORRECTION_TIME) {
                            vibration();
                        }
                        dataInfo.setTimelineStart(0);
                        rect.left = calculationWidth(dataInfo.getTimelineStart());
                        return;
                    }
                }
                break;
            case MOVE_RIGHT:
                // A right edge snaps to the playhead the same way, and otherwise to the listener's
                // duration when it is within CORRECTION_TIME of it.
                if (Math.abs(progress - end) < CORRECTION_TIME && !mIsFastMove) {
                    if (Math.abs(progress - endInit) > CORRECTION_TIME) {
                        vibration();
                    }
                    dataInfo.setTimelineEnd(progress);
                    rect.right = calculationWidth(dataInfo.getTimelineEnd());
                    return;
                } else {
                    if (Math.abs(duration - end) < CORRECTION_TIME) {
                        if (Math.abs(duration - endInit) > CORRECTION_TIME) {
                            vibration();
                        }
                        dataInfo.setTimelineEnd(duration);
                        rect.right = calculationWidth(dataInfo.getTimelineEnd());
                        return;
                    }
                }
                break;
            case MOVE_LONG:
                // A moved item keeps its length while snapping. Its start or its end may land on
                // the playhead, and after that its end on the duration or its start on 0.
                if (!mIsFastMove) {
                    if (Math.abs(progress - start) < CORRECTION_TIME) {
                        if (Math.abs(progress - startInit) > CORRECTION_TIME) {
                            vibration();
                        }
                        int time = dataInfo.getTime();
                        dataInfo.setTimelineStart(progress);
                        dataInfo.setTimelineEnd(progress + time);
                        rect.left = calculationWidth(dataInfo.getTimelineStart());
                        rect.right = calculationWidth(dataInfo.getTimelineEnd());
                        return;
                    } else if (Math.abs(progress - end) < CORRECTION_TIME) {
                        if (Math.abs(progress - endInit) > CORRECTION_TIME) {
                            vibration();
                        }
                        int time = dataInfo.getTime();
                        dataInfo.setTimelineEnd(progress);
                        dataInfo.setTimelineStart(progress - time);
                        rect.left = calculationWidth(dataInfo.getTimelineStart());
                        rect.right = calculationWidth(dataInfo.getTimelineEnd());
                        return;
                    }
                }
                if (Math.abs(duration - end) < CORRECTION_TIME) {
                    if (Math.abs(duration - endInit) > CORRECTION_TIME) {
                        vibration();
                    }
                    dataInfo.setTimelineStart(duration - dataInfo.getTime());
                    dataInfo.setTimelineEnd(duration);
                    rect.left = calculationWidth(dataInfo.getTimelineStart());
                    rect.right = calculationWidth(dataInfo.getTimelineEnd());
                    return;
                } else if (start < CORRECTION_TIME) {
                    if (startInit > CORRECTION_TIME) {
                        vibration();
                    }
                    int time = dataInfo.getTime();
                    dataInfo.setTimelineStart(0);
                    dataInfo.setTimelineEnd(time);
                    rect.left = calculationWidth(dataInfo.getTimelineStart());
                    rect.right = calculationWidth(dataInfo.getTimelineEnd());
                    return;
                }

                break;
        }
        // Same-row pass: a start near a neighbour's end, or an end near a neighbour's start, is
        // joined to it, and moves shift the whole item to keep its length.
        for (int i = 0; i < mDataInfoList.size(); i++) {
            TimeDataInfo inDataInfo = getDataInfo(i);
            if (mIndex == i || dataInfo.getLevel() != inDataInfo.getLevel()) {
                continue;
            }
            switch (mMoveStatue) {
                case MOVE_LEFT:
                    if (Math.abs(start - inDataInfo.getTimelineEnd()) < CORRECTION_TIME) {
                        if (Math.abs(startInit - inDataInfo.getTimelineEnd()) >= CORRECTION_TIME) {
                            vibration();
                        }
                        dataInfo.setTimelineStart(inDataInfo.getTimelineEnd());
                        rect.left = calculationWidth(dataInfo.getTimelineStart());
                        return;
                    }
                    break;
                case MOVE_RIGHT:
                    if (Math.abs(inDataInfo.getTimelineStart() - end) < CORRECTION_TIME) {
                        if (Math.abs(inDataInfo.getTimelineStart() - endInit) >= CORRECTION_TIME) {
                            vibration();
                        }
                        dataInfo.setTimelineEnd(inDataInfo.getTimelineStart());
                        rect.right = calculationWidth(dataInfo.getTimelineEnd());
                        return;
                    }
                    break;
                case MOVE_LONG:
                    if (Math.abs(start - inDataInfo.getTimelineEnd()) < CORRECTION_TIME) {
                        if (Math.abs(startInit - inDataInfo.getTimelineEnd()) >= CORRECTION_TIME) {
                            vibration();
                        }
                        int time = dataInfo.getTime();
                        dataInfo.setTimelineStart(inDataInfo.getTimelineEnd());
                        dataInfo.setTimelineEnd(inDataInfo.getTimelineEnd() + time);
                        rect.left = calculationWidth(dataInfo.getTimelineStart());
                        rect.right = calculationWidth(dataInfo.getTimelineEnd());
                        return;
                    } else if (Math.abs(inDataInfo.getTimelineStart() - end) < CORRECTION_TIME) {
                        if (Math.abs(inDataInfo.getTimelineStart() - endInit) >= CORRECTION_TIME) {
                            vibration();
                        }
                        int time = dataInfo.getTime();
                        dataInfo.setTimelineStart(inDataInfo.getTimelineStart() - time);
                        dataInfo.setTimelineEnd(inDataInfo.getTimelineStart());
                        rect.left = calculationWidth(dataInfo.getTimelineStart());
                        rect.right = calculationWidth(dataInfo.getTimelineEnd());
                        return;
                    }
                    break;
            }
        }
        // Other rows: edges line up with the start or end of items at different levels, through
        // correctionLevel.
        for (int i = 0; i < mDataInfoList.size(); i++) {
            TimeDataInfo inDataInfo = getDataInfo(i);
            if (mIndex == i || dataInfo.getLevel() == inDataInfo.getLevel()) {
                continue;
            }
            if (correctionLevel(initData, inDataInfo.getTimelineStart(), inDataInfo.getTimelineEnd())) {
                return;
            }
        }

        // Scene boundaries are the running sums of scaled scene durations, so scenes of 3000 and
        // 2000 give the ranges (0, 3000) and (3000, 5000).
        int whole = 0;
        List<Scene> scenes = mListener.getSceneList();
        for (Scene scene : scenes) {
            int nextWhole = whole + TimeUtils.scaleOf(scene.getDuration());
            if (correctionLevel(initData, whole, nextWhole)) {
                return;
            }
            whole = nextWhole;
        }
    }

    /**
     * Tests the selected item against one range [whole, nextWhole] and snaps to whichever bound is
     * near, returning true on a snap. Left trims try whole first and right trims try nextWhole
     * first. Moves try start to whole, end to nextWhole, start to nextWhole, then end to whole,
     * always keeping the length.
     */
    private boolean correctionLevel(TimeDataInfo initData, int whole, int nextWhole) {
        TimeDataInfo dataInfo = getDataInfo(mIndex);
        RectF rect = dataInfo.getShowRectF();
        int start = dataInfo.getTimelineStart();
        int end = dataInfo.getTimelineEnd();
        int startInit = initData.getTimelineStart();
        int endInit = initData.getTimelineEnd();
        switch (mMoveStatue) {
            case MOVE_LEFT:
                if (Math.abs(start - whole) < CORRECTION_TIME) {
                    if (Math.abs(startInit - whole) >= CORRECTION_TIME) {
                        vibration();
                    }
                    dataInfo.setTimelineStart(whole);
                    rect.left = calculationWidth(dataInfo.getTimelineStart());
                    return true;
                } else if (Math.abs(start - nextWhole) < CORRECTION_TIME) {
                    if (Math.abs(startInit - nextWhole) >= CORRECTION_TIME) {
                        vibration();
                    }
                    dataInfo.setTimelineStart(nextWhole);
                    rect.left = calculationWidth(dataInfo.getTimelineStart());
                    return true;
                }
                break;
            case MOVE_RIGHT:
                if (Math.abs(end - nextWhole) < CORRECTION_TIME) {
                    if (Math.abs(endInit - nextWhole) >= CORRECTION_TIME) {
                        vibration();
                    }
                    dataInfo.setTimelineEnd(nextWhole);
                    rect.right = calculationWidth(dataInfo.getTimelineEnd());
                    return true;
                } else if (Math.abs(end - whole) < CORRECTION_TIME) {
                    if (Math.abs(endInit - whole) >= CORRECTION_TIME) {
                        vibration();
                    }
                    dataInfo.setTimelineEnd(whole);
                    rect.right = calculationWidth(dataInfo.getTimelineEnd());
                    return true;
                }
                break;
            case MOVE_LONG:
                if (Math.abs(start - whole) < CORRECTION_TIME) {
                    if (Math.abs(startInit - whole) >= CORRECTION_TIME) {
                        vibration();
                    }
                    int time = dataInfo.getTime();
                    dataInfo.setTimelineStart(whole);
                    dataInfo.setTimelineEnd(whole + time);
                    rect.left = calculationWidth(dataInfo.getTimelineStart());
                    rect.right = calculationWidth(dataInfo.getTimelineEnd());
                    return true;
                } else if (Math.abs(end - nextWhole) < CORRECTION_TIME) {
                    if (Math.abs(endInit - nextWhole) >= CORRECTION_TIME) {
                        vibration();
                    }
                    dataInfo.setTimelineStart(nextWhole - dataInfo.getTime());
                    dataInfo.setTimelineEnd(nextWhole);
                    rect.left = calculationWidth(dataInfo.getTimelineStart());
                    rect.right = calculationWidth(dataInfo.getTimelineEnd());
                    return true;
                } else if (Math.abs(start - nextWhole) < CORRECTION_TIME) {
                    if (Math.abs(startInit - nextWhole) >= CORRECTION_TIME) {
                        vibration();
                    }
                    int time = dataInfo.getTime();
                    dataInfo.setTimelineStart(nextWhole);
                    dataInfo.setTimelineEnd(nextWhole + time);
                    rect.left = calculationWidth(dataInfo.getTimelineStart());
                    rect.right = calculationWidth(dataInfo.getTimelineEnd());
                    return true;
                } else if (Math.abs(end - whole) < CORRECTION_TIME) {
                    if (Math.abs(endInit - whole) >= CORRECTION_TIME) {
                        vibration();
                    }
                    dataInfo.setTimelineStart(whole - dataInfo.getTime());
                    dataInfo.setTimelineEnd(whole);
                    rect.left = calculationWidth(dataInfo.getTimelineStart());
                    rect.right = calculationWidth(dataInfo.getTimelineEnd());
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Ends the gesture. It stops both loops, commits or rolls back a changed item, re-derives
     * mLevel after moves, undoes a long-press selection and tells the listener a time to settle
     * on. It then resets mMaxTime to the listener's duration, relayouting when the two differ.
     */
    private void onActionUp(MotionEvent event) {
        mFastIng = false;
        mMoveLeveling = false;
        mHandler.removeMessages(FAST_MOVE);
        mHandler.removeMessages(LEVEL_MOVE);
        if (mMoveStatue != MOVE_NO && mIndex >= 0 && mIndex < mDataInfoList.size()) {
            mDataInfoList.get(mIndex).setTouchStatue(TimeDataInfo.TOUCH_STATUE_UP);
            if (mChange) {
                TimeDataInfo dataInfo = getDataInfo(mIndex);
                if (mMoveStatue == MOVE_LONG) {
                    onOverallMove(dataInfo);
                    // After a move, the highest used level is recomputed from all items with 2 as
                    // the floor, since the moved item may have left or created the highest row.
                    mLevel = 2;
                    for (int i = 0; i < mDataInfoList.size(); i++) {
                        mLevel = Math.max(getDataInfo(i).getLevel(), mLevel);
                    }
                } else {
                    onTrimMove(dataInfo);
                }

                if (mLongPress) {
                    mLongPress = false;
                    setSelect(-1);
                }

                // After auto-scroll, the listener gets the trimmed edge's time, or for a move the
                // time under the finger converted from its view x. Otherwise it gets the current
                // playhead.
                if (mIsFastMove) {
                    if (mMoveStatue == MOVE_LEFT) {
                        mListener.onUp(dataInfo.getTimelineStart());
                    } else if (mMoveStatue == MOVE_RIGHT) {
                        mListener.onUp(dataInfo.getTimelineEnd());
                    } else if (mMoveStatue == MOVE_LONG) {
                        int up = (int) ((event.getX() - mScreenWidth / 2f) / ThemeColors.pixelsPerUnit * TimeUtils.scaleOf(ThemeColors.timeUnit));
                        mListener.onUp(up);
                    }
                } else {
                    mListener.onUp(mListener.getCurrentPosition());
                }
            }
        }
        // A long press that changed nothing still drops the selection it made.
        if (mLongPress) {
            setSelect(-1);
            mLongPress = false;
        }
        mIsFastMove = false;
        mListener.maxLevel(false);
        mMoveStatue = MOVE_NO;
        if (mListener.getDuration() != mMaxTime) {
            mMaxTime = mListener.getDuration();
            mListener.changeWidth(mMaxTime);
            requestLayout();
        }
        invalidate();
        mMoveX = 0;
    }

    /**
     * Re-lays one item after outside changes. It restores the item, recomputes its rectangle from
     * its times, and moves it down row by row until it no longer overlaps, stopping at MAX_LEVEL.
     * The resulting level is stored as its real level and can raise mMaxTime and mLevel.
     */
    public void update(int index) {
        if (index >= mDataInfoList.size() || index < 0) return;
        TimeDataInfo info = getDataInfo(index);
        info.restore();
        info.setStartY(mStartY);
        int left = calculationWidth(info.getTimelineStart());
        int right = calculationWidth(info.getTimelineEnd());
        int top = info.getLevel() * ThemeColors.rowHeight;
        while (overlapping(left, right, top)) {
            info.setLevel(info.getLevel() + 1);
            top = info.getLevel() * ThemeColors.rowHeight;
            if (info.getLevel() >= MAX_LEVEL) {
                break;
            }
        }
        info.setRealLevel(info.getLevel());
        mMaxTime = Math.max(mMaxTime, info.getTimelineEnd());
        mLevel = Math.max(info.getLevel(), mLevel);
        info.setShowRectF(left, top, right, top + ThemeColors.rowHeight);
        invalidate();
    }

    /**
     * Replaces an item in place, carrying over the old rectangle, scroll offset and selected
     * state. Out-of-range indexes are ignored.
     */
    public void setDataItem(TimeDataInfo timeData, int index) {
        if (index < mDataInfoList.size() && index >= 0) {
            timeData.setShowRectF(mDataInfoList.get(index).getShowRectF());
            timeData.setStartY(mStartY);
            timeData.setSelected(mIndex == index);
            mDataInfoList.set(index, timeData);
            invalidate();
        }
    }

    /**
     * Adds the ending's scaled duration to mMaxTime without requesting layout, so the next measure
     * picks it up.
     */
    public void setEnding() {
        mMaxTime += TimeUtils.scaleOf(ThemeColors.endingDuration);
    }

    /**
     * Redraws only when the selected item reports that its keyframe state changed for this time.
     */
    public void freshKeyframe(int time) {
        if (mIndex < 0 || mIndex >= mDataInfoList.size()) {
            return;
        }
        boolean flag = mDataInfoList.get(mIndex).isFreshKeyframe(time);
        if (flag) {
            invalidate();
        }
    }

    /**
     * Returns the selected item or null, never the fallback that getDataInfo would produce.
     */
    public TimeDataInfo<Object> getCurrentData() {
        if (mDataInfoList.size() <= 0) {
            return null;
        }
        if (mIndex < 0 || mIndex >= mDataInfoList.size()) {
            return null;
        }
        return getDataInfo(Math.min(mDataInfoList.size(), Math.max(0, mIndex)));
    }

    /**
     * Loads the items from the handler and lays them out. Selection is cleared, mMaxTime starts at
     * the listener's duration minus the ending, and each item with a valid level is placed at its
     * level or at the first non-overlapping row below. Items with a negative level are placed
     * afterwards from row 0, so they fit around the others. mMaxTime and mLevel grow to cover
     * every item, and the listener is told when items run past the duration.
     */
    public void start(EditDataHandler handler) {
        if (handler == null) {
            return;
        }
        setSelect(-1);
        ArrayList<TimeDataInfo> trims = handler.getTimeDataList();
        mLevel = 2;
        mMaxTime = mListener.getDuration() - handler.getEndingDuration();
        mDataInfoList.clear();
        if (trims != null) {
            mDataInfoList.addAll(trims);
        }
        ArrayList<TimeDataInfo> invalidList = new ArrayList<>();
        for (int i = 0; i < mDataInfoList.size(); i++) {
            TimeDataInfo<Object> dataInfo = getDataInfo(i);
            dataInfo.setStartY(mStartY);
            if (dataInfo.getLevel() < 0) {
                invalidList.add(dataInfo);
                continue;
            }
            int left = calculationWidth(dataInfo.getTimelineStart());
            int right = calculationWidth(dataInfo.getTimelineEnd());
            int top = dataInfo.getLevel() * ThemeColors.rowHeight;
            while (overlapping(left, right, top)) {
                dataInfo.setLevel(dataInfo.getLevel() + 1);
                top = dataInfo.getLevel() * ThemeColors.rowHeight;
                if (dataInfo.getLevel() >= MAX_LEVEL) {
                    break;
                }
            }
            dataInfo.setRealLevel(dataInfo.getLevel());
            mMaxTime = Math.max(mMaxTime, dataInfo.getTimelineEnd());
            mLevel = Math.max(dataInfo.getLevel(), mLevel);
            dataInfo.setShowRectF(left, top, right, top + ThemeColors.rowHeight);
        }
        for (int i = 0; i < invalidList.size(); i++) {
            TimeDataInfo info = invalidList.get(i);
            info.setLevel(0);
            int left = calculationWidth(info.getTimelineStart());
            int right = calculationWidth(info.getTimelineEnd());
            int top = info.getLevel() * ThemeColors.rowHeight;
            while (overlapping(left, right, top)) {
                info.setLevel(info.getLevel() + 1);
                top = info.getLevel() * ThemeColors.rowHeight;
                if (info.getLevel() >= MAX_LEVEL) {
                    break;
                }
            }
            info.setRealLevel(info.getLevel());
            mMaxTime = Math.max(mMaxTime, info.getTimelineEnd());
            mLevel = Math.max(info.getLevel(), mLevel);
            info.setShowRectF(left, top, right, top + ThemeColors.rowHeight);
        }
        int duration = mListener.getDuration() - handler.getEndingDuration();
        if (mMaxTime > duration && mListener != null) {
            mListener.onMaxTime(mMaxTime);
        }
        invalidate();
    }

    /**
     * Delegates to the selected item's delete and returns its result, or -1 with no selection. The
     * list itself is not changed here.
     */
    public int delete() {
        if (mIndex < 0 || mIndex >= mDataInfoList.size()) {
            return -1;
        }
        return getDataInfo(mIndex).delete();
    }

    /**
     * Programmatic selection that notifies setIndex rather than onIndex, and does nothing when the
     * index is unchanged.
     */
    public void setIndex(int index) {
        if (mIndex == index) return;
        setSelect(index);
        if (mListener != null) {
            mListener.setIndex(index);
        }
        invalidate();
    }

    /**
     * Selects the item with the given id, reports it through onIndex and scrolls its row to the
     * top. An already-selected id changes nothing, and an unknown id clears the selection and
     * reports onIndex(-1, 0).
     */
    public void setSelectId(int id) {
        for (int i = 0; i < mDataInfoList.size(); i++) {
            if (getDataInfo(i).getId() == id) {
                if (i != mIndex) {
                    setSelect(i);
                    mListener.onIndex(mIndex, mDataInfoList.get(mIndex).getType());
                    moveLevel(getDataInfo(mIndex).getLevel());
                }
                return;
            }
        }
        setSelect(-1);
        mListener.onIndex(-1, 0);
        invalidate();
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Clears the handler's pending messages, recycles the bitmaps, and sets the handler and the
     * list to null. Because those become null, this has to be the last call made on the view.
     */
    public void recycler() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (mHandLeft != null) {
            mHandLeft.recycle();
            mHandLeft = null;
        }
        if (mHandRight != null) {
            mHandRight.recycle();
            mHandRight = null;
        }
        if (mDrawablePosition != null) {
            mDrawablePosition.recycle();
            mDrawablePosition = null;
        }
        mDataInfoList.clear();
        mDataInfoList = null;
    }


    /**
     * Host callbacks. The view reads playback position, duration, scenes and the parent
     * ThumbHorizontalScrollView through it, and reports selection, seeks, edits, width changes,
     * level state, and step and draft saves.
     */
    public interface OnThumbNailListener {
        void setIndex(int index);

        void maxLevel(boolean maxLevel);

        void saveStep(int type);

        void saveDraft(int type);

        void onUp(int up);

        void onChangeLevel();

        void onFastMove();

        void changeWidth(int width);

        void onMaxTime(int time);

        void onSeekTo(int time, boolean seek);

        int getCurrentPosition();

        List<Scene> getSceneList();

        /**
         * Used for the scroll offset at touch-down, auto-scroll, progress reads, keyframe
         * scrolling and asking the parent to intercept.
         */
        ThumbHorizontalScrollView getScroll();

        int getDuration();

        void onEdit(TimeDataInfo info);

        void onIndex(int index, int type);
    }
}
