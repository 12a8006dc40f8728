// Stand-in for the xUtils3 entry point (shaded as com.xh.libcommon.xutils.x): keeps the Application and hands out the HTTP client.
package com.xh.libcommon.xutils;

import android.app.Application;

public final class x {
    private static Application app;
    private static final HttpManager HTTP = new HttpManager();

    private x() {
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static class Ext {
        public static void init(Application application) {
            if (application != null) {
                app = application;
            }
        }
    }
}
