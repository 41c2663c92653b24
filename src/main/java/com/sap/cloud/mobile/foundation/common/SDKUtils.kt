package com.sap.cloud.mobile.foundation.common

import kotlin.reflect.KClass
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Helpers to change the interceptors of an OkHttpClient. As a client can't be changed, each
 * returns a new client. The Boolean chooses the application interceptors (true) or the network
 * interceptors (false).
 */
object SDKUtils {

    /** Removes every interceptor of [type]. */
    @JvmStatic
    fun removeInterceptorByType(
        client: OkHttpClient,
        type: KClass<out Interceptor>,
        applicationInterceptor: Boolean
    ): OkHttpClient = rebuild(client, applicationInterceptor) { list -> list.filterNot { type.isInstance(it) } }

    /** Keeps only the last interceptor of each class. */
    @JvmStatic
    fun removeDuplicateInterceptors(client: OkHttpClient, applicationInterceptor: Boolean): OkHttpClient =
        rebuild(client, applicationInterceptor) { list ->
            list.filterIndexed { index, interceptor ->
                list.subList(index + 1, list.size).none { it::class == interceptor::class }
            }
        }

    /** Adds [interceptor] in place of any interceptor of its class. */
    @JvmStatic
    fun addUniqueInterceptor(
        client: OkHttpClient,
        interceptor: Interceptor,
        applicationInterceptor: Boolean
    ): OkHttpClient = rebuild(client, applicationInterceptor) { list ->
        list.filterNot { it::class == interceptor::class } + interceptor
    }

    private fun rebuild(
        client: OkHttpClient,
        applicationInterceptor: Boolean,
        change: (List<Interceptor>) -> List<Interceptor>
    ): OkHttpClient {
        val builder = client.newBuilder()
        val interceptors = if (applicationInterceptor) builder.interceptors() else builder.networkInterceptors()
        val changed = change(interceptors.toList())
        interceptors.clear()
        interceptors.addAll(changed)
        return builder.build()
    }
}

/** Adds [interceptor] as application interceptor in place of any of its class. */
fun OkHttpClient.addUniqueInterceptor(interceptor: Interceptor): OkHttpClient =
    SDKUtils.addUniqueInterceptor(this, interceptor, true)
