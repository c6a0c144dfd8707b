/*
 * Wraps a native styled-text node so Java code can read and change its text styling: fonts,
 * colours, outline, shadow, background, underline, layout and animation entries. Each instance
 * holds a native address in swigCPtr and passes it, together with itself, to a static method of
 * NLEEditorJniJNI. That native call does the real work, and the Java side only converts the result
 * into a Java value or a new wrapper. Constructors create the native object and give the NLENode
 * base class its own upcast pointer to it. The pointer stays valid until delete runs, either
 * called directly or through finalize. Many properties come as get/set pairs with a matching has
 * query, and several colours can be read or written either as a packed long or as a VecFloat.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEStyText extends NLENode {
  /**
   * Native address of the wrapped object, stored as a long. Zero means there is no native object,
   * or that delete has already released it.
   */
  private transient long swigCPtr;
  /**
   * When true, delete must free the native object through delete_NLEStyText. This flag is separate
   * from the ownership flag the NLENode base keeps for its own upcast pointer.
   */
  private transient boolean swigCMemOwnDerived;

  /**
   * The base class gets the pointer returned by the upcast call and always marks it as owned. This
   * class's own flag takes cMemoryOwn as passed, so the two references are released independently
   * in delete.
   */
  protected NLEStyText(long cPtr, boolean cMemoryOwn) {
    // The call to super must be the first statement, so the upcast is computed from cPtr before
    // either field of this class is assigned.
    super(NLEEditorJniJNI.NLEStyText_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  /**
   * The copy is built natively and comes back wrapped as a plain NLENode, not as an NLEStyText. A
   * caller who needs the styling methods must pass the result through dynamicCast. A zero pointer
   * from native code becomes null.
   */
  public NLENode clone() {
    long cPtr = NLEEditorJniJNI.NLEStyText_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  /**
   * Returns null when the native cast yields a zero pointer, meaning the node is not a styled-text
   * object. Otherwise the new wrapper owns its reference, so deleting it does not affect the node
   * that was passed in.
   */
  public static NLEStyText dynamicCast(NLENode node) {
    long cPtr = NLEEditorJniJNI.NLEStyText_dynamicCast(NLENode.getCPtr(node), node);
    return (cPtr == 0) ? null : new NLEStyText(cPtr, true);
  }

  /**
   * Lets other wrappers pass this object to native calls. A null argument maps to address 0
   * instead of throwing.
   */
  protected static long getCPtr(NLEStyText obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Release path used by the garbage collector. It is safe to run after an explicit delete because
   * delete zeroes swigCPtr, so the native free is skipped the second time.
   */
  protected void finalize() {
    delete();
  }

  
  /**
   * Synchronized so that an explicit call and finalize cannot both reach the native free. The
   * ownership flag is cleared before the free, and swigCPtr is zeroed even when this wrapper did
   * not own the memory. super.delete is called in every case, so the base's upcast reference is
   * always released as well.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        NLEEditorJniJNI.delete_NLEStyText(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Sets the flag for this class and for the base to the same value, so handing ownership to or
   * from native code covers both references together.
   */
  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

  /**
   * Values for setAlignType and the results of getAlignType, running from 0 to 4. The Java side
   * does not check the int passed to the setter.
   */
  public final static int AlignType_LEFT = 0;
  public final static int AlignType_CENTER = 1;
  public final static int AlignType_RIGHT = 2;
  public final static int AlignType_TOP = 3;
  public final static int AlignType_BOTTOM = 4;
  /**
   * Values for setTypeSettingKind and getTypeSettingKind: 0 selects horizontal typesetting and 1
   * selects vertical.
   */
  public final static int TypeSettingKind_Horizontal = 0;
  public final static int TypeSettingKind_Vertical = 1;

  /**
   * Creates an empty native styled-text object that this wrapper owns and frees on delete.
   */
  public NLEStyText() {
    this(NLEEditorJniJNI.new_NLEStyText__SWIG_0(), true);
  }

  /**
   * The native side builds the object by parsing the JSON string, and the boolean selects which
   * effect protocol the parser follows. The wrapper owns the result.
   */
  public NLEStyText(String oldEffectSDKJsonString, boolean newEffectProtocol) {
    this(NLEEditorJniJNI.new_NLEStyText__SWIG_1(oldEffectSDKJsonString, newEffectProtocol), true);
  }

  /**
   * Builds the object from a single JSON string through a different native constructor overload
   * than the two-argument form.
   */
  public NLEStyText(String effectDraftPanelAdvancedJson) {
    this(NLEEditorJniJNI.new_NLEStyText__SWIG_2(effectDraftPanelAdvancedJson), true);
  }

  /**
   * A static helper that needs no instance. The colour is passed as a long so that a full 32-bit
   * ARGB value with its top bit set stays positive in Java. The returned vector is a new wrapper
   * that the caller owns.
   */
  public static VecFloat ARGB2RGBA(long argb) {
    return new VecFloat(NLEEditorJniJNI.NLEStyText_ARGB2RGBA(argb), true);
  }

  /**
   * Converts a packed ARGB long into an int colour using native code. The result fits the int
   * range, unlike the long input.
   */
  public static int ARGB2RGBInt(long argb) {
    return NLEEditorJniJNI.NLEStyText_ARGB2RGBInt(argb);
  }

  /**
   * Packs the float components back into an ARGB long, the reverse of ARGB2RGBA. The VecFloat
   * object itself is passed next to its address, which keeps it reachable until the native call
   * returns.
   */
  public static long RGBA2ARGB(VecFloat rgba) {
    return NLEEditorJniJNI.NLEStyText_RGBA2ARGB(VecFloat.getCPtr(rgba), rgba);
  }

  /**
   * Formats a packed ARGB long as a hex string in native code.
   */
  public static String argb2hex(long argb) {
    return NLEEditorJniJNI.NLEStyText_argb2hex(argb);
  }

  /**
   * Formats a float colour vector as an RGB hex string. rgbaArray2hex below is a separate native
   * function that produces the hex form for the same input.
   */
  public static String rgbaArray2RgbHex(VecFloat rgba) {
    return NLEEditorJniJNI.NLEStyText_rgbaArray2RgbHex(VecFloat.getCPtr(rgba), rgba);
  }

  public static String rgbaArray2hex(VecFloat rgba) {
    return NLEEditorJniJNI.NLEStyText_rgbaArray2hex(VecFloat.getCPtr(rgba), rgba);
  }

  /**
   * Adds an entry to the animation list that getAnimInfos returns. clearAnimInfo empties that
   * list, and removeAnimInfo takes out a single entry.
   */
  public void addAnimInfo(NLEStyStickerAnim anim_info) {
    NLEEditorJniJNI.NLEStyText_addAnimInfo(swigCPtr, this, NLEStyStickerAnim.getCPtr(anim_info), anim_info);
  }

  /**
   * Adds a font to the fallback list that getFallbackFontLists returns. This list is separate from
   * the single font handled by getFallbackFont and setFallbackFont.
   */
  public void addFallbackFontList(NLEResourceNode fallback_font) {
    NLEEditorJniJNI.NLEStyText_addFallbackFontList(swigCPtr, this, NLEResourceNode.getCPtr(fallback_font), fallback_font);
  }

  public void clearAnimInfo() {
    NLEEditorJniJNI.NLEStyText_clearAnimInfo(swigCPtr, this);
  }

  public void clearFallbackFontList() {
    NLEEditorJniJNI.NLEStyText_clearFallbackFontList(swigCPtr, this);
  }

  /**
   * Returns the stored alignment as an int, meant to match one of the AlignType constants above.
   */
  public int getAlignType() {
    return NLEEditorJniJNI.NLEStyText_getAlignType(swigCPtr, this);
  }

  /**
   * Each call wraps a new native vector in a wrapper the caller owns and must delete when done.
   */
  public VecNLEStyStickerAnim getAnimInfos() {
    return new VecNLEStyStickerAnim(NLEEditorJniJNI.NLEStyText_getAnimInfos(swigCPtr, this), true);
  }

  public boolean getBackground() {
    return NLEEditorJniJNI.NLEStyText_getBackground(swigCPtr, this);
  }

  /**
   * Packed ARGB form of the background colour, returned as a long so that all 32 bits stay
   * non-negative. getBackgroundColorVector reaches the same colour through a separate native call
   * that returns floats.
   */
  public long getBackgroundColor() {
    return NLEEditorJniJNI.NLEStyText_getBackgroundColor(swigCPtr, this);
  }

  /**
   * Returns a new owned VecFloat on each call, so repeated calls create separate wrappers.
   */
  public VecFloat getBackgroundColorVector() {
    return new VecFloat(NLEEditorJniJNI.NLEStyText_getBackgroundColorVector(swigCPtr, this), true);
  }

  public boolean getBackgroundCustomized() {
    return NLEEditorJniJNI.NLEStyText_getBackgroundCustomized(swigCPtr, this);
  }

  public float getBackgroundHeight() {
    return NLEEditorJniJNI.NLEStyText_getBackgroundHeight(swigCPtr, this);
  }

  public float getBackgroundHorizontalOffset() {
    return NLEEditorJniJNI.NLEStyText_getBackgroundHorizontalOffset(swigCPtr, this);
  }

  public boolean getBackgroundRoundCorner() {
    return NLEEditorJniJNI.NLEStyText_getBackgroundRoundCorner(swigCPtr, this);
  }

  public float getBackgroundRoundRadius() {
    return NLEEditorJniJNI.NLEStyText_getBackgroundRoundRadius(swigCPtr, this);
  }

  public float getBackgroundRoundRadiusScale() {
    return NLEEditorJniJNI.NLEStyText_getBackgroundRoundRadiusScale(swigCPtr, this);
  }

  public float getBackgroundVerticalOffset() {
    return NLEEditorJniJNI.NLEStyText_getBackgroundVerticalOffset(swigCPtr, this);
  }

  public float getBackgroundWidth() {
    return NLEEditorJniJNI.NLEStyText_getBackgroundWidth(swigCPtr, this);
  }

  public boolean getBold() {
    return NLEEditorJniJNI.NLEStyText_getBold(swigCPtr, this);
  }

  public float getBoldWidth() {
    return NLEEditorJniJNI.NLEStyText_getBoldWidth(swigCPtr, this);
  }

  public float getCharSpacing() {
    return NLEEditorJniJNI.NLEStyText_getCharSpacing(swigCPtr, this);
  }

  /**
   * Returns null when native code reports no fallback font (a zero pointer). Otherwise it returns
   * a wrapper that owns its reference.
   */
  public NLEResourceNode getFallbackFont() {
    long cPtr = NLEEditorJniJNI.NLEStyText_getFallbackFont(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  public VecNLEResourceNodeSPtr getFallbackFontLists() {
    return new VecNLEResourceNodeSPtr(NLEEditorJniJNI.NLEStyText_getFallbackFontLists(swigCPtr, this), true);
  }

  /**
   * Returns null if there is no flower resource set. The same pattern applies to getFont and
   * getShape below.
   */
  public NLEResourceNode getFlower() {
    long cPtr = NLEEditorJniJNI.NLEStyText_getFlower(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  public NLEResourceNode getFont() {
    long cPtr = NLEEditorJniJNI.NLEStyText_getFont(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  /**
   * Font size is passed across JNI as a long, the same width used for the colour values.
   */
  public long getFontSize() {
    return NLEEditorJniJNI.NLEStyText_getFontSize(swigCPtr, this);
  }

  public float getInnerPadding() {
    return NLEEditorJniJNI.NLEStyText_getInnerPadding(swigCPtr, this);
  }

  /**
   * The italic degree is also carried as a long, not as a float like most geometry values.
   */
  public long getItalicDegree() {
    return NLEEditorJniJNI.NLEStyText_getItalicDegree(swigCPtr, this);
  }

  /**
   * KTV colours come in three groups (main, outline, shadow). Each group has both a packed long
   * form and a VecFloat form.
   */
  public long getKTVColor() {
    return NLEEditorJniJNI.NLEStyText_getKTVColor(swigCPtr, this);
  }

  public VecFloat getKTVColorVector() {
    return new VecFloat(NLEEditorJniJNI.NLEStyText_getKTVColorVector(swigCPtr, this), true);
  }

  public long getKTVOutlineColor() {
    return NLEEditorJniJNI.NLEStyText_getKTVOutlineColor(swigCPtr, this);
  }

  public VecFloat getKTVOutlineColorVector() {
    return new VecFloat(NLEEditorJniJNI.NLEStyText_getKTVOutlineColorVector(swigCPtr, this), true);
  }

  public long getKTVShadowColor() {
    return NLEEditorJniJNI.NLEStyText_getKTVShadowColor(swigCPtr, this);
  }

  public VecFloat getKTVShadowColorVector() {
    return new VecFloat(NLEEditorJniJNI.NLEStyText_getKTVShadowColorVector(swigCPtr, this), true);
  }

  public float getLineGap() {
    return NLEEditorJniJNI.NLEStyText_getLineGap(swigCPtr, this);
  }

  public float getLineMaxWidth() {
    return NLEEditorJniJNI.NLEStyText_getLineMaxWidth(swigCPtr, this);
  }

  /**
   * Reports whether text is kept to a single truncated line. getTruncatedPostfix returns the
   * string used in that case.
   */
  public boolean getOneLineTruncated() {
    return NLEEditorJniJNI.NLEStyText_getOneLineTruncated(swigCPtr, this);
  }

  public boolean getOutline() {
    return NLEEditorJniJNI.NLEStyText_getOutline(swigCPtr, this);
  }

  public long getOutlineColor() {
    return NLEEditorJniJNI.NLEStyText_getOutlineColor(swigCPtr, this);
  }

  public VecFloat getOutlineColorVector() {
    return new VecFloat(NLEEditorJniJNI.NLEStyText_getOutlineColorVector(swigCPtr, this), true);
  }

  public float getOutlineWidth() {
    return NLEEditorJniJNI.NLEStyText_getOutlineWidth(swigCPtr, this);
  }

  public boolean getShadow() {
    return NLEEditorJniJNI.NLEStyText_getShadow(swigCPtr, this);
  }

  public long getShadowColor() {
    return NLEEditorJniJNI.NLEStyText_getShadowColor(swigCPtr, this);
  }

  public VecFloat getShadowColorVector() {
    return new VecFloat(NLEEditorJniJNI.NLEStyText_getShadowColorVector(swigCPtr, this), true);
  }

  public float getShadowOffsetX() {
    return NLEEditorJniJNI.NLEStyText_getShadowOffsetX(swigCPtr, this);
  }

  public float getShadowOffsetY() {
    return NLEEditorJniJNI.NLEStyText_getShadowOffsetY(swigCPtr, this);
  }

  public float getShadowSmoothing() {
    return NLEEditorJniJNI.NLEStyText_getShadowSmoothing(swigCPtr, this);
  }

  public NLEResourceNode getShape() {
    long cPtr = NLEEditorJniJNI.NLEStyText_getShape(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  public boolean getShapeFlipX() {
    return NLEEditorJniJNI.NLEStyText_getShapeFlipX(swigCPtr, this);
  }

  public boolean getShapeFlipY() {
    return NLEEditorJniJNI.NLEStyText_getShapeFlipY(swigCPtr, this);
  }

  public long getTextColor() {
    return NLEEditorJniJNI.NLEStyText_getTextColor(swigCPtr, this);
  }

  public VecFloat getTextColorVector() {
    return new VecFloat(NLEEditorJniJNI.NLEStyText_getTextColorVector(swigCPtr, this), true);
  }

  public String getTruncatedPostfix() {
    return NLEEditorJniJNI.NLEStyText_getTruncatedPostfix(swigCPtr, this);
  }

  /**
   * Returns an int meant to match TypeSettingKind_Horizontal or TypeSettingKind_Vertical.
   */
  public int getTypeSettingKind() {
    return NLEEditorJniJNI.NLEStyText_getTypeSettingKind(swigCPtr, this);
  }

  public boolean getUnderline() {
    return NLEEditorJniJNI.NLEStyText_getUnderline(swigCPtr, this);
  }

  public float getUnderlineOffset() {
    return NLEEditorJniJNI.NLEStyText_getUnderlineOffset(swigCPtr, this);
  }

  public float getUnderlineWidth() {
    return NLEEditorJniJNI.NLEStyText_getUnderlineWidth(swigCPtr, this);
  }

  public boolean getUseFlowerDefaultColor() {
    return NLEEditorJniJNI.NLEStyText_getUseFlowerDefaultColor(swigCPtr, this);
  }

  /**
   * Despite the name matching the boolean getter above, this returns a new owned float vector from
   * a separate native call.
   */
  public VecFloat getUseFlowerDefaultColorVector() {
    return new VecFloat(NLEEditorJniJNI.NLEStyText_getUseFlowerDefaultColorVector(swigCPtr, this), true);
  }

  /**
   * Each has method asks native code about one property and returns a boolean. These queries are
   * separate from the getters, so a getter still returns a value when has reports false.
   */
  public boolean hasAlignType() {
    return NLEEditorJniJNI.NLEStyText_hasAlignType(swigCPtr, this);
  }

  public boolean hasBackground() {
    return NLEEditorJniJNI.NLEStyText_hasBackground(swigCPtr, this);
  }

  public boolean hasBackgroundColor() {
    return NLEEditorJniJNI.NLEStyText_hasBackgroundColor(swigCPtr, this);
  }

  public boolean hasBackgroundCustomized() {
    return NLEEditorJniJNI.NLEStyText_hasBackgroundCustomized(swigCPtr, this);
  }

  public boolean hasBackgroundHeight() {
    return NLEEditorJniJNI.NLEStyText_hasBackgroundHeight(swigCPtr, this);
  }

  public boolean hasBackgroundHorizontalOffset() {
    return NLEEditorJniJNI.NLEStyText_hasBackgroundHorizontalOffset(swigCPtr, this);
  }

  public boolean hasBackgroundRoundCorner() {
    return NLEEditorJniJNI.NLEStyText_hasBackgroundRoundCorner(swigCPtr, this);
  }

  public boolean hasBackgroundRoundRadius() {
    return NLEEditorJniJNI.NLEStyText_hasBackgroundRoundRadius(swigCPtr, this);
  }

  public boolean hasBackgroundRoundRadiusScale() {
    return NLEEditorJniJNI.NLEStyText_hasBackgroundRoundRadiusScale(swigCPtr, this);
  }

  public boolean hasBackgroundVerticalOffset() {
    return NLEEditorJniJNI.NLEStyText_hasBackgroundVerticalOffset(swigCPtr, this);
  }

  public boolean hasBackgroundWidth() {
    return NLEEditorJniJNI.NLEStyText_hasBackgroundWidth(swigCPtr, this);
  }

  public boolean hasBold() {
    return NLEEditorJniJNI.NLEStyText_hasBold(swigCPtr, this);
  }

  public boolean hasBoldWidth() {
    return NLEEditorJniJNI.NLEStyText_hasBoldWidth(swigCPtr, this);
  }

  public boolean hasCharSpacing() {
    return NLEEditorJniJNI.NLEStyText_hasCharSpacing(swigCPtr, this);
  }

  public boolean hasFontSize() {
    return NLEEditorJniJNI.NLEStyText_hasFontSize(swigCPtr, this);
  }

  public boolean hasInnerPadding() {
    return NLEEditorJniJNI.NLEStyText_hasInnerPadding(swigCPtr, this);
  }

  public boolean hasItalicDegree() {
    return NLEEditorJniJNI.NLEStyText_hasItalicDegree(swigCPtr, this);
  }

  public boolean hasKTVColor() {
    return NLEEditorJniJNI.NLEStyText_hasKTVColor(swigCPtr, this);
  }

  public boolean hasKTVOutlineColor() {
    return NLEEditorJniJNI.NLEStyText_hasKTVOutlineColor(swigCPtr, this);
  }

  public boolean hasKTVShadowColor() {
    return NLEEditorJniJNI.NLEStyText_hasKTVShadowColor(swigCPtr, this);
  }

  public boolean hasLineGap() {
    return NLEEditorJniJNI.NLEStyText_hasLineGap(swigCPtr, this);
  }

  public boolean hasLineMaxWidth() {
    return NLEEditorJniJNI.NLEStyText_hasLineMaxWidth(swigCPtr, this);
  }

  public boolean hasOneLineTruncated() {
    return NLEEditorJniJNI.NLEStyText_hasOneLineTruncated(swigCPtr, this);
  }

  public boolean hasOutline() {
    return NLEEditorJniJNI.NLEStyText_hasOutline(swigCPtr, this);
  }

  public boolean hasOutlineColor() {
    return NLEEditorJniJNI.NLEStyText_hasOutlineColor(swigCPtr, this);
  }

  public boolean hasOutlineWidth() {
    return NLEEditorJniJNI.NLEStyText_hasOutlineWidth(swigCPtr, this);
  }

  public boolean hasShadow() {
    return NLEEditorJniJNI.NLEStyText_hasShadow(swigCPtr, this);
  }

  public boolean hasShadowColor() {
    return NLEEditorJniJNI.NLEStyText_hasShadowColor(swigCPtr, this);
  }

  public boolean hasShadowOffsetX() {
    return NLEEditorJniJNI.NLEStyText_hasShadowOffsetX(swigCPtr, this);
  }

  public boolean hasShadowOffsetY() {
    return NLEEditorJniJNI.NLEStyText_hasShadowOffsetY(swigCPtr, this);
  }

  public boolean hasShadowSmoothing() {
    return NLEEditorJniJNI.NLEStyText_hasShadowSmoothing(swigCPtr, this);
  }

  public boolean hasShapeFlipX() {
    return NLEEditorJniJNI.NLEStyText_hasShapeFlipX(swigCPtr, this);
  }

  public boolean hasShapeFlipY() {
    return NLEEditorJniJNI.NLEStyText_hasShapeFlipY(swigCPtr, this);
  }

  public boolean hasTextColor() {
    return NLEEditorJniJNI.NLEStyText_hasTextColor(swigCPtr, this);
  }

  public boolean hasTruncatedPostfix() {
    return NLEEditorJniJNI.NLEStyText_hasTruncatedPostfix(swigCPtr, this);
  }

  public boolean hasTypeSettingKind() {
    return NLEEditorJniJNI.NLEStyText_hasTypeSettingKind(swigCPtr, this);
  }

  public boolean hasUnderline() {
    return NLEEditorJniJNI.NLEStyText_hasUnderline(swigCPtr, this);
  }

  public boolean hasUnderlineOffset() {
    return NLEEditorJniJNI.NLEStyText_hasUnderlineOffset(swigCPtr, this);
  }

  public boolean hasUnderlineWidth() {
    return NLEEditorJniJNI.NLEStyText_hasUnderlineWidth(swigCPtr, this);
  }

  public boolean hasUseFlowerDefaultColor() {
    return NLEEditorJniJNI.NLEStyText_hasUseFlowerDefaultColor(swigCPtr, this);
  }

  /**
   * Returns the native result of removing this entry from the animation list. The boolean can be
   * used to tell whether anything was removed.
   */
  public boolean removeAnimInfo(NLEStyStickerAnim anim_info) {
    return NLEEditorJniJNI.NLEStyText_removeAnimInfo(swigCPtr, this, NLEStyStickerAnim.getCPtr(anim_info), anim_info);
  }

  /**
   * Same pattern as removeAnimInfo, applied to the fallback font list.
   */
  public boolean removeFallbackFontList(NLEResourceNode fallback_font) {
    return NLEEditorJniJNI.NLEStyText_removeFallbackFontList(swigCPtr, this, NLEResourceNode.getCPtr(fallback_font), fallback_font);
  }

  /**
   * Forwards the int unchanged to native code; no range check against the AlignType constants
   * happens in Java.
   */
  public void setAlignType(int align_type) {
    NLEEditorJniJNI.NLEStyText_setAlignType(swigCPtr, this, align_type);
  }

  public void setBackground(boolean background) {
    NLEEditorJniJNI.NLEStyText_setBackground(swigCPtr, this, background);
  }

  /**
   * Takes a packed ARGB long, such as one produced by RGBA2ARGB, as the background colour.
   */
  public void setBackgroundColor(long background_color) {
    NLEEditorJniJNI.NLEStyText_setBackgroundColor(swigCPtr, this, background_color);
  }

  /**
   * Sets the same background colour from a float vector. The vector object is passed along with
   * its address so it stays reachable during the call.
   */
  public void setBackgroundColorVector(VecFloat background_color) {
    NLEEditorJniJNI.NLEStyText_setBackgroundColorVector(swigCPtr, this, VecFloat.getCPtr(background_color), background_color);
  }

  public void setBackgroundCustomized(boolean background_customized) {
    NLEEditorJniJNI.NLEStyText_setBackgroundCustomized(swigCPtr, this, background_customized);
  }

  public void setBackgroundHeight(float background_height) {
    NLEEditorJniJNI.NLEStyText_setBackgroundHeight(swigCPtr, this, background_height);
  }

  public void setBackgroundHorizontalOffset(float background_horizontal_offset) {
    NLEEditorJniJNI.NLEStyText_setBackgroundHorizontalOffset(swigCPtr, this, background_horizontal_offset);
  }

  public void setBackgroundRoundCorner(boolean background_round_corner) {
    NLEEditorJniJNI.NLEStyText_setBackgroundRoundCorner(swigCPtr, this, background_round_corner);
  }

  public void setBackgroundRoundRadius(float background_round_radius) {
    NLEEditorJniJNI.NLEStyText_setBackgroundRoundRadius(swigCPtr, this, background_round_radius);
  }

  public void setBackgroundRoundRadiusScale(float background_round_radius_scale) {
    NLEEditorJniJNI.NLEStyText_setBackgroundRoundRadiusScale(swigCPtr, this, background_round_radius_scale);
  }

  public void setBackgroundVerticalOffset(float background_vertical_offset) {
    NLEEditorJniJNI.NLEStyText_setBackgroundVerticalOffset(swigCPtr, this, background_vertical_offset);
  }

  public void setBackgroundWidth(float background_width) {
    NLEEditorJniJNI.NLEStyText_setBackgroundWidth(swigCPtr, this, background_width);
  }

  public void setBold(boolean bold) {
    NLEEditorJniJNI.NLEStyText_setBold(swigCPtr, this, bold);
  }

  public void setBoldWidth(float bold_width) {
    NLEEditorJniJNI.NLEStyText_setBoldWidth(swigCPtr, this, bold_width);
  }

  public void setCharSpacing(float char_spacing) {
    NLEEditorJniJNI.NLEStyText_setCharSpacing(swigCPtr, this, char_spacing);
  }

  /**
   * Sets the single fallback font. It does not add to or replace the list managed by
   * addFallbackFontList.
   */
  public void setFallbackFont(NLEResourceNode fallback_font) {
    NLEEditorJniJNI.NLEStyText_setFallbackFont(swigCPtr, this, NLEResourceNode.getCPtr(fallback_font), fallback_font);
  }

  public void setFlower(NLEResourceNode flower) {
    NLEEditorJniJNI.NLEStyText_setFlower(swigCPtr, this, NLEResourceNode.getCPtr(flower), flower);
  }

  public void setFont(NLEResourceNode font) {
    NLEEditorJniJNI.NLEStyText_setFont(swigCPtr, this, NLEResourceNode.getCPtr(font), font);
  }

  /**
   * The long argument matches the type returned by getFontSize.
   */
  public void setFontSize(long font_size) {
    NLEEditorJniJNI.NLEStyText_setFontSize(swigCPtr, this, font_size);
  }

  public void setInnerPadding(float inner_padding) {
    NLEEditorJniJNI.NLEStyText_setInnerPadding(swigCPtr, this, inner_padding);
  }

  public void setItalicDegree(long italic_degree) {
    NLEEditorJniJNI.NLEStyText_setItalicDegree(swigCPtr, this, italic_degree);
  }

  public void setKTVColor(long ktv_color) {
    NLEEditorJniJNI.NLEStyText_setKTVColor(swigCPtr, this, ktv_color);
  }

  public void setKTVColorVector(VecFloat ktv_color) {
    NLEEditorJniJNI.NLEStyText_setKTVColorVector(swigCPtr, this, VecFloat.getCPtr(ktv_color), ktv_color);
  }

  public void setKTVOutlineColor(long ktv_outline_color) {
    NLEEditorJniJNI.NLEStyText_setKTVOutlineColor(swigCPtr, this, ktv_outline_color);
  }

  public void setKTVOutlineColorVector(VecFloat ktv_outline_color) {
    NLEEditorJniJNI.NLEStyText_setKTVOutlineColorVector(swigCPtr, this, VecFloat.getCPtr(ktv_outline_color), ktv_outline_color);
  }

  public void setKTVShadowColor(long ktv_shadow_color) {
    NLEEditorJniJNI.NLEStyText_setKTVShadowColor(swigCPtr, this, ktv_shadow_color);
  }

  public void setKTVShadowColorVector(VecFloat ktv_shadow_color) {
    NLEEditorJniJNI.NLEStyText_setKTVShadowColorVector(swigCPtr, this, VecFloat.getCPtr(ktv_shadow_color), ktv_shadow_color);
  }

  public void setLineGap(float line_gap) {
    NLEEditorJniJNI.NLEStyText_setLineGap(swigCPtr, this, line_gap);
  }

  public void setLineMaxWidth(float line_max_width) {
    NLEEditorJniJNI.NLEStyText_setLineMaxWidth(swigCPtr, this, line_max_width);
  }

  /**
   * Turns single-line truncation on or off. The postfix text used when truncating is set through
   * setTruncatedPostfix.
   */
  public void setOneLineTruncated(boolean oneLineTruncated) {
    NLEEditorJniJNI.NLEStyText_setOneLineTruncated(swigCPtr, this, oneLineTruncated);
  }

  public void setOutline(boolean outline) {
    NLEEditorJniJNI.NLEStyText_setOutline(swigCPtr, this, outline);
  }

  /**
   * Packed ARGB setter. setOutlineColorVector is the matching setter that takes float components.
   */
  public void setOutlineColor(long outline_color) {
    NLEEditorJniJNI.NLEStyText_setOutlineColor(swigCPtr, this, outline_color);
  }

  public void setOutlineColorVector(VecFloat outlineColor) {
    NLEEditorJniJNI.NLEStyText_setOutlineColorVector(swigCPtr, this, VecFloat.getCPtr(outlineColor), outlineColor);
  }

  public void setOutlineWidth(float outline_width) {
    NLEEditorJniJNI.NLEStyText_setOutlineWidth(swigCPtr, this, outline_width);
  }

  public void setShadow(boolean shadow) {
    NLEEditorJniJNI.NLEStyText_setShadow(swigCPtr, this, shadow);
  }

  public void setShadowColor(long shadow_color) {
    NLEEditorJniJNI.NLEStyText_setShadowColor(swigCPtr, this, shadow_color);
  }

  public void setShadowColorVector(VecFloat shadowColor) {
    NLEEditorJniJNI.NLEStyText_setShadowColorVector(swigCPtr, this, VecFloat.getCPtr(shadowColor), shadowColor);
  }

  public void setShadowOffsetX(float shadow_offset_x) {
    NLEEditorJniJNI.NLEStyText_setShadowOffsetX(swigCPtr, this, shadow_offset_x);
  }

  public void setShadowOffsetY(float shadow_offset_y) {
    NLEEditorJniJNI.NLEStyText_setShadowOffsetY(swigCPtr, this, shadow_offset_y);
  }

  public void setShadowSmoothing(float shadow_smoothing) {
    NLEEditorJniJNI.NLEStyText_setShadowSmoothing(swigCPtr, this, shadow_smoothing);
  }

  /**
   * Sets the shape resource. Mirroring is controlled separately through setShapeFlipX and
   * setShapeFlipY.
   */
  public void setShape(NLEResourceNode shape) {
    NLEEditorJniJNI.NLEStyText_setShape(swigCPtr, this, NLEResourceNode.getCPtr(shape), shape);
  }

  public void setShapeFlipX(boolean shapeFlipX) {
    NLEEditorJniJNI.NLEStyText_setShapeFlipX(swigCPtr, this, shapeFlipX);
  }

  public void setShapeFlipY(boolean shapeFlipY) {
    NLEEditorJniJNI.NLEStyText_setShapeFlipY(swigCPtr, this, shapeFlipY);
  }

  public void setTextColor(long text_color) {
    NLEEditorJniJNI.NLEStyText_setTextColor(swigCPtr, this, text_color);
  }

  public void setTextColorVector(VecFloat textColor) {
    NLEEditorJniJNI.NLEStyText_setTextColorVector(swigCPtr, this, VecFloat.getCPtr(textColor), textColor);
  }

  /**
   * Passes the Java string to native code, which stores the postfix used when one-line truncation
   * applies.
   */
  public void setTruncatedPostfix(String truncated_postfix) {
    NLEEditorJniJNI.NLEStyText_setTruncatedPostfix(swigCPtr, this, truncated_postfix);
  }

  /**
   * Expects TypeSettingKind_Horizontal (0) or TypeSettingKind_Vertical (1). The value is forwarded
   * without a check in Java.
   */
  public void setTypeSettingKind(int typesetting_kind) {
    NLEEditorJniJNI.NLEStyText_setTypeSettingKind(swigCPtr, this, typesetting_kind);
  }

  public void setUnderline(boolean underline) {
    NLEEditorJniJNI.NLEStyText_setUnderline(swigCPtr, this, underline);
  }

  public void setUnderlineOffset(float underline_offset) {
    NLEEditorJniJNI.NLEStyText_setUnderlineOffset(swigCPtr, this, underline_offset);
  }

  public void setUnderlineWidth(float underline_width) {
    NLEEditorJniJNI.NLEStyText_setUnderlineWidth(swigCPtr, this, underline_width);
  }

  public void setUseFlowerDefaultColor(boolean useFlowerDefaultColor) {
    NLEEditorJniJNI.NLEStyText_setUseFlowerDefaultColor(swigCPtr, this, useFlowerDefaultColor);
  }

  /**
   * Writes a float vector through a different native entry point than the boolean
   * setUseFlowerDefaultColor above.
   */
  public void setUseFlowerDefaultColorVector(VecFloat useFlowerDefaultColor) {
    NLEEditorJniJNI.NLEStyText_setUseFlowerDefaultColorVector(swigCPtr, this, VecFloat.getCPtr(useFlowerDefaultColor), useFlowerDefaultColor);
  }

  /**
   * Serializes the node's current style state to a JSON string in native code and returns it as a
   * Java String.
   */
  public String toEffectJsonString() {
    return NLEEditorJniJNI.NLEStyText_toEffectJsonString(swigCPtr, this);
  }

}
