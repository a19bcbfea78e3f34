/*
 * Serializable record of one purchase: product id, product type, token, order id, purchase time
 * and an end time. The five-argument constructor and the setters for the four string fields reject
 * null through Intrinsics checks. The no-argument constructor yields empty strings, a purchase
 * time of 0 and product type "subs".
 */
package com.sysalor.faceplus.bean.vip;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PurchasesBean implements Serializable {
    /**
     * No constructor sets this field, so it stays 0 until setEndTime or a direct write changes it.
     */
    public long endTime;

    public String orderId;

    public String productId;

    public String productType;

    public long purchaseTime;

    public String purchaseToken;

    public PurchasesBean() {
        // Mask 31 is binary 11111, one bit per parameter, so all five parameters take their
        // defaults.
        this(null, 0L, null, null, null, 31, null);
    }

    public PurchasesBean(String productId, long purchaseTime, String productType, String purchaseToken, String orderId) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(productType, "productType");
        Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.productType = productType;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    public PurchasesBean(String productId, long purchaseTime, String productType, String purchaseToken, String orderId, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Each bit picks the default for one parameter, in order: 1 productId, 2 purchaseTime, 4
        // productType, 8 purchaseToken and 16 orderId. For example, mask 4 keeps every argument
        // except productType, which becomes "subs". Because the defaults are applied before the
        // five-argument constructor runs, its null checks only see non-null values for the masked
        // slots.
        this((mask & 1) != 0 ? "" : productId, (mask & 2) != 0 ? 0 : purchaseTime, (mask & 4) != 0 ? "subs" : productType, (mask & 8) != 0 ? "" : purchaseToken, (mask & 16) != 0 ? "" : orderId);
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final String getProductType() {
        return this.productType;
    }

    public final long getPurchaseTime() {
        return this.purchaseTime;
    }

    public final String getPurchaseToken() {
        return this.purchaseToken;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setOrderId(String orderId) {
        Intrinsics.checkNotNullParameter(orderId, "<set-?>");
        this.orderId = orderId;
    }

    public final void setProductId(String productId) {
        Intrinsics.checkNotNullParameter(productId, "<set-?>");
        this.productId = productId;
    }

    public final void setProductType(String productType) {
        Intrinsics.checkNotNullParameter(productType, "<set-?>");
        this.productType = productType;
    }

    public final void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public final void setPurchaseToken(String purchaseToken) {
        Intrinsics.checkNotNullParameter(purchaseToken, "<set-?>");
        this.purchaseToken = purchaseToken;
    }
}
