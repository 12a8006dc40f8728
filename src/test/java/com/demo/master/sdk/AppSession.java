/*
 * run drives everything from one thread. It prepares the package manager and starts the activity.
 * After the start and after every action it repeats three steps: settle lets queued work run,
 * follow chases any activity the app started, and report prints what newly appeared. The static
 * fields remember what report has already printed, so each toast, dialog and popup is printed
 * once. front picks the view that tap, type and shot address, and find resolves id names under
 * that view only.
 */
package com.demo.master.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for a person: starts an activity as Android would (and each activity of the app that the
 * one in front starts), performs the actions named in the system property app.actions (space separated),
 * and prints what the app shows (toasts, dialogs, popup windows, started intents; log lines go to stdout). Actions: tap:ID, type:ID=TEXT, back, shot:NAME.png, wait:MS, and call:ARG, which
 * is handed to the session's bridge. tap and shot act on the front: the latest popup window still showing, else the
 * latest dialog still showing, else the activity. ID is an id name of the app (bt_login) or a full one (android:id/button1).
 * Session classes run it from a Robolectric test method; a session for a screenshot needs @GraphicsMode(NATIVE).
 */
public final class AppSession {
    private AppSession() {}

    /**
     * Index of the next toast to print in the application's list of shown toasts. It is static, so
     * it carries over between run calls in the same process.
     */
    private static int toastsSeen;
    /**
     * The last dialog and popup already printed, compared by identity, so the same one showing
     * across several actions is printed only once.
     */
    private static Dialog dialogSeen;
    private static PopupWindow popupSeen;

    public static void run(Class<? extends Activity> activityClass, Consumer<String> bridge) throws Exception {
        // A stream that a test already set is left in place.
        if (ShadowLog.stream == null) {
            ShadowLog.stream = System.out;
        }
        // The signature and installer are added before the activity is built, so anything its
        // onCreate asks of the package manager already sees them.
        sign(RuntimeEnvironment.getApplication());
        installer(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start, postCreate and resume, and makes it
        // visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass).setup();
        settle();
        controller = follow(controller);
        report();
        // An unset or blank property splits to a single empty string, which the check below skips.
        for (String action : System.getProperty("app.actions", "").trim().split("\\s+")) {
            if (action.isEmpty()) {
                continue;
            }
            System.out.println("== " + action);
            Activity activity = controller.get();
            View root = front(activity);
            // For an action with no colon, such as back, indexOf gives -1 and arg is the whole
            // action. Otherwise arg is everything after the first colon; for example
            // type:et_name=a:b gives et_name=a:b.
            String arg = action.substring(action.indexOf(':') + 1);
            if (action.startsWith("tap:")) {
                find(activity, root, arg).performClick();
            } else if (action.startsWith("type:")) {
                // The limit of 2 keeps any = inside the text, and type:ID with no = sets the field
                // to empty text.
                String[] kv = arg.split("=", 2);
                ((TextView) find(activity, root, kv[0])).setText(kv.length > 1 ? kv[1] : "");
            } else if (action.equals("back")) {
                // Back always goes to the activity, even when a dialog or popup is in front.
                activity.onBackPressed();
            } else if (action.startsWith("shot:")) {
                shot(root, arg);
            } else if (action.startsWith("wait:")) {
                // This blocks on the wall clock only; the main looper's clock moves on in the
                // settle that follows.
                Thread.sleep(Long.parseLong(arg));
            } else if (action.startsWith("call:") && bridge != null) {
                bridge.accept(arg);
            } else {
                System.out.println("unknown action " + action);
            }
            // Each action's effects are settled, followed and reported before the next action is
            // read, so the next front and find see the resulting screen.
            settle();
            controller = follow(controller);
            report();
        }
    }

    private static View front(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // Only the most recent popup is checked; if it is dismissed, the dialog or activity
        // becomes the front even while an older popup still shows.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            // Robolectric's popup window adds no window, so nothing lays it out: it gets the size it asks for on the screen.
            View root = popup.getContentView().getRootView();
            root.measure(spec(popup.getWidth(), screen.getWidth()), spec(popup.getHeight(), screen.getHeight()));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            return root;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dialogs follow the same rule: only the latest is checked, and the front falls back to
        // the activity's decor view.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen;
    }

    private static int spec(int size, int screen) {
        // MATCH_PARENT (-1) measures exactly at the screen size, WRAP_CONTENT (-2) at most the
        // screen size, and any other value exactly at itself. For example, a popup width of 300 on
        // a 480-wide screen measures at exactly 300.
        return size == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY)
                : size == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    /** Android's package installer: an activity that opens an apk (ACTION_VIEW of its MIME type). */
    public static void installer(Application app) throws Exception {
        // Registering this component with an ACTION_VIEW filter for the apk MIME type lets an
        // install intent resolve to an activity instead of to none.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW);
        apk.addCategory(Intent.CATEGORY_DEFAULT);
        apk.addDataType("application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, apk);
    }

    /** Starts the app's activity that the one in front started (the splash starts MainActivity); prints other started intents. */
    private static ActivityController<? extends Activity> follow(ActivityController<? extends Activity> controller) throws Exception {
        // This takes the next started intent off the shadow's queue, so each start is handled
        // once.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        if (next == null) {
            return controller;
        }
        ComponentName to = next.getComponent();
        // Intents with no explicit component, or aimed at another package, are only printed and
        // never launched.
        if (to == null || !to.getPackageName().equals(controller.get().getPackageName())) {
            System.out.println("started: " + next.toUri(0));
            return controller;
        }
        System.out.println("activity: " + to.getClassName());
        // The started intent is passed to buildActivity so the new activity sees its action and
        // extras through getIntent. Class.forName needs the class on the test's classpath.
        controller = Robolectric.buildActivity(Class.forName(to.getClassName()).asSubclass(Activity.class), next).setup();
        settle();
        // The call recurses, so a chain of starts is followed until the front activity starts
        // nothing more in the app.
        return follow(controller);
    }

    /** An installed APK is signed; Robolectric's package has no signature of its own. */
    public static void sign(Application app) {
        // This writes straight into Robolectric's package info and replaces whatever signatures
        // the app's own package had.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[]{new Signature("0a0b0c0d")};
    }

    private static View find(Activity activity, View root, String name) {
        // A full name such as android:id/button1 carries its own package and type, so the type and
        // package arguments are ignored. A short name is looked up in the app's package.
        // getIdentifier returns 0 for an unknown name.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        // The search runs only under the front view, so an id that exists only on the activity
        // behind a dialog is not found.
        View v = id == 0 ? null : root.findViewById(id);
        if (v == null) {
            // The exception ends run, and with it the remaining actions.
            throw new IllegalArgumentException("no view " + name + " on the screen");
        }
        return v;
    }

    /** Lets 1.5 s pass on the main looper's clock and the wall clock, so that background requests post their results. */
    private static void settle() throws InterruptedException {
        // 150 steps of 10 ms give 1.5 s. Alternating looper idling with real sleeps lets a
        // background thread finish on the wall clock and have its posted result run in a later
        // step.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private static void report() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Every toast shown since the last report is printed in the order shown, with toastsSeen
        // advancing past each.
        while (toasts.size() > toastsSeen) {
            // The text is read by reflection from the toast shadow's field named text.
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen++)), "text"));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog already reported, or no longer showing, is skipped.
        if (dialog != null && dialog != dialogSeen && dialog.isShowing()) {
            dialogSeen = dialog;
            System.out.println("dialog: " + dialog.getClass().getName());
            dump(dialog.getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup != popupSeen && popup.isShowing()) {
            popupSeen = popup;
            System.out.println("popup: " + popup.getClass().getName());
            // Popups print only their content view, whereas dialogs print their whole decor view.
            dump(popup.getContentView());
        }
    }

    private static void dump(View v) {
        // Buttons and edit fields are TextViews too, so their labels and contents print; empty
        // texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  \"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            // The walk is depth first, in child order, so the printed strings follow the layout
            // tree.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void shot(View v, String name) throws Exception {
        // The bitmap uses the view's laid-out size; a view with zero width or height makes
        // createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        // The directory comes from the app.screenshots property, defaulting to target/screenshots,
        // and is created if absent.
        File f = new File(System.getProperty("app.screenshots", "target/screenshots"), name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + f.getAbsolutePath());
    }
}
