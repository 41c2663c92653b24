package com.sap.mdk.client.odata;

public final class R {
    private R() {
    }

    public final static class string {
        private string() {
        }

        public static int mb_size_unit = 2131952256;

        public static int kb_size_unit = 2131952043;

        public static int gb_size_unit = 2131952003;

        public static int init_odata_opening = 2131952030;

        public static int init_odata_uploading = 2131952034;

        public static int init_odata_sending_store = 2131952033;

        public static int init_odata_prepare_download_file = 2131952032;

        public static int init_odata_downloaded_file_subtext_format = 2131952026;

        public static int init_odata_prepare_download_data = 2131952031;

        public static int init_odata_downloaded_data_subtext_format = 2131952025;

        public static int init_odata_opened = 2131952029;

        public static int init_odata_initial_communication = 2131952027;

        public static int init_odata_initializing = 2131952028;

    
    }
}
