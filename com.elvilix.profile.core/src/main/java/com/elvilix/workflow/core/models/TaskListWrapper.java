package com.elvilix.workflow.core.models;

import com.elvilix.core.models.DataParent;

/**
 * A workflow, public or private, with the build machines it can run on.
 */
public class TaskListWrapper extends DataParent {

	public final boolean isPublic;
	public final String[] buildMachineNames;

	public TaskListWrapper(DataParent parent, String name, boolean isPublic, String[] buildMachineNames) {
		super(parent, name);
		this.isPublic = isPublic;
		this.buildMachineNames = buildMachineNames;
	}
}
