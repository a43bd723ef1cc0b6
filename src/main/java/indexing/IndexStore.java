/*
 * Declares an index store's operations over collection paths, field index specs and query targets;
 * the raw List and Collection returns leave element types to each implementation.
 */
package indexing;

import java.util.Collection;
import java.util.List;

/** Stores the indexes that queries run on. */
public interface IndexStore {
    /**
     * Nothing here enforces calling start before the other operations.
     */
    void start();

    void addToCollectionParentIndex(indexmodel.DocumentPath path);

    List getCollectionParents(String collectionId);

    void addFieldIndex(indexmodel.FieldIndexSpec fieldIndex);

    void deleteFieldIndex(indexmodel.FieldIndexSpec fieldIndex);

    Collection getFieldIndexes();

    void createTargetIndexes(query.QueryTarget target);

    int getIndexType(query.QueryTarget target);

    List getDocumentsMatchingTarget(query.QueryTarget target);

    String getNextCollectionGroupToUpdate();

    void updateCollectionGroup(String collectionGroup, indexmodel.IndexPosition position);

    /**
     * Returns an IndexPosition; that type offers IndexPosition.NONE as a shared value.
     */
    indexmodel.IndexPosition getMinOffsetForCollectionGroup(String collectionGroup);

    indexmodel.IndexPosition getMinOffsetForTarget(query.QueryTarget target);

    /**
     * Takes documents as a SortedEntryMap, held sorted by key.
     */
    void updateIndexEntries(sortedmaps.SortedEntryMap documents);
}
