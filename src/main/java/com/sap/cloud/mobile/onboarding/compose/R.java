package com.sap.cloud.mobile.onboarding.compose;

@SuppressWarnings("unused")
public final class R {
    /**
     * This private constructor prevents initialization of the this class
     *
     */
    private R() {
        /*
         * Intentionally blank.
         */
    }

    public static final class string {
        /**
         * This private constructor prevents initialization of the this class
         *
         */
        private string() {
            /*
             * Intentionally blank.
             */
        }

        public static int activation_discovery_button_caption = 2131951646;

        public static int activation_discovery_desc = 2131951647;

        public static int activation_discovery_email_placeholder = 2131951648;

        public static int activation_selection_desc = 2131951652;

        public static int activation_selection_discovery_button = 2131951653;

        public static int activation_selection_qr_button = 2131951654;

        public static int activation_selection_title = 2131951655;

        public static int basic_auth_screen_desc = 2131951711;

        public static int basic_auth_screen_passwd_placeholder = 2131951712;

        public static int basic_auth_screen_user_placeholder = 2131951713;

        public static int cd_add_account = 2131951762;

        public static int cd_back_button = 2131951763;

        public static int cd_search_user_button = 2131951764;

        public static int confirm_no = 2131951804;

        public static int confirm_yes = 2131951805;

        public static int consent_screen_desc = 2131951806;

        public static int consent_screen_learn_more = 2131951807;

        public static int consent_screen_title = 2131951808;

        public static int dialog_confirm_no = 2131951864;

        public static int dialog_confirm_title = 2131951865;

        public static int dialog_confirm_yes = 2131951866;

        public static int dialog_error_title = 2131951867;

        public static int dialog_info_title = 2131951868;

        public static int dialog_warning_title = 2131951869;

        public static int enable_biometric_description = 2131951878;

        public static int enable_biometric_title = 2131951879;

        public static int eula_agree_button_caption = 2131951887;

        public static int eula_disagree_button_caption = 2131951888;

        public static int eula_disagree_message = 2131951889;

        public static int label_allow = 2131952045;

        public static int label_back = 2131952046;

        public static int label_busy = 2131952047;

        public static int label_checked = 2131952048;

        public static int label_deny = 2131952049;

        public static int label_dismiss = 2131952050;

        public static int label_done = 2131952051;

        public static int label_email_address = 2131952052;

        public static int label_error = 2131952053;

        public static int label_loading = 2131952054;

        public static int label_next = 2131952055;

        public static int label_not_checked = 2131952056;

        public static int label_passcode = 2131952057;

        public static int label_password = 2131952058;

        public static int label_reset_app = 2131952059;

        public static int label_retry = 2131952060;

        public static int label_user_name = 2131952061;

        public static int launch_screen_agree_statement = 2131952062;

        public static int launch_screen_content_body = 2131952063;

        public static int launch_screen_content_title = 2131952064;

        public static int launch_screen_eula_link = 2131952065;

        public static int launch_screen_primary_button = 2131952066;

        public static int launch_screen_privacy_policy_link = 2131952067;

        public static int launch_screen_secondary_button = 2131952068;

        public static int launch_screen_title = 2131952069;

        public static int launch_screen_view_statement = 2131952070;

        public static int loading_screen_busy_indicator = 2131952088;

        public static int local_user_list_screen_user_item_cd = 2131952089;

        public static int local_user_list_title = 2131952090;

        public static int offline_network_issue_button = 2131952352;

        public static int offline_network_issue_desc = 2131952353;

        public static int offline_network_issue_title = 2131952354;

        public static int offline_sync_desc = 2131952355;

        public static int offline_sync_failure = 2131952356;

        public static int offline_sync_title = 2131952357;

        public static int offline_sync_toolbar_title = 2131952358;

        public static int offline_transaction_issue_button = 2131952359;

        public static int offline_transaction_issue_subtitle1 = 2131952360;

        public static int offline_transaction_issue_subtitle2 = 2131952361;

        public static int offline_transaction_issue_title = 2131952362;

        public static int qr_confirm_screen_continue_button_caption = 2131952447;

        public static int qr_confirm_screen_desc = 2131952448;

        public static int qr_confirm_screen_title = 2131952449;

        public static int qr_scan_hint = 2131952457;

        public static int sap_enable_biometric_content_desc = 2131952485;

        public static int sap_logo_content_desc = 2131952486;

        public static int sap_screen_illustration_def = 2131952487;

        public static int set_passcode_screen_desc = 2131952507;

        public static int set_passcode_screen_digital_rule = 2131952508;

        public static int set_passcode_screen_error_custom_validation_fail = 2131952509;

        public static int set_passcode_screen_error_same = 2131952510;

        public static int set_passcode_screen_lower_case_rule = 2131952511;

        public static int set_passcode_screen_min_length_rule = 2131952512;

        public static int set_passcode_screen_passcode_placeholder = 2131952513;

        public static int set_passcode_screen_rule_not_valid = 2131952514;

        public static int set_passcode_screen_rule_valid = 2131952515;

        public static int set_passcode_screen_special_char_rule = 2131952516;

        public static int set_passcode_screen_title = 2131952517;

        public static int set_passcode_screen_unique_char_rule = 2131952518;

        public static int set_passcode_screen_upper_case_rule = 2131952519;

        public static int sign_in_attempts_left_message = 2131952523;

        public static int sign_in_forgot_passcode_confirmation = 2131952524;

        public static int sign_in_passcode_placeholder = 2131952525;

        public static int sign_in_reset_client = 2131952526;

        public static int sign_in_screen_forgot_passcode = 2131952527;

        public static int sign_in_screen_sign_in_button = 2131952528;

        public static int sign_in_screen_switch_user = 2131952529;

        public static int sign_in_screen_title = 2131952530;

        public static int sign_in_update_biometric = 2131952531;

        public static int sign_in_update_biometric_cd = 2131952532;

        public static int unlock_biometric_detail_label = 2131952655;

        public static int unlock_biometric_label = 2131952656;

        public static int verify_passcode_screen_desc = 2131952678;

        public static int verify_passcode_screen_not_match = 2131952679;

        public static int verify_passcode_screen_title = 2131952680;

        public static int accessibility_screentitle = 2131952681;

        public static int automation_tag_description = 2131952682;

        public static int automation_tag_main_button = 2131952683;

        public static int back = 2131952684;

        public static int fiori_offline_network_issue_description = 2131952685;

        public static int fiori_offline_network_issue_offline_action_label = 2131952686;

        public static int fiori_offline_network_issue_title = 2131952687;

        public static int hi_username = 2131952688;

        public static int local_user_list_screen_back_cd = 2131952689;

        public static int local_user_list_screen_create_new_account_cd = 2131952690;

        public static int local_user_list_screen_search_cd = 2131952691;

        public static int local_user_list_screen_search_clear_cd = 2131952692;

        public static int onb_contact_support = 2131952693;

        public static int resolve_now = 2131952694;

        public static int what_to_do_when_this_happen_illustration_is = 2131952695;
    }

    public static final class raw {
        /**
         * This private constructor prevents initialization of the this class
         *
         */
        private raw() {
            /* Intentionally blank. */
        }

        public static int eula = 2131886080;
    }

    public static final class drawable {
        /**
         * This private constructor prevents initialization of the this class
         *
         */
        private drawable() {
            /* Intentionally blank. */
        }

        public static int biometrics = 2131230862;

        public static int ic_person_add = 2131231160;

        public static int nopostfound = 2131232256;

        public static int sap_icon_decline = 2131232257;
    }
}
