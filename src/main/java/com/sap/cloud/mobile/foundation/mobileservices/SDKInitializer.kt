package com.sap.cloud.mobile.foundation.mobileservices

import android.app.Application
import com.sap.cloud.mobile.foundation.authentication.AppLifecycleCallbackHandler
import com.sap.cloud.mobile.foundation.settings.policies.ClientPolicies
import kotlin.reflect.KClass
import org.slf4j.LoggerFactory

/**
 * Registry of the SDK services. [start] registers services (one per class; a new instance
 * replaces the registered one of its class) and keeps the API key and the public key used to
 * check signed app configurations.
 */
object SDKInitializer {
    private val logger = LoggerFactory.getLogger(SDKInitializer::class.java)
    private val services = mutableListOf<MobileService>()

    var application: Application? = null
        private set

    /** API key of the app on the back end, as given to [start]. */
    var apiKey: String? = null
        private set

    /** PEM public key that signed app configurations are checked with. */
    var pubKey: String? = null
        private set

    /**
     * Registers [services] with the application. [apiKey] replaces the one kept before;
     * [pemData], when given, becomes [pubKey].
     */
    @JvmOverloads
    @Synchronized
    fun start(
        application: Application,
        vararg services: MobileService,
        apiKey: String? = null,
        pemData: String? = null
    ) {
        this.application = application
        AppLifecycleCallbackHandler.register(application)
        this.apiKey = apiKey
        pemData?.let { pubKey = it }
        services.forEach { service ->
            if (this.services.none { it === service }) {
                this.services.removeAll { it::class == service::class }
                this.services.add(service)
                service.attach(application)
                logger.debug("Service {} registered.", service::class.java.simpleName)
            }
        }
    }

    /** The registered service of type [kClass], or null. */
    @Synchronized
    fun <T : MobileService> getService(kClass: KClass<T>): T? =
        services.firstOrNull { kClass.isInstance(it) }?.let { kClass.javaObjectType.cast(it) }

    inline fun <reified T : MobileService> getService(): T? = getService(T::class)

    @Synchronized
    fun getServices(): List<MobileService> = services.toList()

    /** Hands newly retrieved client policies to every registered service. */
    fun notifyClientPoliciesRetrieved(policies: ClientPolicies) {
        getServices().forEach { it.onClientPoliciesRetrieved(policies) }
    }
}
