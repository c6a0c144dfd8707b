package com.lannerex.supervision.library.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.R;
import com.lannerex.supervision.library.base.customviews.SquareShapeRelativeLayout;

/**
 * Instances of this class can be used to inflate the views in the
 * corresponding layout.
 * <p>
 * To create an instance, call the static {@link #inflate(LayoutInflater)}
 * method included in this class.
 */
public final class PhotopickerFileContentBinding implements ViewBinding {
  /**
   * root and this field are the same SquareShapeRelativeLayout. The other three views are required
   * children.
   */
  @NonNull
  private final SquareShapeRelativeLayout rootView;

  @NonNull
  public final ImageView checkPhoto;

  @NonNull
  public final ImageView commonphoto;

  @NonNull
  public final SquareShapeRelativeLayout root;

  @NonNull
  public final TextView tvDuration;

  private PhotopickerFileContentBinding(@NonNull SquareShapeRelativeLayout rootView,
      @NonNull ImageView checkPhoto, @NonNull ImageView commonphoto,
      @NonNull SquareShapeRelativeLayout root, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.checkPhoto = checkPhoto;
    this.commonphoto = commonphoto;
    this.root = root;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public SquareShapeRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link PhotopickerFileContentBinding} from the given
   * {@link LayoutInflater}.
   * @param inflater The inflater used to inflate the corresponding view. Must not be null.
   * @return A new instance of {@link PhotopickerFileContentBinding}.
   */
  @NonNull
  public static PhotopickerFileContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link PhotopickerFileContentBinding} from the given
   * {@link LayoutInflater}. If {@code attachToParent} is true, it attaches the inflated view to the given parent.
   * @param inflater The inflater used to inflate the corresponding view. Must not be null.
   * @param parent The parent the inflated view will attach to if attachToParent is true.
   * @param attachToParent Whether the inflated view should be attached to the parent.
   * @return A new instance of {@link PhotopickerFileContentBinding}.
   */
  @NonNull
  public static PhotopickerFileContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the new root rather than the parent, while parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.photopicker_file_content, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the view to the layout and returns a new instance of {@link PhotopickerFileContentBinding}.
   * @param rootView The root view to bind to the layout. Must not be null.
   * @return A new instance of {@link PhotopickerFileContentBinding} bound to the layout.
   * @throws NullPointerException if the rootView is null.
   * @throws NullPointerException if a required view is not found in the layout.
   */
  @NonNull
  public static PhotopickerFileContentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break names the first missing child. The checks run in
    // the order checkPhoto, commonphoto, tvDuration.
    missingId: {
      id = R.id.checkPhoto;
      ImageView checkPhoto = ViewBindings.findChildViewById(rootView, id);
      if (checkPhoto == null) {
        break missingId;
      }

      id = R.id.commonphoto;
      ImageView commonphoto = ViewBindings.findChildViewById(rootView, id);
      if (commonphoto == null) {
        break missingId;
      }

      // The root needs no lookup and leaves id unchanged. A missing tvDuration is still reported
      // under its own ID. The cast throws ClassCastException if the root is of another type.
      SquareShapeRelativeLayout root = (SquareShapeRelativeLayout) rootView;

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // This is reached only when all three children were found. The root is passed twice, as
      // rootView and as root.
      return new PhotopickerFileContentBinding((SquareShapeRelativeLayout) rootView, checkPhoto,
          commonphoto, root, tvDuration);
    }
    // The numeric ID is converted to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
