/*
 * Models a navigation flow as a tree: leaf steps are single screens or dialogs, and inner flows
 * group child steps in a fixed order. A parent adds a child through addNestedFlow, which links the
 * child and calls its initialize so it can add its own steps. start goes down to the first leaf.
 * flowDone then either starts the next sibling or passes completion up to the parent, and the root
 * ends by terminating through the view model. The view model and the set of secure routes live on
 * the root, and options and app config come from the global FlowContextRegistry. The root's
 * viewModel must be set before flowViewModel is first read.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.ext.FlowOptions
import com.sap.cloud.mobile.flows.compose.ext.FlowStateListener
import com.sap.cloud.mobile.flows.compose.ui.FlowAlertDialogModel
import com.sap.cloud.mobile.flows.compose.ui.FlowViewModel
import com.sap.cloud.mobile.foundation.model.AppConfig
import com.sap.cloud.mobile.onboarding.compose.R
import com.sap.cloud.mobile.onboarding.compose.settings.ConfirmationDialogStringProvider
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseFlow(val context: Context, val flowName: String) {

    companion object {
        /**
         * Key and value put into the navigation arguments when dialogPopBack returns to the screen
         * under a dialog; isBackFromAlertDialog checks for this pair.
         */
        private const val BACK_ALERT_BUNDLE_KEY = "sdk_bundle_from"
        private const val BACK_ALERT_BUNDLE_VALUE = "sdk_bundle_dialog"
    }

    /**
     * Set by addNestedFlow; null means this flow is the root of the tree.
     */
    protected var parent: BaseFlow? = null

    /**
     * Only the root's value is read, through topParentFlow, so a value set on a child flow is
     * never used.
     */
    internal var viewModel: FlowViewModel? = null
    /**
     * Filled only on the root instance, through topParentFlow; adding a route that is already
     * present changes nothing.
     */
    private val secureSteps = LinkedHashSet<String>()
    /**
     * Cached after the first successful read. A read before the root's viewModel is set throws,
     * and because lazy does not cache exceptions, a later read tries again.
     */
    internal val flowViewModel: FlowViewModel by lazy {
        topParentFlow.viewModel ?: error("view model not ready yet.")
    }

    /**
     * Insertion order is the run order: start begins with the first child, and flowDone moves to
     * the next index.
     */
    private val steps = mutableListOf<BaseFlow>()

    /**
     * False until initialize, or later calls, add at least one child.
     */
    internal val isInitialized: Boolean
        get() = steps.isNotEmpty()

    /**
     * Held as Compose state so composables that read it recompose when the locale is replaced.
     */
    val localeState: MutableState<Locale> = mutableStateOf(Locale.getDefault())

    protected val isDebugApp: Boolean by lazy {
        ((context.applicationInfo.flags) and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    /**
     * Read from the registry on every access, not cached, so a replaced flow context is seen at
     * once.
     */
    internal val flowOptions: FlowOptions
        get() = FlowContextRegistry.flowContext.flowOptions

    internal val flowStateListener: FlowStateListener
        get() = FlowContextRegistry.flowContext.flowStateListener

    protected var appConfig: AppConfig
        get() = FlowContextRegistry.flowContext.appConfig
        set(value) {
            // Replaces the whole global context with a copy that differs only in appConfig, so
            // every flow reading the registry sees the new value.
            FlowContextRegistry.flowContext = FlowContextRegistry.flowContext.copy(appConfig = value)
        }

    /**
     * Stored in the shared view model, so every flow in the tree reads and writes the same bundle.
     */
    val customBundle: Bundle?
        get() = flowViewModel.customBundle

    /**
     * Returns the name of the root [BaseFlow].
     */
    internal val topParentFlowName: String
        get() = topParentFlow.flowName

    /**
     * Follows parent links until one is null. For a step under a flow under the root, this takes
     * two hops and returns the root.
     */
    private val topParentFlow: BaseFlow
        get() {
            var parent: BaseFlow = this
            while (true) {
                parent = parent.parent ?: return parent
            }
        }

    /**
     * When no bundle exists yet, a new one is created. Otherwise the existing bundle is changed in
     * place, and in both cases it is stored back on the view model.
     */
    fun populateCustomBundleData(block: Bundle.() -> Unit) {
        customBundle.let {
            val bundle = it ?: Bundle()
            flowViewModel.customBundle = bundle.apply(block)
        }
    }

    /**
     * The block changes the finish intent held by the view model, and that same intent is
     * returned.
     */
    fun populateFinishData(block: Intent.() -> Unit): Intent {
        return flowViewModel.getFinishData().apply(block)
    }

    /**
     * Hands the app config from client code to the view model.
     * Only applied when the top parent flow is the onboarding flow.
     */
    fun updateAppConfigBeforeActivation(appConfig: AppConfig) {
        if (topParentFlowName == FlowType.Onboarding.name) {
            flowViewModel.appConfigFromClientCode = appConfig
        }
    }

    /**
     * Checks if current flow is in the Predefined Onboarding Flow
     * Onboarding Flow, Create Account Flow, and ForgotPasscode Flow
     */
    internal fun isOnboardingFlow(): Boolean {
        return listOf(FlowType.Onboarding.name, FlowType.ForgotPasscode.name, FlowType.CreateAccount.name).contains(topParentFlowName)
    }

    /**
     * Whether the multiple user mode flag is set in the custom bundle.
     */
    internal var isMultipleUserMode: Boolean
        get() = customBundle?.getBoolean("key.multiple.user.mode") ?: false
        set(value) {
            // Goes through populateCustomBundleData, so setting the flag also creates the bundle
            // if it is missing.
            populateCustomBundleData {
                putBoolean("key.multiple.user.mode", value)
            }
        }

    /**
     * Handle the back press by overriding the onBackPress function in deeper step or flow.
     * Check for the current route and handle it in your code if it is matched.
     * Otherwise, call super, which pops the back stack, or terminates the flow
     * when the previous screen is the start step.
     *
     * @param route current route
     */
    open fun onBackPress(route: String) {
        // Does nothing when there is no controller or no previous entry. When the previous route
        // is the flow start route, the flow ends as cancelled instead of showing that route.
        flowViewModel.navController?.previousBackStackEntry?.destination?.route?.let {
            if (it == "step_flow_start") {
                flowViewModel.terminateFlow(Activity.RESULT_CANCELED)
            } else {
                flowViewModel.navController?.popBackStack()
            }
        }
    }

    /**
     * Wraps the route and content in a SingleStep and registers it through the overload below,
     * which applies the duplicate check and the secure flag.
     */
    fun addSingleStep(route: String, secure: Boolean = false, content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit) {
        addSingleStep(
            SingleStep(
            context,
            route = route,
            content = content
        ), secure)
    }

    fun addSingleStep(step: SingleStep, secure: Boolean = false) {
        // A child with the same flowName is skipped silently, and then its secure flag is not
        // recorded either.
        for (flow in steps) {
            if (flow.flowName == step.flowName) return
        }
        if (secure) {
            // Recorded on the root so isSecureStep gives the same answer from any flow in the
            // tree.
            topParentFlow.secureSteps.add(step.route)
        }
        addNestedFlow(step)
    }

    fun addSingleDialogStep(step: SingleDialogStep, secure: Boolean = false) {
        for (flow in steps) {
            if (flow.flowName == step.flowName) return
        }
        if (secure) {
            topParentFlow.secureSteps.add(step.route)
        }
        addNestedFlow(step)
    }

    /**
     * The parent is set before initialize so the child's own addSingleStep calls can already reach
     * the root. The child is appended only after it has been initialized. No duplicate check is
     * done here.
     */
    fun addNestedFlow(flow: BaseFlow) {
        flow.parent = this
        flow.initialize()
        steps += flow
    }

    open fun start(popRoute: String? = null) {
        if (this is NavController.OnDestinationChangedListener) {
            // flows implementing the listener get notified of destination changes
            addOnDestinationChangedListener(this)
        }
        // Calls recurse into the first child until a leaf is reached. A flow without children
        // reports itself done at once, to its parent, or to itself when it is the root, which then
        // terminates with RESULT_OK.
        steps.firstOrNull()?.start(popRoute) ?: run {
            parent?.flowDone(flowName) ?: flowDone(flowName)
        }
    }

    fun terminateFlow(resultCode: Int = Activity.RESULT_OK, exitApp: Boolean = false, data: Intent? = null) {
        flowViewModel.terminateFlow(resultCode, exitApp, data)
    }

    internal fun terminateFlowWithMessage(message: Int, data : Intent? = null) {
        // Loads the string resource only when the dialog asks for its message.
        terminateFlowWithMessage(data, { context.getString(message) })
    }

    internal fun terminateFlowWithMessage(message: String, data: Intent? = null) {
        terminateFlowWithMessage(data, { message })
    }

    internal fun terminateFlowWithMessage(data: Intent? = null, message: () -> String) {
        // Shows an error-titled dialog whose confirm button ends the flow with RESULT_CANCELED and
        // the given data.
        showAlertDialog(R.string.dialog_error_title, message, onConfirm = {
            terminateFlow(Activity.RESULT_CANCELED, false, data)
        })
    }

    /**
     * Finds the child that finished by name. With children [A, B], flowDone("A") starts B, and
     * flowDone("B") calls parent.flowDone with this flow's name, or terminates when this is the
     * root. A name that matches no child does nothing; if several children share the name, each
     * match acts.
     */
    open fun flowDone(routeOrFlowName: String, popRoute: String? = null) {
        if (steps.isEmpty()) {
            flowViewModel.terminateFlow(Activity.RESULT_OK)
        } else {
            for ((i, flow) in steps.withIndex()) {
                if (flow.flowName == routeOrFlowName) {
                    if (i < steps.size - 1) {
                        steps[i + 1].start(popRoute)
                    } else {
                        parent?.flowDone(flowName) ?: flowViewModel.terminateFlow(Activity.RESULT_OK)
                    }
                }
            }
        }
    }

    /**
     * Called when the flow finishes. The base implementation does nothing.
     *
     * @param cancel set if the flow was cancelled
     * @param data the finish intent that flow is terminated with
     */
    open suspend fun onFlowFinish(cancel: Boolean = false, data: Intent? = null) {
        // Do nothing in the base implementation
    }

    fun showAlertDialog(
        title: Int = R.string.dialog_info_title,
        message: Int,
        positiveButtonText: Int = android.R.string.ok,
        onConfirm: () -> Unit = {},
        negativeButtonText: Int? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        // Both the resource and plain String overloads turn the message into a lambda and pass it
        // to the overload below.
        showAlertDialog(title = title, message = { context.getString(message) }, positiveButtonText, onConfirm, negativeButtonText, onDismiss)
    }

    fun showAlertDialog(
        title: Int = R.string.dialog_info_title,
        message: String,
        positiveButtonText: Int = android.R.string.ok,
        onConfirm: () -> Unit = {},
        negativeButtonText: Int? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        showAlertDialog(title = title, message = { message }, positiveButtonText, onConfirm, negativeButtonText, onDismiss)
    }


    fun showAlertDialog(
        title: Int = R.string.dialog_info_title,
        message: () -> String,
        positiveButtonText: Int = android.R.string.ok,
        onConfirm: () -> Unit = {},
        negativeButtonText: Int? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        // The model is stored before navigating so the dialog route finds it. Each button first
        // closes the dialog and then runs the caller's callback. Without a controller the state is
        // set but nothing is shown.
        flowViewModel.dialogState.value = FlowAlertDialogModel(
            title = title,
            message = message,
            confirmButtonCaption = positiveButtonText,
            onConfirm = { dialogPopBack(); onConfirm() },
            dismissButtonCaption = negativeButtonText,
            onDismiss = { dialogPopBack(); onDismiss?.invoke() }
        )
        flowViewModel.navController?.navigate("step_flow_dialog")
    }

    fun showAlertDialog(
        titleFunc: ((Context) -> String)? = null,
        message: () -> String,
        positiveButtonFunc: ((Context) -> String)? = null,
        onConfirm: () -> Unit = {},
        negativeButtonFunc: ((Context) -> String?)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        // Same as above, but the title and button texts come from functions of Context through the
        // string provider, not from resource ids.
        flowViewModel.dialogState.value = FlowAlertDialogModel(
            message = message,
            onConfirm = { dialogPopBack(); onConfirm() },
            onDismiss = { dialogPopBack(); onDismiss?.invoke() },
            stringProvider = ConfirmationDialogStringProvider(
                titleFunc = titleFunc,
                positiveButtonFunc = positiveButtonFunc,
                negativeButtonFunc = negativeButtonFunc
            )
        )
        flowViewModel.navController?.navigate("step_flow_dialog")
    }

    protected fun isBackFromAlertDialog(args: Bundle?): Boolean {
        return BACK_ALERT_BUNDLE_VALUE == args?.getString(BACK_ALERT_BUNDLE_KEY)
    }

    // returns to the screen below the dialog, marking the arguments as coming back from it
    private fun dialogPopBack(): NavHostController? {
        // Navigates again to the entry under the dialog, as single top and with the dialog route
        // popped inclusively, so that screen receives the marker arguments. If there is no entry
        // below, it only pops. It returns the controller, or null if there is none.
        return flowViewModel.navController?.apply {
            previousBackStackEntry?.destination?.let {
                this.navigate(
                    resId = it.id,
                    args = bundleOf(BACK_ALERT_BUNDLE_KEY to BACK_ALERT_BUNDLE_VALUE),
                    navOptions = NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .setPopUpTo("step_flow_dialog", inclusive = true)
                        .build()
                )
            } ?: this.popBackStack()
        }
    }

    internal fun getChildFlowByName(name: String): BaseFlow {
        // Searches only direct children and throws if no child has that name.
        return steps.find { it.flowName == name } ?: error("Flow not found: $name")
    }

    protected fun navigateTo(route: String, popRoute: String? = null, args: Bundle? = null) {
        // Runs on the main dispatcher in the view model's scope, so it may be called from any
        // thread; the navigation happens later, not before this returns.
        flowViewModel.viewModelScope.launch(Dispatchers.Main) {
            val navOptionBuilder = NavOptions.Builder()
            popRoute?.let {
                navOptionBuilder.setPopUpTo(it, inclusive = true)
            }
            val navOptions = navOptionBuilder.build()
            flowViewModel.navController?.let {
                // Nothing happens when the current destination already has this route, which
                // prevents a duplicate entry.
                if (it.currentDestination?.route != route) {
                    // navigate by destination ID, using routing navigation as fallback
                    it.findDestination(route)?.let { action ->
                        it.navigate(resId = action.id, args = args, navOptions = navOptions)
                    } ?: it.navigate(route = route, navOptions = navOptions)
                }
            }
        }
    }

    protected fun addOnDestinationChangedListener(listener: NavController.OnDestinationChangedListener): NavHostController? {
        // Removing before adding keeps one registration per listener; the result is null when
        // there is no controller.
        return flowViewModel.navController.apply {
            this?.removeOnDestinationChangedListener(listener)
            this?.addOnDestinationChangedListener(listener)
        }
    }

    internal fun isPredefinedFlow(): Boolean {
        return FlowType.isPredefinedFlow(topParentFlowName)
    }

    /**
     * Recurses through nested flows so that every leaf step becomes a destination in one flat
     * graph. Screens become composable destinations and dialog steps become dialog destinations.
     */
    internal fun buildNavGraph(builder: NavGraphBuilder) {
        steps.forEach {
            when (it) {
                is SingleStep -> {
                    builder.composable(it.route, it.args, content = it.content)
                }
                is SingleDialogStep -> {
                    builder.dialog(
                        it.route, it.args, dialogProperties = it.dialogProperties, content = it.content
                    )
                }
                else -> {
                    it.buildNavGraph(builder)
                }
            }
        }
    }

    internal fun isSecureStep(route: String?): Boolean {
        // A null route is never secure; other routes are checked against the root's set.
        return route?.let {
            topParentFlow.secureSteps.contains(it)
        } ?: false
    }

    /**
     * Called by the parent flow, in order to contribute its navigation steps to the
     * navigation graph, via the [NavGraphBuilder] instance passed as parameter.
     */
    abstract fun initialize()
}
