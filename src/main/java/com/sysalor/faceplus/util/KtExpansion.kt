package com.sysalor.faceplus.util

import androidx.fragment.app.FragmentActivity
import app.share.PermissionKt

/** Runs granted once the permission is held, asking for it first when it is not. */
fun FragmentActivity.requestPermission(permission: String, granted: () -> Unit = {}) =
    PermissionKt.hasPermission(this, permission, granted, {}, {})
