/*
 * Converts the map to JSON with Gson and passes it with the url to EncryptUtils.request on the IO
 * dispatcher, returning its result.
 */
package com.sysalor.faceplus.api

import com.google.gson.Gson

import app.util.EncryptUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun encryptApi(map: Map<*, *>, url: String) = withContext(Dispatchers.IO) {
    EncryptUtils.request(url, Gson().toJson(map))
}
