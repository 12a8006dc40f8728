/*
 * Holds the SDK's shared string settings as public static fields. Each one is produced once by
 * StringDecoder.decode from a pair of byte arrays when its class is initialized. The outer class
 * holds request and storage keys. PrefKeys names preference stores, ApiUrls holds endpoint paths,
 * PayKeys holds payment values and ResultCodes holds the success code. Nested static classes are
 * initialized separately, so ApiUrls, PrefKeys and PayKeys decode their strings only on first use
 * of that nested class. None of the fields is final, so an assignment anywhere changes the value
 * every later reader sees.
 */
package com.xh.libcommon.pack;

public class ConfigKeys {
    public static String appIdKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    public static String appSecretKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    /**
     * RealnameConfigViewModel uses this as the SpUtils key for the stored access token. If it
     * changes, a token saved under the old key is no longer read.
     */
    public static String tokenKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    public static String userIdKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    public static String channelKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    public static String deviceKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    public static String signKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    public static String versionKey = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    public static class PrefKeys {
        public static String prefNameUser = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        public static String prefNameToken = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        public static String prefNameSession = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        public static String prefNameDevice = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        public static String prefNameAccount = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        public static String prefNameGame = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
    }

    public static class ApiUrls {
        public static String urlBase = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        public static String urlLogin = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        public static String urlRegister = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        public static String urlPay = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        public static String urlOrder = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        public static String urlRealname = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        public static String urlRandom = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        public static String urlLogout = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );

        public static String urlConfig = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        public static String urlNotice = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
    }

    public static class ResultCodes {
        /**
         * RealnameConfigViewModel.handleConfig compares a response's code with this value, 200.
         * Only an equal code lets the config be stored and acted on; any other code is ignored
         * there.
         */
        public static int successCode = 200;
    }

    public static class PayKeys {
        public static String payUrl = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
        public static String payKey = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );
    }
}
