package com.valrenix.base;

/**
 * Starts inactive, with no thread and a count of zero.
 */
public final class TaskState {
	private LocalizedStrings owner;
	private boolean active;
	private Thread thread;
	private int count;

	/**
	 * TaskState - Default Constructor
	 * @param owner Data holder
	 */
	public TaskState(LocalizedStrings owner) {
		// Set data.
		this.owner = owner;
		this.active = false;
		this.thread = null;
		this.count = 0;
	}
}
