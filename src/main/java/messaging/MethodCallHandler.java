package messaging;

/** Answers the method calls that arrive on a channel. */
public interface MethodCallHandler {
    void onMethodCall(MethodCall call, channels.MethodResult result);
}
