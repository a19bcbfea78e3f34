package com.sysalor.faceplus.db.bean

/**
 * The one stored free plan: uses granted (free_count, raised by rewards) against uses made.
 */
data class FreePlanInfoBean(
    var id: Int = 0,
    var freeCount: Int = 0,
    var excitationNumber: Int = 0,
    var excitationHasNotifyUsers: Boolean = true,
    var useCount: Int = 0,
    var isWeek: Boolean = true,
    var planStartDate: Long = 0,
    var planEndDate: Long = 0
) {
    fun availableCount() = freeCount - useCount

    fun availableStatus() = availableCount() > 0

    val freePlanTitle: String
        get() = "${availableCount().coerceAtLeast(0)}/$freeCount"
}
