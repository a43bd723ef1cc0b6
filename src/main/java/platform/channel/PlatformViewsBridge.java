package platform.channel;

/** The platform-views channel's link to its handler, null while none is attached. */
public final class PlatformViewsBridge {
    public holders.DelegateHolder handler;

    public PlatformViewsBridge(holders.DelegateHolder handler) {
        this.handler = handler;
    }
}
