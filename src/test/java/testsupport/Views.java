/*
 * Both helpers walk the tree depth-first, the root before its children and the children by index.
 */
package testsupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds views by what they show, for screens and dialogs built in code (no ids). */
public final class Views {
    private Views() {}

    /** The first TextView (button, field) under root whose text or hint is text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView) {
            TextView v = (TextView) root;
            // String.valueOf accepts spanned text and turns a null hint into "null"; the text is
            // compared before the hint.
            if (text.equals(String.valueOf(v.getText())) || text.equals(String.valueOf(v.getHint()))) {
                return v;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The first hit in any subtree stops the walk, so an earlier child wins over a
                // later one.
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of all TextViews under root, one a line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        if (root instanceof TextView) {
            // Every text ends with a newline, the last one too, so a caller can look for a whole
            // line as the text plus "\n".
            out.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
