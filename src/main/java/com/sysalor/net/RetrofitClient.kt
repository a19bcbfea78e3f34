/*
 * Lazily builds one Retrofit instance and creates service proxies from it.
 */
package com.sysalor.net

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The client of the AI services; every call names its full url (@Url).
 */
class RetrofitClient private constructor() {

    /**
     * NetManager's baseUrl and logBody are read once, when getInstance is first called; later init
     * or setDebug calls don't reach it.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .client(OkHttpClient.Builder().apply {
            // Full bodies are logged only in debug.
            if (NetManager.logBody) addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(NetManager.baseUrl)
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    companion object {
        private val client by lazy { RetrofitClient() }

        @JvmStatic
        fun getInstance() = client
    }
}
