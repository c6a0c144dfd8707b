package com.lannerex.supervision.library.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.R;

/**
 * Instances of this class can be used to inflate the views in the
 * corresponding layout.
 * <p>
 * To create an instance, call the static {@link #inflate(LayoutInflater)}
 * method included in this class.
 */
public final class FragmentWebViewBinding implements ViewBinding {
  /**
   * All four child views are required. bind throws instead of returning a binding with any field
   * null.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backArrow;

  @NonNull
  public final AppCompatImageView closeArrow;

  @NonNull
  public final AppCompatTextView tvExtent;

  @NonNull
  public final WebView webView;

  private FragmentWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backArrow, @NonNull AppCompatImageView closeArrow,
      @NonNull AppCompatTextView tvExtent, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.closeArrow = closeArrow;
    this.tvExtent = tvExtent;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link FragmentWebViewBinding} from the given
   * {@link LayoutInflater}.
   * @param inflater The inflater used to inflate the corresponding view. Must not be null.
   * @return A new instance of {@link FragmentWebViewBinding}.
   */
  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link FragmentWebViewBinding} from the given
   * {@link LayoutInflater}. If {@code attachToParent} is true,
   * it attaches the inflated view to the given parent.
   * @param inflater The inflater used to inflate the corresponding view. Must not be null.
   * @param parent The parent the inflated view will attach to if attachToParent is true.
   * @param attachToParent Whether the inflated view should be attached to the parent.
   * @return A new instance of {@link FragmentWebViewBinding}.
   */
  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the inflated root, and parent is used only to build
    // its layout params.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@code rootView} to a new instance of {@link FragmentWebViewBinding} and returns it.
   * @param rootView The root view of the layout.
   * @return A new instance of {@link FragmentWebViewBinding} bound to the given {@code rootView}.
   */
  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break reports the first missing view in
    // this order. Views after it are not searched.
    missingId: {
      id = R.id.backArrow;
      AppCompatImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.closeArrow;
      AppCompatImageView closeArrow = ViewBindings.findChildViewById(rootView, id);
      if (closeArrow == null) {
        break missingId;
      }

      id = R.id.tvExtent;
      AppCompatTextView tvExtent = ViewBindings.findChildViewById(rootView, id);
      if (tvExtent == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // This is reached only when all four children were found. The cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new FragmentWebViewBinding((ConstraintLayout) rootView, backArrow, closeArrow,
          tvExtent, webView);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
