package com.facebook;

public final class R {
    public static final class attr {
        public static final int com_facebook_auxiliary_view_position = 2130772017;
        public static final int com_facebook_confirm_logout = 2130772007;
        public static final int com_facebook_foreground_color = 2130772013;
        public static final int com_facebook_horizontal_alignment = 2130772018;
        public static final int com_facebook_is_cropped = 2130772012;
        public static final int com_facebook_login_text = 2130772008;
        public static final int com_facebook_logout_text = 2130772009;
        public static final int com_facebook_object_id = 2130772014;
        public static final int com_facebook_object_type = 2130772015;
        public static final int com_facebook_preset_size = 2130772011;
        public static final int com_facebook_style = 2130772016;
        public static final int com_facebook_tooltip_mode = 2130772010;
    }

    public static final class color {
        public static final int com_facebook_blue = 2131230743;
        public static final int com_facebook_button_background_color = 2131230748;
        public static final int com_facebook_button_background_color_disabled = 2131230749;
        public static final int com_facebook_button_background_color_pressed = 2131230750;
        public static final int com_facebook_button_like_background_color_selected = 2131230751;
        public static final int com_facebook_button_login_silver_background_color = 2131230752;
        public static final int com_facebook_button_login_silver_background_color_pressed = 2131230753;
        public static final int com_facebook_button_send_background_color = 2131230754;
        public static final int com_facebook_button_send_background_color_pressed = 2131230755;
        public static final int com_facebook_likeboxcountview_border_color = 2131230745;
        public static final int com_facebook_likeboxcountview_text_color = 2131230746;
        public static final int com_facebook_likeview_text_color = 2131230744;
        public static final int com_facebook_share_button_text_color = 2131230747;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361792;
        public static final int activity_vertical_margin = 2131361793;
        public static final int com_facebook_likeboxcountview_border_radius = 2131361799;
        public static final int com_facebook_likeboxcountview_border_width = 2131361800;
        public static final int com_facebook_likeboxcountview_caret_height = 2131361798;
        public static final int com_facebook_likeboxcountview_caret_width = 2131361797;
        public static final int com_facebook_likeboxcountview_text_padding = 2131361802;
        public static final int com_facebook_likeboxcountview_text_size = 2131361801;
        public static final int com_facebook_likeview_edge_padding = 2131361795;
        public static final int com_facebook_likeview_internal_padding = 2131361796;
        public static final int com_facebook_likeview_text_size = 2131361794;
        public static final int com_facebook_profilepictureview_preset_size_large = 2131361805;
        public static final int com_facebook_profilepictureview_preset_size_normal = 2131361804;
        public static final int com_facebook_profilepictureview_preset_size_small = 2131361803;
        public static final int com_facebook_share_button_compound_drawable_padding = 2131361806;
        public static final int com_facebook_share_button_padding_bottom = 2131361807;
        public static final int com_facebook_share_button_padding_left = 2131361808;
        public static final int com_facebook_share_button_padding_right = 2131361809;
        public static final int com_facebook_share_button_padding_top = 2131361810;
        public static final int com_facebook_share_button_text_size = 2131361811;
        public static final int com_facebook_tooltip_horizontal_padding = 2131361812;
    }

    public static final class drawable {
        public static final int blue_shape_bg = 2130837506;
        public static final int com_facebook_button_background = 2130837512;
        public static final int com_facebook_button_icon = 2130837513;
        public static final int com_facebook_button_like_background = 2130837514;
        public static final int com_facebook_button_like_icon_selected = 2130837515;
        public static final int com_facebook_button_login_silver_background = 2130837516;
        public static final int com_facebook_button_send_background = 2130837517;
        public static final int com_facebook_button_send_icon = 2130837518;
        public static final int com_facebook_close = 2130837519;
        public static final int com_facebook_profile_picture_blank_portrait = 2130837520;
        public static final int com_facebook_profile_picture_blank_square = 2130837521;
        public static final int com_facebook_tooltip_black_background = 2130837522;
        public static final int com_facebook_tooltip_black_bottomnub = 2130837523;
        public static final int com_facebook_tooltip_black_topnub = 2130837524;
        public static final int com_facebook_tooltip_black_xout = 2130837525;
        public static final int com_facebook_tooltip_blue_background = 2130837526;
        public static final int com_facebook_tooltip_blue_bottomnub = 2130837527;
        public static final int com_facebook_tooltip_blue_topnub = 2130837528;
        public static final int com_facebook_tooltip_blue_xout = 2130837529;
        public static final int facebook = 2130837561;
        public static final int facebook_bind = 2130837562;
        public static final int google = 2130837563;
        public static final int google_bind = 2130837564;
        public static final int gray_shape_bg = 2130837565;
        public static final int guest = 2130837566;
        public static final int guest_login_button_bg_selector = 2130837567;
        public static final int ic_launcher = 2130837568;
        public static final int lj_zenranex = 2130837573;
        public static final int login_button_bg_selector = 2130837574;
        public static final int login_button_text_selector = 2130837575;
        public static final int messenger_bubble_large_blue = 2130837576;
        public static final int messenger_bubble_large_white = 2130837577;
        public static final int messenger_bubble_small_blue = 2130837578;
        public static final int messenger_bubble_small_white = 2130837579;
        public static final int messenger_button_blue_bg_round = 2130837580;
        public static final int messenger_button_blue_bg_selector = 2130837581;
        public static final int messenger_button_send_round_shadow = 2130837582;
        public static final int messenger_button_white_bg_round = 2130837583;
        public static final int messenger_button_white_bg_selector = 2130837584;
        public static final int module_login_bg = 2130837585;
        public static final int module_shape_bg = 2130837586;
    }

    public static final class id {
        public static final int automatic = 2131099689;
        public static final int bottom = 2131099700;
        public static final int box_count = 2131099697;
        public static final int button = 2131099698;
        public static final int center = 2131099703;
        public static final int com_facebook_body_frame = 2131099708;
        public static final int com_facebook_button_xout = 2131099710;
        public static final int com_facebook_fragment_container = 2131099706;
        public static final int com_facebook_login_activity_progress_bar = 2131099707;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131099712;
        public static final int com_facebook_tooltip_bubble_view_text_body = 2131099711;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131099709;
        public static final int display_always = 2131099690;
        public static final int inline = 2131099701;
        public static final int large = 2131099692;
        public static final int left = 2131099704;
        public static final int loginLayout = 2131099723;
        public static final int messenger_send_button = 2131099725;
        public static final int module_bind_facebook_bt = 2131099719;
        public static final int module_bind_google_bt = 2131099718;
        public static final int module_login_facebook_bt = 2131099722;
        public static final int module_login_google_bt = 2131099721;
        public static final int module_login_guest_bt = 2131099720;
        public static final int module_login_token_bt = 2131099724;
        public static final int never_display = 2131099691;
        public static final int normal = 2131099662;
        public static final int open_graph = 2131099694;
        public static final int page = 2131099695;
        public static final int right = 2131099705;
        public static final int small = 2131099693;
        public static final int standard = 2131099699;
        public static final int top = 2131099702;
        public static final int unknown = 2131099696;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int com_facebook_activity_layout = 2130903041;
        public static final int com_facebook_login_fragment = 2130903042;
        public static final int com_facebook_tooltip_bubble = 2130903043;
        public static final int dialog_module_zenranex_bind_view = 2130903045;
        public static final int dialog_module_zenranex_login_and_bind = 2130903046;
        public static final int dialog_module_zenranex_login_landscape_view = 2130903047;
        public static final int dialog_module_zenranex_login_view = 2130903048;
        public static final int dialog_module_zenranex_token_login = 2130903049;
        public static final int dialog_progress_view = 2130903050;
        public static final int messenger_button_send_blue_large = 2130903051;
        public static final int messenger_button_send_blue_round = 2130903052;
        public static final int messenger_button_send_blue_small = 2130903053;
        public static final int messenger_button_send_white_large = 2130903054;
        public static final int messenger_button_send_white_round = 2130903055;
        public static final int messenger_button_send_white_small = 2130903056;
    }

    public static final class menu {
        public static final int main = 2131427328;
    }

    public static final class string {
        public static final int bind_toast_text = 2131034273;
        public static final int bt_facebook_text = 2131034269;
        public static final int bt_google_text = 2131034268;
        public static final int bt_guest_text = 2131034270;
        public static final int bt_login_text = 2131034271;
        public static final int com_facebook_image_download_unknown_error = 2131034332;
        public static final int com_facebook_internet_permission_error_message = 2131034330;
        public static final int com_facebook_internet_permission_error_title = 2131034329;
        public static final int com_facebook_like_button_liked = 2131034320;
        public static final int com_facebook_like_button_not_liked = 2131034319;
        public static final int com_facebook_loading = 2131034328;
        public static final int com_facebook_loginview_cancel_action = 2131034327;
        public static final int com_facebook_loginview_log_in_button = 2131034322;
        public static final int com_facebook_loginview_log_in_button_long = 2131034323;
        public static final int com_facebook_loginview_log_out_action = 2131034326;
        public static final int com_facebook_loginview_log_out_button = 2131034321;
        public static final int com_facebook_loginview_logged_in_as = 2131034324;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131034325;
        public static final int com_facebook_send_button_text = 2131034334;
        public static final int com_facebook_share_button_text = 2131034333;
        public static final int com_facebook_tooltip_default = 2131034331;
        public static final int messenger_send_button_text = 2131034318;
    }

    public static final class style {
        public static final int MessengerButton = 2131165192;
        public static final int MessengerButtonText = 2131165199;
        public static final int MessengerButtonText_Blue = 2131165200;
        public static final int MessengerButtonText_Blue_Large = 2131165201;
        public static final int MessengerButtonText_Blue_Small = 2131165202;
        public static final int MessengerButtonText_White = 2131165203;
        public static final int MessengerButtonText_White_Large = 2131165204;
        public static final int MessengerButtonText_White_Small = 2131165205;
        public static final int MessengerButton_Blue = 2131165193;
        public static final int MessengerButton_Blue_Large = 2131165194;
        public static final int MessengerButton_Blue_Small = 2131165195;
        public static final int MessengerButton_White = 2131165196;
        public static final int MessengerButton_White_Large = 2131165197;
        public static final int MessengerButton_White_Small = 2131165198;
        public static final int com_facebook_button = 2131165207;
        public static final int com_facebook_button_like = 2131165208;
        public static final int com_facebook_button_send = 2131165211;
        public static final int com_facebook_button_share = 2131165212;
        public static final int com_facebook_loginview_default_style = 2131165209;
        public static final int com_facebook_loginview_silver_style = 2131165210;
        public static final int tooltip_bubble_text = 2131165206;
    }

    public static final class styleable {
        public static final int[] com_facebook_like_view = {2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018};
        public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
        public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
        public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
        public static final int com_facebook_like_view_com_facebook_object_id = 1;
        public static final int com_facebook_like_view_com_facebook_object_type = 2;
        public static final int com_facebook_like_view_com_facebook_style = 3;
        public static final int[] com_facebook_login_view = {2130772007, 2130772008, 2130772009, 2130772010};
        public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
        public static final int com_facebook_login_view_com_facebook_login_text = 1;
        public static final int com_facebook_login_view_com_facebook_logout_text = 2;
        public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
        public static final int[] com_facebook_profile_picture_view = {2130772011, 2130772012};
        public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
        public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
    }
}
