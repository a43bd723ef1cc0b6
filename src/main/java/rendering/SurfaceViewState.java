package rendering;

import android.view.View;

/** A surface view, the renderer it is attached to, and the listener it keeps on that renderer. */
public final class SurfaceViewState {
    public final View view;
    public io.flutter.embedding.engine.renderer.FlutterRenderer renderer;
    public final Object displayListener;

    public SurfaceViewState(View view, Object displayListener) {
        this.view = view;
        this.displayListener = displayListener;
    }
}
