/*
 * Gives typed access to the views of the black_and_white_toast layout, which has a RelativeLayout
 * root and one required TextView. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up the child by id and only then calls the private constructor, so a returned
 * binding always holds both views, and a missing child raises an exception instead.
 */
package com.lannerex.supervision.library.base.data.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.base.ResetAuthorAction;

public final class BlackAndWhiteToastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView text;

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static BlackAndWhiteToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlackAndWhiteToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself and a given parent
    // only supplies layout params. Attaching is done by hand below.
    View root = inflater.inflate(ResetAuthorAction.Layout2.black_and_white_toast, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private BlackAndWhiteToastBinding(@NonNull RelativeLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @NonNull
  public static BlackAndWhiteToastBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResetAuthorAction.Id2.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      // On this break, id still holds the text id, so the message below names it.
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new BlackAndWhiteToastBinding((RelativeLayout) rootView, text);
    }
    // getResourceName turns the int id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
