/*
 * Carries one model change in final fields. The firing code builds it, and
 * DataParent.fireModelChanged passes the same instance to every listener up the tree.
 */
package com.elvilix.core.events;

public class ModelChangedEvent implements IModelChangedEvent {

	private final Object changeProvider;
	private final int changeType;
	/**
	 * Stored as given, not copied, so the caller must not reuse the array after firing.
	 */
	private final Object[] changedObjects;
	/**
	 * Null when no named property changed, as in the type 3 event of EditBuildTypeAction.
	 */
	private final String changedProperty;

	public ModelChangedEvent(Object changeProvider, int changeType, Object[] changedObjects, String changedProperty) {
		this.changeProvider = changeProvider;
		this.changeType = changeType;
		this.changedObjects = changedObjects;
		this.changedProperty = changedProperty;
	}

	public Object getChangeProvider() {
		return changeProvider;
	}

	public Object[] getChangedObjects() {
		return changedObjects;
	}

	public int getChangeType() {
		return changeType;
	}

	public String getChangedProperty() {
		return changedProperty;
	}
}
