/*
 * Perspective that adds shortcuts to four other perspectives and to itself. It shows the editor
 * area with the profile explorer view docked in a folder on its left.
 */
package com.elvilix.profile.ui;

import com.elvilix.core.ui.OMPerspective;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;

public class ProfilePerspective extends OMPerspective  {
	public static final String ID ="com.elvilix.profile.ui.ProfilePerspective"; //$NON-NLS-1$

	protected void initPerspectiveLayout(IPageLayout layout) {

		// add the default shortcut buttons
		layout.addPerspectiveShortcut("com.elvilix.reports.ui.ReportsPerspective");
		layout.addPerspectiveShortcut("com.elvilix.meister.ui.MeisterPerspective");
		layout.addPerspectiveShortcut("com.elvilix.workflow.ui.WorkflowPerspective");
		layout.addPerspectiveShortcut("com.elvilix.workflow.ui.WorkflowDashboardPerspective");
		layout.addPerspectiveShortcut(ProfilePerspective.ID);
		
		String editorArea = layout.getEditorArea();
		layout.setEditorAreaVisible(true);
		// The folder sits left of the editor area and takes 0.40 of the space the two share, which
		// leaves 60% to the editor.
		IFolderLayout left = layout.createFolder("left",
				IPageLayout.LEFT, 0.40f, editorArea);
		left.addView("com.elvilix.profile.ui.views.ProfileExplorer");

	}
}
