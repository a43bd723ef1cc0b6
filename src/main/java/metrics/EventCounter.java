package metrics;

/** Counts events. */
public interface EventCounter {
    void increment();
}
