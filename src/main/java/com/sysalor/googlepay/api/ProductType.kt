package com.sysalor.googlepay.api

/**
 * The kind of store product a saved purchase is, as GooglePayVipInfoBean.productType stores it.
 */
enum class ProductType(val productType: Int) {
    IN_APP(1),
    SUB_APP(2)
}
