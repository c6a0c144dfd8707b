/*
 * Holds the content of a status screen: title, description, a plain or icon button, an extra
 * clickable text and a placeholder drawable. The fields are set only through the nested Builder.
 * Each Builder setter stores a value and raises the matching has flag, so readers can check the
 * flag before using the value. String and drawable resource ids are resolved when each setter is
 * called, through the builder's application context. The getters then return the stored values
 * unchanged.
 */
package com.ss.android.ugc.tools.view.widget.statusview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

public class AVDefaultStatus {

  /**
   * A free-form integer stored by Builder.type; it defaults to 0.
   */
  int type = 0;

  boolean titleStyleAsDesc;

  String buttonText;
  String extraText;
  ButtonStyle buttonStyle;
  /**
   * Both button and iconButton set this, so it is true whenever hasIconButton is true.
   */
  boolean hasButton;
  boolean hasDesc;
  boolean hasExtraText;
  boolean hasTitle;
  CharSequence titleStr;
  boolean hasPlaceHolder;
  Drawable placeHolderDrawable;

  boolean hasLinkMethodInDesc;
  boolean hasIconButton;
  /**
   * Drawable resource id, set only by iconButton; otherwise it stays 0.
   */
  int buttonIconRes;

  CharSequence descStr;
  View.OnClickListener buttonClickListener;
  View.OnClickListener extraTextClickListener;

  public int getType() {
    return type;
  }

  public boolean isTitleStyleAsDesc() {
    return titleStyleAsDesc;
  }

  public Drawable getPlaceHolderDrawable() {
    return placeHolderDrawable;
  }

  public boolean isHasPlaceHolder() {
    return hasPlaceHolder;
  }

  public String getButtonText() {
    return buttonText;
  }

  public String getExtraText() {
    return extraText;
  }

  public ButtonStyle getButtonStyle() {
    return buttonStyle;
  }

  public boolean isHasButton() {
    return hasButton;
  }

  public boolean isHasDesc() {
    return hasDesc;
  }

  public boolean isHasExtraText() {
    return hasExtraText;
  }

  public boolean isHasTitle() {
    return hasTitle;
  }

  public CharSequence getTitleStr() {
    return titleStr;
  }

  public boolean isHasIconButton() {
    return hasIconButton;
  }

  public int getButtonIconRes() {
    return buttonIconRes;
  }

  public CharSequence getDescStr() {
    return descStr;
  }

  public View.OnClickListener getButtonClickListener() {
    return buttonClickListener;
  }

  public View.OnClickListener getExtraTextClickListener() {
    return extraTextClickListener;
  }

  public static class Builder {

    /**
     * The instance being filled. build returns this same object, so setter calls made on the
     * builder afterwards still change a status that was already returned.
     */
    private AVDefaultStatus mStatus;
    private Context mContext;

    public Builder(Context context) {
      mStatus = new AVDefaultStatus();
      // Only the application context is kept, and it resolves string and drawable resources in the
      // setters; a null context throws here.
      mContext = context.getApplicationContext();
    }

    public Builder type(int type) {
      mStatus.type = type;
      return this;
    }

    public Builder desc(CharSequence str) {
      mStatus.descStr = str;
      mStatus.hasDesc = true;
      return this;
    }

    @SuppressWarnings({"ResourceType"})
    public Builder desc(@StringRes int strRes) {
      // The text is resolved immediately, using the resources of the application context at the
      // time of this call.
      mStatus.descStr = mContext.getString(strRes);
      mStatus.hasDesc = true;
      return this;
    }

    public Builder desc(String desc) {
      mStatus.descStr = desc;
      mStatus.hasDesc = true;
      return this;
    }

    /**
     * Calling any button variant again replaces the previous style, text and listener, so the last
     * call wins.
     */
    public Builder button(ButtonStyle style, @StringRes int strRes,
        @NonNull View.OnClickListener clickListener) {
      mStatus.buttonStyle = style;
      mStatus.buttonText = mContext.getString(strRes);
      mStatus.buttonClickListener = clickListener;
      mStatus.hasButton = true;
      return this;
    }

    public Builder button(ButtonStyle style, String text,
        @NonNull View.OnClickListener clickListener) {
      mStatus.buttonStyle = style;
      mStatus.buttonText = text;
      mStatus.buttonClickListener = clickListener;
      mStatus.hasButton = true;
      return this;
    }

    public Builder extraText(String text, @NonNull View.OnClickListener clickListener) {
      mStatus.extraText = text;
      mStatus.extraTextClickListener = clickListener;
      mStatus.hasExtraText = true;
      return this;
    }

    public Builder extraText(@StringRes int strRes,
        @NonNull View.OnClickListener clickListener) {
      mStatus.extraText = mContext.getString(strRes);
      mStatus.extraTextClickListener = clickListener;
      mStatus.hasExtraText = true;
      return this;
    }

    public Builder title(CharSequence str) {
      mStatus.titleStr = str;
      mStatus.hasTitle = true;
      return this;
    }

    @SuppressWarnings({"ResourceType"})
    public Builder title(@StringRes int strRes) {
      mStatus.titleStr = mContext.getString(strRes);
      // Only this resource overload rejects empty text. title(CharSequence) and title(String)
      // accept empty or null text and still set hasTitle.
      if (TextUtils.isEmpty(mStatus.titleStr)) {
        throw new IllegalArgumentException("title should not be empty string!");
      }
      mStatus.hasTitle = true;
      return this;
    }

    public Builder title(String title) {
      mStatus.titleStr = title;
      mStatus.hasTitle = true;
      return this;
    }

    public Builder titleStyleAsDesc(boolean titleStyleAsDesc) {
      mStatus.titleStyleAsDesc = titleStyleAsDesc;
      return this;
    }

    public Builder hasLinkMethodInDesc(boolean has) {
      mStatus.hasLinkMethodInDesc = has;
      return this;
    }

    /**
     * Unlike button, this also records an icon and sets hasIconButton. A later button call leaves
     * hasIconButton and buttonIconRes as they were.
     */
    public Builder iconButton(ButtonStyle style, @DrawableRes int iconRes,
        @StringRes int strRes, @NonNull View.OnClickListener clickListener) {
      mStatus.buttonStyle = style;
      mStatus.buttonIconRes = iconRes;
      mStatus.buttonText = mContext.getString(strRes);
      mStatus.buttonClickListener = clickListener;
      mStatus.hasIconButton = true;
      mStatus.hasButton = true;
      return this;
    }

    public Builder placeHolderDrawable(Drawable drawable) {
      mStatus.placeHolderDrawable = drawable;
      mStatus.hasPlaceHolder = true;
      return this;
    }

    public Builder placeHolderRes(@DrawableRes int res) {
      // No theme is passed, and hasPlaceHolder is set even when the returned drawable is null.
      mStatus.placeHolderDrawable = ResourcesCompat.getDrawable(mContext.getResources(), res, null);
      mStatus.hasPlaceHolder = true;
      return this;
    }

    /**
     * There is no validation or copying; the builder's own instance is returned.
     */
    public AVDefaultStatus build() {
      return mStatus;
    }
  }
}
