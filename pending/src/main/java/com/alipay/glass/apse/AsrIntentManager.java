/*
 * Runs one spoken payment session as a single shared object: assistant intent JSON, scan results,
 * typed amounts, key presses and server notifications each become GlobalState changes and UI or
 * TTS events pushed to GlassStateMachine. The fields mAmount, mScanResult, mViResult,
 * mConfirmStep, the parse-code flag and latch, and one CustomCountDown hold the session, and reset
 * clears them. aiInit must run before the handlers, which use the context, meta info and callback
 * without null checks, and reset must run before a payment so the parse-code latch exists. A
 * confirm flows from doAiData through checkConfirmPay and doConfirmPay to
 * startPayAndWaitForParseCode, which waits for onParseCodeResult, then doPay, whose callback
 * pushes the outcome and reports it via PaySDKWrapper. The countdown repeats prompts while the
 * session is idle and ends it when it reaches zero.
 */
package com.alipay.glass.apse;

import static com.alipay.glass.globalstate.model.GlobalState.SDK_AMOUNT_CONFIRM;
import static com.alipay.glass.globalstate.model.GlobalState.SDK_AMOUNT_LIMIT;
import static com.alipay.glass.globalstate.model.GlobalState.SDK_AMOUNT_MODIFY;
import static com.alipay.glass.globalstate.model.GlobalState.SDK_EXIT;
import static com.alipay.glass.globalstate.model.GlobalState.SDK_EXITING;
import static com.alipay.glass.globalstate.model.GlobalState.SDK_PARSE_CODE_END;
import static com.alipay.glass.globalstate.model.GlobalState.SDK_PAY_BEGIN;
import static com.alipay.glass.globalstate.model.GlobalState.SDK_PAY_END;
import static com.alipay.glass.globalstate.model.GlobalState.SDK_SCAN_BEGIN;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.alideviceinfo.common.service.facade.model.BaseRpcResponse;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayGeneralProcessReq;
import com.alipay.alideviceinfo.core.model.glasspay.GlassPayGeneralProcessRes;
import com.alipay.android.glassapi.AlipayScanResult;
import com.alipay.android.glasspay.R;
import com.alipay.api.AlipayGlassSdk;
import com.alipay.api.JNIInterface;
import com.alipay.api.JNIInterfaceImpl;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.api.callback.PayCallBack;
import com.alipay.glass.DemoMode;
import com.alipay.glass.ErrorCode;
import com.alipay.glass.GlassSDKImpl;
import com.alipay.glass.SyncDataManager;
import com.alipay.glass.apse.VerifyIdentityWrapper.ViDataResultWrap;
import com.alipay.glass.apse.VerifyIdentityWrapper.VerifyIdentityResultWrap;
import com.alipay.glass.config.BizLocalConfig;
import com.alipay.glass.config.GlobalConfig;
import com.alipay.glass.globalstate.event.AmountEventData;
import com.alipay.glass.globalstate.event.NormalEventData;
import com.alipay.glass.globalstate.event.TTSEventData;
import com.alipay.glass.globalstate.model.EventState;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.globalstate.model.GlobalState;
import com.alipay.glass.log.Log;
import com.alipay.glass.metainfo.GlassMetaInfo;
import com.alipay.glass.ui.GlassUIHolder;
import com.alipay.glass.ui.impl.genie.GenieGlassUI;
import com.alipay.glass.ui.impl.rokid.RokidGlassUI;
import com.alipay.glass.ui.voice.GlassVoiceEnum;
import com.alipay.log.AlipayLoggerFactory;
import com.alipay.log.BizLogUtil;
import com.alipay.util.AmountExtrator;
import com.alipay.util.CustomCountDown;
import com.alipay.util.GStringUtils;
import com.alipay.util.GStringUtils.PayAmountValidity;
import com.alipay.zoloz.common.app.AppInfo;
import com.alipay.zoloz.common.utils.ThreadUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton that is also the CustomCountDown callback, so every countdown started
 * here reports back to onCountDownTick.
 */
public class AsrIntentManager implements CustomCountDown.CountDownCallback {

  private static final String TAG = "AsrIntentManager";

  /**
   * Values matched against the "intentAction" field in doAiData; both the upper-case generic
   * CONFIRM/CANCEL actions and the lower-case specific ones are accepted.
   */
  public static final String INTENTACTION_NORMAL_CONFIRM = "CONFIRM";

  public static final String INTENTACTION_NORMAL_CANCEL = "CANCEL";

  public static final String INTENTACTION_NON_PAYAMOUNT = "non_payment";

  public static final String INTENTACTION_CONFIRMPAY = "confirm_pay";

  public static final String INTENTACTION_MODIFYAMOUNT = "modify_amount";

  public static final String INTENTACTION_CONFIRMAMOUNT = "confirm_amount";

  public static final String INTENTACTION_EXITPAY = "exit_pay";

  public static final String INTENTACTION_CONFIRM_OPENDOOR = "CONFIRM_OPENDOOR";

  public static final String INTENTACTION_CANCEL_OPENDOOR = "CANCEL_OPENDOOR";

  /**
   * 意图名称：退出绑卡
   * intentData示例：{"intentName":"exit_binding",'"intentAction"':"exit_binding","amount":"","replyContent":"退到支付界面","currency":"CNY"}
   */
  public static final String INTENTACTION_EXITBINDING = "exit_binding";

  /**
   * Used for string resources in the verification-failure and amount-limit dialogs.
   */
  private Context mContext;

  private GlassMetaInfo mMetaInfo;

  private GlassSDKCallback mGlassCallback;

  /**
   * Amount to pay as a two-decimal string, or null or empty when none is known yet; written by
   * reset, setAmount, setScanResult, showScanResult and the amount intents, and a fixed amount on
   * the scan result always replaces a spoken one.
   */
  private String mAmount;

  /**
   * extInfo of an amount-limit notification that arrived between SDK_SCAN_BEGIN and
   * SDK_PARSE_CODE_END; setScanResult replays it 500 ms after showing the scan, and onAmountLimit
   * clears it once handled.
   */
  private String mAmountLimitExtInfo = null;

  /**
   * Latest scan result; null until setScanResult and after reset, and most prompts check it first.
   */
  private AlipayScanResult mScanResult;

  /**
   * Set by onParseCodeResult; startPayAndWaitForParseCode pays at once when it is true and
   * otherwise waits on the latch below, which reset replaces with a fresh one-count latch.
   */
  private AtomicBoolean mParseCodeSuccess = new AtomicBoolean(false);

  private CountDownLatch m_waitForParseCodeSuccesslatch = null;

  /**
   * Identity-verification result read by checkConfirmPay when standard verification is off; a
   * consumed PENDING or FALSE result is cleared there.
   */
  private ViDataResultWrap mViResult;

  /**
   * Monitor under which setViResult publishes a new result and wakes any thread waiting on it.
   */
  private Object mViWaitObj = new Object();

  private final long VI_WAITRESULT_TIMEOUT = 500;
  // 失败后重试次数
  private volatile int Q100565RetryTimes = 999;
  /**
   * 1 in the normal flow; set to 2 after a PENDING verification result or a pending pay result,
   * and while it is 2 doAiData accepts every intent in SDK_PAY_BEGIN instead of only exit_pay and
   * confirm_pay.
   */
  private volatile int mConfirmStep = 1;
  /**
   * The only running countdown, or null; replaced and cleared only inside the synchronized
   * startCountDown and stopCountDown.
   */
  private CustomCountDown mCountDown;
  private int mCurrentCountDownTick;
  /**
   * Time of the last spoken prompt; onCountDownTick replays a prompt only when at least 10 s have
   * passed, and startCountDown zeroes it so the first even tick after a restart may prompt.
   */
  private long mLastPlayVoiceTime = 0;
  /**
   * bizType value that marks a handleAiData message as intent data.
   */
  public static final String BIZ_TYPE_AI = "intentData";

  private static volatile AsrIntentManager asrManager;

  /**
   * Double-checked locking: the volatile field makes the instance visible fully built, and the
   * second null test inside the lock stops two threads from both creating one.
   */
  public static AsrIntentManager getInstance() {
    if (asrManager == null) {
      synchronized (AsrIntentManager.class) {
        if (asrManager == null) {
          asrManager = new AsrIntentManager();
        }
      }
    }
    return asrManager;
  }

  /**
   * Must run before any handler, because mMetaInfo and mGlassCallback are dereferenced in most
   * paths without a null check.
   */
  public void aiInit(Context context, GlassMetaInfo mMetaInfo, GlassSDKCallback glassCallback) {
    this.mContext = context;
    this.mMetaInfo = mMetaInfo;
    this.mGlassCallback = glassCallback;
  }

  /**
   * Returns true only when the bizType (or BizType) field equals "intentData". Then it runs
   * doAiData on a worker thread for glass devices whose intent is not from a partner, and for
   * every such message it also forwards the content to the callback. Parse errors are logged and
   * swallowed; if one happens before the match the result is false, and if the callback throws
   * after the match it is still true.
   */
  public boolean handleAiData(String data, String sessionId, final Map<String, String> ext) {
    Log.d(TAG, "handleAiData data =" + data);

    boolean ret = false;
    try {
      JSONObject jsonObject = JSON.parseObject(data);

      // The lower-case key is checked first, so it wins when both spellings are present.
      String fiType1 = null;
      if (jsonObject.containsKey("bizType")) {
        fiType1 = jsonObject.getString("bizType");
      } else if (jsonObject.containsKey("BizType")) {
        fiType1 = jsonObject.getString("BizType");
      }
      final String fiContent = jsonObject.getString("content");

      Map<String, String> wrapExt = null;
      // The callback gets its own copy of ext so it cannot change the caller's map; a null ext
      // stays null.
      if (ext != null) {
        wrapExt = new HashMap<String, String>(ext);
      }
      if (TextUtils.equals(fiType1, BIZ_TYPE_AI)) {
        ret = true;
        if (mMetaInfo.isGlass() && !mMetaInfo.isIntentFromPartner()) {
          // doAiData runs asynchronously, so the callback below may be told of the intent before
          // the intent has changed any state.
          ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
              doAiData(fiContent, ext);
            }
          });
        }
        Log.d(TAG, "onViIntentResult=" + BIZ_TYPE_AI + "," + fiContent);
        mGlassCallback.onViIntentResult(BIZ_TYPE_AI, fiContent, wrapExt);
      }
    } catch (Throwable e) {
      Log.e(TAG, e);
    }
    return ret;
  }

  // 智能中枢回调
  public void doAiData(String intentData, Map<String, String> ext) {
    // State is read once here, and the filters below use this snapshot; only the amount branch
    // rereads the live state.
    GlobalState curState = GlassStateMachine.getState();
    Log.i(TAG, "doAiData=" + intentData + ",operate=" + mMetaInfo.getJobOperateType() + ",curState=" + curState);
    try {
      JSONObject json = JSON.parseObject(intentData);
      String intent = json.getString("intentAction");

      String amount = json.getString("amount");
      // Normalised to two decimals with HALF_UP, e.g. "12.345" becomes "12.35"; an absent or
      // non-numeric amount becomes "".
      amount = formatAmount(amount);
      String currency = json.getString("currency");
      String replyContent = json.getString("replyContent");
      boolean isClientIntent = false;
      if (json.containsKey("isClientIntent")) {
        isClientIntent = json.getBoolean("isClientIntent");
      }

      // Client intents are gated by the remote switch business/clientIntentEnable, which defaults
      // to false; the behaviour log is written before the gate, so dropped intents are still
      // recorded.
      if (isClientIntent) {
        final boolean clientIntentEnable = GlobalConfig.getInstance().getConfig("business", "clientIntentEnable", false);
        AlipayLoggerFactory.getBehaviorLogger().add("glass_client_intent").param("param1", intent).param("param2", String.valueOf(clientIntentEnable)).submit();
        if (!clientIntentEnable) {
          return;
        }
      }

      // Logged before the filters below, so ignored intents are recorded too.
      BizLogUtil.intentIgnoreSkip(intent, curState.name(), intentData);
      if (curState == SDK_EXIT || curState == GlobalState.SDK_PAY_END || curState == SDK_EXITING) {
        return;
      }
      // While paying, only exit_pay and confirm_pay pass unless mConfirmStep is 2; the generic
      // CONFIRM is therefore dropped in SDK_PAY_BEGIN on the first step.
      if (curState == SDK_PAY_BEGIN && !INTENTACTION_EXITPAY.equals(intent) && !INTENTACTION_CONFIRMPAY.equals(intent) && 2 != mConfirmStep) {
        return;
      }

      // A scan whose extInfo JSON has scene 1 makes isPay false, which switches prompts and
      // confirm checks to the open-door wording; non-JSON extInfo throws and lands in the catch at
      // the end.
      boolean isPay = true;
      if (mScanResult != null && mScanResult.extInfo != null && !mScanResult.extInfo.equals("")) {
        JSONObject extInfoJsonOb = JSON.parseObject(mScanResult.extInfo);
        if (extInfoJsonOb.containsKey("scene") && extInfoJsonOb.getIntValue("scene") == 1) {
          isPay = false;
        }
      }
      // Only the GLASS_PAY_MEDIA and GLASS_BIND job types act on intents; any other job type only
      // gets replyContent played.
      if (Objects.equals(mMetaInfo.getJobOperateType(), "GLASS_PAY_MEDIA")) {
        switch (intent) {
          // Checks run in this order, and each early return also skips the replyContent playback
          // at the end: unchanged amount, no scan yet, BLE scan, fixed order amount, non-CNY
          // currency on Quark, then the amount range.
          case INTENTACTION_CONFIRMAMOUNT:
          case INTENTACTION_MODIFYAMOUNT:
            Log.i(TAG, "doAiData: " + intent + ",amount=" + amount + ",currency=" + currency + ",replyContent=" + replyContent + ",isPay=" + isPay);
            // Both sides are formatted, so a spoken "5" against a stored "5.00" counts as
            // unchanged.
            if (TextUtils.equals(amount, mAmount)) {
              Log.w(TAG, "amount not change, ignore it " + amount);
              return;
            }
            mLastPlayVoiceTime = System.currentTimeMillis();
            if (mScanResult == null) {
              NormalEventData normalEventData = new NormalEventData();
              normalEventData.setMessage(GlassVoiceEnum.GV_PLEASE_SCANCODE_FIRST.getVoiceMessage());
              normalEventData.setPriority(1);
              GlassStateMachine.pushEvent(EventState.SCAN_EVENT_ERROR, normalEventData);
              return;
            }

            // A BLE scan's amount can't be changed by voice; Rokid and Genie get an error event
            // with the mic reopened, other UIs a TTS line.
            if (mScanResult != null && mScanResult.isBle) {
              if (GlassUIHolder.getGlassUI() instanceof RokidGlassUI || GlassUIHolder.getGlassUI() instanceof GenieGlassUI) {
                NormalEventData normalEventData = new NormalEventData();
                normalEventData.setMessage(GlassVoiceEnum.GV_NFC_PAY_AMOUNT_CANNOT_MODIFY.getVoiceMessage());
                normalEventData.setOpenMic(true);
                GlassStateMachine.pushEvent(EventState.PAY_EVENT_ERROR, normalEventData);
              } else {
                TTSEventData normalEventData = new TTSEventData();
                normalEventData.setVoiceEnum(GlassVoiceEnum.GV_NFC_PAY_AMOUNT_CANNOT_MODIFY);
                normalEventData.setPriority(1);
                GlassStateMachine.pushEvent(EventState.TTS_EVENT, normalEventData);
              }
              return;
            }

            // A checkAmountInvalid result of 0 for the scan's own amount against a 0.01 minimum is
            // treated as a fixed order amount, so the change is refused and the fixed amount is
            // read back.
            if (mScanResult != null && GStringUtils.checkAmountInvalid(mScanResult.amount, 0.01, mScanResult.transCurrency) == 0) {
              TTSEventData normalEventData = new TTSEventData();
              normalEventData.setVoiceEnum(GlassVoiceEnum.GV_ORDERAMOUNT_CANNOT_MODIFY);
              normalEventData.setPriority(1);
              normalEventData.setVoiceMsg(mScanResult.amount);
              normalEventData.setTransCurrencyName(getCurrencyName());
              GlassStateMachine.pushEvent(EventState.TTS_EVENT, normalEventData);
              return;
            }

            // On Quark, only CNY or an unspecified currency is accepted; otherwise it plays a
            // refusal, restarts the 30-tick countdown and shows a toast.
            if (mMetaInfo.isQuark() && !TextUtils.isEmpty(currency) && !"CNY".equalsIgnoreCase(currency)) {
              TTSEventData normalEventData = new TTSEventData();
              normalEventData.setVoiceEnum(GlassVoiceEnum.GV_PAY_CURRENCY_NOT_ALLOW);
              normalEventData.setPriority(1);
              normalEventData.setVoiceMsg(mScanResult.amount);
              GlassStateMachine.pushEvent(EventState.TTS_EVENT, normalEventData);

              startCountDown(30);
              GenieGlassUI.pushToast(mGlassCallback, GlassVoiceEnum.GV_PAY_CURRENCY_NOT_ALLOW.getVoiceMessage());
              return;
            }

            PayAmountValidity validity = GStringUtils.checkAmountValidityRange(amount, mScanResult.transCurrency);
            // In SDK_AMOUNT_LIMIT the range result is ignored, so an amount above the maximum can
            // be kept for the limit upgrade. The break after the error prompt still plays
            // replyContent but skips the logging and state change below.
            if (validity != PayAmountValidity.VALID && curState != SDK_AMOUNT_LIMIT) {
              playAmountErrorTTS(validity, amount);
              break;
            } else {
              mAmount = formatAmount(amount);
              // Reads the live state: during an amount limit it redraws the scan screen with the
              // new amount instead of showing the confirm prompt.
              if (GlassStateMachine.getState() == SDK_AMOUNT_LIMIT) {
                showScanResult(mScanResult, false);
              } else {
                AmountEventData eventData = new AmountEventData();
                eventData.setAmount(amount);
                eventData.setTitle(GlassVoiceEnum.GV_WILL_PAYXXYUAN_AND_SAY_CONFIRMPAY.getTipMessage());
                eventData.setCurrencyType(mScanResult.transCurrency);
                eventData.setCurrencyTypeName(mScanResult.transCurrencyName);
                eventData.setCurrencyVoiceTypeName(getCurrencyName());
                eventData.setQuickMode(SyncDataManager.isEnableQuickMode);
                GlassStateMachine.pushEvent(EventState.PAY_EVENT_NEED_CONFIRM, eventData);

                DemoMode.getInstance().updateState("STEP_GLASS_ENTER_AMOUNT");
                startCountDown(30);
              }
            }
            BizLogUtil.confirmAmountIntent(amount);
            BizLogUtil.reportIntent(intent, amount, replyContent);
            // Reached from both branches above, so the session moves to SDK_AMOUNT_CONFIRM even
            // when it started in SDK_AMOUNT_LIMIT.
            GlassStateMachine.setState(SDK_AMOUNT_CONFIRM);
            break;
          case INTENTACTION_NORMAL_CONFIRM:
            // A generic confirm during an amount limit asks the server to raise the limit instead
            // of paying.
            if (curState == SDK_AMOUNT_LIMIT) {
              requestBrokeAmountLimit();
              break;
            }
            checkConfirmPay(intent, replyContent, amount, isPay, isClientIntent);
            break;
          case INTENTACTION_CONFIRMPAY:
          case INTENTACTION_CONFIRM_OPENDOOR:
            // Specific confirms are refused during an amount limit, so the limit must be raised
            // with a generic confirm before paying.
            if (curState == SDK_AMOUNT_LIMIT) {
              Log.w(TAG, "handleConfirmPay, curState=" + curState);
              return;
            }
            checkConfirmPay(intent, replyContent, amount, isPay, isClientIntent);
            break;
          case INTENTACTION_EXITPAY:
          case INTENTACTION_CANCEL_OPENDOOR:
          case INTENTACTION_NORMAL_CANCEL:
            // 取消支付
            if (mScanResult != null && mScanResult.isBle) {
              if (intent.equalsIgnoreCase(INTENTACTION_EXITPAY) && !isPay) {
                Log.i(TAG, "scan result is ble, isPay = false,ignore INTENTACTION_CONFIRMPAY");
                return;
              } else if (intent.equalsIgnoreCase(INTENTACTION_CANCEL_OPENDOOR) && isPay) {
                Log.i(TAG, "scan result is ble, isPay = true,ignore INTENTACTION_CONFIRM_OPENDOOR");
                return;
              }
            }

            BizLogUtil.exitPayIntent(isClientIntent);
            // Reports cancellation with Q100571 and stops the countdown before the exit prompt, so
            // a timeout result cannot follow the cancel.
            PaySDKWrapper.getInstance().doPayResult(ErrorCode.Q100571.name(), ErrorCode.Q100571.getMessage());
            stopCountDown();
            Log.i(TAG, "receive INTENTACTION_EXITPAY, jobOperate=" + mMetaInfo.getJobOperateType() + ",isClientIntent = " + isClientIntent);

            // Rokid shows a dialog that closes after 3 s and ignores command exits; other UIs only
            // speak the exit line at priority 2.
            if (GlassUIHolder.getGlassUI() instanceof RokidGlassUI) {
              if (isPay) {
                NormalEventData normalEventData = new NormalEventData();
                normalEventData.setMessage(GlassVoiceEnum.GV_NEAR_OVERTIME_EXIT.getVoiceMessage());
                normalEventData.setTopAnimViewResourceId("rokid_anim/rokid_exit.json");
                normalEventData.setAutoExitTimeInSeconds(3);
                normalEventData.setIgnoreCommandExit(true);
                GlassStateMachine.pushEvent(EventState.ERROR_EVENT_SHOW_DIALOG, normalEventData);
              } else {
                NormalEventData normalEventData = new NormalEventData();
                normalEventData.setMessage(GlassVoiceEnum.GV_NEAR_OPEN_DOOR_OVERTIME_EXIT.getVoiceMessage());
                normalEventData.setTopAnimViewResourceId("rokid_anim/rokid_exit.json");
                normalEventData.setAutoExitTimeInSeconds(3);
                normalEventData.setIgnoreCommandExit(true);
                GlassStateMachine.pushEvent(EventState.ERROR_EVENT_SHOW_DIALOG, normalEventData);
              }
            } else {
              if (isPay) {
                TTSEventData normalEventData = new TTSEventData();
                normalEventData.setVoiceEnum(GlassVoiceEnum.GV_NEAR_OVERTIME_EXIT);
                normalEventData.setPriority(2);
                GlassStateMachine.pushEvent(EventState.TTS_EVENT, normalEventData);
              } else {
                TTSEventData normalEventData = new TTSEventData();
                normalEventData.setVoiceEnum(GlassVoiceEnum.GV_NEAR_OPEN_DOOR_OVERTIME_EXIT);
                normalEventData.setPriority(2);
                GlassStateMachine.pushEvent(EventState.TTS_EVENT, normalEventData);
              }

            }

            DemoMode.getInstance().updateState("STEP_GLASS_PAY_USERCANCEL");
            // 在这里退出
            PaySDKWrapper.getInstance().exitBindingPay(false, true);
            break;
          case INTENTACTION_NON_PAYAMOUNT:
            // Only for the isv "tmjl": restarts the 30-tick countdown, then plays the intent's
            // optional "tts" and "toast" fields when each is non-empty.
            if ("tmjl".equalsIgnoreCase(mMetaInfo.getIsvName())) {
              startCountDown(30);
              String tts = json.getString("tts");
              String toast = json.getString("toast");
              if (!TextUtils.isEmpty(tts)) {
                TTSEventData normalEventData = new TTSEventData();
                normalEventData.setVoiceMsg(tts);
                normalEventData.setPriority(1);
                GlassStateMachine.pushEvent(EventState.TTS_EVENT, normalEventData);
              }
              if (!TextUtils.isEmpty(toast) && mGlassCallback != null) {
                GenieGlassUI.pushToast(mGlassCallback, toast);
              }
            }
            break;
          default:
            break;
        }
      } else if (Objects.equals(mMetaInfo.getJobOperateType(), "GLASS_BIND")) {

        // In the binding job, exit_binding and exit_pay both end the session; unlike the pay path,
        // no result code is reported here.
        switch (intent) {
          case INTENTACTION_EXITBINDING:
          case INTENTACTION_EXITPAY:
            Log.i(TAG, "receive INTENTACTION_EXITBINDING");
            if (GlassUIHolder.getGlassUI() instanceof RokidGlassUI) {
              NormalEventData normalEventData = new NormalEventData();
              normalEventData.setMessage(GlassVoiceEnum.GV_NEAR_OVERTIME_EXIT.getVoiceMessage());
              normalEventData.setTopAnimViewResourceId("rokid_anim/rokid_exit.json");
              normalEventData.setAutoExitTimeInSeconds(3);
              normalEventData.setIgnoreCommandExit(true);
              GlassStateMachine.pushEvent(EventState.ERROR_EVENT_SHOW_DIALOG, normalEventData);
            } else {
              TTSEventData normalEventData = new TTSEventData();
              normalEventData.setVoiceEnum(GlassVoiceEnum.GV_NEAR_OVERTIME_EXIT);
              normalEventData.setPriority(1);
              GlassStateMachine.pushEvent(EventState.TTS_EVENT, normalEventData);
            }
            // 在这里退出
            PaySDKWrapper.getInstance().exitBindingPay(false, true);
            break;
        }
      }

      // Runs after every intent that did not return early, including intents no switch case
      // handled; Rokid and Genie show the reply as an error-event message, other UIs speak it.
      if (!TextUtils.isEmpty(replyContent)) {
        Log.i(TAG, "replyContent is not empty");
        if (GlassUIHolder.getGlassUI() instanceof RokidGlassUI || GlassUIHolder.getGlassUI() instanceof GenieGlassUI) {
          NormalEventData normalEventData = new NormalEventData();
          normalEventData.setMessage(replyContent);
          GlassStateMachine.pushEvent(EventState.PAY_EVENT_ERROR, normalEventData);
        } else {
          TTSEventData normalEventData = new TTSEventData();
          normalEventData.setVoiceMsg(replyContent);
          normalEventData.setPriority(1);
          GlassStateMachine.pushEvent(EventState.TTS_EVENT, normalEventData);
        }
      }

    } catch (Throwable e) {
      Log.w(TAG, e);
    }
  }

  /**
   * Decides whether a confirm may start payment. A scan is required; a non-BLE scan also needs
   * mAmount, and a BLE scan needs the intent to match its scene. It then picks the verification
   * mode and pays when the amount is at least 0.01 or the scan is BLE; otherwise it asks for the
   * amount.
   */
  private void checkConfirmPay(String intent, String replyContent, final String amount, boolean isPay, final boolean isClientIntent) {
    Log.i(TAG, "INTENTACTION_CONFIRMPAY and mAmount=" + mAmount + ", mScanResult=" + mScanResult + ", mViResult=" + JSON.toJSONString
            (mViResult) + ",isClientIntent = " + isClientIntent);
    if (mScanResult == null) {
      Log.i(TAG, "mScanResult is null, cannot confirm pay");
      NormalEventData normalEventData = new NormalEventData();
      normalEventData.setMessage(GlassVoiceEnum.GV_PLEASE_SCANCODE_FIRST.getVoiceMessage());
      normalEventData.setPriority(1);
      GlassStateMachine.pushEvent(EventState.SCAN_EVENT_ERROR, normalEventData);

      return;
    }

    if (!mScanResult.isBle) {
      if (TextUtils.isEmpty(mAmount)) {
        Log.i(TAG, "mScanResult missing amount and scan result is not ble, cannot confirm pay");
        // 属于错误的识别，统一引导用户继续
        TTSEventData eventData = new TTSEventData();
        eventData.setVoiceEnum(GlassVoiceEnum.GV_SAY_PAY_AMOUNT);
        eventData.setPriority(1);
        GlassStateMachine.pushEvent(EventState.TTS_EVENT, eventData);
        return;
      }
    } else {
      if (intent.equalsIgnoreCase(INTENTACTION_CONFIRMPAY) && !isPay) {
        Log.i(TAG, "scan result is ble, isPay = false,ignore INTENTACTION_CONFIRMPAY");
        return;
      } else if (intent.equalsIgnoreCase(INTENTACTION_CONFIRM_OPENDOOR) && isPay) {
        Log.i(TAG, "scan result is ble, isPay = true,ignore INTENTACTION_CONFIRM_OPENDOOR");
        return;
      }
      Log.i(TAG, "scan result is ble, continue confirm pay without check shopName and amount");
      // nfc 支付不需要金额校验
    }

    // Voice verification is skipped when the mode string contains paySkipVoice but not verifyUse,
    // or in demo mode.
    String modeValue = BizLocalConfig.getInstance().getSkipVoiceIdentityV2();
    final boolean bSkipVoice = (modeValue.contains("paySkipVoice") && !modeValue.contains("verifyUse")) || GlassSDKImpl.sIsDemoMode;
    boolean useStandardVerifyIdentity = GlobalConfig.getInstance().getConfig("verifyIdentity", "useStandardVerifyIdentity", true);

    // Glass SDK versions below 1.2.2 never use standard verification; the "tmjl" isv below always
    // does.
    if (GStringUtils.compareVersion(mMetaInfo.getGlassSDKVersion(), "1.2.2") >= 0) {
      useStandardVerifyIdentity = useStandardVerifyIdentity;
    } else {
      useStandardVerifyIdentity = false;
    }

    if (mMetaInfo != null && "tmjl".equalsIgnoreCase(mMetaInfo.getIsvName())) {
      useStandardVerifyIdentity = true;
    }
    // Without standard verification, an earlier PENDING or FALSE result blocks this confirm.
    // PENDING speaks its broadcastText and sets step 2 so the next confirm passes the pay-begin
    // filter, while FALSE drops the confirm silently; both clear the result.
    if (!useStandardVerifyIdentity && mViResult != null && (TextUtils.equals(mViResult.verifyResultEnum, "PENDING") || TextUtils.equals(mViResult.verifyResultEnum, "FALSE"))) {

      if (TextUtils.equals(mViResult.verifyResultEnum, "PENDING")) {
        Log.i(TAG, "INTENTACTION_CONFIRMPAY and VerifyResultEnum_PENDING");
        mConfirmStep = 2;
        if (GlassUIHolder.getGlassUI() instanceof RokidGlassUI || GlassUIHolder.getGlassUI() instanceof GenieGlassUI) {
          NormalEventData normalEventData = new NormalEventData();
          normalEventData.setMessage(mViResult.broadcastText);
          GlassStateMachine.pushEvent(EventState.PAY_EVENT_ERROR, normalEventData);
        } else {
          TTSEventData normalEventData = new TTSEventData();
          normalEventData.setVoiceMsg(mViResult.broadcastText);
          normalEventData.setPriority(1);
          GlassStateMachine.pushEvent(EventState.TTS_EVENT, normalEventData);
        }
      }

      mViResult = null;
      return;
    }

    // Parsed only for the threshold test; an empty or unparsable mAmount leaves 0.0, which a
    // non-BLE scan turns into the ask-amount prompt below.
    double dAmount = 0.0d;
    try {
      if (!TextUtils.isEmpty(mAmount)) {
        dAmount = Double.parseDouble(mAmount);
      } else {
        Log.i(TAG, "mAmount is empty, dAmount = 0.0");
      }
    } catch (Throwable tr) {
      Log.w(TAG, tr);
    }

    Log.i(TAG, "dAmount=" + dAmount + ",bSkipVoice=" + bSkipVoice
            + ",useStandardVerifyIdentity=" + useStandardVerifyIdentity + ", isEnableQuickMode=" + SyncDataManager.isEnableQuickMode);

    // E.g. mAmount "0.00" gives 0.0 and leads to the prompt, while "0.01" passes; BLE scans skip
    // the amount test.
    if (dAmount >= 0.01 || mScanResult.isBle) {
      BizLogUtil.reportIntent(intent, amount, replyContent);

      //使用热键或者跳过声纹
      if (bSkipVoice || !useStandardVerifyIdentity || SyncDataManager.isEnableQuickMode) {
        // Pays directly when voice is skipped, standard verification is off, or quick mode is on;
        // otherwise pays only after standard verification succeeds.
        doConfirmPay(isClientIntent);
      } else {
        String heshenSessionId = VerifyIdentityWrapper.getInstance().getHeshenSessionId();
        VerifyIdentityWrapper.getInstance().startVerifyByVerifyId(heshenSessionId, "scanpay", null, new VerifyIdentityWrapper.ViWrapVIListenerByVerifyId() {
          @Override
          public void onVerifyResult(String verifyId, String bizName, VerifyIdentityResultWrap result) {
            Log.i(TAG, "onVerifyResult=" + result);
            // "1000" pays; for any code other than "1000" or "1001" this listener takes no action.
            if ("1000".equals(result.mCode)) {
              doConfirmPay(isClientIntent);
            } else if (result.mCode.equals("1001")) { //1001 - 核身识别的不是同一个人，直接退出
              BizLogUtil.exit(GlassStateMachine.getState().name(), BizLogUtil.ExitReason.VERIFY_IDENTITY_ERROR);
              final String toastString = GlassVoiceEnum.GV_CHECK_NOTSELF_OPERATE.getVoiceMessage();

              // The state moves to SDK_PAY_END first, so intents and notifications arriving during
              // the 3 s before exit are ignored.
              GlassStateMachine.setState(GlobalState.SDK_PAY_END);
              ThreadUtils.executeDelayed(new Runnable() {
                @Override
                public void run() {
                  PaySDKWrapper.getInstance().exitBindingPay(false, false);
                }
              }, TAG, 3000);

              NormalEventData normalEventData = new NormalEventData();
              normalEventData.setMessage(toastString);
              String subMessage = mContext.getString(R.string.rokid_no_self_sub_msg);
              normalEventData.setSubMessage(subMessage);
              normalEventData.setPriority(3);
              normalEventData.setTopAnimViewResourceId("rokid_anim/rokid_no_self.json");
              normalEventData.setAutoExitTimeInSeconds(3);
              GlassStateMachine.pushEvent(EventState.ERROR_EVENT_SHOW_DIALOG, normalEventData);

              PaySDKWrapper.getInstance().doPayResult(ErrorCode.Q100563.name(), ErrorCode.Q100563.getMessage());
            }
          }
        });
      }
    } else {
      TTSEventData eventData = new TTSEventData();
      eventData.setVoiceEnum(GlassVoiceEnum.GV_SAY_PAY_AMOUNT);
      eventData.setPriority(1);
      GlassStateMachine.pushEvent(EventState.TTS_EVENT, eventData);
    }
  }

  /**
   * On a worker thread, sends an "upgradeAmountLimit" request with the user id, terminal id and
   * current mAmount over the MGW RPC. On a successful response it redraws the scan screen with the
   * broke-limit wording; a null response or success false shows a Q100560 failure with a 3 s
   * auto-exit and logs an upgrade-fail exit.
   */
  private void requestBrokeAmountLimit() {
    ThreadUtils.execute(() -> {
      JSONObject bizContent = new JSONObject();
      bizContent.put("userId", JNIInterface.getAlipayItemUid());
      bizContent.put("tid", JNIInterface.getAlipayItemTid());
      bizContent.put("amount", mAmount);
      GlassPayGeneralProcessReq req = new GlassPayGeneralProcessReq();
      req.operationType = "upgradeAmountLimit";
      req.bizContent = JSON.toJSONString(bizContent);
      req.appVersion = AppInfo.getInstance().getVersionName();
      req.appVersionCode = AppInfo.getInstance().getVersionCode();
      Map<String, Object> rpcParams = new HashMap<>();
      rpcParams.put("command", "com.alideviceinfo.glasspay.generalProcess");
      rpcParams.put("payload", JSON.toJSONString(req));
      byte[] responseBytes = JNIInterfaceImpl.sendRpcRequestByMgw(JSON.toJSONString(rpcParams));
      if (responseBytes != null) {
        // Decoded with the platform default charset.
        String responseText = new String(responseBytes);
        Log.i(TAG, "requestBrokeAmountLimit=" + responseText);
        BaseRpcResponse response = JSON.parseObject(responseText, GlassPayGeneralProcessRes.class);
        if (response != null && response.success) {
          showScanResult(mScanResult, true);
          return;
        }
      }
      NormalEventData resultData = new NormalEventData();
      resultData.setAmount(mAmount);
      resultData.setCurrencyType(mScanResult.transCurrency);
      resultData.setCurrencyTypeName(mScanResult.transCurrencyName);
      resultData.setShopName(mScanResult.shopName);
      resultData.setAutoExitTimeInSeconds(3);
      resultData.setTtsMessage(ErrorCode.Q100560.getMessage());
      resultData.setMessage(ErrorCode.Q100560.getMessage());
      resultData.setPriority(3);
      resultData.setTopAnimViewResourceId("rokid_anim/rokid_common_error.json");
      GlassStateMachine.pushEvent(EventState.PAY_EVENT_FAILED, resultData);
      BizLogUtil.payReport.exit(GlassStateMachine.getState().name(), BizLogUtil.ExitReason.AMOUNT_UPGRADE_FAIL, "", null);
    });
  }

  /**
   * Plays the out-of-range prompt: below the minimum it names 0.01 plus the currency name (e.g.
   * "0.01元"), over the maximum it names 1000.0 plus the currency name, and any other validity asks
   * the user to say a new amount. Rokid and Genie get error events with the mic reopened; other
   * UIs get priority-1 TTS.
   */
  private void playAmountErrorTTS(PayAmountValidity validity, String amount) {
    if (validity == PayAmountValidity.INVALID_BELOW_MIN) {
      if (GlassUIHolder.getGlassUI() instanceof RokidGlassUI || GlassUIHolder.getGlassUI() instanceof GenieGlassUI) {
        NormalEventData normalEventData = new NormalEventData();
        normalEventData.setMessage(GlassVoiceEnum.GV_AMOUNT_NEED_ABOVE_O.getVoiceMessage(0.01 + getCurrencyName()));
        normalEventData.setOpenMic(true);
        GlassStateMachine.pushEvent(EventState.PAY_EVENT_ERROR, normalEventData);

      } else {
        TTSEventData ttsEventData = new TTSEventData();
        ttsEventData.setVoiceEnum(GlassVoiceEnum.GV_AMOUNT_NEED_ABOVE_O);
        ttsEventData.setPriority(1);
        ttsEventData.setVoiceMsg(0.01 + getCurrencyName());
        GlassStateMachine.pushEvent(EventState.TTS_EVENT, ttsEventData);
      }

    } else if (validity == PayAmountValidity.VALID_EXCEED_MAX) {
      if (GlassUIHolder.getGlassUI() instanceof RokidGlassUI || GlassUIHolder.getGlassUI() instanceof GenieGlassUI) {
        NormalEventData normalEventData = new NormalEventData();
        normalEventData.setMessage(GlassVoiceEnum.GV_AMOUNT_EXCEED_MAX_LIMIT.getVoiceMessage(1000.0 + getCurrencyName()));
        normalEventData.setOpenMic(true);
        GlassStateMachine.pushEvent(EventState.PAY_EVENT_ERROR, normalEventData);
      } else {
        TTSEventData ttsEventData = new TTSEventData();
        ttsEventData.setVoiceEnum(GlassVoiceEnum.GV_AMOUNT_EXCEED_MAX_LIMIT);
        ttsEventData.setPriority(1);
        ttsEventData.setVoiceMsg(1000.0 + getCurrencyName());
        GlassStateMachine.pushEvent(EventState.TTS_EVENT, ttsEventData);
      }
    } else {
      if (GlassUIHolder.getGlassUI() instanceof RokidGlassUI || GlassUIHolder.getGlassUI() instanceof GenieGlassUI) {
        NormalEventData normalEventData = new NormalEventData();
        normalEventData.setMessage(GlassVoiceEnum.GV_PAY_SAY_MODIFY_AMOUNT.getTipMessage());
        normalEventData.setOpenMic(true);
        GlassStateMachine.pushEvent(EventState.PAY_EVENT_ERROR, normalEventData);
      } else {
        TTSEventData normalEventData = new TTSEventData();
        normalEventData.setVoiceEnum(GlassVoiceEnum.GV_PAY_SAY_MODIFY_AMOUNT);
        normalEventData.setPriority(1);
        GlassStateMachine.pushEvent(EventState.TTS_EVENT, normalEventData);
      }
    }
  }

  /**
   * Stops the countdown so no timeout can end the session mid-payment, shows the paying animation
   * only in the pay scene, then pays once the code has been parsed. The callers reach this only
   * after checkConfirmPay has found mScanResult non-null.
   */
  private void doConfirmPay(final boolean isClientIntent) {
    stopCountDown();

    BizLogUtil.confirmPayIntent(isClientIntent);
    boolean isPay = true;
    if (mScanResult != null && mScanResult.extInfo != null && !mScanResult.extInfo.equals("")) {
      JSONObject extInfoJsonOb = JSON.parseObject(mScanResult.extInfo);
      if (extInfoJsonOb.containsKey("scene") && extInfoJsonOb.getIntValue("scene") == 1) {
        isPay = false;
      }
    }
    if (isPay) {
      NormalEventData normalEventData = new NormalEventData();
      normalEventData.setMessage(GlassVoiceEnum.GV_PAY_PAYING.getTipMessage());
      normalEventData.setAmount(mAmount);
      normalEventData.setShopName(mScanResult.shopName);

      normalEventData.setCurrencyType(mScanResult.transCurrency);
      normalEventData.setCurrencyTypeName(mScanResult.transCurrencyName);

      normalEventData.setTopAnimViewResourceId("rokid_anim/rokid_paying.json");
      normalEventData.setAnimInfinite(true);
      GlassStateMachine.pushEvent(EventState.PAY_EVENT_PAY_REQUEST_STARTED, normalEventData);

      DemoMode.getInstance().updateState("STEP_GLASS_CONFIRM_PAY");
    }

    startPayAndWaitForParseCode(isPay);
  }

  /**
   * Currency word appended to spoken amounts: "元" when there is no scan or the name is "人民币",
   * otherwise the scan's transCurrencyName as given.
   */
  private String getCurrencyName() {
    if (mScanResult == null) {
      return "元";
    }
    String transCurrencyName = mScanResult.transCurrencyName;
    if ("人民币".equals(transCurrencyName)) {
      return "元";
    }
    return transCurrencyName;
  }

  /**
   * Handles a server amount-limit notice. Quark ignores it, a scan still in progress defers it,
   * and an exiting or exited session drops it. Otherwise it restarts the 30-tick countdown;
   * nextLevel "0" shows a daily-limit dialog that closes after 5 s, and any other level enters
   * SDK_AMOUNT_LIMIT and asks for confirmation with the mic open.
   */
  private void onAmountLimit(String extInfo) {
    if (mMetaInfo.isQuark()) {
      Log.w(TAG, "onAmountLimit quark ignore");
      return;
    }
    // Relies on the declaration order of GlobalState: states from SDK_SCAN_BEGIN up to, but not
    // including, SDK_PARSE_CODE_END count as still scanning.
    if (GlassStateMachine.getState().ordinal() >= SDK_SCAN_BEGIN.ordinal() && GlassStateMachine.getState().ordinal() < SDK_PARSE_CODE_END.ordinal()) {
      mAmountLimitExtInfo = extInfo;
      Log.w(TAG, "onAmountLimit delay process curState=" + GlassStateMachine.getState());
      return;
    }
    if (GlassStateMachine.getState() == SDK_EXIT || GlassStateMachine.getState() == SDK_EXITING) {
      Log.w(TAG, "onAmountLimit cannot process curState=" + GlassStateMachine.getState());
      return;
    }
    mAmountLimitExtInfo = null;
    startCountDown(30);

    // If extInfo does not parse to an object nothing is shown, although the countdown has already
    // been restarted.
    JSONObject extInfoJson = JSON.parseObject(extInfo);
    if (extInfoJson != null) {
      String dailyMax = extInfoJson.getString("dailyMax");
      String nextLevel = extInfoJson.getString("nextLevel");
      if ("0".equals(nextLevel)) {
        NormalEventData eventData = new NormalEventData();
        eventData.setVoiceId(GlassVoiceEnum.GV_AMOUNT_LIMIT_DAILY.getVoiceId());
        eventData.setTtsMessage(GlassVoiceEnum.GV_AMOUNT_LIMIT_DAILY.getVoiceMessage(dailyMax, getCurrencyName()));
        eventData.setMessage(mContext.getString(R.string.rokid_amount_limit_daily_title));
        eventData.setSubMessage(mContext.getString(R.string.rokid_amount_limit_daily_sbumessage));
        eventData.setTopAnimViewResourceId("rokid_anim/rokid_amount_limit_daily.json");
        eventData.setAutoExitTimeInSeconds(5);
        eventData.setIgnoreCommandExit(true);
        GlassStateMachine.pushEvent(EventState.ERROR_EVENT_SHOW_DIALOG, eventData);
      } else {

        GlassStateMachine.setState(SDK_AMOUNT_LIMIT);
        NormalEventData normalEventData = new NormalEventData();
        normalEventData.setMessage(GlassVoiceEnum.GV_AMOUNT_LIMIT.getVoiceMessage(nextLevel, getCurrencyName()));
        normalEventData.setTipMessage(String.format(GlassVoiceEnum.GV_AMOUNT_LIMIT.getTipMessage(), nextLevel, getCurrencyName()));
        normalEventData.setOpenMic(true);
        normalEventData.setVoiceId(GlassVoiceEnum.GV_AMOUNT_LIMIT.getVoiceId());
        GlassStateMachine.pushEvent(EventState.PAY_AMOUNT_LIMIT, normalEventData);
      }
    }
  }

  /**
   * Server push entry point; ignored while paying, after payment or while exiting, and only the
   * "upgrade_amount_limit" command is acted on, with other commands just logged.
   */
  public void onGlassNotify(String data) {
    Log.i(TAG, "onGlassNotify content=" + data + ", curState=" + GlassStateMachine.getState());
    if (GlassStateMachine.getState() == SDK_PAY_BEGIN || GlassStateMachine.getState() == SDK_PAY_END || GlassStateMachine.getState() == SDK_EXITING || GlassStateMachine.getState() == SDK_EXIT) {
      Log.w(TAG, "onGlassNotify currentState" + GlassStateMachine.getState() + " cannot handle");
      return;
    }
    BizLogUtil.reportWebsync(data);
    JSONObject whiteSyncData = JSON.parseObject(data);
    if (whiteSyncData != null && whiteSyncData.containsKey("cmd")) {
      String cmd = whiteSyncData.getString("cmd");
      String extInfo = whiteSyncData.getString("extInfo");
      switch (cmd) {
        case "upgrade_amount_limit":
          onAmountLimit(extInfo);
          break;
        default:
          Log.w(TAG, "onAmountLimit cmd=" + cmd + " extInfo=" + extInfo);
          break;
      }
    }
  }

  /**
   * Countdown length restarted after a pending pay result.
   */
  public static final int INPUTAMOUNT_CONFIRMPAY_SHOW_TIMES = 30;

  /**
   * Pays on the calling thread when the code is already parsed. Otherwise a worker thread waits up
   * to 5 s on the latch; a timeout or interrupt both leave bRet false, show a "result unknown,
   * check with the merchant" dialog, and report Q100570.
   */
  private void startPayAndWaitForParseCode(final boolean isPay) {
    Log.i(TAG, "startPayAndWaitForParseCode,isPay = " + isPay + ",parseCodeSuccess = " + mParseCodeSuccess.get());
    if (mParseCodeSuccess.get()) {
      doPay(isPay);
    } else {
      ThreadUtils.execute(new Runnable() {
        @Override
        public void run() {
          Log.i(TAG, "wait for parse code success");
          boolean bRet = false;
          try {
            bRet = m_waitForParseCodeSuccesslatch.await(5, TimeUnit.SECONDS);
          } catch (InterruptedException e) {
            Log.i(TAG, "wait for parse code success,InterruptedException");
          }
          if (bRet) {
            doPay(isPay);
          } else {
            if (GlassUIHolder.getGlassUI() instanceof RokidGlassUI || GlassUIHolder.getGlassUI() instanceof GenieGlassUI) {
              NormalEventData normalEventData = new NormalEventData();
              normalEventData.setMessage("支付结果未知");
              String subMessage = "请和商家确认";
              normalEventData.setSubMessage(subMessage);
              normalEventData.setTopAnimViewResourceId("rokid_anim/rokid_exit.json");
              normalEventData.setAutoExitTimeInSeconds(3);
              normalEventData.setIgnoreCommandExit(true);
              GlassStateMachine.pushEvent(EventState.ERROR_EVENT_SHOW_DIALOG, normalEventData);
            } else {
              NormalEventData normalEventData = new NormalEventData();
              normalEventData.setMessage("支付结果未知，请和商家确认");
              normalEventData.setAutoExitTimeInSeconds(3);
              normalEventData.setIgnoreCommandExit(true);
              GlassStateMachine.pushEvent(EventState.ERROR_EVENT_SHOW_DIALOG, normalEventData);
            }

            PaySDKWrapper.getInstance().doPayResult(ErrorCode.Q100570.name(), ErrorCode.Q100570.getMessage());
          }
        }
      });
    }
  }

  /**
   * Normalises to two decimals with HALF_UP as a plain string: "7" gives "7.00", "12.345" gives
   * "12.35", "1e2" gives "100.00"; null, empty or non-numeric input gives "".
   */
  private String formatAmount(String amount) {
    try {
      if (!TextUtils.isEmpty(amount)) {
        BigDecimal amountDecimal = new BigDecimal(amount);
        amountDecimal = amountDecimal.setScale(2, RoundingMode.HALF_UP);
        return amountDecimal.toPlainString();
      } else {
        return "";
      }
    } catch (NumberFormatException e) {
      Log.w(TAG, "formatAmount error " + amount, e);
      return "";
    }
  }

  private void doPay(final boolean isPay) {
    Log.i(TAG, "doPay,isPay = " + isPay);
    // The scan result is captured in a local, so the callback describes the scan that was paid
    // even if mScanResult changes or is reset meanwhile; mAmount, by contrast, is read when pay is
    // called.
    AlipayScanResult scanResult = mScanResult;
    AlipayGlassSdk.getInstance(mContext).pay(mAmount, scanResult.transCurrency, scanResult.extInfo, new PayCallBack() {
      @Override
      public void onPayResult(String resultStatusCode, String resultStatus, String memo, JSONObject result) {
        Log.i(TAG, "onPayResult resultCode:" + resultStatusCode + ", message:" + resultStatus + ", subMsg:" + memo + ", result:" + result);

        // Results arriving after the session has exited are dropped.
        if (GlassStateMachine.getState() == SDK_EXIT) {
          Log.iu(TAG, "queryOrderStatus cancel loop because state=SDK_EXIT");
          return;
        }

        // The counter is decremented before the test. On a match the session returns to
        // SDK_AMOUNT_CONFIRM, asks to confirm again (door wording in the door scene), restarts the
        // countdown and sets step 2 so the next confirm passes the SDK_PAY_BEGIN filter.
        if (ErrorCode.Q100565.name().contains(resultStatusCode) && --Q100565RetryTimes > 0) {
          GlassStateMachine.setState(SDK_AMOUNT_CONFIRM); // 恢复状态
          if (GlassUIHolder.getGlassUI() instanceof RokidGlassUI || GlassUIHolder.getGlassUI() instanceof GenieGlassUI) {
            NormalEventData resultData = new NormalEventData();
            resultData.setMessage(GlassVoiceEnum.GV_PAYSERVER_ISPENDING_CONFIRM_AGAIN.getVoiceMessage());
            if (!isPay) {
              resultData.setMessage(GlassVoiceEnum.GV_PAYSERVER_ISPENDING_CONFIRM_OPENDOOR_AGAIN.getVoiceMessage());
            }
            resultData.setOpenMic(true);
            GlassStateMachine.pushEvent(EventState.PAY_EVENT_ERROR, resultData);
          } else {
            TTSEventData normalEventData = new TTSEventData();
            normalEventData.setVoiceEnum(GlassVoiceEnum.GV_PAYSERVER_ISPENDING_CONFIRM_AGAIN);
            if (!isPay) {
              normalEventData.setVoiceEnum(GlassVoiceEnum.GV_PAYSERVER_ISPENDING_CONFIRM_OPENDOOR_AGAIN);
            }
            normalEventData.setPriority(2);
            GlassStateMachine.pushEvent(EventState.TTS_EVENT, normalEventData);
          }
          startCountDown(INPUTAMOUNT_CONFIRMPAY_SHOW_TIMES);
          mConfirmStep = 2;
          return;
        }

        // 判断支付结果
        if (ErrorCode.Q100560.name().contains(resultStatusCode) && !mMetaInfo.isQuark()) {
          if (result != null && result.containsKey("extInfo")) {
            String upgradeInfo = result.getString("extInfo");
            if (!TextUtils.isEmpty(upgradeInfo)) {
              JSONObject json = JSON.parseObject(upgradeInfo);
              if (json != null && json.containsKey("nextLevel")) {
                onAmountLimit(upgradeInfo);
                return;
              }
            }
          }
        }

        NormalEventData resultData = new NormalEventData();
        // The amount is shown only in the pay scene; door results omit it.
        if (isPay) {
          resultData.setAmount(mAmount);
        }

        resultData.setCurrencyType(scanResult.transCurrency);
        resultData.setCurrencyTypeName(scanResult.transCurrencyName);

        resultData.setShopName(scanResult.shopName);
        resultData.setAutoExitTimeInSeconds(3);
        if (GlassSDKImpl.sIsDemoMode) {
          Map<String, Object> client_params = new HashMap<String, Object>();
          client_params.put("sIsDemoMode", GlassSDKImpl.sIsDemoMode);
          resultData.setClient_command_params(client_params);
        }

        // "9000" shows success for 4 s, "1003" a failure with the network animation, and every
        // other code a failure with the common animation; for Q100596 the spoken text comes from
        // the code's note message instead of resultStatus.
        if ("9000".equals(resultStatusCode)) {
          resultData.setMessage(resultStatus);
          resultData.setPriority(3);
          resultData.setTopAnimViewResourceId("rokid_anim/rokid_pay_success.json");
          resultData.setAutoExitTimeInSeconds(4);
          GlassStateMachine.pushEvent(EventState.PAY_EVENT_SUCCESS, resultData);

        } else if ("1003".equals(resultStatusCode)) {
          resultData.setMessage(resultStatus);
          resultData.setPriority(3);
          resultData.setTopAnimViewResourceId("rokid_anim/rokid_net_error.json");
          GlassStateMachine.pushEvent(EventState.PAY_EVENT_FAILED, resultData);

        } else {
          if (TextUtils.equals(resultStatusCode, ErrorCode.Q100596.name())) {
            resultData.setTtsMessage(ErrorCode.Q100596.getNoteMsg());
          } else {
            resultData.setTtsMessage(resultStatus);
          }
          resultData.setMessage(resultStatus);
          resultData.setPriority(3);
          resultData.setTopAnimViewResourceId("rokid_anim/rokid_common_error.json");
          GlassStateMachine.pushEvent(EventState.PAY_EVENT_FAILED, resultData);

        }

        DemoMode.getInstance().updateState("STEP_GLASS_PAY_SUCCESS");
        // Every outcome that reaches here ends the session state and reports the raw code and
        // status to PaySDKWrapper.
        GlassStateMachine.setState(SDK_PAY_END);
        PaySDKWrapper.getInstance().doPayResult(resultStatusCode, resultStatus);
      }
    });
  }

  /**
   * The latch is released only on success, so a failed parse leaves a waiting payment to time out
   * after 5 s; before the first reset the latch is null and is skipped.
   */
  public void onParseCodeResult(boolean success) {
    mParseCodeSuccess.set(success);
    if (success && m_waitForParseCodeSuccesslatch != null) {
      m_waitForParseCodeSuccesslatch.countDown();
    }
  }

  /**
   * In quick mode, ENTER acts as a spoken generic CONFIRM, run through doAiData on a worker thread
   * with no amount and isClientIntent false; other keys and ENTER without quick mode are ignored.
   */
  public void onKeyEvent(final int keyCode) {
    Log.i(TAG, "onKeyEvent keyCode=" + keyCode + " ,isEnableQuickMode=" + SyncDataManager.isEnableQuickMode);
    ThreadUtils.execute(new Runnable() {
      @Override
      public void run() {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
          if (SyncDataManager.isEnableQuickMode) {
            JSONObject aiData = new JSONObject();
            aiData.put("intentAction", AsrIntentManager.INTENTACTION_NORMAL_CONFIRM);
            doAiData(aiData.toJSONString(), null);
          }
        }
      }
    });
  }

  /**
   * A fixed amount on the scan always wins: with scan amount "8" and argument "5", mAmount becomes
   * "8.00". With a non-BLE scan it enters SDK_AMOUNT_CONFIRM and shows the set-amount screen; with
   * a BLE scan it only enters SDK_AMOUNT_CONFIRM and takes the scan's amount or null; with no scan
   * it just stores the amount.
   */
  public void setAmount(String amount) {
    amount = formatAmount(amount);
    Log.i(TAG, "setAmount=" + amount + ", mAmount=" + mAmount);

    if (mScanResult != null && !TextUtils.isEmpty(mScanResult.amount)) {
      mAmount = formatAmount(mScanResult.amount);
    } else {
      // Logged only when the formatted amount actually changes.
      if (!TextUtils.equals(mAmount, amount)) {
        BizLogUtil.confirmAmountIntent(amount);
      }
      mAmount = amount;
    }

    boolean isBleScanResult = mScanResult != null && mScanResult.isBle;
    if (mScanResult != null && !isBleScanResult) {
      GlassStateMachine.setState(SDK_AMOUNT_CONFIRM);

      AmountEventData normalEventData = new AmountEventData();
      normalEventData.setAmount(mAmount);
      normalEventData.setTitle(GlassVoiceEnum.GV_WILL_PAYXXYUAN_AND_SAY_OK.getTipMessage());
      normalEventData.setShopName(mScanResult.shopName);

      normalEventData.setQuickMode(SyncDataManager.isEnableQuickMode);
      GlassStateMachine.pushEvent(EventState.PAY_EVENT_SET_AMOUNT, normalEventData);

      DemoMode.getInstance().updateState("STEP_GLASS_ENTER_AMOUNT");
    } else if (isBleScanResult) {
      GlassStateMachine.setState(SDK_AMOUNT_CONFIRM);
      if (mScanResult.amount != null) {
        mAmount = formatAmount(mScanResult.amount);
      } else {
        mAmount = null;
      }
    }
  }


  /**
   * Ignored once the session is exiting, exited or paid. The scan's own amount replaces mAmount;
   * otherwise an amount spoken before the scan is checked against the scan's currency and cleared,
   * with an error prompt, if out of range.
   */
  public void setScanResult(AlipayScanResult scanResult) {
    Log.i(TAG, "setScanResult amount=" + scanResult.amount + ", mAmount=" + mAmount + "，isBle=" + scanResult.isBle + ", state=" + GlassStateMachine.getState() + ",isQuickMode=" + SyncDataManager.isEnableQuickMode);
    if (GlassStateMachine.getState() == SDK_EXITING || GlassStateMachine.getState() == SDK_EXIT || GlassStateMachine.getState() == SDK_PAY_END) {
      Log.w(TAG, "currentState" + GlassStateMachine.getState() + " not handle scan result");
      return;
    }
    mScanResult = scanResult;
    // Logged with the amount held before this scan is applied.
    BizLogUtil.startPay(mAmount, scanResult.isBle);

    String scanAmount = formatAmount(scanResult.amount);
    if (!TextUtils.isEmpty(scanResult.amount)) {
      mAmount = scanAmount;
    } else if (!TextUtils.isEmpty(mAmount)) {
      PayAmountValidity validity = GStringUtils.checkAmountValidityRange(mAmount, mScanResult.transCurrency);
      if (validity != PayAmountValidity.VALID) {
        playAmountErrorTTS(validity, mAmount);
        mAmount = null;
      }
    }

    showScanResult(scanResult, false);

    // The lambda reads the field when it runs, 500 ms later, and onAmountLimit clears the field
    // once handled.
    if (mAmountLimitExtInfo != null) {
      ThreadUtils.executeDelayed(() -> onAmountLimit(mAmountLimitExtInfo), TAG, 500);
    }
  }

  /**
   * Draws the screen that follows a scan and always restarts the 30-tick countdown. A BLE scan
   * enters SDK_AMOUNT_CONFIRM and shows the NFC pay or open-door confirm; no amount shows the
   * ask-amount screen (ask-to-modify during an amount limit); a known amount enters
   * SDK_AMOUNT_CONFIRM and shows the confirm screen, with broke-limit wording after a successful
   * limit upgrade.
   */
  private void showScanResult(AlipayScanResult scanResult, boolean brokeAmountLimit) {
    Log.i(TAG, "showScanResult brokeAmountLimit=" + brokeAmountLimit);
    if (scanResult == null) {
      Log.i(TAG, "showScanResult called with null result");
      return;
    }

    // Captured before the BLE branch rewrites mAmount, so the event starts with the amount held
    // before this call.
    final String amount = mAmount;
    AmountEventData normalEventData = new AmountEventData();
    normalEventData.setAmount(amount);
    normalEventData.setCurrencyType(scanResult.transCurrency);
    normalEventData.setCurrencyTypeName(scanResult.transCurrencyName);
    normalEventData.setQuickMode(SyncDataManager.isEnableQuickMode);

    boolean isBleScanResult = scanResult != null && scanResult.isBle;
    if (isBleScanResult) {
      GlassStateMachine.setState(SDK_AMOUNT_CONFIRM);
      // Reads mScanResult; every caller in this class passes mScanResult as scanResult.
      if (mScanResult.amount != null) {
        mAmount = formatAmount(mScanResult.amount);
      } else {
        mAmount = null;
      }

      boolean isPay = true;
      if (scanResult.extInfo != null && !scanResult.extInfo.equals("")) {
        JSONObject extInfoJsonOb = JSON.parseObject(scanResult.extInfo);
        if (extInfoJsonOb.containsKey("scene") && extInfoJsonOb.getIntValue("scene") == 1) {
          isPay = false;
        }
      }

      if (!isPay) {
        normalEventData.setAmount(mAmount);
        normalEventData.setTitle(GlassVoiceEnum.GV_SAY_COMFIRMOPENDOOR.getTipMessage());

        GlassStateMachine.pushEvent(EventState.OPEN_DOOR_EVENT_NFC_NEED_CONFIRM, normalEventData);
      } else {
        normalEventData.setAmount(mAmount);
        if (SyncDataManager.isEnableQuickMode) {
          normalEventData.setTitle(mContext.getString(R.string.amount_confirm_quick));
        } else {
          normalEventData.setTitle(mContext.getString(R.string.amount_confirm));
        }

        normalEventData.setCurrencyVoiceTypeName(getCurrencyName());
        GlassStateMachine.pushEvent(EventState.PAY_EVENT_NFC_NEED_CONFIRM, normalEventData);
      }
    } else if (TextUtils.isEmpty(amount)) {
      if (GlassStateMachine.getState() == SDK_AMOUNT_LIMIT) {
        normalEventData.setTitle(GlassVoiceEnum.GV_PAY_SAY_MODIFY_AMOUNT.getTipMessage());
        normalEventData.setTtsMessage(GlassVoiceEnum.GV_PAY_SAY_MODIFY_AMOUNT.getTipMessage());

      } else {
        normalEventData.setTitle(GlassVoiceEnum.GV_SAY_PAY_AMOUNT.getTipMessage());
        normalEventData.setTtsMessage(GlassVoiceEnum.GV_SAY_PAY_AMOUNT.getTipMessage());

      }
      normalEventData.setShopName(scanResult.shopName);
      GlassStateMachine.pushEvent(EventState.PAY_EVENT_START, normalEventData);
    } else {
      GlassStateMachine.setState(SDK_AMOUNT_CONFIRM);
      BizLogUtil.confirmAmountIntent(amount);

      normalEventData.setCurrencyVoiceTypeName(getCurrencyName());

      normalEventData.setTitle(GlassVoiceEnum.GV_WILL_PAYXXYUAN_AND_SAY_OK.getTipMessage());
      // A fixed order amount adds the tip that the amount cannot be changed.
      if (!TextUtils.isEmpty(scanResult.amount)) {
        normalEventData.setTipMessage(GlassVoiceEnum.GV_ORDERAMOUNT_CANNOT_MODIFY.getTipMessage());
      }
      normalEventData.setShopName(scanResult.shopName);
      if (brokeAmountLimit) {
        normalEventData.setTtsMessage(GlassVoiceEnum.GV_WILL_PAYXXYUAN_AND_SAY_CONFIRMPAY_BROKE_LIMIT.getVoiceMessage(amount, getCurrencyName()));
      } else {
        normalEventData.setTtsMessage(GlassVoiceEnum.GV_WILL_PAYXXYUAN_AND_SAY_CONFIRMPAY.getVoiceMessage(amount, getCurrencyName()));
      }
      GlassStateMachine.pushEvent(EventState.PAY_EVENT_ALREADY_AMOUNT_START, normalEventData);
    }

    mLastPlayVoiceTime = System.currentTimeMillis();
    startCountDown(30);
  }

  /**
   * 设置核身结果
   *
   * @param viResult
   */
  public void setViResult(ViDataResultWrap viResult) {
    // Publishes under the monitor and wakes every thread waiting on it; checkConfirmPay reads the
    // value later without waiting.
    synchronized (mViWaitObj) {
      mViResult = viResult;
      mViWaitObj.notifyAll();
    }
  }

  /**
   * Called by the countdown on the main thread. It stops the countdown once the session has
   * exited; on even positive ticks it replays a prompt chosen by state when 10 s have passed since
   * the last one; at zero or below it ends the session on timeout.
   */
  @Override
  public void onCountDownTick(int second) {
    Log.d(TAG, "onCountDownTick:" + second);
    mCurrentCountDownTick = second;
    if (GlassStateMachine.getState() == SDK_EXIT) {
      stopCountDown();
      return;
    }

    boolean isPay = true;
    if (mScanResult != null && mScanResult.extInfo != null && !mScanResult.extInfo.equals("")) {
      JSONObject extInfoJsonOb = JSON.parseObject(mScanResult.extInfo);
      if (extInfoJsonOb.containsKey("scene") && extInfoJsonOb.getIntValue("scene") == 1) {
        isPay = false;
      }
    }

    // After startCountDown zeroes the timestamp, the first even positive tick plays at once; each
    // later replay needs an even tick at least 10 s after the previous one.
    if (second > 0 && (second % 2 == 0)) {
      long diffLastTTS = System.currentTimeMillis() - mLastPlayVoiceTime;
      if (diffLastTTS >= TimeUnit.SECONDS.toMillis(10)) {
        // This return only happens on positive ticks, so Quark never hears replays but still
        // reaches the timeout branch at zero.
        if (GlassMetaInfo.ISV_QUARK.equalsIgnoreCase(mMetaInfo.getIsvName())) {
          return;
        }
        mLastPlayVoiceTime = System.currentTimeMillis();
        // Prompt priority: amount limit first, then the BLE pay or door confirm, then ask for the
        // amount when none is set, otherwise repeat the amount and ask to confirm.
        if (GlassStateMachine.getState() == SDK_AMOUNT_LIMIT) {
          TTSEventData ttsEventData = new TTSEventData();
          ttsEventData.setVoiceEnum(GlassVoiceEnum.GV_AMOUNT_LIMIT_REPEAT);
          ttsEventData.setPriority(0);
          GlassStateMachine.pushEvent(EventState.TTS_EVENT, ttsEventData);
        } else if (mScanResult != null && mScanResult.isBle) {
          if (isPay) {
            TTSEventData ttsEventData = new TTSEventData();
            ttsEventData.setVoiceEnum(GlassVoiceEnum.GV_SAY_COMFIRMPAY);
            ttsEventData.setPriority(0);
            GlassStateMachine.pushEvent(EventState.TTS_EVENT, ttsEventData);
          } else {
            TTSEventData ttsEventData = new TTSEventData();
            ttsEventData.setVoiceEnum(GlassVoiceEnum.GV_SAY_COMFIRMOPENDOOR);
            ttsEventData.setPriority(0);
            GlassStateMachine.pushEvent(EventState.TTS_EVENT, ttsEventData);
          }
        } else if (TextUtils.isEmpty(mAmount)) {
          TTSEventData eventData = new TTSEventData();
          eventData.setVoiceEnum(GlassVoiceEnum.GV_SAY_PAY_AMOUNT);
          eventData.setPriority(0);
          GlassStateMachine.pushEvent(EventState.TTS_EVENT, eventData);
        } else {
          TTSEventData eventData = new TTSEventData();
          eventData.setVoiceEnum(GlassVoiceEnum.GV_WILL_PAYXXYUAN_AND_SAY_CONFIRMPAY);
          eventData.setPriority(0);
          eventData.setTransCurrencyName(getCurrencyName());
          eventData.setVoiceMsg(mAmount);
          GlassStateMachine.pushEvent(EventState.TTS_EVENT, eventData);
        }
      } else {
        Log.d(TAG, "ignore cycle tts, diffLastTTS=" + diffLastTTS);
      }
    }

    if (second <= 0) {
      Log.i(TAG, "onCountDownTick end, exitBindingPay!");
      if (GlassUIHolder.getGlassUI() instanceof RokidGlassUI || GlassUIHolder.getGlassUI() instanceof GenieGlassUI) {
        if (isPay) {
          NormalEventData normalEventData = new NormalEventData();
          String voiceMessage = GlassVoiceEnum.GV_NEAR_OVERTIME_EXIT.getVoiceMessage();
          if (GlassUIHolder.getGlassUI() instanceof GenieGlassUI) {
            // On Genie the pay-scene timeout line depends on whether the code has just been parsed
            // (SDK_PARSE_CODE_END) or the session is further along.
            if (GlassStateMachine.getState() == SDK_PARSE_CODE_END) {
              voiceMessage = GlassVoiceEnum.GV_CONFIRM_AMOUNT_OVERTIME_EXIT_GENIE.getVoiceMessage();
            } else {
              voiceMessage = GlassVoiceEnum.GV_CONFIRM_PAY_OVERTIME_EXIT_GENIE.getVoiceMessage();
            }
          }
          normalEventData.setMessage(voiceMessage);
          normalEventData.setTopAnimViewResourceId("rokid_anim/rokid_exit.json");
          normalEventData.setAutoExitTimeInSeconds(3);
          normalEventData.setIgnoreCommandExit(true);
          GlassStateMachine.pushEvent(EventState.ERROR_EVENT_SHOW_DIALOG, normalEventData);

        } else {
          NormalEventData normalEventData = new NormalEventData();
          String voiceMessage = GlassVoiceEnum.GV_NEAR_OPEN_DOOR_OVERTIME_EXIT.getVoiceMessage();
          if (GlassUIHolder.getGlassUI() instanceof GenieGlassUI) {
            voiceMessage = GlassVoiceEnum.GV_NEAR_OPEN_DOOR_OVERTIME_EXIT.getVoiceMessage();
          }
          normalEventData.setMessage(voiceMessage);
          normalEventData.setTopAnimViewResourceId("rokid_anim/rokid_exit.json");
          normalEventData.setAutoExitTimeInSeconds(3);
          normalEventData.setIgnoreCommandExit(true);
          GlassStateMachine.pushEvent(EventState.ERROR_EVENT_SHOW_DIALOG, normalEventData);
        }
      } else {
        if (isPay) {
          TTSEventData normalEventData = new TTSEventData();
          normalEventData.setVoiceEnum(GlassVoiceEnum.GV_NEAR_OVERTIME_EXIT);
          normalEventData.setPriority(1);
          GlassStateMachine.pushEvent(EventState.TTS_EVENT, normalEventData);
        } else {
          TTSEventData normalEventData = new TTSEventData();
          normalEventData.setVoiceEnum(GlassVoiceEnum.GV_NEAR_OPEN_DOOR_OVERTIME_EXIT);
          normalEventData.setPriority(1);
          GlassStateMachine.pushEvent(EventState.TTS_EVENT, normalEventData);
        }
      }

      DemoMode.getInstance().updateState("STEP_GLASS_PAY_TIMEOUT");
      BizLogUtil.exit(GlassStateMachine.getState().name(), BizLogUtil.ExitReason.TIMEOUT);
      Log.d(TAG, "onCountDownTick end, exitBindingPay! curState=" + GlassStateMachine.getState());
      ErrorCode errorCode = ErrorCode.Q100573;
      // Timing out while confirming or modifying the amount reports Q100574; any other state
      // reports Q100573.
      if (GlassStateMachine.getState() == SDK_AMOUNT_CONFIRM || GlassStateMachine.getState() == SDK_AMOUNT_MODIFY) {
        errorCode = ErrorCode.Q100574;
      }
      PaySDKWrapper.getInstance().doPayResult(errorCode.name(), errorCode.getMessage());
      PaySDKWrapper.getInstance().exitBindingPay(false, true);
    }
  }

  /**
   * Does nothing when no countdown is running, so repeat calls are harmless.
   */
  protected synchronized void stopCountDown() {
    Log.i(TAG, "stopCountDown() : " + mCountDown);
    if (mCountDown == null) {
      return;
    }
    mCountDown.stop();
    mCountDown = null;
  }

  /**
   * Replaces any running countdown; the lock is reentrant, so the nested stopCountDown call runs
   * under the same lock. Zeroing mLastPlayVoiceTime lets the first even tick prompt straight away.
   */
  protected synchronized void startCountDown(int time) {
    if (null != mCountDown) {
      Log.d(TAG, "startCountDown and reset last : " + mCountDown);
      stopCountDown();
    }

    mLastPlayVoiceTime = 0;
    mCountDown = new CustomCountDown.Build().duration(time).mainThread().start(this);
    Log.d(TAG, "startCountDown() time=" + time + ": " + mCountDown);
  }

  public String getAmount() {
    return mAmount;
  }

  public AlipayScanResult getScanResult() {
    return mScanResult;
  }

  public ViDataResultWrap getViResult() {
    return mViResult;
  }

  /**
   * Clears the session for a new payment and creates the fresh parse-code latch that
   * startPayAndWaitForParseCode waits on. With needParseIntentAction it preloads mAmount from the
   * scan params: PAY_INIT_AMOUNT first, else the amount extracted from PAY_INIT_ASR.
   */
  public synchronized void reset(boolean needParseIntentAction) {
    Log.i(TAG, "reset--" + needParseIntentAction);
    {
      mAmount = null;
      mParseCodeSuccess.set(false);
      mScanResult = null;
      mAmountLimitExtInfo = null;
      mViResult = null;
      Q100565RetryTimes = 999;
      mConfirmStep = 1;

      m_waitForParseCodeSuccesslatch = new CountDownLatch(1);
      if (needParseIntentAction) {
        try {
          Map<String, Object> payParams = PaySDKWrapper.getScanParams();
          if (payParams.containsKey("PAY_INIT_AMOUNT")
                  && payParams.containsKey("PAY_INIT_AMOUNT")) {
            String initAmount = (String) payParams.get("PAY_INIT_AMOUNT");
            if (initAmount != null) {
              // Locale.US keeps a dot separator: "3.5" gives "3.50". A non-numeric value throws
              // into the catch, leaving mAmount null and skipping the ASR fallback.
              double amount = Double.parseDouble(initAmount);
              mAmount = String.format(Locale.US, "%.2f", amount);
              Log.i(TAG, "parse initAmount=" + mAmount);
              return;
            }
          }
          if (payParams.containsKey("PAY_INIT_ASR")) {
            String initASR = (String) payParams.get("PAY_INIT_ASR");
            double amount = AmountExtrator.extractAmount(initASR);
            String amountStr = String.format(Locale.US, "%.2f", amount);
            Log.i(TAG, "arouseAmount=" + amountStr);
            // An extracted amount below 0.01 (including 0.00 when none was found) is not kept.
            if (amount >= 0.01) {
              mAmount = amountStr;
            }
          }
        } catch (Exception e) {
          Log.w(TAG, "reset err", e);
        }
      }
    }
  }
}
