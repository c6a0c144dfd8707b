/*
 * Binds the views of the dialog_classicbt_connect layout to typed fields: two ConstraintLayout
 * panels, two Lottie animation views and four text views. The inflate methods create the tree and
 * hand it to bind, which looks up every child by ID before constructing the instance. Unlike the
 * list-item bindings, the root is kept only once, in the private rootView that getRoot returns,
 * and it is cast to ConstraintLayout only after all eight lookups succeed. A missing child aborts
 * binding with a NullPointerException that names its resource, so callers never receive an
 * instance with an unset field.
 */
package com.lannerex.supervision.feature.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lannerex.supervision.feature.device.DeviceResources;

public final class DialogClassicbtConnectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout clFailed;
  
  @NonNull
  public final ConstraintLayout clLoading;
  
  @NonNull
  public final LottieAnimationView imageFailed;
  
  @NonNull
  public final LottieAnimationView loadingView;
  
  @NonNull
  private final ConstraintLayout rootView;
  
  @NonNull
  public final AppCompatTextView tvBindFailed;
  
  @NonNull
  public final AppCompatTextView tvCancel;
  
  @NonNull
  public final AppCompatTextView tvKnown;
  
  @NonNull
  public final AppCompatTextView tvSolotionTip;
  
  private DialogClassicbtConnectBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clFailed, @NonNull ConstraintLayout clLoading, @NonNull LottieAnimationView imageFailed, @NonNull LottieAnimationView loadingView, @NonNull AppCompatTextView tvBindFailed, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvKnown, @NonNull AppCompatTextView tvSolotionTip) {
    this.rootView = rootView;
    this.clFailed = clFailed;
    this.clLoading = clLoading;
    this.imageFailed = imageFailed;
    this.loadingView = loadingView;
    this.tvBindFailed = tvBindFailed;
    this.tvCancel = tvCancel;
    this.tvKnown = tvKnown;
    this.tvSolotionTip = tvSolotionTip;
  }
  
  @NonNull
  public static DialogClassicbtConnectBinding bind(@NonNull View view) {
    // id holds the last looked-up view, reported when it is missing
    int id = DeviceResources.ViewIds.clFailed;
    // Lookups run in the order clFailed, clLoading, imageFailed, loadingView, tvBindFailed,
    // tvCancel, tvKnown, tvSolotionTip, each one nested inside the previous success.
    ConstraintLayout constraintLayout1 = ViewBindings.findChildViewById(view, id);
    if (constraintLayout1 != null) {
      id = DeviceResources.ViewIds.clLoading;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(view, id);
      if (constraintLayout2 != null) {
        id = DeviceResources.ViewIds.imageFailed;
        // The found view is cast to the declared type by assignment, so a view of another class
        // under this ID throws ClassCastException rather than being treated as missing.
        LottieAnimationView lottieAnimationView1 = ViewBindings.findChildViewById(view, id);
        if (lottieAnimationView1 != null) {
          id = DeviceResources.ViewIds.loadingView;
          LottieAnimationView lottieAnimationView2 = ViewBindings.findChildViewById(view, id);
          if (lottieAnimationView2 != null) {
            id = DeviceResources.ViewIds.tvBindFailed;
            AppCompatTextView appCompatTextView1 = ViewBindings.findChildViewById(view, id);
            if (appCompatTextView1 != null) {
              id = DeviceResources.ViewIds.tvCancel;
              AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(view, id);
              if (appCompatTextView2 != null) {
                id = DeviceResources.ViewIds.tvKnown;
                AppCompatTextView appCompatTextView3 = ViewBindings.findChildViewById(view, id);
                if (appCompatTextView3 != null) {
                  id = DeviceResources.ViewIds.tvSolotionTip;
                  AppCompatTextView appCompatTextView4 = ViewBindings.findChildViewById(view, id);
                  // The root cast happens inside the constructor call, after every child is found;
                  // a root that is not a ConstraintLayout therefore fails only when the whole
                  // layout is otherwise complete.
                  if (appCompatTextView4 != null)
                    return new DialogClassicbtConnectBinding((ConstraintLayout)view, constraintLayout1, constraintLayout2, lottieAnimationView1, lottieAnimationView2, appCompatTextView1, appCompatTextView2, appCompatTextView3, appCompatTextView4); 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    // id holds the ID whose lookup came back null; for example, if the first six lookups succeed
    // and tvKnown is absent, id is tvKnown here and its resource name goes into the message.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  @NonNull
  public static DialogClassicbtConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params for the root and nothing
    // is attached.
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static DialogClassicbtConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the view is added to parent afterward,
    // which requires parent to be non-null.
    View view = inflater.inflate(DeviceResources.Layout2.dialog_classicbt_connect, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, not a copy.
    return this.rootView;
  }
}
