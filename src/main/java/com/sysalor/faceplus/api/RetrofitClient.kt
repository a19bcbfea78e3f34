/*
 * Holds one lazily built Retrofit instance, reached through getInstance, whose OkHttp client logs
 * full bodies, adds RetryInterceptor(3) and times out after 15 seconds. createService turns an API
 * interface into a Retrofit proxy that uses Gson conversion and RxJava2 call adapters.
 */
package com.sysalor.faceplus.api

import com.sysalor.common.BaseContext

import app.net.RetryInterceptor

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient {

  private val retrofit: Retrofit

  /**
   * The constructor is private, so the only instance comes from the companion's lazy client, and
   * the base URL is read from BaseContext once, on first use.
   */
  private constructor() {
    //创建okhttp
    val okHttpClientBuilder = OkHttpClient.Builder()
    //添加拦截器
    val loggingInterceptor = HttpLoggingInterceptor()
    loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
    okHttpClientBuilder.addInterceptor(loggingInterceptor)
    okHttpClientBuilder.addInterceptor(RetryInterceptor(3))
    okHttpClientBuilder.connectTimeout(15, TimeUnit.SECONDS)
    okHttpClientBuilder.readTimeout(15, TimeUnit.SECONDS)
    val okHttpClient = okHttpClientBuilder.build()
    //创建retrofit
    retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(BaseContext.server(BaseContext.baseUrl))
            .build()
  }

  fun <T> createService(service: Class<T>): T {
    return retrofit.create(service)
  }

  companion object {

    /**
     * By default lazy initializes under synchronization, so concurrent first calls still build a
     * single client.
     */
    private val client by lazy { RetrofitClient() }

    @JvmStatic
    fun getInstance() = client
  }

}
