package com.xh.libcommon.pack;

import android.text.TextUtils;
import android.util.Pair;

import java.util.regex.Pattern;

public class InputValidator {


    public static final int MIN_PASSWORD_LENGTH = 6;
    public static final int MAX_PASSWORD_LENGTH = 16;
    public static final int MIN_CODE_LENGTH = 6;
    public static final int MAX_NAME_LENGTH = 16;


    public static final String PASSWORD_PATTERN = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACCOUNT_PATTERN = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PASSWORD_FORBIDDEN_PATTERN = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PHONE_PATTERN = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String[] CODE_MESSAGES = {};

    public static final String[] PASSWORD_MESSAGES = {};

    public static boolean matchesPattern(String str, String regex) {
        if (TextUtils.isEmpty(str)) return false;
        else {
            if (TextUtils.isEmpty(regex)) return true;
            else {
                try {
                    return Pattern.compile(regex).matcher(str).matches();
                } catch (Exception ex) {
                    return true;
                }
            }
        }
    }

    public static boolean matchesDefaultPattern(String str) {
        return matchesPattern(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final String[] VALIDATION_MESSAGES = {};

    public static Pair<Boolean, String> validateMobile(String mobile) {
        // Remove whitespace from input
        if (mobile != null) {
            mobile = mobile.trim();
        }

        boolean isValid = false;
        String errorMessage = null;

        // Check if mobile is null or empty
        if (mobile == null || mobile.length() == 0) {
            errorMessage = VALIDATION_MESSAGES[3];
        }
        // Validate mobile number format using regex
        else if (!mobile.matches(PHONE_PATTERN)) {
            errorMessage = VALIDATION_MESSAGES[1];
        }
        // All checks passed - phone number is valid
        else {
            isValid = true;
        }

        // Return result as Pair<Boolean, String>
        return new Pair<>(isValid, errorMessage);
    }

    public static Pair<Boolean, String> validatePasswordLength(String password) {
        // Remove whitespace from input
        if (password != null) {
            password = password.trim();
        }

        boolean isValid = false;
        String errorMessage = null;

        // Check if password is null or empty
        if (password == null || password.length() == 0) {
            errorMessage = PASSWORD_MESSAGES[0];
        }
        // Check minimum length
        else if (password.length() < MIN_PASSWORD_LENGTH) {
            errorMessage = PASSWORD_MESSAGES[10];
        }
        // All checks passed - password length is valid
        else {
            isValid = true;
        }

        // Return result as Pair<Boolean, String>
        return new Pair<>(isValid, errorMessage);
    }

    public static Pair<Boolean, String> validatePassword(String password) {
        // Remove whitespace from input
        if (password != null) {
            password = password.trim();
        }

        boolean isValid = false;
        String errorMessage = null;

        // Check if password is null or empty
        if (password == null || password.length() == 0) {
            errorMessage = PASSWORD_MESSAGES[3];
        }
        // Check minimum length
        else if (password.length() < MIN_PASSWORD_LENGTH) {
            errorMessage = PASSWORD_MESSAGES[10];
        }
        // Check maximum length
        else if (password.length() > MAX_PASSWORD_LENGTH) {
            errorMessage = PASSWORD_MESSAGES[10];
        }
        // Reject passwords matching the forbidden pattern
        else if (password.matches(PASSWORD_FORBIDDEN_PATTERN)) {
            errorMessage = PASSWORD_MESSAGES[10];
        }
        // Check if password matches the required pattern
        else if (!password.matches(PASSWORD_PATTERN)) {
            errorMessage = PASSWORD_MESSAGES[10];
        }
        // All checks passed - password is valid
        else {
            isValid = true;
        }

        // Return result as Pair<Boolean, String>
        return new Pair<>(isValid, errorMessage);
    }

    public static Pair<Boolean, String> validateRealName(String realName) {
        // Remove whitespace from input
        if (realName != null) {
            realName = realName.trim();
        }

        boolean isValid = false;
        String errorMessage = null;

        // Check if realName meets all requirements
        if (realName == null ||
                realName.length() < 2 ||
                realName.length() > 10 ||
                !containsChinese(realName)) {
            errorMessage = VALIDATION_MESSAGES[0];
        } else {
            isValid = true;
        }

        // Return result as Pair<Boolean, String>
        return new Pair<>(isValid, errorMessage);
    }

    public static Pair<Boolean, String> validateVerifyCode(String verifyCode) {
        // Remove whitespace from input
        if (verifyCode != null) {
            verifyCode = verifyCode.trim();
        }

        boolean isValid = false;
        String errorMessage = null;

        // Check if verifyCode is null or empty
        if (verifyCode == null || verifyCode.length() == 0) {
            errorMessage = CODE_MESSAGES[0];
        }
        // Check minimum length
        else if (verifyCode.length() < MIN_CODE_LENGTH) {
            errorMessage = CODE_MESSAGES[5];
        }
        // All checks passed - verification code is valid
        else {
            isValid = true;
        }

        // Return result as Pair<Boolean, String>
        return new Pair<>(isValid, errorMessage);
    }

    public static boolean containsChinese(String str) {
        if (str == null || "".equals(str.trim())) {
            return false;
        }
        char[] chars = str.toCharArray(); //将字符串转换为字符数组
        for (int j = 0; j < chars.length; j++) { //遍历该字符数组
            char aChar = chars[j]; //获取该字符
            if (Pattern.matches(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(aChar))) {
                return true;
            }
        }
        return false;
    }
}
