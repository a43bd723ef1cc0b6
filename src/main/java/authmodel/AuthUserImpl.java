package authmodel;

/** A user of the Firebase app with this name. */
public final class AuthUserImpl implements platform.channel.AuthUser {
    public final String appName;

    public AuthUserImpl(String appName) {
        this.appName = appName;
    }
}
