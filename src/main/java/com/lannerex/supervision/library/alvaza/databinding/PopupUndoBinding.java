/*
 * Binds popup_undo, a LinearLayout root holding a history text button and a RecyclerView. inflate
 * creates the tree and bind looks up each child by ID in order. A missing child ends in a
 * NullPointerException that names its ID, rather than a binding with null fields.
 */
package com.lannerex.supervision.library.alvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.library.alvaza.R;

public final class PopupUndoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.btn_history.
   */
  @NonNull
  public final TextView historyButton;

  /**
   * Found under R.id.rv_undo. bind only locates the list, so setting its adapter and layout
   * manager is left to the caller.
   */
  @NonNull
  public final RecyclerView undoList;

  private PopupUndoBinding(@NonNull LinearLayout rootView, @NonNull TextView historyButton,
      @NonNull RecyclerView undoList) {
    this.rootView = rootView;
    this.historyButton = historyButton;
    this.undoList = undoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUndoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUndoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the popup root because attachToRoot is false, while parent still supplies its
    // LayoutParams.
    View root = inflater.inflate(R.layout.popup_undo, parent, false);
    // parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUndoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_history;
      TextView historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.rv_undo;
      RecyclerView undoList = ViewBindings.findChildViewById(rootView, id);
      if (undoList == null) {
        break missingId;
      }

      // The cast requires the popup root to be a LinearLayout.
      return new PopupUndoBinding((LinearLayout) rootView, historyButton, undoList);
    }
    // id holds whichever ID failed, for example R.id.rv_undo when only the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
