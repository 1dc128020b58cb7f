/*
 * Tracks a sliding window of windowSize items over count items. Each move records the new
 * PageRange and the direction taken. stepSize is an extra jump added when the direction changes.
 * first and last return ranges spanning windowSize plus stepSize. The circular branch clips ranges
 * at either end, while the other branch stops the offset before it reaches count.
 */
package com.valrenix.a.paging;

public final class PageTracker extends PageNavigator {
	private PageTracker anchor = null;
	private PageRange range = null;
	private int count = 0, pageSize = 0, stepSize = 0, windowSize = 1, offset = 0;
	private int lastDirection = 0;
	private boolean dirty = false;
	private boolean circular = false;

	// private methods
	private void reset () {
		offset = 0;
		lastDirection = 0;
		dirty = true;
	}

	// public methods
	public final void setCount (int items) {
		if (items < 0) return;
		if (items == count) return;
		count = items;
		// Shrinking count to or below the window's end sends the offset back to 0 and clears the
		// direction.
		if (offset + windowSize >= count) {
			reset();
		}
	}
	/**
	 * Text that is not an integer is ignored and leaves count unchanged.
	 */
	public final void setCount (String items) {
		try {
			setCount(Integer.parseInt(items));
		} catch (Exception e) {
			
		}
	}
	public final void setPageSize (int size) {
		if (size < 0) return;
		pageSize = size;
		if (size == 0) {
			reset();
		}
	}
	public final void setPageSize (String size) {
		try {
			setPageSize(Integer.parseInt(size));
		} catch (Exception e) {
			
		}
	}
	
	public final void useDefaults () {
		windowSize = 5;
	}
	public final void useDefaultStep () {
		stepSize = 5;
	}
	public final int getPageSize () {
		return pageSize;
	}
	public final int getRangeStart () {
		return ((range == null) ? 0 : range.getStart());
	}
	public final int getRangeLength () {
		return ((range == null) ? 0 : range.getLength());
	}

	public final PageRange first () {
		lastDirection = 0;
		dirty = false;
		offset = 0;
		range = new PageRange(offset, windowSize + stepSize);
		return range;
	}
	public final PageRange last () {
		lastDirection = 0;
		dirty = false;
		offset = count - stepSize - windowSize;
		range = new PageRange(offset, windowSize + stepSize);
		return range;
	}
	public final PageRange next () {
		if (circular) {
			// The step is added only when the last move was not forward, e.g. after first with
			// stepSize 5 and windowSize 5, the offset goes 0 to 10, just past the first range
			// (0,10).
			if (lastDirection != 1) offset += stepSize;
			offset += windowSize;
			
			int length = windowSize;
			int start = offset;
			// Past the end the range is cut to the items left and the offset pulled back: count
			// 12, offset 10, windowSize 5 gives range (10,2) and offset 7.
			if (offset + windowSize > count) {
				length = count - offset;
				offset = count - windowSize;
			}

			lastDirection = 1;
			dirty = false;
			range = new PageRange(start, length);
			return range;
		} else {
			// The offset stays put once end reaches count, so repeated calls at the end return the
			// same start; after a non-forward move away from offset 0 the length is pageSize.
			int end = offset + windowSize;
			boolean justReversed = false;
			if (lastDirection != 1) {
				end += stepSize;
				justReversed = (offset != 0);
			}

			if (end < count) {
				offset = end;
			}

			lastDirection = 1;
			dirty = false;
			range = new PageRange(offset, ((justReversed) ? pageSize : windowSize));
			return range;
		}
	}
	public final PageRange previous () {
		if (circular) {
			if (lastDirection != -1) offset -= stepSize;
			offset -= windowSize;
			
			int length = windowSize;
			// Going below 0 shortens the range by the overshoot: offset -2 with windowSize 5 gives
			// range (0,3).
			if (offset < 0) {
				length = windowSize + offset;
				offset = 0;
			}

			lastDirection = -1;
			dirty = false;
			range = new PageRange(offset, length);
			return range;
		} else {
			offset -= windowSize;
			boolean justForward = false;
			// After any move that was not backward, the step is also subtracted and the length
			// becomes pageSize.
			if (lastDirection != -1) {
				offset -= stepSize;
				justForward = true;
			}

			if (offset < 0) {
				offset = 0;
			}

			lastDirection = -1;
			dirty = false;
			range = new PageRange(offset, ((justForward) ? pageSize : windowSize));
			return range;
		}
	}

	public final boolean isForward () {
		return lastDirection == 1;
	}
	public final boolean isBackward () {
		return lastDirection == -1;
	}
	public final boolean isReset () {
		return lastDirection == 0;
	}
	public final boolean isAtStart () {
		return offset == 0;
	}
	public final boolean isAtEnd () {
		int end = offset + windowSize;
		// When not moving forward, the step the next call would add also counts: after first with
		// windowSize 5, stepSize 5 and count 10, end 5 plus 5 reaches 10.
		return ((end >= count) || ((lastDirection <= 0) && (end + stepSize >= count)));
	}
	public final String toString () {
		return offset + ":" + pageSize + ":" + count + "-" + range;
	}
}
