package compat;

import android.view.View;
import android.view.WindowInsets;

public final class ViewInsets {
    /** The insets of the view's window, or null while it is not attached. */
    public static WindowInsetsState getRootWindowInsets(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : new WindowInsetsState(insets);
    }
}
