/*
 * Edits a build type's description in place. setInput must supply a wrapper before run, and the
 * dialog opens with the current description.
 */
package com.elvilix.meister.ui.actions;

import com.elvilix.core.events.ModelChangedEvent;
import com.elvilix.generated.BuildType;
import com.elvilix.meister.core.models.BuildTypeWrapper;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.PlatformUI;

/**
 * Edits the description of a build type.
 */
public class EditBuildTypeAction extends Action {

	private BuildTypeWrapper wrapper;

	public void setInput(BuildTypeWrapper wrapper) {
		this.wrapper = wrapper;
	}

	public void run() {
		BuildType buildType = wrapper.getBuildType();
		InputDialog dialog = new InputDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Edit Build Type",
				buildType.getOperatingSystem() + " build type " + buildType.getName() + "\n\nDescription:", buildType.getDescription(), null);
		if (dialog.open() == Window.OK) {
			buildType.setDescription(dialog.getValue());
			// Type 3 with no property name, fired from the wrapper so that listeners on it and on
			// every ancestor hear of it. Cancel fires nothing.
			wrapper.fireModelChanged(new ModelChangedEvent(wrapper, 3, new Object[] { wrapper }, null));
		}
	}
}
