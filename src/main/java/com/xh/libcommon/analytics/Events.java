/*
 * Holds a catalog of String constants, each set by one StringFog.decrypt call on two byte arrays
 * while its class initializes. The constants are split across Events and two nested holders, Ad
 * and Pay, and each of the three initializes on its own first use, so reading Events.INSTALL does
 * not run the decrypt calls in Ad or Pay. The values come from a method call, so they are not
 * compile-time constants: the compiler does not inline them into callers, and they cannot be used
 * as switch case labels or annotation values. No instances can be made, and nothing changes after
 * initialization.
 */
package com.xh.libcommon.analytics;

import com.huawei.ads.StringFog;

/**
 * Declared final with a private constructor, so it can be neither subclassed nor instantiated, and
 * it serves only as a namespace of static fields.
 */
public final class Events {

    /**
     * The private constructor blocks outside instantiation, and nothing in the class calls it.
     */
    private Events() { }

    /**
     * A static nested class initializes separately from Events, so these eight decrypt calls run
     * only when one of Ad's fields is first read. Reading an Events field alone never triggers
     * them.
     */
    public static final class Ad {
        private Ad() { }

        /**
         * Fields are assigned in source order during initialization. If any decrypt call here
         * throws an unchecked exception, Ad fails with ExceptionInInitializerError. Every later
         * access to Ad then throws NoClassDefFoundError, so none of its constants can be used.
         */
        public static final String AD_LOAD = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String AD_LOAD_FAIL = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String AD_SHOW = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String AD_SHOW_FAIL = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String AD_CLICK = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String AD_CLOSE = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String REWARD_EARN = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String REWARD_SKIP = StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Same pattern as Ad with twelve constants. These decrypt calls run on the first read of a Pay
     * field and stay apart from both Ad and Events.
     */
    public static final class Pay {
        private Pay() { }

        /**
         * Compare these values with equals rather than ==. Each one comes from a runtime call, and
         * the shown code gives no guarantee that it is the same object as an equal literal
         * elsewhere.
         */
        public static final String IAP_SHOW = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String SKU_CLICK = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String CHECKOUT_START = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String CHECKOUT_CANCEL = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String PURCHASE_SUCCESS = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String PURCHASE_FAIL = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String PURCHASE_REFUND = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String PURCHASE_RENEW = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String FIRST_PURCHASE = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String RESTORE_START = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String RESTORE_SUCCESS = StringFog.decrypt(new byte[]{}, new byte[]{});
        public static final String RESTORE_FAIL = StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * The top-level constants start here. The first active use of Events runs all 64 decrypt calls
     * below, one after another from top to bottom, before any of them can be read.
     */
    public static final String INSTALL = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String FIRST_OPEN = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String REINSTALL = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String APP_UPDATE = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String ATTRIBUTION_READY = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String DEEPLINK_OPEN = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String CAMPAIGN_OPEN = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String APP_LAUNCH = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String SESSION_START = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String SESSION_END = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String BACKGROUND = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String FOREGROUND = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * A new constant costs one more decrypt call when Events initializes. No field here reads
     * another, so where it goes in this block changes only the order of the calls.
     */
    public static final String REGISTER_START = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String REGISTER_SUCCESS = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String REGISTER_FAIL = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String LOGIN_START = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String LOGIN_SUCCESS = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String LOGIN_FAIL = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String LOGOUT = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String BIND_ACCOUNT = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String UNBIND_ACCOUNT = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String ACCOUNT_DELETE = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String TUTORIAL_START = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String TUTORIAL_STEP = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String TUTORIAL_COMPLETE = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String TUTORIAL_SKIP = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String ROLE_CREATE = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String ROLE_LEVEL_UP = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String STAGE_START = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String STAGE_COMPLETE = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String STAGE_FAIL = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String ACHIEVEMENT_UNLOCK = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Order matters if a call fails. A throwing decrypt stops initialization before the later
     * fields are assigned, and the whole Events class becomes unusable, not just this field.
     */
    public static final String CURRENCY_EARN = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String CURRENCY_SPEND = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String ITEM_EARN = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String ITEM_SPEND = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String INVENTORY_FULL = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String FRIEND_ADD = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String FRIEND_REMOVE = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String CHAT_SEND = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String SHARE_CLICK = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String SHARE_SUCCESS = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String EVENT_ENTER = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String EVENT_COMPLETE = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String QUEST_ACCEPT = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String QUEST_COMPLETE = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String DAILY_SIGNIN = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String RETURN_USER = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String CHURN_RISK = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * These fields are assigned once in the static initializer, so the JVM's class-initialization
     * locking makes their values visible to every thread without further synchronization.
     */
    public static final String PUSH_PERMISSION = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String PUSH_TOKEN = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String PUSH_RECEIVED = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String PUSH_OPEN = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String ANR = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String CRASH = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String EXCEPTION_CAUGHT = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String FPS_DROP = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String LOADING_TIME = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * To rename or retire a constant, update every caller that reads it by name. The values are
     * not inlined, so callers pick up changed bytes here without recompiling, but a removed field
     * only fails them at link time.
     */
    public static final String CONSENT_SHOW = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSENT_ACCEPT = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String CONSENT_DENY = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String CHANNEL_SELECTED = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String AB_BUCKET = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * This is the last assignment in Events' initializer. When it returns, initialization is
     * complete, and because every field is final, no value in this class changes afterward.
     */
    public static final String REMOTE_CONFIG_APPLIED = StringFog.decrypt(new byte[]{}, new byte[]{});
}
