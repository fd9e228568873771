package com.elvilix.core.ui;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The base of the program's perspectives: the layout comes from initPerspectiveLayout.
 */
public abstract class OMPerspective implements IPerspectiveFactory {

	public void createInitialLayout(IPageLayout layout) {
		initPerspectiveLayout(layout);
	}

	protected abstract void initPerspectiveLayout(IPageLayout layout);
}
