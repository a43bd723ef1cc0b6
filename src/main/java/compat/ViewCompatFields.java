package compat;

import android.view.View;

import java.lang.reflect.Field;

/** View fields looked up once by reflection. */
public final class ViewCompatFields {
    /** View.mAttachInfo, or null where it can't be reached. */
    public static Field cachedField;

    static {
        try {
            cachedField = View.class.getDeclaredField("mAttachInfo");
            cachedField.setAccessible(true);
        } catch (ReflectiveOperationException | RuntimeException e) {
            cachedField = null;
        }
    }
}
