/*
 * Base for a third-party sign-in client: the constructor hands the context to its
 * ThirdPartyLoginViewModel loader, then calls registerApi.
 */
package com.xh.libcommon.pack;

import android.content.Context;

/**
 * A sign-in service's client: registers with the service when made; its loader sends the service's answer to the server.
 */
public abstract class BaseApiManager {
    private final Context context;
    private final ThirdPartyLoginViewModel loader = new ThirdPartyLoginViewModel();

    public BaseApiManager(Context context) {
        this.context = context;
        loader.setContext(context);
        // Runs inside the superclass constructor, so subclass fields set in their declarations or
        // constructor are not yet assigned here.
        registerApi();
    }

    public abstract void registerApi();

    public Context getContext() {
        return context;
    }

    public ThirdPartyLoginViewModel getLoader() {
        return loader;
    }
}
