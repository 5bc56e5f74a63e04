/*
 * Integer constants that name the SDK's drawables, layouts, view ids and strings. Each kind sits
 * in its own nested class, so code can refer to these resources by number.
 */
package com.zenranex.official.sdk;

public final class R {
    /**
     * Images and selectors for the login and bind buttons and dialog backgrounds; every value here
     * shares the same upper 16 bits.
     */
    public static final class drawable {
        public static final int blue_shape_bg=0x7f020002;
        public static final int facebook=0x7f020039;
        public static final int facebook_bind=0x7f02003a;
        public static final int google=0x7f02003b;
        public static final int google_bind=0x7f02003c;
        public static final int gray_shape_bg=0x7f02003d;
        public static final int guest=0x7f02003e;
        public static final int guest_login_button_bg_selector=0x7f02003f;
        public static final int lj_zenranex=0x7f020045;
        public static final int login_button_bg_selector=0x7f020046;
        public static final int login_button_text_selector=0x7f020047;
        public static final int module_login_bg=0x7f020051;
        public static final int module_shape_bg=0x7f020052;
    }
    /**
     * Layouts for the bind, login, token-login and progress dialogs, including a separate
     * landscape login view.
     */
    public static final class layout {
        public static final int dialog_module_zenranex_bind_view=0x7f030005;
        public static final int dialog_module_zenranex_login_and_bind=0x7f030006;
        public static final int dialog_module_zenranex_login_landscape_view=0x7f030007;
        public static final int dialog_module_zenranex_login_view=0x7f030008;
        public static final int dialog_module_zenranex_token_login=0x7f030009;
        public static final int dialog_progress_view=0x7f03000a;
    }
    /**
     * View ids for buttons in the bind and login dialogs and for the login layout; values are not
     * in name order, so look each one up by name.
     */
    public static final class id {
        public static final int module_bind_facebook_bt=0x7f060047;
        public static final int module_bind_google_bt=0x7f060046;
      
        public static final int module_login_facebook_bt=0x7f06004a;
        public static final int module_login_google_bt=0x7f060049;
        public static final int module_login_guest_bt=0x7f060048;
        
        public static final int loginLayout=0x7f06004b;
        public static final int module_login_token_bt=0x7f06004c;

    }
    /**
     * Text for the bind toast and the login buttons.
     */
    public static final class string {
        public static final int bind_toast_text=0x7f0500a1;
        public static final int bt_facebook_text=0x7f05009d;
        public static final int bt_google_text=0x7f05009c;
        public static final int bt_guest_text=0x7f05009e;
        public static final int bt_login_text=0x7f05009f;
    }
}
