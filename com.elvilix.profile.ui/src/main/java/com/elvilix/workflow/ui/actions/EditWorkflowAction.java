/*
 * Renames a workflow node from a dialog that opens with its current name. setInput must come
 * before run.
 */
package com.elvilix.workflow.ui.actions;

import com.elvilix.workflow.core.models.TaskListWrapper;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.PlatformUI;

/**
 * Edits the name of a workflow.
 */
public class EditWorkflowAction extends Action {

	private TaskListWrapper workflow;

	public void setInput(TaskListWrapper workflow) {
		this.workflow = workflow;
	}

	public void run() {
		InputDialog dialog = new InputDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				"Edit Workflow", "Workflow name:", workflow.getName(), null);
		if (dialog.open() == Window.OK) {
			// setName fires a type 0 "Name" change that reaches the listeners all the way up the
			// tree; cancel changes nothing.
			workflow.setName(dialog.getValue());
		}
	}
}
