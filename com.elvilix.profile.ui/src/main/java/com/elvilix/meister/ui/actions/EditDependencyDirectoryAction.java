/*
 * Renames a search path node to the directory typed into a dialog that opens with its current
 * name. setInput must come before run.
 */
package com.elvilix.meister.ui.actions;

import com.elvilix.meister.core.models.SearchPathWrapper;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.PlatformUI;

/**
 * Edits the directory of a search path.
 */
public class EditDependencyDirectoryAction extends Action {

	private SearchPathWrapper searchPath;

	public void setInput(SearchPathWrapper searchPath) {
		this.searchPath = searchPath;
	}

	public void run() {
		InputDialog dialog = new InputDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				"Edit Dependency Directory", "Directory:", searchPath.getName(), null);
		if (dialog.open() == Window.OK) {
			// setName fires a type 0 "Name" change that bubbles to the ancestors' listeners;
			// cancel leaves the node untouched.
			searchPath.setName(dialog.getValue());
		}
	}
}
