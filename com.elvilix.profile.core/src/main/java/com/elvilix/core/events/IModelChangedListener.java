/*
 * Receives each model change that DataParent fires on its node or any descendant.
 */
package com.elvilix.core.events;

public interface IModelChangedListener {

	void modelChanged(IModelChangedEvent event);
}
