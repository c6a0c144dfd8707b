package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alipay.android.glasspay.R;
import com.alipay.glass.ui.widget.BorderedTextSwitcher;

/**
 * A view binding class for the layout view_rokid_bind.xml.
 * 
 * <p>It implements the ViewBinding interface to provide type-safe access to views
 * in the view_rokid_bind.xml layout file.</p>
 * 
 * <p>Usage example:</p>
 * <pre>
 * ViewRokidBindBinding binding = ViewRokidBindBinding.inflate(inflater);
 * View rootView = binding.getRoot();
 * </pre>
 * 
 * @see androidx.viewbinding.ViewBinding
 */
public final class ViewRokidBindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BorderedTextSwitcher bindTopNoticeText;

  @NonNull
  public final RelativeLayout bindViewGroup;

  /**
   * Inflates the view binding for the view_rokid_bind layout.
   * 
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return A new instance of ViewRokidBindBinding.
   */
  @NonNull
  public static ViewRokidBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view binding for the view_rokid_bind layout.
   * 
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The parent ViewGroup to which the root view will be attached.
   * @param attachToParent Whether to attach the root view to the parent ViewGroup.
   * @return A new instance of ViewRokidBindBinding.
   */
  @NonNull
  public static ViewRokidBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives it and not the parent, and it is then added
    // manually when asked.
    View root = inflater.inflate(R.layout.view_rokid_bind, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Gets the root view of the binding.
   * 
   * @return The root RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ViewRokidBindBinding(@NonNull RelativeLayout rootView,
      @NonNull BorderedTextSwitcher bindTopNoticeText, @NonNull RelativeLayout bindViewGroup) {
    this.rootView = rootView;
    this.bindTopNoticeText = bindTopNoticeText;
    this.bindViewGroup = bindViewGroup;
  }

  /**
   * Binds the given root view to a new ViewRokidBindBinding instance.
   * 
   * @param rootView The root view of the layout.
   * @return A new instance of ViewRokidBindBinding.
   */
  @NonNull
  public static ViewRokidBindBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      // This is the only looked-up child. bindViewGroup needs no lookup because it is the root.
      id = R.id.bind_top_notice_text;
      BorderedTextSwitcher bindTopNoticeText = rootView.findViewById(id);
      if (bindTopNoticeText == null) {
        break missingId;
      }

      // bindViewGroup and rootView are the same object, so changes through one field show through
      // the other. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout bindViewGroup = (RelativeLayout) rootView;
      return new ViewRokidBindBinding((RelativeLayout) rootView, bindTopNoticeText, bindViewGroup);
    }
    // This is reached only when bind_top_notice_text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
