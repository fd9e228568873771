/*
 * Receives the ViewEvents that AbstractExplorerView.firePanelEvent sends to each registered
 * listener.
 */
package com.elvilix.core.events;

public interface IPanelListener {

	void panelEvent(ViewEvent event);
}
