package com.zenranex.boss;

public final class R {
    public static final class drawable {
        public static final int blue_shape_bg = 0x7f070062;
        public static final int dialog_background = 0x7f0700a8;
        public static final int dialog_btn_back = 0x7f0700a9;
        public static final int dialog_btn_blue_style = 0x7f0700aa;
        public static final int dialog_btn_clean = 0x7f0700ab;
        public static final int dialog_title_background = 0x7f0700ac;
        public static final int facebook = 0x7f0700ad;
        public static final int facebook_bind = 0x7f0700ae;
        public static final int google = 0x7f0700af;
        public static final int google_bind = 0x7f0700b0;
        public static final int gray_shape_bg = 0x7f0700b3;
        public static final int guest = 0x7f0700b4;
        public static final int guest_login_button_bg_selector = 0x7f0700b5;
        public static final int ic_launcher = 0x7f0700b6;
        public static final int lj_zenranex = 0x7f0700be;
        public static final int login_button_bg_selector = 0x7f0700c0;
        public static final int login_button_text_selector = 0x7f0700c1;
        public static final int module_login_bg = 0x7f0700cb;
        public static final int module_shape_bg = 0x7f0700cc;
    }
    public static final class id {
        public static final int dialog_active_code = 0x7f0800dc;
        public static final int dialog_active_error = 0x7f0800dd;
        public static final int dialog_active_ok = 0x7f0800de;
        public static final int dialog_btn_back = 0x7f0800df;
        public static final int dialog_btn_clear = 0x7f0800e0;
        public static final int loginLayout = 0x7f080100;
        public static final int module_bind_facebook_bt = 0x7f080106;
        public static final int module_bind_google_bt = 0x7f080107;
        public static final int module_login_facebook_bt = 0x7f080108;
        public static final int module_login_google_bt = 0x7f080109;
        public static final int module_login_guest_bt = 0x7f08010a;
        public static final int module_login_token_bt = 0x7f08010b;
    }
    public static final class layout {
        public static final int dialog_active_code = 0x7f0a002d;
        public static final int dialog_module_zenranex_bind_view = 0x7f0a002e;
        public static final int dialog_module_zenranex_login_and_bind = 0x7f0a002f;
        public static final int dialog_module_zenranex_login_landscape_view = 0x7f0a0030;
        public static final int dialog_module_zenranex_login_view = 0x7f0a0031;
        public static final int dialog_module_zenranex_token_login = 0x7f0a0032;
        public static final int dialog_progress_view = 0x7f0a0033;
    }
    public static final class string {
        public static final int app_name = 0x7f0d002b;
        public static final int bt_facebook_text = 0x7f0d002f;
        public static final int bt_google_text = 0x7f0d0030;
        public static final int bt_guest_text = 0x7f0d0031;
        public static final int bt_login_text = 0x7f0d0032;
        public static final int dialog_active_content = 0x7f0d006c;
        public static final int dialog_active_name = 0x7f0d006d;
        public static final int dialog_btn_ok = 0x7f0d006e;
        public static final int dialog_error_tip = 0x7f0d006f;
        public static final int dialog_error_tip_01 = 0x7f0d0070;
        public static final int dialog_error_tip_02 = 0x7f0d0071;
        public static final int dialog_title = 0x7f0d0072;
        public static final int http_connection = 0x7f0d0076;
        public static final int http_connection_failed = 0x7f0d0077;
        public static final int http_connection_timed_out = 0x7f0d0078;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f0e0004;
        public static final int AppTheme = 0x7f0e0005;
        public static final int activecode_dialog = 0x7f0e0169;
    }
}
