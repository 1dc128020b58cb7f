/*
 * Keeps an offset into total items and returns PageRange windows of pageSize items; first, last,
 * next and previous move the offset, then each recomputes the page count and current page number
 * before building the range.
 */
package com.valrenix.a.paging;

public class PageNavigator {
	private PageNavigator anchor = null;
	private int total = 0, offset = 0, pageSize = 1, pageCount = 1, pageNumber = 1;
	
	/**
	 * Rounds the page count up: total 11 with pageSize 5 gives pageCount 3, and offset 10 then
	 * gives pageNumber 3.
	 */
	private void recalculate () {
		pageCount = total / pageSize;
		if (total % pageSize > 0) {
			pageCount++;
		}
		pageNumber = (pageCount == 0) ? 0 : (offset / pageSize) + 1;
	}
	private PageRange buildRange () {
		recalculate();
		// The last page is cut to the items left: offset 10 of total 11 gives range (10,1).
		return ((offset + pageSize > total) ? new PageRange(offset, total - offset) : new PageRange(offset, pageSize));
	}
	
	public PageRange first () {
		offset = 0;
		return buildRange();
	}
	public PageRange last () {
		offset = (pageCount - 1) * pageSize;
		return buildRange();
	}
	public PageRange next () {
		offset += pageSize;
		if (offset >= total) offset = (pageCount - 1) * pageSize;
		return buildRange();
	}
	public PageRange previous () {
		offset -= pageSize;
		if (offset < 0) offset = 0;
		return buildRange();
	}
	
	public void useDefaults () {
		offset = 0;
		pageSize = 5;
		recalculate();
	}
	public String toString () {
		return pageNumber + "/" + pageCount;
	}
}
