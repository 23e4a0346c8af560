package com.alterel.data.filter;

/**
 * Filter OR.
 *
 */
public class Or implements IFilter {
	IFilter mL;
	IFilter mR;
	
	/**
	 * constructor
	 * @param left Left Expression
	 * @param right Right Expression
	 */
	public Or(IFilter left, IFilter right) {
		mL = left;
		mR = right;
	}
	/**
	 * Filter out the object.
	 * return true means it should be dropped.
	 */
	@Override
    public boolean onFilter(Object obj) {
		// Both operands must be non-null; the constructor does not check them.
		boolean bRet = mL.onFilter(obj);
		// Short-circuits: mR is only consulted when mL returned false, so any side effects of mR
		// happen only then.
		bRet = bRet || mR.onFilter(obj);
		return bRet;
	}	
	
	/**
	 * debugging information
	 */
	@Override
	public String toString() {
		// Prefix form that nests, for example "(OR (OR a b) c)".
		return String.format("(OR %s %s)", mL.toString(), mR.toString());
	}
}
