/*
 * Plain goods record that Gson fills from server JSON by setting the private fields directly, so
 * fields without setters still receive values. The favorites page treats expired == 1 as an
 * invalid item. FootprintStore drops rank and half_price before it saves a copy.
 */
package com.melvedor.shoppingguide.model;

/**
 * 商品：后台各列表共用的商品对象
 */
public class NormGoodsBean {

    private String id;
    private String title;
    private double price;
    private double coupon_value;
    private int sales;
    private String url;
    private double half_price;
    private int rank;
    private int expired;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPrice() {
        return price;
    }

    public double getCoupon_value() {
        return coupon_value;
    }

    public int getSales() {
        return sales;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getHalf_price() {
        return half_price;
    }

    public int getRank() {
        return rank;
    }

    public int getExpired() {
        return expired;
    }
}
