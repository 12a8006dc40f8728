package com.qc.qcsmallsdk.utils;

/**
 * The share module's name for the fusion SDK's SharedPreferenceUtil: the same class and the same
 * preferences file, so values such as user_token are shared.
 */
public class SharedPreferenceUtil extends com.jalmezo.master.utils.SharedPreferenceUtil {
}
