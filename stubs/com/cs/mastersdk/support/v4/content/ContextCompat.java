// Stand-in for the support library's ContextCompat, shaded into com.cs.mastersdk (the served
// androidx/support artifacts are AARs off Maven Central). Only the member the code calls.
package com.cs.mastersdk.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
