/*
 * Mutable holder pairing a product list with a shop, kept from shrinking by @Keep; it carries an
 * order's product and shop fields without the code, time or status.
 */
package com.alipay.coffee.mgr.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CoffeeRecommend {
    private List<CoffeeProduct> products;
    private CoffeeShopInfo shopInfo;

    public List<CoffeeProduct> getProducts() {
        return products;
    }

    public CoffeeShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setProducts(List<CoffeeProduct> products) {
        this.products = products;
    }

    public void setShopInfo(CoffeeShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }
}
