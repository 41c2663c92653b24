/*
 * Hosts a flow's Compose screens in one activity and turns the flow's finish events into an
 * activity result. onCreate registers a result observer when the top entry of FlowContractStack
 * has a contract. It then creates the flow in the view model scope, and once that job completes it
 * starts collecting finish events and sets the Compose content. Both finish paths call
 * tryInvokeFlowStartCallback, which notifies the observer and pops the stack entry that onCreate
 * peeked. Flow state is shared through the FlowContextRegistry and FlowContractStack singletons
 * rather than passed around.
 */
package com.sap.cloud.mobile.flows.compose.ui

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import com.sap.cloud.mobile.fiori.compose.dialog.FioriAlertDialog
import com.sap.cloud.mobile.flows.compose.core.FlowActivityResultObserver
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.core.FlowContractStack
import com.sap.cloud.mobile.flows.compose.flows.FlowType
import com.sap.cloud.mobile.flows.compose.flows.FlowUtil
import com.sap.cloud.mobile.flows.compose.util.CustomThemeHelper
import com.sap.cloud.mobile.flows.compose.util.NotificationHelper
import com.sap.cloud.mobile.foundation.app.security.LockAndWipeService
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.onboarding.compose.model.ScreenSizeUtil
import com.sap.cloud.mobile.onboarding.compose.screens.LoadingScreen
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 *
 * Creates the NavHost that will contain the navigation screens of the flow.
 * The navigation starts with a loading screen, the flow adds its own nav routes,
 * and a dialog route shows the alert held by the view model.
 *
 * @param flowViewModel The FlowViewModel for this flow and its associated screens.
 * @param navController Navigation controller.
 */
@Composable
internal fun FlowNavHost(flowViewModel: FlowViewModel, navController: NavHostController) {
// The start route is the loading screen, and the activity's destination listener calls
// flow.start() when this route is reached, so every flow begins here.
NavHost(navController, "step_flow_start", modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
// add standard nav Graph from the flow
val flowContext = FlowContextRegistry.flowContext

val flow = flowContext.flow
if (flow != null) {
    // The guard keeps initialize() from running again when the NavHost graph is rebuilt for a flow
    // that is already initialized.
    if (!flow.isInitialized) {
        flow.initialize()
    }
    flow.buildNavGraph(this)
    // The NavController does not pop on system back; the activity's back callback sends the
    // current route to flow.onBackPress instead.
    navController.enableOnBackPressed(false)
}

// add loading screen for Flow start
composable("step_flow_start") {
    LoadingScreen()
}

// Dialog for displaying alert messages
dialog("step_flow_dialog") {
    // The title, message, captions and callbacks of the alert all come from this view model state,
    // so the flow sets the state before it navigates to this route.
    val dialogState = flowViewModel.dialogState

    FlowComposeTheme {
        val configuration = LocalConfiguration.current
        val context = LocalContext.current
        // With a compact width and screenWidthDp 300, min(280, 276) gives 276dp; with 400 it gives
        // min(280, 368) = 280dp; other widths always get 560dp. usePlatformDefaultWidth = false
        // lets these widths take effect.
        FioriAlertDialog(
            if (ScreenSizeUtil.isWidthCompact(configuration))
                Modifier.width(Math.min(280f, configuration.screenWidthDp * 0.92f).dp)
            else
                Modifier.width(560.dp),
            dialogState.value.title(context),
            dialogState.value.message(context),
            dialogState.value.confirmButtonCaption(context),
            dialogState.value.dismissButtonCaption(context),
            dialogState.value.onConfirm,
            dialogState.value.onDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        )
    }
}
}
}

class FlowActivity : FragmentActivity() {

    private var flowContractResultObserver: FlowActivityResultObserver? = null
    /**
     * The view model is resolved lazily on first use and is scoped to this activity through
     * ViewModelProvider, so it outlives configuration changes.
     */
    private val flowViewModel: FlowViewModel by lazy {
        ViewModelProvider(this)[FlowViewModel::class.java]
    }

    private lateinit var destinationListener: NavController.OnDestinationChangedListener
    /**
     * These flags make sure the destination listener and the back callback are each registered
     * only once, because setContent and SideEffect run again on every recomposition.
     */
    private val destinationListenerAdded: AtomicBoolean = AtomicBoolean(false)
    private val backPressedObserverAdded: AtomicBoolean = AtomicBoolean(false)

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(FlowActivity::class.java)
        const val step_flow_start = "step_flow_start"
        const val step_flow_dialog = "step_flow_dialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Create Android notification channel
        NotificationHelper.createChannel(this)

        // The entry is only peeked here; tryInvokeFlowStartCallback pops it after the result has
        // been delivered.
        val topContract = FlowContractStack.peek()
        if (topContract != null && topContract.hasContract()) {
            val observer = FlowActivityResultObserver(activityResultRegistry, topContract)
            lifecycle.addObserver(observer)
            flowContractResultObserver = observer
        }

        // Any exception thrown while the flow is set up is logged, and the flow is then cancelled
        // through terminate().
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            logger.error("Unexpected error: ${exception.message}")
            terminate()
        }
        // Order matters: the app config is stored before createFlow, and the created flow gets the
        // view model, bundle and user mode before any content exists.
        flowViewModel.viewModelScope.launch(exceptionHandler) {
            flowViewModel.appConfigFromClientCode = FlowContextRegistry.flowContext.appConfig

            FlowUtil.createFlow(this@FlowActivity)
            FlowContextRegistry.flowContext.flow?.also {
                it.viewModel = flowViewModel
                intent.getBundleExtra("sdk_flow_data_bundle")?.let { bundle ->
                    flowViewModel.customBundle = bundle
                }
                // A null multiple-user setting counts as false.
                it.isMultipleUserMode = FlowContextRegistry.appStoreManager.getMultipleUserMode() ?: false
            }

            if (FlowContextRegistry.flowContext.flowOptions.fullScreen) {
                enableEdgeToEdge()
            }

            tryApplyCustomTheme()
        }.invokeOnCompletion {
            // This block runs when the setup job ends, whether it completed or failed.
            // destinationListener is assigned here before setContent registers it.
            hookFlowFinishListener()

            destinationListener =
                NavController.OnDestinationChangedListener { _, destination, _ ->
                    val flow = FlowContextRegistry.flowContext.flow
                    flow?.let {
                        if (destination.route == step_flow_start) {
                            it.start()
                        }
                        // Each time the destination changes, FLAG_SECURE is set or cleared
                        // depending on whether the flow marks that route as a secure step.
                        if (it.isSecureStep(destination.route)) {
                            window.setFlags(
                                WindowManager.LayoutParams.FLAG_SECURE,
                                WindowManager.LayoutParams.FLAG_SECURE
                            )
                        } else {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                        }
                    }
                }

            setContent {
                FlowComposeTheme {
                    val navController = rememberNavController()
                    // The back callback reads the current route through this stored controller.
                    flowViewModel.navController = navController
                    addDestinationChangedListener(navController)
                    FlowNavHost(flowViewModel, navController)
                    val flowContext = FlowContextRegistry.flowContext
                    flowContext.flowActionHandler.updateSystemBarColors()
                }
                // SideEffect runs after each successful composition, and backPressedObserverAdded
                // keeps the callback from being added more than once.
                SideEffect {
                    addBackPressCallback()
                }

                LaunchedEffect(flowViewModel) {
                    // This effect is keyed on the view model, so the orientation is set once when
                    // the content first composes and is set again on configuration change.
                    requestedOrientation = FlowContextRegistry.flowContext.flowActionHandler.getScreenOrientation(this@FlowActivity)
                }
            }
        }
    }

    private fun addDestinationChangedListener(navController: NavController) {
        if (!destinationListenerAdded.get()) {
            destinationListenerAdded.set(true)
            navController.addOnDestinationChangedListener(destinationListener)
        }
    }

    private suspend fun tryApplyCustomTheme() {
        // Load the custom colors and apply them to the flow theme
        val onboardingCustomColors = CustomThemeHelper.loadCustomColors()
        FlowContextRegistry.flowContext.flowOptions.applyCustomTheme(onboardingCustomColors)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the first locale in the list is pushed into the flow's locale state.
        val locale = newConfig.locales[0]
        val flowContext = FlowContextRegistry.flowContext
        flowContext.flow?.localeState?.value = locale
        requestedOrientation =
            FlowContextRegistry.flowContext.flowActionHandler.getScreenOrientation(this)
    }

    private fun addBackPressCallback() {
        if (!backPressedObserverAdded.get()) {
            backPressedObserverAdded.set(true)
            // The callback is bound to this activity's lifecycle. If there is no current route,
            // back press does nothing.
            onBackPressedDispatcher.addCallback(this@FlowActivity, true) {
                flowViewModel.navController?.currentDestination?.route?.let { currentRoute ->
                    val flowContext = FlowContextRegistry.flowContext
                    flowContext.flow?.onBackPress(currentRoute)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This drops the reference to the observer; removing it as a lifecycle observer is left to
        // the lifecycle itself.
        flowContractResultObserver = null
    }

    override fun onResume() {
        super.onResume()
        with(FlowContextRegistry.flowContext) {
            // When the restore option is on and the top parent flow is one of these five types,
            // the lock-and-wipe service is stopped on every resume. tryInvokeFlowStartCallback
            // starts it again when the flow finishes.
            if (flowOptions.restoreOption.handleLockAndWipeInRestoreFlow) {
                val topParentFlowName = flow?.topParentFlowName
                if (topParentFlowName in listOf(
                        FlowType.Onboarding.name,
                        FlowType.ForgotPasscode.name,
                        FlowType.CreateAccount.name,
                        FlowType.Restore.name,
                        FlowType.TimeoutUnlock.name
                    )
                ) {
                    SDKInitializer.getService(LockAndWipeService::class)?.stopService()
                }
            }
        }
    }

    private fun hookFlowFinishListener() {
        flowViewModel.viewModelScope.launch {
            // Finish events are collected only while the activity is at least STARTED, and
            // collection restarts each time it returns to that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                flowViewModel.terminateStateFlow.collect { action ->
                    when (action) {
                        is TerminateFlowEvent.TerminateCancel ->
                            terminate(action.data)
                        // On success, onFlowFinish runs first, then the start callback, and then
                        // the result is set and the activity finishes.
                        TerminateFlowEvent.TerminateOK ->
                            flowViewModel.viewModelScope.launch {
                                val flowContext = FlowContextRegistry.flowContext
                                flowContext.flow?.onFlowFinish()
                                tryInvokeFlowStartCallback(Activity.RESULT_OK, flowViewModel.getFinishData())

                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        TerminateFlowEvent.TerminateNone -> {}
                        // Exit finishes every activity in the task and then ends the process; an
                        // exception thrown along the way is only logged.
                        TerminateFlowEvent.TerminateExit -> {
                            finishAffinity()
                            try {
                                moveTaskToBack(true)
                                exitProcess(0)
                            } catch (e: Exception) {
                                logger.warn("exit app with error: ${e.message}")
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * This is the cancel path: data is null for an exception from setup and carries the event's
     * intent when TerminateCancel is received.
     */
    private fun terminate(data: Intent? = null) {
        flowViewModel.viewModelScope.launch {
            // pass data when calling onFlowFinish only when error case
            val flowContext = FlowContextRegistry.flowContext
            flowContext.flow?.onFlowFinish(true, data)
            tryInvokeFlowStartCallback(Activity.RESULT_CANCELED, flowViewModel.getFinishData(data))
            setResult(Activity.RESULT_CANCELED, data)
            finish()
        }
    }

    /**
     * The lock-and-wipe service is restarted on every finish, but the result is only delivered
     * when onCreate registered an observer.
     */
    private fun tryInvokeFlowStartCallback(resultCode: Int, data: Intent? = null) {
        SDKInitializer.getService(LockAndWipeService::class)?.startService()
        flowContractResultObserver?.let { observer ->
            val flowContext = FlowContextRegistry.flowContext
            val flowName = flowContext.flow?.flowName

            // Reset context registry
            if (FlowContractStack.size() == 1 ) {
                // The shared flow context is reset only when this is the last contract on the
                // stack, which keeps a parent flow's context for nested flows.
                FlowContextRegistry.resetFlowContext()
            }

            // Without any data a new Intent is made, so the finished flow name can always be
            // attached.
            val returnData = data ?: Intent()
            val name = with(FlowUtil) { returnData.getFinishedFlowName() }
            // For example, if the finishing flow already set a finished name, that name is kept
            // and flowName is not written.
            if (name == null) {
                returnData.putExtra("key.finished.flow.name", flowName)
            }
            observer.notifyActivityResult(resultCode, returnData)
            // Popping after notifying the observer balances the peek in onCreate, so the next
            // finishing flow sees its parent's contract.
            FlowContractStack.pop()
        }
    }
}
