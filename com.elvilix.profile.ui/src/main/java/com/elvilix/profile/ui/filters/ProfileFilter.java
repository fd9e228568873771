/*
 * Viewer filter for the profile tree. It shows profile, workflow and build nodes, and it shows
 * MeisterDataParent nodes only when they name one of seven platforms. It hides everything else.
 */
package com.elvilix.profile.ui.filters;

import com.elvilix.meister.core.models.BuildTypeWrapper;
import com.elvilix.meister.core.models.MeisterDataParent;
import com.elvilix.meister.core.models.ProjectWrapper;
import com.elvilix.meister.core.models.SearchPathWrapper;
import com.elvilix.profile.core.models.ProfileDataParent;
import com.elvilix.profile.core.models.ProfileWrapper;
import com.elvilix.workflow.core.models.TaskListWrapper;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class ProfileFilter extends ViewerFilter {

	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// Nodes of these six types always pass, whatever their parent.
		if ((element instanceof BuildTypeWrapper)
				|| (element instanceof ProfileWrapper)
				|| (element instanceof ProfileDataParent)
				|| (element instanceof TaskListWrapper)
				|| (element instanceof SearchPathWrapper)
				|| (element instanceof ProjectWrapper))
			return true;

		// Platform groups pass on a case-insensitive name match, so "linux" or "ZOS" shows. A
		// group with any other name, such as "Mac", is hidden together with its whole subtree.
		if(element instanceof MeisterDataParent){
			String os = ((MeisterDataParent) element).getName();
			if ((os.equalsIgnoreCase("AIX")) || (os.equalsIgnoreCase("HP-UX"))
					|| (os.equalsIgnoreCase("Solaris"))
					|| (os.equalsIgnoreCase("Linux"))
					|| (os.equalsIgnoreCase("Windows"))
					|| (os.equalsIgnoreCase("Java"))
					|| (os.equalsIgnoreCase("zOS")))
				return true;
		}
		return false;
	}

}
