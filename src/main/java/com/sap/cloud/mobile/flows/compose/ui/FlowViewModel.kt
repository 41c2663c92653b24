/*
 * Keeps the shared state of a Compose flow. Screens publish a termination event through
 * terminateFlow for observers of terminateStateFlow, and getFinishData builds the result Intent
 * across calls. The local-user list must be loaded with the searchText overload before the getter
 * reads it.
 */
package com.sap.cloud.mobile.flows.compose.ui

import android.app.Activity.RESULT_OK
import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.navigation.NavHostController
import androidx.paging.PagingData

import com.sap.cloud.mobile.fiori.qrcode.ScannerUtil
import com.sap.cloud.mobile.flows.compose.repository.LocalUserRepository
import com.sap.cloud.mobile.foundation.model.AppConfig
import com.sap.cloud.mobile.foundation.user.DeviceUser
import com.sap.cloud.mobile.onboarding.compose.model.LocalUserModel

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FlowViewModel(application: Application) : AndroidViewModel(application) {

    val dialogState = mutableStateOf(FlowAlertDialogModel())

    val terminateStateFlow = MutableStateFlow<TerminateFlowEvent>(TerminateFlowEvent.TerminateNone)

    val scannerUtil = ScannerUtil()

    private val localUserRepository = LocalUserRepository(application)

    private lateinit var localUsers: Flow<PagingData<LocalUserModel<DeviceUser>>>

    var navController: NavHostController? = null

    var customBundle: Bundle? = null
        internal set(value) {
            // Stores a deep copy, so later changes to the caller's bundle don't reach the flow.
            field = value?.deepCopy()
        }

    private val finishData: Intent = Intent()

    var appConfigFromClientCode: AppConfig? = null


    override fun onCleared() {
        super.onCleared()
        navController = null
    }

    fun terminateFlow(resultCode: Int = RESULT_OK, exit: Boolean = false, data: Intent? = null) {
        // The value is set from a main-dispatcher coroutine, so observers see the event after the
        // current main-thread work, not within this call.
        MainScope().launch {
            terminateStateFlow.value =
                if (exit) {
                    TerminateFlowEvent.TerminateExit
                } else {
                    if (resultCode == RESULT_OK) {
                        TerminateFlowEvent.TerminateOK
                    } else {
                        TerminateFlowEvent.TerminateCancel(data)
                    }
                }
        }
    }

    /**
     * A no-argument call resolves to this getter and throws until the searchText overload has
     * assigned localUsers.
     */
    fun getLocalUsers(): Flow<PagingData<LocalUserModel<DeviceUser>>> = localUsers

    fun getLocalUsers(searchText: String? = null) {
        localUsers = localUserRepository.retrieveLocalUsers(searchText)
    }

    fun getFinishData(data: Intent? = null): Intent {
        // Each call merges into the same Intent, and FILL_IN_DATA lets new data replace data
        // already set.
        data?.let { finishData.fillIn(it, Intent.FILL_IN_DATA) }
        return finishData
    }
}
