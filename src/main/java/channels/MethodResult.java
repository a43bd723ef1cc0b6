package channels;

/** The answer to one method call; the caller supplies it. */
public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
