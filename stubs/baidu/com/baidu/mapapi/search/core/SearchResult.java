// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.core): the base of every search result,
// carrying its error code.
package com.baidu.mapapi.search.core;

/**
 * A search result; {@link #error} is {@link ERRORNO#NO_ERROR} when the search found something.
 */
public class SearchResult {

    /**
     * Outcome of a search.
     */
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error;

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
