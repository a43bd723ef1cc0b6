package plugins;

/** Told of a call's error. */
public interface ErrorListener {
    void onError(Object error);
}
