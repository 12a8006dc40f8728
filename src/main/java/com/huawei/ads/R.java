package com.huawei.ads;

/**
 * aapt生成临时文件，请勿删除
 */
public final class R {
    private R() {
    }

    public static final class attr {
        public static final int xinghe_clip_radius = 0x7f02011e;
        public static final int xinghe_clip_side = 0x7f02011f;

        private attr() {
        }
    }

    public static final class color {
        public static final int xinghe_transparent = 0x7f040068;

        private color() {
        }
    }

    public static final class drawable {
        public static final int xh_back = 0x7f0600cf;
        public static final int xh_cancel_btn = 0x7f0600d2;
        public static final int xh_common_loading_shape_bg = 0x7f0600df;
        public static final int xh_confirm_btn = 0x7f0600e0;
        public static final int xh_fw_btn_bg_tran = 0x7f0600f3;
        public static final int xh_fw_dialog_bg = 0x7f0600f5;
        public static final int xh_scroll_bg = 0x7f060137;

        private drawable() {
        }
    }

    public static final class id {
        public static final int accept_btn = 0x7f070006;
        public static final int agree_ll = 0x7f07001d;
        public static final int all = 0x7f07001f;
        public static final int bottom = 0x7f070029;
        public static final int iv_back = 0x7f07007b;
        public static final int left = 0x7f07008d;
        public static final int ll_main_base = 0x7f07009a;
        public static final int loading_avi = 0x7f07009e;
        public static final int loading_title = 0x7f07009f;
        public static final int pb_loading = 0x7f0700b8;
        public static final int refuse_btn = 0x7f0700c0;
        public static final int right = 0x7f0700c1;
        public static final int rl_agree_txt = 0x7f0700c4;
        public static final int rl_content = 0x7f0700c5;
        public static final int title_rl = 0x7f07013a;
        public static final int title_tv = 0x7f07013d;
        public static final int top = 0x7f070176;
        public static final int tv_agree_introduce = 0x7f070179;
        public static final int tv_agree_txt = 0x7f07017a;
        public static final int webvie = 0x7f07019c;

        private id() {
        }
    }

    public static final class layout {
        public static final int xh_commmon_dialog_loading = 0x7f090050;
        public static final int xh_protocol_dialog = 0x7f09007c;
        public static final int xh_protocol_dialog_webview = 0x7f09007d;

        private layout() {
        }
    }

    public static final class string {
        public static final int identifier_hiad_str_2 = 0x7f0b0028;
        public static final int identifier_hiad_str_3 = 0x7f0b0029;
        public static final int xh_agreement = 0x7f0b0038;
        public static final int xh_agreement_tips = 0x7f0b0039;
        public static final int xh_user_start_agreement_title = 0x7f0b005d;
        public static final int xh_user_start_agreement_txt = 0x7f0b005e;
        public static final int xh_user_start_agreement_txt2 = 0x7f0b005f;

        private string() {
        }
    }

    public static final class style {
        public static final int xh_libcommon_ThemeAppDialog = 0x7f0c016f;
        public static final int xh_libcommon_ThemeAppDialogAnimation = 0x7f0c0170;
        public static final int xh_libcommon_updata_ThemeAppDialog = 0x7f0c0171;

        private style() {
        }
    }

    public static final class styleable {
        public static final int xinghe_viewOutLineStrategy_xinghe_clip_radius = 0x00000000;
        public static final int xinghe_viewOutLineStrategy_xinghe_clip_side = 0x00000001;

        public static final int[] xinghe_viewOutLineStrategy = {0x7f02011e, 0x7f02011f};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int xh_network_security_config = 0x7f0e0004;
        public static final int xh_update_path = 0x7f0e0005;

        private xml() {
        }
    }
}
