/*
 * Calls static methods on classes looked up by name at runtime, so the code builds and runs even
 * when those classes are absent. initOAID and register pass in the application, and getOAID passes
 * it to a getter. Failures are caught and printed or logged rather than thrown. isValid is a
 * separate string check, applied in order: null, trimmed length, blacklist, one repeated
 * character, then two regular expressions.
 */
package com.xh.libcommon.tools;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.huawei.ads.StringFog;
import com.xh.libcommon.global.AppGlobals;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class OAIDUtils {

    /**
     * isValid lowercases the id before looking it up here, so only lowercase entries can match.
     */
    private static final Set<String> BLACK_LIST = new HashSet<>(Arrays.asList(new String[]{}));


    /**
     * 初始化oaid
     */
    public static void initOAID(){
        // Any Throwable is caught, including a missing class, so a failed init only prints a stack
        // trace.
        try {
            Class<?> clazz = Class.forName(StringFog.decrypt(new byte[]{},
                    new byte[]{}));
            Method method = clazz.getDeclaredMethod(StringFog.decrypt(new byte[]{}, new byte[]{}), Application.class);
            method.setAccessible(true);
            // The receiver is null because the method is called as a static one.
            method.invoke(null, AppGlobals.getApplication());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



    /**
     * 初始化oaid
     * */
    public static void register(Application application,boolean driver,Object obj){
        // A null application returns at once, without any reflection.
        if (application == null) {
            return;
        }

        try {
            Class<?> clazz = Class.forName(StringFog.decrypt(new byte[]{},
                    new byte[]{}));
            Class<?> callbackClass = Class.forName(StringFog.decrypt(new byte[]{},
                    new byte[]{}));
            // The parameter types must match exactly: Application, primitive boolean, and the
            // callback class. If obj is not an instance of that class, invoke throws, and the
            // second catch logs the error.
            Method register = clazz.getDeclaredMethod(StringFog.decrypt(new byte[]{}, new byte[]{}), Application.class,boolean.class,callbackClass);
            register.setAccessible(true);
            register.invoke(null, application,driver,obj);
        } catch (ClassNotFoundException e) {
            // A missing class is logged as a warning; any other failure is logged as an error with
            // its throwable.
            Log.w(StringFog.decrypt(new byte[]{},
                    new byte[]{}),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}));
        } catch (Throwable e) {
            Log.e(StringFog.decrypt(new byte[]{},
                            new byte[]{}),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}), e);
        }
    }


    /**
     * @description 返回oaid
     * @return java.lang.String
     */
    public static String getOAID(){
        String oaid = null;
        try {
            Class<?> clazz = Class.forName(StringFog.decrypt(new byte[]{},
                    new byte[]{}));
            Method getter = clazz.getDeclaredMethod(StringFog.decrypt(new byte[]{},
                    new byte[]{}),Context.class);
            getter.setAccessible(true);
            // The cast assumes the getter returns a String. Any other result throws, which is
            // caught, so null is returned.
            oaid = (String) getter.invoke(null, AppGlobals.getApplication());
        } catch (Throwable e) {
            //出错时返回null
            e.printStackTrace();
        }
        return oaid;
    }

    public static boolean isValid(String id) {
        // 1. 空值与长度检查
        if (id == null) {
            return false;
        }
        String s = id.trim();
        // For example, "  abc12345  " trims to 8 characters and passes, while "1234567" is
        // rejected.
        if (s.length() < 8) {
            return false;
        }

        // 2. 统一转小写（避免大小写干扰）
        s = s.toLowerCase(Locale.US);

        // 3. 黑名单匹配（常见无效值直接拦截）
        if (BLACK_LIST.contains(s)) {
            return false;
        }

        // 4. 无效字符检查（全部为同一字符）
        if (allSameChar(s)) {
            return false;
        }

        // String.matches must match the whole string, not just part of it.
        if (s.matches(StringFog.decrypt(new byte[]{},
                new byte[]{}))) {
            return false;
        }

        if (s.matches(StringFog.decrypt(new byte[]{},
                new byte[]{}))) {
            return false;
        }
        return true;
    }

    /**
     * Assumes s is not empty; isValid only calls this after checking for at least 8 characters.
     */
    private static boolean allSameChar(String s) {
        char c = s.charAt(0);
        for (int i = 1; i < s.length(); i++) {
            if (s.charAt(i) != c) {
                return false;
            }
        }
        return true;
    }

}
