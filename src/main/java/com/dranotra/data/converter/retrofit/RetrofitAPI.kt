package com.dranotra.data.converter.retrofit

import com.dranotra.data.SSUrl
import com.dranotra.data.volley.GsonFactory
import com.dranotra.service.remote.BackendUrl

import java.net.CookieHandler

import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Creates the Retrofit interfaces on one OkHttp client. The client keeps cookies in the default
 * CookieHandler, the store Volley uses, so the session of a Volley login reaches these calls too.
 * Every URL, relative or absolute, is sent through BackendUrl. Responses are read with the same
 * Gson as Volley's.
 */
object RetrofitAPI {

    private val mRetrofit: Retrofit = Retrofit.Builder()
        .baseUrl(SSUrl.BASE)
        .client(OkHttpClient.Builder()
            .cookieJar(JavaNetCookieJar(CookieHandler.getDefault()))
            .addInterceptor { chain ->
                val request = chain.request()
                chain.proceed(request.newBuilder().url(BackendUrl.rewrite(request.url().toString())).build())
            }
            .build())
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.getInstance()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    val cartApi: RetrofitCartAPI = mRetrofit.create(RetrofitCartAPI::class.java)

    val fileTempApi: RetrofitFileTempAPI = mRetrofit.create(RetrofitFileTempAPI::class.java)

    val inboxApi: RetrofitInboxAPI = mRetrofit.create(RetrofitInboxAPI::class.java)

    val logisticApi: RetrofitLogisticAPI = mRetrofit.create(RetrofitLogisticAPI::class.java)

    val pointApi: RetrofitPointAPI = mRetrofit.create(RetrofitPointAPI::class.java)

    val recommendApi: RetrofitRecommendAPI = mRetrofit.create(RetrofitRecommendAPI::class.java)

    fun getShopApi(): RetrofitShopAPI = mRetrofit.create(RetrofitShopAPI::class.java)

    fun getStuffApi(): RetrofitStuffAPI = mRetrofit.create(RetrofitStuffAPI::class.java)

    fun getTransactionApi(): RetrofitTransactionAPI = mRetrofit.create(RetrofitTransactionAPI::class.java)

    fun getUserApi(): RetrofitUserAPI = mRetrofit.create(RetrofitUserAPI::class.java)
}
