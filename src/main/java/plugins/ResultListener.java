package plugins;

/** Told of a call's result. */
public interface ResultListener {
    void onResult(Object result);
}
