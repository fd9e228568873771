/*
 * Container node for the profile tree. disposeDirty is an empty hook here, and
 * disposeDirtyChildren calls it on each ProfileDataParent descendant, recursing through their own
 * child lists.
 */
package com.elvilix.profile.core.models;

import com.elvilix.core.models.DataParent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Profile wrapper class for all data object containers.
 * 
 */
public class ProfileDataParent extends DataParent {

	public ProfileDataParent(DataParent parent, String name) {
		super(parent, name);
	}
	
	public void disposeDirty() {
	}
	
	/**
	 * Returns at once for a null or empty list or when this node's name is null. Other child types
	 * and their subtrees are not visited.
	 */
	public void disposeDirtyChildren(List children) {
		if (children == null || children.size() <= 0 || name == null) {
			return;
		}
		
		for (Iterator i = children.iterator(); i.hasNext(); ) {
			Object child;
			
			if ((child = i.next()) instanceof ProfileDataParent) {
				((ProfileDataParent)child).disposeDirty();
				((ProfileDataParent)child).disposeDirtyChildren(((ProfileDataParent)child).children);
			}
		}
	}
	
	public void setChildren(ArrayList children) {
		this .children = children;
	}
	
	
}
