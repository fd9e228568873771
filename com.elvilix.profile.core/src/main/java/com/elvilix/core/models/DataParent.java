package com.elvilix.core.models;

import com.elvilix.core.events.IModelChangedEvent;
import com.elvilix.core.events.IModelChangedListener;
import com.elvilix.core.events.ModelChangedEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A node with children. A model change fired on a node reaches its listeners and those of every
 * ancestor.
 */
public class DataParent extends DataObject {

	protected List children = new ArrayList();
	private final List listeners = new ArrayList();

	public DataParent(DataParent parent, String name) {
		super(parent, name);
	}

	public void addChild(DataObject child) {
		children.add(child);
	}

	public void removeAllChildren() {
		children.clear();
	}

	public int childCount() {
		return children.size();
	}

	public Object[] getChildren() {
		return children.toArray();
	}

	public boolean hasChildNamed(String name) {
		for (Iterator i = children.iterator(); i.hasNext(); ) {
			if (((DataObject) i.next()).getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Renames the node and fires a property change (type 0) of "Name".
	 */
	public void setName(String name) {
		this.name = name;
		fireModelChanged(new ModelChangedEvent(this, 0, new Object[] { this }, "Name"));
	}

	/**
	 * A listener that is already registered is not added twice.
	 */
	public void addModelChangedListener(IModelChangedListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeModelChangedListener(IModelChangedListener listener) {
		listeners.remove(listener);
	}

	public void fireModelChanged(IModelChangedEvent event) {
		for (Iterator i = listeners.iterator(); i.hasNext(); ) {
			((IModelChangedListener) i.next()).modelChanged(event);
		}
		if (parent != null) {
			parent.fireModelChanged(event);
		}
	}
}
