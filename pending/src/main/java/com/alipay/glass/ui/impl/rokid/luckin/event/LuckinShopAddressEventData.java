/*
 * Carries a shop list and an error toast as a BaseEventData; the setter stores the given list
 * reference as is and the getter returns that same reference.
 */
package com.alipay.glass.ui.impl.rokid.luckin.event;

import com.alipay.glass.globalstate.event.BaseEventData;
import com.alipay.glass.ui.impl.rokid.luckin.RokidLuckinShop;

import java.util.List;

public class LuckinShopAddressEventData implements BaseEventData {
    private String errorToast;
    private List<RokidLuckinShop> shopList;

    public String getErrorToast() {
        return this.errorToast;
    }

    public List<RokidLuckinShop> getShopList() {
        return this.shopList;
    }

    public void setErrorToast(String errorToast) {
        this.errorToast = errorToast;
    }

    public void setShopList(List<RokidLuckinShop> shopList) {
        this.shopList = shopList;
    }
}
