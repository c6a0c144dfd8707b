/*
 * Contract for a view that switches between loading, empty and error states. The constants are the
 * values passed to setStatus, with -1 meaning no status.
 */
package com.ss.android.ugc.tools.view.widget.statusview;

public interface IAVStatusView {

  int STATUS_NONE = -1;
  int STATUS_LOADING = 0;
  int STATUS_EMPTY = 1;
  int STATUS_ERROR = 2;
  int STATUS_ERROR2 = 3;
  int STATUS_ERROR3 = 4;

  void setStatus(int status);

  void reset();

  void showLoading();

  void showEmpty();

  void showError();

  boolean isLoading();

  boolean isReset();
}
