// Stand-in for the Flutter engine's text-input plugin under its shrunk name.
package io.flutter.plugin.editing;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.HashMap;

public class i_2 {
    public final View a;
    public final InputMethodManager b;
    /** The autofill manager, null below API 26. */
    public final AutofillManager c;
    /** The input target. */
    public compat.InputTarget e = new compat.InputTarget(1, 0);
    /** The client's configuration. */
    public channels.InputConfiguration f;
    /** The autofill set: configurations by the hash of their unique identifier. */
    public HashMap<Integer, channels.InputConfiguration> g;
    /** The editable. */
    public final Editable h = new Editable();
    /** Whether input restarts are pending. */
    public boolean i;
    /** The last input connection. */
    public Object j;
    /** The editable's bounds in the view. */
    public Rect m;

    public i_2(View view) {
        a = view;
        b = view.getContext().getSystemService(InputMethodManager.class);
        c = Build.VERSION.SDK_INT >= 26 ? view.getContext().getSystemService(AutofillManager.class) : null;
    }

    /** Input leaves the view: autofill is told the field is exited. */
    public void c() {
        if (c != null && g != null && f != null && f.autofill != null) {
            c.notifyViewExited(a, f.autofill.uniqueIdentifier.hashCode());
        }
    }

    /** Sets the autofill set from the configuration; null without autofill. */
    public void d(channels.InputConfiguration configuration) {
        if (configuration == null || configuration.autofill == null) {
            g = null;
        } else {
            g = new HashMap<>();
            g.put(configuration.autofill.uniqueIdentifier.hashCode(), configuration);
        }
    }

    /** The text being edited, with its selection and listeners. */
    public static final class Editable {
        public final ArrayList<Object> listeners = new ArrayList<>();
        public String text = "";
        public int selectionStart;
        public int selectionEnd;

        /** Removes a listener. */
        public void e(Object listener) {
            listeners.remove(listener);
        }
    }
}
