/*
 * Opens workbench windows with the default window advisor and shows ProfilePerspective as the
 * first perspective.
 */
package com.elvilix.profile.ui;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ProfileWorkbenchAdvisor extends WorkbenchAdvisor {

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new WorkbenchWindowAdvisor(configurer);
	}

	public String getInitialWindowPerspectiveId() {
		return ProfilePerspective.ID;
	}
}
