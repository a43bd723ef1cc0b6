package platform.channel;

/** A signed-in Firebase user. */
public interface AuthUser {
}
