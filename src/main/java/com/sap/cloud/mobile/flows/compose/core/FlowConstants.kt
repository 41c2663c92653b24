package com.sap.cloud.mobile.flows.compose.core

// Keys used in saving and passing data.
object FlowConstants {

    // 1st level keys: key used to store `FlowData`
    const val CUSTOM_FLOW_DATA_BUNDLE      = "sdk_flow_data_bundle"

    // 2st level keys: key used in FlowData data map
    const val KEY_SKIP_NOTIFY_FLOW_STATE_LISTENER = "key.skip.notify.flow.state.listener"

    // Key used to store select activation data in FlowData.
    const val KEY_ACTIVATION_SELECTION = "key.activation.selection"

    // Key used to keep current passcode in FlowData in change passcode flow.
    const val KEY_CURRENT_PASSCODE = "key.current.passcode"

    // Key used to keep new passcode in FlowData in change passcode flow.
    const val KEY_NEW_PASSCODE = "key.new.passcode"

    // Required post notification permission
    const val KEY_REQUIRE_POST_NOTIFICATION_PERM = "key.require.post.notification.permission"

    // Restore verify middleware only.
    const val KEY_RESTORE_VERIFY_ONLY = "key.restore.verify.only"

    // Key to confirm logout flow
    const val KEY_LOGOUT_FLOW_NEED_CONFIRM = "key.logout.flow.confirm"

    // Key to confirm reset flow
    const val KEY_RESET_FLOW_NEED_CONFIRM = "key.reset.flow.confirm"

    // For custom biometric after sign in
    const val KEY_UPDATE_BIOMETRIC_AFTER_SIGN_IN = "update_biometric_after_sign_in"

    // Force logout restore data
    const val KEY_FORCE_LOGOUT_DURING_RESTORE      = "sdk_flow_restore_force_logout"

    // existing account id for switch user
    const val KEY_SWITCH_TO_USER      = "switch_to_existing_user"

    // Key used to store for multiple user mode
    const val KEY_MULTIPLE_USER_MODE = "key.multiple.user.mode"

    // Key used to store flow name when finished the flow.
    const val KEY_FINISHED_FLOW_NAME = "key.finished.flow.name"

    // Key used in sharing cross login oauth token
    const val KEY_CROSS_LOGIN_OAUTH_TOKEN = "key_cross_login.oauth.token"

    // Keys used for delete registration.
    const val KEY_DEL_REG_FLOW_NEED_CONFIRM = "key.del.reg.flow.confirm"
    /**
     * Each key string must stay distinct from the other FlowData keys and must not change, because
     * saved data is looked up by these exact values.
     */
    const val KEY_DEL_REG_FLOW_WIPE_USER = "key.del.reg.flow.wipe.user"

    // Key used to indicate app data should be auto unlocked.
    const val KEY_APP_AUTO_UNLOCKED = "sdk_app_auto_unlocked"

    // Key used to indicate the app is locked but not handled.
    const val KEY_APP_LOCKED_BUT_NOT_HANDLE = "sdk_app_locked_but_not_handle"

    // Key used for updating data locked flag from the API.
    const val KEY_REG_LOCKED_FROM_API = "sdk_app_locked_from_api"

    // Notification type
    const val KEY_NOTIFICATION_TYPE = "sdk_flow_notification_type"

}
