/*
 * Turns coffee-ordering models (carts, orders, recommendations and shop lists) into Luckin
 * event-data objects for the glass UI, maps action names to GlobalState values, checks whether the
 * device supports coffee, and forwards SDK events to a callback. Only the cart-add builder also
 * pushes its result to GlassStateMachine; the other builders just return the data they build. A
 * static AtomicBoolean holds the notice-countdown flag, written by one setter and read by one
 * getter, so any thread sees the latest value. When the glass reports no network, an event sent to
 * the callback is also wrapped as JSON and sent over the device link.
 */
package com.alipay.coffee.mgr;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.glassapi.DeviceRequireData;
import com.alipay.android.glasspay.R;
import com.alipay.api.AlipayGlassSdk;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.coffee.mgr.model.CoffeeCart;
import com.alipay.coffee.mgr.model.CoffeeOrder;
import com.alipay.coffee.mgr.model.CoffeeProduct;
import com.alipay.coffee.mgr.model.CoffeeRecommend;
import com.alipay.coffee.mgr.model.CoffeeShopInfo;
import com.alipay.glass.globalstate.model.EventState;
import com.alipay.glass.globalstate.model.GlassStateMachine;
import com.alipay.glass.globalstate.model.GlobalState;
import com.alipay.glass.log.Log;
import com.alipay.glass.metainfo.GlassMetaInfo;
import com.alipay.glass.ui.impl.rokid.luckin.RokidLuckinCoffeeType;
import com.alipay.glass.ui.impl.rokid.luckin.RokidLuckinShop;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinOrderEventData;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinPickNumEventData;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinRecomEventData;
import com.alipay.glass.ui.impl.rokid.luckin.event.LuckinShopAddressEventData;
import com.alipay.util.AndroidCameraUtil;
import com.alipay.util.GlobalThis;
import com.alipay.watch.common.app.WatchApp;
import com.alipay.watch.common.utils.SystemProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoffeeHelper {
    /**
     * Starts false and changes only through setNoticeCountdownRunning.
     */
    private static AtomicBoolean isNoticeCountdownRunning = new AtomicBoolean(false);

    /**
     * Returns null and pushes nothing when the cart or its product list is null or empty;
     * otherwise it takes the displayed name and specifications from the first product, but the
     * total price and count from the whole cart.
     */
    public static LuckinOrderEventData genCartAddEventData(CoffeeCart cart) {
        if (cart == null || cart.getProducts() == null || cart.getProducts().isEmpty()) return null;
        CoffeeShopInfo shopInfo = cart.getShopInfo();
        String distance = null;
        String shopName = null;
        if (shopInfo != null) {
            shopName = shopInfo.getName();
            distance = shopInfo.getDistance();
        }
        LuckinOrderEventData eventData = new LuckinOrderEventData();
        // With a cart of two lattes followed by one americano, the event shows the latte's name
        // and specifications, with the cart-wide count and total.
        CoffeeProduct product = cart.getProducts().get(0);
        eventData.setCoffeeName(product.getName());
        eventData.setTotalAmount("" + cart.getTotalPrice());
        eventData.setCoffeeNum("" + cart.getProductAmount());
        eventData.setCoffeeCold(product.getSpecifications());
        eventData.setShopAddress(shopName);
        eventData.setShopAddressDistance(distance);
        eventData.setTitleString(WatchApp.get().getString(R.string.pls_say_amount_confirm_order));
        // The event is pushed to the state machine before it is returned, so the caller gets data
        // that has already been published.
        GlassStateMachine.pushEvent(EventState.COFFEE_CART_ADD, eventData);
        return eventData;
    }


    /**
     * Unlike the cart-add builder, this returns an empty event object instead of null for an empty
     * cart, and it pushes no event.
     */
    public static LuckinOrderEventData genOrderReviewEventData(CoffeeCart cart) {
        LuckinOrderEventData dataMgr = new LuckinOrderEventData();
        if (cart == null || cart.getProducts() == null || cart.getProducts().isEmpty())
            return dataMgr;
        CoffeeShopInfo shopInfo = cart.getShopInfo();
        // Shop name, distance, total, count and pick time are set only when shop info is present;
        // without it those fields stay unset, but the product list below is still filled.
        if (shopInfo != null) {
            dataMgr.setShopAddress(shopInfo.getName());
            dataMgr.setShopAddressDistance(shopInfo.getDistance());
            dataMgr.setTotalAmount(String.valueOf(cart.getTotalPrice()));
            dataMgr.setCoffeeNum(cart.getProductAmount() + "");
            dataMgr.setPickTime(cart.getAboutTime());
        }

        List<RokidLuckinCoffeeType> coffeeTypeList = new ArrayList<>();
        // Adds initial price times quantity for each product: initial price 20 with quantity 2,
        // plus 15 with quantity 1, gives 55.0. Products without a price add nothing but still
        // appear in the list.
        double centAmountSum = 0;
        for (CoffeeProduct orderProduct : cart.getProducts()) {
            // Null entries are skipped, so the list can be shorter than the cart's product list.
            if (orderProduct == null) continue;
            RokidLuckinCoffeeType product = new RokidLuckinCoffeeType();
            product.setName(orderProduct.getName());
            product.setCoffeeNum(String.valueOf(orderProduct.getQuantity()));
            product.setSpecifications(orderProduct.getSpecifications());
            CoffeeProduct.Price price = orderProduct.getPrice();
            if (price != null) {
                product.setOriginAmount(String.valueOf(price.getInitialPrice()));
                product.setAmount(String.valueOf(price.getEstimatePrice()));
                centAmountSum += price.getInitialPrice() * orderProduct.getQuantity();
            }
            coffeeTypeList.add(product);
        }
        dataMgr.setNotice(cart.getNotice());
        // String.valueOf on a double always gives decimal form, so a sum of 55 is sent as "55.0".
        dataMgr.setOriginAmount(String.valueOf(centAmountSum));
        dataMgr.setTitleString(WatchApp.get().getString(R.string.amount_confirm));
        dataMgr.setCoffeeTypeList(coffeeTypeList);
        return dataMgr;
    }


    /**
     * 生成订单成功数据
     */
    public static LuckinPickNumEventData genOrderSuccessInfo(CoffeeOrder order) {
        if (order == null) return null;
        LuckinPickNumEventData pickNumData = new LuckinPickNumEventData();
        pickNumData.setPickNum(order.getCode());
        pickNumData.setPickTime(order.getAboutTime());
        // The success screen closes by itself after 5 seconds and does not respond to an exit
        // command.
        pickNumData.setAutoExitTimeInSeconds(5);
        pickNumData.setIgnoreCommandExit(true);
        return pickNumData;
    }

    public static LuckinRecomEventData genRecommendEventData(CoffeeRecommend coffeeRecommend) {
        // Returns null when there is no recommendation or product list; missing shop info leaves
        // distance and name null.
        if (coffeeRecommend == null || coffeeRecommend.getProducts() == null) return null;
        String distance = null;
        String shopName = null;
        if (coffeeRecommend.getShopInfo() != null) {
            distance = coffeeRecommend.getShopInfo().getDistance();
            shopName = coffeeRecommend.getShopInfo().getName();
        }
        LuckinRecomEventData coffeeEventData = new LuckinRecomEventData();
        coffeeEventData.setDistance(distance);
        coffeeEventData.setShopName(shopName);
        // A fixed Chinese prompt asking the user to say the coffee they want is shown as the error
        // toast.
        coffeeEventData.setErrorToast("请说出你要的咖啡");
        List<RokidLuckinCoffeeType> coffeeList = new ArrayList<>();
        List<CoffeeProduct> sku = coffeeRecommend.getProducts();
        if (sku != null) {
            for (CoffeeProduct product : sku) {
                RokidLuckinCoffeeType coffeeType = new RokidLuckinCoffeeType();
                coffeeType.setName(product.getName());
                CoffeeProduct.Price price = product.getPrice();
                if (price != null) {
                    // Only the estimated price is shown; a product without a price is listed with
                    // no amount.
                    coffeeType.setAmount("" + price.getEstimatePrice());
                }
                coffeeList.add(coffeeType);
            }
        }
        coffeeEventData.setCoffeeTypes(coffeeList);
        return coffeeEventData;
    }

    /**
     * 生成展示店列表的数据
     */
    public static LuckinShopAddressEventData genShopListEventData(List<CoffeeShopInfo> shopList) {
        // Returns null for a null or empty list, so callers must handle a missing event.
        if (shopList == null || shopList.isEmpty()) return null;
        LuckinShopAddressEventData eventData = new LuckinShopAddressEventData();
        List<RokidLuckinShop> coffeeList = new ArrayList<>();
        // The list is attached before the loop, so shops added afterwards end up in the event data
        // because it is the same list object.
        eventData.setShopList(coffeeList);
        for (CoffeeShopInfo shopInfo : shopList) {
            RokidLuckinShop shop = new RokidLuckinShop();
            shop.setName(shopInfo.getName());
            shop.setDistance(shopInfo.getDistance());
            shop.setCurrentSelect(shopInfo.isCurrentSelect());
            shop.setShopOpen(shopInfo.isShopOpen());
            coffeeList.add(shop);
        }
        return eventData;
    }

    /**
     * An unknown action returns null; a null action throws NullPointerException, because a switch
     * on a null String does.
     */
    public static GlobalState getState(String action) {
        switch (action) {
            case "Recommend":
                return GlobalState.COFFEE_RECOMMEND;
            case "OrderReview":
                return GlobalState.COFFEE_ORDER_REVIEW;
            case "OrderPaying":
                return GlobalState.COFFEE_ORDER_PAYING;
            case "PaymentComplete":
                return GlobalState.COFFEE_PAYMENT_COMPLETE;
            case "OrderFail":
                return GlobalState.COFFEE_ORDER_FAILED;
            case "OrderSuccess":
                return GlobalState.COFFEE_ORDER_SUCCESS;
            case "ShopSelect":
                return GlobalState.COFFEE_SHOP_SELECT;
            case "ClearCartList":
                return GlobalState.COFFEE_CLEAR_CARTLIST;
            case "CartAdd":
                return GlobalState.COFFEE_CART_ADD;
            case "NeedAuth":
                return GlobalState.COFFEE_AUTH;
            case "StartProcessing":
                return GlobalState.COFFEE_START_PROCESSING;
            case "EndProcessing":
                return GlobalState.COFFEE_END_PROCESSING;
            case "Exit":
                return GlobalState.COFFEE_EXIT;
            case "Notice":
                return GlobalState.COFFEE_NOTICE;
            default:
                break;
        }
        return null;
    }

    public static boolean isNoticeCountdownRunning() {
        return isNoticeCountdownRunning.get();
    }

    /**
     * 判断当前是不是轻智咖啡形态的glass, 通过判断glass上有无panel来判断
     */
    public static boolean supportCoffee() {
        // Returns true only when the manufacturer is exactly "Rokid" and the property equals "1";
        // any other value or a missing property gives false.
        String glassesWithPanel = SystemProperties.get("ro.boot.glassesWithPanel");
        String manufacturer = AndroidCameraUtil.getGlassManufacturer();
        Boolean isRokidManufacturer = TextUtils.equals(manufacturer, "Rokid");
        if (isRokidManufacturer && "1".equals(glassesWithPanel)) {
            return true;
        }
        return false;
    }

    public static void setNoticeCountdownRunning(boolean isRunning) {
        isNoticeCountdownRunning.set(isRunning);
        Log.i("CoffeeHelper", "setNoticeCountdownRunning =" + isRunning);
    }

    public static String mockLocation() {
        // The property value is logged and returned unchanged, with no parsing or validation.
        String mockLocation = SystemProperties.get("alipay.mockLocation");
        Log.i("CoffeeHelper", "alipay.mockLocation=" + mockLocation);
        return mockLocation;
    }

    /**
     * The callback must be non-null and always receives the event first. The event is also sent as
     * {"action":"onEvent","params":{code,message,extInfo}} over the device link, for the phone to
     * handle, but only when metadata exists and reports no network support.
     */
    public static void onEvent(String code, String message, Map<String,Object> extInfos, GlassSDKCallback callback) {
        callback.onEvent(code, message, extInfos);
        GlassMetaInfo glassMetaInfo = AlipayGlassSdk.getInstance(GlobalThis.context).getGlassSDKImpl().getMetaInfo();
        // Null metadata or a network-capable glass ends the call after the direct callback.
        if (glassMetaInfo == null || glassMetaInfo.isGlassSupportNetwork()) {
            return;
        }
        // 手机代理走法
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", code);
        jsonObject.put("message", message);
        // JSON.toJSON converts the map into a JSON structure nested under extInfo, instead of
        // adding it as a string.
        jsonObject.put("extInfo", JSON.toJSON(extInfos));
        JSONObject params = new JSONObject();
        params.put("action", "onEvent");
        params.put("params", jsonObject);
        final String deviceInfo = params.toJSONString();
        callback.sendDeviceLink(new DeviceRequireData("PaySDK", deviceInfo));
    }
}
