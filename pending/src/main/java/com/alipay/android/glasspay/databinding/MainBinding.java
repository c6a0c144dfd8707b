/*
 * Gives typed access to the seven Button views of the main layout under its RelativeLayout root.
 * Inflation runs through the two inflate overloads into bind. bind finds each button by id in
 * declaration order and either returns a filled holder or throws a NullPointerException naming the
 * first id it could not find. Click handling and any other behaviour are left to whoever holds the
 * binding.
 */
package com.alipay.android.glasspay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alipay.android.glasspay.R;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dumpMemLeak;

  @NonNull
  public final Button endMonitor;

  @NonNull
  public final Button jumpScanDemo;

  @NonNull
  public final Button startMonitor;

  @NonNull
  public final Button testRouteHttp1;

  @NonNull
  public final Button testRouteHttp2;

  @NonNull
  public final Button testSchemeJump;

  /**
   * Only reachable from bind, so every field it sets is a button already found in the root's tree.
   */
  private MainBinding(@NonNull RelativeLayout rootView, @NonNull Button dumpMemLeak,
      @NonNull Button endMonitor, @NonNull Button jumpScanDemo, @NonNull Button startMonitor,
      @NonNull Button testRouteHttp1, @NonNull Button testRouteHttp2,
      @NonNull Button testSchemeJump) {
    this.rootView = rootView;
    this.dumpMemLeak = dumpMemLeak;
    this.endMonitor = endMonitor;
    this.jumpScanDemo = jumpScanDemo;
    this.startMonitor = startMonitor;
    this.testRouteHttp1 = testRouteHttp1;
    this.testRouteHttp2 = testRouteHttp2;
    this.testSchemeJump = testSchemeJump;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent, so the returned root has no parent
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater's return value the layout root. With true it would return
    // the parent, which bind would then search and cast.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // findViewById checks the root and its descendants, so a button nested at any depth is found.
    // Example: if only test_scheme_jump is missing, six lookups succeed and the exception names
    // that last id.
    missingId: {
      id = R.id.dump_mem_leak;
      Button dumpMemLeak = rootView.findViewById(id);
      if (dumpMemLeak == null) {
        break missingId;
      }

      id = R.id.end_monitor;
      Button endMonitor = rootView.findViewById(id);
      if (endMonitor == null) {
        break missingId;
      }

      id = R.id.jump_scan_demo;
      Button jumpScanDemo = rootView.findViewById(id);
      if (jumpScanDemo == null) {
        break missingId;
      }

      id = R.id.start_monitor;
      Button startMonitor = rootView.findViewById(id);
      if (startMonitor == null) {
        break missingId;
      }

      id = R.id.test_route_http1;
      Button testRouteHttp1 = rootView.findViewById(id);
      if (testRouteHttp1 == null) {
        break missingId;
      }

      id = R.id.test_route_http2;
      Button testRouteHttp2 = rootView.findViewById(id);
      if (testRouteHttp2 == null) {
        break missingId;
      }

      id = R.id.test_scheme_jump;
      Button testSchemeJump = rootView.findViewById(id);
      if (testSchemeJump == null) {
        break missingId;
      }

      return new MainBinding((RelativeLayout) rootView, dumpMemLeak, endMonitor, jumpScanDemo,
          startMonitor, testRouteHttp1, testRouteHttp2, testSchemeJump);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
