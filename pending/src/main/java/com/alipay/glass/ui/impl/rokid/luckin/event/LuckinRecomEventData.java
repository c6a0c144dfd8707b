/*
 * Carries one recommendation result as a BaseEventData: a shop name, its distance, the coffee
 * types offered and an error toast, each stored and read through plain accessors and printed
 * together by toString.
 */
package com.alipay.glass.ui.impl.rokid.luckin.event;

import com.alipay.glass.globalstate.event.BaseEventData;
import com.alipay.glass.ui.impl.rokid.luckin.RokidLuckinCoffeeType;

import java.util.List;

public class LuckinRecomEventData implements BaseEventData {
    private List<RokidLuckinCoffeeType> coffeeTypes;
    private String distance;
    /**
     * Text for a failure toast; it sits beside the result fields and nothing here clears or checks
     * one against the other.
     */
    private String errorToast;
    private String shopName;

    public List<RokidLuckinCoffeeType> getCoffeeTypes() {
        return this.coffeeTypes;
    }

    public String getDistance() {
        return this.distance;
    }

    public String getErrorToast() {
        return this.errorToast;
    }

    public String getShopName() {
        return this.shopName;
    }

    public void setCoffeeTypes(List<RokidLuckinCoffeeType> coffeeTypes) {
        this.coffeeTypes = coffeeTypes;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setErrorToast(String errorToast) {
        this.errorToast = errorToast;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, so each coffee type shows as its toString; a
        // null field prints as "null".
        return "LuckinRecomEventData{shopName='" + this.shopName + "', distance='" + this.distance + "', errorToast='" + this.errorToast + "', coffeeTypes=" + this.coffeeTypes + "}";
    }
}
