package com.lannerex.supervision.library.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
public final class PermissionDescriptionPopupBinding implements ViewBinding {
  /**
   * The popup layout has a single required child, the description text.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvPermissionDescriptionMessage;

  private PermissionDescriptionPopupBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvPermissionDescriptionMessage) {
    this.rootView = rootView;
    this.tvPermissionDescriptionMessage = tvPermissionDescriptionMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link PermissionDescriptionPopupBinding} from the given
   * {@link LayoutInflater}.
   * @param inflater The inflater used to inflate the corresponding view. Must not be null.
   * @return A new instance of {@link PermissionDescriptionPopupBinding}.
   */
  @NonNull
  public static PermissionDescriptionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link PermissionDescriptionPopupBinding} from the given
   * {@link LayoutInflater}. If {@code attachToParent} is true, it attaches the inflated view to the given parent.
   * @param inflater The inflater used to inflate the corresponding view. Must not be null.
   * @param parent The parent the inflated view will attach to if attachToParent is true.
   * @param attachToParent Whether the inflated view should be attached to the parent.
   * @return A new instance of {@link PermissionDescriptionPopupBinding}.
   */
  @NonNull
  public static PermissionDescriptionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the popup root rather than the parent, while parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.permission_description_popup, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the view to the layout and returns a new instance of {@link PermissionDescriptionPopupBinding}.
   * @param rootView The root view to bind to the layout. Must not be null.
   * @return A new instance of {@link PermissionDescriptionPopupBinding} bound to the layout.
   * @throws NullPointerException if the rootView is null.
   * @throws NullPointerException if a required view is not found in the layout.
   */
  @NonNull
  public static PermissionDescriptionPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child. If it is absent, the break skips construction and reaches the
      // throw below.
      id = R.id.tv_permission_description_message;
      TextView tvPermissionDescriptionMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDescriptionMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new PermissionDescriptionPopupBinding((FrameLayout) rootView,
          tvPermissionDescriptionMessage);
    }
    // The numeric ID is converted to its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
