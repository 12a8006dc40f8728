/*
 * Parsed reply whose data holds the consent text and both agreement links; data stays null when
 * the reply has none.
 */
package com.xh.libcommon.model;

/**
 * The server's reply with the consent text and the agreement links that ProtocolDialog shows.
 */
public class ProtocolConfig extends CommonBaseBean {
    public DataBean data;

    public static class DataBean {
        public String instructions_text;
        public String user_agreement_url;
        public String privacy_policy_url;
    }
}
