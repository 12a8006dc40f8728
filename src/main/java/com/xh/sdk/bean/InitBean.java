/*
 * Maps the server's init reply as nested public fields. Fields that are not filled keep Java
 * defaults: null, false or 0.
 */
package com.xh.sdk.bean;

/**
 * The server's init reply: service contact, agreement links, login options, update and device info.
 */
public class InitBean extends BaseBean {
    /**
     * Can be null, so check data and each nested bean before reading deeper fields.
     */
    public DataBean data;

    public static class DataBean {
        public GameServiceBean game_service;
        public UrlBean url;
        public LoginOptionsBean login_options;
        public CommonBean common;

        public static class GameServiceBean {
            public String qq_number;
        }

        public static class UrlBean {
            public PrivacyBean privacy;
        }

        public static class PrivacyBean {
            public String user_agreement_url;
            public String privacy_policy_url;
        }

        public static class LoginOptionsBean {
            public OptionBean one_click_login;
            public OptionBean account_register;
            public OptionBean wechat_auth;
        }

        /**
         * One type serves all three options in LoginOptionsBean, and each option has its own
         * enabled flag and app_id.
         */
        public static class OptionBean {
            public boolean enabled;
            public String app_id;
        }

        public static class CommonBean {
            public UpdateBean update;
            public String device;
        }

        public static class UpdateBean {
            public String url;
            public int type;
            public String desc;
        }
    }
}
