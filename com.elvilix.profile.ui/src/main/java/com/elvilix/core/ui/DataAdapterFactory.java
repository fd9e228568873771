package com.elvilix.core.ui;

import com.elvilix.core.models.DataParent;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.WorkbenchAdapter;

/**
 * The workbench adapter of the data tree's nodes that no other factory serves: the name as label,
 * the children and the parent.
 */
public class DataAdapterFactory extends WorkbenchAdapter implements IAdapterFactory {

	public Object getAdapter(Object adaptableObject, Class adapterType) {
		return this;
	}

	public Class[] getAdapterList() {
		return new Class[] { IWorkbenchAdapter.class };
	}

	public String getLabel(Object o) {
		return ((DataParent) o).getName();
	}

	public Object[] getChildren(Object o) {
		return ((DataParent) o).getChildren();
	}

	public Object getParent(Object o) {
		return ((DataParent) o).getParent();
	}
}
