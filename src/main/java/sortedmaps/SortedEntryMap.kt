package sortedmaps

/** Documents sorted by key. */
class SortedEntryMap
