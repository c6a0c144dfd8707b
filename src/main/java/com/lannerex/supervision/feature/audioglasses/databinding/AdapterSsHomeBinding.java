/*
 * Wraps the adapter_ss_home layout, whose ConstraintLayout root holds a single
 * AudioGlassesHomeView. inflate creates the tree and passes it to bind. bind looks up settingItem
 * by id and either returns a new holder of root and child or throws NullPointerException naming
 * settingItem's resource id.
 */
package com.lannerex.supervision.feature.audioglasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources;
import com.lannerex.supervision.feature.audioglasses.presentation.view.AudioGlassesHomeView;

public final class AdapterSsHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioGlassesHomeView settingItem;

  private AdapterSsHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioGlassesHomeView settingItem) {
    this.rootView = rootView;
    this.settingItem = settingItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by a manual addView; a null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(AudioGlassesResources.layout.adapter_ss_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSsHomeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = AudioGlassesResources.id.settingItem;
      // This is the only lookup, so when bind throws, the reported name is always settingItem's.
      // The view found must be an AudioGlassesHomeView or the assignment throws
      // ClassCastException.
      AudioGlassesHomeView settingItem = ViewBindings.findChildViewById(rootView, id);
      if (settingItem == null) {
        break missingId;
      }

      return new AdapterSsHomeBinding((ConstraintLayout) rootView, settingItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
