// Stand-in for the Flutter engine's text-input plugin.
package io.flutter.plugin.editing;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.HashMap;

public class TextInputPlugin {
    public final View view;
    public final InputMethodManager inputMethodManager;
    /** The autofill manager, null below API 26. */
    public final AutofillManager autofillManager;
    public compat.InputTarget inputTarget = new compat.InputTarget(1, 0);
    public channels.InputConfiguration configuration;
    /** The autofill set: configurations by the hash of their unique identifier. */
    public HashMap<Integer, channels.InputConfiguration> autofillConfiguration;
    public final Editable editable = new Editable();
    public boolean restartInputPending;
    public Object lastInputConnection;
    /** The editable's bounds in the view. */
    public Rect lastClientRect;

    public TextInputPlugin(View view) {
        this.view = view;
        inputMethodManager = view.getContext().getSystemService(InputMethodManager.class);
        autofillManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? view.getContext().getSystemService(AutofillManager.class) : null;
    }

    /** Input leaves the view: autofill is told the field is exited. */
    public void notifyViewExited() {
        if (autofillManager != null && autofillConfiguration != null && configuration != null && configuration.autofill != null) {
            autofillManager.notifyViewExited(view, configuration.autofill.uniqueIdentifier.hashCode());
        }
    }

    /** Sets the autofill set from the configuration; null without autofill. */
    public void updateAutofillConfiguration(channels.InputConfiguration configuration) {
        if (configuration == null || configuration.autofill == null) {
            autofillConfiguration = null;
        } else {
            autofillConfiguration = new HashMap<>();
            autofillConfiguration.put(configuration.autofill.uniqueIdentifier.hashCode(), configuration);
        }
    }

    /** The text being edited, with its selection and listeners. */
    public static final class Editable {
        public final ArrayList<Object> listeners = new ArrayList<>();
        public String text = "";
        public int selectionStart;
        public int selectionEnd;

        /** Removes a listener. */
        public void removeEditingStateListener(Object listener) {
            listeners.remove(listener);
        }
    }
}
