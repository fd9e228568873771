/*
 * Tree node for one profile, named after a group, which can also act as Eclipse editor input.
 * Write permission follows the session's admin status. The three-argument testAttribute passes
 * action-filter checks to EnablementFactory, while the two-argument form accepts every attribute.
 * exists returns false and getPersistable returns null, so the editor input is not saved for
 * restoring later.
 */
package com.elvilix.profile.core.models;

import com.elvilix.core.SessionManager;
import com.elvilix.core.models.DataParent;
import com.elvilix.core.privileges.EnablementFactory;
import com.elvilix.core.privileges.ICanWriteActionFilter;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Top level Profile workspace object
 * 
 */
public class ProfileWrapper extends DataParent implements IEditorInput, ICanWriteActionFilter {

  public ProfileWrapper(DataParent parent, String profileName) {
    super(parent, profileName);
    setParent(parent);
  }

  public void retrieveKBSObject() {}

  private void setParent(DataParent parent) {
    this .parent = parent;
  }
  
	public int getObjectType() {
		return 5;
	}
  
	/**
	 * The profile's name doubles as its security label.
	 */
	public String getSecurityLabel() {
		return getName();
	}

	public boolean testAttribute(Object target, String name, String value) {
    return EnablementFactory.testAttribute(target, name, value);
	}
	
	public boolean testAttribute(String attributeName, String attributeValue) {
		return true;
	}
	
	public boolean canWrite() {
		return SessionManager.getSession().isUserAnAdmin();
	}

  public boolean exists() {
    return false;
  }

  public ImageDescriptor getImageDescriptor() {
    return null;
  }

  public IPersistableElement getPersistable() {
    return null;
  }

  /**
   * The tooltip is the fixed text "Profile" for every profile rather than the profile's name.
   */
  public String getToolTipText() {
    return "Profile";
  }
  
  
}
