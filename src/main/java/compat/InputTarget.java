package compat;

/** Where text input goes: 1 none, 2 framework client, 3 virtual display, 4 physical display. */
public final class InputTarget {
    public final int type;
    public final int id;

    public InputTarget(int type, int id) {
        this.type = type;
        this.id = id;
    }
}
