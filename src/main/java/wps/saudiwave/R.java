package wps.saudiwave;

public final class R {

    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

        public static int ic_launcher_background = 0x7f08016e;
        public static int ic_launcher_foreground = 0x7f08016f;
        public static int ic_logo_white = 0x7f080170;
    }

    public static final class mipmap {

        private mipmap() {
        }

        public static int ic_launcher = 0x7f0f0000;
        public static int ic_launcher_background = 0x7f0f0001;
        public static int ic_launcher_foreground = 0x7f0f0002;
        public static int ic_launcher_round = 0x7f0f0003;
    }

    public static final class string {

        private string() {
        }

        public static int asset_statements = 0x7f120030;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f120088;
        public static int gcm_defaultSenderId = 0x7f120127;
        public static int google_api_key = 0x7f120128;
        public static int google_app_id = 0x7f120129;
        public static int google_crash_reporting_api_key = 0x7f12012a;
        public static int google_storage_bucket = 0x7f12012b;
        public static int project_id = 0x7f120256;
    }

    public static final class xml {

        private xml() {
        }

        public static int backup_rules = 0x7f150000;
        public static int data_extraction_rules = 0x7f150001;
    }
}
