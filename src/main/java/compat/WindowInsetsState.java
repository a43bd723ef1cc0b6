package compat;

import android.view.WindowInsets;

/** A window's insets; impl.isVisible(mask) tells whether those insets show (8 is the IME). */
public final class WindowInsetsState {
    public final WindowInsets impl;

    public WindowInsetsState(WindowInsets impl) {
        this.impl = impl;
    }
}
