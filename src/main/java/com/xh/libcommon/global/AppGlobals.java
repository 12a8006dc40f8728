/*
 * Keeps process-wide static references to the Application and a Context. init stores the
 * Application and initializes x.Ext with it; getApplication falls back to reflection when init has
 * not run. The Context is only filled by setContext, never by init, and neither field is
 * synchronized.
 */
package com.xh.libcommon.global;

import android.app.Application;
import android.content.Context;

import com.huawei.ads.StringFog;
import com.xh.libcommon.xutils.x;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AppGlobals {
    public static Context    context;
    public static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
        x.Ext.init(sApplication);
    }

    //未初始化时通过反射获取
    public static Application getApplication() {
        if (sApplication == null) {
            try {
                // Class and method names come from StringFog.decrypt; the method is invoked
                // statically with no arguments and cast to Application.
                Class<?> aClass = Class.forName(StringFog.decrypt(new byte[]{}, new byte[]{}));
                Method currentApplication = aClass.getMethod(StringFog.decrypt(new byte[]{}, new byte[]{}));
                sApplication = (Application) currentApplication.invoke(null);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException |
                     ClassNotFoundException e) {
                // On any reflection failure only the trace is printed, sApplication stays null and
                // null is returned.
                e.printStackTrace();
            }
        }
        return sApplication;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppGlobals.context = context;
    }

}
