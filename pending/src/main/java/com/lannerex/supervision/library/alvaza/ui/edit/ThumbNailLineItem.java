/*
 * Draws one timeline strip for a scene's first media object as a row of frame thumbnails, with
 * keyframe markers and labels for ending, duration, speed and mute drawn on top. setScene comes
 * first: it sets the media, the layout width and the list of sample times. startLoadPicture then
 * queues frame extraction for sample times around a position; each finished frame goes into the
 * shared BitmapCache under an MD5 of media path plus time, and a main-looper message triggers
 * invalidate. onDraw reads only the cache and falls back to a copied frame or a placeholder, so
 * frames appear as they arrive. The draw helpers share mTimeBgRect and mTimeRect, so their call
 * order inside onDraw matters.
 */
package com.lannerex.supervision.library.alvaza.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lannerex.supervision.library.alvaza.R;
import com.lannerex.supervision.library.alvaza.model.CurveInfo;
import com.lannerex.supervision.library.alvaza.model.KeyframeInfo;
import com.lannerex.supervision.library.alvaza.model.RunnablePriority;
import com.lannerex.supervision.library.alvaza.model.VideoOb;
import com.lannerex.supervision.library.alvaza.utils.cache.BitmapCache;
import com.lannerex.supervision.library.alvaza.utils.ThumbnailFrameExtractor;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.lannerex.supervision.library.alvaza.utils.ThumbnailLoadQueue;
import com.lannerex.supervision.library.alvaza.utils.ThemeColors;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The view's own width is not measured from content. It is the scene duration in ms scaled by
 * viewWidth pixels per itemTime, and onMeasure reports it from mParams.
 */
public class ThumbNailLineItem extends View {

    public static final int RADIUS = 5;
    public static final int PADDING_LR = 6;
    public static final int PADDING_TB = 10;  //文字距离顶部的距离
    public static final int TEXT_LR_DISTANCE = 20;  //item内容距离left和right的距离  视频的时候文字距离left  顶部和音乐的文字则是距离线的矩形背景的left/right
    public static final int TOP_DISTANCE = 15;  //距离顶部的距离
    public static final int UP_AND_DOWN = 18;  //文字上下距离的距离  速度值文字背景和下面矩形背景的距离
    public static final int SHRINK_WIDTH = 6;
    /**
     * Static, so it is shared by every instance and overwritten by each init as screenWidth /
     * thumbWidth / 2 + 2. For example, 1080 / 120 = 9, 9 / 2 = 4, plus 2 gives 6. startLoadPicture
     * uses it as the preload span in seconds.
     */
    public static int NAIL_NUM = 6; //item 缩略图 的数量
    /**
     * Set to 50 in init. A keyframe whose time in ms lies within this distance of mPosition is
     * drawn with the selected icon.
     */
    public static int KEYFRAME_RANGE;
    private boolean mIsMute = false;//那一个该视频是否被静音
    /**
     * Index 0 is the width and index 1 the height that onMeasure forces. The width stays 0 until
     * setScene or changeScene receives a scene.
     */
    private final int[] mParams = new int[2];//item 的 宽、高
    private final RectF mRectImage = new RectF();//缩略图显示的位置区域
    /**
     * Source rectangle in bitmap pixels. drawImage narrows it when a tile is clipped by the head
     * or tail inset, so the visible part maps 1:1 onto mRectImage.
     */
    private final Rect mRectShow = new Rect();//缩略图显示的剪切区域  后面会和上面那个 合并到一起减少内存
    private final DecimalFormat mDf = new DecimalFormat("0.0");
    private final Rect mTimeRect = new Rect(); //获取文字的 大小信息
    private final RectF mTimeBgRect = new RectF(); //文字背景的大小
    private final RectF mKeyRectF = new RectF();  //关键帧占位的
    private final RectF mCurrentKeyRectF = new RectF(); //当前拖拽的关键帧
    /**
     * Refilled during each onDraw of a selected item and exposed through getKeyframeList. Entries
     * are appended once the draw index passes the list size; otherwise they are updated in place
     * after a reset.
     */
    private final ArrayList<KeyframeInfo> mKeyframeList = new ArrayList<>();  //关键帧的集合
    private final RectF mSpeedRetF = new RectF();  //速度占位的
    /**
     * Source-media sample times in ms: one per whole second at +100 ms, plus one inside the
     * leftover fraction. A still image has the single entry 100. These values are the cache
     * offsets that getKey hashes.
     */
    private final ArrayList<Integer> mTime = new ArrayList<>();
    private final int THUMB_ITEM = 6;
    private Paint mPaint, mTextPain, mEndingText, mBgPaint;
    /* Item 的宽度和高度*/
    private int mThumbWidth, mThumbHeight;
    /* 屏幕的宽度*/
    private int mScreenWidth;
    /* width与height ,,当前项的时间*/
    private int mViewWidth, mViewHeight, mItemTime;
    private MediaObject mMediaObject;
    private RectF mMuteRct;
    private Bitmap mMuteBitmap;
    private Bitmap mFixedInfo;
    private boolean mIsSelect = false/*是否被选中*/, mIsUpSelect = false/*是否为音乐*/, mIsHideKeyframe = false/*是否隐藏关键帧 结合mIsSelect*/;
    private float mTextHeight = 0;
    /* 这是时间刻度尺 的鼠标指向时间 */
    private int mPosition = 0, mShrinkHead = SHRINK_WIDTH, mShrinkTail = SHRINK_WIDTH, mStartTime = 0;
    private int mKeyWidth, mKeyHeight;
    private ThumbNailLineItem.NailLineItemListener mListener;
    private Bitmap mPlaceholderBmp, mKeyBmp, mKeySelectBmp, mSpeedBmp;
    /* 隐藏 静音的缩略图 、 速度 、时间*/
    private boolean mIsHideMute = true, mIsHideSpeed = true, mIsHideTime = true;
    /* 显示的类型 0: 一直显示  1: 不显示 */
    private int mShowType = 0;
    /**
     * Passed unchanged to ThumbnailFrameExtractor.extractFrame with every request.
     */
    private boolean mExMode = true;
    private Context mContext;
    private boolean mIsEnding = false;
    private Scene mScene;
    /**
     * Horizontal shift of the still-image tiles. setImageTrimDistance keeps it reduced modulo the
     * thumbnail width.
     */
    private float mImageTrimDistance = 0;
    /**
     * Extraction callbacks post THUMB_ITEM here so invalidate runs on the main looper, whatever
     * thread the task ran on. recycler clears this field, after which callbacks skip the redraw.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case THUMB_ITEM:
                    invalidate();
                    break;
                default:
                    break;
            }
        }
    };

    public ThumbNailLineItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThumbNailLineItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void addCache(Integer time, Bitmap bmp) {
        BitmapCache.getInstance().put(getKey(time), bmp);
    }

    /****
     * 获取缓存 图片
     *
     * @param time
     * @return
     */
    private Bitmap getBitmapCache(Integer time) {
        return BitmapCache.getInstance().get(getKey(time));
    }

    /*****
     * 重新绘制 关键帧
     *
     * @param currX
     * @param index
     */
    private void drawKeyframeItem(Canvas canvas, int currX, int index) {
        // Converts the keyframe time to an x position and builds a marker 2 * mKeyWidth wide
        // centred on it. Markers entirely outside the view are neither drawn nor recorded. onDraw
        // has already called drawAdd(true), so a marker near the playhead overrides that with
        // drawAdd(false) within the same frame.
        float start = calculationWidth(currX); //关键帧占位的起始位置
        mKeyRectF.left = start - mKeyWidth;
        mKeyRectF.right = start + mKeyWidth;
        if (mKeyRectF.right <= 0 || mKeyRectF.left >= getWidth()) {
            return;
        }
        if (index >= mKeyframeList.size()) {
            mKeyframeList.add(new KeyframeInfo(currX, mKeyRectF));
        } else {
            mKeyframeList.get(index).upData(currX, mKeyRectF);
        }
        if (mPosition >= 0 && Math.abs(mPosition - currX) < KEYFRAME_RANGE) {
            mCurrentKeyRectF.set(mKeyRectF);
            canvas.drawBitmap(mKeySelectBmp, null, mKeyRectF, null);
            if (mListener != null) {
                mListener.drawAdd(false);
            }
        } else {
            canvas.drawBitmap(mKeyBmp, null, mKeyRectF, null);
        }
    }

    private int calculationWidth(int time) {
        // Converts ms to pixels using the current ThemeColors zoom. For example, with itemTime
        // 1000 ms and viewWidth 120, 2500 ms becomes 300 px.
        return (int) (time * 1.0f / TimeUtils.toMs(ThemeColors.itemTime) * ThemeColors.viewWidth);
    }

    /*****
     * 获取缩略图 的数据
     *
     * @param index
     * @param priority
     */
    private void downloadImage(int index, int priority) {
        // Only queues work when the frame is missing or recycled, so repeated calls for cached
        // times cost one hash lookup.
        Bitmap bmp = getBitmapCache(index);
        if (bmp == null || bmp.isRecycled()) {
            // The task carries the cache key offset by mStartTime. The callback uses the key it
            // was created with, and passes the offset value to the extractor as the frame time.
            RunnablePriority runnable = new RunnablePriority(priority, index + mStartTime, supply -> {
                int time = index;
                Bitmap bmp1 = getBitmapCache(time);
                // Checks again inside the task, because another queued task for the same key may
                // have filled the cache in the meantime.
                if (bmp1 == null || bmp1.isRecycled()) {
                    Bitmap bitmap = Bitmap.createBitmap(mThumbWidth, mThumbHeight, Bitmap.Config.ARGB_8888);
                    boolean b = ThumbnailFrameExtractor.getInstance().extractFrame(
                            mContext, supply, bitmap, mExMode
                    );
                    // On failure nothing is cached, so a later startLoadPicture for this time
                    // queues another attempt.
                    if (b) {
                        addCache(time, bitmap);
                        // Read once into a local so the null check and both sends use the same
                        // reference even if recycler clears the field meanwhile. removeMessages
                        // folds a burst of finished frames into one pending redraw.
                        Handler handler = mHandler;
                        if (handler != null) {
                            handler.removeMessages(THUMB_ITEM);
                            handler.sendEmptyMessage(THUMB_ITEM);
                        }
                    }
                }
            });
            ThumbnailLoadQueue.getInstance().add(runnable);
        }
    }

    /**
     * Returns true when there is nothing to draw (no media or no sample times), which makes onDraw
     * stop before keyframes and labels. Otherwise it returns false. Every return path restores the
     * layer opened by saveLayer.
     */
    private boolean drawImage(Canvas canvas) {
        if (null == mMediaObject) {
            return true;
        }
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), mPaint, Canvas.ALL_SAVE_FLAG);
        // mFixedInfo is the fallback drawn wherever a tile's own frame is not cached yet. It is a
        // copy of the last sample's frame or, failing that, of the latest cached one, found by
        // scanning backwards. The placeholder is used when none exists.
        Bitmap bmp = mFixedInfo;
        if (bmp == null || bmp.isRecycled()) {
            if (mTime.size() == 0) {
                canvas.restoreToCount(count);
                return true;
            }
            Bitmap bitmap = getBitmapCache(mTime.get(mTime.size() - 1));
            if (bitmap == null) {
                for (int i = mTime.size() - 1; i >= 0; i--) {
                    // Integer division floors to whole seconds. For example, with itemTime 1500
                    // and i = 3: 4500 / 1000 = 4, giving key 4100.
                    int time = (i * mItemTime / 1000 * 1000) + 100;
                    bitmap = getBitmapCache(time);
                    if (bitmap != null) {
                        mFixedInfo = Bitmap.createBitmap(bitmap);
                        bmp = mFixedInfo;
                        break;
                    }
                }
            } else {
                mFixedInfo = Bitmap.createBitmap(bitmap);
                bmp = mFixedInfo;
            }
        }
        if (bmp == null || bmp.isRecycled()) {
            bmp = mPlaceholderBmp;
        }

        // The preload window is mPosition ± (items per screen × itemTime) ms, clamped to [0,
        // duration]. With an empty window nothing is drawn, but false is still returned so the
        // overlays are drawn.
        int preItemNum = mScreenWidth / mThumbWidth;
        //目的：为了预加载
        int viewPosition = mPosition;  //鼠标手势所在的位置
        int itemTime = mItemTime * preItemNum;  //最多预加载 可显示的item数量 的2倍
        //最小滚动的时间位置
        int minviewPosition = Math.max(viewPosition - itemTime, 0); //最小取0
        int maxviewPosition = Math.min(viewPosition + itemTime, TimeUtils.toMs(mMediaObject.getDuration())); //最大取视频的 时长
        if (maxviewPosition <= minviewPosition) {
            canvas.restoreToCount(count);
            return false;
        }
        if (!TimeUtils.isStillImage(mMediaObject)) {
            int trimStart = TimeUtils.toMs(mMediaObject.getTrimStart());
            //根据视频变速做计算,除去变速的占据的时间
            //原时间除以变速--鼠标指向的时间
            int duration = TimeUtils.toMs(mMediaObject.getIntrinsicDuration());
            // Pixel offset of the trimmed-off head. For example, trimStart 3000, itemTime 1000,
            // speed 1 and viewWidth 120 give 360, negated to -360, so tile 3 starts at x = 0.
            int temp = (int) ((trimStart + 0.f) / (mItemTime + 0f) / mMediaObject.getSpeed() * mViewWidth);
            //向前缩略图偏移
            temp = -temp;
            //取整除
            int i = (int) ((minviewPosition * mMediaObject.getSpeed() + trimStart) / mItemTime / mMediaObject.getSpeed());
            int time;

            while (true) {
                // Caps the tile index at ten times the sample count. This is also how the loop
                // ends after the tail tile sets i near Integer.MAX_VALUE.
                if (i < 0 || i >= mTime.size() * 10) { //限定最大值为 mTime的10倍
                    break;
                }
                // Source time of tile i, floored to a whole second plus 100, matching the mTime
                // keys. For example, i = 3, itemTime 1000 and speed 2 give 6100.
                time = (int) (i * mItemTime * mMediaObject.getSpeed()) / 1000 * 1000 + 100;
                // Stops once the tile lies more than 2000 ms of source time past the window end.
                if (time > maxviewPosition * mMediaObject.getSpeed() + trimStart + 2000f) {  //只加载右边可显示官方缩略图 和  前后一个item
                    break;
                }
                // Within the last second of the media, the final mTime entry (the mid-fraction
                // sample) is used instead.
                if (duration - time < 1000) {  //存在视频时长小于1s的情况  超过整体时长的
                    time = mTime.get(mTime.size() - 1);
                }
                Bitmap itemBmp = getBitmapCache(time);
                if (itemBmp == null) {
                    itemBmp = bmp;
                }
                //设置图像的剪切区域
                mRectShow.set(0, 0, mThumbWidth, mThumbHeight);
                // If the tile's frame is missing, the fallback chosen above is used.
                if (itemBmp != null) {
                    int drawLeft = temp + i * mViewWidth;
                    int drawRight = temp + (i + 1) * mViewWidth;
                    // Tiles lying entirely left of the head inset are skipped.
                    if (drawRight < mShrinkHead) {
                        i++;
                        continue;
                    }
                    // Clips the left edge to the inset and crops the source by the same amount.
                    // For example, drawLeft -50, drawRight 70, thumb 120 and inset 6 give drawLeft
                    // 6 and source left 56, so both spans are 64 px wide.
                    if (drawLeft <= mShrinkHead) {
                        drawLeft = mShrinkHead;
                        mRectShow.left = mThumbWidth - drawRight + mShrinkHead;
                    }
                    // The tile reaching the tail inset is cropped on the right, and i jumps so
                    // that the loop ends after this draw. For example, width 500, tail 6 and
                    // drawRight 540 give source right 74 and destination 420..494.
                    if (drawLeft <= getWidth() && drawRight >= getWidth() - mShrinkTail) {
                        mRectShow.right = mThumbWidth - drawRight + getWidth() - mShrinkTail;
                        drawRight = getWidth() - mShrinkTail;
                        i = Integer.MAX_VALUE - 100;
                    }
                    mRectImage.left = drawLeft;
                    mRectImage.right = drawRight;
                    if (itemBmp.isRecycled()) {
                        canvas.drawBitmap(mPlaceholderBmp, mRectShow, mRectImage, mPaint);
                    } else {
                        canvas.drawBitmap(itemBmp, mRectShow, mRectImage, mPaint);
                    }
                }
                i++;
            }
        } else {
            //剪切区域  缩略图裁剪区域
            int index = -1;
            // Tiles the single still frame starting from index -1, so the shift by
            // mImageTrimDistance can pull a partial tile in from the left. The loop ends only when
            // a tile reaches the tail and sets index to -100.
            while (true) {
                //因为要把第一段截掉 所以i初始的时候为 -1  这样可以换用该mImageTrimDistance
                if (index < -1) {
                    break;
                }
                mRectShow.set(0, 0, mThumbWidth, mThumbHeight);
                // Every still tile uses the same bitmap, shifted left by the accumulated trim
                // distance.
                float drawLeft = index * mViewWidth - mImageTrimDistance;
                float drawRight = (index + 1) * mViewWidth - mImageTrimDistance;
                if (drawRight <= mShrinkHead) { //除去缩进的部分
                    index++;
                    continue;
                }

                if (drawLeft <= mShrinkHead) { //除去缩进的部分
                    drawLeft = mShrinkHead;
                    mRectShow.left = (int) (mThumbWidth - drawRight + mShrinkHead);
                }
                // Rebuilds the source rectangle with only the right crop, then ends the loop on
                // the next check.
                if (drawLeft < getWidth() && drawRight >= getWidth() - mShrinkTail) { //除去缩进的部分
                    mRectShow.set(0, 0, (int) (mThumbWidth - drawRight + getWidth() - mShrinkTail), mThumbHeight);
                    drawRight = getWidth() - mShrinkTail;
                    index = -100;
                }
                mRectImage.left = drawLeft;
                mRectImage.right = drawRight;

                if (bmp.isRecycled()) {
                    canvas.drawBitmap(mPlaceholderBmp, mRectShow, mRectImage, mPaint);
                } else {
                    canvas.drawBitmap(bmp, mRectShow, mRectImage, mPaint);
                }
                index++;
            }
        }
        canvas.restoreToCount(count);
        return false;
    }

    /**
     * mIsHideMute = false 且已静音时 显示静音按钮
     * 缩略图 静音按钮、速度、时间
     *
     * @param canvas
     * @param x
     * @param y
     */
    private void drawMute(Canvas canvas, float x, float y) {
        // Only left and right of mTimeBgRect are set here. Top and bottom come from whichever
        // drawText or drawSpeed call last set it, so this has to run after those.
        if (!mIsHideMute && mIsMute) {
            mMuteRct.set(x, y, x + mMuteBitmap.getWidth(), y + mMuteBitmap.getHeight());
            mTimeBgRect.left = mMuteRct.left - PADDING_LR;
            mTimeBgRect.right = mMuteRct.right + PADDING_LR;
            canvas.drawRoundRect(mTimeBgRect, RADIUS, RADIUS, mBgPaint);
            canvas.drawBitmap(mMuteBitmap, null, mMuteRct, null);
        }
    }

    /**
     * <p>
     * 缩略图 上的文字 资源图 ,
     * 1、片尾有文字显示“片尾”
     * 2、mIsHideTime ,显示时长，
     * 3、可变速的视频 mIsHideSpeed 显示速度
     * 4、音量按钮
     *
     * @param canvas
     */
    private void drawOther(Canvas canvas) {
        // Only the first media object of the scene is consulted for type and speed.
        MediaObject video = mScene.getAllMedia().get(0);
        float left = TEXT_LR_DISTANCE;
        // While selected, labels follow the playhead: its x minus half the screen, plus the 20 px
        // margin. For example, mPosition 5000 at 120 px per 1000 ms gives 600 - 540 + 20 = 80. A
        // negative result falls back to 20.
        if (mIsSelect && mPosition > 0) {
            float temp = calculationWidth(mPosition);
            left = temp - mScreenWidth / 2f;
            if (left < 0) {//判断在左边界
                left = TEXT_LR_DISTANCE;
            } else {
                left += TEXT_LR_DISTANCE;
            }
        }
        // The ending label takes the place of the duration label. The duration moves down by one
        // text height plus UP_AND_DOWN when the speed label occupies the top row.
        if (mIsEnding && !mIsUpSelect) {
            //主要用于黑底的第一个线音轨
            drawText(canvas, left, TOP_DISTANCE, mContext.getString(R.string.edit_menu_ending), mEndingText);
        } else if (mIsSelect && !mIsHideTime) {
            String time = mDf.format(mScene.getDuration()) + "s";
            float y = TOP_DISTANCE;
            if (!mIsHideSpeed) {
                y += mTextHeight + UP_AND_DOWN;
            }
            drawText(canvas, left, y, time, mTextPain);
        }

        // Speed and mute are laid out left to right on the top row. Each next x comes from the
        // right edge of the previous label's background, taken from drawSpeed's return value or
        // from mTimeBgRect as last set by drawText.
        if (video.getMediaType() == MediaType.MEDIA_VIDEO_TYPE && !mIsEnding) {
            if (!mIsHideSpeed) {
                left = drawSpeed(canvas, left, video);
            } else if (!mIsHideTime) {
                left = mTimeBgRect.right + TEXT_LR_DISTANCE;
            }
            drawMute(canvas, left, TOP_DISTANCE);
        }
    }

    /***
     * 画速度
     * @param canvas
     * @param x
     * @param video
     * @return
     */
    private float drawSpeed(Canvas canvas, float x, MediaObject video) {
        CurveInfo cVInfo = null;
        Object temp = video.getTag();
        if (temp instanceof VideoOb) {
            cVInfo = ((VideoOb) temp).getCurveInfo();
        }
        // Icon at x, with the label starting mShrinkHead pixels after it. The text paint is
        // centre-aligned, so drawText receives the label's centre x.
        mSpeedRetF.set(x, TOP_DISTANCE, x + mSpeedBmp.getWidth(), TOP_DISTANCE + mSpeedBmp.getHeight());
        float speedTextX = x + (mSpeedBmp.getWidth() + mShrinkHead);
        String text;
        // A curve name from a VideoOb tag replaces the numeric speed only when the curve id is
        // non-zero. Otherwise the label reads like 1.5x.
        if (cVInfo == null || cVInfo.getId() == 0) {
            text = mDf.format(video.getSpeed()) + "x";
        } else {
            text = cVInfo.getName();
        }

        //画速度
        Paint.FontMetrics fontMetrics = mTextPain.getFontMetrics();
        mTextPain.getTextBounds(text, 0, text.length(), mTimeRect);
        float dis = fontMetrics.bottom - fontMetrics.top;
        // Offset from the vertical centre of the font box to the baseline. For example, top -20
        // and bottom 5 give 12.5 - 5 = 7.5.
        float b1 = dis / 2f - fontMetrics.bottom;

        float y = mSpeedRetF.centerY() + b1;
        float centerX = speedTextX + mTimeRect.width() / 2f;
        float distanceLR = mTimeRect.width() / 2f + PADDING_LR;
        float distanceTB = mTimeRect.height() / 2f + PADDING_TB; //加上上下 距离
        // The background spans the icon and the text, with PADDING_LR at the sides and PADDING_TB
        // above and below the text bounds.
        mTimeBgRect.set(
                mSpeedRetF.left - PADDING_LR,
                y - b1 - distanceTB,
                centerX + distanceLR,
                y - b1 + distanceTB
        );
        canvas.drawRoundRect(mTimeBgRect, RADIUS, RADIUS, mBgPaint);
        canvas.drawText(text, centerX, y, mTextPain);
        canvas.drawBitmap(mSpeedBmp, null, mSpeedRetF, null);
        // Returns the x at which the next label should start.
        return mTimeBgRect.right + TEXT_LR_DISTANCE;
    }

    /***
     * 画文字
     * @param canvas
     * @param z
     * @param y 距离顶部的位置
     * @param text
     * @param paint
     */
    private void drawText(Canvas canvas, float z, float y, String text, Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Bounds are always measured with mTextPain, whichever paint draws the text. Both paints
        // are created with the same 8 dp size.
        mTextPain.getTextBounds(text, 0, text.length(), mTimeRect);
        float dis = fontMetrics.bottom - fontMetrics.top;
        float b1 = dis / 2f - fontMetrics.bottom;
        //先看看画音量键同样的高度
        float height = mMuteBitmap.getHeight();
        // Centres the text on the mute icon's height below y, so every label on the top row shares
        // one centre line.
        float y1 = y + height / 2f + b1;
        float centerX = z + mTimeRect.width() / 2f;
        float distanceLR = mTimeRect.width() / 2f + PADDING_LR;
        float distanceTB = mTimeRect.height() / 2f + PADDING_TB; //加上上下 距离
        mTimeBgRect.set(
                centerX - distanceLR,
                y1 - b1 - distanceTB,
                centerX + distanceLR,
                y1 - b1 + distanceTB
        );
        canvas.drawRoundRect(mTimeBgRect, RADIUS, RADIUS, mBgPaint);
        canvas.drawText(text, centerX, y1, paint);
    }

    /**
     * The same media path yields the same keys, so every item showing that file shares its cached
     * frames.
     */
    private String getKey(int offset) {
        return MD5.getMD5(mMediaObject.getMediaPath() + offset);
    }

    /**
     * Sizes come from ThemeColors when the view is created. changeZoom and onDraw later refresh
     * only mItemTime, not the view width or height.
     */
    private void init(final Context context) {
        mContext = context;
        mItemTime = TimeUtils.toMs(ThemeColors.itemTime);

        mViewWidth = ThemeColors.viewWidth;
        mViewHeight = ThemeColors.viewHeight;
        mScreenWidth = CoreUtils.getMetrics().widthPixels;

        mThumbWidth = mViewWidth;
        mThumbHeight = mViewHeight;
        mRectImage.set(0, 0, 0, mViewHeight);
        NAIL_NUM = mScreenWidth / mThumbWidth / 2 + 2;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.placeholder);
        // Scales the placeholder to the tile width, keeping its aspect ratio, then recycles the
        // decoded original.
        float scale = mViewWidth * 1.0f / bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        mPlaceholderBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, false);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mTextPain = new Paint();
        mTextPain.setAntiAlias(true);
        mTextPain.setStyle(Paint.Style.FILL);
        mTextPain.setTextSize(CoreUtils.dip2px(mContext, 8));
        mTextPain.setTextAlign(Paint.Align.CENTER);
        mTextPain.setColor(Color.WHITE);
        Paint.FontMetrics fontMetrics = mTextPain.getFontMetrics();
        mTextHeight = fontMetrics.bottom - fontMetrics.top;
        mEndingText = new Paint();
        mEndingText.setAntiAlias(true);
        mEndingText.setTextSize(CoreUtils.dip2px(mContext, 8));
        mEndingText.setTextAlign(Paint.Align.CENTER);
        mEndingText.setColor(Color.WHITE);

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(ContextCompat.getColor(mContext, R.color.bg_audio));


        mMuteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_mute_n);
        mMuteRct = new RectF();

        mSpeedBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_nail_line_speed);
        mKeySelectBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_keyframe_p);
        mKeyBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_keyframe_n);
        mKeyWidth = mKeySelectBmp.getWidth() / 2;
        mKeyHeight = mKeySelectBmp.getHeight() / 2;
        KEYFRAME_RANGE = 50;
    }

    /**
     * 判断是否隐藏
     *
     * @param b
     */
    private void showMute(boolean b) {
        //判断是否显示缩略图静音按钮
        if (mShowType == 0) {
            // Show type 0 always shows the mute icon. Type 1 hides it when the argument is true.
            // Other types leave the flag unchanged.
            mIsHideMute = false;
        } else if (mShowType == 1) {
            mIsHideMute = b;
        }
    }

    /***
     * 显示缩图 上的速度
     */
    private void showSpeed() {
        //判断是否显示缩略图速度
        if (mShowType == 0) {
            // Type 0 shows the speed label and type 1 hides it. Other types leave the flag
            // unchanged.
            mIsHideSpeed = false;
        } else if (mShowType == 1) {
            mIsHideSpeed = true;
        }
    }

    /***
     * 显示缩图 上的时间
     */
    private void showTime() {
        //判断是否显示缩略图时间
        if (mShowType == 0) {
            // Both known show types show the time label.
            mIsHideTime = false;
        } else if (mShowType == 1) {
            mIsHideTime = false;
        }
    }

    /**
     * Recomputes the width for the new duration but, unlike setScene, keeps mTime and mFixedInfo.
     * For example, 4500 ms at 120 px per 1000 ms gives 540 px.
     */
    public void changeScene(Scene scene) {
        if (scene == null) {
            return;
        }
        mScene = scene;
        mMediaObject = scene.getAllMedia().get(0);
        mParams[0] = 0;
        mParams[1] = mViewHeight;
        int itemCount = TimeUtils.toMs(scene.getDuration());
        mParams[0] = (int) (itemCount * mViewWidth / (mItemTime + 0f));
        setLayoutParams(new FrameLayout.LayoutParams(mParams[0], mParams[1]));
        invalidate();
    }

    public void changeZoom() {
        //获取当前所调节的item 时间长度
        mItemTime = TimeUtils.toMs(ThemeColors.itemTime);
        changeScene(mScene);
    }

    public ArrayList<KeyframeInfo> getKeyframeList() {
        return mKeyframeList;
    }

    public Scene getScene() {
        return mScene;
    }

    /*****
     * 新建的item使用的，一次性使用的
     *
     * @return
     */
    public Bitmap getThumb() {
        // Same fallback search as drawImage, but it scans forwards and returns the cached bitmap
        // itself rather than a copy.
        if (mTime.size() <= 0) {
            return mPlaceholderBmp;
        }
        Bitmap bitmap = getBitmapCache(mTime.get(mTime.size() - 1));
        //最后一个图片
        if (bitmap != null) {
            return bitmap;
        }

        for (int i = 0; i < mTime.size(); i++) {
            int time = (i * mItemTime / 1000 * 1000) + 100;
            bitmap = getBitmapCache(time);
            if (bitmap != null) {
                return bitmap;
            }
        }
        return mPlaceholderBmp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fills the background between the two insets before the thumbnails are drawn over it.
        mTimeBgRect.set(mShrinkHead, 0, getWidth() - mShrinkTail, getHeight());
        canvas.drawRoundRect(mTimeBgRect, 0, 0, mBgPaint);
        // Re-reads the zoom on every draw, so the tile layout follows ThemeColors.itemTime even
        // without changeZoom.
        mItemTime = TimeUtils.toMs(ThemeColors.itemTime);
        boolean isNull = drawImage(canvas);
        if (isNull) {
            return;
        }

        // Announces the add button first; drawKeyframeItem may retract it with drawAdd(false)
        // later in the same draw.
        if (mListener != null && mIsSelect) {
            mListener.drawAdd(true);
        }
        if (!mIsHideKeyframe && mIsSelect && mMediaObject != null) {
            // The cast requires the tag to be a VideoOb or null. A null tag, or one with animation
            // info, clears the keyframes and draws only the labels.
            VideoOb videoOb = (VideoOb) (mMediaObject.getTag());
            if (videoOb == null || videoOb.getAnimInfo() != null) {
                mKeyframeList.clear();
                drawOther(canvas);
                return;
            }
            mKeyRectF.set(0, getHeight() / 2f - mKeyHeight, 0, getHeight() / 2f + mKeyHeight);
            List<AnimationGroup> list = mMediaObject.getAnimGroupList();
            List<AnimationObject> objectList;
            if (list != null && list.size() > 0) {
                objectList = list.get(0).getAnimationObjectList();
            } else {
                objectList = null;
            }
            int j;
            if (objectList == null) {
                mKeyframeList.clear();
            } else {
                // Existing entries are reset before redrawing, so markers that fall outside the
                // view this time keep their reset state.
                for (int i = 0; i < mKeyframeList.size(); i++) {
                    KeyframeInfo info = mKeyframeList.get(i);
                    info.reset();
                }

                int count = objectList.size();
                int atTime;
                // The first and last animation objects are not drawn as keyframes; j runs from 1
                // to count - 2.
                for (j = 1; j < count - 1; j++) {
                    atTime = TimeUtils.toMs(objectList.get(j).getAtTime());
                    drawKeyframeItem(canvas, atTime, j);
                }
            }

        } else {
            mKeyframeList.clear();
        }

        drawOther(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mParams[0], mParams[1]);
    }

    public void recycler() {
        // After this the handler stays null for the life of the view, so extraction callbacks no
        // longer trigger redraws.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public void setBtnKeyframe(NailLineItemListener listener) {
        mListener = listener;
    }

    public void setEnding(boolean ending) {
        mIsEnding = ending;
        invalidate();
    }

    public void setExMode(boolean mExMode) {
        this.mExMode = mExMode;
    }

    public void setHideKeyframe(boolean hideKeyframe) {
        this.mIsHideKeyframe = hideKeyframe;
    }

    public void setImageTrimDistance(float imageTrimDistance) {
        // Accumulates shifts modulo the thumbnail width. For example, 100 + 50 with width 120
        // gives 30. Java's % keeps the sign, so negative shifts stay negative.
        mImageTrimDistance = (mImageTrimDistance + imageTrimDistance) % mThumbWidth;
    }

    public void setMute(boolean mute) {
        // Updates the icon's visibility but does not invalidate it by itself. A redraw happens
        // only when the muted state changes.
        showMute(mute);
        boolean isMute = true;
        // Passing false still leaves the item muted when the media's mix factor is 0.
        if (!mute) {
            if (mMediaObject.getMixFactor() == 0) {
                isMute = true;
            } else {
                isMute = false;
            }
        }
        if (isMute != mIsMute) {
            mIsMute = isMute;
            invalidate();
        }
    }

    /*****
     * @param position
     * @param count    当前拓展区域的显示的共count
     */
    public void setNum(int position, int count) {
        // The first item in the visible run has no head inset and the last has no tail inset. With
        // count 1, both are 0.
        if (position == 0) {
            mShrinkHead = 0;
        } else {
            mShrinkHead = SHRINK_WIDTH;
        }
        if (position == count - 1) {
            //截掉右边的空余部分
            mShrinkTail = 0;
        } else {
            mShrinkTail = SHRINK_WIDTH;
        }
    }

    /*****
     * 拖动视频的时候，在该方法调用
     *
     * @param position
     * @param recordTime 当前 便是放置的时间，而是是该item的内部时间
     * @return
     */
    public int setPosition(int position, int recordTime) {
        //当前点
        mPosition = position - recordTime;
        int preItemNum = mScreenWidth / mThumbWidth;
        //目的：为了预加载
        int viewPosition = mPosition;  //鼠标手势所在的位置
        int itemTime = mItemTime * preItemNum;  //最多预加载 可显示的item数量 的2倍
        //最小滚动的时间位置
        int minviewPosition = Math.max(viewPosition - itemTime, 0); //最小取0
        int maxviewPosition = Math.min(viewPosition + itemTime, TimeUtils.toMs(mMediaObject.getDuration())); //最大取视频的 时长
        if (maxviewPosition <= minviewPosition) {
            return TimeUtils.toMs(mMediaObject.getDuration());
        }
        invalidate();
        return TimeUtils.toMs(mMediaObject.getDuration());
    }

    public void setScene(Scene scene, int showType) {
        mShowType = showType;
        mParams[0] = 0;
        mParams[1] = mViewHeight;
        // With a null scene the width stays 0 and the previous scene and media remain set.
        if (scene == null) {
            return;
        }
        mScene = scene;
        mMediaObject = scene.getAllMedia().get(0);
        // Clears the copied fallback so drawImage copies one again from the new media's frames.
        mFixedInfo = null;
        mIsMute = mMediaObject.getMixFactor() == 0;
        mTime.clear();
        if (TimeUtils.isStillImage(mMediaObject)) {
            mTime.add(100);
        } else {
            // Sample times in ms. For example, 3400 ms gives 100, 1100, 2100 and then 3400 - 200 =
            // 3200 for the 400 ms remainder.
            int intrinsicTime = TimeUtils.toMs(scene.getAllMedia().get(0).getIntrinsicDuration());
            int num = intrinsicTime / 1000;
            for (int i = 0; i < num; i++) {
                mTime.add(i * 1000 + 100);
            }
            int last = intrinsicTime % 1000;
            if (last > 0) {
                //不足一秒 取中间的额图片--该图片提前加载，配合显示指定时间的缩略图
                mTime.add(intrinsicTime - (int) (last * 0.5));
            }
        }

        int itemCount = TimeUtils.toMs(scene.getDuration());
        mParams[0] = (int) (itemCount * mViewWidth / (mItemTime + 0f));
        setLayoutParams(new FrameLayout.LayoutParams(mParams[0], mParams[1]));
        if (mShowType == 1) {
            mIsHideSpeed = true;
        }
    }

    public void setSelect(boolean isSelect, boolean isUp) {
        mIsSelect = isSelect;
        mIsUpSelect = isUp;
        showSpeed();
        invalidate();
    }

    public void startLoadPicture(int position, int startTime, int priority) {
        mStartTime = startTime;
        if (mTime.size() <= 0) {
            return;
        }

        if (TimeUtils.isStillImage(mMediaObject)) {
            downloadImage(mTime.get(0), priority);
        } else {
            //startTrim 最好减1秒 因为可能拖动的时候 ，拖动视频首端到指定时间 ，视频首端无缩略图，这样预先加载提前一秒的缩略图
            int startTrim = (TimeUtils.toMs(mScene.getAllMedia().get(0).getTrimStart()) - 100) / 1000;
            int endTrim = (TimeUtils.toMs(mScene.getAllMedia().get(0).getTrimEnd()) - 100) / 1000;
            if (endTrim == 0) {
                endTrim = (TimeUtils.toMs(mScene.getAllMedia().get(0).getDuration()) - 100) / 1000;
            }
            // A negative position loads only the frame at the trim-end second, or the last sample
            // when that index is out of range.
            if (position < 0) {
                if (endTrim < mTime.size()) {
                    downloadImage(mTime.get(endTrim), priority);
                } else {
                    downloadImage(mTime.get(mTime.size() - 1), priority);
                }
            } else {
                //向上 取整，防止出现0
                int max = (int) Math.max(1, mMediaObject.getSpeed());
                int preNum = NAIL_NUM * max;
                //考虑到缩略图砍头去尾的问题 ，所以 预加载在前面添加一个，后面添加两个，这样总量一直，
                int start = startTrim + (int) (position * mMediaObject.getSpeed() / 1000);
                // Window in second indexes. For example, NAIL_NUM 6, speed 1, trim start 0,
                // position 10000 and trim end 30000 give start 10, from max(-2, 4, 0) = 4 and end
                // min(31, 22) = 22, so mTime[4..21] are queued.
                int from = Math.max(Math.max(startTrim - 2, start - preNum), 0);
                int end = Math.max(Math.min(endTrim + 2, start + preNum * 2), 0);
                for (int i = from; i < mTime.size(); i += max) {
                    if (i >= end) {
                        break;
                    }
                    downloadImage(mTime.get(i), priority);
                }
            }
        }
    }

    /**
     * Called with true on each draw of a selected item, then with false when a keyframe lies
     * within KEYFRAME_RANGE of the playhead.
     */
    public interface NailLineItemListener {
        void drawAdd(boolean isShow);
    }
}
