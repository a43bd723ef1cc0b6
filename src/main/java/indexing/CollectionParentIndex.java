package indexing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/** Files each collection path's parent under the collection id. */
public final class CollectionParentIndex {
    public final HashMap<String, HashSet<indexmodel.DocumentPath>> index;

    public CollectionParentIndex(int initialCapacity) {
        index = new HashMap<>(initialCapacity);
    }

    /** For example, rooms/abc/messages files rooms/abc under messages. */
    public boolean add(indexmodel.DocumentPath path) {
        List<String> segments = path.getSegments();
        int last = segments.size() - 1;
        indexmodel.DocumentPath parent = new indexmodel.DocumentPath(new ArrayList<>(segments.subList(0, last)));
        return index.computeIfAbsent(segments.get(last), id -> new HashSet<>()).add(parent);
    }
}
