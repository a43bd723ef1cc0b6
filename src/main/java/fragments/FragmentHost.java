package fragments;

import java.util.ArrayDeque;

/** Keeps the fragments that asked for permissions, oldest first, and the fragments by who. */
public final class FragmentHost {
    public final ArrayDeque<LaunchedFragmentInfo> launchedFragments = new ArrayDeque<>();
    public final fragmentstore.FragmentRegistry fragmentStore;

    public FragmentHost(fragmentstore.FragmentRegistry fragmentStore) {
        this.fragmentStore = fragmentStore;
    }
}
