package plugins;

/** A key whose active state its listener follows. */
public final class ActiveStateHolder {
    public final Object key;
    public final Listener stateListener;

    public ActiveStateHolder(Object key, Listener stateListener) {
        this.key = key;
        this.stateListener = stateListener;
    }

    public interface Listener {
        void onActiveChanged(Object key, boolean active);
    }
}
