package textinput;

/** The text-input channel's link to its handler, null while none is attached. */
public final class TextInputBridge {
    public holders.DelegateHolder handler;

    public TextInputBridge(holders.DelegateHolder handler) {
        this.handler = handler;
    }
}
