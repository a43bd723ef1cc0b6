package platform.channel;

/** Builds ActionSettings. */
public final class ActionSettingsBuilder {
}
