package com.zenranex.moregame;

/* 自动生成的文件。不要修改。 */
public final class R {
	public final static class style {
		public final static int AppBaseTheme = 0x7f0e0004;
		public final static int AppTheme = 0x7f0e0005;
		public final static int CustomDialog = 0x7f0e00a1;
	}

	public final static class layout {
		public final static int item_new_guide_image = 0x7f0a0034;
		public final static int item_upload_view = 0x7f0a0035;
		public final static int notification_media_action = 0x7f0a003c;
		public final static int notification_media_cancel_action = 0x7f0a003d;
		public final static int notification_template_big_media = 0x7f0a003e;
		public final static int notification_template_big_media_narrow = 0x7f0a003f;
		public final static int notification_template_media = 0x7f0a0041;
		public final static int notification_template_part_chronometer = 0x7f0a0042;
		public final static int notification_template_part_time = 0x7f0a0043;
	}

	public final static class integer {
		public final static int cancel_button_image_alpha = 0x7f090002;
		public final static int status_bar_notification_info_maxnum = 0x7f090004;
	}

	public final static class id {
		public final static int action0 = 0x7f080000;
		public final static int action_divider = 0x7f080009;
		public final static int cancel_action = 0x7f0800c7;
		public final static int chronometer = 0x7f0800cb;
		public final static int end_padder = 0x7f0800e7;
		public final static int icon = 0x7f0800f3;
		public final static int info = 0x7f0800f7;
		public final static int line1 = 0x7f0800fc;
		public final static int line3 = 0x7f0800fd;
		public final static int media_actions = 0x7f080103;
		public final static int new_guide_image = 0x7f080110;
		public final static int normal = 0x7f080112;
		public final static int status_bar_latest_event_content = 0x7f080143;
		public final static int text = 0x7f08014a;
		public final static int text2 = 0x7f08014b;
		public final static int time = 0x7f08014d;
		public final static int title = 0x7f08014e;
	}

	public final static class drawable {
		public final static int ad_img = 0x7f070051;
		public final static int bg_1 = 0x7f07005e;
		public final static int bg_2 = 0x7f07005f;
		public final static int bg_white = 0x7f070060;
		public final static int bgborde = 0x7f070061;
		public final static int btn1_03 = 0x7f070063;
		public final static int close = 0x7f070069;
		public final static int ic_launcher = 0x7f0700b6;
		public final static int icon = 0x7f0700bb;
		public final static int img_btn_s = 0x7f0700bc;
		public final static int left_to = 0x7f0700bd;
		public final static int load_fail = 0x7f0700bf;
		public final static int noad = 0x7f0700cd;
		public final static int notask = 0x7f0700ce;
		public final static int notification_template_icon_bg = 0x7f0700cf;
		public final static int right_to = 0x7f0700d8;
		public final static int s3_03 = 0x7f0700d9;
		public final static int s3_06 = 0x7f0700da;
		public final static int s3_09 = 0x7f0700db;
		public final static int sign_close = 0x7f0700dc;
	}

	public final static class dimen {
		public final static int notification_large_icon_height = 0x7f060064;
		public final static int notification_large_icon_width = 0x7f060065;
		public final static int notification_subtext_size = 0x7f060066;
	}

	public final static class color {
		public final static int primary_text_default_material_dark = 0x7f05006b;
		public final static int ripple_material_light = 0x7f050070;
		public final static int secondary_text_default_material_dark = 0x7f050071;
		public final static int secondary_text_default_material_light = 0x7f050072;
	}

	public final static class string {
		public final static int app_name = 0x7f0d002b;
		public final static int status_bar_notification_info_overflow = 0x7f0d010d;
	}

	public final static class bool {
		public final static int abc_action_bar_embed_tabs = 0x7f040000;
	}
}
