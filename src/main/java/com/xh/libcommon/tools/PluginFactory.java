/*
 * Creates objects from class names at runtime through reflection. getInstance lazily creates one
 * shared factory with double-checked locking on a volatile field. getXHYSDKPlugin uses the
 * no-argument path to build a plugin from a set class name and cast it to IPluginLogic. Both
 * static helpers swallow every exception and return null.
 */
package com.xh.libcommon.tools;

import android.content.Context;

import com.huawei.ads.StringFog;
import com.xh.libcommon.base.IPluginLogic;

import java.lang.reflect.Constructor;

public class PluginFactory {
    private volatile static PluginFactory instance;
    public static PluginFactory getInstance() {
        if (instance == null) {
            synchronized (PluginFactory.class) {
                if (instance == null) {
                    instance = new PluginFactory();
                }
            }
        }
        return instance;
    }

    public IPluginLogic getXHYSDKPlugin(){
        // A loaded class that does not implement IPluginLogic throws ClassCastException here.
        return (IPluginLogic) PluginFactory.newPluginNoParam(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    public static Object newPluginContext(String clazzName, Context context){
        Object object = null;
        try{
            Class<?> clazz = Class.forName(clazzName);
            if(clazz!=null){
                // Needs a constructor taking exactly one Context; any other shape makes the method
                // return null.
                Constructor constructor = clazz.getDeclaredConstructor(new Class[]{Context.class});
                object = constructor.newInstance(context);
            }
        }catch (Exception e){
        }
        return object;
    }
    public static Object newPluginNoParam(String clazzName){
        Object object = null;
        try{
            Class<?> clazz = Class.forName(clazzName);
            if(clazz!=null){
                Constructor constructor = clazz.getDeclaredConstructor();
                object = constructor.newInstance();
            }
        }catch (Exception e){
        }
        return object;
    }
}
