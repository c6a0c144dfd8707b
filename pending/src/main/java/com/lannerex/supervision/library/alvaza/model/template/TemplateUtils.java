/*
 * Converts between the small integer indexes that templates store and AlvaZa enums or objects,
 * registers effect, mask, transition and animation files with AlvaZa, and copies editing state
 * from one MediaObject onto another. The registeredXxx methods consult getRegistered before
 * calling AlvaZaHelper, and they record successes through setRegistered, so all of them share the
 * one sRegistered list, which only clear() empties. replaceMedia builds on the rest: it
 * re-registers certain effects through registeredEffect, recomputes the crop with getClipRectF and
 * rebuilds the VideoOb tag with its animations. Each map-based lookup fills its map on whichever
 * call reaches it first, so callers need no set-up step.
 */
package com.lannerex.supervision.library.alvaza.model.template;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.lannerex.supervision.library.alvaza.R;
import com.lannerex.supervision.library.alvaza.model.AnimInfo;
import com.lannerex.supervision.library.alvaza.model.EffectsTag;
import com.lannerex.supervision.library.alvaza.model.FlowerTextInfo;
import com.lannerex.supervision.library.alvaza.model.RegisteredInfo;
import com.lannerex.supervision.library.alvaza.model.VideoOb;
import com.lannerex.supervision.library.alvaza.model.VideoObjectPack;
import com.lannerex.supervision.library.alvaza.utils.PathUtils;
import com.lannerex.supervision.library.alvaza.utils.TimeUtils;
import com.alvaza.AlvaZa;
import com.alvaza.AlvaZaHelper;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.customFilter.TextureResource;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.BlendParameters;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.TransitionType;
import com.alvaza.models.VisualCustomFilter;
import com.alvaza.models.customfilter.IAnimation;
import com.alvaza.models.customfilter.IEffect;
import com.alvaza.models.customfilter.ITransition;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static lookup tables between template index numbers and AlvaZa types. Also a cache of registered
 * resources keyed by path, so each file is registered with AlvaZa once. The tables are filled
 * lazily on first use.
 */
public class TemplateUtils {
    /**
     * Subdirectory names for the resource kinds; no method in this class reads them, and mkDir
     * accepts any name.
     */
    public static final String DIR_EFFECT = "Effect";
    public static final String DIR_FILTER = "Filter";
    public static final String DIR_MASK = "Mask";
    public static final String DIR_TRANSITION = "Transition";
    public static final String DIR_ANIM = "Anim";
    public static final String DIR_MUSIC = "Music";
    public static final String DIR_SUBTITLE = "Subtitle";
    public static final String DIR_STICKER = "Sticker";
    public static final String DIR_MEDIA = "Media";

    /**
     * Cache of successful registrations, searched linearly by path in getRegistered; entries are
     * appended by setRegistered with no duplicate check, and clear() is the only method that
     * removes them.
     */
    private static final ArrayList<RegisteredInfo> sRegistered = new ArrayList<>();
    /**
     * Blend index to BlendParameters for keys 3 to 12; each instance is created once and then
     * shared by every caller of getBlend.
     */
    private static final HashMap<Integer, BlendParameters> sBlendParameters = new HashMap<>();
    /**
     * Audio index to MusicFilterType ordinal; key 5 is never filled, so index 5 maps to 0 like any
     * unknown index.
     */
    private static final HashMap<Integer, Integer> sAudioFilterType = new HashMap<>();
    /**
     * Effect index 0 to 8 to EffectType, filled by whichever of getEffectIndex or getEffectType
     * runs first.
     */
    private static final HashMap<Integer, EffectType> sEffectType = new HashMap<>();
    /**
     * Mosaic index to title: keys 0 to 2 hold Chinese titles and keys 3 to 5 hold English ones,
     * and index i and index i + 3 name the same kind.
     */
    private static final HashMap<Integer, String> sMosaicsType = new HashMap<>();
    /**
     * Transition index to TransitionType; keys 0 to 8 and 13 are filled, and 9 to 12 are not.
     */
    private static final HashMap<Integer, TransitionType> sTransitionType = new HashMap<>();
    /**
     * Preset styled-text entries, built once in getFlower; each entry's list position equals the
     * index set on it.
     */
    private static final ArrayList<FlowerTextInfo> mFlowerTextList = new ArrayList<>();
    /**
     * Palette of 28 colours cycled by getGroupColor.
     */
    private static final ArrayList<Integer> mGroupColor = new ArrayList<>();

    /**
     * Empties only the registration cache; the lookup tables and lists keep their contents. After
     * this, the next registeredXxx call for any path registers that path with AlvaZa again.
     */
    public static void clear() {
        sRegistered.clear();
    }

    /**
     * Returns the MusicFilterType ordinal stored for an audio index, or 0 when the index has no
     * entry. The scan compares an Integer key with an int using ==, which unboxes, so the
     * comparison is numeric. Example: 3 gives the MONSTER ordinal, and 5 gives 0.
     */
    public static int getAudioFilterType(int pIndex) {
        // Fills the same entries as getAudioIndex does, so the two methods can be called in either
        // order.
        if (sAudioFilterType.size() <= 0) {
            sAudioFilterType.put(1, MusicFilterType.MUSIC_FILTER_BOY.ordinal());
            sAudioFilterType.put(2, MusicFilterType.MUSIC_FILTER_GIRL.ordinal());
            sAudioFilterType.put(3, MusicFilterType.MUSIC_FILTER_MONSTER.ordinal());
            sAudioFilterType.put(4, MusicFilterType.MUSIC_FILTER_CARTOON.ordinal());
            sAudioFilterType.put(6, MusicFilterType.MUSIC_FILTER_ECHO.ordinal());
            sAudioFilterType.put(7, MusicFilterType.MUSIC_FILTER_REVERB.ordinal());
            sAudioFilterType.put(8, MusicFilterType.MUSIC_FILTER_ROOM.ordinal());
            sAudioFilterType.put(9, MusicFilterType.MUSIC_FILTER_DANCE.ordinal());
            sAudioFilterType.put(10, MusicFilterType.MUSIC_FILTER_KTV.ordinal());
            sAudioFilterType.put(11, MusicFilterType.MUSIC_FILTER_FACTORY.ordinal());
            sAudioFilterType.put(12, MusicFilterType.MUSIC_FILTER_ARENA.ordinal());
            sAudioFilterType.put(13, MusicFilterType.MUSIC_FILTER_ELECTRI.ordinal());
            sAudioFilterType.put(14, MusicFilterType.MUSIC_FILTER_CUSTOM.ordinal());
        }

        for (Map.Entry<Integer, Integer> entry : sAudioFilterType.entrySet()) {
            if (entry.getKey() == pIndex)
                return entry.getValue();
        }
        return 0;
    }

    /**
     * Inverse of getAudioFilterType: finds the key whose stored ordinal equals the ordinal of
     * pType. A null or unmapped type returns 0, which is not a key, so passing that 0 back to
     * getAudioFilterType also yields 0.
     */
    public static int getAudioIndex(MusicFilterType pType) {
        if (pType == null) return 0;
        int eType = pType.ordinal();
        if (sAudioFilterType.size() <= 0) {
            sAudioFilterType.put(1, MusicFilterType.MUSIC_FILTER_BOY.ordinal());
            sAudioFilterType.put(2, MusicFilterType.MUSIC_FILTER_GIRL.ordinal());
            sAudioFilterType.put(3, MusicFilterType.MUSIC_FILTER_MONSTER.ordinal());
            sAudioFilterType.put(4, MusicFilterType.MUSIC_FILTER_CARTOON.ordinal());
            sAudioFilterType.put(6, MusicFilterType.MUSIC_FILTER_ECHO.ordinal());
            sAudioFilterType.put(7, MusicFilterType.MUSIC_FILTER_REVERB.ordinal());
            sAudioFilterType.put(8, MusicFilterType.MUSIC_FILTER_ROOM.ordinal());
            sAudioFilterType.put(9, MusicFilterType.MUSIC_FILTER_DANCE.ordinal());
            sAudioFilterType.put(10, MusicFilterType.MUSIC_FILTER_KTV.ordinal());
            sAudioFilterType.put(11, MusicFilterType.MUSIC_FILTER_FACTORY.ordinal());
            sAudioFilterType.put(12, MusicFilterType.MUSIC_FILTER_ARENA.ordinal());
            sAudioFilterType.put(13, MusicFilterType.MUSIC_FILTER_ELECTRI.ordinal());
            sAudioFilterType.put(14, MusicFilterType.MUSIC_FILTER_CUSTOM.ordinal());
        }

        // Ordinals in the table are distinct, so at most one key matches, whatever order the map
        // iterates in.
        for (Map.Entry<Integer, Integer> entry : sAudioFilterType.entrySet()) {
            if (entry.getValue() == eType)
                return entry.getKey();
        }
        return 0;
    }

    /**
     * Returns the shared BlendParameters instance for indexes 3 to 12, and null for any other
     * index, including 0 to 2.
     */
    public static BlendParameters getBlend(int pBlendIndex) {
        if (sBlendParameters.size() <= 0) {
            sBlendParameters.put(3, new BlendParameters.Darken());
            sBlendParameters.put(4, new BlendParameters.Screen());
            sBlendParameters.put(5, new BlendParameters.Overlay());
            sBlendParameters.put(6, new BlendParameters.Multiply());
            sBlendParameters.put(7, new BlendParameters.Lighten());
            sBlendParameters.put(8, new BlendParameters.HardLight());
            sBlendParameters.put(9, new BlendParameters.SoftLight());
            sBlendParameters.put(10, new BlendParameters.LinearBurn());
            sBlendParameters.put(11, new BlendParameters.ColorBurn());
            sBlendParameters.put(12, new BlendParameters.ColorDodge());
        }
        for (Map.Entry<Integer, BlendParameters> entry : sBlendParameters.entrySet()) {
            if (entry.getKey() == pBlendIndex)
                return entry.getValue();
        }
        return null;
    }

    /**
     * The reverse lookup uses equals on BlendParameters, so its result depends on how that class
     * defines equality; with no match it returns 0, which getBlend turns into null.
     */
    public static int getBlendIndex(BlendParameters pBlend) {
        if (sBlendParameters.size() <= 0) {
            sBlendParameters.put(3, new BlendParameters.Darken());
            sBlendParameters.put(4, new BlendParameters.Screen());
            sBlendParameters.put(5, new BlendParameters.Overlay());
            sBlendParameters.put(6, new BlendParameters.Multiply());
            sBlendParameters.put(7, new BlendParameters.Lighten());
            sBlendParameters.put(8, new BlendParameters.HardLight());
            sBlendParameters.put(9, new BlendParameters.SoftLight());
            sBlendParameters.put(10, new BlendParameters.LinearBurn());
            sBlendParameters.put(11, new BlendParameters.ColorBurn());
            sBlendParameters.put(12, new BlendParameters.ColorDodge());
        }
        for (Map.Entry<Integer, BlendParameters> entry : sBlendParameters.entrySet()) {
            if (entry.getValue().equals(pBlend))
                return entry.getKey();
        }
        return 0;
    }

    /**
     * Computes a crop rectangle on a canvas of pCanvasWidth by pCanvasHeight. When pClip is
     * non-empty, only its aspect ratio counts, not its position, and the largest centred rectangle
     * of that ratio is returned. Otherwise pAngle is taken as the target ratio, scaled by the
     * aspect of pShow when pShow is non-empty, and the centred rectangle of that ratio is
     * returned; a ratio of zero or below gives an empty RectF.
     */
    public static RectF getClipRectF(int pCanvasWidth, int pCanvasHeight, RectF pClip, RectF pShow, float pAngle) {
        RectF rectF;
        // This is float division, so a zero height gives infinity or NaN instead of throwing.
        float whMS = 1f * pCanvasWidth / pCanvasHeight;
        if (pClip != null && !pClip.isEmpty()) {
            float whClip = pClip.width() / pClip.height();
            // A clip wider than the canvas gets the full width, with its band centred vertically.
            // Example: on a 1920x1080 canvas a 400x100 clip has ratio 4, so h = 480 and y = 300,
            // giving (0, 300, 1920, 780).
            if (whClip > whMS) {
                float h = pCanvasWidth / whClip;
                float y = (pCanvasHeight - h) / 2;
                rectF = new RectF(0, y, pCanvasWidth, h + y);
            } else {
                float w = whClip * pCanvasHeight;
                float x = (pCanvasWidth - w) / 2;
                rectF = new RectF(x, 0, w + x, pCanvasHeight);
            }
        } else {
            if (pShow != null && !pShow.isEmpty()) {
                float whMedia = pShow.width() / pShow.height();
                // pAngle is multiplied by the width over height of the show rectangle; when there
                // is no show rectangle, it is used unchanged.
                pAngle *= whMedia;
            }
            if (pAngle > 0.0f) {
                if (pAngle > whMS) {
                    // cy is half of the spare height, (H - W / pAngle) / 2, rewritten in terms of
                    // whMS. Example: on 1920x1080 with pAngle 2, whMS is about 1.778, so cy =
                    // 0.222 * 1920 / (2 * 1.778 * 2), which is 60, leaving a 1920x960 band.
                    float cy = (pAngle - whMS) * pCanvasWidth / (pAngle * whMS * 2);
                    rectF = new RectF(0, cy, pCanvasWidth, pCanvasHeight - cy);
                } else {
                    // cx is half of the spare width, (W - pAngle * H) / 2. Example: pAngle 1 on
                    // 1920x1080 gives cx = 0.778 * 1080 / 2, about 420, the same square that a 1:1
                    // clip produces.
                    float cx = (whMS - pAngle) * pCanvasHeight / 2f;
                    rectF = new RectF(cx, 0, pCanvasWidth - cx, pCanvasHeight);
                }
            } else {
                // A ratio of zero or below yields an empty rectangle.
                rectF = new RectF();
            }
        }
        return rectF;
    }

    /**
     * Returns the index of pType in the effect table. Null and unmapped types give 0, the index of
     * EffectType.NONE, so they read back as NONE.
     */
    public static int getEffectIndex(EffectType pType) {
        if (pType == null) {
            return 0;
        }
        if (sEffectType.size() <= 0) {
            sEffectType.put(0, EffectType.NONE);
            sEffectType.put(1, EffectType.TREMBLE);
            sEffectType.put(2, EffectType.AWAKENE);
            sEffectType.put(3, EffectType.GAUSSIAN_BLUR);
            sEffectType.put(4, EffectType.HEARTBEAT);
            sEffectType.put(5, EffectType.SPOTLIGHT);
            sEffectType.put(6, EffectType.SLOW);
            sEffectType.put(7, EffectType.REPEAT);
            sEffectType.put(8, EffectType.REVERSE);
        }
        for (Map.Entry<Integer, EffectType> entry : sEffectType.entrySet()) {
            if (entry.getValue() == pType)
                return entry.getKey();

        }
        return 0;
    }

    /**
     * Returns the EffectType for indexes 0 to 8 and NONE for any other index, which matches the 0
     * that getEffectIndex gives for unknown types.
     */
    public static EffectType getEffectType(int pIndex) {
        if (sEffectType.size() <= 0) {
            sEffectType.put(0, EffectType.NONE);
            sEffectType.put(1, EffectType.TREMBLE);
            sEffectType.put(2, EffectType.AWAKENE);
            sEffectType.put(3, EffectType.GAUSSIAN_BLUR);
            sEffectType.put(4, EffectType.HEARTBEAT);
            sEffectType.put(5, EffectType.SPOTLIGHT);
            sEffectType.put(6, EffectType.SLOW);
            sEffectType.put(7, EffectType.REPEAT);
            sEffectType.put(8, EffectType.REVERSE);
        }
        for (Map.Entry<Integer, EffectType> entry : sEffectType.entrySet()) {
            if (entry.getKey() == pIndex)
                return entry.getValue();

        }
        return EffectType.NONE;
    }

    /**
     * Returns the preset at position index, building all 17 presets on the first call; a negative
     * or out-of-range index returns null. Entry 0 uses a drawable resource instead of an asset
     * path, while entries 1 to 16 each name the asset flower_N.png, where N equals the entry's
     * index.
     */
    public static FlowerTextInfo getFlower(int index) {

        if (mFlowerTextList.size() <= 0) {
            FlowerTextInfo info = new FlowerTextInfo(0, R.drawable.none_gray);
            // Each entry's index is set explicitly to its list position, so the stored index
            // matches the position that getFlower reads.
            info.setIndex(0);
            mFlowerTextList.add(info);
//字花颜色
            info = new FlowerTextInfo("file:///android_asset/flower/flower_1.png",
                    new int[]{Color.RED, Color.YELLOW},
                    new float[]{0.0f, 1.0f},
                    Color.BLUE,
                    Color.WHITE,
                    false);
            info.setIndex(1);
            mFlowerTextList.add(info);
            info = new FlowerTextInfo("file:///android_asset/flower/flower_2.png",
                    new int[]{Color.WHITE, Color.BLUE},
                    new float[]{0.0f, 1.0f},
                    Color.BLACK,
                    Color.WHITE,
                    false);
            info.setIndex(2);
            mFlowerTextList.add(info);
            info = new FlowerTextInfo("file:///android_asset/flower/flower_3.png",
                    new int[]{Color.parseColor("#FF00FF"), Color.BLUE},
                    new float[]{0.0f, 1.0f},
                    Color.WHITE,
                    Color.BLUE,
                    true);
            info.setIndex(3);
            mFlowerTextList.add(info);
            info = new FlowerTextInfo("file:///android_asset/flower/flower_4.png",
                    new int[]{Color.WHITE, Color.WHITE},
                    new float[]{0.0f, 1.0f},
                    Color.BLACK,
                    Color.TRANSPARENT,
                    false);
            info.setIndex(4);
            mFlowerTextList.add(info);
            info = new FlowerTextInfo("file:///android_asset/flower/flower_5.png",
                    new int[]{Color.YELLOW, Color.YELLOW},
                    new float[]{0.0f, 1.0f},
                    Color.GRAY,
                    Color.WHITE,
                    false);
            info.setIndex(5);
            mFlowerTextList.add(info);
            info = new FlowerTextInfo("file:///android_asset/flower/flower_6.png",
                    new int[]{Color.parseColor("#db7093"), Color.parseColor("#db7093")},
                    new float[]{0.0f, 1.0f},
                    Color.BLACK,
                    Color.TRANSPARENT,
                    false);
            // Some presets add a shadow through setShadow after construction; entries without that
            // call keep whatever the constructor leaves.
            info.setShadow(Color.parseColor("#db7093"), Color.BLACK, 1, new float[]{0.12f, 0.00f});
            info.setIndex(6);
            mFlowerTextList.add(info);
            info = new FlowerTextInfo("file:///android_asset/flower/flower_7.png",
                    new int[]{Color.parseColor("#7fff00"), Color.parseColor("#7fff00")},
                    new float[]{0.0f, 1.0f},
                    Color.parseColor("#db7093"),
                    Color.TRANSPARENT,
                    false);
            info.setShadow(Color.parseColor("#db7093"), Color.parseColor("#db7093"), 1, new float[]{0.00f, 0.12f});
            info.setIndex(7);
            mFlowerTextList.add(info);
            info = new FlowerTextInfo("file:///android_asset/flower/flower_8.png",
                    new int[]{Color.BLUE, Color.BLUE},
                    new float[]{0.0f, 1.0f},
                    Color.WHITE,
                    Color.BLUE, true);
            info.setIndex(8);
            mFlowerTextList.add(info);
            info = new FlowerTextInfo("file:///android_asset/flower/flower_9.png",
                    new int[]{Color.GREEN, Color.GREEN},
                    new float[]{0.0f, 1.0f},
                    Color.WHITE,
                    Color.GREEN, true);
            info.setIndex(9);
            mFlowerTextList.add(info);
            info = new FlowerTextInfo("file:///android_asset/flower/flower_10.png",
                    new int[]{Color.YELLOW, Color.parseColor("#FFD700")},
                    new float[]{0.0f, 1.0f},
                    Color.BLACK,
                    Color.WHITE,
                    true);
            info.setIndex(10);
            mFlowerTextList.add(info);
            info = new FlowerTextInfo("file:///android_asset/flower/flower_11.png",
                    new int[]{Color.WHITE, Color.parseColor("#007500")},
                    new float[]{0.0f, 1.0f},
                    Color.BLUE,
                    Color.TRANSPARENT,
                    false);
            info.setShadow(Color.parseColor("#F5D4D9"), Color.BLUE, 1, new float[]{0.15f, -0.08f});
            info.setIndex(11);
            mFlowerTextList.add(info);
            info = new FlowerTextInfo("file:///android_asset/flower/flower_12.png",
                    new int[]{Color.TRANSPARENT, Color.TRANSPARENT},
                    new float[]{0.0f, 1.0f},
                    Color.WHITE, Color.parseColor("#59EEBD11"), true);
            info.setIndex(12);
            mFlowerTextList.add(info);
            info = new FlowerTextInfo("file:///android_asset/flower/flower_13.png",
                    new int[]{Color.BLACK, Color.BLACK},
                    new float[]{0.0f, 1.0f},
                    Color.BLACK,
                    Color.TRANSPARENT,
                    false);
            info.setShadow(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), 1, new float[]{0.15f, 0.00f});
            info.setIndex(13);
            mFlowerTextList.add(info);
            info = new FlowerTextInfo("file:///android_asset/flower/flower_14.png",
                    new int[]{Color.WHITE, Color.WHITE},
                    new float[]{0.0f, 1.0f},
                    Color.parseColor("#12D61A"),
                    Color.parseColor("#7012D61A"),
                    true);
            info.setShadow(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), 1, new float[]{0.00f, 0.12f});
            info.setIndex(14);
            mFlowerTextList.add(info);
            info = new FlowerTextInfo("file:///android_asset/flower/flower_15.png",
                    new int[]{Color.WHITE, Color.WHITE},
                    new float[]{0.0f, 1.0f},
                    Color.parseColor("#FE8CC7"),
                    Color.parseColor("#70FE8CC7"),
                    true);
            info.setShadow(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), 1, new float[]{0.00f, 0.12f});
            info.setIndex(15);
            mFlowerTextList.add(info);
            info = new FlowerTextInfo("file:///android_asset/flower/flower_16.png",
                    new int[]{Color.parseColor("#FFBD16"), Color.parseColor("#FFBD16")},
                    new float[]{0.0f, 1.0f},
                    Color.BLACK,
                    Color.WHITE,
                    false);
            info.setIndex(16);
            mFlowerTextList.add(info);
        }
        // The bounds check keeps ArrayList.get from throwing IndexOutOfBoundsException; callers
        // get null instead.
        if (index >= 0 && index < mFlowerTextList.size()) {
            return mFlowerTextList.get(index);
        }
        return null;

    }

    /**
     * Returns a palette colour, wrapping with modulo so that any non-negative index is valid.
     * Example: index 30 gives position 2 of the 28 entries, the third colour. Java's % keeps the
     * sign of the index, so a negative index gives a negative position and ArrayList.get throws.
     */
    public static int getGroupColor(int index) {
        if (mGroupColor.size() <= 0) {
            mGroupColor.add(Color.RED);
            mGroupColor.add(Color.parseColor("#6699ff"));
            // Some colours appear twice in the list, so two indexes within one cycle can return
            // the same colour.
            mGroupColor.add(Color.parseColor("#CD6090"));
            mGroupColor.add(Color.parseColor("#99cc33"));
            mGroupColor.add(Color.parseColor("#CD3700"));
            mGroupColor.add(Color.parseColor("#ffcc00"));
            mGroupColor.add(Color.parseColor("#ff6600"));
            mGroupColor.add(Color.parseColor("#00ff00"));
            mGroupColor.add(Color.parseColor("#ff00ff"));
            mGroupColor.add(Color.parseColor("#FF7F00"));
            mGroupColor.add(Color.parseColor("#FF4500"));
            mGroupColor.add(Color.parseColor("#FF1493"));
            mGroupColor.add(Color.parseColor("#EEC591"));
            mGroupColor.add(Color.parseColor("#EECBAD"));
            mGroupColor.add(Color.parseColor("#D3D3D3"));
            mGroupColor.add(Color.parseColor("#D2691E"));
            mGroupColor.add(Color.parseColor("#CD950C"));
            mGroupColor.add(Color.parseColor("#CD661D"));
            mGroupColor.add(Color.parseColor("#CD6090"));
            mGroupColor.add(Color.parseColor("#CD3700"));
            mGroupColor.add(Color.parseColor("#CAFF70"));
            mGroupColor.add(Color.parseColor("#CAE1FF"));
            mGroupColor.add(Color.parseColor("#C0FF3E"));
            mGroupColor.add(Color.parseColor("#BCEE68"));
            mGroupColor.add(Color.parseColor("#B8860B"));
            mGroupColor.add(Color.parseColor("#AB82FF"));
            mGroupColor.add(Color.parseColor("#A52A2A"));
            mGroupColor.add(Color.parseColor("#97FFFF"));

        }

        return mGroupColor.get(index % mGroupColor.size());
    }

    /**
     * Maps a title to a mosaic index from 0 to 2. A title in either language matches, and key % 3
     * folds the English keys 3 to 5 onto 0 to 2: the title stored at key 4 returns 1, the same as
     * the title at key 1. An empty, null or unknown title returns 0.
     */
    public static int getMosaicsIndex(String pTitle) {
        if (TextUtils.isEmpty(pTitle)) {
            return 0;
        }
        if (sMosaicsType.size() <= 0) {
            sMosaicsType.put(0, "像素化");
            sMosaicsType.put(1, "高斯模糊");
            sMosaicsType.put(2, "去水印");
            sMosaicsType.put(3, "Pixel");
            sMosaicsType.put(4, "Blur");
            sMosaicsType.put(5, "Inpaint");
        }
        for (Map.Entry<Integer, String> entry : sMosaicsType.entrySet()) {
            if (entry.getValue().equals(pTitle)) {
                return entry.getKey() % 3;
            }
        }
        return 0;
    }

    /**
     * Returns the stored title for indexes 0 to 5; any other index falls back to the title that is
     * also stored at key 1.
     */
    public static String getMosaicsName(int pIndex) {
        if (sMosaicsType.size() <= 0) {
            sMosaicsType.put(0, "像素化");
            sMosaicsType.put(1, "高斯模糊");
            sMosaicsType.put(2, "去水印");
            sMosaicsType.put(3, "Pixel");
            sMosaicsType.put(4, "Blur");
            sMosaicsType.put(5, "Inpaint");
        }
        for (Map.Entry<Integer, String> entry : sMosaicsType.entrySet()) {
            if (entry.getKey() == pIndex)
                return entry.getValue();

        }
        return "高斯模糊";
    }

    /**
     * Maps an index to a DewatermarkObject.Type using the same i and i + 3 pairing as the title
     * table: 0 and 3 give mosaic, 1 and 4 give blur, and 2 and 5 give watermark. Any other index
     * returns null, so the result needs a null check.
     */
    public static DewatermarkObject.Type getMosaicsType(int pIndex) {
        switch (pIndex) {
            case 0:
            case 3:
                return DewatermarkObject.Type.mosaic;
            case 1:
            case 4:
                return DewatermarkObject.Type.blur;
            case 2:
            case 5:
                return DewatermarkObject.Type.watermark;

        }
        return null;
    }

    /**
     * Searches the registration cache linearly for an exact path-string match, so two different
     * strings for the same file are two separate entries. Returns null when the path is empty or
     * the cache is empty.
     */
    public static RegisteredInfo getRegistered(String pPath) {
        if (sRegistered.size() > 0 && !TextUtils.isEmpty(pPath)) {
            for (RegisteredInfo info : sRegistered) {
                if (info != null && info.getPath().equals(pPath))
                    return info;
            }
        }
        return null;
    }

    /**
     * Returns the index of pType; null and unmapped types give 0, the index of TRANSITION_NULL.
     */
    public static int getTransitionIndex(TransitionType pType) {
        if (pType == null) {
            return 0;
        }
        if (sTransitionType.size() <= 0) {
            sTransitionType.put(0, TransitionType.TRANSITION_NULL);
            sTransitionType.put(1, TransitionType.TRANSITION_TO_LEFT);
            sTransitionType.put(2, TransitionType.TRANSITION_TO_RIGHT);
            sTransitionType.put(3, TransitionType.TRANSITION_TO_UP);
            sTransitionType.put(4, TransitionType.TRANSITION_TO_DOWN);
            sTransitionType.put(5, TransitionType.TRANSITION_OVERLAP);
            sTransitionType.put(6, TransitionType.TRANSITION_BLINK_BLACK);
            sTransitionType.put(7, TransitionType.TRANSITION_BLINK_WHITE);
            sTransitionType.put(8, TransitionType.TRANSITION_GRAY);
            sTransitionType.put(13, TransitionType.TRANSITION_CUSTOM_FILTER_ID);
        }
        for (Map.Entry<Integer, TransitionType> entry : sTransitionType.entrySet()) {
            if (entry.getValue() == pType)
                return entry.getKey();

        }
        return 0;
    }

    /**
     * Returns the TransitionType for keys 0 to 8 and 13; any other index, 9 to 12 included, gives
     * TRANSITION_NULL.
     */
    public static TransitionType getTransitionType(int pIndex) {
        if (sTransitionType.size() <= 0) {
            sTransitionType.put(0, TransitionType.TRANSITION_NULL);
            sTransitionType.put(1, TransitionType.TRANSITION_TO_LEFT);
            sTransitionType.put(2, TransitionType.TRANSITION_TO_RIGHT);
            sTransitionType.put(3, TransitionType.TRANSITION_TO_UP);
            sTransitionType.put(4, TransitionType.TRANSITION_TO_DOWN);
            sTransitionType.put(5, TransitionType.TRANSITION_OVERLAP);
            sTransitionType.put(6, TransitionType.TRANSITION_BLINK_BLACK);
            sTransitionType.put(7, TransitionType.TRANSITION_BLINK_WHITE);
            sTransitionType.put(8, TransitionType.TRANSITION_GRAY);
            sTransitionType.put(13, TransitionType.TRANSITION_CUSTOM_FILTER_ID);
        }
        for (Map.Entry<Integer, TransitionType> entry : sTransitionType.entrySet()) {
            if (entry.getKey() == pIndex)
                return entry.getValue();

        }
        return TransitionType.TRANSITION_NULL;
    }

    /**
     * Builds the File pDir/pName, passes it to PathUtils.ensureDir with true, then returns
     * PathUtils.getPath of that same File; the return value does not depend on anything ensureDir
     * reports.
     */
    public static String mkDir(String pDir, String pName) {
        File f = new File(pDir, pName);
        PathUtils.ensureDir(f, true);
        return PathUtils.getPath(f);
    }

    /**
     * Registers an animation file once and writes its id and isKok flag into pAnim. The path with
     * a file scheme added is tried first and the raw local path second, and whichever exists
     * becomes the cache key. Returns false if neither path exists or AlvaZaHelper.registerAnim
     * returns null; nothing is cached in that case, so a later call tries again.
     */
    public static boolean registeredAnim(AnimInfo pAnim) {
        if (pAnim == null) {
            return false;
        }
        int registerId;
        boolean isKok = false;
        String cfgPath = PathUtils.addScheme(pAnim.getLocalFilePath(), "file");
        if (!FileUtils.isExist(cfgPath)) {
            cfgPath = pAnim.getLocalFilePath();
            if (!FileUtils.isExist(cfgPath)) {
                return false;
            }
        }
        // A cache hit restores both the id and isKok, so a second call on the same file sets pAnim
        // exactly as the first call did, without registering again.
        RegisteredInfo registered = getRegistered(cfgPath);
        if (registered == null) {
            IAnimation animation = AlvaZaHelper.registerAnim(cfgPath);
            if (animation == null) {
                return false;
            }
            registerId = animation.getId();
            isKok = animation.isKok();
            setRegistered(new RegisteredInfo(cfgPath, registerId, isKok));
        } else {
            registerId = registered.getRegisterId();
            isKok = registered.isKok();
        }
        pAnim.setAnimId(registerId, isKok);
        return true;
    }

    /**
     * Registers an effect file and returns its id, or 0 for an empty or missing path or a null
     * result from AlvaZaHelper. Only a positive id or -65557 is cached; any other result is
     * returned but not remembered, so the next call registers the file again.
     */
    public static int registeredEffect(String pPath) {
        if (TextUtils.isEmpty(pPath) || !FileUtils.isExist(pPath)) {
            return 0;
        }

        RegisteredInfo registered = getRegistered(pPath);
        int effectId = 0;
        if (registered == null) {
            effectId = 0;
            IEffect effect = AlvaZaHelper.registerEffect(pPath);
            if (effect != null) {
                effectId = effect.getId();
                // id 65557 is stored negated
                if (65557 == effectId) {
                    effectId = -65557;
                }
                // The cache test accepts -65557 alongside positive ids, so the negated value
                // survives later lookups: a second call returns -65557 from the cache, not 65557.
                if (effectId > 0 || effectId == -65557) {
                    setRegistered(new RegisteredInfo(pPath, effectId));
                }
            }
        } else {
            effectId = registered.getRegisterId();
        }
        return effectId;
    }

    /**
     * Follows the same cache pattern as registeredEffect, using the int id from
     * AlvaZaHelper.registerMask: only a positive id is cached, and 0 is returned for an empty or
     * missing path.
     */
    public static int registeredMask(String pPath) {
        if (TextUtils.isEmpty(pPath) || !FileUtils.isExist(pPath)) {
            return 0;
        }
        int maskId;
        RegisteredInfo registered = getRegistered(pPath);
        if (registered == null) {
            maskId = AlvaZaHelper.registerMask(pPath);
            if (maskId > 0) {
                setRegistered(new RegisteredInfo(pPath, maskId));
            }
        } else {
            maskId = registered.getRegisterId();
        }

        return maskId;
    }

    /**
     * Registers a transition and returns its id. A result that has a built-in TransitionType
     * becomes minus that type's ordinal; otherwise the transition's own id is used. When that
     * yields 0, either from a null result or from a type whose ordinal is 0, the path is read
     * instead as fragment-shader source and registered as a custom filter.
     */
    public static int registeredTransition(String pPath) {
        if (TextUtils.isEmpty(pPath) || !FileUtils.isExist(pPath)) {
            return 0;
        }
        int transId;
        RegisteredInfo registered = getRegistered(pPath);
        if (registered == null) {
            transId = 0;
            ITransition transition = AlvaZaHelper.registerTransition(pPath);
            if (transition == null) {
                transId = 0;
            } else {
                // Negative ids other than -65557 are returned but fail the cache test below, so
                // such paths are registered again on every call.
                if (transition.getTransitionType() != null)
                    transId = -transition.getTransitionType().ordinal();
                else
                    transId = transition.getId();
            }
            if (transId == 0) {
                // fall back to a custom shader filter, preferring a *glsl* file inside a directory
                String glsl = pPath;
                File f = new File(pPath);
                // For a directory, the first entry whose lower-cased name contains glsl is used;
                // listFiles gives no guaranteed order, so with several matches the choice can
                // vary. When nothing matches, or when pPath is a plain file, pPath itself is read.
                if (f.isDirectory()) {
                    File[] files = f.listFiles();
                    if (files != null && files.length > 0) {
                        for (File fl : files) {
                            if (fl.getName().toLowerCase().contains("glsl")) {
                                glsl = PathUtils.getPath(fl);
                                break;
                            }
                        }
                    }
                }
                VisualCustomFilter filter = new VisualCustomFilter(true);
                filter.setFragmentShader(FileUtils.readTxtFile(TimeUtils.getContext(), glsl));
                // The shader gets two texture slots, named from and to.
                filter.setTextureResources(new TextureResource[]{
                        new TextureResource("from"),
                        new TextureResource("to")});
                // The context from TimeUtils.getContext is used both to read the shader text and
                // to register the filter.
                transId = AlvaZa.registerCustomFilter(TimeUtils.getContext(), filter);
            }
            // Only positive ids or -65557 are cached; 0 or other negative values are returned
            // without being cached.
            if (transId > 0 || transId == -65557) {
                setRegistered(new RegisteredInfo(pPath, transId));
            }
        } else {
            transId = registered.getRegisterId();
        }

        return transId;
    }

    /**
     * Copies editing state from pSrc onto pTarget: effects, audio settings, speed, mask, blend,
     * chroma key, filters, timing, crop, placement, and a rebuilt VideoOb tag with its animations.
     * The crop is sized to pTarget's own width and height, and pSrcRatio feeds getClipRectF when
     * pSrc has no clip. A null argument makes the method do nothing.
     */
    public static void replaceMedia(MediaObject pTarget, MediaObject pSrc, float pSrcRatio) {
        if (pTarget == null || pSrc == null) {
            return;
        }

        // Only image targets get an intrinsic duration, set further down.
        boolean isImage = (pTarget.getMediaType() == MediaType.MEDIA_IMAGE_TYPE);

        pTarget.setEffectInfos(pSrc.getEffectInfos());
        // The effects are read back from pTarget so that the edits below apply to the list pTarget
        // now holds.
        ArrayList<EffectInfo> effects = pTarget.getEffectInfos();
        if (effects != null && effects.size() > 0) {
            for (int i = 0; i < effects.size(); i++) {
                EffectInfo info = effects.get(i);
                EffectsTag tag = (EffectsTag) info.getTag();
                if (tag != null) {
                    // Only effects whose tag carries this type get a fresh filter id from
                    // registeredEffect, either from the cache or from a new registration; all
                    // other effects keep their ids.
                    if ("定格".equals(tag.getEffectType())) {
                        int filterId = registeredEffect(tag.getLocalPath());
                        if (filterId != 0) {
                            info.setFilterId(filterId);
                        } else {
                            // remove(i--) steps the index back so that the element sliding into
                            // slot i is not skipped, and an effect whose file cannot be registered
                            // is dropped. Example: with effects A, B, C and B failing, i drops
                            // from 1 to 0, is then incremented back to 1, and C is checked next.
                            effects.remove(i--);
                        }
                    }
                }
            }
            // The edited list is set back on pTarget after the loop.
            pTarget.setEffectInfos(effects);
        }
        pTarget.setAlpha(pSrc.getAlpha());
        pTarget.setShowAngle(pSrc.getShowAngle());
        pTarget.setFlipType(pSrc.getFlipType());
        pTarget.setMusicNsLevel(pSrc.getMusicNsLevel());
        pTarget.setMixFactor(pSrc.getMixFactor());
        // Pitch travels with the filter type in one call. Speed is then set twice: first as a
        // constant with its pitch-hold flag, then as curve points.
        pTarget.setMusicFilterType(pSrc.getMusicFilterType(), pSrc.getPitch());
        pTarget.setAudioFadeIn(pSrc.getAudioFadeIn());
        pTarget.setAudioFadeOut(pSrc.getAudioFadeOut());
        pTarget.setSpeed(pSrc.getSpeed(), pSrc.getSpeedHoldPitch());
        pTarget.setSpeed(pSrc.getSpeedCurvePoints());
        pTarget.setMaskObject(pSrc.getMaskObject());
        pTarget.setBlendParameters(pSrc.getBlendParameters());
        pTarget.setChromaKey(pSrc.getChromaKey());
        pTarget.setBlendEnabled(pSrc.isBlendEnabled());
        // Only the first AnimationGroup of pSrc is copied, as its object list; any later groups
        // are left out.
        List aniList = pSrc.getAnimGroupList();
        if (aniList != null && aniList.size() > 0) {
            pTarget.setAnimationList_2(((AnimationGroup) aniList.get(0)).getAnimationObjectList());
        }
        // A rejected filter list is printed and skipped, so the rest of the copy still runs.
        try {
            pTarget.changeFilterList(pSrc.getFilterList());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        // The time range starts at 0 and spans getDurationNoneSpeed of pSrc; image targets also
        // get that value as their intrinsic duration.
        pTarget.setTimeRange(0, pSrc.getDurationNoneSpeed());
        if (isImage) {
            pTarget.setIntrinsicDuration(pSrc.getDurationNoneSpeed());
        }

        // The crop is recomputed for the target's own width and height from pSrc's clip, show
        // rectangle and pSrcRatio, rather than copied.
        pTarget.setClipRectF(getClipRectF(pTarget.getWidth(), pTarget.getHeight(),
                pSrc.getClipRectF(),
                pSrc.getShowRectF(), pSrcRatio));

        pTarget.setShowRectF(new RectF(pSrc.getShowRectF()));
        // pSrc places its content either by a rectangle or by four corner points, and whichever
        // form it uses is copied.
        if (pSrc.isShowByRectF()) {
            pTarget.setShowRectF(new RectF(pSrc.getShowRectF()));
        } else {
            PointF lt = pSrc.getLt();
            PointF rt = pSrc.getRt();
            PointF lb = pSrc.getLb();
            PointF rb = pSrc.getRb();
            pTarget.setShowPointFs(lt, rt, lb, rb);
        }

        // The tag is cast to VideoOb, so a tag of another type throws ClassCastException. With no
        // tag, the steps below are skipped and pTarget keeps its existing tag.
        VideoOb preOb = (VideoOb) pSrc.getTag();
        if (preOb != null) {
            // A new VideoOb built from pTarget's trim start and end is used instead of sharing
            // pSrc's tag; selected fields are then copied across from the old one.
            VideoOb tag = new VideoOb(pTarget.getTrimStart(), pTarget.getTrimEnd(),
                    pTarget.getTrimStart(), pTarget.getTrimEnd(),
                    pTarget.getTrimStart(), pTarget.getTrimEnd(),
                    0, null, 1);
            pTarget.setTag(tag);
            tag.setMediaParamImp(preOb.getMediaParamImp());
            tag.setInAnimInfo(preOb.getInAnimInfo());
            tag.setOutAnimInfo(preOb.getOutAnimInfo());
            tag.setGroupAnimInfo(preOb.getGroupAnimInfo());
            // The boolean segment flag is stored as 1 or 0.
            tag.setSegment(preOb.isSegment() ? 1 : 0);

            tag.setFaceAdjust(preOb.getBigEyes(), preOb.getFaceLift());
            tag.setBeautyFaceInfo(preOb.getBeautyFaceInfo());

            // animation slot: 1 = group / in, 2 = out
            AnimInfo groupInfo = tag.getGroupAnimInfo();
            // A group animation takes slot 1 and excludes the in and out animations. Without a
            // group animation, the in and out animations fill slots 1 and 2 independently, each
            // only if it is present.
            if (groupInfo != null) {
                pTarget.setAnimation_2(1, groupInfo.getAnimId(), groupInfo.getAnimDuration());
            } else {
                AnimInfo inInfo = tag.getInAnimInfo();
                if (inInfo != null) {
                    pTarget.setAnimation_2(1, inInfo.getAnimId(), inInfo.getAnimDuration());
                }
                AnimInfo outInfo = tag.getOutAnimInfo();
                if (outInfo != null) {
                    pTarget.setAnimation_2(2, outInfo.getAnimId(), outInfo.getAnimDuration());
                }
            }
            VideoObjectPack videoObjectPack = preOb.getVideoObjectPack();
            // Only a reversed pack is carried over, as a new pack covering pTarget's trim range
            // with the old type kept; otherwise no pack is set on the new tag.
            if (videoObjectPack != null && videoObjectPack.isReverse) {
                VideoObjectPack videoObjectPack2 = new VideoObjectPack(null, true, pTarget.getTrimStart(), pTarget.getTrimEnd());
                videoObjectPack2.setType(videoObjectPack.type);
                tag.setVideoObjectPack(videoObjectPack2);
            }
        }
    }
    /**
     * Appends without checking for an existing path, so callers look up getRegistered first, and
     * every registeredXxx method here does.
     */
    public static void setRegistered(RegisteredInfo pRegistered) {
        sRegistered.add(pRegistered);
    }
}
