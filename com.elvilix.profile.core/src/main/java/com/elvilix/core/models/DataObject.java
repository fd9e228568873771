/*
 * Holds a tree node's name and a link to its parent, which is null at the root. DataParent adds
 * children and change events.
 */
package com.elvilix.core.models;

import org.eclipse.core.runtime.PlatformObject;

/**
 * A node of the data tree.
 */
public class DataObject extends PlatformObject {

	protected DataParent parent;
	protected String name;

	public DataObject(DataParent parent, String name) {
		this.parent = parent;
		this.name = name;
	}

	public DataParent getParent() {
		return parent;
	}

	public String getName() {
		return name;
	}
}
