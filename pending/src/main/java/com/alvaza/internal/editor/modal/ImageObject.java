/*
 * Stores image bytes in native slot 0 and plays them as a timed visual clip, with the playback
 * speed kept in native slot 19 as a hundredths value. Constructors set size and duration.
 * setImageData and setColor replace the bytes. layout fits a display rectangle to the image aspect
 * ratio under the fit mode, then optionally adds a start and end rectangle for a 5% zoom. Parcel
 * writing and reading append the slot-0 bytes after the superclass state in the same order, and
 * copy and clone both go through the copy constructor.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;

import java.util.Arrays;

public class ImageObject extends VisualM {

    /**
     * Rebuilds through the protected no-arg constructor and readFromParcel, so no default duration
     * or animation type is applied and all state comes from the parcel.
     */
    public static final Parcelable.Creator<ImageObject> CREATOR = new Parcelable.Creator<ImageObject>() {

        @Override
        public ImageObject createFromParcel(Parcel source) {
            ImageObject io = new ImageObject();
            io.readFromParcel(source);
            return io;
        }

        @Override
        public ImageObject[] newArray(int size) {
            return new ImageObject[size];
        }
    };

    /**
     * Reused rectangle holding the fitted display area computed by layout; the zoom animation
     * rectangles are derived from it.
     */
    private final Rect mRect = new Rect();

    protected ImageObject() {
    }

    @Override
    protected int getMediaType() {
        return 2;
    }

    public float getSpeed() {
        // The stored value is speed times 100 in the low 16 bits, so a stored 150 yields 1.5.
        return (native_getLong(19) & 0xffffL) / 100f;
    }

    @Override
    protected int getDuration(boolean resolved) {
        // Unresolved duration is divided by the speed, so a 4000 ms clip at speed 2.0 reports 2000
        // ms. A speed of 0 skips the division, and a resolved duration is returned unchanged.
        if (!resolved && getSpeed() != 0) {
            return (int) (super.getDuration(false) / getSpeed());
        }
        return super.getDuration(resolved);
    }

    public ImageObject(int duration) {
        // Non-positive durations fall back to 4000, so ImageObject(0) and ImageObject(-5) both
        // last 4000.
        setDuration(duration <= 0 ? 4000 : duration);
    }

    @Override
    public void setDuration(int duration) {
        super.setDuration(duration);
    }

    public void setFlag8(boolean mode) {
        if (mode)
            setFlags(8L);
        else
            clearFlags(8L);
    }

    public ImageObject setColor(int color) {
        // Builds a 1x1 image from the four color bytes, lowest byte first: 0xFF112233 becomes
        // {0x33, 0x22, 0x11, 0xFF}.
        return setImageData(toBytes(color), 1, 1);
    }

    /**
     * 采用指定的持续时间和尺寸生成一个不带图片数据的对象.
     *
     * @param duration 持续时间
     * @param width    width >0
     * @param height   height >0
     * @see #ImageObject(int, byte[], int, int)
     */
    public ImageObject(int duration, int width, int height) {
        // Null bytes mean only the size and duration are set.
        this(duration, null, width, height);
    }

    @Override
    public void layout(int viewWidth, int viewHeight, EnhanceVideoEditor compositionMaker) {
        // Starts as the full view and stays so when the fit mode is 0 or when the quantized image
        // and view ratios are equal.
        mRect.set(0, 0, viewWidth, viewHeight);
        float imageRatio = getAspectRatio();
        int fitType = getFitMode();
        if (fitType != 0) {

            float imageRatioQ = MediaObject2.quantize(imageRatio), projectRatioQ = MediaObject2
                    .quantize((float) viewWidth / viewHeight);

            // The rectangle shrinks only when the quantized ratios differ. Mode 2 delegates to
            // fitRect, and any other nonzero mode centers the image by hand below.
            if (imageRatioQ != projectRatioQ) {
                if (fitType == 2) {
                    MediaObject2.fitRect(imageRatio, viewWidth, viewHeight, mRect);
                } else {
                    // Tries the full view height first. A 1920x1080 view with a square image gives
                    // width 1080, left (1920-1080)/2 = 420 and right 1500.
                    int width = Math.round(viewHeight * imageRatio);
                    if (viewWidth >= width) {
                        mRect.left = (viewWidth - width) / 2;
                        mRect.right = mRect.left + width;
                        mRect.top = 0;
                        mRect.bottom = viewHeight;
                    } else {
                        // The image is too wide for full height, so full width is used instead. A
                        // 1000x1000 view with ratio 2.0 gives height 500, top 250 and bottom 750.
                        int height = (int) (viewWidth / imageRatio);
                        mRect.left = 0;
                        mRect.right = viewWidth;
                        mRect.top = (viewHeight - height) / 2;
                        mRect.bottom = mRect.top + height;
                    }
                }
            }
            // Called for every nonzero fit mode, with the full view when the ratios matched and no
            // end rectangle.
            setShowRectangle(mRect, null);
        }
        // 缩放动画：以中心为基准将显示区域放大5%
        if (getAnimationType() == VisualM.AnimationType.ZOOM_OUT) {
            // ZOOM_OUT starts at the fitted rectangle and ends at it scaled 1.05 about the view
            // center; ZOOM_IN below uses the same pair in reverse. The shared static matrix is
            // reset first so an earlier transform does not carry over.
            RectF sRectF = new RectF(mRect);
            RectF eRectF = new RectF();
            MediaObject2.matrix.reset();
            MediaObject2.matrix.setScale(1.05f, 1.05f, viewWidth / 2f, viewHeight / 2f);
            MediaObject2.matrix.mapRect(eRectF, sRectF);
            setShowRectangle(sRectF, eRectF);
        } else if (getAnimationType() == VisualM.AnimationType.ZOOM_IN) {
            RectF eRectF = new RectF(mRect);
            RectF sRectF = new RectF();
            MediaObject2.matrix.reset();
            MediaObject2.matrix.setScale(1.05f, 1.05f, viewWidth / 2f, viewHeight / 2f);
            MediaObject2.matrix.mapRect(sRectF, eRectF);
            setShowRectangle(sRectF, eRectF);
        }
        // Runs after the show rectangles above have been set.
        super.layout(viewWidth, viewHeight, compositionMaker);
    }

    /**
     * 采用输入的字节数组来生成图片.
     *
     * @param duration 持续时间
     * @param bytes    字节
     * @param width    width >0
     * @param height   height >0
     */
    public ImageObject(int duration, byte[] bytes, int width, int height) {
        // Uses the no-arg constructor rather than this(duration), so the 4000 default does not
        // apply; setDurationAndData sets duration and bytes together.
        this();
        setWidth(width);
        setHeight(height);
        setDurationAndData(duration, bytes);
    }

    public ImageObject setImageData(byte[] bytes, int width, int height) {
        // Identical bytes make the whole call a no-op, including the width and height arguments.
        // On a change, the source path is cleared so the bytes take over, and change 2 is marked.
        if (!Arrays.equals(native_getByteArray(0), bytes)) {
            setSourcePath((String) null);
            setWidth(width);
            setHeight(height);
            super.native_setData(0, bytes);
            changes.mark(2L);
        }
        return this;
    }

    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // Must match the write order in writeToParcel: superclass state first, then the slot-0
        // byte array.
        native_setData(0, in.createByteArray());
    }

    @Override
    public MediaObject2 copy() {
        return new ImageObject(this);
    }

    public ImageObject(ImageObject object) {
        super(object);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns a fresh object from the copy constructor instead of calling Object.clone, so the
        // declared exception is never thrown here.
        return copy();
    }

    public void setFlag2(boolean mode) {
        if (mode)
            setFlags(2L);
        else
            clearFlags(2L);
    }

    /**
     * 采用指定的持续时间和图片路径生成一个对象
     *
     * @param path     图片路径
     * @param duration 持续时间
     * @param width    宽度
     * @param height   高度
     */
    public ImageObject(String path, int duration, int width, int height) {
        // Goes through this(duration), so a non-positive duration becomes 4000, and the animation
        // is then fixed to STATIC.
        this(duration);
        setWidth(width);
        setHeight(height);
        setSourcePath(path);
        setAnimationType(VisualM.AnimationType.STATIC);
    }

    /**
     * 设置播放速度
     *
     * @param speed 播放速度 [0.1 - 100]
     * @return true：设置成功，false:设置失败.
     */
    public boolean setSpeed(float speed) {
        // Accepts [0.1, 100] and stores speed times 100 in the slot getSpeed reads (0x13 is 19),
        // so 2.5 stores 250. Out-of-range values leave the stored speed unchanged and return
        // false.
        if (speed >= 0.1 && speed <= 100.0f) {// 0.1--慢、100--快
            native_setData(0x13, (long) (100 * speed));
            return true;
        }

        return false;
    }

    /**
     * Splits the int little-endian: byte 0 holds bits 0-7 and byte 3 holds bits 24-31.
     */
    private byte[] toBytes(int value) {
        return new byte[]{(byte) (0xff & value), (byte) (0xff & (value >> 8)), (byte) (0xff & (value >> 16)),
                (byte) (0xff & (value >> 24))};
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByteArray(native_getByteArray(0));
    }
}
