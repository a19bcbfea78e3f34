/*
 * Holds an order id paired with an AnimateBean template as a serializable value. The two-argument
 * constructor and both setters reject null through Kotlin's Intrinsics checks. The no-argument
 * constructor fills the fields with an empty id and a fresh AnimateBean.
 */
package com.sysalor.faceplus.bean.dynamic;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrderBean implements Serializable {

    public String order_id;

    public AnimateBean Template;

    public OrderBean() {
        // Passes mask 3, with bits 1 and 2 both set, so the mask constructor swaps both null
        // arguments for defaults before the null checks run.
        this(null, null, 3, null);
    }

    public OrderBean(String order_id, AnimateBean animateBean) {
        Intrinsics.checkNotNullParameter(order_id, "order_id");
        Intrinsics.checkNotNullParameter(animateBean, "Template");
        this.order_id = order_id;
        this.Template = animateBean;
    }

    public OrderBean(String order_id, AnimateBean animateBean, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? "" : order_id, (mask & 2) != 0 ? new AnimateBean() : animateBean);
    }

    public final String getOrder_id() {
        return this.order_id;
    }

    public final AnimateBean getTemplate() {
        return this.Template;
    }

    public final void setOrder_id(String order_id) {
        Intrinsics.checkNotNullParameter(order_id, "<set-?>");
        this.order_id = order_id;
    }

    public final void setTemplate(AnimateBean animateBean) {
        Intrinsics.checkNotNullParameter(animateBean, "<set-?>");
        this.Template = animateBean;
    }

    @Override
    public String toString() {
        // The text form comes from the template alone, so the order id never appears in it.
        return this.Template.toString();
    }
}
