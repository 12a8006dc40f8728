/*
 * Runs as a plain main method outside the test runner. It starts StandInServer, passes the
 * command-line arguments, joined by spaces, in the app.actions property, runs one session class
 * through JUnitCore, prints each failure's trace and exits with status 0 or 1.
 */
package com.demo.master.sdk;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import standin.StandInServer;

/**
 * Starts a program for a person: the stand-in server, then a Robolectric session class (property
 * app.session, default DemoSession) that performs the actions given as arguments.
 */
public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) throws Exception {
        StandInServer.start();
        System.setProperty("app.actions", String.join(" ", args));
        Result result = new JUnitCore().run(Class.forName(System.getProperty("app.session", DemoSession.class.getName())));
        for (Failure f : result.getFailures()) {
            System.out.println("FAILED: " + f.getTrace());
        }
        // Robolectric leaves non-daemon threads behind
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
