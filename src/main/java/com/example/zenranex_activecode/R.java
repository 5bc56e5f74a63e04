package com.example.zenranex_activecode;

public final class R {

    public static final class drawable {
        public static final int blue_shape_bg = 2131165282;
        public static final int dialog_background = 2131165352;
        public static final int dialog_btn_back = 2131165353;
        public static final int dialog_btn_blue_style = 2131165354;
        public static final int dialog_btn_clean = 2131165355;
        public static final int dialog_title_background = 2131165356;
        public static final int facebook = 2131165357;
        public static final int facebook_bind = 2131165358;
        public static final int google = 2131165359;
        public static final int google_bind = 2131165360;
        public static final int gray_shape_bg = 2131165363;
        public static final int guest = 2131165364;
        public static final int guest_login_button_bg_selector = 2131165365;
        public static final int lj_zenranex = 2131165374;
        public static final int login_button_bg_selector = 2131165376;
        public static final int login_button_text_selector = 2131165377;
        public static final int module_login_bg = 2131165387;
        public static final int module_shape_bg = 2131165388;
    }

    public static final class id {
        public static final int dialog_active_code = 2131230940;
        public static final int dialog_active_error = 2131230941;
        public static final int dialog_active_ok = 2131230942;
        public static final int dialog_btn_back = 2131230943;
        public static final int dialog_btn_clear = 2131230944;
        public static final int loginLayout = 2131230976;
        public static final int module_bind_facebook_bt = 2131230982;
        public static final int module_bind_google_bt = 2131230983;
        public static final int module_login_facebook_bt = 2131230984;
        public static final int module_login_google_bt = 2131230985;
        public static final int module_login_guest_bt = 2131230986;
        public static final int module_login_token_bt = 2131230987;
    }

    public static final class layout {
        public static final int dialog_active_code = 2131361837;
        public static final int dialog_module_zenranex_bind_view = 2131361838;
        public static final int dialog_module_zenranex_login_and_bind = 2131361839;
        public static final int dialog_module_zenranex_login_landscape_view = 2131361840;
        public static final int dialog_module_zenranex_login_view = 2131361841;
        public static final int dialog_module_zenranex_token_login = 2131361842;
        public static final int dialog_progress_view = 2131361843;
    }

    public static final class string {
        public static final int bt_facebook_text = 2131558447;
        public static final int bt_google_text = 2131558448;
        public static final int bt_guest_text = 2131558449;
        public static final int bt_login_text = 2131558450;
        public static final int dialog_active_content = 2131558508;
        public static final int dialog_active_name = 2131558509;
        public static final int dialog_btn_ok = 2131558510;
        public static final int dialog_error_tip = 2131558511;
        public static final int dialog_error_tip_01 = 2131558512;
        public static final int dialog_error_tip_02 = 2131558513;
        public static final int dialog_title = 2131558514;
        public static final int http_connection = 2131558518;
        public static final int http_connection_failed = 2131558519;
        public static final int http_connection_timed_out = 2131558520;
    }

    public static final class style {
        public static final int activecode_dialog = 2131624297;
    }
}
