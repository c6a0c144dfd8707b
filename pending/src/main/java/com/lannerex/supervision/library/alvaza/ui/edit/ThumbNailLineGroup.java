/*
 * Shows a horizontal timeline strip with one ThumbNailLineItem child per scene, laid side by side
 * from half a screen in. On top of the children it paints a cover tile, a mute toggle, an
 * add-ending tile, transition markers between clips, and the selection frame with its drag
 * handles. Touch input drives three modes: dragging a handle trims the selected clip's media, a
 * long press reorders clips through bitmap previews, and a single tap selects a clip, transition,
 * keyframe or tile. Drags near a screen edge become self-repeating Handler messages that keep
 * trimming or scrolling. The scene list supplied by OnThumbNailListener is changed in place, and
 * mItemList, mRectList, mTransRectList and the child views are kept in the same index order as
 * that list.
 */
package com.lannerex.supervision.library.alvaza.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lannerex.supervision.library.alvaza.R;
import com.lannerex.supervision.library.alvaza.model.ExtSceneParam;
import com.lannerex.supervision.library.alvaza.model.KeyframeInfo;
import com.lannerex.supervision.library.alvaza.utils.ThumbnailFrameExtractor;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.lannerex.supervision.library.alvaza.utils.ThumbnailLoadQueue;
import com.lannerex.supervision.library.alvaza.utils.ThemeColors;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;
import com.alvaza.models.caption.CaptionLiteObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listener.PositionListener;

/**
 * description ：缩略图
 */
public class ThumbNailLineGroup extends ViewGroup implements PositionListener {
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_KK = 1;
    /**
     * Spacing unit in pixels: the gap between reorder previews and the base for the cover and
     * volume tile margins.
     */
    public static final int RADIUS = 10;
    /**
     * Half-width in pixels of the band around the screen centre where a dragged trim handle snaps
     * to the centre.
     */
    public static final int CORRECTION_WIDTH = 30;
    /**
     * Inset in pixels of the white selection frame from the view's top and bottom.
     */
    public static final int LINE = 4;
    private static final int TEXT_DISTANCE = 5;
    /**
     * The screen is split into fifths: a raw x below one fifth or above four fifths (MOLECULAR /
     * DENOMINATOR) starts auto-scrolling.
     */
    private static final float DENOMINATOR = 5f;
    private static final int MOLECULAR = 4;
    /**
     * Smallest gap kept between a video's trimStart and trimEnd, and smallest duration an image
     * can be trimmed to.
     */
    private static final float TRIM_MIN = 0.1f;
    /**
     * Pixel distance a finger must travel before a touch counts as a drag.
     */
    private static final int MOVING_THRESHOLD = 10;
    /**
     * Gesture modes held in mMoveStatue: idle, left-handle trim, right-handle trim, and long-press
     * reorder.
     */
    private static final int MOVE_NO = 0;
    private static final int MOVE_LEFT = 1;
    private static final int MOVE_RIGHT = 2;
    private static final int MOVE_LONG = 3;
    /**
     * Multiplier that turns mSpeed (about -1 to 1) into pixels moved per Handler tick.
     */
    private static final int SPEED = 50;
    /**
     * Handler message codes; each one reposts itself while auto-scrolling continues.
     */
    private static final int LONG_FAST = 32;
    private static final int TRIM = 31;
    /**
     * Hit boxes of the left and right handles, stored by drawTransition and read by judgmentMove,
     * so handle hit tests use the positions from the last draw.
     */
    private final RectF mLeftRect = new RectF();
    private final RectF mRightRect = new RectF();
    private final ArrayList<ThumbNailLineItem> mItemList = new ArrayList<>();
    /**
     * Bounds of each child in this view's coordinates, filled by onLayout; must hold at least one
     * entry per child.
     */
    private final ArrayList<RectF> mRectList = new ArrayList<>();
    private final Rect mVolumeRect = new Rect();
    private final RectF mTransitionRect = new RectF();
    private final RectF mSelectRect = new RectF();
    /**
     * Hit boxes for the transition markers; an entry is empty when its marker is hidden next to
     * the selected clip.
     */
    private final ArrayList<RectF> mTransRectList = new ArrayList<>();
    private final RectF mCoverRectF = new RectF();
    private final Rect mCoverClip = new Rect();
    private final RectF mCoverTextRectF = new RectF();
    private final RectF mEndingRectF = new RectF();
    private final RectF mAddEndingRect = new RectF();
    private final RectF mBgRect = new RectF();
    /**
     * Thumbnail snapshots shown during a long-press reorder; non-empty only while a reorder is
     * active.
     */
    private final ArrayList<Bitmap> mBitmaps = new ArrayList<>();
    private final Rect mBitmapRect = new Rect();
    private Context mContext;
    private Bitmap mTransitionAdd;
    private Bitmap mTransitionOn;
    private int mTransitionW;
    private int mTransitionH;
    private Bitmap mCoverBitmap;
    private Bitmap mVolumeBitmap;
    private Bitmap mMuteBitmap;
    private Bitmap mHandLeft;
    private Bitmap mHandRight;
    private Bitmap mPlaceholderBmp;
    private OnThumbNailListener mListener;
    private int mWidth;
    private int mHeight;
    private Bitmap mAddEndingBitmap;
    private String mEnding;
    /**
     * Offset from a line's vertical centre to its text baseline, used to centre the add-ending
     * label.
     */
    private float mEndingDistance;
    private int mScreenWidth;
    /**
     * Index of the selected clip, or -1 for none.
     */
    private int mIndex = -1;
    private boolean mIsHideHandle = false;
    /**
     * Load priority, raised on each seek-driven request so later requests rank above earlier ones.
     */
    private int mSeekPriority = 2;
    private ImageView mBtnKeyframe;
    /**
     * Copy of the selected clip's media taken at touch down; trims are recomputed from this
     * snapshot, not added step by step.
     */
    private MediaObject mObject;
    /**
     * Timeline start time of the selected clip, added to clip-local seek times.
     */
    private int mIndexStartTime = 0;
    private GestureDetector mGestureDetector;
    private boolean mIsBase = false;
    private String mCover;
    private int mType = 0;
    /**
     * Width from the measure spec, used to fill any space the clips don't cover.
     */
    private int mOriginalWidth;
    private int mMoveStatue = MOVE_NO;
    /**
     * Horizontal drag distance in pixels of the current trim, clamped so it matches the media
     * limits.
     */
    private float mMoveX = 0;
    private float mDownX;
    private float mDownY;
    /**
     * Finger x during a reorder; the dragged preview is centred on it.
     */
    private float mLongX = 0;
    /**
     * Selected index when the gesture began, compared with mIndex after a reorder to see if
     * anything moved.
     */
    private int mTempIndex = 0;
    /**
     * -100 marks "reorder previews not laid out yet"; after the first reorder draw it holds the x
     * of the leftmost preview.
     */
    private int mStartX = -100;
    private boolean mIsMute = false;
    private long mDownTime = 0;
    /**
     * When true, left-trim catch-up in changeTrim is skipped; it turns false at the first
     * auto-scroll tick of a left trim.
     */
    private boolean mIsComplete = false;
    /**
     * mMoveX recorded when left-trim auto-scrolling first handed its extra length to the scroll
     * view.
     */
    private float mIsTrim = 0;
    /**
     * Auto-scroll direction and strength: negative scrolls left, positive scrolls right, zero
     * stops.
     */
    private float mSpeed = 0;
    /**
     * True while a TRIM or LONG_FAST message loop is running.
     */
    private boolean mFastIng = false;
    /**
     * Extra width added on the left and right during a trim, so the scroll view can move past the
     * current content.
     */
    private float mTrimLeftLength = 0;
    private int mTrimRightLength = 0;
    /**
     * Scroll x at touch down, the base that trim scrolling is measured from.
     */
    private int mScrollTo = 0;
    /**
     * Raw finger displacement since touch down, in screen pixels.
     */
    private float mRawX = 0.0f;
    private float mDownRaw = 0.0f;
    private boolean mLongPress = false;
    private boolean mAllowFast = false;
    private boolean mIsChange = false;
    /**
     * During a left trim, the fixed right edge of the selected child, so only its left edge moves.
     */
    private float mLongLeftRectRight = 0f;
    /**
     * Previous on-screen x of the dragged handle edge, used to see when the handle enters the
     * centre band.
     */
    private float mProRawX = 0;
    /**
     * Gap between the finger and the handle edge at touch down, removed so snapping uses the
     * handle's own position.
     */
    private float mDeviationRawX = 0;
    /**
     * True while the handle is held at the screen centre after snapping.
     */
    private boolean mCorrectCenter = false;
    /**
     * True between a finger lift and the next down, so a late long-press callback is ignored.
     */
    private boolean mIsActionUp = true;
    private Paint mPaint;
    private Paint mDataPaint;
    private Paint mBgPaint;
    /**
     * Drives auto-scrolling: each message does one step and posts itself again until mFastIng or
     * mSpeed stops it.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Example: mSpeed 0.5 gives 25 pixels per step.
            float change = mSpeed * SPEED;
            switch (msg.what) {
                // TRIM reposts with no delay, so trimming runs once per message-loop pass until
                // mSpeed is 0 or mFastIng is cleared.
                case TRIM:
                    if (mFastIng) {
                        if (mSpeed != 0) {
                            mMoveX += change;
                            changeTrim();
                            mHandler.removeMessages(TRIM);
                            mHandler.sendEmptyMessage(TRIM);
                        } else {
                            mFastIng = false;
                        }
                    }
                    break;
                // Reorder auto-scroll moves a third of the trim step every 30 ms, and the fixed
                // preview slots slide under the finger.
                case LONG_FAST:
                    if (mFastIng) {
                        mListener.getScroll().appScrollTo((int) (mListener.getScroll().getScrollX() + change / 3), true);
                        mLongX += change / 3;
                        // Scrolling moves content under the finger, so swapBitmap runs here too
                        // and the dragged preview can pass its neighbours without the finger
                        // moving.
                        swapBitmap();
                        invalidate();
                        mHandler.removeMessages(LONG_FAST);
                        mHandler.sendEmptyMessageDelayed(LONG_FAST, 30);
                    }
                    break;
            }
            return false;
        }
    });

    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowType {
    }

    public ThumbNailLineGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThumbNailLineGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Decodes every icon bitmap once, builds the paints, and measures the cover label, so drawing
     * never has to decode resources.
     */
    private void init(Context context) {
        mContext = context;
        // Screen width sets the half-screen padding on both ends of the strip and the auto-scroll
        // zones; setScreenWidth can replace it.
        mScreenWidth = CoreUtils.getMetrics().widthPixels;
        mHeight = ThemeColors.thumbHeight;
        mTransitionAdd = BitmapFactory.decodeResource(getResources(), R.drawable.transition_add);
        mTransitionOn = BitmapFactory.decodeResource(getResources(), R.drawable.transition_on);
        mAddEndingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_add_music);
        mTransitionW = mTransitionAdd.getWidth();
        mTransitionH = mTransitionAdd.getHeight();
        mMuteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_enable_mute);
        mVolumeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_unable_mute);
        mHandLeft = BitmapFactory.decodeResource(getResources(), R.drawable.hand_left);
        mHandRight = BitmapFactory.decodeResource(getResources(), R.drawable.hand_right);

        // Scales the placeholder evenly so its width equals thumbWidth; for example a 200 px wide
        // placeholder with thumbWidth 100 is scaled by 0.5 both ways.
        Bitmap temporaryBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.placeholder);
        float scaleWidth = ((float) ThemeColors.thumbWidth) / (float) temporaryBitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        mPlaceholderBmp = Bitmap.createBitmap(temporaryBitmap, 0, 0, temporaryBitmap.getWidth(), temporaryBitmap.getHeight(), matrix, false);
        // The scaled copy is what is kept, so the decoded original can be freed.
        if (!temporaryBitmap.isRecycled()) {
            temporaryBitmap.recycle();
        }

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(ContextCompat.getColor(mContext, R.color.bg_audio));
        mBgPaint.setStyle(Paint.Style.FILL);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Stroke of 8 px for the selection frame and for the outline of the dragged preview.
        mPaint.setStrokeWidth(2 * 4);
        mPaint.setColor(ContextCompat.getColor(context, R.color.white));
        mPaint.setStyle(Paint.Style.STROKE);

        mDataPaint = new Paint();
        mDataPaint.setAntiAlias(true);
        mDataPaint.setTextAlign(Paint.Align.LEFT);
        mDataPaint.setTextSize(CoreUtils.dip2px(mContext, 8));
        mDataPaint.setStyle(Paint.Style.FILL);
        mCover = mContext.getString(R.string.cover);
        Rect textRect = new Rect();
        // Only the label's size matters here; drawCover moves and enlarges this rect the first
        // time it runs.
        mDataPaint.getTextBounds(mCover, 0, mCover.length(), textRect);
        mCoverTextRectF.set(textRect);

        mEnding = mContext.getString(R.string.add_ending);
        Paint.FontMetrics fontMetrics = mDataPaint.getFontMetrics();
        // With font top -10 and bottom 3 this gives 13 / 2 - 3 = 3.5, so a baseline at centerY +
        // 3.5 centres the text vertically.
        mEndingDistance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        if (mListener != null) {
            mListener.registerPositionListener(this);
        }

        mGestureDetector = new GestureDetector(mContext, new MyGestureDetector());
    }

    /**
     * Registering here lets onGetPosition receive scroll positions from the listener.
     */
    public void setListener(OnThumbNailListener mListener) {
        this.mListener = mListener;
        if (mListener != null) {
            mListener.registerPositionListener(this);
        }
    }

    public void setScreenWidth(int width) {
        this.mScreenWidth = width;
    }

    /**
     * Passes the current position to every item, each offset by the total extent of the items
     * before it. During a left trim the value is moved back by mMoveX turned from pixels to
     * milliseconds (pixels / thumbWidth * thumbDuration in ms), since the clip's left edge is
     * shifting. Negative results clamp to 0.
     */
    @Override
    public void onGetPosition(int scrollX) {
        if (mMoveStatue == MOVE_LEFT) {
            scrollX = (int) (scrollX - mMoveX / ThemeColors.thumbWidth * TimeUtils.toMillis(ThemeColors.thumbDuration));
        }
        if (scrollX < 0) {
            scrollX = 0;
        }
        int leftWidth = 0;
        for (ThumbNailLineItem item : mItemList) {
            leftWidth += item.setPosition(scrollX, leftWidth);
        }
    }

    /**
     * Places children left to right from half a screen in, so the first clip starts at the screen
     * centre when scroll x is 0. A left trim shifts the start by mMoveX; for example screen 1080
     * and mMoveX 30 start at 570. The selected child's right edge stays at mLongLeftRectRight, so
     * it shrinks or grows from the left.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int leftRight = mScreenWidth / 2;
        if (mMoveStatue == MOVE_LEFT) {
            leftRight = Math.round(leftRight + mMoveX);
        }
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            int measuredWidth = childView.getMeasuredWidth();
            if (mIndex == i && mLongLeftRectRight != 0) {
                childView.layout(leftRight, 0, (int) mLongLeftRectRight, mHeight);
                // Each child's bounds are copied into mRectList for hit testing and for placing
                // markers and handles.
                mRectList.get(i).set(leftRight, 0, (int) mLongLeftRectRight, mHeight);
                leftRight = (int) mLongLeftRectRight;
            } else {
                childView.layout(leftRight, 0, measuredWidth + leftRight, mHeight);
                mRectList.get(i).set(leftRight, 0, measuredWidth + leftRight, mHeight);
                leftRight += measuredWidth;
            }
        }
    }

    /**
     * Width is the sum of the children's widths plus one screen width, giving half a screen of
     * padding at each end. During a trim, the left or right extra length is added so the scroll
     * view can scroll past the current content.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mOriginalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        int viewW = 0, maxH = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            int measuredWidth = childView.getMeasuredWidth();
            int measuredHeight = childView.getMeasuredHeight();
            viewW += measuredWidth;
            maxH = Math.max(maxH, measuredHeight);
        }
        // Content width without padding, used to place the add-ending tile just after the last
        // clip.
        mWidth = viewW;
        viewW += mScreenWidth;

        mHeight = maxH;

        if (mMoveStatue == MOVE_LEFT) {
            viewW = (int) ((int) (viewW + mMoveX) + mTrimLeftLength);
        } else if (mMoveStatue == MOVE_RIGHT) {
            viewW = viewW + mTrimRightLength;
        }
        setMeasuredDimension(viewW, maxH);
    }

    /**
     * Children draw first, so the cover, volume, markers, handles and reorder previews appear
     * above the thumbnails.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mIsBase || mListener == null) {
            return;
        }
        // Cover and volume tiles are drawn only when no trim or reorder is running.
        if (mMoveStatue == MOVE_NO) {
            drawCover(canvas);
            drawVolume(canvas);
        }
        // Reorder previews replace the markers only while a reorder is active and mIndex points
        // into mBitmaps.
        if (mMoveStatue == MOVE_LONG && mBitmaps.size() > 0 && mIndex >= 0 && mIndex < mBitmaps.size()) {
            drawLongTouch(canvas);
        } else {
            drawTransition(canvas);
        }
    }

    /**
     * Dropping the cached bitmap makes the next drawCover decode the cover again; the invalidate
     * is posted to the view's message queue.
     */
    public void freshCoverBitmap() {
        mCoverBitmap = null;
        post(this::invalidate);
    }

    /**
     * Redraws one item, for example after its keyframes change; out-of-range indexes are ignored.
     */
    public void freshKeyframe(int index) {
        if (index >= 0 && index < mItemList.size()) {
            mItemList.get(index).invalidate();
        }
    }

    /**
     * 绘制封面、添加片尾
     */
    private void drawCover(Canvas canvas) {
        // Cover rect is computed once, while its width is still 0, and sits just left of the first
        // clip. Example: screen 1080 and view height 100 give left 540 - 10 - 100 = 430 and right
        // 520.
        if (mCoverRectF.width() == 0) {
            int left = mScreenWidth / 2 - RADIUS - getHeight();
            int right = mScreenWidth / 2 - RADIUS * 2;
            int h = getHeight() - 5;
            mCoverRectF.set(left, 5, right, h);
            // Label rect sits in the cover's top-left corner and is widened by TEXT_DISTANCE * 4
            // beyond the measured text.
            mCoverTextRectF.set(left + TEXT_DISTANCE, RADIUS * 3 / 2, left + mCoverTextRectF.width() + TEXT_DISTANCE * 4, TEXT_DISTANCE + mCoverTextRectF.height() + RADIUS * 3);
        }
        mDataPaint.setColor(ContextCompat.getColor(mContext, R.color.bg_audio));
        canvas.drawRoundRect(mCoverRectF, TEXT_DISTANCE, TEXT_DISTANCE, mDataPaint);
        if (mListener.getCover() != null) {
            if (mCoverBitmap == null) {
                // Decoded once and cached until the cover changes or freshCoverBitmap clears it.
                mCoverBitmap = BitmapFactory.decodeFile(mListener.getCover().getPath());
            }
            if (mCoverBitmap != null) {
                // Centre-crops the cover to fit the tile. Example: a 90x90 tile (ratio 1) and a
                // 160x90 bitmap (ratio 1.78) give w = 90 and a source clip from x 35 to 125.
                float sizeRatio = mCoverRectF.width() / mCoverRectF.height();
                float videoThumbRatio = mCoverBitmap.getWidth() * 1.0f / mCoverBitmap.getHeight();
                if (videoThumbRatio > sizeRatio) {
                    int w = (int) (mCoverBitmap.getHeight() * sizeRatio);
                    mCoverClip.set((mCoverBitmap.getWidth() - w) / 2, 0, (mCoverBitmap.getWidth() + w) / 2, mCoverBitmap.getHeight());
                } else {
                    int h = (int) (mCoverBitmap.getWidth() / sizeRatio);
                    mCoverClip.set(0, (mCoverBitmap.getHeight() - h) / 2, mCoverBitmap.getWidth(), (mCoverBitmap.getHeight() + h) / 2);
                }
                canvas.drawBitmap(mCoverBitmap, mCoverClip, mCoverRectF, mDataPaint);
            }
        } else {
            mCoverBitmap = null;
        }
        // The label background still uses the bg_audio colour set on mDataPaint above.
        canvas.drawRoundRect(mCoverTextRectF, TEXT_DISTANCE, TEXT_DISTANCE, mDataPaint);
        mDataPaint.setColor(ContextCompat.getColor(mContext, R.color.white));
        // Size is reset because the ending text below changes mDataPaint to 12 dp.
        mDataPaint.setTextSize(CoreUtils.dip2px(mContext, 8));
        Paint.FontMetrics fontMetrics = mDataPaint.getFontMetrics();
        float distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        canvas.drawText(mCover, mCoverTextRectF.left + TEXT_DISTANCE, mCoverTextRectF.centerY() + distance, mDataPaint);
        // Add-ending tile is shown only when there is no ending and the listener allows it; it
        // starts just after the last clip and is 280 px wide.
        if (!isEnding() && mListener.isCanvasCover()) {
            float left = mWidth + mScreenWidth / 2f + TEXT_DISTANCE + 1;
            float h = getHeight() - TEXT_DISTANCE;
            mEndingRectF.set(left, TEXT_DISTANCE, left + 56 * 5, h);
            mDataPaint.setColor(ContextCompat.getColor(mContext, R.color.bg_thumb));
            canvas.drawRect(mEndingRectF, mDataPaint);
            mDataPaint.setTextSize(CoreUtils.dip2px(mContext, 12));
            mDataPaint.setColor(ContextCompat.getColor(mContext, R.color.white));
            mAddEndingRect.set(mEndingRectF.left + RADIUS * 3, mEndingRectF.centerY() - mAddEndingBitmap.getHeight() / 2f, mEndingRectF.left + RADIUS * 3 + mAddEndingBitmap.getWidth(), mEndingRectF.centerY() + mAddEndingBitmap.getHeight() / 2f);
            canvas.drawBitmap(mAddEndingBitmap, null, mAddEndingRect, null);
            canvas.drawText(mEnding, mAddEndingRect.right + TEXT_DISTANCE * 2, mEndingRectF.centerY() + mEndingDistance + 2, mDataPaint);
        } else {
            // An empty rect keeps onSingleTapConfirmed from hitting the tile when it isn't drawn.
            mEndingRectF.set(0, 0, 0, 0);
        }
        // When the measured width exceeds clips plus screen by more than 10 px, the gap after the
        // content (or after the ending tile) is filled with the background colour.
        if ((mOriginalWidth - mWidth - mScreenWidth) > 10) {
            float left = mEndingRectF.width() == 0 ? mWidth + mScreenWidth / 2f : mEndingRectF.right;
            left += 2 * TEXT_DISTANCE + 2;
            float right = mOriginalWidth - mScreenWidth / 2f;
            if (right > left) {
                mBgRect.set(left, TEXT_DISTANCE, right, getHeight() - TEXT_DISTANCE);
                canvas.drawRect(mBgRect, mBgPaint);
            }
        }
    }

    /**
     * 绘制显示拖拽
     */
    private void drawLongTouch(Canvas canvas) {
        // Draws the reorder previews: the dragged clip's bitmap is centred on mLongX, with the
        // others in fixed slots RADIUS apart. Missing or recycled bitmaps are drawn as the
        // placeholder.
        Bitmap temporaryBitmap = mBitmaps.get(mIndex);
        if (temporaryBitmap == null || temporaryBitmap.isRecycled()) {
            temporaryBitmap = mPlaceholderBmp;
        }
        int leftRight = (int) (mLongX - temporaryBitmap.getWidth() / 2);
        int leftRight1 = (int) (mLongX + temporaryBitmap.getWidth() / 2);
        // On the first reorder frame the neighbours are laid outward from the dragged preview, and
        // the leftmost x is saved in mStartX. Later frames lay every slot from mStartX and skip
        // mIndex's slot, so neighbours stay still while the dragged preview follows the finger.
        if (mStartX == -100) {
            mStartX = leftRight;
            for (int i = mIndex - 1; i >= 0; i--) {
                leftRight -= RADIUS;
                Bitmap temporaryBitmap1 = mBitmaps.get(i);
                if (temporaryBitmap1 == null || temporaryBitmap1.isRecycled()) {
                    temporaryBitmap1 = mPlaceholderBmp;
                }
                mBitmapRect.set(leftRight - temporaryBitmap1.getWidth(), 0, leftRight, temporaryBitmap1.getHeight());
                leftRight -= temporaryBitmap1.getWidth();
                mStartX = leftRight;
                canvas.drawBitmap(temporaryBitmap1, null, mBitmapRect, null);
            }
            for (int i = mIndex + 1; i < mBitmaps.size(); i++) {
                leftRight1 += RADIUS;
                Bitmap temporaryBitmap1 = mBitmaps.get(i);
                if (temporaryBitmap1 == null || temporaryBitmap1.isRecycled()) {
                    temporaryBitmap1 = mPlaceholderBmp;
                }
                mBitmapRect.set(leftRight1, 0, temporaryBitmap1.getWidth() + leftRight1, temporaryBitmap1.getHeight());
                leftRight1 += temporaryBitmap1.getWidth();
                canvas.drawBitmap(temporaryBitmap1, null, mBitmapRect, null);
            }
        } else {
            int startX = mStartX;
            for (int i = 0; i < mBitmaps.size(); i++) {
                if (i == mIndex) {
                    // The dragged clip's slot stays empty; only the cursor advances past it.
                    startX += temporaryBitmap.getWidth() + RADIUS;
                } else {
                    temporaryBitmap = mBitmaps.get(i);
                    if (temporaryBitmap == null || temporaryBitmap.isRecycled()) {
                        temporaryBitmap = mPlaceholderBmp;
                    }
                    mBitmapRect.set(startX, 0, startX + temporaryBitmap.getWidth(), temporaryBitmap.getHeight());
                    startX += temporaryBitmap.getWidth() + RADIUS;
                    canvas.drawBitmap(temporaryBitmap, null, mBitmapRect, null);
                }
            }
        }
        // Drawn last, so the dragged preview and its white outline sit above the other previews.
        Bitmap temporaryBitmap1 = mBitmaps.get(mIndex);
        if (temporaryBitmap1 == null || temporaryBitmap1.isRecycled()) {
            temporaryBitmap1 = mPlaceholderBmp;
        }
        int left = (int) (mLongX - temporaryBitmap1.getWidth() / 2);
        int right = (int) (mLongX + temporaryBitmap1.getWidth() / 2);
        mBitmapRect.set(left, 0, right, temporaryBitmap1.getHeight());
        canvas.drawBitmap(temporaryBitmap1, null, mBitmapRect, null);
        canvas.drawRect(mBitmapRect, mPaint);
    }

    /**
     * 绘制显示转场
     */
    private void drawTransition(Canvas canvas) {
        List<Scene> sceneList = null;
        if (mListener != null) {
            sceneList = mListener.getSceneList();
        }
        for (int i = 0; i < mItemList.size() - 1; i++) {
            // Markers on either side of the selected clip are hidden and their hit boxes emptied;
            // with mIndex 2, boundaries 1 and 2 are skipped.
            if ((mIndex == i) || ((mIndex - 1) == i)) {
                mTransRectList.get(i).set(0, 0, 0, 0);
                continue;
            }
            float ofx = mRectList.get(i).right;
            mTransitionRect.set(ofx - mTransitionW / 2f, (mHeight - mTransitionH) / 2f, ofx + mTransitionW / 2f, (mHeight + mTransitionH) / 2f);
            // Scene i and item i must match; a transition whose type is not TRANSITION_NULL shows
            // the "on" icon, otherwise the "add" icon.
            if (sceneList != null) {
                Transition transition = sceneList.get(i).getTransition();
                if ((transition != null && transition.getType() != TransitionType.TRANSITION_NULL)) {
                    canvas.drawBitmap(mTransitionOn, null, mTransitionRect, null);
                } else {
                    canvas.drawBitmap(mTransitionAdd, null, mTransitionRect, null);
                }
            }
            // The hit box is stored even when no scene list is available, so taps still reach
            // onTransition.
            mTransRectList.get(i).set(mTransitionRect);
        }
        if (mIndex >= 0 && mIndex < mItemList.size()) {
            RectF selectItem = mRectList.get(mIndex);
            int selectH = getHeight() - LINE;
            // Frame is inset by LINE top and bottom, and its sides move 2 px inward from LINE
            // outside the clip.
            mSelectRect.set(selectItem.left - LINE + 6, LINE, selectItem.right + LINE - 6, selectH);

            if (!mIsHideHandle) {
                // The ending clip (last item when an ending exists) gets no handles, so it can't
                // be trimmed from here.
                if (!isEnding() || mIndex < mItemList.size() - 1) {
                    // Handles are drawn at 60% of their bitmap width, just outside the clip's left
                    // and right edges with a 6 px overlap.
                    float handLeft = selectItem.left - mHandLeft.getWidth() * 0.6f + 6;
                    mLeftRect.set(handLeft, 0, selectItem.left + 6, getHeight());
                    canvas.drawBitmap(mHandLeft, null, mLeftRect, null);

                    float handRight = selectItem.right - 6;
                    mRightRect.set(handRight, mLeftRect.top, handRight + mHandRight.getWidth() * 0.6f, mLeftRect.bottom);
                    canvas.drawBitmap(mHandRight, null, mRightRect, null);
                }
            }
            canvas.drawRect(mSelectRect, mPaint);
        }
    }

    /**
     * 绘制显示音量
     */
    private void drawVolume(Canvas canvas) {
        // Volume rect is computed once, left of the cover rect; drawCover must have run first,
        // which dispatchDraw ensures.
        if (mVolumeRect.width() == 0) {
            int left = (int) (mCoverRectF.left - mMuteBitmap.getWidth() - RADIUS * 6);
            int right = left + mMuteBitmap.getWidth();
            int top = (getHeight() - mMuteBitmap.getHeight()) / 2;
            int bottom = top + mMuteBitmap.getHeight();
            mVolumeRect.set(left, top, right, bottom);
        }
        if (mIsMute) {
            canvas.drawBitmap(mMuteBitmap, null, mVolumeRect, null);
        } else {
            canvas.drawBitmap(mVolumeBitmap, null, mVolumeRect, null);
        }
    }

    /**
     * Clears all per-gesture state, saves the starting scroll and raw x, then lets judgmentMove
     * decide whether the touch grabbed a trim handle.
     */
    private void actionDown(MotionEvent event) {
        mMoveStatue = MOVE_NO;
        mDownX = event.getX();
        mDownY = event.getY();
        mTempIndex = mIndex;
        mStartX = -100;
        mTrimLeftLength = 0;
        mDownTime = System.currentTimeMillis();
        mLongPress = false;
        mAllowFast = false;
        mScrollTo = mListener.getScroll().getScrollX();
        mMoveX = 0;
        mRawX = 0;
        mFastIng = false;
        mDownRaw = event.getRawX();
        mIsChange = false;
        mLongLeftRectRight = 0;
        mTrimRightLength = 0;
        mIsTrim = 0;
        mProRawX = event.getRawX();
        mCorrectCenter = false;
        judgmentMove();
    }

    /**
     * Handles a move for the current mode. It returns true only in idle mode once the finger has
     * moved past the threshold or been down over 500 ms; the scroll view is then told to intercept
     * and onTouchEvent returns false.
     */
    private boolean actionMove(MotionEvent event) {
        if (mMoveStatue == MOVE_LEFT || mMoveStatue == MOVE_RIGHT) {
            // Speed grows across the outer fifths. Example with a 1000 px screen (fifth 200): raw
            // 900 gives (900 - 800) / 200 = 0.5, raw 100 gives 100 / 200 - 1 = -0.5, and the
            // middle gives 0.
            if (event.getRawX() > (mScreenWidth / DENOMINATOR) * MOLECULAR) {
                mSpeed = (event.getRawX() - (mScreenWidth / DENOMINATOR) * MOLECULAR) / (mScreenWidth / DENOMINATOR);
            } else if (event.getRawX() < mScreenWidth / DENOMINATOR) {
                mSpeed = event.getRawX() / (mScreenWidth / DENOMINATOR) - 1;
            } else {
                mSpeed = 0;
            }
            mRawX = event.getRawX() - mDownRaw;
            // Auto-scroll is allowed only once the finger has moved past the threshold, so a touch
            // that starts near an edge doesn't scroll at once.
            if (!mAllowFast && Math.abs(event.getX() - mDownX) > MOVING_THRESHOLD) {
                mAllowFast = true;
            }
            if (!mAllowFast) {
                mSpeed = 0;
            }
            // On-screen x of the handle edge rather than the finger, since the finger-to-edge gap
            // from touch down is removed.
            float onRawX = event.getRawX() - mDeviationRawX;
            // Snap hold ends 2000 ms after snapping, or once the handle leaves the centre band.
            if (mCorrectCenter && (System.currentTimeMillis() - mDownTime > 2000 || Math.abs(onRawX - mScreenWidth / 2f) > CORRECTION_WIDTH)) {
                mCorrectCenter = false;
                mDownTime = 0;
            }
            boolean isCorrectCenter = false;
            // Snaps when the handle moves from outside the band to inside it; the vibration
            // happens only when entering, not on every move while held.
            if (mCorrectCenter || (Math.abs(mProRawX - mScreenWidth / 2f) > CORRECTION_WIDTH && Math.abs(onRawX - mScreenWidth / 2f) < CORRECTION_WIDTH)) {
                isCorrectCenter = true;
                mSpeed = 0;
                if (!mCorrectCenter) {
                    mDownTime = System.currentTimeMillis();
                    vibration();
                }
                mCorrectCenter = true;
            }
            mProRawX = onRawX;
            // A non-zero speed starts the TRIM loop once; the Handler then calls changeTrim on
            // each tick. Otherwise the trim follows the finger directly.
            if (mSpeed != 0) {
                if (!mFastIng) {
                    mFastIng = true;
                    mHandler.removeMessages(TRIM);
                    mHandler.sendEmptyMessage(TRIM);
                }
            } else {
                mMoveX = event.getX() - mDownX;
                if (isCorrectCenter) {
                    // Adds the handle's remaining distance to the centre, so a snapped handle sits
                    // exactly on the centre line.
                    mMoveX += mScreenWidth / 2f - onRawX;
                }
                mFastIng = false;
                changeTrim();
            }
        } else if (mMoveStatue == MOVE_LONG) {
            mLongX = event.getX();
            // The dragged preview can swap only after the finger moves half a thumb width from
            // mDownX. Auto-scroll runs only when the dragged clip is neither first nor last.
            if (Math.abs(mLongX - mDownX) > (ThemeColors.thumbWidth / 2f) && mIndex >= 0 && (mIndex < mBitmaps.size())) {
                if (mIndex > 0 && mIndex < mBitmaps.size() - 1) {
                    if (event.getRawX() < mScreenWidth / DENOMINATOR) {
                        mSpeed = -1;
                    } else if (event.getRawX() > (mScreenWidth / DENOMINATOR) * MOLECULAR) {
                        mSpeed = 1;
                    } else {
                        mSpeed = 0;
                    }
                } else {
                    mSpeed = 0;
                }
                if (mSpeed == 0) {
                    mFastIng = false;
                    mHandler.removeMessages(LONG_FAST);
                } else if (!mFastIng) {
                    mFastIng = true;
                    mHandler.removeMessages(LONG_FAST);
                    mHandler.sendEmptyMessage(LONG_FAST);
                }
                swapBitmap();
            } else {
                // At either end of the list no auto-scroll can run, so the loop flag is cleared.
                if (mIndex <= 0 || mIndex >= mBitmaps.size() - 1) {
                    mFastIng = false;
                }
            }
            invalidate();
        } else if (mMoveStatue == MOVE_NO) {
            // An idle touch that drags or is held long enough is passed to the scroll view instead
            // of this view.
            if (Math.abs(event.getX() - mDownX) > MOVING_THRESHOLD || Math.abs(event.getY() - mDownY) > MOVING_THRESHOLD || System.currentTimeMillis() - mDownTime > 500) {
                mListener.getScroll().setIntercept(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Ends the gesture for the current mode: a trim fixes transitions, the scroll position and the
     * draft, and a reorder applies the new order to items and scenes. A selection made by the long
     * press itself is cleared afterwards.
     */
    public void actionUp() {
        mLongLeftRectRight = 0;
        mTrimRightLength = 0;
        mFastIng = false;
        if (mMoveStatue == MOVE_LEFT) {
            // resetTransition must run before refresh so the item is rebuilt with the clamped
            // transitions.
            resetTransition();
            ThumbHorizontalScrollView scroll = mListener.getScroll();
            scroll.setTrimLeft(0);
            // The trimmed left length is taken off the saved scroll, so the view stays on the same
            // content after the extra width goes.
            scroll.appScrollTo((int) (mScrollTo - mTrimLeftLength), false);
            mListener.onLongUp(true, mIndex);
            mMoveStatue = MOVE_NO;
            refresh();
            mListener.onSaveDraft(1);
        } else if (mMoveStatue == MOVE_RIGHT) {
            resetTransition();
            mListener.onLongUp(false, mIndex);
            mMoveStatue = MOVE_NO;
            refresh();
            mListener.onSaveDraft(1);
        } else if (mMoveStatue == MOVE_LONG) {
            // Reorder end: shows the real items again and drops the previews.
            for (int i = 0; i < mItemList.size(); i++) {
                mItemList.get(i).setVisibility(VISIBLE);
            }
            mBitmaps.clear();
            mMoveStatue = MOVE_NO;
            if (mTempIndex != mIndex) {
                onSaveStep(false);
                // Moves the clip from mTempIndex to mIndex through adjacent swaps, done on both
                // the item list and the scene list so they stay aligned; from 1 to 3 this swaps
                // (1,2) then (2,3).
                if (mTempIndex > mIndex) {
                    for (int i = mTempIndex; i > mIndex; i--) {
                        if (i > 0) {
                            Collections.swap(mItemList, i, i - 1);
                            Collections.swap(mListener.getSceneList(), i, i - 1);
                        }
                    }
                } else {
                    for (int i = mTempIndex; i < mIndex; i++) {
                        Collections.swap(mItemList, i, i + 1);
                        Collections.swap(mListener.getSceneList(), i, i + 1);
                    }
                }
                // Clamps each transition in the new order: first to the scene's length minus the
                // previous transition, then to half the next scene (or 1 before the ending).
                // Example: scene 4, previous 1, transition 5 becomes 3; a next scene of 4 is under
                // 3 * 2 so it becomes 2.
                float enableDuration = 0;
                List<Scene> sceneList = mListener.getSceneList();
                for (int i = 0; i < sceneList.size() - 1; i++) {
                    Scene scene = sceneList.get(i);
                    Transition transition = scene.getTransition();
                    float duration = 0;
                    if (transition != null) {
                        duration = transition.getDuration();
                    }
                    if (duration > 0.0f) {
                        if (duration > scene.getDuration() - enableDuration) {
                            transition.setDuration(scene.getDuration() - enableDuration);
                            duration = transition.getDuration();
                        }

                        if (isEnding() && i == sceneList.size() - 2) {
                            if (1 < duration) {
                                transition.setDuration(1);
                                duration = transition.getDuration();
                            }
                        } else {
                            Scene nextScene = sceneList.get(i + 1);
                            float nextDuration = nextScene.getDuration();
                            if (nextDuration < duration * 2) {
                                transition.setDuration(nextDuration / 2);
                                duration = transition.getDuration();
                            }
                        }
                    }
                    enableDuration = duration;
                }
                // Children are re-added in the new list order and renumbered, so view order,
                // mItemList and the scene list match again.
                removeAllViews();
                for (int i = 0; i < mItemList.size(); i++) {
                    ThumbNailLineItem lineView = mItemList.get(i);
                    addView(lineView);
                    lineView.setNum(i, mItemList.size());
                }
                setThumbNail(mListener.getSceneList());
                refresh();
            } else {
                invalidate();
            }
            // Reports the final index first and the original index second.
            mListener.onLongSort(mIndex, mTempIndex);
        }
        setHideKeyframe(false);
        mMoveX = 0;
        // A long press that began with nothing selected leaves nothing selected.
        if (mLongPress) {
            mIndex = -1;
            mLongPress = false;
            mListener.onScene(-1);
        }
        mStartX = -100;
        mTrimLeftLength = 0;
    }

    /**
     * Applies the current handle drag to the selected clip. Pixels become media time as mMoveX /
     * thumbWidth * thumbDuration (ms) * speed. mMoveX is then rewritten from the clamped result,
     * so the handle stops at the media limits. The new range goes to the live scene, its keyframes
     * are shifted, and playback seeks to the moved edge.
     */
    private void changeTrim() {
        if (mIndex < 0 || mIndex >= mListener.getSceneList().size()) {
            return;
        }
        // The first call of a gesture records one undo step; later calls are ignored until the
        // next touch down resets mIsChange.
        onSaveStep(true);
        // Left-trim catch-up: until the finger drag passes the distance recorded in mIsTrim,
        // mMoveX stays at that value and the scroll view is placed directly.
        if (mTrimLeftLength > 0 && !mIsComplete) {
            if (Math.abs(mMoveX) < Math.abs(mIsTrim)) {
                mMoveX = mIsTrim;
                int scrollTo = (int) (mScrollTo - mRawX + mTrimLeftLength + mMoveX);
                ThumbHorizontalScrollView scroll = mListener.getScroll();
                scroll.scrollTo(scrollTo, 0);
            } else {
                mIsComplete = true;
            }
        }
        // Example: thumbWidth 100, thumbDuration giving 1000 ms, speed 2, mMoveX 50 gives 50 / 100
        // * 1000 * 2 = 1000 ms before toSeconds.
        float trim = TimeUtils.toSeconds((int) (mMoveX / ThemeColors.thumbWidth * TimeUtils.toMillis(ThemeColors.thumbDuration) * mObject.getSpeed()));
        if (mObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            float trimStart = mObject.getTrimStart();
            float trimEnd = mObject.getTrimEnd();
            // Left video trim: trimStart is clamped between 0 and trimEnd - TRIM_MIN, and reaching
            // the upper limit ends auto-scroll through fastEnd.
            if (mMoveStatue == MOVE_LEFT) {
                trimStart = mObject.getTrimStart();
                trimStart += trim;
                boolean isComplete = false;
                if (trimStart <= 0) {
                    mFastIng = false;
                    trimStart = 0;
                } else if (trimStart >= mObject.getTrimEnd() - TRIM_MIN) {
                    trimStart = mObject.getTrimEnd() - TRIM_MIN;
                    isComplete = true;
                }
                // The clamped start is turned back into pixels (the reverse of the conversion
                // above), so mMoveX never goes past the limit.
                float value = (trimStart - mObject.getTrimStart()) / ThemeColors.thumbDuration * ThemeColors.thumbWidth / mObject.getSpeed();
                mMoveX = value;
                if (isComplete) {
                    fastEnd(true);
                }
            } else if (mMoveStatue == MOVE_RIGHT) {
                trimEnd = mObject.getTrimEnd();
                trimEnd += trim;
                boolean isComplete = false;
                // Right video trim: trimEnd is clamped between trimStart + TRIM_MIN and the
                // media's full length.
                if (trimEnd >= mObject.getIntrinsicDuration()) {
                    trimEnd = mObject.getIntrinsicDuration();
                    isComplete = true;
                } else if (trimEnd <= mObject.getTrimStart() + TRIM_MIN) {
                    trimEnd = mObject.getTrimStart() + TRIM_MIN;
                    mFastIng = false;
                }
                mMoveX = (trimEnd - mObject.getTrimEnd()) / ThemeColors.thumbDuration * ThemeColors.thumbWidth / mObject.getSpeed();
                if (isComplete) {
                    fastEnd(false);
                }
            }
            // The snapshot mObject keeps the values from the start of the gesture, while the live
            // scene's first media gets the new range.
            MediaObject cuttingObject = (MediaObject) mListener.getSceneList().get(mIndex).getAllMedia().get(0);
            cuttingObject.setTimeRange(trimStart, trimEnd);
            updateKeyFrame(cuttingObject, mObject);
            if (mMoveStatue == MOVE_LEFT) {
                // Seeks to the moved edge; seekTime adds the clip's timeline start.
                seekTime(TimeUtils.toMillis(trimStart));
            } else if (mMoveStatue == MOVE_RIGHT) {
                seekTime(TimeUtils.toMillis(trimEnd));
            }
        } else {
            // Image clips have no trim range, so the drag changes intrinsicDuration, clamped
            // between TRIM_MIN and 30000f.
            float intrinsicDuration = TRIM_MIN;
            if (mMoveStatue == MOVE_LEFT) {
                intrinsicDuration = mObject.getIntrinsicDuration();
                // Dragging the left handle right (positive trim) shortens the image, so trim is
                // subtracted.
                intrinsicDuration -= trim;
                boolean isComplete = false;
                if (intrinsicDuration <= TRIM_MIN) {
                    intrinsicDuration = TRIM_MIN;
                    mFastIng = false;
                    isComplete = false;
                } else if (intrinsicDuration >= 30000f) {
                    intrinsicDuration = 30000f;
                    isComplete = true;
                }
                // The minus sign gives a rightward mMoveX when the image gets shorter.
                float value = -(intrinsicDuration - mObject.getIntrinsicDuration()) / ThemeColors.thumbDuration * ThemeColors.thumbWidth;
                mMoveX = value;
                if (isComplete) {
                    fastEnd(true);
                }
            } else {
                intrinsicDuration = mObject.getIntrinsicDuration();
                intrinsicDuration += trim;
                boolean isComplete = false;
                if (intrinsicDuration <= TRIM_MIN) {
                    intrinsicDuration = TRIM_MIN;
                    isComplete = true;
                } else if (intrinsicDuration >= 30000f) {
                    intrinsicDuration = 30000f;
                    mFastIng = false;
                }
                mMoveX = (intrinsicDuration - mObject.getIntrinsicDuration()) / ThemeColors.thumbDuration * ThemeColors.thumbWidth;
                if (isComplete) {
                    fastEnd(false);
                }
            }
            if (mMoveStatue == MOVE_LEFT) {
                MediaObject cuttingObject = (MediaObject) mListener.getSceneList().get(mIndex).getAllMedia().get(0);
                // Pixel width between the duration currently applied and the new one, handed to
                // the item.
                float value = (cuttingObject.getIntrinsicDuration() - intrinsicDuration) / ThemeColors.thumbDuration * ThemeColors.thumbWidth;
                mItemList.get(mIndex).setImageTrimDistance(value);
            }
            MediaObject cuttingObject = (MediaObject) mListener.getSceneList().get(mIndex).getAllMedia().get(0);
            cuttingObject.setIntrinsicDuration(intrinsicDuration);
            if (mMoveStatue == MOVE_LEFT) {
                updateKeyFrame(cuttingObject, mObject);
            }
        }
        // First auto-scroll tick of a left trim: the extra left length goes to the scroll view,
        // the scroll position is saved again, and catch-up starts from the current mMoveX.
        if (mFastIng && mIsTrim == 0 && mMoveStatue == MOVE_LEFT && mTrimLeftLength != 0) {
            mListener.getScroll().setTrimLeft(mTrimLeftLength);
            mScrollTo = mListener.getScroll().getScrollX();
            mIsComplete = false;
            mIsTrim = mMoveX;
        }
        // While auto-scrolling, the scroll follows the handle so it stays under the finger.
        if (mFastIng) {
            int appScrollTo = (int) (mScrollTo + mMoveX - mRawX);
            ThumbHorizontalScrollView scroll = mListener.getScroll();
            scroll.appScrollTo(appScrollTo, false);
        }

        refresh();
    }

    /**
     * Stops auto-scrolling at a limit and nudges the scroll 20 px past the handle, left or right
     * depending on the side.
     */
    private void fastEnd(boolean left) {
        if (mFastIng) {
            int appScrollTo = (int) (mScrollTo + mMoveX - mRawX);
            ThumbHorizontalScrollView scroll = mListener.getScroll();
            scroll.appScrollTo(appScrollTo + (left ? 20 : -20), false);
        }
        mFastIng = false;
    }

    /**
     * Moves keyframes of the first animation group after a trim. Inner keyframes (all but the
     * first and last) are shifted back by the time cut from the start, and ones at or before 0 are
     * dropped. The loop stops at the first keyframe at or past the new duration. New end keyframes
     * at 0 and at duration + offsetEnd copy the nearest kept frame's position and rotation.
     */
    private void updateKeyFrame(MediaObject adjustObject, MediaObject mOldObject) {
        if (adjustObject == null || mOldObject == null) {
            return;
        }
        List<AnimationGroup> animGroupList = mOldObject.getAnimGroupList();
        if (animGroupList == null || animGroupList.size() <= 0) {
            return;
        }
        List<AnimationObject> reserveAnimationList = new ArrayList<>();
        float offsetStart;
        float offsetEnd = 0;
        // Video offsets are trim-range changes; for images, the offset is how much
        // intrinsicDuration shrank, so a left trim of an image shifts the keyframes too.
        if (adjustObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            offsetStart = adjustObject.getTrimStart() - mOldObject.getTrimStart();
            offsetEnd = adjustObject.getTrimEnd() - mOldObject.getTrimEnd();
        } else {
            offsetStart = mOldObject.getIntrinsicDuration() - adjustObject.getIntrinsicDuration();
        }
        // Keyframes are rewritten only when the start moved or the end was shortened.
        if (offsetStart != 0 || offsetEnd < 0) {
            float oldAdjustDuration = adjustObject.getDuration();
            List<AnimationObject> oldAnimationList = animGroupList.get(0).getAnimationObjectList();
            // Example: inner keyframes at 1, 2, 3 with offsetStart 1.5 become -0.5, 0.5 and 1.5;
            // the first is dropped.
            for (int i = 1; i < oldAnimationList.size() - 1; i++) {
                AnimationObject actualObject = oldAnimationList.get(i).copy();
                actualObject.setAtTime((actualObject.getAtTime() - offsetStart));
                if (actualObject.getAtTime() >= oldAdjustDuration) {
                    break;
                }
                if (actualObject.getAtTime() > 0) {
                    reserveAnimationList.add(actualObject);
                }
            }
            if (reserveAnimationList.size() > 0) {
                AnimationObject oldFirstKeyObject = reserveAnimationList.get(0);
                AnimationObject firstKeyObject = new AnimationObject(0);
                firstKeyObject.setRectPosition(oldFirstKeyObject.getRectPosition());
                firstKeyObject.setRotate(oldFirstKeyObject.getRotate());

                AnimationObject oldLastKeyObject = reserveAnimationList.get(reserveAnimationList.size() - 1);
                AnimationObject lastKeyObject = new AnimationObject(oldAdjustDuration + offsetEnd);
                lastKeyObject.setRectPosition(oldLastKeyObject.getRectPosition());
                lastKeyObject.setRotate(oldLastKeyObject.getRotate());

                reserveAnimationList.add(0, firstKeyObject);
                reserveAnimationList.add(lastKeyObject);
                adjustObject.setAnimationList_2(reserveAnimationList);
            } else {
                // With no inner keyframe left, the animation list is cleared.
                adjustObject.setAnimationList_2((null));
            }
        }
    }

    /**
     * Records an undo step: a trim is recorded once per gesture, and a swap on every call.
     */
    private void onSaveStep(boolean stepTrim) {
        if (stepTrim) {
            if (!mIsChange) {
                mIsChange = true;
                mListener.onSaveMediaStep(mContext.getString(R.string.preview_trim), 1);
            }
        } else {
            mListener.onSaveMediaStep(mContext.getString(R.string.prompt_swap), 36);
        }
    }

    /**
     * Gives each scene to its item at the same index, so mItemList must have at least as many
     * entries as sceneList, then reloads thumbnails and layout.
     */
    public void onChange(List<Scene> sceneList) {
        for (int i = 0; i < sceneList.size(); i++) {
            mItemList.get(i).changeScene(sceneList.get(i));
        }
        refreshView();
    }

    public void onChange(Scene scene, int index) {
        if (index >= 0 && index < mItemList.size() && scene != null) {
            mItemList.get(index).changeScene(scene);
        }
    }

    /**
     * Reloads visible thumbnails at priority 1, then remeasures and redraws.
     */
    private void refreshView() {
        startLoadPicture(1);
        requestLayout();
        invalidate();
    }

    /**
     * Queues thumbnail loading for every item with start -1, giving each its timeline start.
     * Fixed-duration media adds 3000 and other media adds its intrinsic duration in ms. The first
     * item is then queued again from 0 with priority 4.
     */
    public void startLoadPicture(List<Scene> sceneList) {
        if (sceneList == null || sceneList.size() <= 0 || mItemList.size() != sceneList.size()) {
            return;
        }
        int startTime = 0;
        for (int i = 0; i < mItemList.size(); i++) {
            mItemList.get(i).startLoadPicture(-1, startTime, 500);
            MediaObject object = (MediaObject) sceneList.get(i).getAllMedia().get(0);
            if (TimeUtils.hasFixedDuration(object)) {
                startTime += 3000;
            } else {
                startTime += TimeUtils.toMillis(object.getIntrinsicDuration());
            }
        }
        ThumbNailLineItem lineView = mItemList.get(0);
        lineView.startLoadPicture(0, 0, 4);
    }

    /**
     * Each call raises the priority by one, up to 50000; a queue over 500 entries is cleared first
     * so old requests don't pile up.
     */
    public void startLoadPictureSeek() {
        if (ThumbnailLoadQueue.getInstance().size() > 500) {
            ThumbnailLoadQueue.getInstance().clear();
        }
        if (mSeekPriority < 50000) {
            mSeekPriority++;
        }
        startLoadPicture(mSeekPriority);
    }

    /**
     * Loads thumbnails only for items near the screen centre line: within half a screen of an
     * edge, or spanning the line. Each item's start offset is where the centre line falls inside
     * it.
     */
    public void startLoadPicture(int priority) {
        if (mListener == null) {
            return;
        }
        List<Scene> sceneList = mListener.getSceneList();
        if (sceneList == null || sceneList.size() <= 0 || mItemList.size() != sceneList.size()) {
            return;
        }
        if (mListener == null || mListener.getScroll() == null) {
            return;
        }
        // Centre line of the screen in content coordinates.
        float scrollX = mListener.getScroll().getScrollX() + mScreenWidth / 2f;
        int startTime = 0;
        for (int i = 0; i < mRectList.size(); i++) {
            if (i >= mItemList.size()) {
                continue;
            }
            RectF rectF = mRectList.get(i);
            if (Math.abs(scrollX - rectF.left) < mScreenWidth / 2f || Math.abs(scrollX - rectF.right) < mScreenWidth / 2f || (scrollX > rectF.left && scrollX < rectF.right)) {
                float offset = scrollX - rectF.left;
                // Example: centre 700, rect left 540, thumbWidth 80, thumbDuration 1000 ms gives
                // 160 / 80 * 1000 = 2000 ms into the clip.
                int start = (int) (offset / ThemeColors.thumbWidth * TimeUtils.toMillis(ThemeColors.thumbDuration));
                int realStart = Math.max(start, 0);
                mItemList.get(i).startLoadPicture(realStart, startTime, priority);
            }
            // Timeline start builds up over every item, loaded or not, so each item gets its true
            // start.
            MediaObject object = (MediaObject) sceneList.get(i).getAllMedia().get(0);
            if (TimeUtils.hasFixedDuration(object)) {
                startTime += 3000;
            } else {
                startTime += TimeUtils.toMillis(object.getIntrinsicDuration());
            }
        }
    }

    /**
     * An ending exists when the listener returns an ending media object; the last item is then
     * treated as the ending clip.
     */
    private boolean isEnding() {
        return mListener.getEnding() != null;
    }

    private void seekTime(int time) {
        mListener.onSeekTo(time + mIndexStartTime);
    }

    /**
     * On touch down, checks whether the finger hit the selected clip's left or right handle and,
     * if so, enters trim mode. It adds the extra scroll length, sets the finger-to-edge gap, and
     * snapshots the media. The ending clip and an empty selection are never trimmed.
     */
    private void judgmentMove() {
        if (mIndex == -1) {
            return;
        }
        if (isEnding() && mIndex >= mItemList.size() - 1) {
            return;
        }
        boolean isLeft = false, isRight = false;
        // Catch-up is off at the start; changeTrim turns it on at the first left-trim auto-scroll
        // tick.
        mIsComplete = true;
        mLongLeftRectRight = 0;
        // A clip wider than seven handle widths accepts touches up to 1.5 handle widths from each
        // handle's centre. Narrower clips need a touch inside the handle rect, so the two zones
        // can't overlap.
        if (mRectList.get(mIndex).width() > mLeftRect.width() * 7) {
            if (Math.abs(mLeftRect.centerX() - mDownX) < (mLeftRect.width() * 1.5f) &&
                    mDownY > mLeftRect.top && mDownY < mLeftRect.bottom) {
                isLeft = true;
            } else if (Math.abs(mRightRect.centerX() - mDownX) < (mRightRect.width() * 1.5f) &&
                    mDownY > mRightRect.top && mDownY < mRightRect.bottom) {
                isRight = true;
            }
        } else {
            if (mLeftRect.contains((int) mDownX, (int) mDownY)) {
                isLeft = true;
            } else if (mRightRect.contains((int) mDownX, (int) mDownY)) {
                isRight = true;
            }
        }
        if (isLeft) {
            mMoveStatue = MOVE_LEFT;
            // The right edge is pinned so onLayout moves only the left edge during the trim.
            mLongLeftRectRight = mRectList.get(mIndex).right;
            List<Scene> sceneList = mListener.getSceneList();
            Scene scene = sceneList.get(mIndex);
            MediaObject object = (MediaObject) scene.getAllMedia().get(0);
            if (object.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                // Extra left length: for an image, room up to the 30000f cap; for a video, its
                // trimStart in pixels plus a screen. Example: trimStart 2 with thumbDuration 1 and
                // thumbWidth 100 gives 200 px plus the screen width.
                mTrimLeftLength = TimeUtils.toMillis(30000f) / (TimeUtils.toMillis(ThemeColors.thumbDuration) + 0.0f) * ThemeColors.thumbWidth;
            } else {
                mTrimLeftLength = TimeUtils.toMillis(object.getTrimStart()) / (TimeUtils.toMillis(ThemeColors.thumbDuration) + 0.0f) * ThemeColors.thumbWidth + mScreenWidth;
            }
            mDeviationRawX = mDownX - mLeftRect.right;
            mListener.onLoad(mIndex, true);
        } else if (isRight) {
            mMoveStatue = MOVE_RIGHT;
            List<Scene> sceneList = mListener.getSceneList();
            Scene scene = sceneList.get(mIndex);
            MediaObject object = (MediaObject) scene.getAllMedia().get(0);
            if (object.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                // Extra right length: for an image, room up to the 30000f cap; for a video, the
                // part after trimEnd in pixels, plus a screen below.
                mTrimRightLength = (int) (TimeUtils.toMillis(30000f - object.getIntrinsicDuration()) / (TimeUtils.toMillis(ThemeColors.thumbDuration) + 0.0f) * ThemeColors.thumbWidth);
            } else {
                mTrimRightLength = (int) (TimeUtils.toMillis(object.getIntrinsicDuration() - object.getTrimEnd()) / (TimeUtils.toMillis(ThemeColors.thumbDuration) + 0.0f) * ThemeColors.thumbWidth);
            }
            mTrimRightLength += mScreenWidth;
            refresh();
            mDeviationRawX = mDownX - mRightRect.left;
            mListener.onLoad(mIndex, false);
        }
        // A copy of the scene is taken so mObject keeps the pre-trim values while changeTrim edits
        // the live media.
        mObject = (MediaObject) mListener.getSceneList().get(mIndex).copy().getAllMedia().get(0);
        mIndexStartTime = mListener.getIndexStartTime(mIndex);
        if (mMoveStatue == MOVE_LEFT || mMoveStatue == MOVE_RIGHT) {
            mListener.onLongBegin(mTempIndex);
            setHideKeyframe(true);
            vibration();
        }
    }

    /**
     * Short 40 ms buzz for feedback; it also stops any auto-scroll loop by clearing mFastIng.
     */
    private void vibration() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            mFastIng = false;
            return;
        }
        vibrator.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
        mFastIng = false;
    }

    /**
     * Moves the dragged preview one slot per call when the finger passes mDownX. mDownX then
     * shifts by one thumb width, so the next swap needs another full width. Example: thumbWidth
     * 100, mDownX 300, mLongX 420 swaps right and sets mDownX to 400.
     */
    private void swapBitmap() {
        if (mLongX > mDownX && mIndex < mBitmaps.size() - 1) {
            Collections.swap(mBitmaps, mIndex, mIndex + 1);
            mIndex = mIndex + 1;
            mDownX += (float) ThemeColors.thumbWidth;
        } else if (mLongX < mDownX) {
            if (mIndex > 0) {
                Collections.swap(mBitmaps, mIndex, mIndex - 1);
                mIndex = mIndex - 1;
                mDownX -= (float) ThemeColors.thumbWidth;
            }
        }
    }

    /**
     * After a zoom, handles are hidden, any reorder is dropped, and every item rebuilds for the
     * new scale.
     */
    public void zoomChange() {
        mIsHideHandle = true;
        sortEnd();
        for (ThumbNailLineItem item : mItemList) {
            item.changeZoom();
            item.setHideKeyframe(mIsHideHandle);
        }
        refreshView();
    }

    /**
     * Ends a reorder without applying it: the items show again and the previews are dropped.
     */
    public void sortEnd() {
        if (mBitmaps.size() > 0) {
            for (int i = 0; i < mItemList.size(); i++) {
                mItemList.get(i).setVisibility(VISIBLE);
            }
            mBitmaps.clear();
            mMoveStatue = MOVE_NO;
        }
    }

    /**
     * Rebuilds only the selected item from its scene, then remeasures because its width may have
     * changed.
     */
    public void refresh() {
        if (mListener == null) {
            return;
        }
        if (mIndex >= 0 && mIndex < mItemList.size()) {
            List<Scene> sceneList = mListener.getSceneList();
            mItemList.get(mIndex).changeScene(sceneList.get(mIndex));
            requestLayout();
            invalidate();
        }
    }

    /**
     * Called by items to switch the external keyframe button between its add and delete icons.
     */
    private void setKeyframe(boolean hide) {
        if (mBtnKeyframe != null) {
            mBtnKeyframe.setImageResource(hide ? R.drawable.ic_keyframe_add : R.drawable.ic_keyframe_delete);
        }
    }

    public void setBtnKeyframe(ImageView mBtnKeyframe) {
        this.mBtnKeyframe = mBtnKeyframe;
    }

    /**
     * Replaces the selected item's scene with the first half and inserts a new item after it for
     * the second. One empty rect is appended to each rect list, and onLayout fills them in.
     * Pending loads are cleared before frames are extracted again.
     */
    public void split(Scene firstScene, Scene secondScene) {
        if (mIndex < 0 || mIndex >= mItemList.size()) {
            return;
        }
        mItemList.get(mIndex).changeScene(firstScene);
        ThumbNailLineItem lineView = new ThumbNailLineItem(mContext, null);
        addView(lineView, mIndex + 1);
        lineView.setScene(secondScene, mType);
        lineView.setBtnKeyframe(value -> setKeyframe(value));
        mItemList.add(mIndex + 1, lineView);
        mRectList.add(new RectF());
        mTransRectList.add(new RectF());
        for (int i = 0; i < mItemList.size(); i++) {
            mItemList.get(i).setNum(i, mItemList.size());
        }
        if (mListener != null) {
            ThumbnailLoadQueue.getInstance().clear();
            setThumbNail(mListener.getSceneList());
        }
        refreshView();
    }

    /**
     * After a trim, limits the transitions on both sides of the selected scene to half its new
     * length. A scene shorter than 0.2 loses both transitions. A blurred background gets the
     * clip's new trim range.
     */
    private void resetTransition() {
        List<Scene> sceneList = mListener.getSceneList();
        if (mIndex < 0 || mIndex >= sceneList.size()) {
            return;
        }
        Scene selectScene = sceneList.get(mIndex);
        if (selectScene.getDuration() >= 0.2f) {
            Transition transition = selectScene.getTransition();
            if (transition != null && transition.getType() != TransitionType.TRANSITION_NULL && transition.getDuration() > selectScene.getDuration() / 2) {
                transition.setDuration(selectScene.getDuration() / 2);
            }
            if (mIndex > 0) {
                Scene leftScene = sceneList.get(mIndex - 1);
                Transition transitionLeft = leftScene.getTransition();
                if (transitionLeft != null && transitionLeft.getType() != TransitionType.TRANSITION_NULL && transitionLeft.getDuration() > selectScene.getDuration() / 2) {
                    transitionLeft.setDuration(selectScene.getDuration() / 2);
                }
            }
        } else {
            selectScene.setTransition(null);
            if (mIndex > 0) {
                Scene scene = sceneList.get(mIndex - 1);
                scene.setTransition(null);
            }
        }
        Object tag = selectScene.getTag();
        if (tag instanceof ExtSceneParam) {
            ExtSceneParam extSceneParam = (ExtSceneParam) tag;
            MediaObject background = selectScene.getBackground();
            if (extSceneParam.getBgBlur() != -1 && background != null) {
                MediaObject cuttingObject = (MediaObject) selectScene.getAllMedia().get(0);
                background.setTimeRange(cuttingObject.getTrimStart(), cuttingObject.getTrimEnd());
            }
        }
    }

    /**
     * Rebuilds all items, views and rect lists from a new scene list; a null list leaves the strip
     * empty.
     */
    public void setSceneList(List<Scene> sceneList) {
        mItemList.clear();
        mRectList.clear();
        setThumbNail(sceneList);
        mTransRectList.clear();
        removeAllViews();
        if (sceneList != null) {
            for (int i = 0; i < sceneList.size(); i++) {
                ThumbNailLineItem lineView = new ThumbNailLineItem(mContext, null);
                addView(lineView);
                lineView.setScene(sceneList.get(i), mType);
                lineView.setBtnKeyframe(value -> setKeyframe(value));
                mItemList.add(lineView);
            }
        }
        for (int i = 0; i < mItemList.size(); i++) {
            mRectList.add(new RectF());
            mTransRectList.add(new RectF());
            mItemList.get(i).setNum(i, mItemList.size());
        }
        invalidate();
    }

    /**
     * Inserts one item at index. Rect lists only grow here, since onLayout rewrites every rect by
     * position.
     */
    public void addScene(int index, Scene scene) {
        ThumbNailLineItem lineView = new ThumbNailLineItem(mContext, null);
        addView(lineView, index);
        lineView.setScene(scene, mType);
        lineView.setBtnKeyframe((value) -> setKeyframe(value));
        mItemList.add(index, lineView);
        mRectList.add(new RectF());
        mTransRectList.add(new RectF());
        for (int i = 0; i < mItemList.size(); i++) {
            mItemList.get(i).setNum(i, mItemList.size());
        }
        if (mListener != null) {
            setThumbNail(mListener.getSceneList());
        }
        refreshView();
    }

    /**
     * The ending always goes last and is flagged so the item can treat it as the ending.
     */
    public void addEnding(Scene ending) {
        addScene(mItemList.size(), ending);
        mItemList.get(mItemList.size() - 1).setEnding(true);
    }

    /**
     * Rebuilds the item order for an undo. An existing item whose scene equals the target is
     * reused, and setting j to -100 ends the search. A new item is created only when the last
     * existing item didn't match.
     */
    public void undoReduction(ArrayList<Scene> sceneList) {
        mRectList.clear();
        mTransRectList.clear();
        removeAllViews();
        if (sceneList != null) {
            ArrayList<ThumbNailLineItem> undoList = new ArrayList<>();
            for (int i = 0; i < sceneList.size(); i++) {
                for (int j = 0; j < mItemList.size() && j >= 0; j++) {
                    if (sceneList.get(i).equals(mItemList.get(j).getScene())) {
                        undoList.add(mItemList.get(j));
                        j = -100;
                    }
                    if (j >= (mItemList.size() - 1)) {
                        ThumbNailLineItem lineView = new ThumbNailLineItem(mContext, null);
                        lineView.setBtnKeyframe((value) -> setKeyframe(value));
                        lineView.setScene(sceneList.get(i), mType);
                        undoList.add(lineView);
                    }
                }
            }
            mItemList.clear();
            for (int i = 0; i < undoList.size(); i++) {
                addView(undoList.get(i));
                mItemList.add(undoList.get(i));
                // Only the last item is flagged as the ending, and only when an ending exists.
                mItemList.get(i).setEnding(isEnding() && i == undoList.size() - 1);
                mRectList.add(new RectF());
                mTransRectList.add(new RectF());
                undoList.get(i).setNum(i, undoList.size());
            }
            undoList.clear();
        } else {
            mItemList.clear();
        }
        invalidate();
    }

    /**
     * Removes one item and its rect entries, renumbers the rest, and extracts frames again.
     */
    public void delete(int index) {
        mItemList.remove(index);
        mRectList.remove(index);
        mTransRectList.remove(index);
        if (mListener != null) {
            setThumbNail(mListener.getSceneList());
        }
        for (int i = 0; i < mItemList.size(); i++) {
            mItemList.get(i).setNum(i, mItemList.size());
        }
        removeViewAt(index);
        refreshView();
    }

    public void removeEnding() {
        if (isEnding()) {
            delete(mItemList.size() - 1);
        }
    }

    /**
     * Replaces one item by removing it and calling addScene at the same index. setIndex(mIndex)
     * returns early because the index is unchanged, so the new item's selection state is set
     * explicitly.
     */
    public void replace(int index, Scene scene) {
        if (index >= 0 && index < mItemList.size()) {
            mItemList.remove(index);
            removeViewAt(index);
            mRectList.remove(index);
            mTransRectList.remove(index);
            addScene(index, scene);
            setIndex(mIndex);
            mItemList.get(index).setSelect(mIndex == index, index > 0 && mIndex == index - 1);
        }
    }

    private void setHideKeyframe(boolean hide) {
        for (ThumbNailLineItem item : mItemList) {
            item.setHideKeyframe(hide);
        }
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Each item learns whether it is selected and whether the clip before it is selected, for the
     * shared boundary.
     */
    public void setIndex(int index) {
        if (mIndex == index) {
            return;
        }
        mIndex = index;
        for (int i = 0; i < mItemList.size(); i++) {
            ThumbNailLineItem lineView = mItemList.get(i);
            lineView.setSelect(mIndex == i, i > 0 && mIndex == i - 1);
        }
        invalidate();
    }

    public void setHideHandle(boolean mIsHideHandle) {
        this.mIsHideHandle = mIsHideHandle;
        setHideKeyframe(mIsHideHandle);
        invalidate();
    }

    /**
     * Applies the mute state to every item and redraws the volume icon.
     */
    public void setMute(boolean mMute) {
        mIsMute = mMute;
        for (ThumbNailLineItem lineView : mItemList) {
            lineView.setMute(mIsMute);
        }
        invalidate();
    }

    /**
     * Starts frame extraction for the list and passes startLoadPictureSeek as the callback.
     */
    private void setThumbNail(List<Scene> sceneList) {
        ThumbnailFrameExtractor.getInstance().extract(mContext, sceneList, this::startLoadPictureSeek);
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setBase(boolean mIsBase) {
        this.mIsBase = mIsBase;
        invalidate();
    }

    /**
     * Stops pending Handler messages, unregisters from position updates and frees the icon bitmaps
     * and items; the view shouldn't be drawn or touched after this.
     */
    public void recycler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mListener != null) {
            mListener.unregisterPositionListener(this);
        }
        mRectList.clear();
        mTransRectList.clear();
        if (mTransitionAdd != null) {
            mTransitionAdd.recycle();
            mTransitionAdd = null;
        }
        if (mTransitionOn != null) {
            mTransitionOn.recycle();
            mTransitionOn = null;
        }
        if (mHandLeft != null) {
            mHandLeft.recycle();
            mHandLeft = null;
        }
        if (mHandRight != null) {
            mHandRight.recycle();
            mHandRight = null;
        }
        if (mMuteBitmap != null) {
            mMuteBitmap.recycle();
            mMuteBitmap = null;
        }
        if (mVolumeBitmap != null) {
            mVolumeBitmap.recycle();
            mVolumeBitmap = null;
        }
        for (int i = 0; i < mItemList.size(); i++) {
            mItemList.get(i).recycler();
        }
        mItemList.clear();
    }

    /**
     * Touches are ignored while a menu is shown, in base mode or while handles are hidden. An up
     * or cancel during a reorder runs actionUp before the single-pointer handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null || mListener.isShowMenu() || mIsBase || mIsHideHandle) {
            return false;
        }
        int eventAction = event.getAction();
        int pointerCount = event.getPointerCount();
        if (pointerCount > 1 && eventAction == MotionEvent.ACTION_CANCEL || eventAction == MotionEvent.ACTION_UP) {
            mIsActionUp = true;
            if (mBitmaps.size() > 0) {
                actionUp();
            }
        }
        // Only single-pointer events are handled; the gesture detector sees them too, to find long
        // presses and taps.
        if (pointerCount == 1) {
            switch (eventAction) {
                case MotionEvent.ACTION_DOWN:
                    mIsActionUp = false;
                    actionDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Returning false once the scroll view intercepts hands the rest of the
                    // gesture to it.
                    if (actionMove(event)) {
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    actionUp();
                    performClick();
                    break;
            }
            return mGestureDetector.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void addSceneList(List<Scene> sceneList, int index) {
        if (sceneList != null && sceneList.size() > 0) {
            for (int i = 0; i < sceneList.size(); i++) {
                ThumbNailLineItem lineView = new ThumbNailLineItem(mContext, null);
                addView(lineView, index + i);
                lineView.setScene(sceneList.get(i), mType);
                lineView.setBtnKeyframe(value -> setKeyframe(value));
                mItemList.add(index + i, lineView);
                mRectList.add(new RectF());
                mTransRectList.add(new RectF());
            }
        }
        for (int i = 0; i < mItemList.size(); i++) {
            mItemList.get(i).setNum(i, mItemList.size());
        }
        if (mListener != null) {
            setThumbNail(mListener.getSceneList());
        }
        setIndex(-1);
        refreshView();
    }

    public float getTrimLeftLength() {
        return mTrimLeftLength;
    }

    /**
     * Callbacks to the host; getSceneList returns the list this view reorders and edits in place.
     */
    public interface OnThumbNailListener {
        void onLongBegin(int index);

        void onLongSort(int start, int end);

        void onLongUp(boolean trimLeft, int index);

        void onScene(int index);

        void onTransition(int index);

        void onSeekTo(int time);

        ThumbHorizontalScrollView getScroll();

        List<Scene> getSceneList();

        boolean isShowMenu();

        CaptionLiteObject getCover();

        void onClickCover();

        MediaObject getEnding();

        void onEnding();

        boolean isCanvasCover();

        void onMute(boolean mute);

        void onLoad(int index, boolean isLeft);

        void onSaveDraft(int step);

        void onSaveMediaStep(String operate, int step);

        void registerPositionListener(PositionListener positionListener);

        void unregisterPositionListener(PositionListener positionListener);

        int getIndexStartTime(int index);
    }

    /**
     * Turns detector callbacks into long-press reorder starts and tap actions.
     */
    public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // The detector only sends later callbacks for this gesture when onDown returns true,
            // so hiding the handles also turns off taps and long presses.
            return !mIsHideHandle;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling goes to the scroll view.
            mListener.getScroll().setIntercept(true);
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // A long press reported after the finger has already lifted is ignored.
            if (mIsActionUp) {
                return;
            }
            // With nothing selected, the clip under the finger is picked; the ending clip is
            // excluded from the search.
            if (mIndex == -1) {
                int x = (int) e.getX();
                int y = (int) e.getY();
                int rectWidth = isEnding() ? mRectList.size() - 1 : mRectList.size();
                for (int i = 0; i < rectWidth; i++) {
                    if (mRectList.get(i).contains(x, y)) {
                        mIndex = i;
                        break;
                    }
                }
                if (mIndex != -1) {
                    mMoveStatue = MOVE_LONG;
                    mLongPress = true;
                    mTempIndex = mIndex;
                    mLongX = mDownX;
                    mBitmaps.clear();
                }
            } else if (mMoveStatue == MOVE_NO) {
                // With a clip selected, a reorder starts only when the press lands on that clip,
                // and never on the ending.
                if (!isEnding() || mIndex < mItemList.size() - 1) {
                    if (mRectList.get(mIndex).contains((int) mDownX, (int) mDownY)) {
                        mMoveStatue = MOVE_LONG;
                        mLongX = mDownX;
                        mTempIndex = mIndex;
                        mBitmaps.clear();
                    }
                }
            }
            if (mMoveStatue != MOVE_LONG) {
                return;
            }
            mListener.onLongBegin(mTempIndex);
            if (mMoveStatue == MOVE_LONG) {
                // Snapshots every non-ending item's thumbnail into mBitmaps and hides the items,
                // so drawLongTouch paints the previews. The ending item is hidden too.
                int findNums = isEnding() ? mItemList.size() - 1 : mItemList.size();
                if (isEnding()) {
                    mItemList.get(mItemList.size() - 1).setVisibility(GONE);
                }
                for (int i = 0; i < findNums; i++) {
                    ThumbNailLineItem lineView = mItemList.get(i);
                    mBitmaps.add(lineView.getThumb());
                    lineView.setVisibility(GONE);
                }
            }
            postInvalidate();
            vibration();
        }

        /**
         * Tap targets are checked in order: volume, cover, ending tile, keyframes of the selected
         * clip, then transitions and clips. Tapping the selected clip again deselects it unless
         * handles are hidden.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int x = (int) e.getX();
            int y = (int) e.getY();
            if (mVolumeRect.contains(x, y)) {
                setMute(!mIsMute);
                mListener.onMute(mIsMute);
                return true;
            } else if (mCoverRectF.contains(x, y)) {
                mListener.onClickCover();
                return true;
            } else if (mEndingRectF.contains(x, y)) {
                mListener.onEnding();
                return true;
            }
            if (mIndex >= 0 && mIndex < mItemList.size()) {
                ThumbNailLineItem lineView = mItemList.get(mIndex);
                ArrayList<KeyframeInfo> keyframeList = lineView.getKeyframeList();
                // Keyframe rects are relative to the item, so the tap x is moved into the clip's
                // coordinates.
                float keyX = x - mRectList.get(mIndex).left;
                if (keyframeList.size() > 0) {
                    for (KeyframeInfo info : keyframeList) {
                        RectF rectF = info.getRectF();
                        if (rectF.contains(keyX, y)) {
                            int time = info.getTime() + mListener.getIndexStartTime(mIndex);
                            mListener.onSeekTo(time);
                            // Scrolls so the keyframe time sits at the centre line: 2500 ms with
                            // thumbDuration 1000 ms and thumbWidth 80 gives 200 px.
                            int scrollX = (int) (time * 1f / TimeUtils.toMillis(ThemeColors.thumbDuration) * ThemeColors.thumbWidth);
                            mListener.getScroll().smoothScrollTo(scrollX, 0);
                            return true;
                        }
                    }
                }
            }
            for (int i = 0; i < mRectList.size(); i++) {
                // Markers overlap clip edges, so a transition hit is checked before the clip at
                // the same index and wins; it also clears the selection.
                if (mTransRectList.get(i).contains(x, y)) {
                    mListener.onTransition(i);
                    mIndex = -1;
                    invalidate();
                    break;
                }
                if (mRectList.get(i).contains(x, y)) {
                    if (mIsHideHandle || (mIndex != i)) {
                        mIndex = i;
                    } else {
                        mIndex = -1;
                    }
                    mListener.onScene(mIndex);
                    for (int j = 0; j < mItemList.size(); j++) {
                        ThumbNailLineItem lineView = mItemList.get(j);
                        lineView.setSelect(mIndex == j, j > 0 && mIndex == (j - 1));
                    }
                    invalidate();
                    break;
                }
            }
            return true;
        }
    }
}
