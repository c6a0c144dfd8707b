/*
 * Tracks the codes found in camera scan results, sorts each one into a payment-code category or
 * rejects it, and lets a finger held over one code pick it. processMultipeCode and updateCodeRect
 * feed scan results into codeRectMap (accepted text to rect) and mCodesType (text with category),
 * while mAllCodeRectMap keeps every detected text. checkQrType classifies a text using fixed
 * substring rules, then a configured regex allow list, then a block list. processFingerPosition
 * turns a stream of finger samples into a "held still" position, and findFingerCompactCode maps
 * finger positions onto the nearest code rect; handleScanCodes picks by category priority instead.
 * One shared instance comes from getInstance, and codeRectMap doubles as the lock shared by
 * updates and finger lookup.
 */
package com.alipay.util;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;

import com.alipay.glass.config.GlobalConfig;
import com.alipay.glass.log.Log;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MultiMaScanResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MultipleCodeUtils {

    /**
     * Payment-code categories; priority decides which code handleScanCodes picks when several are
     * accepted, lowest number first, so Type_4 (1) beats Type_1 (2).
     */
    enum CodeType {
        Type_1("商家经营码", 2),
        Type_2("商家收款码", 3),
        Type_3("个人收钱码", 4),
        Type_4("订单码", 1),
        Type_5("聚合码", 5),
        Type_6("默认非黑名单码", 6),
        ;
        private final String           desc;
        private final int              priority;

        CodeType(String desc, int priority){
              this.desc = desc;
              this.priority = priority;
        }

        int getPriority(){
           return  priority;
        }
    }

    /**
     * Finger jitter tolerance in pixels for isSamePosFinger. It is static, starts at 60 and only
     * grows, to a third of the widest accepted code rect seen, so it outlives destroy().
     */
    private static int mQrRectWidthPin3 = 60;
    /**
     * Milliseconds a finger must stay put before processFingerPosition reports it.
     */
    private static final long MAX_CHECK_FINGER_STOP_TIME = 1000;
    private static final String TAG = "MultipleCodeUtils";
    /**
     * Set when a scan yields more than one accepted code; only cleared through
     * setInMultipeCodeProcess.
     */
    private boolean isInMultipeCodeProcess = false;
    /**
     * Accepted codes, text to latest rect. It is also the monitor that updateCodeRect and
     * findFingerCompactCode lock on, and getCodeRectMap hands out this live map.
     */
    private Map<String, Rect> codeRectMap = new ConcurrentHashMap<>();
    public Map getCodeRectMap() {
        return codeRectMap;
    }
    /**
     * Every detected text with its rect, including texts checkQrType rejects.
     */
    private Map<String,Rect> mAllCodeRectMap = new ConcurrentHashMap<>();
    public Map getAllCodeRectMap() { return mAllCodeRectMap; }

    /**
     * Accepted texts paired with their category in arrival order; the same text can appear more
     * than once, and handleScanCodes sorts this list in place.
     */
    private ArrayList<Pair<String,CodeType>> mCodesType = new ArrayList<>();

    /**
     * One finger sample in screen coordinates; the two-argument constructor stamps it with the
     * current wall-clock time in milliseconds.
     */
    public static class FingerPosition {
        @Override
        public String toString() {
            return "FingerPosition{" +
                    "x=" + x +
                    ", y=" + y +
                    ", timestamp=" + timestamp +
                    '}';
        }

        public int x, y;
        public long timestamp;
        public FingerPosition(int _x, int _y){
            x = _x;
            y = _y;
            timestamp = System.currentTimeMillis();
        }
        public FingerPosition(int _x, int _y, long _timestamp){
            x = _x;
            y = _y;
            timestamp = _timestamp;
        }
    }

    /**
     * Substring rules per category, tested by checkQrType in enum order; the first category with a
     * rule contained in the text wins.
     */
    public Map<CodeType,String[]> codeRuteMap = new HashMap<CodeType,String[]>();
    /**
     * The rule table is filled before UpdateAggregationCodes builds the regex matchers, because
     * checkQrType reads both.
     */
    private MultipleCodeUtils(){
        codeRuteMap.put(CodeType.Type_1, new String[]{"https://qr.alipay.com/2m6", "https://qr.alipay.com/2ts","https://qr.alipay.com/0bc"});
        codeRuteMap.put(CodeType.Type_2, new String[]{"https://qr.alipay.com/ts","HTTPS://QR.ALIPAY.COM/TS","https://qr.alipay.com/lp",
                "HTTPS://QR.ALIPAY.COM/LP","https://qr.alipay.com/oc","A0000006150001"});
        codeRuteMap.put(CodeType.Type_3, new String[]{"https://qr.alipay.com/fk","HTTPS://QR.ALIPAY.COM/FK"});
        codeRuteMap.put(CodeType.Type_4, new String[]{"https://qr.alipay.com/ba", "https://qr.alipay.com/ppx","28166604","https://qr-pre.alipayplus.com/28166604","https://qr.alipayplus.com/28166604","http://qr.ap.dev.alipay.net/28166604"});
        codeRuteMap.put(CodeType.Type_5, new String[]{"xxxxxxx"});
        codeRuteMap.put(CodeType.Type_6, new String[]{"xxxxxxx"});
        UpdateAggregationCodes();
    }

    /**
     * Last config strings applied, so an unchanged remote value is not appended again.
     */
    private String mLastAggregationCodes = "";
    private String mLastBlackCodes = "";
    /**
     * Reads comma-separated aggregationCodes and blackCodes from GlobalConfig and appends each
     * item to the built-in lists, so the defaults stay in force. It then rebuilds both matchers
     * from the full lists. It is called only from the constructor, so new config is picked up when
     * getInstance builds a fresh instance after destroy().
     */
    private void UpdateAggregationCodes(){
        String remoteConfigCodes = GlobalConfig.getInstance().getConfig("business", "aggregationCodes", "");
        if (!TextUtils.equals(remoteConfigCodes, mLastAggregationCodes)) {
            mLastAggregationCodes = remoteConfigCodes;
            // For example, "a.*,b.*" appends the two patterns "a.*" and "b.*".
            String[] remoteConfigCodeArr = remoteConfigCodes.split(",");
            for (String str : remoteConfigCodeArr) {
                mAggregationList.add(str);
            }
        }
        Log.i(TAG,"UpdateAggregationCodes mAggregationList.size=" + mAggregationList.size() +", remoteConfigCodes="+remoteConfigCodes);
        mRegexMatcher = new RegexMatcherCode(mAggregationList);

        remoteConfigCodes = GlobalConfig.getInstance().getConfig("business", "blackCodes", "");
        if (!TextUtils.equals(remoteConfigCodes, mLastBlackCodes)) {
            mLastBlackCodes = remoteConfigCodes;
            String[] remoteConfigCodeArr = remoteConfigCodes.split(",");
            for (String str : remoteConfigCodeArr) {
                mBlackQrList.add(str);
            }
        }
        Log.i(TAG,"UpdateAggregationCodes mBlackQrList.size=" + mBlackQrList.size() +", remoteConfig blackCodes="+remoteConfigCodes);
        mBlackMatcher = new RegexMatcherCode(mBlackQrList);
    }

    /**
     * Built-in regex allow list. A text that matches one of these patterns and no substring rule
     * becomes Type_5.
     */
    private ArrayList<String> mAggregationList = new ArrayList<>(Arrays.asList(
            "http[s]?://qr.shouqianba.com.*",
            "http[s]?://yyfweb.postar.cn.*",
            "^http[s]?://qr.95516.com/14436100.*",
            "^http[s]?://q.ubox.cn.*",
            "http[s]?://pay.498.net.*",
            "http[s]?://pay2.lcsw.cn/lcsw/h5pay.*",
            "http[s]?://pay2.lcsw.cn/lcsw/wxpay.*",
            "http[s]?://pay.lcsw.cn/lcsw/h5pay.*",
            "http[s]?://pay.lcsw.cn/lcsw/wxpay.*",
            "http[s]?://qr.lcsw.cn/lcsw/h5pay.*",
            "http[s]?://qr.lcsw.cn/lcsw/wxpay.*",
            "http[s]?://gateway.api.dahuange.com/web/qrcode/order/redirect/v1/.*",
            "http[s]?://o.dahuange.com/web/qrcode/mini/.*",
            "http[s]?://gateway.api.lerke.cn/web/qrcode/.*",
            "http[s]?://mf.jlpay.com/.*",
            "http[s]?://mf-fat.jlpay.com/.*",
            "http[s]?://customer.mvsp.fhvending.com/payment/.*",
            "http[s]?://syb.allinpay.com/op.*",
            "http[s]?://vmpay.aotaki.com/trade/.*",
            "http[s]?://vm.smshj.com/hbshengma/mobile/.*",
            "http[s]?://ff.smshj.com/hbshengma/mobile/.*",
            "http[s]?://.*pay.gdwxyf.com/pay/scancode.do.*",
            "http[s]?://gx.smshj.com/hbshengma/mobile/.*",
            "http[s]?://xx.smshj.com/hbshengma/mobile/.*",
            "http[s]?://s.ysepay.com/.*",
            "http[s]?://wx.ysepay.com/.*",
            "http[s]?://.*.leshuazf.com/pay/qrc.do.*",
            "http[s]?://payment.svsp.rongmaowl.com/crm/.*",
            "(?i)^http[s]?://www.tcnvmms.com/[g|a].*",
            "^http[s]?://zg.zhigoukeji.com/.*",
            "^http[s]?://colv.app.swirebev.com/.*",
            "^http[s]?://www.xyzfpt.com/.*",
            "^http[s]?://.*.xynetweb.com/.*",
            "^http[s]?://pay.qujie365.com/.*",
            "^http[s]?://life.qujie365.com/.*",
            "^http[s]?://qr.95516.com/0105[0-9]{4}/CCB.*",
            "^http[s]?://ibsbjstar.ccb.com.cn/.*",
            "^http[s]?://qr.wpgjpay.com/.*",
            "^http[s]?://wechatpay.worthtech.net/.*",
            "^http[s]?://h5pay.zjwspay.com/.*",
            "^http[s]?://qr.95516.com/00010000/.*",
            "^http[s]?://pay.jsbchina.cn/.*",
            "^http[s]?://mall.inhand.com.cn/.*",
            "^http[s]?://www.dfbs-vm.com/.*",
            "^http[s]?://web.nrc.com.cn/.*",
            "^http[s]?://ccloud.fuioupay.com/.*",
            "^http[s]?://qr.95516.com/05864910/.*",
            "^http[s]?://wbs.zyebank.com/.*",
            "^http[s]?://pay.hnzczy.cn/pay/newBuy/.*",
            "^http[s]?://pay.hnzczy.cn/goBuy.*",
            "^http[s]?://deccapay.fuioupay.com/.*",
            "^http[s]?://.*.renrenqu.com/.*",
            "^http[s]?://c.yopoint.com/.*",
            "^http[s]?://qr.95516.com/0461[0-9]{4}/.*",
            "^http[s]?://hula.bankofchangsha.com/.*",
            "^http[s]?://rk.shouhuojiyun.com/.*",
            "^http[s]?://qr.bianlichaoren.com/.*",
            "^http[s]?://want.hollywant.com/.*",
            "^http[s]?://vm.ksepton.com/mobile/payment.html.*",
            "^http[s]?://h5pay.vend7.com/.*",
            "^http[s]?://vempay.nfsq.com.cn/.*",
            "^http[s]?://qr.95516.com/14538200/.*",
            "^http[s]?://brand.zzss.com/.*",
            ".*qr.95516.com/0102.*",
            ".*qr.95516.com/0103.*",
            ".*mobile.abchina.com/mpay.*",
            ".*qr.95516.com/0104.*",
            ".*qr.95516.com/0105.*",
            ".*qr.95516.com/14436100.*",
            ".*qr.95516.com/14468700.*",
            ".*qr.95516.com/14173900.*",
            ".*qr.95516.com/14470000.*",
            ".*qr.95516.com/14293300.*",
            ".*jhzf.hb96568.com.*",
            ".*hyyy.gznxqny.com.*",
            ".*qr.95516.com/01000000.*",
            ".*qr.95516.com/00010048.*",
            ".*nxt.nongxinyin.com.*",
            ".*qr.95516.com.*",
            ".*zhsd.js96008.com.*",
            ".*jrstzf.post183.net.*",
            ".*pay.hainanbank.com.cn.*",
            ".*epay.zj96596.com.*",
            ".*cqpay.upaas.unionpay.com.*"
    ));
    /**
     * Built over mAggregationList by UpdateAggregationCodes in the constructor.
     */
    RegexMatcherCode mRegexMatcher = null;

    /**
     * Built-in regex block list, consulted only for texts that no substring rule or allow pattern
     * claimed; the last entry matches texts made only of digits.
     */
    private ArrayList<String> mBlackQrList = new ArrayList<>(Arrays.asList(
        ".*wechat.*",
        "wxp:.*",
        ".*weixin.*",
        ".*tencent.*",
        ".*douyin.*",
        ".*meituan.*",
        ".*baidu.*",
        ".*amazon.*",
        ".*yangkeduo.*",
        ".*jskp.jss.*",
        "^[0-9]+$"
    ));
    /**
     * Built over mBlackQrList by UpdateAggregationCodes in the constructor.
     */
    RegexMatcherCode mBlackMatcher = null;

    /**
     * Recent finger samples, oldest first, kept and trimmed by processFingerPosition.
     */
    private ArrayList<FingerPosition> fingerPositions = new ArrayList<>();
    // Static variable to store the single instance

    private static volatile MultipleCodeUtils utils = null;

    /**
     * Tests substring rules in enum order, then allow-list regexes (Type_5), then the block list.
     * It returns null only for an unclaimed text that the block list matches, or for every
     * unclaimed text when the list holds a literal "forbidden" entry. Any other unclaimed text
     * defaults to Type_6. A text containing a Type_3 rule returns Type_3 even if the block list
     * would also match it.
     */
    private CodeType checkQrType(String qrCode){
        boolean bCodeTypeInList = false;
        CodeType rtType = CodeType.Type_6;
        for (CodeType itType : CodeType.values()) {
            String[] codeRules = codeRuteMap.get(itType);
            for(String rule : codeRules) {
                if( (qrCode != null) && (qrCode.contains(rule))) {
                    rtType = itType;
                    bCodeTypeInList = true;
                    break;
                }
            }
            if( bCodeTypeInList )
                break;
        }
        if( !bCodeTypeInList && mRegexMatcher.matchesAny(qrCode) ){
            rtType = CodeType.Type_5;
            bCodeTypeInList = true;
        }
        if( !bCodeTypeInList ){
            if( mBlackQrList.contains("forbidden") || mBlackMatcher.matchesAny(qrCode) ) {
                return null;
            }
        }
        return rtType;
    }
    /**
     * Returns the distance in pixels from a point to a rect, with edges counting as inside. Inside
     * the rect's horizontal or vertical band, it is the straight gap to the nearer side; otherwise
     * it is the Euclidean distance to the nearest corner, truncated to int. For rect
     * (0,0,100,100), point (50,130) gives min(130,30)=30, and point (130,140) gives
     * sqrt(30²+40²)=50 from the bottom-right corner.
     */
    public static int distanceToRect(int px, int py, Rect rect) {
        int diffDis = -1;
        // 首先，判断点是否在矩形内部
        boolean inside = px >= rect.left && px <= rect.right && py >= rect.top && py <= rect.bottom;

        if(inside){
            return 0;
        }

        if( diffDis == -1){
            int diffDisLeft = Math.max(Math.abs(rect.left-px), 0);
            int diffDisRight = Math.max(Math.abs(px-rect.right), 0);
            int diffDisTop = Math.max(Math.abs(rect.top-py), 0);
            int diffDisBottom = Math.max(Math.abs(py-rect.bottom), 0);
            if(px >= rect.left && px <= rect.right){
                diffDis = Math.min(diffDisTop, diffDisBottom);
            }
            // A point in both bands would be inside the rect and has already returned, so at most
            // one of these two branches sets diffDis.
            if(py >= rect.top && py <= rect.bottom){
                diffDis = Math.min(diffDisLeft, diffDisRight);
            }
        }
        // If the point is not in the rectangle, not in the horizontal band, and not in the vertical band,
        // then it's either in one of the corner regions, or completely outside. So, check the distance
        // to each of the four corners, and return the smallest distance.
        if( (diffDis == -1)){
            int topLeftDis =(int) Math.sqrt(Math.pow((px - rect.left), 2) + Math.pow((py - rect.top), 2));
            int topRightDis = (int)Math.sqrt(Math.pow((px - rect.right), 2) + Math.pow((py - rect.top), 2));
            int bottomLeftDis = (int)Math.sqrt(Math.pow((px - rect.left), 2) + Math.pow((py - rect.bottom), 2));
            int bottomRightDis = (int)Math.sqrt(Math.pow((px - rect.right), 2) + Math.pow((py - rect.bottom), 2));
            return Math.min(Math.min(topLeftDis, topRightDis), Math.min(bottomLeftDis, bottomRightDis));
        }
        return diffDis;
    }

    /**
     * Double-checked locking; the volatile field makes other threads see a fully constructed
     * instance.
     */
    public static MultipleCodeUtils getInstance(){
        if (utils == null) {
            synchronized (MultipleCodeUtils.class){//加同步类锁

                if (utils == null) {

                    utils = new MultipleCodeUtils();
                }

            }
        }
        return utils;
    }
    /**
     * Drops the shared reference, so the next getInstance builds a new instance with empty
     * collections and freshly read config. Holders of the old instance keep using it. Always
     * returns true.
     */
    public boolean destroy() {
        utils = null;
        return true;
    }

    /**
     * Checks fingers in list order against every accepted rect, and returns a code at once if a
     * finger is inside its rect. Otherwise minDis keeps the smallest distance over all fingers so
     * far. After each finger, the nearest code is returned if it is closer than half its rect
     * width, or 230 for narrow rects. For example, a 600-wide rect gives threshold 300, so
     * distance 250 returns it; a 200-wide rect gives 230. Returns null when nothing is stored or
     * no finger gets close enough.
     */
    public String findFingerCompactCode(List<MultipleCodeUtils.FingerPosition> allFingers){
        String rtVal = null;
        int count=0;
        Set<String> keySet = codeRectMap.keySet();
        Iterator it = keySet.iterator();
        if( codeRectMap.size() == 0) return rtVal;
        if( it == null     ) return rtVal;
        int minDis = Integer.MAX_VALUE;
        Rect minDisRect = null;
        String rtDesc="";
        for ( MultipleCodeUtils.FingerPosition itemFinger : allFingers ) {
            Log.d(TAG, "the " + count + "th itemFinger=" + itemFinger + ",allFingers.size="+allFingers.size());
            count++;
            // Holding the codeRectMap lock keeps updateCodeRect from changing entries during the
            // scan.
            synchronized (codeRectMap) {

                Set<String> changedKeySet = codeRectMap.keySet();
                for(String qrCode : changedKeySet ){
                    Rect tmpRect = codeRectMap.get(qrCode);
                    int diffDis = distanceToRect(itemFinger.x, itemFinger.y, tmpRect);
                    if( diffDis < minDis ){
                        rtDesc = qrCode;
                        minDis = diffDis;
                        minDisRect = tmpRect;
                    }
                    LocalLogUtils.log(TAG,"diffDis="+diffDis+",qrCode rect="+tmpRect +", qrText="+qrCode);

                    if( diffDis == 0 ){
                        return qrCode;
                    }
                }
            }
            LocalLogUtils.log(TAG,"minDistance="+minDis+",minDisRect="+minDisRect);

            if( minDis < Math.max(230, minDisRect.width()/2) ){
                return rtDesc;
            }
        }
        return rtVal;
    }

    /**
     * Returns a fresh list of accepted texts in the map's iteration order, not arrival order.
     */
    public ArrayList<String> getCodeValues(){
        ArrayList<String > rtNameList =  new ArrayList<String >();
        for( Map.Entry<String, Rect> itVal : codeRectMap.entrySet() ) {
            rtNameList.add(itVal.getKey());
        }
        return rtNameList;
    }

    public boolean isInMultipeCodeProcess() {
        return isInMultipeCodeProcess;
    }

    /**
     * True when both axis gaps are under mQrRectWidthPin3, a square test rather than a radius.
     * With the value 60, (100,100) and (150,140) match, but (100,100) and (170,100) don't. A null
     * on either side gives false.
     */
    public static boolean isSamePosFinger(FingerPosition fp1, FingerPosition fp2){
        if ( fp1==null || fp2==null) return false;
        if( Math.abs((fp2.x-fp1.x)) < mQrRectWidthPin3 ){
            if( Math.abs((fp2.y-fp1.y)) < mQrRectWidthPin3 ){
                return true;
            }
        }
        return false;
    }
    /**
     * Reports a finger that has stayed roughly still for MAX_CHECK_FINGER_STOP_TIME. The first
     * sample is only stored. Later samples are appended, and the result is null while the oldest
     * sample is under 1000 ms old, measured against the current time. Once older, that sample is
     * dropped, stale ones are trimmed, and it is compared with the new sample. For example,
     * (100,100) at t=0, then (120,130) at t=1100, gives gaps 20 and 30, both under 60, so the new
     * position is returned.
     */
    public FingerPosition processFingerPosition(FingerPosition fingerPosition){
        long currentTime = System.currentTimeMillis();
        if( fingerPositions.size() == 0 ){
            fingerPositions.add(fingerPosition);
            return null;
        }
        FingerPosition positionOne = fingerPositions.get(0);
        fingerPositions.add(fingerPosition);
        FingerPosition positionThree = fingerPosition;
        if( (currentTime-positionOne.timestamp) < MAX_CHECK_FINGER_STOP_TIME )
            return null;
        Log.d(TAG, "positionOne="+positionOne+",positionThree="+positionThree+",mQrRectWidthPin3="+mQrRectWidthPin3);
        fingerPositions.remove(0);
        // At least one sample always stays as the baseline for the next call.
        while (fingerPositions.size() > 1) {
            if (currentTime-fingerPositions.get(0).timestamp > MAX_CHECK_FINGER_STOP_TIME) {
                fingerPositions.remove(0);
            }
            else{
                break;
            }
        }
        if( isSamePosFinger(positionOne, positionThree) ){
            return positionThree;
        }
        else{
            return null;
        }
    }

    /**
     * With exactly one accepted code, returns that code whatever bCodeSelected is. With several
     * codes, returns null when bCodeSelected is true; otherwise returns the text whose category
     * has the lowest priority number.
     */
    public String  handleScanCodes(boolean bCodeSelected){
        // Reads the map of the current shared instance, which is a different object from this
        // one's if destroy() ran since.
        Map codeRectMap = getInstance().getCodeRectMap();
        if( codeRectMap.size() == 1 ){
            Map.Entry<String, Rect> firstEntry = (Map.Entry<String, Rect>) codeRectMap.entrySet().iterator().next();
            return firstEntry.getKey();
        }
        else if( bCodeSelected ){
            return null;
        }
        else{
            // Collections.sort is stable, so among equal priorities the earliest-added text wins.
            // mCodesType must be non-empty here, or get(0) throws IndexOutOfBoundsException.
            Collections.sort(mCodesType, new Comparator<Pair<String, CodeType>>() {
                @Override
                public int compare(Pair<String, CodeType> a, Pair<String, CodeType> b) {
                    return a.second.getPriority() - b.second.getPriority();
                }
            });
            String codeVal = mCodesType.get(0).first;
            Log.d(TAG, "mCodesType="+mCodesType+", select codeVal="+codeVal);
            return codeVal;
        }
    }

    /**
     * Adds this frame's codes to the stored set, ignoring texts shorter than 8 characters. Longer
     * texts go into mAllCodeRectMap, and those checkQrType accepts also go into codeRectMap and
     * mCodesType. Each accepted code widens the jitter tolerance to a third of its rect width, so
     * a 240-wide rect gives 80. Entries from earlier calls are kept, so the true result and the
     * multi-code flag count them too. Returns false for a null or empty result or when no accepted
     * code is stored.
     */
    public boolean processMultipeCode(MultiMaScanResult scanResult){
        if( scanResult == null || scanResult.maScanResults == null || scanResult.maScanResults == null || scanResult.maScanResults.length <= 0 )
            return false;

        for (MaScanResult itCodeinsScanResult : scanResult.maScanResults) {
            if( !TextUtils.isEmpty(itCodeinsScanResult.text) ){
                if( itCodeinsScanResult.text.length() >= 8){
                    mAllCodeRectMap.put( itCodeinsScanResult.text, itCodeinsScanResult.rect);
                    CodeType qrType = checkQrType(itCodeinsScanResult.text);
                    if( qrType != null ){
                        codeRectMap.put(itCodeinsScanResult.text,itCodeinsScanResult.rect);
                        mCodesType.add(new Pair(itCodeinsScanResult.text, qrType));
                        mQrRectWidthPin3 = Math.max(mQrRectWidthPin3,itCodeinsScanResult.rect.width()/3);
                    }
                }
            }
        }
        if( codeRectMap.size() > 0 ) {
            if ( codeRectMap.size() > 1) {
                Log.i(TAG, "begin set isInMultipeCodeProcess=true");
                setInMultipeCodeProcess(true);
            }
            return true;
        }
        return false;
    }
    public void setInMultipeCodeProcess(boolean bVal) {
        isInMultipeCodeProcess = bVal;
    }

    /**
     * Keeps the stored codes in step with a new frame, and a null or empty result clears all three
     * collections. Otherwise each result goes into mAllCodeRectMap, known accepted texts get their
     * new rect, and new texts are classified and added. Unlike processMultipeCode, there is no
     * length check and the tolerance does not widen. Codes missing from the frame stay stored.
     */
    public void updateCodeRect( MultiMaScanResult scanResult ){
        if( scanResult == null || scanResult.maScanResults == null || scanResult.maScanResults.length == 0 ) {
            synchronized (codeRectMap) {
                codeRectMap.clear();
                mCodesType.clear();
                mAllCodeRectMap.clear();
            }
            return;
        }
        synchronized (codeRectMap) {
            for( MaScanResult itCodeinsScanResult : scanResult.maScanResults ) {
                mAllCodeRectMap.put( itCodeinsScanResult.text, itCodeinsScanResult.rect);
                if( codeRectMap.containsKey( itCodeinsScanResult.text ) ) {
                    codeRectMap.put( itCodeinsScanResult.text, itCodeinsScanResult.rect);
                }
                else {
                    CodeType qrType = checkQrType(itCodeinsScanResult.text);
                    if( qrType != null ) {
                        codeRectMap.put( itCodeinsScanResult.text, itCodeinsScanResult.rect);
                        mCodesType.add(new Pair(itCodeinsScanResult.text, qrType));
                    }
                }
            } // for_end
        }
    }
}
