// Stand-in for the Baidu map SDK's SearchResult: the outcome shared by search results.
package com.baidu.mapapi.search.core;

/**
 * Base of the search results; {@link #error} says whether the search found an answer.
 */
public class SearchResult {

    /** Outcome of a search. */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error;
}
