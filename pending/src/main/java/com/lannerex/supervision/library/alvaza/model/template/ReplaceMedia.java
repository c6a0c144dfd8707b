/*
 * Holds one replaceable slot of a template (title, scene, picture-in-picture, text, watermark,
 * ending or cover) together with its media, background, transition, caption data and on-screen
 * rectangles. The show and clip rectangles are stored here and also pushed onto the current
 * MediaObject, so the media must be set before the rectangles if they are to reach it. Other
 * helpers pass straight through to a MediaObject given as an argument. The slot is Parcelable: the
 * constructor that takes a Parcel reads fields in exactly the order writeToParcel writes them.
 * copy(), copyMedia() and resetMediaObject() build new objects from the slot's state.
 */
package com.lannerex.supervision.library.alvaza.model.template;

import android.content.Context;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.lannerex.supervision.library.alvaza.model.WordInfo;
import com.lannerex.supervision.library.alvaza.model.WordInfoExt;
import com.lannerex.supervision.library.alvaza.model.WordTemplateInfo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Transition;

public class ReplaceMedia implements Parcelable {

    /**
     * Only one of the three caption holders is expected to matter at a time. getText() and
     * getSeek() check mWordInfo first, then mWordInfoExt, then mWordInfoTemplate.
     */
    private WordTemplateInfo mWordInfoTemplate;
    private WordInfoExt mWordInfoExt;
    private int timeLineStart;

    private String mCover;
    private WordInfo mWordInfo;
    private Transition transitionInfo;
    private int backgroundColor;
    private MediaObject backgroundMedia;
    /**
     * Both rectangles are kept here and mirrored onto mediaObject by their setters. Neither is
     * written to the parcel, so after unparcelling they are null here.
     */
    private RectF showRectF;
    private RectF clipRectF;

    private MediaObject mediaObject;

    public RectF getClipRectF() {
        return clipRectF;
    }

    /**
     * The field is always updated, but the media is updated only when one is attached. A rectangle
     * set while no media is held is not applied to media attached later.
     */
    public void setClipRectF(RectF clipRectF) {
        this.clipRectF = clipRectF;
        if (mediaObject != null) {
            mediaObject.setClipRectF(clipRectF);
        }
    }

    public RectF getMediaClipRectF(MediaObject mediaObject) {
        return mediaObject.getClipRectF();
    }

    // Centered crop rect inside w x h: follows recClip's aspect ratio if set, otherwise asp (scaled by shown's ratio)
    private RectF getClipRectF(int w, int h, RectF recClip, RectF shown, float asp) {
        // Example with w=1920, h=1080 (wh≈1.78) and a 100x100 recClip: recWh=1 < wh, so newW=1080,
        // offX=420 and the result is (420,0,1500,1080). Without recClip, w=h=1000 and asp=2 give
        // colorW=1000 and offY=1000/(2*1*2)=250, so (0,250,1000,750). Any asp of zero or less
        // yields an empty RectF.
        RectF rectF;
        float wh = 1.0f * w / h;
        if (recClip != null && !recClip.isEmpty()) {
            float recWh = recClip.width() / recClip.height();
            if (recWh > wh) {
                float newH = w / recWh;
                float offY = (h - newH) / 2.0f;
                rectF = new RectF(0, offY, w, offY + newH);
            } else {
                float newW = h * recWh;
                float offX = (w - newW) / 2.0f;
                rectF = new RectF(offX, 0, offX + newW, h);
            }
        } else {
            // A non-empty show rectangle stretches the requested aspect by its own width-to-height
            // ratio, so a 2:1 shown rect turns asp=1 into asp=2.
            if (shown != null && !shown.isEmpty()) {
                asp = asp * (shown.width() / shown.height());
            }
            if (asp > 0) {
                if (asp > wh) {
                    float colorW = (asp - wh) * w;
                    float offY = colorW / (asp * wh * 2);
                    rectF = new RectF(0, offY, w, h - offY);
                } else {
                    float colorW = (wh - asp) * h;
                    float offX = colorW / 2.0f;
                    rectF = new RectF(offX, 0, w - offX, h);
                }
            } else {
                rectF = new RectF();
            }
        }
        return rectF;
    }

    public void setMediaClipRectF(MediaObject mediaObject, RectF recClip) {
        mediaObject.setClipRectF(recClip);
    }

    /**
     * Sizes a centred clip to mediaObject's own pixel size, using refObject's clip (or show rect
     * and asp) as the shape. mediaObject then gets a new RectF holding the same values as
     * refObject's show rectangle, so later edits to one rectangle do not alter the other.
     */
    public void resetMediaClipRectF(MediaObject mediaObject, MediaObject refObject, float asp) {
        RectF mRecClip = getClipRectF(mediaObject.getWidth(), mediaObject.getHeight(), refObject.getClipRectF(), refObject.getShowRectF(), asp);
        mediaObject.setClipRectF(mRecClip);
        mediaObject.setShowRectF(new RectF(refObject.getShowRectF()));
    }


    private int duration;

    private int group;
    // 媒体类型，场景片段，水印，主题等
    private ReplaceType mediaType = ReplaceType.TypeScene;

    private String name;

    private boolean locking;

    // tag 作为一种类别的标签
    private LockingType lockingType = LockingType.LockingNone;

    private int position = 0;

    /**
     * A boxed Boolean, so setSelected(null) is accepted and getSelected() then returns null. It is
     * not part of the parcel.
     */
    private Boolean isSelected = false;

    public ReplaceMedia(ReplaceType type) {
        mediaType = type;
    }


    /**
     * Reads each field in the same order as writeToParcel. Adding, removing or reordering a field
     * on one side only shifts every later read.
     */
    protected ReplaceMedia(Parcel in) {

        mWordInfoTemplate = in.readParcelable(WordTemplateInfo.class.getClassLoader());
        mWordInfoExt = in.readParcelable(WordInfoExt.class.getClassLoader());
        timeLineStart = in.readInt();
        mCover = in.readString();
        mWordInfo = in.readParcelable(WordInfo.class.getClassLoader());
        transitionInfo = in.readParcelable(Transition.class.getClassLoader());
        backgroundColor = in.readInt();
        backgroundMedia = in.readParcelable(MediaObject.class.getClassLoader());
        mediaObject = in.readParcelable(MediaObject.class.getClassLoader());
        position = in.readInt();
        int tmpMediaType = in.readInt();
        // -1 stands for a null enum; any other value indexes values(), so reordering the constants
        // in ReplaceType or LockingType changes how stored ordinals decode.
        mediaType = tmpMediaType == -1 ? null : ReplaceType.values()[tmpMediaType];
        duration = in.readInt();
        group = in.readInt();
        int tmpLockingType = in.readInt();
        lockingType = tmpLockingType == -1 ? null : LockingType.values()[tmpLockingType];
        name = in.readString();
        locking = in.readByte() != 0;
    }

    public static final Creator<ReplaceMedia> CREATOR = new Creator<ReplaceMedia>() {
        @Override
        public ReplaceMedia createFromParcel(Parcel in) {
            return new ReplaceMedia(in);
        }

        @Override
        public ReplaceMedia[] newArray(int size) {
            return new ReplaceMedia[size];
        }
    };

    public boolean hasEmptyMediaObject() {
        return this.mediaObject == null;
    }

    public boolean isLocking() {
        return locking;
    }

    public void setLocking(boolean locking) {
        this.locking = locking;
    }

    public LockingType getLockingType() {
        return lockingType;
    }

    public void setLockingType(LockingType lockingType) {
        this.lockingType = lockingType;
    }

    public ReplaceMedia() {
        super();
    }

    /**
     * Media, background media, transition, WordInfo and WordInfoExt go through their own copy()
     * calls. The show and clip RectF instances and the word template object are passed by
     * reference, so both slots share them.
     */
    public ReplaceMedia copy() {
        ReplaceMedia replaceMedia = new ReplaceMedia(mediaType);
        replaceMedia.setDuration(duration);
        replaceMedia.setGroup(group);
        replaceMedia.setLockingType(lockingType);
        replaceMedia.setName(name);
        replaceMedia.setLocking(locking);
        replaceMedia.setPosition(position);
        replaceMedia.setTimeLineStart(timeLineStart);
        if (mediaObject != null) {
            replaceMedia.setMediaObject(mediaObject.copy());
        }

        if (backgroundMedia != null) {
            replaceMedia.setBackgroundMedia(backgroundMedia.copy());
        }

        // These run after setMediaObject, so the setters also push the rectangles onto the copied
        // media object.
        replaceMedia.setShowRectF(getShowRectF());
        replaceMedia.setClipRectF(getClipRectF());

        replaceMedia.setBackgroundColor(backgroundColor);

        if (transitionInfo != null) {
            replaceMedia.setTransitionInfo(transitionInfo.copy());
        }

        replaceMedia.setCover(mCover);

        if (mWordInfo != null) {
            replaceMedia.setWordInfo(mWordInfo.copy());
        }

        if (mWordInfoExt != null) {
            replaceMedia.setWordInfoExt(mWordInfoExt.copy());
        }

        if (mWordInfoTemplate != null) {
            replaceMedia.setWordInfoTemplate(mWordInfoTemplate);
        }

        return replaceMedia;
    }

    /**
     * mediaObject must be non-null here. The returned object has its effects, mask and animation
     * list cleared, and both setAnimation_2 slots are set to zeros.
     */
    public MediaObject copyMedia() {
        MediaObject copyMediaObj = mediaObject.copy();
        copyMediaObj.setAnimation_2(2, 0, 0.f);
        copyMediaObj.setAnimation_2(1, 0, 0.f);
        copyMediaObj.setEffectInfos(null);
        copyMediaObj.setMaskObject(null);
        copyMediaObj.setAnimationList_2(null);
        return copyMediaObj;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public ReplaceType getMediaType() {
        return mediaType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public MediaType getMediaObjectType() {
        if (mediaObject == null) {
            return null;
        }
        return this.mediaObject.getMediaType();
    }

    /**
     * Returns the first available caption text in priority order, or null when no caption holder
     * is set.
     */
    public String getText() {
        if (this.mWordInfo != null) {
            return mWordInfo.getInputTextHor();
        }
        if (this.mWordInfoExt != null) {
            return this.mWordInfoExt.getCaption().getText();
        }
        if (this.mWordInfoTemplate != null) {
            return this.mWordInfoTemplate.getCaption().getText();
        }
        return null;
    }

    public boolean isWordTemplate() {
        return this.mWordInfoTemplate != null;
    }

    public boolean isWordExt() {
        return this.mWordInfoExt != null;
    }

    /**
     * Returns the midpoint of the caption's start and end, for example 1000 and 3000 give 2000. It
     * returns -1 when no caption holder is present.
     */
    public int getSeek() {
        if (this.mWordInfo != null) {
            // The cast applies to the sum before the integer division by 2.
            return (int) (mWordInfo.getStart() + mWordInfo.getEnd()) / 2;
        }
        if (this.mWordInfoExt != null) {
            return (mWordInfoExt.getStart() + mWordInfoExt.getEnd()) / 2;
        }
        if (this.mWordInfoTemplate != null) {
            return (mWordInfoTemplate.getStart() + mWordInfoTemplate.getEnd()) / 2;
        }
        return -1;
    }


    public MediaObject getMediaObject() {
        return mediaObject;
    }

    /**
     * 根据资源路径设置对应的媒体资源
     *
     * @param infoPath
     * @throws InvalidArgumentException
     */
    public void updateMediaObjectByPath(Context context, String infoPath) throws InvalidArgumentException {
        // A null or empty path detaches the current media instead of building one. The MediaObject
        // constructor may throw InvalidArgumentException for a path it rejects.
        if (infoPath != null && !infoPath.isEmpty()) {
            MediaObject mediaObject = new MediaObject(context, infoPath);
            setMediaObject(mediaObject);
        } else {
            setMediaObject(null);
        }
    }

    /**
     * Attaching media also overwrites name with the media path and reapplies the media's own trim
     * start and duration as its time range. Passing null leaves name unchanged.
     */
    public void setMediaObject(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
        if (this.mediaObject != null) {
            name = this.mediaObject.getMediaPath();
            setMediaTimeRange(this.mediaObject, this.mediaObject.getTrimStart(), this.mediaObject.getDuration());
        }
    }

    public void setMediaTimeRange(MediaObject mediaObject, Float trimstart, Float trimEnd) {
        mediaObject.setTimeRange(trimstart, trimEnd);
    }

    public int getTimeLineStart() {
        return timeLineStart;
    }

    public void setTimeLineStart(int timeLineStart) {
        this.timeLineStart = timeLineStart;
    }


    public String getMediaPath() {
        return mediaObject == null ? null : mediaObject.getMediaPath();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read contract for the Parcel constructor. Enums are stored as
     * ordinals with -1 for null, and the boolean is stored as a single byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mWordInfoTemplate, flags);
        dest.writeParcelable(mWordInfoExt, flags);
        dest.writeInt(timeLineStart);
        dest.writeString(mCover);
        dest.writeParcelable(mWordInfo, flags);
        dest.writeParcelable(transitionInfo, flags);
        dest.writeInt(backgroundColor);
        dest.writeParcelable(backgroundMedia, flags);
        dest.writeParcelable(mediaObject, flags);
        dest.writeInt(position);
        dest.writeInt(mediaType == null ? -1 : mediaType.ordinal());
        dest.writeInt(duration);
        dest.writeInt(group);
        dest.writeInt(lockingType == null ? -1 : lockingType.ordinal());
        dest.writeString(name);
        dest.writeByte((byte) (locking ? 1 : 0));
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String cover) {
        this.mCover = cover;
    }

    public Transition getTransitionInfo() {
        return transitionInfo;
    }

    public void setTransitionInfo(Transition transitionInfo) {
        this.transitionInfo = transitionInfo;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public MediaObject getBackgroundMedia() {
        return backgroundMedia;
    }

    public void setBackgroundMedia(MediaObject backgroundMedia) {
        this.backgroundMedia = backgroundMedia;
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    /**
     * Like setClipRectF, the field is always set, but the media receives the rectangle only when
     * one is attached.
     */
    public void setShowRectF(RectF rectF) {
        this.showRectF = rectF;
        if (mediaObject != null) {
            mediaObject.setShowRectF(rectF);
        }
    }

    /**
     * Performs a plain suffix match on the media path, such as ".mp4". It returns false when no
     * media is attached.
     */
    public Boolean chargeByPath(String mineType) {
        if (this.mediaObject == null) {
            return false;
        }
        return mediaObject.getMediaPath().endsWith(mineType);
    }

    /**
     * 获取视频的真实时长
     *
     * @return
     */
    public Float getDurationNoneSpeed() {
        if (this.mediaObject == null) {
            return null;
        }
        return this.mediaObject.getDurationNoneSpeed();
    }


    public Integer getMediaWidth(MediaObject mediaObject) {
        return mediaObject.getWidth();
    }


    public Integer getMediaHeight(MediaObject mediaObject) {
        return mediaObject.getHeight();
    }


    public void setMediaShowRectF(MediaObject mediaObject, RectF rectF) {
        mediaObject.setShowRectF(rectF);
    }


    public Integer getMediaShowAngle(MediaObject mediaObject) {
        return mediaObject.getShowAngle();
    }

    public RectF getMediaShowRectF(MediaObject mediaObject) {
        return mediaObject.getShowRectF();
    }


    public void refreshMeida(MediaObject mediaObject) {
        mediaObject.refresh();
    }

    /**
     * get media duration
     */
    public Float getMediaDuration() {
        if (mediaObject == null) {
            return null;
        }
        return mediaObject.getDuration();
    }

    public Float getTrimStart() {
        if (mediaObject == null) {
            return null;
        }
        return mediaObject.getTrimStart();
    }

    /**
     * Builds a detached copy with its clip, time ranges, speed, alpha, effects and animations
     * reset to defaults. The held mediaObject must be non-null.
     */
    public MediaObject resetMediaObject() throws com.alvaza.exception.InvalidArgumentException {
        MediaObject mediaObject = this.mediaObject.copy();
        mediaObject.setClipRectF(null);
        mediaObject.setClipRect(null);
        mediaObject.setTimeRange(0, 0);
        mediaObject.setSpeed(1.f);
        mediaObject.setAlpha(1.f);
        mediaObject.setTimelineRange(0, 0);
        mediaObject.setClearImageDefaultAnimation(true);
        mediaObject.clearAnimationGroup();
        mediaObject.setEffectInfos(null);
        mediaObject.setAnimation_2(1, 0, 0.f);
        // Takes the angle difference between the copy and the original and truncates it to a
        // multiple of 90 through integer division toward zero. For example, 100 becomes 90, -135
        // becomes -90, and 270 stays 270.
        int angle = mediaObject.getShowAngle() - this.mediaObject.getShowAngle();
        mediaObject.setShowAngle(angle / 90 * 90);
        return mediaObject;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    /**
     * Two slots count as the same when they have the same type, position and group. Media, name
     * and captions are ignored.
     */
    public boolean isSame(ReplaceMedia replaceMedia) {
        if (replaceMedia == null) {
            return false;
        }
        return replaceMedia.getMediaType() == mediaType && replaceMedia.getPosition() == position && group == replaceMedia.getGroup();
    }

    @Override
    public String toString() {
        return "ReplaceMedia{" +
                "timeLineStart=" + timeLineStart +
                ", duration=" + duration +
                ", group=" + group +
                ", mediaType=" + mediaType +
                ", name='" + name + '\'' +
                ", position=" + position +
                '}';
    }

    public void setWordInfoTemplate(WordTemplateInfo wordInfoTemplate) {
        this.mWordInfoTemplate = wordInfoTemplate;
    }

    public void setWordInfoExt(WordInfoExt wordInfoExt) {
        this.mWordInfoExt = wordInfoExt;
    }

    public void setWordInfo(WordInfo wordInfo) {
        this.mWordInfo = wordInfo;
    }


}
