package com.sap.cloud.mobile.flows.compose.network

import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * A custom authenticator to handle Basic Authentication challenges. This class also provides access
 * to the current stored username and password, if any.
 * Implemented as a singleton and should be accessed by [getInstance] method.
 *
 */
class BasicAuthenticator private constructor() : Authenticator {
    internal companion object {
        private val logger: Logger = LoggerFactory.getLogger(BasicAuthenticator::class.java)

        @Volatile
        private var instance: BasicAuthenticator? = null

        @JvmStatic
        fun getInstance(): BasicAuthenticator {
            // Double-checked locking: @Volatile makes an instance set inside the lock visible to
            // threads reading it without the lock.
            return instance ?: synchronized(this) {
                instance ?: run {
                    val i = BasicAuthenticator()
                    instance = i
                    i
                }
            }
        }

        /**
         * Accepts only a challenge of the form Basic realm="..." (prefix case-insensitive). 13 is
         * the length of the prefix, so Basic realm="api" gives api.
         */
        fun realm(response: Response): String? {
            val auth = response.header("www-authenticate")
            if (auth != null && auth.startsWith("Basic realm=\"", true) && auth.endsWith("\"")) {
                return auth.substring(13, auth.length - 1)
            }
            return null
        }

        /**
         * Counts this response plus its chain of prior responses. A first challenge gives 1; a
         * challenge after one retry gives 2.
         */
        fun retryCount(response: Response): Int {
            var result = 1

            var priorResponse = response.priorResponse
            while (priorResponse != null) {
                result++
                priorResponse = priorResponse.priorResponse
            }

            return result
        }
    }

    /** Basic authentication user name and password. */
    private var credentials: Pair<String, String>? = null

    override fun authenticate(route: Route?, response: Response): Request? {
        realm(response) ?: run {
            logger.debug("No realm in challenge, ignore...")
            return null
        }
        val retryCount = retryCount(response)
        // Credentials are offered only once. If they were rejected, null hands the 401/407 back to
        // the caller instead of retrying forever.
        if (retryCount > 1) {
            return null
        }

        return rebuildRequest(response)
    }

    private fun rebuildRequest(response: Response): Request? {
        credentials()?.let {
            val userName = it.first
            val password = it.second
            // A 407 comes from a proxy, which reads Proxy-Authorization.
            val authHeader = if (response.code == 407) "Proxy-Authorization" else "Authorization"
            return response.request.newBuilder()
                .removeHeader(authHeader)   // Avoid duplicate headers!
                .addHeader(authHeader, Credentials.basic(userName, password))
                .build()
        }
        // With no credentials in memory or store, the challenge is not answered.
        return null
    }


    /**
     * Saves the given username / password to basic user store.
     *
     * @param user - user name to save
     * @param pass - password to save
     */
    suspend fun saveCredentials(user: String, pass: String): Unit = withContext(Dispatchers.IO) {
        // Memory is set first, so the new pair is used even if a store write below throws.
        credentials = Pair(user, pass)  // Always save the credentials in memory

        FlowContextRegistry.userStoreManager.apply {
            saveData("basic.user.name", user)
            saveData("basic.password", pass)
        }
    }

    /**
     * Fetch the basic authentication user name and password from user store or from memory, if any.
     *
     * @return - Pair object contains the user name and password.
     */
    fun credentials(): Pair<String, String>? {
        // The store is read only while nothing is in memory. If either value is missing, null is
        // kept and the store is read again on the next call.
        if (credentials == null) {
            FlowContextRegistry.userStoreManager.apply {
                val user = getData<String>("basic.user.name")
                val password = getData<String>("basic.password")
                credentials = if (user != null && password != null) {
                    Pair(user, password)
                } else {
                    null
                }
            }
        }
        return credentials
    }

    /** Clear credentials saved in memory, if any, and those saved in user store, if any. */
    suspend fun clearCredentials(): Unit = withContext(Dispatchers.IO) {
        try {
            FlowContextRegistry.userStoreManager.apply {
                withContext(Dispatchers.IO) {
                    val userKeys =
                        arrayOf(
                            "basic.user.name",
                            "basic.password"
                        )
                    for (key in userKeys) {
                        userStore.remove(key)
                    }
                }
            }
        } finally {
            // Runs in finally, so memory is cleared even if removing from the store throws.
            credentials = null
        }
    }
}
