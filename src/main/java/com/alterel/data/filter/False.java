/*
 * Filter whose onFilter returns false for any object, null included.
 */
package com.alterel.data.filter;

/**
 * Total false.
 *
 */
public class False implements IFilter {

    @Override
    public boolean onFilter(Object obj) {
        return false;
    }

}
