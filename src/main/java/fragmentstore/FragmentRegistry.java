/*
 * Finds fragments by their who key in the map passed at construction; a who with no entry returns
 * null.
 */
package fragmentstore;

import android.app.Fragment;

import java.util.Map;

/** The active fragments by who. */
public final class FragmentRegistry {
    private final Map<String, Fragment> fragments;

    public FragmentRegistry(Map<String, Fragment> fragments) {
        this.fragments = fragments;
    }

    public Fragment findFragmentByWho(String who) {
        return fragments.get(who);
    }
}
