package com.sap.cloud.mobile.flows.compose.repository

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.foundation.user.DeviceUser
import com.sap.cloud.mobile.onboarding.compose.model.LocalUserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * A repository that provides read-only access to local user model.
 */
class LocalUserRepository (private val context: Context) {

    /**
     * Get a stream of onboard users, optionally filtered by the search text.
     */
    fun retrieveLocalUsers(searchText: String? = null): Flow<PagingData<LocalUserModel<DeviceUser>>> {
        // flowOn moves the upstream paging work, including the user-manager queries, onto the IO
        // dispatcher.
        val userPageFlow = Pager(
            PagingConfig(
                pageSize = 30,
                enablePlaceholders = true
            )
        ) {
            // A new source is built each time the data is invalidated. It always requests 20 users
            // per page, because load uses this value and not PagingConfig's 30.
            UserListPageSource(context, FlowContextRegistry.deviceUserManager, searchText, 20)
        }.flow.flowOn(Dispatchers.IO)

        return userPageFlow
    }
}
