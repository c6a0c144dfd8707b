/*
 * Binds the scan_title_bar layout, which is inflated straight into a caller-supplied parent. The
 * binding's root is that parent, not a view of its own. bind then searches the parent for three
 * TextViews and throws, naming the first missing id.
 */
package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alipay.android.glasspay.R;

public final class ScanTitleBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnAlbum;

  @NonNull
  public final TextView showQrcode;

  @NonNull
  public final TextView title;

  private ScanTitleBarBinding(@NonNull View rootView, @NonNull TextView btnAlbum,
      @NonNull TextView showQrcode, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnAlbum = btnAlbum;
    this.showQrcode = showQrcode;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with
    // the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the layout's views to parent, so bind is given the
    // parent. If parent already held a view with one of these ids, findViewById may return that
    // view instead.
    inflater.inflate(R.layout.scan_title_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ScanTitleBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_album;
      TextView btnAlbum = rootView.findViewById(id);
      if (btnAlbum == null) {
        break missingId;
      }

      id = R.id.show_qrcode;
      TextView showQrcode = rootView.findViewById(id);
      if (showQrcode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ScanTitleBarBinding(rootView, btnAlbum, showQrcode, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
