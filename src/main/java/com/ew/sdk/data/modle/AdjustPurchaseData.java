/*
 * An immutable record of one purchase: order id, SKU, token, developer payload, price and currency
 * code. Every field is set once by the constructor and read through getters.
 */
package com.ew.sdk.data.modle;

/**
 * Adjust购买数据的数据结构
 */
public class AdjustPurchaseData {
	
    private String orderId;			// 订单号
    private String itemSku;			// SKU
    private String itemToken;		// Token
    private String developerPayload;	// 订单描述
    private double price;			// 价格
    private String priceCurrencyCode;	// 币种

    /**
     * There are no setters, so the values passed here are fixed for the object's lifetime.
     */
    public AdjustPurchaseData(String orderId, String itemSku, String itemToken,
                              String developerPayload, double price, String priceCurrencyCode) {
        this.orderId = orderId;
        this.itemSku = itemSku;
        this.itemToken = itemToken;
        this.developerPayload = developerPayload;
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
    }


    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getItemSku() {
        return itemSku;
    }

    public String getItemToken() {
        return itemToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getPrice() {
        return price;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

  }
