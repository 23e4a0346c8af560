/*
 * Filter whose onFilter returns true for any object, null included.
 */
package com.alterel.data.filter;

/**
 * Total True
 *
 */
public class True implements IFilter {

    @Override
    public boolean onFilter(Object obj) {
        return true;
    }

}
