package com.example.lib_common_sdk;

/**  aapt generated file to hold resource java constants.

 It should not be modified by hand.
*/
public final class R {

    private R() {}

    public static final class drawable {

        private drawable() {}

        public static final int ic_csdd_qq = 0x7f06005a;

        public static final int ic_csdd_vip_qq = 0x7f06005b;

        public static final int ic_ft_vip_qq = 0x7f06005c;

        public static final int ic_ftqq = 0x7f06005d;

        public static final int ic_item_bg = 0x7f06005e;

        public static final int ic_left_notice_bottom_bg = 0x7f060060;

        public static final int ic_notice_bottom_bg = 0x7f060061;

        public static final int ic_notice_close = 0x7f060062;

        public static final int ic_notice_scode = 0x7f060063;

        public static final int ic_notice_title_select = 0x7f060064;

        public static final int ic_notice_top_bg = 0x7f060065;

        public static final int ic_right_notice_bottom_bg = 0x7f060066;

        public static final int ic_share_bottom_bg = 0x7f060067;

        public static final int ic_share_close = 0x7f060068;

        public static final int ic_taptap = 0x7f060069;

        public static final int ic_webview_back = 0x7f06006d;

        public static final int ic_xw_qq = 0x7f06006e;

        public static final int ic_xw_vip_qq = 0x7f06006f;
    }

    public static final class id {

        private id() {}

        public static final int back_image = 0x7f070023;

        public static final int iv_close = 0x7f07007e;

        public static final int iv_notice_service = 0x7f070086;

        public static final int iv_qq = 0x7f070087;

        public static final int iv_qrcode = 0x7f070088;

        public static final int iv_tap_share = 0x7f07008a;

        public static final int list_notice = 0x7f070093;

        public static final int ll_list = 0x7f070099;

        public static final int ll_p = 0x7f07009c;

        public static final int title_panel = 0x7f070139;

        public static final int title_text = 0x7f07013c;

        public static final int tv_bg = 0x7f07017d;

        public static final int tv_notice_item = 0x7f070189;

        public static final int tv_notice_title = 0x7f07018a;

        public static final int tv_share_close = 0x7f070190;

        public static final int webview = 0x7f07019d;

        public static final int wv_notice_content = 0x7f0701a0;
    }

    public static final class layout {

        private layout() {}

        public static final int common_login_notice = 0x7f09001d;

        public static final int csdd_login_notice = 0x7f09001e;

        public static final int ft_login_notice = 0x7f09001f;

        public static final int fyhj_login_notice = 0x7f090020;

        public static final int gt_login_notice = 0x7f090021;

        public static final int login_notice = 0x7f090022;

        public static final int login_notice_item = 0x7f090023;

        public static final int scan_qr_code = 0x7f09002f;

        public static final int share_dialog = 0x7f090033;

        public static final int webview_content = 0x7f09004e;
    }

    public static final class xml {

        private xml() {}

        public static final int filepath = 0x7f0e0001;
    }
}
