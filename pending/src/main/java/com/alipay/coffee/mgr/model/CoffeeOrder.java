/*
 * Plain mutable holder for one coffee order: its code, a time string, a status description, the
 * ordered products and the shop. @Keep keeps the class and its members from being stripped or
 * renamed when the app is shrunk.
 */
package com.alipay.coffee.mgr.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CoffeeOrder {
    private String aboutTime;
    private String code;
    private String orderStatusDesc;
    /**
     * The setter stores the caller's list and the getter returns that same list, so changes made
     * through either one are shared.
     */
    private List<CoffeeProduct> products;
    private CoffeeShopInfo shopInfo;

    public String getAboutTime() {
        return aboutTime;
    }

    public String getCode() {
        return code;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public List<CoffeeProduct> getProducts() {
        return products;
    }

    public CoffeeShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setAboutTime(String aboutTime) {
        this.aboutTime = aboutTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public void setProducts(List<CoffeeProduct> products) {
        this.products = products;
    }

    public void setShopInfo(CoffeeShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }
}
