/*
 * Hands out one shared cached thread pool, which creates threads as tasks need them and reuses
 * idle ones.
 */
package com.xh.libcommon.tools;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads for I/O work.
 */
public class ThreadPoolUtils {
    /**
     * Created with the class and never shut down here.
     */
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    public static Executor io() {
        return IO;
    }
}
