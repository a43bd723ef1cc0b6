package holders;

import android.graphics.Rect;

import io.flutter.plugin.editing.TextInputPlugin;
import io.flutter.plugin.platform.PlatformViewsController2;

/**
 * Holds the object that does the work (the platform-views controller, the text-input plugin or a
 * Context) and forwards calls to it.
 */
public final class DelegateHolder {
    public final Object delegate;

    public DelegateHolder(Object delegate) {
        this.delegate = delegate;
    }

    /** Drops the platform view with this id. */
    public void disposeView(int id) {
        ((PlatformViewsController2) delegate).platformViews.remove(id);
    }

    public void setEditingState(channels.EditingState state) {
        TextInputPlugin.Editable editable = ((TextInputPlugin) delegate).editable;
        editable.text = state.text;
        editable.selectionStart = state.selectionStart;
        editable.selectionEnd = state.selectionEnd;
    }

    /** Maps the editable's corners through the 4x4 column-major transform into its bounds in the view. */
    public void setEditableSizeAndTransform(double width, double height, double[] transform) {
        double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
        for (int corner = 0; corner < 4; corner++) {
            double x = (corner & 1) == 0 ? 0 : width;
            double y = corner < 2 ? 0 : height;
            double w = transform[3] * x + transform[7] * y + transform[15];
            double tx = (transform[0] * x + transform[4] * y + transform[12]) / w;
            double ty = (transform[1] * x + transform[5] * y + transform[13]) / w;
            minX = Math.min(minX, tx);
            minY = Math.min(minY, ty);
            maxX = Math.max(maxX, tx);
            maxY = Math.max(maxY, ty);
        }
        ((TextInputPlugin) delegate).lastClientRect = new Rect((int) Math.floor(minX), (int) Math.floor(minY), (int) Math.ceil(maxX), (int) Math.ceil(maxY));
    }

    /** Makes the framework client with this id the target, with its configuration and autofill. */
    public void setClient(int id, channels.InputConfiguration configuration) {
        TextInputPlugin plugin = (TextInputPlugin) delegate;
        plugin.inputTarget = new compat.InputTarget(2, id);
        plugin.configuration = configuration;
        plugin.updateAutofillConfiguration(configuration);
    }
}
