package com.sysalor.common.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

object GotoUtil {

    /**
     * Opens the app's store page in the Play Store, or in any app that takes the web link; with
     * neither, toasts errorRes.
     */
    fun gotoGooglePlay(context: Context, packageName: String, errorRes: Int) {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .setPackage("com.android.vending")
        val web = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        )
        for (intent in listOf(market, web)) {
            try {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return
            } catch (e: ActivityNotFoundException) {
            }
        }
        Toast.makeText(context, errorRes, Toast.LENGTH_SHORT).show()
    }
}
