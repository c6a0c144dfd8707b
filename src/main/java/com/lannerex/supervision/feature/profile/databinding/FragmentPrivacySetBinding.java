/*
 * Binds the fragment_privacy_set layout: a root ConstraintLayout, a title bar, a ConstraintLayout
 * Group and four rows, each made of a SwitchCompat, a label and a tip text. Both inflate overloads
 * inflate detached, optionally add the root to the parent, then call bind. bind resolves all
 * fourteen children by id in declaration order. If any child is absent, no instance is built and a
 * NullPointerException names the first missing id; otherwise every field is non-null and final.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.profile.ProfileResources;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentPrivacySetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies its visibility and elevation to the
   * views it references. Toggling this one field can therefore show or hide several views at once.
   * This class does not decide which views the group covers.
   */
  @NonNull
  public final Group appService;

  /**
   * Each switch matches a label and a tip text by name only; the binding does not link them, so
   * listeners and checked state are wired elsewhere.
   */
  @NonNull
  public final SwitchCompat productPlanningSwitch;

  @NonNull
  public final SwitchCompat serviceImprovementSwitch;

  @NonNull
  public final SwitchCompat speechRecognitionImprovementSwitch;

  @NonNull
  public final TitleBarLayout titlebar;

  @NonNull
  public final AppCompatTextView tvProductPlanning;

  @NonNull
  public final AppCompatTextView tvProductPlanningTip;

  @NonNull
  public final AppCompatTextView tvServiceImprovement;

  @NonNull
  public final AppCompatTextView tvServiceImprovementTip;

  @NonNull
  public final AppCompatTextView tvSpeechRecognitionImprovement;

  @NonNull
  public final AppCompatTextView tvSpeechRecognitionImprovementTip;

  @NonNull
  public final AppCompatTextView tvVoiceWakeUpImprovement;

  @NonNull
  public final AppCompatTextView tvVoiceWakeUpImprovementTip;

  @NonNull
  public final SwitchCompat voiceWakeUpImprovementSwitch;

  @NonNull
  public static FragmentPrivacySetBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, which bind casts; true would make
    // it return the parent instead.
    View root = inflater.inflate(ProfileResources.LayoutResources.fragment_privacy_set, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private so that only bind can build an instance, and only after every child was found; the
   * argument order matches the field order.
   */
  private FragmentPrivacySetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group appService, @NonNull SwitchCompat productPlanningSwitch,
      @NonNull SwitchCompat serviceImprovementSwitch,
      @NonNull SwitchCompat speechRecognitionImprovementSwitch,
      @NonNull TitleBarLayout titlebar, @NonNull AppCompatTextView tvProductPlanning,
      @NonNull AppCompatTextView tvProductPlanningTip,
      @NonNull AppCompatTextView tvServiceImprovement,
      @NonNull AppCompatTextView tvServiceImprovementTip,
      @NonNull AppCompatTextView tvSpeechRecognitionImprovement,
      @NonNull AppCompatTextView tvSpeechRecognitionImprovementTip,
      @NonNull AppCompatTextView tvVoiceWakeUpImprovement,
      @NonNull AppCompatTextView tvVoiceWakeUpImprovementTip,
      @NonNull SwitchCompat voiceWakeUpImprovementSwitch) {
    this.rootView = rootView;
    this.appService = appService;
    this.productPlanningSwitch = productPlanningSwitch;
    this.serviceImprovementSwitch = serviceImprovementSwitch;
    this.speechRecognitionImprovementSwitch = speechRecognitionImprovementSwitch;
    this.titlebar = titlebar;
    this.tvProductPlanning = tvProductPlanning;
    this.tvProductPlanningTip = tvProductPlanningTip;
    this.tvServiceImprovement = tvServiceImprovement;
    this.tvServiceImprovementTip = tvServiceImprovementTip;
    this.tvSpeechRecognitionImprovement = tvSpeechRecognitionImprovement;
    this.tvSpeechRecognitionImprovementTip = tvSpeechRecognitionImprovementTip;
    this.tvVoiceWakeUpImprovement = tvVoiceWakeUpImprovement;
    this.tvVoiceWakeUpImprovementTip = tvVoiceWakeUpImprovementTip;
    this.voiceWakeUpImprovementSwitch = voiceWakeUpImprovementSwitch;
  }

  @NonNull
  public static FragmentPrivacySetBinding bind(@NonNull View rootView) {
    // Resolve each required child; the first one missing falls through to the error below.
    int id;
    // Lookups follow declaration order from appService to voiceWakeUpImprovementSwitch, fourteen
    // in all, and id always holds the id of the current lookup. If tvServiceImprovementTip and
    // titlebar are both missing, the message names titlebar, since it is checked fifth and
    // tvServiceImprovementTip ninth.
    missingId: {
      id = ProfileResources.IdResources.appService;
      // findChildViewById returns null when no view under rootView has this id. Its generic result
      // is cast on assignment, so a view with the right id but a different class throws
      // ClassCastException instead of breaking out.
      Group appService = ViewBindings.findChildViewById(rootView, id);
      if (appService == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.productPlanningSwitch;
      SwitchCompat productPlanningSwitch = ViewBindings.findChildViewById(rootView, id);
      if (productPlanningSwitch == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.serviceImprovementSwitch;
      SwitchCompat serviceImprovementSwitch = ViewBindings.findChildViewById(rootView, id);
      if (serviceImprovementSwitch == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.speechRecognitionImprovementSwitch;
      SwitchCompat speechRecognitionImprovementSwitch = ViewBindings.findChildViewById(rootView, id);
      if (speechRecognitionImprovementSwitch == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.titlebar;
      TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvProductPlanning;
      AppCompatTextView tvProductPlanning = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPlanning == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvProductPlanningTip;
      AppCompatTextView tvProductPlanningTip = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPlanningTip == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvServiceImprovement;
      AppCompatTextView tvServiceImprovement = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceImprovement == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvServiceImprovementTip;
      AppCompatTextView tvServiceImprovementTip = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceImprovementTip == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvSpeechRecognitionImprovement;
      AppCompatTextView tvSpeechRecognitionImprovement = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeechRecognitionImprovement == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvSpeechRecognitionImprovementTip;
      AppCompatTextView tvSpeechRecognitionImprovementTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeechRecognitionImprovementTip == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvVoiceWakeUpImprovement;
      AppCompatTextView tvVoiceWakeUpImprovement = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceWakeUpImprovement == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.tvVoiceWakeUpImprovementTip;
      AppCompatTextView tvVoiceWakeUpImprovementTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceWakeUpImprovementTip == null) {
        break missingId;
      }

      id = ProfileResources.IdResources.voiceWakeUpImprovementSwitch;
      SwitchCompat voiceWakeUpImprovementSwitch = ViewBindings.findChildViewById(rootView, id);
      if (voiceWakeUpImprovementSwitch == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root cast requires a
      // ConstraintLayout.
      return new FragmentPrivacySetBinding((ConstraintLayout) rootView, appService,
          productPlanningSwitch, serviceImprovementSwitch, speechRecognitionImprovementSwitch,
          titlebar, tvProductPlanning, tvProductPlanningTip, tvServiceImprovement,
          tvServiceImprovementTip, tvSpeechRecognitionImprovement,
          tvSpeechRecognitionImprovementTip, tvVoiceWakeUpImprovement,
          tvVoiceWakeUpImprovementTip, voiceWakeUpImprovementSwitch);
    }
    // The "package:type/entry" resource name makes the message show the id's name rather than its
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
