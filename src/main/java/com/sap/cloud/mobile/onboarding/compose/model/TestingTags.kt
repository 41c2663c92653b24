/*
 * Holds fixed tag strings that name components on the onboarding screens, grouped by screen under
 * plain comments, so the testing framework can find those components. Each value is the lookup key
 * itself. A test and a screen must refer to the same constant, and changing a value breaks any
 * test that matches on the literal text.
 */
package com.sap.cloud.mobile.onboarding.compose.model

import androidx.compose.runtime.Stable

/**
 * Contains constant strings used by testing framework to identify various views and components across the various
 * onboarding screens.
 */
@Stable
object TestingTags {

    //Authentication Screen
    const val TAG_SIGN_IN_BUTTON = "tag_sign_in_button"
    const val TAG_SING_IN_RESET_BTN = "tag_sign_in_reset_btn"
    /**
     * Each value must stay unique across the whole object, or a lookup by tag could match
     * components from more than one screen.
     */
    const val TAG_SING_IN_SWITCH_BTN = "tag_sign_in_switch_btn"
    const val TAG_SIGN_IN_FORGOT_BTN = "tag_sign_in_forgot_btn"
    const val TAG_SIGN_IN_ENABLE_CB = "tag_sign_in_enable_checkbox"

    //Basic Authentication Screen
    const val TAG_BASIC_SIGN_IN_BUTTON = "tag_basic_authentication_sign_in_button"
    const val TAG_BASIC_CANCEL_BUTTON = "tag_basic_authentication_cancel_button"

    //Activation Step Screens
    const val TAG_ACTIVATION_SELECTION_QR_BUTTON = "tag_activation_selection_qr_button"
    /**
     * The two activation choices have separate tags, so a test can pick the QR path or the email
     * path without relying on button text.
     */
    const val TAG_ACTIVATION_SELECTION_EMAIL_BUTTON = "tag_activation_selection_email_button"
    const val TAG_QR_CONFIRM_BUTTON = "tag_qr_confirm_button"

    //SetPassword View Screen
    const val TAG_SET_PASSCODE_BACK_BTN = "tag_set_passcode_screen_back_btn"
    const val TAG_SET_PASSCODE_NEXT_BTN = "tag_set_passcode_screen_next_button"
    const val TAG_SET_PASSCODE_RULE = "tag_set_passcode_screen_rule"

    //Launch Screen
    const val TAG_LAUNCH_PRIVACY_LINK = "tag_launch_privacy_link"
    const val TAG_LAUNCH_PRIMARY_BUTTON = "tag_launch_primary_button"
    const val TAG_LAUNCH_SECONDARY_BUTTON = "tag_launch_secondary_button"

    //Passcode Validation View Screen
    const val TAG_VERIFY_PASSCODE_BACK_BTN = "tag_verify_passcode_back_button"
    const val TAG_VERIFY_PASSCODE_NEXT_BTN = "tag_verify_passcode_next_button"

    //Discovery Screen
    const val TAG_DISCOVERY_START_BUTTON = "tag_discovery_start_button"

    //EULA Screen
    const val TAG_EULA_LINK_ANNOTATION = "tag_eula_link_annotation"
    const val TAG_EULA_AGREE_BUTTON = "tag_eula_agree_button"
    const val TAG_EULA_DISAGREE_BUTTON = "tag_eula_disagree_button"
    const val TAG_EULA_WEB_VIEW = "tag_eula_web_view"

    //App Consent Screen
    const val TAG_CONSENT_ALLOW_BTN = "tag_consent_allow_btn"
    const val TAG_CONSENT_DENY_BTN = "tag_consent_deny_btn"
    const val TAG_LEARN_MORE_LINK = "tag_consent_screen_learn_more_link"

    /**
     * The loading indicator tag sits under no screen heading, so nothing in this grouping ties it
     * to a single screen.
     */
    const val TAG_LOADING_PROGRESS_INDICATOR = "tag_loading_progress_indicator"

    //Permission Screen
    const val TAG_PERMISSION_RATIONALE_NEXT_BUTTON = "tag_permission_rationale_next_button"

    //Privacy Policy
    const val TAG_PRIVACY_CHECKBOX = "tag_agree_checkbox"
    const val TAG_PRIVACY_LINK_ANNOTATION = "tag_privacy_notice_annotation"

    //User Management Screen
    const val TAG_LAZY_COLUMN = "tag_user_list_lazy_column"
    const val TAG_LOCAL_USERS_BACK_BUTTON = "tag_local_user_back_button"
    /**
     * Constant names and their values do not always spell words the same way. Tests should refer
     * to the constant rather than retype the string.
     */
    const val TAG_LOCAL_USERS_CRT_ACCT_BUTTON = "tag_local_user_crt_account_button"
    const val TAG_LOCAL_USERS_SEARCH_BUTTON = "tag_local_user_search_button"
    const val TAG_LOCAL_USERS_CLEAR_SEARCH = "tag_local_user_clear_search"
    const val TAG_LOCAL_USERS_SEARCH_INPUT = "tag_local_user_search_input"

    //Page Top
    const val TAG_SAP_LOGO = "tag_sap_logo"

    //Offline Sync Screen
    const val TAG_OFFLINE_SYNC_BACK = "tag_offline_sync_back_button"
    /**
     * Both offline sync tags share an offline prefix, which keeps their values apart from those of
     * the other screens.
     */
    const val TAG_OFFLINE_TXN_RETURN_BTN = "tag_offline_txn_return_btn"

}
