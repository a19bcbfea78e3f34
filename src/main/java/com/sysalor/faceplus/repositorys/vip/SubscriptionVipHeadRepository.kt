/*
 * Holds only a lazily created shared instance, with no other members.
 */
package com.sysalor.faceplus.repositorys.vip

class SubscriptionVipHeadRepository {
    companion object {
        val instance: SubscriptionVipHeadRepository by lazy {
            SubscriptionVipHeadRepository()
        }
    }
}
