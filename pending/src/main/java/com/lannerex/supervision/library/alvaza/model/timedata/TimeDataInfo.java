/*
 * Base model for one block on a multi-row timeline: it keeps a start and end time, a row level and
 * a screen rectangle, and draws itself as a rounded colour block with subclass content clipped
 * inside it. A caller sets the show rectangle and vertical scroll, then calls onDraw, which
 * computes the inset draw rectangle that drawName, drawBitmap and the keyframe helpers all read,
 * so those helpers are only meaningful during a draw. Keyframe drawing runs as drawFrame to reset
 * state, then drawKeyframeItem once per keyframe, and the rectangles it caches feed isSelectKey
 * and onClickKeyframe. Subclasses bind the block to a data object and write edits back in apply.
 */
package com.lannerex.supervision.library.alvaza.model.timedata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import com.lannerex.supervision.library.alvaza.R;
import com.lannerex.supervision.library.alvaza.model.KeyframeInfo;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.lannerex.supervision.library.alvaza.utils.ThemeColors;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

import timeline.TimelineListener;

public abstract class TimeDataInfo<T> {
    /**
     * Pixel insets used by drawData: 1 on the left and right, 6 on the top and bottom.
     */
    public static final int DATA_SHRINK_LR = 1;
    public static final int DATA_SHRINK_TB = 6;
    // Distance to the current position within which a keyframe counts as selected
    static int KEYFRAME_RANGE;
    protected Context mContext;
    protected TimelineListener<T> mListener;

    protected int mScreenWidth;

    protected Paint mDataPaint;
    protected String mName;
    protected int mColor;
    protected Bitmap mBitmap;
    protected int mTime;
    protected int mId;
    protected int mIndex;
    protected int mType;
    protected int mLevel = -1;
    /**
     * Private so they change only through the setters below, each of which recomputes mTime as end
     * minus start.
     */
    private int mTimelineStart = 0;
    private int mTimelineEnd = 0;
    /**
     * Vertical scroll offset, subtracted from the show rectangle's top and bottom in drawData.
     */
    private int mStartY = 0;
    protected boolean mSelected = false;
    protected int mWidth;
    protected int mHeight;
    /**
     * Layout rectangle supplied by the caller; drawData insets it into mDrawRectF on every draw.
     */
    private final RectF mShowRectF = new RectF();
    protected RectF mDrawRectF = new RectF();
    protected final Rect mTextRect = new Rect();
    private final Rect mBitmapRect = new Rect();

    /**
     * Hit rectangles for keyframes, indexed by frame index and reused across draws; entries are
     * only ever added here, never removed.
     */
    private final ArrayList<KeyframeInfo> mKeyframeInfos = new ArrayList<>();
    private final Paint mPaint;
    private final Bitmap mKeySelectBmp, mKeyBmp;
    private final RectF mKeyRectF = new RectF();
    /**
     * Rectangle of the keyframe near the current position in the last draw pass; empty when there
     * is none.
     */
    RectF mCurrentKeyRectF = new RectF();
    /**
     * Half the selected bitmap's width and height, used as half-extents around a keyframe's
     * centre.
     */
    private final int mKeyWidth;
    private final int mKeyHeight;

    protected int mMoveStatue = 0;
    public static int TOUCH_STATUE_UP = 0;
    public static int TOUCH_STATUE_DOWN = 1;
    public static int TOUCH_STATUE_MOVE = 2;
    protected int mTouchStatue = TOUCH_STATUE_UP;

    public TimeDataInfo(Context context) {
        mContext = context;
        mScreenWidth = CoreUtils.getMetrics().widthPixels;
        mDataPaint = new Paint();
        mDataPaint.setStrokeWidth(1);
        mDataPaint.setAntiAlias(true);
        mDataPaint.setStyle(Paint.Style.FILL);
        mDataPaint.setTextAlign(Paint.Align.CENTER);
        mDataPaint.setTextSize(CoreUtils.dip2px(context, 10));
        mPaint = new Paint();
        mPaint.setStrokeWidth(1);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(CoreUtils.dip2px(context, 10));
        mKeySelectBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_keyframe_p);
        mKeyBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_keyframe_n);
        mKeyWidth = mKeySelectBmp.getWidth() / 2;
        mKeyHeight = mKeySelectBmp.getHeight() / 2;
        // Static, so every instance shares one value, and each construction sets it to 50 again.
        KEYFRAME_RANGE = 50;
    }

    public abstract TimeDataInfo<T> copy();

    public void setMoveStatue(int moveStatue) {
        this.mMoveStatue = moveStatue;
    }

    public void setTouchStatue(int touchStatue) {
        this.mTouchStatue = touchStatue;
    }


    public void setTimeLine(int timeStart, int timeEnd) {
        this.mTimelineStart = timeStart;
        this.mTimelineEnd = timeEnd;
        // mTime is derived from the range, e.g. start 2000 and end 5000 give 3000.
        this.mTime = this.mTimelineEnd - this.mTimelineStart;
    }

    public abstract void setRealLevel(int level);

    public void setShowRectF(RectF showRectF) {
        this.mShowRectF.set(showRectF);
    }

    public void setShowRectF(float left, float top, float right, float bottom) {
        this.mShowRectF.set(left, top, right, bottom);
    }

    /**
     * Returns the internal rectangle itself, so changes made by the caller alter what drawData
     * uses.
     */
    public RectF getShowRectF() {
        return this.mShowRectF;
    }

    public boolean split() {
        return false;
    }


    public int getTimeMin() {
        return 0;
    }

    public int getTimeMax() {
        return 0;
    }

    public boolean isChangeWidth() {
        return false;
    }

    public abstract void restore();

    public abstract T getData();

    /**
     * Asks the listener to drop the item at mIndex; -1 is the default result, which subclasses
     * replace.
     */
    public int delete() {
        if (mListener != null) {
            mListener.remove(mIndex);
        }
        return -1;
    }

    public abstract void apply(boolean timeLevelAdjust);

    public abstract int getOldLevel();

    public abstract int getOldStart();

    public abstract int getOldEnd();

    public boolean isDrawHand() {
        return true;
    }

    public boolean isFreshKeyframe(int currentPos) {
        return false;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public int getId() {
        return mId;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setColor(int color) {
        this.mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setTime(int mTime) {
        this.mTime = mTime;
    }

    public int getTime() {
        return mTime;
    }

    void drawName(Canvas canvas) {
        if (!TextUtils.isEmpty(mName)) {
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            mPaint.getTextBounds(mName, 0, mName.length(), mTextRect);
            // Places the vertical centre of the font box exactly 30 pixels below the draw
            // rectangle's top.
            float baseLine = mDrawRectF.top + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + 30;
            float leftPos = mDrawRectF.left + 20;
            mPaint.setColor(Color.WHITE);
            String name;
            // Available width runs from leftPos to 10 pixels short of the right edge; e.g. left
            // 100 and right 200 give leftPos 120 and 70 pixels, and wider text is cut with an
            // ellipsis.
            if (mTextRect.width() > mDrawRectF.right - leftPos - 10) {
                CharSequence tempName = TextUtils.ellipsize(mName, new TextPaint(mPaint), mDrawRectF.right - leftPos - 10, TextUtils.TruncateAt.END);

                name = tempName.toString();
            } else {
                name = mName;
            }
            canvas.drawText(name, leftPos, baseLine, mPaint);
        }
    }

    protected void drawBitmap(Canvas canvas) {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            float left = mDrawRectF.left;
            // The target box starts 20 pixels in and ends one block-height from the left edge,
            // with 10 pixels trimmed from the top and bottom; e.g. a 60-pixel-high block at left 0
            // draws into x 20 to 60.
            int top = (int) (mDrawRectF.top + 10);
            int right = (int) (left + mDrawRectF.height());
            int bottom = (int) (mDrawRectF.bottom - 10);
            mBitmapRect.set((int) (left + 20), top, right, bottom);
            canvas.drawBitmap(mBitmap, null, mBitmapRect, mDataPaint);
        }
    }

    private void drawData(Canvas canvas) {
        // mDrawRectF is set before the visibility checks, so onDraw still clips to it when the
        // block is off-screen, leaving nothing drawn.
        mDrawRectF.set(mShowRectF.left + DATA_SHRINK_LR, mShowRectF.top + DATA_SHRINK_TB - mStartY, mShowRectF.right - DATA_SHRINK_LR, mShowRectF.bottom - DATA_SHRINK_TB - mStartY);
        // Skip the fill when the block lies wholly above the view or wholly below mHeight.
        if (mDrawRectF.bottom <= 0) {
            return;
        }
        if (mDrawRectF.top >= mHeight) {
            return;
        }
        mDataPaint.setColor(mColor);
        canvas.drawRoundRect(mDrawRectF, 10, 10, mDataPaint);
    }


    /**
     * Converts a duration to pixels: time divided by the time per unit at the current scale, times
     * the unit width; e.g. with 1000 per unit and 100 pixels per unit, 2500 gives 250.
     */
    private int calculationWidth(int time) {
        return (int) ((time * 1.0f / TimeUtils.getUnitTime(ThemeColors.scaleLevel)) * ThemeColors.unitWidth);
    }

    /**
     * Inverse of calculationWidth measured from the screen centre, where time zero sits; positions
     * left of centre clamp to 0.
     */
    int calculationTime(float left) {
        int time = (int) Math.max((left - mScreenWidth / 2.0f) / ThemeColors.unitWidth * TimeUtils.getUnitTime(ThemeColors.scaleLevel), 0);
        return time;
    }

    /**
     * Must run before each round of drawKeyframeItem calls: it fixes the keyframe rectangle's
     * vertical span around the block's centre line and clears the selected keyframe.
     */
    protected void drawFrame(Canvas canvas) {
        mKeyRectF.set(0, mDrawRectF.centerY() - mKeyHeight, 0, mDrawRectF.centerY() + mKeyHeight);
        for (KeyframeInfo keyframeInfo : mKeyframeInfos) {
            keyframeInfo.reset();
        }
        mCurrentKeyRectF.set(0, 0, 0, 0);
    }

    /**
     * Places a keyframe at its time's pixel offset from the screen centre and skips it when it
     * falls wholly outside the block. The cached entry at frameIndex is created or updated so
     * clicks can hit it. A listener is required; a frame within KEYFRAME_RANGE of the current
     * position is drawn with the selected bitmap and recorded in mCurrentKeyRectF.
     */
    void drawKeyframeItem(Canvas canvas, int frameTime, int frameIndex) {
        float centerX = calculationWidth(frameTime) + mScreenWidth / 2.0f;
        mKeyRectF.left = centerX - mKeyWidth;
        mKeyRectF.right = centerX + mKeyWidth;
        if (mKeyRectF.right < mDrawRectF.left || mKeyRectF.left > mDrawRectF.right) {
            return;
        }
        if (frameIndex >= mKeyframeInfos.size()) {
            mKeyframeInfos.add(new KeyframeInfo(frameTime, mKeyRectF));
        } else {
            KeyframeInfo info = mKeyframeInfos.get(frameIndex);
            info.upData(frameTime, mKeyRectF);
        }
        if (Math.abs(mListener.getCurrentPosition() - frameTime) < KEYFRAME_RANGE) {
            mCurrentKeyRectF.set(mKeyRectF);
            canvas.drawBitmap(mKeySelectBmp, null, mKeyRectF, null);
        } else {
            canvas.drawBitmap(mKeyBmp, null, mKeyRectF, null);
        }
    }

    /**
     * Strict comparison: a difference of exactly KEYFRAME_RANGE does not count.
     */
    boolean judgeKey(int keyframeTime, int time) {
        return Math.abs(time - keyframeTime) < KEYFRAME_RANGE;
    }

    /**
     * True only if the last keyframe pass drew a keyframe within range of the current position.
     */
    public boolean isSelectKey() {
        return mCurrentKeyRectF.width() > 0;
    }

    /**
     * Returns the time of the first cached rectangle containing the point, or -1; the rectangles
     * come from the most recent draw.
     */
    public int onClickKeyframe(int x, int y) {
        if (mKeyframeInfos.size() > 0) {
            for (KeyframeInfo info : mKeyframeInfos) {
                if (info.getRectF().contains(x, y)) {
                    return info.getTime();
                }
            }
        }
        return -1;
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    public int getLevel() {

        return mLevel;
    }

    public void setListener(TimelineListener<T> listener) {
        this.mListener = listener;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }

    public abstract boolean onCopy(int maxDuration);

    public void setTimelineStart(int timelineStart) {
        this.mTimelineStart = timelineStart;
        this.mTime = this.mTimelineEnd - this.mTimelineStart;
    }

    public int getTimelineStart() {
        return mTimelineStart;
    }

    public void setTimelineEnd(int timelineEnd) {
        this.mTimelineEnd = timelineEnd;
        this.mTime = this.mTimelineEnd - this.mTimelineStart;
    }

    public int getTimelineEnd() {
        return mTimelineEnd;
    }

    public void setStartY(int startY) {
        this.mStartY = startY;
    }


    /**
     * drawData must run first because it computes mDrawRectF, which the clip and the subclass
     * drawing depend on; restoring to the saved count also drops the clip.
     */
    public void onDraw(Canvas canvas, int width, int height) {
        mWidth = width;
        mHeight = height;
        int sc = canvas.saveLayer(0, 0, width, height, mDataPaint, Canvas.ALL_SAVE_FLAG);
        drawData(canvas);
        canvas.clipRect(mDrawRectF);
        onDrawData(canvas);
        onDrawOther(canvas);
        canvas.restoreToCount(sc);
    }

    public abstract void onDrawData(Canvas canvas);

    public abstract void onDrawOther(Canvas canvas);
}
