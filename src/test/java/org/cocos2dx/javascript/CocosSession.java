/*
 * Runs the Cocos shell interactively through AppSession and checks nothing. Robolectric with
 * native graphics supplies the Android runtime. Each call that AppSession hands over is split at
 * its first "=" into a method and JSON, and a call with no "=" gets an empty JSON string.
 */
package org.cocos2dx.javascript;

import com.demo.master.sdk.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Cocos game shell for a person (run by Launcher with -Dapp.session=org.cocos2dx.javascript.CocosSession;
 * not a test): its Application, then AppActivity. call:METHOD=JSON is the game's JavaScript calling
 * Cocos.receive(METHOD, JSON); what the shell sends back shows as the engine's evalString log lines.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class CocosSession {
    @Test
    public void run() throws Exception {
        AppSession.run(AppActivity.class, call -> {
            // A limit of 2 keeps any "=" inside the JSON: "pay={\"a\":\"b=c\"}" splits into "pay"
            // and the whole JSON text.
            String[] methodJson = call.split("=", 2);
            Cocos.receive(methodJson[0], methodJson.length > 1 ? methodJson[1] : "");
        });
    }
}
