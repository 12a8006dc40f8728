package com.zalsarex.tt;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int btn_bg = 2130771968;
        public static final int btn_bg_gray = 2130771969;
        public static final int dialog_bg = 2130771970;
        public static final int ic_btn_back = 2130771971;
        public static final int ic_btn_exit = 2130771972;
        public static final int ic_btn_update = 2130771973;
        public static final int ic_inner_bg = 2130771974;
        public static final int ic_item_bg = 2130771975;
        public static final int ic_notice_bottom_bg = 2130771976;
        public static final int ic_notice_title_select = 2130771977;
        public static final int ic_notice_top_bg = 2130771978;
        public static final int ic_share_bottom_bg = 2130771979;
        public static final int ic_share_close = 2130771980;
        public static final int ic_taptap = 2130771981;
        public static final int ic_update_content_bg = 2130771982;
        public static final int ic_update_title = 2130771983;
        public static final int ic_update_txt_bg = 2130771984;
        public static final int ic_webview_back = 2130771985;
        public static final int landscape_splash = 2130771986;
        public static final int update_probar_bg = 2130771987;
        public static final int update_probar_front = 2130771988;
        public static final int vertical_splash = 2130771989;
    }

    public static final class id {
        private id() {}

        public static final int back_image = 2130837504;
        public static final int btn_agree = 2130837505;
        public static final int btn_refuse = 2130837506;
        public static final int btn_update = 2130837507;
        public static final int btn_update_exit = 2130837508;
        public static final int fm_master_update_probar = 2130837509;
        public static final int iv_splash = 2130837510;
        public static final int iv_tap_share = 2130837511;
        public static final int list_notice = 2130837512;
        public static final int ll_btns = 2130837513;
        public static final int ll_list = 2130837514;
        public static final int ll_master_update_progress = 2130837515;
        public static final int ll_p = 2130837516;
        public static final int rl_update_btns = 2130837517;
        public static final int title_panel = 2130837518;
        public static final int title_text = 2130837519;
        public static final int tv_bg = 2130837520;
        public static final int tv_error_msg = 2130837521;
        public static final int tv_guide_content = 2130837522;
        public static final int tv_master_download_tip = 2130837523;
        public static final int tv_master_network_speed = 2130837524;
        public static final int tv_master_update_hint = 2130837525;
        public static final int tv_master_update_probar = 2130837526;
        public static final int tv_notice_item = 2130837527;
        public static final int tv_notice_title = 2130837528;
        public static final int tv_query = 2130837529;
        public static final int tv_share_close = 2130837530;
        public static final int tv_title = 2130837531;
        public static final int webview = 2130837532;
        public static final int wv_notice_content = 2130837533;
        public static final int wv_update_content = 2130837534;
    }

    public static final class layout {
        private layout() {}

        public static final int ft_login_notice = 2130903040;
        public static final int login_notice = 2130903041;
        public static final int login_notice_item = 2130903042;
        public static final int lr_guide_dialog = 2130903043;
        public static final int lr_init_fail_dialog = 2130903044;
        public static final int lr_privacy_policy = 2130903045;
        public static final int lr_update_dialog = 2130903046;
        public static final int lrmaster_splash = 2130903047;
        public static final int share_dialog = 2130903048;
        public static final int webview_content = 2130903049;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2130968576;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131034112;
        public static final int done = 2131034113;
        public static final int go = 2131034114;
        public static final int next = 2131034115;
        public static final int search = 2131034116;
        public static final int send = 2131034117;
    }

    public static final class style {
        private style() {}

        public static final int bugDialogStyle = 2131099648;
        public static final int updateDialogStyle = 2131099649;
    }

    public static final class xml {
        private xml() {}

        public static final int file_master_paths = 2131165184;
        public static final int filepath = 2131165185;
    }
}
