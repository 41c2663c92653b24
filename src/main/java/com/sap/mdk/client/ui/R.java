package com.sap.mdk.client.ui;

public final class R {
  private R() {
  }

  public final static class attr {
    private attr() {
    }

    public static int max_width = 2130969685;

    public static int ratio = 2130969902;


  
  }

  public final static class color {
    private color() {
    }

    public static int colorPrimary = 2131099749;

    public static int colorSurface = 2131099752;

    public static int colorAccent = 2131099745;

    public static int colorPrimaryDark = 2131099750;

    public static int primary_btn_negative_color = 2131100546;

    public static int secondary_btn_color = 2131100945;

    public static int normal_btn_text_color = 2131100525;

    public static int secondary_btn_negative_color = 2131100946;

    public static int negative_btn_text_color = 2131100524;

    public static int popover_item_text_color = 2131100543;

    public static int sap_horizon_s0 = 2131100852;

    public static int sap_horizon_t4 = 2131100854;

    public static int colorPrimarySurface = 2131099751;


  
  }

  public final static class dimen {
    private dimen() {
    }

    public static int fab_margin = 2131165539;

    public static int image_collection_view_horizontal_padding = 2131165673;

    public static int image_collection_view__horizontal_padding_tablet = 2131165672;

    public static int list_picker_prompt_horizontal_padding = 2131165724;

    public static int list_divider_padding = 2131165710;

    public static int section_vertical_padding = 2131166679;

    public static int section_horizontal_padding = 2131166677;

    public static int section_before_header_top_spacing = 2131166655;

    public static int section_after_footer_bottom_spacing = 2131166654;

    public static int section_text_height = 2131166678;

    public static int snackbar_elevation = 2131166740;

    public static int dialog_elevation = 2131165492;

    public static int contained_button_icon_size = 2131165409;

    public static int section_header_icon_vertical_padding = 2131166671;

    public static int section_header_title_vertical_padding = 2131166674;

    public static int section_header_item_horizontal_padding = 2131166672;

    public static int section_header_horizontal_padding = 2131166669;

    public static int section_header_vertical_padding = 2131166676;

    public static int section_header_button_horizontal_padding = 2131166667;

    public static int section_header_button_vertical_padding = 2131166668;

    public static int section_button_horizontal_layout_padding = 2131166656;

    public static int section_button_horizontal_layout_recycle_view_padding = 2131166657;

    public static int section_button_horizontal_padding = 2131166658;

    public static int section_header_icon_size = 2131166670;

    public static int section_footer_attribute_vertical_padding = 2131166661;

    public static int section_footer_attribute_horizontal_padding = 2131166659;

    public static int section_footer_attribute_letter_spacing = 2131166660;

    public static int section_footer_title_vertical_padding = 2131166665;

    public static int section_footer_title_horizontal_padding = 2131166664;

    public static int section_footer_helper_vertical_padding = 2131166663;

    public static int section_footer_helper_text_size = 2131166662;

    public static int button_primary_icon_padding = 2131165355;

    public static int button_primary_icon_text_padding = 2131165356;

    public static int button_text_icon_padding = 2131165357;

    public static int button_text_icon_text_padding = 2131165358;

    public static int popover_title_height = 2131166571;

    public static int popover_list_item_text_height = 2131166568;

    public static int popover_list_item_top_margin = 2131166569;

    public static int popover_list_item_bottom_margin = 2131166567;

    public static int popover_title_top_margin = 2131166572;

    public static int popover_title_bottom_margin = 2131166570;

    public static int popover_bottom_padding = 2131166566;


  
  }

  public final static class drawable {
    private drawable() {
    }

    public static int mdk_rounded_corners_background = 2131232144;

    public static int ic_arrow_back_transparent = 2131231033;

    public static int ic_launcher_background = 2131231093;

    public static int ic_launcher_foreground = 2131231094;

    public static int mdk_rounded_corners_transparent_background = 2131232145;

    public static int list_divider = 2131232103;

    public static int empty_image = 2131230920;

    public static int invalid_image = 2131232100;

    public static int ic_search = 2131232056;

    public static int ic_search_white = 2131232060;

    public static int ic_search_black_24dp = 2131232059;

    public static int mdk_message_rounded_corners_background = 2131232142;

    public static int mdk_message_rounded_corners_background_window = 2131232143;

    public static int ic_info_outline_black_24dp = 2131231083;

    public static int ic_check_black_24dp = 2131231044;

    public static int ic_open_in_new_24dp = 2131231114;

    public static int mdk_snackbar_rounded_corners_background = 2131232146;

    public static int ic_cloud_download_24dp = 2131231055;

    public static int graphic_cloud_3x = 2131231017;

    public static int ic_info_outline_blue_24dp = 2131231084;

    public static int outline_search_24 = 2131232216;

    public static int arrowback_24px = 2131230846;

    public static int ic_search_24 = 2131232057;

    public static int ic_scan_24dp = 2131232055;

    public static int ic_sign_24dp = 2131232062;

    public static int outline_menu_24 = 2131232214;

    public static int graphic_key_3x = 2131231018;


  
  }

  public final static class font {
    private font() {
    }

    public static int f72_regular = 2131296263;


  
  }

  public final static class id {
    private id() {
    }

    public static int recycle_view = 2131362533;

    public static int emptySectionText = 2131362126;

    public static int empty_section = 2131362127;

    public static int imageView = 2131362272;

    public static int image_section = 2131362273;

    public static int text_button = 2131362700;

    public static int object_header_section = 2131362434;

    public static int object_header_chart_view = 2131362431;

    public static int object_header_kpi_view = 2131362432;

    public static int dataTable = 2131362078;

    public static int section_fast_filter = 2131362584;

    public static int section_search = 2131362595;

    public static int section_list = 2131362594;

    public static int listView = 2131362311;

    public static int search = 2131362570;

    public static int st_recycle_view = 2131362653;

    public static int st_search = 2131362654;

    public static int collectionView = 2131362048;

    public static int section_header_grid_layout = 2131362590;

    public static int section_header_grid = 2131362589;

    public static int section_header_item_1 = 2131362591;

    public static int section_header_layout = 2131362593;

    public static int section_header_item_2 = 2131362592;

    public static int compose_view = 2131362053;

    public static int section_footer_layout = 2131362587;

    public static int section_footer_attribute = 2131362585;

    public static int fast_filter_divider = 2131362189;

    public static int section_footer_help = 2131362586;

    public static int section_footer_title = 2131362588;

    public static int button = 2131361992;

    public static int textView = 2131362698;

    public static int itemIcon = 2131362287;

    public static int itemTitle = 2131362288;

    public static int popoverTitle = 2131362494;

    public static int popoverList = 2131362492;

    public static int popoverMessage = 2131362493;

    public static int ExtensionFormCell = 2131361806;

    public static int ImageSection = 2131361812;

    public static int CalendarSection = 2131361802;

    public static int fragmentContainer = 2131362233;

    public static int bar_chart = 2131361960;

    public static int app_bar = 2131361928;

    public static int toolbar = 2131362719;

    public static int ExtensionSection = 2131361807;

    public static int list_picker_fragment_layout = 2131362316;

    public static int menu_search = 2131362370;

    public static int cancel_menu_item = 2131362004;

    public static int submit_menu_item = 2131362669;

    public static int activity_indicator_textview = 2131361896;

    public static int circular_indeterminate = 2131362036;

    public static int profile_header_section = 2131362512;

    public static int profile_header_progress_bar = 2131362511;

    public static int analyticChartCardView = 2131361919;

    public static int analyticsContainer = 2131361920;

    public static int kpi_header_section = 2131362293;

    public static int object_header_progress_bar = 2131362433;

    public static int line_chart = 2131362305;

    public static int qrcode_screen = 2131362526;

    public static int sdk_banner = 2131362569;

    public static int stepLaunchScreen = 2131362664;

    public static int upload_overrides_json_button = 2131362742;

    public static int download_log_button = 2131362106;

    public static int column_chart = 2131362050;

    public static int offlineNetworkErrorScreen = 2131362436;

    public static int form_cell_extension_holder = 2131362230;

    public static int extension_placeholder = 2131362186;

    public static int mdk_extension_cell = 2131362366;

    public static int signature_capture_form_cell = 2131362617;

    public static int signature_capture_fragment_layout = 2131362618;

    public static int mdk_button_form_cell = 2131362364;

    public static int calendar_inner_view = 2131361996;

    public static int mdk_attachment_form_cell = 2131362363;

    public static int divider = 2131362105;

    public static int before_section_spacing = 2131361973;

    public static int after_section_spacing = 2131361910;

    public static int separator_above_footer = 2131362606;

    public static int separator = 2131362605;

    public static int footer = 2131362226;

    public static int footer_placeholder = 2131362227;

    public static int after_header_separator = 2131361907;

    public static int header_stub = 2131362252;

    public static int footer_stub = 2131362228;

    public static int after_header_separator_grid = 2131361908;

    public static int mdk_button_section_cell = 2131362365;

    public static int before_section_spacing_card = 2131361974;

    public static int after_section_spacing_card = 2131361911;

    public static int after_header_separator_view = 2131361909;

    public static int timeline_preview_section = 2131362713;

    public static int timeline_section = 2131362714;


  
  }

  public final static class layout {
    private layout() {
    }

    public static int fragment_object_card_collection = 2131558535;

    public static int button_section = 2131558462;

    public static int fragment_base_card_collection = 2131558531;

    public static int form_cell_container = 2131558529;

    public static int attachment_form_cell = 2131558445;

    public static int activity_signature_capture_form_cell = 2131558438;

    public static int analytic_card_collection = 2131558442;

    public static int contact_table_section = 2131558484;

    public static int simple_property_section = 2131558705;

    public static int object_table_section = 2131558651;

    public static int data_table_section = 2131558488;

    public static int content_chart_view = 2131558485;

    public static int grid_table_section = 2131558541;

    public static int calendar_section = 2131558465;

    public static int extension_form_cell = 2131558522;

    public static int extension_section = 2131558523;

    public static int object_collection_extension_cell = 2131558646;

    public static int fast_filter_layout = 2131558524;

    public static int image_collection_section = 2131558544;

    public static int empty_section = 2131558510;

    public static int key_value_section = 2131558551;

    public static int object_collection_section = 2131558647;

    public static int object_card_collection_section = 2131558645;

    public static int profile_header_section = 2131558675;

    public static int object_header_section = 2131558650;

    public static int list_picker_fragment_container = 2131558558;

    public static int list_picker_footer = 2131558557;

    public static int activity_indicator_layout = 2131558431;

    public static int object_header_detail_chart_view = 2131558648;

    public static int object_header_detail_kpi_view = 2131558649;

    public static int activity_offline_no_network = 2131558433;

    public static int kpi_section = 2131558553;

    public static int fragment_launch_screen = 2131558534;

    public static int activity_open_document = 2131558434;

    public static int kpi_header_section = 2131558552;

    public static int signature_capture_fragment_container = 2131558700;

    public static int button_widget = 2131558464;

    public static int button_text = 2131558463;

    public static int button_primary = 2131558460;

    public static int button_secondary = 2131558461;

    public static int button_form_cell = 2131558456;

    public static int button_form_cell_text = 2131558459;

    public static int button_form_cell_primary = 2131558457;

    public static int button_form_cell_secondary = 2131558458;

    public static int timeline_preview_section = 2131558709;

    public static int section_header_grid_layout = 2131558690;

    public static int base_collection_section = 2131558453;

    public static int popover_dialog = 2131558657;

    public static int formcell_section = 2131558530;

    public static int barcode_dialog = 2131558452;

    public static int image_section = 2131558546;

    public static int lazy_loading_indicator_layout = 2131558554;

    public static int section_header_footer_icon = 2131558688;

    public static int section_header_footer_label = 2131558689;

    public static int chart_content_section = 2131558470;

    public static int section_header_layout = 2131558691;

    public static int section_search = 2131558692;

    public static int sectioned_table = 2131558693;

    public static int section_after_header_separator_view = 2131558681;

    public static int activity_version_info = 2131558440;

    public static int popover_item = 2131558658;

    public static int banner_control = 2131558451;

    public static int section_after_header_separator_grid = 2131558680;

    public static int timeline_section = 2131558710;

    public static int section_header = 2131558687;

    public static int section_footer = 2131558682;

    public static int section_footer_attribute = 2131558683;

    public static int section_footer_helper = 2131558684;

    public static int section_footer_layout = 2131558685;

    public static int section_footer_title = 2131558686;

    public static int section_after_header_separator = 2131558679;

    public static int separator = 2131558697;

    public static int separator_above_footer = 2131558698;

    public static int card_collection_section = 2131558467;


  
  }

  public final static class menu {
    private menu() {
    }

    public static int actionbar_submit = 2131689472;

    public static int actionbar_submit_cancel = 2131689473;

    public static int menu_main = 2131689477;


  
  }

  public final static class mipmap {
    private mipmap() {
    }

    public static int ic_launcher = 2131755008;

    public static int ic_launcher_round = 2131755010;


  
  }

  public final static class string {
    private string() {
    }

    public static int cancel = 2131951754;

    public static int done = 2131951870;

    public static int add_photo = 2131951656;

    public static int take_photo = 2131952587;

    public static int select_file = 2131952500;

    public static int clear = 2131951777;

    public static int signature_captured = 2131952543;

    public static int file_provider = 2131951955;

    public static int open_document_image_description = 2131952377;

    public static int popover_image_description = 2131952403;

    public static int verify_passcode_instruction = 2131952677;

    public static int verify_passcode_done_button = 2131952674;

    public static int forgot_passcode = 2131952001;

    public static int verify_passcode_fingerprint_headline = 2131952676;

    public static int verify_passcode_fingerprint_detail_label = 2131952675;

    public static int dialog_action_retry = 2131951863;

    public static int select_option_string = 2131952502;

    public static int onboarding_passcode_max_attempts_reached = 2131952373;

    public static int onboarding_passcode_reset_app = 2131952374;

    public static int onboarding_passcode_fingerprint_reset = 2131952372;

    public static int onboarding_retrieve_cpms_settings = 2131952375;

    public static int onboarding_retrieve_cpms_settings_failed = 2131952376;

    public static int cancel_onboarding_msg = 2131951758;

    public static int cancel_onboarding_action_ok = 2131951757;

    public static int cancel_onboarding_action_cancel = 2131951756;

    public static int unsigned_qr_required = 2131952657;

    public static int signed_qr_required = 2131952551;

    public static int invalid_qr_title = 2131952039;

    public static int invalid_qr_message = 2131952038;

    public static int invalid_url_scheme = 2131952040;

    public static int PEM_file_could_not_be_read = 2131951616;

    public static int agreeTermStatement = 2131951658;

    public static int scan_new_qr_code_string = 2131952490;

    public static int scan_button_string = 2131952489;

    public static int tapped_cell_is_read_only = 2131952588;

    public static int onboarding_eula_reject_alert_title = 2131952369;

    public static int onboarding_eula_title = 2131952371;

    public static int onboarding_eula_reject_alert_yes_btn = 2131952370;

    public static int onboarding_eula_reject_alert_no_btn = 2131952368;

    public static int mdk_app_name = 2131952257;

    public static int progress_indicator_full_format = 2131952437;

    public static int migration_info_toast = 2131952261;

    public static int signature_verification_failed = 2131952550;

    public static int cancel_sync_confirmation_title = 2131951760;

    public static int cancel_sync_confirmation_message = 2131951759;

    public static int empty_connection_settings_waring = 2131951877;

    public static int incorrect_connection_settings_waring = 2131952023;

    public static int network_unreachable_key = 2131952339;

    public static int server_unreachable_key = 2131952506;

    public static int authentication_failed_key = 2131951694;

    public static int download_logs_button = 2131951872;

    public static int download_warning_message = 2131951873;

    public static int download2_warning_message = 2131951871;

    public static int continue_with_same_string = 2131951813;

    public static int upload_overrides_json_button = 2131952658;

    public static int upload_overrides_json_warning_message = 2131952659;

    public static int reset_client = 2131952478;

    public static int reset_client_cong_msg = 2131952479;

    public static int reset_client_info_action_ok = 2131952481;

    public static int reset_client_info_action_cancel = 2131952480;

    public static int contact_cell_info_action_ok = 2131951809;

    public static int contact_cell_info_action_title = 2131951810;


  
  }

  public final static class style {
    private style() {
    }

    public static int MDKDialogMobile = 2132017613;

    public static int MDKBanner = 2132017608;

    public static int MDKBannerButton = 2132017609;

    public static int MDK_Theme_Fiori_Horizon_NoActionBar = 2132017603;

    public static int MDKActionMenuTextAppearance = 2132017604;

    public static int AppTheme_NoActionBar = 2132017166;

    public static int AppTheme = 2132017165;

    public static int MDKDialogWindow = 2132017614;

    public static int FioriAlertBodyStyleWindow = 2132017490;

    public static int FioriButtonStyleWindow = 2132017506;

    public static int MDKTextAppearanceSubtitle1Window = 2132017619;

    public static int MDKSignatureCaptureDialog = 2132017617;

    public static int MDKButton_Contained = 2132017610;

    public static int MDKButton_Secondary = 2132017612;

    public static int MDKButton_Flat = 2132017611;

    public static int MDKListPickerStyle = 2132017615;

    public static int MDKActionbarStyle = 2132017606;

    public static int Theme_AppCompat_Translucent = 2132018027;


  
  }

  public final static class xml {
    private xml() {
    }

    public static int filepaths = 2132148224;


  
  }

  public final static class integer {
    private integer() {
    }

    public static int section_elevation = 2131427418;


  
  }

  public final static class styleable {
    private styleable() {
    }

    public static int[] RectangleLayout={0x7f040455, 0x7f04052e};

    public static int RectangleLayout_max_width = 0;

    public static int RectangleLayout_ratio = 1;


  }
}
