package handlers;

import java.util.ArrayList;

/** Passes a channel's messages to its owner; kind picks the owner's role. */
public final class HandlerAdapter {
    public final Object owner;
    public final int kind;
    /** Flat key and value pairs. */
    public final ArrayList<String> items = new ArrayList<>();

    public HandlerAdapter(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
