/*
 * Builds the message saying when the free trial resets. It is empty when no plan is stored or the
 * plan still has uses left. Otherwise it picks a format from the time left until the plan's end
 * date.
 */
package com.sysalor.faceplus.repositorys.vip

import com.sysalor.faceplus.App
import com.sysalor.faceplus.repositorys.freeplan.FreePlanInfoRepository
import com.hilyfux.gles.R
import java.util.Date
import kotlin.math.ceil

class VipPromotionRepository {

    companion object {
        val instance by lazy { VipPromotionRepository() }
    }

    suspend fun getFreeTrialResetTimeInfo(): String{
        var freeTrialResetInfo=""

       val localFreePlanInfo = FreePlanInfoRepository.getInstance().getFreePlanInfo()
        if (localFreePlanInfo !=null){
            if (localFreePlanInfo.availableCount() >0){
                return  ""
            }
            val currentDate = Date(System.currentTimeMillis())
            val planEndDate = Date(localFreePlanInfo.planEndDate)
            val diff = planEndDate.time - currentDate.time
            // The gap in milliseconds is turned into fractional days and hours, e.g. 30 hours left
            // gives hour=30.0 and days=1.25.
            val days = diff / (24*60*60*1000).toFloat()
            val hour = diff / (60*60*1000).toFloat()

            // Branches are checked in order. Between 25 and 47 hours the text says 2. Above 47 it
            // shows whole days rounded up, so 50 hours gives 3. At 1 hour or less, including a
            // past end date, it shows 1. Anything else shows hours rounded up, e.g. 24.5 hours
            // gives 25.
            val cycleText = when{
                hour in 25f..47f -> App.obtainApp().getString(R.string.z118,2)
                hour>47f -> App.obtainApp().getString(R.string.z118, ceil(days).toInt())
                hour <= 1f -> App.obtainApp().getString(R.string.z120,1)
                else -> App.obtainApp().getString(R.string.z119, ceil(hour).toInt())
            }
            // Any exception while formatting is swallowed, so the method returns an empty string
            // in that case.
            kotlin.runCatching {
                freeTrialResetInfo = App.obtainApp().getString(R.string.z149,cycleText)
            }
        }

        return  freeTrialResetInfo
    }
}
