/*
 * Supplies a do-nothing default for every callback a web page can trigger, so a subclass overrides
 * only what it handles. Methods that take a result lambda answer it at once with false and "Not
 * implemented", or call onFail for the image fetch. The rest only log, and the two getters return
 * an empty string or null.
 */
package com.lannerex.supervision.library.base.webviewhelper

import org.json.JSONObject
import timber.log.Timber

open class WebAppInterfaceListener2 {
 private val TAG = "WebAppInterfaceListener"

 open fun getAllChatRecords(): String{
  Timber.tag(TAG).d("getAllChatRecords: Default implementation")
  return ""
 }

 open fun saveSummaryData(summaryData: JSONObject, onSuccess: (isSuccess: Boolean, msg: String) -> Unit){
  Timber.tag(TAG).d("saveSummaryData: Default implementation")
  onSuccess(false,"Not implemented")
 }

 open fun removeRecord(dialogId: String){
  Timber.tag(TAG).d("removeRecord: $dialogId")
 }

 /**
  * Suspending, so an override may load the data without blocking the caller; the default yields
  * null.
  */
 open suspend fun getSummaryData(): JSONObject? {
  return null
 }
 // AI 总结内容更新
 open fun updateSummaryContent(content: String, onComplete: (isSuccess: Boolean, msg: String) -> Unit){
  // Logs only the length, keeping the content itself out of the log.
  Timber.tag(TAG).d("summaryContentUpdate: content.length=${content.length}")
  onComplete(false,"Not implemented")
 }

 open fun hasSummaryEditorChange(hasChangeJson: JSONObject, onSuccess: (isSuccess: Boolean, msg: String) -> Unit){
  Timber.tag(TAG).d("summaryEditorHasChange: Default implementation")
  onSuccess(false,"Not implemented")
 }

 open fun navigateToMemoryDetail(pageType: String,url: String){
  Timber.tag(TAG).d("navigateToMemoryDetail: $url")
 }
 open fun navigateToImagePage(pageType: String,dialogId:String,imageId:String){
  Timber.tag(TAG).d("navigateToImagePage: $pageType,$dialogId,$imageId")
 }
 open fun previewSummaryImages(curImageUrl: String,curIndex: Int,imageUrlList:List<String>,imageType: String,onComplete: (isSuccess: Boolean, msg: String) -> Unit){
  Timber.tag(TAG).d("summaryImagePreview: curImageUrl=${curImageUrl}, curIndex=${curIndex}, size=${imageUrlList.size}")
  onComplete(false,"Not implemented")
 }

 open fun navigateToPage(pageType: String,transactionId: String,title:String){
  Timber.tag(TAG).d("navigateToPage: $pageType,$transactionId,$title")
 }

 /**
  * Unlike the other callback methods, success and failure go to separate lambdas; the default
  * always takes the failure path.
  */
 open fun getSummaryImageBase64(imageUrl: String, onSuccess: (imageData: String) -> Unit, onFail: (errorMsg: String) -> Unit){
  Timber.tag(TAG).d("getSummaryImageBase64: Default implementation")
  onFail("Not implemented")
 }
}
