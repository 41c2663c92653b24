/*
 * Decides which SDK flow runs and how it starts. startFlow pushes a result contract onto
 * FlowContractStack and stores the prepared FlowContext in FlowContextRegistry. It then launches
 * the flow activity, or, when shouldSkipRestoreScreens returns a user, finishes the restore in
 * place and reports RESULT_OK through the contract. createFlow fills the shared
 * FlowContextRegistry.flowContext with the current user and app config, then builds the flow class
 * for the possibly switched flow type. The extension functions read and write the intent extras
 * that carry per-launch options under "sdk_flow_data_bundle".
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread

import com.sap.cloud.mobile.flows.compose.core.FlowActivityResultContract
import com.sap.cloud.mobile.flows.compose.core.FlowContext
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.core.FlowContractStack
import com.sap.cloud.mobile.flows.compose.db.UserSecureStoreDelegate
import com.sap.cloud.mobile.flows.compose.util.OnboardingHelper
import com.sap.cloud.mobile.foundation.app.security.LockAndWipeService
import com.sap.cloud.mobile.foundation.mobileservices.SDKInitializer
import com.sap.cloud.mobile.foundation.user.DeviceUser
import com.sap.cloud.mobile.foundation.user.UserSessionService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@MainThread
object FlowUtil {

  // Onboarding and restore switch to restore when an onboarded user exists, to onboarding otherwise.
  private suspend fun autoSwitchOnboardingIfNeeded(): FlowType {
    val deviceUserManager = FlowContextRegistry.deviceUserManager
    val onboardedUsers = deviceUserManager.getOnBoardedUsers(1)
    // Only whether the returned list is empty matters, so the argument passed above does not
    // affect the outcome beyond that.
    val hasOnboardedUser = onboardedUsers.isNotEmpty()
    // Onboarding and Restore depend only on the presence of an onboarded user, e.g. Restore with
    // no onboarded user becomes Onboarding. Every other type passes through unchanged.
    return when (FlowContextRegistry.flowContext.flowType) {
      FlowType.Onboarding -> {
        if (hasOnboardedUser) {
          FlowType.Restore
        } else {
          FlowType.Onboarding
        }
      }

      FlowType.Restore -> {
        if (hasOnboardedUser) {
          FlowType.Restore
        } else {
          FlowType.Onboarding
        }
      }

      else -> FlowContextRegistry.flowContext.flowType
    }
  }

  internal suspend fun createFlow(context: Context) {
    // All user, store and config lookups below run on the IO dispatcher.
    withContext(Dispatchers.IO) {
      val deviceUser = FlowContextRegistry.deviceUserManager.getCurrentUser()
      // With no current user, currentUser in the context stays as it was and no user store is
      // initialised.
      deviceUser?.let {
        val userSecureStoreDelegate = UserSecureStoreDelegate.getInstance()
        FlowContextRegistry.flowContext =
          FlowContextRegistry.flowContext.copy(
            currentUser = it
          )
        // The store is initialised only when it is not already open, so an open store is left as
        // is.
        if (!userSecureStoreDelegate.isUserStoreOpen()) {
          FlowContextRegistry.userStoreManager.initStore(it, false)
        }
        SDKInitializer.getService(UserSessionService::class)?.setCurrentUser(it)
      }

      val appConfig = FlowContextRegistry.appStoreManager.getAppConfig()
      appConfig?.let {
        FlowContextRegistry.flowContext =
          FlowContextRegistry.flowContext.copy(
            appConfig = it
          )
      }
      // The switched type is computed before the early return, but it is stored only when a new
      // flow is built below.
      val flowType = autoSwitchOnboardingIfNeeded()
      // An existing flow is kept, and in that case flowType is not updated either.
      if (FlowContextRegistry.flowContext.flow != null) {
        return@withContext
      }
      // CreateAccount and ForgotPasscode share OnboardingFlow, while TimeoutUnlock and
      // ChangePasscode share RestoreFlow. Any other type, including unlisted ones, falls through
      // to ResetFlow.
      val flow = when {
        flowType == FlowType.Onboarding ||
          flowType == FlowType.CreateAccount ||
          flowType == FlowType.ForgotPasscode -> {
          // The lock and wipe service is stopped before the flow is built, but only when the
          // restore option asks for it.
          if (FlowContextRegistry.flowContext.flowOptions.restoreOption.handleLockAndWipeInRestoreFlow) {
            SDKInitializer.getService(LockAndWipeService::class)?.stopService()
          }
          OnboardingFlow(context, flowType)
        }

        flowType == FlowType.Restore ||
          flowType == FlowType.TimeoutUnlock ||
          flowType == FlowType.ChangePasscode -> {
          if (FlowContextRegistry.flowContext.flowOptions.restoreOption.handleLockAndWipeInRestoreFlow) {
            SDKInitializer.getService(LockAndWipeService::class)?.stopService()
          }
          RestoreFlow(context, flowType)
        }

        flowType == FlowType.Logout -> {
          LogoutFlow(context)
        }

        flowType == FlowType.DeleteRegistration -> {
          DeleteRegistrationFlow(context)
        }

        else -> {
          ResetFlow(context)
        }
      }
      // Flow and type are written in two separate copies, so a reader in between would see the new
      // flow with the old type.
      FlowContextRegistry.flowContext =
        FlowContextRegistry.flowContext.copy(
          flow = flow
        )
      FlowContextRegistry.flowContext =
        FlowContextRegistry.flowContext.copy(
          flowType = flowType
        )
    }
  }

  @MainThread
  private fun isWidgetConfigActivity(context: Context): Boolean {
    val appWidgetIntent: Intent =
      Intent().setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
    val resolveInfoList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.packageManager.queryIntentActivities(
        appWidgetIntent,
        PackageManager.ResolveInfoFlags.of(0L)
      )
    } else {
      context.packageManager.queryIntentActivities(appWidgetIntent, 0)
    }
    // Returns true when an activity registered for the widget-configure action has the same class
    // name as the given context. This only matches when an activity, not the application context,
    // is passed in.
    return resolveInfoList.any { info ->
      val configureActivityName = info.activityInfo.name
      val targetActivityName = context::class.java.name
      return@any configureActivityName == targetActivityName
    }
  }

  @MainThread
  fun Intent.populateCustomBundle(bundleConfig: Bundle.() -> Unit) {
    val customBundle = Bundle()
    customBundle.bundleConfig()
    this.putExtra("sdk_flow_data_bundle", customBundle)
  }

  @MainThread
  fun Bundle.forceLogoutWhenRestore(force: Boolean = true) {
    this.putBoolean("sdk_flow_restore_force_logout", force)
  }

  @MainThread
  fun Bundle.skipNotificationWhenRestore(skip: Boolean = false) {
    this.putBoolean("key.skip.notify.flow.state.listener", skip)
  }

  /**
   * The flag is stored inverted: skip = true writes false for the confirm key, and the default
   * writes true.
   */
  @MainThread
  fun Bundle.skipConfirmForLogoutFlow(skip: Boolean = false) {
    this.putBoolean("key.logout.flow.confirm", !skip)
  }

  @MainThread
  fun Bundle.skipConfirmForDeleteRegistrationFlow(skip: Boolean = false) {
    this.putBoolean("key.del.reg.flow.confirm", !skip)
  }

  @MainThread
  fun Bundle.skipConfirmForResetFlow(skip: Boolean = false) {
    this.putBoolean("key.reset.flow.confirm", !skip)
  }

  @MainThread
  fun Bundle.requirePostNotificationPermission(require: Boolean = true) {
    this.putBoolean("key.require.post.notification.permission", require)
  }

  @MainThread
  fun Bundle.verifyOnlyForRestoreFlow() {
    this.putBoolean("key.restore.verify.only", true)
  }

  @MainThread
  fun Intent.getFinishedFlowName(): String? {
    return this.getStringExtra("key.finished.flow.name")
  }

  @MainThread
  fun Intent.getDeleteUserId(): String? {
    return this.getStringExtra("key.del.reg.flow.wipe.user")
  }

  @MainThread
  fun startFlow(
    context: Context,
    flowContext: FlowContext,
    updateIntent: ((Intent) -> Unit)? = null,
    callback: (Int, Intent?) -> Unit = { _, _ -> }
  ) {
    val applicationContext = context.applicationContext
    val onboardingHelper = OnboardingHelper(applicationContext)
    val contract = FlowActivityResultContract(callback)
    // The contract is registered before the intent exists, so the skip path below can still
    // deliver the result through it.
    FlowContractStack.addContract(contract)
    // Default settings are applied before the registry is updated, and shouldSkipRestoreScreens
    // later reads these options.
    FlowContextRegistry.flowContext =
      onboardingHelper.prepareDefaultSettings(flowContext)
    val intent = contract.createIntent(applicationContext, 0)
    updateIntent?.invoke(intent)
    // Reuses a bundle placed by updateIntent, or starts a new one. The skip-notification flag is
    // always overwritten from the widget check, so a caller's own value is replaced.
    val bundle = intent.getBundleExtra("sdk_flow_data_bundle") ?: Bundle()
    // The original context is passed, not applicationContext, so the class-name comparison can
    // match a widget configure activity.
    bundle.skipNotificationWhenRestore(isWidgetConfigActivity(context))
    intent.putExtra("sdk_flow_data_bundle", bundle)
    // Whenever the lock and wipe check returns a status, the flow activity is launched without
    // trying to skip restore.
    MainScope().launch {
      val lockAndWipeService = SDKInitializer.getService(LockAndWipeService::class)
      val lockAndWipeServiceCheck = lockAndWipeService?.checkWipeAndLockStatus()
      if (lockAndWipeServiceCheck != null) {
        context.startActivity(intent)
        return@launch
      }
      // A non-null user means no activity is started. The session user is set, post-restore work
      // runs, the callback receives RESULT_OK, and the shared context is reset.
      val user = shouldSkipRestoreScreens()
      if (user == null) {
        context.startActivity(intent)
        return@launch
      }
      SDKInitializer.getService(UserSessionService::class)?.setCurrentUser(user)
      OnboardingHelper(context).postRestore(user, FlowType.Restore.name, false, false, true)
      contract.notifyFlowActivityResult(
        ActivityResult(
          Activity.RESULT_OK,
          null
        )
      )
      FlowContextRegistry.resetFlowContext()
    }
  }

  @MainThread
  fun startRestoreIfLocked(
    context: Context,
    flowContext: FlowContext,
    updateIntent: ((Intent) -> Unit)? = null,
    callback: (Int, Intent?) -> Unit = { _, _ -> }
  ) {
    // With the store already open, the callback gets RESULT_OK and a null intent at once, and no
    // contract or flow is created.
    val isUserStoreOpen = UserSecureStoreDelegate.getInstance().isUserStoreOpen()
    if (isUserStoreOpen) {
      callback(Activity.RESULT_OK, null)
    } else {
      // Forces Restore and clears any flow, so createFlow will build a new RestoreFlow.
      val flowContext = flowContext.copy(flowType = FlowType.Restore, flow = null)
      startFlow(context, flowContext, updateIntent, callback)
    }
  }

  @Suppress("DEPRECATION")
  @Deprecated("Deprecated since 7.1.1", ReplaceWith("enableEdgeToEdge"))
  @MainThread
  fun ComponentActivity.fullScreen() = enableEdgeToEdge()

  // Returns the current user when the restore screens can be skipped, null otherwise.
  @WorkerThread
  internal suspend fun shouldSkipRestoreScreens(): DeviceUser? {
    return withContext(Dispatchers.IO) {
      val flowContext = FlowContextRegistry.flowContext
      if (!flowContext.flowOptions.restoreOption.skipRestoreFlowScreens) {
        return@withContext null
      }
      val currentUser = FlowContextRegistry.deviceUserManager.getCurrentUser()
      if (currentUser == null || !currentUser.onBoarded) {
        return@withContext null
      }
      // Without a flow yet, only Onboarding or Restore may skip the screens. Once a flow exists,
      // its type is not checked here.
      if ((flowContext.flow == null) &&
        (flowContext.flowType in listOf(
          FlowType.Onboarding,
          FlowType.Restore
        )).not()
      ) {
        return@withContext null
      }
      // Both null and true stop the skip, so only an explicit false continues.
      if (FlowContextRegistry.appStoreManager.getMultipleUserMode() != false) {
        return@withContext null
      }
      // When foreground restore launch, only the force password change prompt screen needed.
      // Open store and check if 'Force Password Change' prompt is required.
      FlowContextRegistry.userStoreManager.initStore(currentUser)
      // If opening the store fails, null is returned and the restore screens are shown.
      try {
        FlowContextRegistry.userStoreManager.openStore()
      } catch (e: Exception) {
        return@withContext null
      }
      val needPasscodeChangeWithNewPolicy = try {
        // Evaluates to true whenever the stored value is anything other than true, including
        // absent. A failed read gives false, which leads to null below.
        true != FlowContextRegistry.userStoreManager.getData("key.force.change.passcode.with.new.policy")
      } catch (e: Exception) {
        false
      }

      if (!needPasscodeChangeWithNewPolicy) {
        return@withContext null
      }

      return@withContext currentUser

    }
  }
}
