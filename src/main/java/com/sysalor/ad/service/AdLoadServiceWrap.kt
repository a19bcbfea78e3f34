/*
 * Wraps the first AdLoader provider that Java's ServiceLoader finds, so callers request ads
 * without naming a concrete loader; when no provider exists, load does nothing and never calls
 * back.
 */
package com.sysalor.ad.service

import android.content.Context
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.loader.AdLoader
import java.util.ServiceLoader

object AdLoadServiceWrap {

    private var adService: AdLoader?

    init {
        val serviceLoader = ServiceLoader.load(AdLoader::class.java)
        val iterator = serviceLoader.iterator()
        // Only the first provider is used; having none, or a failure while creating it, leaves
        // adService null.
        adService = try {
            if (iterator.hasNext()) {
                iterator.next()
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun load(context: Context, adBeans: List<AdBean>, callback: (adResult: AdResult) -> Unit) {
        adService?.load(context, adBeans, callback)
    }
}
