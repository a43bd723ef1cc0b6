package query

/** What a query asks for. */
class QueryTarget
