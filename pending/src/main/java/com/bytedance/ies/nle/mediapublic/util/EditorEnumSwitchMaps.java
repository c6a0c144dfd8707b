/*
 * Builds, once per class load, a set of lookup tables that turn an enum constant's ordinal into a
 * small fixed case number, so a switch over that enum can jump on an int. Each public array is
 * sized by the enum's values().length and filled in the static block by writing a 1-based label at
 * each listed constant's ordinal, with unlisted constants left at 0. The NLE tables and their VE
 * counterparts share label numbering for same-named constants, so code switching on either side
 * reaches matching branches. The JVM runs the initializers once when the class is first used, and
 * the tables are read-only by convention after that.
 */
package com.bytedance.ies.nle.mediapublic.util;

import com.bytedance.ies.nle.editor_jni.NLEPlayerState;
import com.bytedance.ies.nle.editor_jni.NLESeekFlag;
import com.bytedance.ies.nle.editor_jni.NLETrackType;
import com.bytedance.ies.nle.editor_jni.NLEWaterMarkPosition;
import com.bytedance.ies.nle.editor_jni.NLE_COMPILE_TYPE;
import com.bytedance.ies.nle.editor_jni.NLE_ENCODE_BITRATE_MODE;
import com.bytedance.ies.nle.editor_jni.NLE_ENCODE_PRESET;
import com.bytedance.ies.nle.editor_jni.NLE_ENCODE_PROFILE;
import com.bytedance.ies.nle.editor_jni.NLE_ENCODE_STANDARD;
import com.bytedance.ies.nle.editor_jni.NLE_GET_FRAME_FLAGS;
import com.ss.android.dalrivio.ROTATE_DEGREE;
import com.ss.android.dalrivio.VEEditor;
import com.ss.android.dalrivio.VEVideoEncodeSettings;
import com.ss.android.dalrivio.VEWaterMarkPosition;
import com.ss.android.dalrivio.settings.VEVideoEncodePreset;
import com.ss.android.dalrivio.settings.VEVideoEncodeProfile;

// Ordinal lookup tables used by switch statements over NLE and VE enums.
public final class EditorEnumSwitchMaps {
    /**
     * This table is allocated right at its declaration, unlike the others, which is why the static
     * block can write into it straight away: Java runs static field initializers and static blocks
     * in textual order, so this allocation happens before the VEState writes that follow.
     */
    public static final int[] $SwitchMap$com$ss$android$dalrivio$VEEditor$VEState = new int[VEEditor.VEState.values().length];
    /**
     * Uses labels 1 through 6 in the same state order as the VEState table (PREPARED, STARTED,
     * PAUSED, SEEKING, STOPPED, IDLE), so a PAUSED player state yields 3 from either table.
     */
    public static final int[] $SwitchMap$com$bytedance$ies$nle$editor_jni$NLEPlayerState;
    /**
     * Five seek flags get labels 1 to 5; any NLESeekFlag constant not written below keeps 0 and
     * lands in a switch's default branch.
     */
    public static final int[] $SwitchMap$com$bytedance$ies$nle$editor_jni$NLESeekFlag;
    /**
     * The NLE and VE encode-standard tables both give H264 1, ByteVC1 2 and MPEG4 3, which keeps
     * case numbers aligned when converting between the two enums.
     */
    public static final int[] $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_STANDARD;
    public static final int[] $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_STANDARD;
    /**
     * Three profile tables (settings VEVideoEncodeProfile, VEVideoEncodeSettings.ENCODE_PROFILE
     * and NLE_ENCODE_PROFILE) share the numbering UNKNOWN 1, BASELINE 2, HIGH 3, MAIN 4.
     */
    public static final int[] $SwitchMap$com$ss$android$dalrivio$settings$VEVideoEncodeProfile;
    public static final int[] $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_PROFILE;
    public static final int[] $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PROFILE;
    /**
     * Full bitrate-mode table for the VE side: ABR 1, CRF 2, QP 3, VBR 4, matching the NLE table
     * declared next.
     */
    public static final int[] $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_BITRATE_MODE;
    public static final int[] $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_BITRATE_MODE;
    /**
     * Three preset tables use one numbering: FAST 1, FASTER 2, MEDIUM 3, PLACEBO 4, SLOW 5, SLOWER
     * 6, SUPERFAST 7, ULTRAFAST 8, VERYFAST 9, VERYSLOW 10. The numbers follow the alphabetical
     * order of the names, not encoding speed, so a label value must not be compared as a speed
     * rank.
     */
    public static final int[] $SwitchMap$com$ss$android$dalrivio$settings$VEVideoEncodePreset;
    public static final int[] $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_PRESET;
    public static final int[] $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET;
    /**
     * Holds exactly the same ten labels as NLE_ENCODE_PRESET, filled from the same local
     * constants, so a switch using either array sees identical case numbers for every preset.
     */
    public static final int[] $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET$;
    /**
     * Watermark positions BL 1, BR 2, TL 3, TL_BR 4, TR 5 on both the NLE and VE side, so a
     * position can be matched by label across the two enums.
     */
    public static final int[] $SwitchMap$com$bytedance$ies$nle$editor_jni$NLEWaterMarkPosition;
    public static final int[] $SwitchMap$com$ss$android$dalrivio$VEWaterMarkPosition;
    /**
     * Compile types MP4 1, GIF 2, HIGH_GIF 3, PNG 4, JPEG 5, WEBP 6, numbered the same for the VE
     * and NLE enums.
     */
    public static final int[] $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$COMPILE_TYPE;
    public static final int[] $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_COMPILE_TYPE;
    /**
     * Second bitrate-mode table over the same NLE enum, but with only two entries: QP gets 1 and
     * CRF gets 2, the reverse of their order in the full table. ABR and VBR stay 0 here, so a
     * switch driven by this array treats them as the default case.
     */
    public static final int[] $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_BITRATE_MODE$;
    /**
     * Frame-fetch modes NORMAL 1 and NOEFFECT 2 for both the NLE and VE flag enums.
     */
    public static final int[] $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_GET_FRAME_FLAGS;
    public static final int[] $SwitchMap$com$ss$android$dalrivio$VEEditor$GET_FRAMES_FLAGS;
    /**
     * Only ROTATE_90, ROTATE_180 and ROTATE_270 receive labels 1, 2 and 3. Any other ROTATE_DEGREE
     * constant reads 0 and reaches the default branch.
     */
    public static final int[] $SwitchMap$com$ss$android$dalrivio$ROTATE_DEGREE;
    /**
     * Output ratios 1:1, 4:3, 3:4, 16:9 and 9:16 get labels 1 to 5 in that order.
     */
    public static final int[] $SwitchMap$com$ss$android$dalrivio$VEEditor$VIDEO_RATIO;
    /**
     * Only VIDEO (1) and AUDIO (2) are labelled; every other NLETrackType constant maps to 0.
     */
    public static final int[] $SwitchMap$com$bytedance$ies$nle$editor_jni$NLETrackType;

    static {
        // Each write stores a label at the constant's ordinal, whatever that ordinal is, so the
        // tables stay correct if the enum's declaration order changes. A switch over VEState reads
        // table[state.ordinal()]; for PREPARED that yields 1, for IDLE 6. A null state throws
        // NullPointerException at the ordinal() call rather than reaching any case.
        $SwitchMap$com$ss$android$dalrivio$VEEditor$VEState[VEEditor.VEState.PREPARED.ordinal()] = 1;
        $SwitchMap$com$ss$android$dalrivio$VEEditor$VEState[VEEditor.VEState.STARTED.ordinal()] = 2;
        $SwitchMap$com$ss$android$dalrivio$VEEditor$VEState[VEEditor.VEState.PAUSED.ordinal()] = 3;
        $SwitchMap$com$ss$android$dalrivio$VEEditor$VEState[VEEditor.VEState.SEEKING.ordinal()] = 4;
        $SwitchMap$com$ss$android$dalrivio$VEEditor$VEState[VEEditor.VEState.STOPPED.ordinal()] = 5;
        $SwitchMap$com$ss$android$dalrivio$VEEditor$VEState[VEEditor.VEState.IDLE.ordinal()] = 6;
        // Each table is allocated just before its writes. Writing into an unallocated final array
        // would throw NullPointerException during class initialization and leave every table in
        // this class unusable.
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLEPlayerState = new int[NLEPlayerState.values().length];
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLEPlayerState[NLEPlayerState.PREPARED.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLEPlayerState[NLEPlayerState.STARTED.ordinal()] = 2;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLEPlayerState[NLEPlayerState.PAUSED.ordinal()] = 3;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLEPlayerState[NLEPlayerState.SEEKING.ordinal()] = 4;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLEPlayerState[NLEPlayerState.STOPPED.ordinal()] = 5;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLEPlayerState[NLEPlayerState.IDLE.ordinal()] = 6;
        // Labels 1 to 5 follow the listed flag order: LastSeek, OnGoing, LAST_UpdateInOut,
        // LAST_UpdateIn, LAST_UpdateOut.
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLESeekFlag = new int[NLESeekFlag.values().length];
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLESeekFlag[NLESeekFlag.EDITOR_SEEK_FLAG_LastSeek.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLESeekFlag[NLESeekFlag.EDITOR_SEEK_FLAG_OnGoing.ordinal()] = 2;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLESeekFlag[NLESeekFlag.EDITOR_SEEK_FLAG_LAST_UpdateInOut.ordinal()] = 3;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLESeekFlag[NLESeekFlag.EDITOR_SEEK_FLAG_LAST_UpdateIn.ordinal()] = 4;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLESeekFlag[NLESeekFlag.EDITOR_SEEK_FLAG_LAST_UpdateOut.ordinal()] = 5;
        // Sizing by values().length means every ordinal the enum can produce is a valid index. A
        // constant named here that does not exist in the loaded enum makes class initialization
        // fail.
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_STANDARD = new int[NLE_ENCODE_STANDARD.values().length];
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_STANDARD[NLE_ENCODE_STANDARD.ENCODE_STANDARD_H264.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_STANDARD[NLE_ENCODE_STANDARD.ENCODE_STANDARD_ByteVC1.ordinal()] = 2;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_STANDARD[NLE_ENCODE_STANDARD.ENCODE_STANDARD_MPEG4.ordinal()] = 3;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_STANDARD = new int[VEVideoEncodeSettings.ENCODE_STANDARD.values().length];
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_STANDARD[VEVideoEncodeSettings.ENCODE_STANDARD.ENCODE_STANDARD_H264.ordinal()] = 1;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_STANDARD[VEVideoEncodeSettings.ENCODE_STANDARD.ENCODE_STANDARD_ByteVC1.ordinal()] = 2;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_STANDARD[VEVideoEncodeSettings.ENCODE_STANDARD.ENCODE_STANDARD_MPEG4.ordinal()] = 3;
        // The VE profile enum from the settings package gets the same label for each name as the
        // VEVideoEncodeSettings.ENCODE_PROFILE table below.
        $SwitchMap$com$ss$android$dalrivio$settings$VEVideoEncodeProfile = new int[VEVideoEncodeProfile.values().length];
        $SwitchMap$com$ss$android$dalrivio$settings$VEVideoEncodeProfile[VEVideoEncodeProfile.ENCODE_PROFILE_UNKNOWN.ordinal()] = 1;
        $SwitchMap$com$ss$android$dalrivio$settings$VEVideoEncodeProfile[VEVideoEncodeProfile.ENCODE_PROFILE_BASELINE.ordinal()] = 2;
        $SwitchMap$com$ss$android$dalrivio$settings$VEVideoEncodeProfile[VEVideoEncodeProfile.ENCODE_PROFILE_HIGH.ordinal()] = 3;
        $SwitchMap$com$ss$android$dalrivio$settings$VEVideoEncodeProfile[VEVideoEncodeProfile.ENCODE_PROFILE_MAIN.ordinal()] = 4;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_PROFILE = new int[VEVideoEncodeSettings.ENCODE_PROFILE.values().length];
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_PROFILE[VEVideoEncodeSettings.ENCODE_PROFILE.ENCODE_PROFILE_UNKNOWN.ordinal()] = 1;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_PROFILE[VEVideoEncodeSettings.ENCODE_PROFILE.ENCODE_PROFILE_BASELINE.ordinal()] = 2;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_PROFILE[VEVideoEncodeSettings.ENCODE_PROFILE.ENCODE_PROFILE_HIGH.ordinal()] = 3;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_PROFILE[VEVideoEncodeSettings.ENCODE_PROFILE.ENCODE_PROFILE_MAIN.ordinal()] = 4;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PROFILE = new int[NLE_ENCODE_PROFILE.values().length];
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PROFILE[NLE_ENCODE_PROFILE.ENCODE_PROFILE_UNKNOWN.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PROFILE[NLE_ENCODE_PROFILE.ENCODE_PROFILE_BASELINE.ordinal()] = 2;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PROFILE[NLE_ENCODE_PROFILE.ENCODE_PROFILE_HIGH.ordinal()] = 3;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PROFILE[NLE_ENCODE_PROFILE.ENCODE_PROFILE_MAIN.ordinal()] = 4;
        // The four VE bitrate modes are written in the order ABR, CRF, QP, VBR. The NLE table
        // right after keeps that order so both sides agree.
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_BITRATE_MODE = new int[VEVideoEncodeSettings.ENCODE_BITRATE_MODE.values().length];
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_BITRATE_MODE[VEVideoEncodeSettings.ENCODE_BITRATE_MODE.ENCODE_BITRATE_ABR.ordinal()] = 1;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_BITRATE_MODE[VEVideoEncodeSettings.ENCODE_BITRATE_MODE.ENCODE_BITRATE_CRF.ordinal()] = 2;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_BITRATE_MODE[VEVideoEncodeSettings.ENCODE_BITRATE_MODE.ENCODE_BITRATE_QP.ordinal()] = 3;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_BITRATE_MODE[VEVideoEncodeSettings.ENCODE_BITRATE_MODE.ENCODE_BITRATE_VBR.ordinal()] = 4;
        // Allocated at the NLE enum's own length, which is independent of the VE enum's length
        // above.
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_BITRATE_MODE = new int[NLE_ENCODE_BITRATE_MODE.values().length];
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_BITRATE_MODE[NLE_ENCODE_BITRATE_MODE.ENCODE_BITRATE_ABR.ordinal()] = 1;
        // crfMode is kept in a local because the partial bitrate table near the end reuses it to
        // write its own CRF label (2 there as well).
        NLE_ENCODE_BITRATE_MODE crfMode = NLE_ENCODE_BITRATE_MODE.ENCODE_BITRATE_CRF;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_BITRATE_MODE[crfMode.ordinal()] = 2;
        // qpMode is kept for reuse in the same way; it gets 3 here but 1 in the partial table, so
        // the same constant carries different labels depending on which array a switch reads.
        NLE_ENCODE_BITRATE_MODE qpMode = NLE_ENCODE_BITRATE_MODE.ENCODE_BITRATE_QP;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_BITRATE_MODE[qpMode.ordinal()] = 3;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_BITRATE_MODE[NLE_ENCODE_BITRATE_MODE.ENCODE_BITRATE_VBR.ordinal()] = 4;
        // Ten VE preset constants, numbered alphabetically from FAST 1 to VERYSLOW 10. The
        // parallel VEVideoEncodeSettings.ENCODE_PRESET table below repeats these exact numbers.
        $SwitchMap$com$ss$android$dalrivio$settings$VEVideoEncodePreset = new int[VEVideoEncodePreset.values().length];
        $SwitchMap$com$ss$android$dalrivio$settings$VEVideoEncodePreset[VEVideoEncodePreset.ENCODE_LEVEL_FAST.ordinal()] = 1;
        $SwitchMap$com$ss$android$dalrivio$settings$VEVideoEncodePreset[VEVideoEncodePreset.ENCODE_LEVEL_FASTER.ordinal()] = 2;
        $SwitchMap$com$ss$android$dalrivio$settings$VEVideoEncodePreset[VEVideoEncodePreset.ENCODE_LEVEL_MEDIUM.ordinal()] = 3;
        $SwitchMap$com$ss$android$dalrivio$settings$VEVideoEncodePreset[VEVideoEncodePreset.ENCODE_LEVEL_PLACEBO.ordinal()] = 4;
        $SwitchMap$com$ss$android$dalrivio$settings$VEVideoEncodePreset[VEVideoEncodePreset.ENCODE_LEVEL_SLOW.ordinal()] = 5;
        $SwitchMap$com$ss$android$dalrivio$settings$VEVideoEncodePreset[VEVideoEncodePreset.ENCODE_LEVEL_SLOWER.ordinal()] = 6;
        $SwitchMap$com$ss$android$dalrivio$settings$VEVideoEncodePreset[VEVideoEncodePreset.ENCODE_LEVEL_SUPERFAST.ordinal()] = 7;
        $SwitchMap$com$ss$android$dalrivio$settings$VEVideoEncodePreset[VEVideoEncodePreset.ENCODE_LEVEL_ULTRAFAST.ordinal()] = 8;
        $SwitchMap$com$ss$android$dalrivio$settings$VEVideoEncodePreset[VEVideoEncodePreset.ENCODE_LEVEL_VERYFAST.ordinal()] = 9;
        $SwitchMap$com$ss$android$dalrivio$settings$VEVideoEncodePreset[VEVideoEncodePreset.ENCODE_LEVEL_VERYSLOW.ordinal()] = 10;
        // Same ten preset names and labels as the settings-package preset table. Adding a preset
        // to one enum without adding a line here leaves its slot at 0.
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_PRESET = new int[VEVideoEncodeSettings.ENCODE_PRESET.values().length];
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_PRESET[VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_FAST.ordinal()] = 1;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_PRESET[VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_FASTER.ordinal()] = 2;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_PRESET[VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_MEDIUM.ordinal()] = 3;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_PRESET[VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_PLACEBO.ordinal()] = 4;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_PRESET[VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_SLOW.ordinal()] = 5;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_PRESET[VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_SLOWER.ordinal()] = 6;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_PRESET[VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_SUPERFAST.ordinal()] = 7;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_PRESET[VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_ULTRAFAST.ordinal()] = 8;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_PRESET[VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_VERYFAST.ordinal()] = 9;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$ENCODE_PRESET[VEVideoEncodeSettings.ENCODE_PRESET.ENCODE_LEVEL_VERYSLOW.ordinal()] = 10;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET = new int[NLE_ENCODE_PRESET.values().length];
        // The NLE preset constants are held in locals so the second NLE preset table can be filled
        // from them without naming each constant again. Both tables therefore index the same
        // ordinals.
        NLE_ENCODE_PRESET fastPreset = NLE_ENCODE_PRESET.ENCODE_LEVEL_FAST;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET[fastPreset.ordinal()] = 1;
        NLE_ENCODE_PRESET fasterPreset = NLE_ENCODE_PRESET.ENCODE_LEVEL_FASTER;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET[fasterPreset.ordinal()] = 2;
        NLE_ENCODE_PRESET mediumPreset = NLE_ENCODE_PRESET.ENCODE_LEVEL_MEDIUM;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET[mediumPreset.ordinal()] = 3;
        NLE_ENCODE_PRESET placeboPreset = NLE_ENCODE_PRESET.ENCODE_LEVEL_PLACEBO;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET[placeboPreset.ordinal()] = 4;
        NLE_ENCODE_PRESET slowPreset = NLE_ENCODE_PRESET.ENCODE_LEVEL_SLOW;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET[slowPreset.ordinal()] = 5;
        NLE_ENCODE_PRESET slowerPreset = NLE_ENCODE_PRESET.ENCODE_LEVEL_SLOWER;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET[slowerPreset.ordinal()] = 6;
        NLE_ENCODE_PRESET superfastPreset = NLE_ENCODE_PRESET.ENCODE_LEVEL_SUPERFAST;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET[superfastPreset.ordinal()] = 7;
        NLE_ENCODE_PRESET ultrafastPreset = NLE_ENCODE_PRESET.ENCODE_LEVEL_ULTRAFAST;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET[ultrafastPreset.ordinal()] = 8;
        NLE_ENCODE_PRESET veryfastPreset = NLE_ENCODE_PRESET.ENCODE_LEVEL_VERYFAST;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET[veryfastPreset.ordinal()] = 9;
        NLE_ENCODE_PRESET veryslowPreset = NLE_ENCODE_PRESET.ENCODE_LEVEL_VERYSLOW;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET[veryslowPreset.ordinal()] = 10;
        // Separate array instance with the same length and contents as the first NLE preset table.
        // Writing to one does not affect the other, so any edit to the labels must be applied to
        // both to keep them equal.
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET$ = new int[NLE_ENCODE_PRESET.values().length];
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET$[fastPreset.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET$[fasterPreset.ordinal()] = 2;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET$[mediumPreset.ordinal()] = 3;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET$[placeboPreset.ordinal()] = 4;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET$[slowPreset.ordinal()] = 5;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET$[slowerPreset.ordinal()] = 6;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET$[superfastPreset.ordinal()] = 7;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET$[ultrafastPreset.ordinal()] = 8;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET$[veryfastPreset.ordinal()] = 9;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_PRESET$[veryslowPreset.ordinal()] = 10;
        // NLE watermark positions: BL 1 through TR 5, the same order as the VE table that follows.
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLEWaterMarkPosition = new int[NLEWaterMarkPosition.values().length];
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLEWaterMarkPosition[NLEWaterMarkPosition.BL.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLEWaterMarkPosition[NLEWaterMarkPosition.BR.ordinal()] = 2;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLEWaterMarkPosition[NLEWaterMarkPosition.TL.ordinal()] = 3;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLEWaterMarkPosition[NLEWaterMarkPosition.TL_BR.ordinal()] = 4;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLEWaterMarkPosition[NLEWaterMarkPosition.TR.ordinal()] = 5;
        // VE watermark positions use the same five labels as the NLE table above.
        $SwitchMap$com$ss$android$dalrivio$VEWaterMarkPosition = new int[VEWaterMarkPosition.values().length];
        $SwitchMap$com$ss$android$dalrivio$VEWaterMarkPosition[VEWaterMarkPosition.BL.ordinal()] = 1;
        $SwitchMap$com$ss$android$dalrivio$VEWaterMarkPosition[VEWaterMarkPosition.BR.ordinal()] = 2;
        $SwitchMap$com$ss$android$dalrivio$VEWaterMarkPosition[VEWaterMarkPosition.TL.ordinal()] = 3;
        $SwitchMap$com$ss$android$dalrivio$VEWaterMarkPosition[VEWaterMarkPosition.TL_BR.ordinal()] = 4;
        $SwitchMap$com$ss$android$dalrivio$VEWaterMarkPosition[VEWaterMarkPosition.TR.ordinal()] = 5;
        // VE compile types MP4 through WEBP numbered 1 to 6, matching the NLE compile-type
        // numbering written next.
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$COMPILE_TYPE = new int[VEVideoEncodeSettings.COMPILE_TYPE.values().length];
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$COMPILE_TYPE[VEVideoEncodeSettings.COMPILE_TYPE.COMPILE_TYPE_MP4.ordinal()] = 1;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$COMPILE_TYPE[VEVideoEncodeSettings.COMPILE_TYPE.COMPILE_TYPE_GIF.ordinal()] = 2;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$COMPILE_TYPE[VEVideoEncodeSettings.COMPILE_TYPE.COMPILE_TYPE_HIGH_GIF.ordinal()] = 3;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$COMPILE_TYPE[VEVideoEncodeSettings.COMPILE_TYPE.COMPILE_TYPE_PNG.ordinal()] = 4;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$COMPILE_TYPE[VEVideoEncodeSettings.COMPILE_TYPE.COMPILE_TYPE_JPEG.ordinal()] = 5;
        $SwitchMap$com$ss$android$dalrivio$VEVideoEncodeSettings$COMPILE_TYPE[VEVideoEncodeSettings.COMPILE_TYPE.COMPILE_TYPE_WEBP.ordinal()] = 6;
        // NLE compile types use the same six labels, so a compile type converted by name between
        // the two enums keeps its case number.
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_COMPILE_TYPE = new int[NLE_COMPILE_TYPE.values().length];
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_COMPILE_TYPE[NLE_COMPILE_TYPE.COMPILE_TYPE_MP4.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_COMPILE_TYPE[NLE_COMPILE_TYPE.COMPILE_TYPE_GIF.ordinal()] = 2;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_COMPILE_TYPE[NLE_COMPILE_TYPE.COMPILE_TYPE_HIGH_GIF.ordinal()] = 3;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_COMPILE_TYPE[NLE_COMPILE_TYPE.COMPILE_TYPE_PNG.ordinal()] = 4;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_COMPILE_TYPE[NLE_COMPILE_TYPE.COMPILE_TYPE_JPEG.ordinal()] = 5;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_COMPILE_TYPE[NLE_COMPILE_TYPE.COMPILE_TYPE_WEBP.ordinal()] = 6;
        // Only two slots are written in this array. For example, a switch reading CRF gets 2, QP
        // gets 1, and ABR or VBR get 0 and fall to default.
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_BITRATE_MODE$ = new int[NLE_ENCODE_BITRATE_MODE.values().length];
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_BITRATE_MODE$[qpMode.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_ENCODE_BITRATE_MODE$[crfMode.ordinal()] = 2;
        // NLE frame-flag modes NORMAL 1 and NOEFFECT 2; any other constant stays 0.
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_GET_FRAME_FLAGS = new int[NLE_GET_FRAME_FLAGS.values().length];
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_GET_FRAME_FLAGS[NLE_GET_FRAME_FLAGS.NLE_GET_FRAMES_MODE_NORMAL.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLE_GET_FRAME_FLAGS[NLE_GET_FRAME_FLAGS.NLE_GET_FRAMES_MODE_NOEFFECT.ordinal()] = 2;
        // The VE frame-flag table uses the same two labels as the NLE one.
        $SwitchMap$com$ss$android$dalrivio$VEEditor$GET_FRAMES_FLAGS = new int[VEEditor.GET_FRAMES_FLAGS.values().length];
        $SwitchMap$com$ss$android$dalrivio$VEEditor$GET_FRAMES_FLAGS[VEEditor.GET_FRAMES_FLAGS.GET_FRAMES_MODE_NORMAL.ordinal()] = 1;
        $SwitchMap$com$ss$android$dalrivio$VEEditor$GET_FRAMES_FLAGS[VEEditor.GET_FRAMES_FLAGS.GET_FRAMES_MODE_NOEFFECT.ordinal()] = 2;
        // There is no entry for a zero or unrotated constant. If the enum has one, it reads 0.
        $SwitchMap$com$ss$android$dalrivio$ROTATE_DEGREE = new int[ROTATE_DEGREE.values().length];
        $SwitchMap$com$ss$android$dalrivio$ROTATE_DEGREE[ROTATE_DEGREE.ROTATE_90.ordinal()] = 1;
        $SwitchMap$com$ss$android$dalrivio$ROTATE_DEGREE[ROTATE_DEGREE.ROTATE_180.ordinal()] = 2;
        $SwitchMap$com$ss$android$dalrivio$ROTATE_DEGREE[ROTATE_DEGREE.ROTATE_270.ordinal()] = 3;
        // Ratios are labelled in the written order 1:1, 4:3, 3:4, 16:9, 9:16 → 1 to 5. The label
        // has no relation to the numeric ratio value.
        $SwitchMap$com$ss$android$dalrivio$VEEditor$VIDEO_RATIO = new int[VEEditor.VIDEO_RATIO.values().length];
        $SwitchMap$com$ss$android$dalrivio$VEEditor$VIDEO_RATIO[VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_1_1.ordinal()] = 1;
        $SwitchMap$com$ss$android$dalrivio$VEEditor$VIDEO_RATIO[VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_4_3.ordinal()] = 2;
        $SwitchMap$com$ss$android$dalrivio$VEEditor$VIDEO_RATIO[VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_3_4.ordinal()] = 3;
        $SwitchMap$com$ss$android$dalrivio$VEEditor$VIDEO_RATIO[VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_16_9.ordinal()] = 4;
        $SwitchMap$com$ss$android$dalrivio$VEEditor$VIDEO_RATIO[VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_9_16.ordinal()] = 5;
        // Last table written. After this line the class is fully initialized, and every array
        // holds its final labels for the rest of the process.
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLETrackType = new int[NLETrackType.values().length];
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLETrackType[NLETrackType.VIDEO.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$nle$editor_jni$NLETrackType[NLETrackType.AUDIO.ordinal()] = 2;
    }
}
