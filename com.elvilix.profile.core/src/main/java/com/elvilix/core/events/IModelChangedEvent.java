package com.elvilix.core.events;

/**
 * A change of the data tree. Types: 1/2 add/remove, 0 property change, -1 selection, 3 provider
 * model change.
 */
public interface IModelChangedEvent {

	Object getChangeProvider();

	Object[] getChangedObjects();

	int getChangeType();

	String getChangedProperty();
}
