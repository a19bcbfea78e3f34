/*
 * Serializable record holding a SKU id and type, a subscription period code, a purchase time and
 * an end time. The four-argument constructor and the three string setters reject null. The
 * no-argument constructor gives an empty id and period code, a time of 0 and type "subs".
 */
package com.sysalor.faceplus.bean.vip;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VipBean implements Serializable {

    /**
     * No constructor sets this field, so it starts at 0 until setEndTime or a direct write changes
     * it.
     */
    public long endTime;

    public long purchaseTime;

    public String skuId;
    public String skuType;
    public String subscriptionPeriodCode;

    public VipBean() {
        // Mask 15, binary 1111, marks all four parameters for defaulting. The int 0 is widened to
        // long for purchaseTime.
        this(null, 0, null, null, 15, null);
    }

    public VipBean(String skuId, long purchaseTime, String subscriptionPeriodCode, String skuType) {
        Intrinsics.checkNotNullParameter(skuId, "skuId");
        Intrinsics.checkNotNullParameter(subscriptionPeriodCode, "subscriptionPeriodCode");
        Intrinsics.checkNotNullParameter(skuType, "skuType");
        this.skuId = skuId;
        this.purchaseTime = purchaseTime;
        this.subscriptionPeriodCode = subscriptionPeriodCode;
        this.skuType = skuType;
    }

    public VipBean(String skuId, long purchaseTime, String subscriptionPeriodCode, String skuType, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // The bits map in order to 1 skuId, 2 purchaseTime, 4 subscriptionPeriodCode and 8
        // skuType. Here the period code comes before the type, unlike PurchasesBean, where the
        // type is the third parameter. For example, mask 8 keeps everything given except skuType,
        // which becomes "subs".
        this((mask & 1) != 0 ? "" : skuId, (mask & 2) != 0 ? 0 : purchaseTime, (mask & 4) != 0 ? "" : subscriptionPeriodCode, (mask & 8) != 0 ? "subs" : skuType);
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getPurchaseTime() {
        return this.purchaseTime;
    }

    public final String getSkuId() {
        return this.skuId;
    }

    public final String getSkuType() {
        return this.skuType;
    }

    public final String getSubscriptionPeriodCode() {
        return this.subscriptionPeriodCode;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public final void setSkuId(String skuId) {
        Intrinsics.checkNotNullParameter(skuId, "<set-?>");
        this.skuId = skuId;
    }

    public final void setSkuType(String skuType) {
        Intrinsics.checkNotNullParameter(skuType, "<set-?>");
        this.skuType = skuType;
    }

    public final void setSubscriptionPeriodCode(String subscriptionPeriodCode) {
        Intrinsics.checkNotNullParameter(subscriptionPeriodCode, "<set-?>");
        this.subscriptionPeriodCode = subscriptionPeriodCode;
    }
}
