package datastore;

/** A store of preferences, read as a flow and changed by a transform. */
public interface PreferenceStore {
    flow.ValueFlow getData();

    Object updateData(functions.SuspendFunction transform, coroutines.CoroutineContinuation continuation);
}
