package com.alterel.data.filter;

/**
 * Checking whether this object should be filtered.
 *
 */
public interface IFilter {
	/**
	 * Returns true when obj should be dropped, as Or reads it. The constant filters ignore obj, so
	 * null is accepted there.
	 */
	public boolean onFilter(Object obj);
}
