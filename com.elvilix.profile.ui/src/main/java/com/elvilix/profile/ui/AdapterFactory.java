/*
 * Supplies workbench adapters so that generic viewers can show profile model nodes. getAdapter
 * picks between two stateless anonymous adapters held in fields and shared by every node. Each
 * adapter casts the node to its model type and asks the model for its parent, name and children.
 * It chooses the icon through SessionManager.
 */
package com.elvilix.profile.ui;

import com.elvilix.core.IImageKeys;
import com.elvilix.core.SessionManager;
import com.elvilix.profile.core.models.ProfileDataParent;
import com.elvilix.profile.core.models.ProfileWrapper;
import com.elvilix.workflow.core.IWorkflowConstants;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class AdapterFactory implements IAdapterFactory, IImageKeys,
		IWorkflowConstants {
	/**
	 * Only IWorkbenchAdapter requests for ProfileWrapper or ProfileDataParent get an adapter; any
	 * other type or adapter class gets null.
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		if (adapterType == IWorkbenchAdapter.class
				&& adaptableObject instanceof ProfileWrapper)
			return profileAdapter;

		if (adapterType == IWorkbenchAdapter.class
				&& adaptableObject instanceof ProfileDataParent)
			return dataParentAdapter;

		return null;
	}

	public Class[] getAdapterList() {
		return new Class[] { IWorkbenchAdapter.class };
	}

	/**
	 * The casts below hold because getAdapter hands this adapter out only for ProfileWrapper
	 * nodes. canModify, getValue and modify report read-only and change nothing.
	 */
	private IWorkbenchAdapter profileAdapter = new IWorkbenchAdapter() {

		public boolean canModify(Object element, String property) {
			return false;
		}

		public Object getValue(Object element, String property) {
			return null;
		}

		public void modify(Object element, String property, Object value) {

		}

		public Object getParent(Object o) {
			return ((ProfileWrapper) o).getParent();
		}

		public String getLabel(Object o) {
			return ((ProfileWrapper) o).getName();
		}

		public ImageDescriptor getImageDescriptor(Object object) {
			return SessionManager.getImageDescriptor("user_group_2.png");
		}

		public Object[] getChildren(Object o) {
			return ((ProfileWrapper) o).getChildren();
		}

	};

	private IWorkbenchAdapter dataParentAdapter = new IWorkbenchAdapter() {

		public Object getParent(Object o) {
			return ((ProfileDataParent) o).getParent();
		}

		public String getLabel(Object o) {
			return ((ProfileDataParent) o).getName();
		}

		public ImageDescriptor getImageDescriptor(Object o) {
			// The icon depends on an exact, case-sensitive name match. "Workflows" gets
			// workflow.png and "Projects" gets proj_dir.png. Any other name, "projects" included,
			// falls through to the build services explorer icon.
			if (((ProfileDataParent) o).getName().equals("Workflows"))
				return SessionManager.getImageDescriptor("workflow.png");
			else
				if (((ProfileDataParent) o).getName().equals("Projects"))
					return SessionManager.getImageDescriptor("proj_dir.png");
			return SessionManager.getImageDescriptor("build_services_explorer.png");
		}

		public Object[] getChildren(Object o) {
			return ((ProfileDataParent) o).getChildren();
		}

	};
}
