package platform.channel;

/** Settings for an action sent to the auth backend. */
public final class ActionSettings {
    public String tenantId;

    public ActionSettings(ActionSettingsBuilder builder) {
    }
}
