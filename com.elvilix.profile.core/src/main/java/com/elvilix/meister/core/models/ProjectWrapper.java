/*
 * Makes a project node named from the Project's Name field; the Project object itself is not kept.
 */
package com.elvilix.meister.core.models;

import com.elvilix.core.models.DataParent;
import com.elvilix.generated.Project;

public class ProjectWrapper extends MeisterDataParent {

	public ProjectWrapper(DataParent parent, Project project) {
		super(parent, project.Name);
	}
}
