/*
 * Holds a fixed start and length pair for one window of items; the no-argument form gives start 0
 * and length 0.
 */
package com.valrenix.a.paging;

public final class PageRange {
	private int start = 0, length = 0;
	
	public PageRange () {
		// empty range
	}
	public PageRange (int start, int length) {
		this.start = start;
		this.length = length;
	}

	public final int getStart () {
		return start;
	}
	public final int getLength () {
		return length;
	}
	public final String toString () {
		return start + "," + length;
	}
}
