package com.zenranex.official.sdk;

public final class R {

    public static final class drawable {
        public static final int gray_shape_bg = 2131165363;
        public static final int module_shape_bg = 2131165388;
        public static final int blue_shape_bg = 2131165282;
        public static final int module_login_bg = 2131165387;
        public static final int login_button_bg_selector = 2131165376;
        public static final int login_button_text_selector = 2131165377;
        public static final int lj_zenranex = 2131165374;
        public static final int facebook = 2131165357;
        public static final int facebook_bind = 2131165358;
        public static final int google = 2131165359;
        public static final int google_bind = 2131165360;
        public static final int guest = 2131165364;
        public static final int guest_login_button_bg_selector = 2131165365;
    }

    public static final class layout {
        public static final int dialog_module_zenranex_login_view = 2131361841;
        public static final int dialog_module_zenranex_login_landscape_view = 2131361840;
        public static final int dialog_module_zenranex_bind_view = 2131361838;
        public static final int dialog_module_zenranex_login_and_bind = 2131361839;
        public static final int dialog_progress_view = 2131361843;
        public static final int dialog_module_zenranex_token_login = 2131361842;
    }

    public static final class string {
        public static final int bt_guest_text = 2131558449;
        public static final int bt_google_text = 2131558448;
        public static final int bt_facebook_text = 2131558447;
        public static final int bt_login_text = 2131558450;
        public static final int bind_toast_text = 2131558446;
    }

    public static final class id {
        public static final int loginLayout = 2131230976;
        public static final int module_login_token_bt = 2131230987;
        public static final int module_login_guest_bt = 2131230986;
        public static final int module_login_google_bt = 2131230985;
        public static final int module_login_facebook_bt = 2131230984;
        public static final int module_bind_google_bt = 2131230983;
        public static final int module_bind_facebook_bt = 2131230982;
    }

}
