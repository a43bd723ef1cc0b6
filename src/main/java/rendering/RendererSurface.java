package rendering;

/** A surface that a renderer draws into. */
public interface RendererSurface {
    void attachToRenderer(io.flutter.embedding.engine.renderer.FlutterRenderer renderer);

    void detachFromRenderer();

    void pause();

    void resume();
}
