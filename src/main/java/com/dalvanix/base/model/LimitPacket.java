/*
 * Holds a limit, an offset and a search key, defaulting to 0, 0 and null; the accessors are final,
 * so subclasses add fields without overriding these.
 */
package com.dalvanix.base.model;

public class LimitPacket
{
	private int limit;
	private int offset;
	private String searchKey;

	public final int getLimit() {
		return limit;
	}

	public final int getOffset() {
		return offset;
	}

	public final String getSearchKey() {
		return searchKey;
	}

	public final void setLimit(int limit) {
		this.limit = limit;
	}

	public final void setOffset(int offset) {
		this.offset = offset;
	}

	public final void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}
}
