package com.xh.libcommon.pack;

import android.content.Context;

/**
 * A sign-in service's client: registers with the service when made; its loader sends the service's answer to the server.
 */
public abstract class BaseApiManager {
    private final Context context;
    private final LoginViewModel2 loader = new LoginViewModel2();

    public BaseApiManager(Context context) {
        this.context = context;
        loader.setContext(context);
        registerApi();
    }

    public abstract void registerApi();

    public Context getContext() {
        return context;
    }

    public LoginViewModel2 getLoader() {
        return loader;
    }
}
