/*
 * Holds the compile-time constants shared across the client: error and log message texts, string
 * keys, numeric codes and size defaults. Every member except connectionSettingsKeys is a const
 * val, so the compiler copies its value into each place that uses it, and changing one means
 * callers must be recompiled to pick up the new value. Cache sizes are stored in bytes. They are
 * derived by multiplying a megabyte count by CACHE_SIZE_MB_TO_BYTES_CONVERTER, so the MB-valued
 * keys and the byte-valued defaults must not be mixed up.
 */
package com.sap.mdk.client.foundation

object Constants {

    const val DEFAULT_HEIGHT = 80
    const val DEFAULT_MAX_WIDTH = 80
    const val EXTERNAL_FILE_READONLY = "External file is set to read only"
    const val UPLOADED_FILE_READONLY = "Uploaded file is set to read only"
    const val ATTACHMENT_TOAST_DURATION = 5
    const val CONNECTION_INFO_TOAST_DURATION = 2
    const val INCORRECT_MIME_TYPE = "someRandomMimeTypeWhichMightNotBeCorrect/*"
    const val VERTICAL = "Vertical"
    const val HORIZONTAL = "Horizontal"
    /**
     * Equals 1024 * 1024, the number of bytes in one megabyte. Multiply a megabyte count by it to
     * get bytes; it is a Long, so products such as 1024 MB do not overflow Int.
     */
    const val CACHE_SIZE_MB_TO_BYTES_CONVERTER = 1048576L
    const val SIGNATURE_HORIZONTAL_MARGIN = 16
    const val EULA_FILE_NOT_EXISTS = "EULA file does not exist."
    /**
     * A float factor, meant to be multiplied with a width. For example, a width of 1000 gives 1000
     * * 0.65 = 650; the tablet factor below gives 400 for the same width.
     */
    const val PHONE_WIDTH_MULTIPLICATION_FACTOR = 0.65f
    const val TABLET_WIDTH_MULTIPLICATION_FACTOR = 0.4f
    
    // cancel data model key
    const val ALLOW_CANCEL = "AllowCancel"

    //Flow Controller
    const val NONE_FLOW: Short = 0
    /**
     * These flow codes are typed as Short rather than Int, so comparisons against them need a
     * Short or an explicit conversion.
     */
    const val ONBOARDING_FLOW: Short = 801
    const val SUSPEND_AND_RESUME_FLOW: Short = 802
    const val RESTORE_FLOW: Short = 803
    const val DEMO_MODE_FORCE_EULA_FLOW: Short = 811
    
    // Offline Odata provider User Switched param
    const val OFFLINE_ODATA_FAILED_PARAM = "OfflineODataFailedParam"

    // Offline Transaction User Switched param
    const val OFFLINE_TRANSACTION_FAILED_PARAM_ERROR = "Failed to retrieve user switched param: "

    /**
     * Each of these messages ends with a separator. The caller is expected to append the
     * underlying error text directly after it.
     */
    const val ANALYTIC_CHART_CARD_DATA_EXCEPTION = "Error in AnalyticChartCardData : "
    const val ANALYTIC_CHART_CARD_MODEL_EXCEPTION = "Error in AnalyticChartCardModel : "
    const val ANALYTIC_CHART_CARD_COLLECTION_EXCEPTION = "Error in setting Chart Card in AnalyticCardCollection: "
    const val CHART_CONTENT_DATA_EXCEPTION = "Error in ChartContentData : "

    const val EULA_FILE_PREFIX = "EULAText"
    const val EULA_FILE_SUFFIX = ".html"
    /**
     * Both parts are const, so the concatenation is evaluated at compile time and yields
     * "EULAText.html".
     */
    const val EULA_FILE_NAME = EULA_FILE_PREFIX + EULA_FILE_SUFFIX

    const val STRING_TO_DECIMAL_CONVERSION_FAILED =
            "String to decimal conversion failed."
    const val FILE_RUNTIME_EXCEPTION_ERROR =
            "File: Runtime Exception, Error while creating new File object/setting file permissions."
    const val NEW_FILE_CREATED = "New file is created for copying"
    const val FILTER_EXCEPTION = "Error in FilterUtil: "

    const val KEY_VALUE_CELL_HOLDER_EXCEPTION = "Error in KeyValueCellViewHolder, ColorParse Error:"

    // Open document
    const val OPEN_DOCUMENT_CACHE_DIR_NAME = "document_cache"
    const val OPEN_DOCUMENT_CACHE_DIR_ERROR =
            "OpenDocument: Failed to create cache directory"
    /**
     * 512 * 1048576 = 536870912 bytes, which is the fallback used when no valid size is given
     * under the key below.
     */
    const val OPEN_DOCUMENT_DEFAULT_CACHE_SIZE: Long = 512 * CACHE_SIZE_MB_TO_BYTES_CONVERTER


    /**
     * The value stored under this key is in megabytes, not bytes. It needs converting with
     * CACHE_SIZE_MB_TO_BYTES_CONVERTER before it can be compared with
     * OPEN_DOCUMENT_DEFAULT_CACHE_SIZE.
     */
    const val OPEN_DOCUMENT_CACHE_SIZE_PARAM_KEY = "DocumentCacheSizeMB"
    const val OPEN_DOCUMENT_FAILED_TO_OPEN_ERROR = "OpenDocument: Failed to open document"
    const val OPEN_DOCUMENT_HTTP_URL_ERROR =
            "OpenDocument: Failed to open document, cannot open http urls"
    const val OPEN_DOCUMENT_FAILED_TO_CLOSE_FILE_ERROR =
            "OpenDocument: Error closing file"
    const val OPEN_DOCUMENT_SUCCESFUL_FILE_DELETE =
            "OpenDocument: Successfully deleted file"
    const val OPEN_DOCUMENT_FAILED_TO_DELETE_FILE =
            "OpenDocument: Failed to delete file"
    const val OPEN_DOCUMENT_DELETE_FILE_NOT_ALLOWED =
            "OpenDocument: Security manager method denies to delete file"
    const val OPEN_DOCUMENT_FAILED_TO_COPY_DOCUMENT_ERROR = "OpenDocument : Failed to copy document"
    const val OPEN_DOCUMENT_FAILED_TO_CLEAR_CACHE_ERROR = "OpenDocument : Failed to clear cache"
    const val OPEN_DOCUMENT_NO_VIEWER_AVAILABLE_ERROR = "No viewer available"
    /**
     * This is an Int buffer length. Any change here alters the size of every chunk read or written
     * with it.
     */
    const val OPEN_DOCUMENT_BUFFER_SIZE = 4096

    /*
    * Passcode constants
    * */
    const val MDK_OFFLINE_STORAGE_KEY = "mdkofflinestoragekey"
    const val ENCRYPTION_ERROR = "Failed to get encryption key"
    const val UNEXPECTED_ENCRYPTION_UTIL_STATE = "Unexpected EncryptionUtil state: "
    const val STORE_ERROR_ON_SKIP_PASSCODE = "Store already existed with non-default key when trying to skip passcode!"
    const val STORE_OPEN_NO_PASSCODE_EXCEPTION = "Default encryption key couldn't unlock secure store when passcode is disabled!"
    /**
     * Unlike the other keys in this object, this key contains a space, so it must be matched
     * exactly as written.
     */
    const val RETRY_COUNT_KEY = "retry count"

    /*
    * MDKClientActivity values
    * */
    const val RESTORE_STATUS = "RestoreStatus"
    const val RESTORED = "Restored"
    const val RESET = "Reset"
    const val CONNECTION_SETTINGS = "ConnectionSettings"
    const val FLOWSV2_SETTINGS = "FlowsV2Settings"
    const val ONBOARDING_PARAMS = "OnboardingParams"
    const val SCANNED_SETTINGS = "ScannedSettings"
    const val IS_ENCRYPTED_DATABASE = "IsEncryptedDatabase"
    const val RELAUNCHED = "Relaunched"
    const val USER_SKIPPED_PASSCODE = "UserSkippedPasscode"
    const val APP_IN_MULTI_USER_MODE = "AppInMultiUserMode"
    const val APP_IN_FLOWSV2 = "AppInFlowsV2"
    const val USER_CHANGE_TYPE = "UserChangeType"
    const val USER_ID = "userId"
    const val SYNC_PENDING_TRANSACTIONS_STATUS = "SyncPendingODataTxnsOnUserChangeStatus"
    const val PASSCODE_CHANGED = "PasscodeChanged"
    const val OAUTH_TOKEN = "OAuth_Token"

    // Onboarding/Restore Param errors
    const val INVALID_ONBOARDING_PARAMS = "Onboarding Welcome Screen: Invalid JSON Object received."
    const val INVALID_RESTORE_PARAMS = "Onboarding Restore: Invalid JSON Object received."
    const val NO_DATA_TEXT_SIZE = 17
    const val NO_DATA_TEXT_COLOR = "#32363A"
    const val INVALID_CACHE_SETTINGS_ERROR = "Invalid / missing cache setting, default will be used"
    const val CPMS_PARAM_PARSE_EXCEPTION = "Parsing of CPms app settings failed"
    const val NATIVE_IMAGES_FAILED_TO_OPEN_ERROR = "NativeImages: Failed to open document"
    const val NATIVE_IMAGES_HTTP_URL_ERROR = "NativeImages: Failed to download document, cannot open http urls"

    const val FLOW_TYPE = "FlowType"
    const val HORIZONTAL_SCROLL = "HorizontalScroll"

    //Keystore
    const val SECURE_STORE_ALIAS = "mdkcredentials"
    const val AUX_STORE_ALIAS = "mdkretrycredentials"
    const val SECURE_STORE_ENCRYPTION_KEY_ALIAS = "store_encryption_key"
    const val Logger_CustomEvent = "Logger CustomEvent:"
    const val Logger_Service_Not_Found = "Logger service is not found"
    const val KEYSTORE_KEY_CHANGE_EXCEPTION = "Secure KeyValue Store: Change store key failed"
    const val STORE_OPEN_BIO_EXCEPTION = "Secure KeyValue Store opening with biometrics failed"
    const val STORE_OPEN_EXCEPTION = "Secure KeyValue Store opening failed"
    const val OPEN_STORE_SUCCESS = "Secure store opened successfuly."
    const val AUX_STORE_OPEN_EXCEPTION = "Unexpected exception while opening Aux store."
    const val INVALID_URI_SYNTAX = "URI syntax is incorrect."
    const val UNEXPECTED_STORE_CLOSED_EXCEPTION = "Secure store is closed unexpectedly."
    const val CLIENT_RESET_EXCEPTION = "MDK Client Reset failed"
    const val CLIENT_RESET_INFO = "Resetting app per user request from enter passcode activity"

    const val FORGOT_PASSCODE = 501
    const val FORGOT_PASSCODE_SKIP_PASSCODE = 502
    /**
     * This code is negative, which keeps it apart from the positive codes FORGOT_PASSCODE and
     * FORGOT_PASSCODE_SKIP_PASSCODE.
     */
    const val PASSCODE_FAILURE_RESET_APP = -5

    /**
     * A format string that takes two %s arguments, a location and a message. For example,
     * String.format(EXCEPTION, "Foo", "bad input") yields "Error in Foo : bad input".
     */
    const val EXCEPTION = "Error in %s : %s"
    const val RESET_APP = "Reset Application"

    //offline store
    const val OFFLINE_INIT_THREAD_INTD = "Offline Init Sync Thread interrupted"

    // swipe ratio for contextmenu
    const val CONTEXTMENU_SWIPE_RATIO = 0.4f

    //Glide configurator
    const val GLIDE_CONFIGURATOR_DEFAULT_DISK_CACHE_SIZE = 1024 * CACHE_SIZE_MB_TO_BYTES_CONVERTER
    /**
     * As with the document cache key, the value stored under this key is in megabytes.
     */
    const val GLIDE_CONFIGURATOR_CACHE_SIZE_PARAM_KEY = "ImageCacheSizeMB"
    /**
     * 50 * 1048576 = 52428800 bytes. The disk cache default on the previous line is 1024 * 1048576
     * = 1073741824 bytes.
     */
    const val GLIDE_CONFIGURATOR_BITMAP_POOL_SIZE = 50 * CACHE_SIZE_MB_TO_BYTES_CONVERTER

    const val CPMS_RETRIEVAL_FAILURE = "Retrieval of CPms settings failed. Using defaults"
    const val CPMS_SETTINGS_KEY = "CPmsSettings"

    /**
     * These passcode options are Strings, not numbers, so they must be compared as text, for
     * example "1" and not 1.
     */
    const val PASSCODE_ONLY = "1"
    const val PASSCODE_AND_TOUCHID = "3"
    const val SKIP_PASSCODE = "0"

    const val PASSCODE_UNLOCK = 500
    const val CPMS_LOGIN_ACCESS_TOKEN_EXCEPTION = "SAP Mobile Services login failed: No access token returned."
    const val CPMS_LOGIN_EXCEPTION = "SAP Mobile Services login failed"
    const val PASSCODE_MISMATCH_EXCEPTION = "User Passcode did not match"
    const val PASSCODE_POLICY_RETRIEVE_EXCEPTION = "Failure in retrieving passcode policy"
    const val NO_CPMS_PASSCODE_POLICY = "Passcode policy not enabled on Server. Using defaults"

    const val EXCEPTION_IN_PING_TEST = "Error occured in ping test"
    const val CHANGE_PASSCODE_ENC_ERROR = "EncryptionError changing the passcode."
    const val RETRY_MAXED = "You have exceeded the maximum passcode attempts.  Please reset client to Onboard."
    
    //Overrides
    const val FAILED_UPLOAD_OVERRIDES_JSON = "Failed to upload overrides.json file to " +
            "internal storage."
    const val FAILED_DOWNLOAD_LOGS = "Failed to download log files to external storage."
    
    // Connection Settings Keys
    val connectionSettingsKeys = arrayOf("ApplicationID", "ClientID","CpmsURL", "AuthorizationEndpointURL","RedirectURL","TokenEndpointURL", "EnableOverrides")

    const val ILLEGAL_STATE_EXCEPTION = "Illegal state exception occured."

    const val SDKINITIALIZER_START_EXCEPTION = "Error in starting SDKInitializer: "

    /**
     * A fully qualified class name held as a String. It must match the actual class name character
     * for character.
     */
    const val NATIVESCRIPT_MDK_ACTIVITY = "sap.mdkclient.MDKAndroidActivity"
}
