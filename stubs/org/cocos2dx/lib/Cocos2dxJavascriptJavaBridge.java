// Stand-in for the Cocos engine's Java-to-JS bridge: no JS engine runs here, so evalString logs
// the script it is given (tag evalString) and keeps it, in order, for whoever looks at what the
// game was sent.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> evaluated = new CopyOnWriteArrayList<>();

    public static void evalString(String value) {
        evaluated.add(value);
        Log.i("evalString", value);
    }
}
