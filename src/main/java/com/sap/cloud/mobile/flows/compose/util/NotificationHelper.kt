/*
 * Decides whether the user's passcode must be changed under a passcode policy, and posts or
 * cancels notifications that open NotificationActivity with the NotificationType name in the
 * "sdk_flow_notification_type" extra. notifyPassCodeExpire checks the passcode against the new
 * policy and then the old policy's expiry window. It then either cancels the passcode notification
 * or posts one through notifyPasscodeChange. That call and notifyCredentialUpdate both pass an
 * intent to send, which posts only when POST_NOTIFICATIONS is granted, on the channel that
 * createChannel registers. Each type has a fixed ID, so a new post replaces the old one and
 * removeNotification cancels by that ID.
 */
package com.sap.cloud.mobile.flows.compose.util

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.flows.compose.core.FlowContextRegistry
import com.sap.cloud.mobile.flows.compose.db.ApplicationUser
import com.sap.cloud.mobile.flows.compose.ui.NotificationActivity
import com.sap.cloud.mobile.foundation.common.EncryptionState
import com.sap.cloud.mobile.foundation.settings.policies.PasscodePolicy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object NotificationHelper {

  /**
   * send and createChannel both use this ID, so notifications land on the channel that
   * createChannel registered.
   */
  private const val SAP_FLOW_CHANNEL_ID = "com.sap.cloud.mobile.android.flows2.channel"

  internal val logger: Logger = LoggerFactory.getLogger(NotificationHelper::class.java)

  /**
   * These fixed IDs are shared by posting and cancelling, so removeNotification targets exactly
   * what send posted.
   */
  const val CREDENTIALS_UPDATE_NOTIFICATION_ID = 20230407
  const val PASS_CODE_EXPIRE_NOTIFICATION_ID = 20211224

  /**
   * Pop up notification if the old passcode does not satisfy new policy,
   * or passcode is going to expire in 3 hours or has already expired.
   * Return true if notification is sent, otherwise return false.
   */
  suspend fun notifyPassCodeExpire(
    context: Context, currentUser: ApplicationUser,
    currentPasscode: String?, newPolicy: PasscodePolicy,
    oldPolicy: PasscodePolicy? = null
  ): Boolean =
    // Validation may be slow; keep it in a background thread.
    withContext(Dispatchers.IO) {
      // The checks run in order and the first match wins. With no old policy and the new one
      // enabled, the change message is chosen even if the passcode would pass validation.
      val validatePolicyStatus = if (
        (oldPolicy == null && newPolicy.enabled) ||
        !validatePasscodeWithNewPolicy(currentPasscode, newPolicy)
      ) {
        PolicyValidateStatus(
          false, context.getString(
            R.string
              .passcode_change_notif_description
          )
        )
      } else if (
        passcodeGoingToExpire(
          currentUser = currentUser,
          old = oldPolicy
        )
      ) {
        // Passes false as the third argument, so a passcode about to expire only produces a
        // warning and saves no force-change flag.
        PolicyValidateStatus(
          false,
          context.getString(R.string.passcode_expire_in_hours_notif),
          false
        )
      } else if (passcodeExpired(currentUser = currentUser, old = oldPolicy)) {
        // An expired passcode passes true, so the force-change key is saved below before
        // notifying.
        PolicyValidateStatus(false, context.getString(R.string.passcode_expired), true)
      } else {
        PolicyValidateStatus(true)
      }
      // When no change is needed, any earlier passcode notification is cancelled and false tells
      // the caller nothing was posted.
      if (validatePolicyStatus.valid) {
        logger.debug("passcode satisfies the new policy, no need to change.")
        removeNotification(context, NotificationType.CHANGE_PASSCODE)
        return@withContext false
      }
      // Saves the flag in the user store under this key. Only the expired branch passes true
      // explicitly.
      if (validatePolicyStatus.forceChangeNextTime) {
        FlowContextRegistry.userStoreManager.saveData(
          "key.force.change.passcode.with.new.policy",
          true
        )
      }
      notifyPasscodeChange(context, validatePolicyStatus.message)
      return@withContext true
    }

  /**
   * Display a notification indicating that basic authentication user name/password have changed.
   */
  fun notifyCredentialUpdate(context: Context) {
    logger.debug("Sending update credential notification...")
    val intent = Intent()
    intent.setClass(context, NotificationActivity::class.java)
    intent.putExtra("sdk_flow_notification_type", NotificationType.UPDATE_CREDENTIALS.name)
    send(
      context,
      R.string.basic_user_name_password_notif_title,
      context.getString(R.string.basic_user_name_password_notif_msg),
      intent,
      CREDENTIALS_UPDATE_NOTIFICATION_ID
    )
  }

  /**
   * A null message becomes empty body text.
   */
  internal fun notifyPasscodeChange(context: Context, message: String?) {
    val intent = Intent(context, NotificationActivity::class.java)
    intent.putExtra("sdk_flow_notification_type", NotificationType.CHANGE_PASSCODE.name)
    send(
      context, R.string.passcode_change_notif_title, message ?: "", intent,
      PASS_CODE_EXPIRE_NOTIFICATION_ID
    )
  }

  private fun send(
    context: Context, title: Int, message: String,
    intent: Intent, notificationId: Int
  ) {
    // Both notification types use request code 0. With FLAG_UPDATE_CURRENT, a matching existing
    // PendingIntent gets this intent's extras. Android 12 (S) and later require FLAG_IMMUTABLE or
    // FLAG_MUTABLE to be given.
    val contentIntent: PendingIntent = PendingIntent.getActivity(
      context, 0, intent,
      (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
      } else {
        PendingIntent.FLAG_UPDATE_CURRENT
      })
    )

    // Without the permission, nothing is posted and nothing is logged or returned.
    if (ActivityCompat.checkSelfPermission(
        context, Manifest.permission.POST_NOTIFICATIONS
      ) == PackageManager.PERMISSION_GRANTED
    ) {
      val notificationManager = NotificationManagerCompat.from(context)
      val notificationCompat = NotificationCompat.Builder(context, SAP_FLOW_CHANNEL_ID)
        .setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(context.getString(title))
      val longText = message
      // BigTextStyle lets a long message show in full when the notification is expanded, while
      // setContentText shows the collapsed line.
      val longTextStyle = NotificationCompat.BigTextStyle().bigText(longText)
      val notification =
        notificationCompat.setContentText(message).setStyle(longTextStyle).setDefaults(
          NotificationCompat.DEFAULT_ALL
        ).setPriority(NotificationCompat.PRIORITY_HIGH)
          .setContentIntent(contentIntent).setAutoCancel(true).build()
      // Posting again with the same ID replaces the earlier notification of that type.
      notificationManager.notify(notificationId, notification)
    }
  }

  /**
   * Returns true when the policy is disabled. A null passcode gives false only when the store is
   * in INIT or NO_PASSCODE, and stays true in other states.
   */
  internal fun validatePasscodeWithNewPolicy(
    currentPasscode: String?,
    newPolicy: PasscodePolicy
  ): Boolean {
    var result = true
    if (newPolicy.enabled) {
      if (currentPasscode != null) {
        result = newPolicy.validatePasscode(currentPasscode.toCharArray())
      } else if (listOf(EncryptionState.INIT, EncryptionState.NO_PASSCODE)
          .contains(FlowContextRegistry.userStoreManager.getStoreState())
      ) {
        //  No passcode is known, and in init or no passcode states there is no passcode set yet.
        result = false
      }
    }
    return result
  }

  internal fun passcodeGoingToExpire(
    currentUser: ApplicationUser,
    old: PasscodePolicy?
  ): Boolean {
    // Returns false for a missing or disabled policy, or for a non-positive expiry.
    if (old != null && old.enabled && old.expireInDays > 0) {
      // interval is the time in milliseconds until the deadline. Example: expireInDays 1, set 22
      // hours ago gives 86,400,000 − 79,200,000 = 7,200,000 ms, which is two hours.
      val interval = old.expireInDays * 86400 * 1000L +
        currentUser.passCodeSetTime - System.currentTimeMillis()
      // The window is (0, 3 h], up to 10,800,000 ms. An interval of exactly 0 falls to
      // passcodeExpired instead.
      if (interval > 0 && interval <= 3 * 60 * 60 * 1000) {
        // passcode is going to expire in 3 hours
        return true
      }
      // expire after 3 hours or already expired.
      return false
    }
    return false
  }

  internal fun passcodeExpired(
    currentUser: ApplicationUser,
    old: PasscodePolicy?
  ): Boolean {
    if (old != null && old.enabled && old.expireInDays > 0) {
      // Same deadline arithmetic as passcodeGoingToExpire. Zero or negative means the deadline has
      // been reached.
      val interval = old.expireInDays * 86400 * 1000L +
        currentUser.passCodeSetTime - System.currentTimeMillis()
      if (interval <= 0) {
        // already expired.
        return true
      }
      return false
    }
    return false
  }

  /**
   * Creates a notification channel for OS version Build.VERSION_CODES.O and above devices.
   * Must be executed before any notification is sent, otherwise the system will ignore
   * the sent notification.
   */
  fun createChannel(context: Context) {
    // Create the NotificationChannel
    val name = context.getString(R.string.flow_channel_name)
    val descriptionText = context.getString(R.string.flow_channel_description)
    // High importance matches the PRIORITY_HIGH that send sets for devices that use
    // per-notification priority.
    val importance = NotificationManager.IMPORTANCE_HIGH
    // Creating a channel with an ID that already exists updates its name and description but keeps
    // the importance set the first time.
    val mChannel = NotificationChannel(
      SAP_FLOW_CHANNEL_ID, name, importance
    )
    mChannel.description = descriptionText
    mChannel.enableVibration(true)

    // Register the channel with the system. You can't change the importance
    // or other notification behaviors after this.
    val notificationManager =
      context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.createNotificationChannel(mChannel)
  }

  fun removeNotification(
    context: Context,
    notificationType: NotificationType? = null
  ) {
    // A null type cancels every notification this app has posted, not only the two IDs above.
    if (notificationType != null) {
      when (notificationType) {
        NotificationType.CHANGE_PASSCODE -> {
          NotificationManagerCompat.from(context)
            .cancel(PASS_CODE_EXPIRE_NOTIFICATION_ID)
        }
        NotificationType.UPDATE_CREDENTIALS -> {
          NotificationManagerCompat.from(context)
            .cancel(CREDENTIALS_UPDATE_NOTIFICATION_ID)
        }
      }
    } else {
      NotificationManagerCompat.from(context)
        .cancelAll()
    }
  }
}
