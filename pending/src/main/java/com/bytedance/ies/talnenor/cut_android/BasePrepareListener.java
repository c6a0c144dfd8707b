/*
 * Implements PrepareListener with an empty body in every callback, so a subclass needs to override
 * only the callbacks it uses.
 */
package com.bytedance.ies.talnenor.cut_android;

import com.bytedance.ies.cutsameconsumer.templatemodel.TemplateModel;

public class BasePrepareListener implements PrepareListener {
  @Override
  public void onError(int errCode, String reason) {

  }

  @Override
  public void onPreSuccess(TemplateModel templateModel) {

  }

  @Override
  public void onProgress(float progress, String logInfo) {

  }

  @Override
  public void onSuccess(TemplateModel templateModel) {

  }
}
