/*
 * Picks a public method, inherited ones included, whose name and parameter count match. If
 * invoking it throws, the next match is tried, and null is returned when no match succeeds.
 */
package com.xh.libcommon.pack;

import java.lang.reflect.Method;

/**
 * Calls a public method by name when this platform still has it; does nothing otherwise.
 */
public final class ReflectInvoker {
    private ReflectInvoker() {
    }

    public static Object invoke(Object target, String method, Object[] args) {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                try {
                    return m.invoke(target, args);
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }
}
