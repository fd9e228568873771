package com.elvilix.meister.ui.actions;

import com.elvilix.core.events.ModelChangedEvent;
import com.elvilix.generated.BuildType;
import com.elvilix.meister.core.models.BuildTypeWrapper;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Edits the description of the build type selected in the workbench window.
 */
public class EditBuildTypeAction extends Action {

	public void run() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		BuildTypeWrapper wrapper = (BuildTypeWrapper) ((IStructuredSelection) window.getSelectionService()
				.getSelection()).getFirstElement();
		BuildType buildType = wrapper.getBuildType();
		InputDialog dialog = new InputDialog(window.getShell(), "Edit Build Type", buildType.getOperatingSystem()
				+ " build type " + buildType.getName() + "\n\nDescription:", buildType.getDescription(), null);
		if (dialog.open() == Window.OK) {
			buildType.setDescription(dialog.getValue());
			wrapper.fireModelChanged(new ModelChangedEvent(wrapper, 3, new Object[] { wrapper }, null));
		}
	}
}
