package com.elvilix.core;

import com.elvilix.generated.User;
import com.elvilix.generated.UserManager;
import com.elvilix.profile.core.ProfileDataManager;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * The client session: the KB address (system property kb.address, or what the startup dialog sets),
 * the KB user (kb.user) and the data manager that reads the KB.
 */
public class SessionManager {

	private static final SessionManager SESSION = new SessionManager();

	private String kbAddress = System.getProperty("kb.address");

	private final DataManager dataManager = new DataManager(this);

	public static SessionManager getSession() {
		return SESSION;
	}

	/**
	 * The icons in this plug-in's icons folder.
	 */
	public static ImageDescriptor getImageDescriptor(String name) {
		return ImageDescriptor.createFromFile(SessionManager.class, "/icons/" + name);
	}

	public String getKbAddress() {
		return kbAddress;
	}

	public void setKbAddress(String kbAddress) {
		this.kbAddress = kbAddress;
	}

	/**
	 * Null when kb.user is unset.
	 */
	public String getUserName() {
		return System.getProperty("kb.user");
	}

	public DataManager getDataManager() {
		return dataManager;
	}

	/**
	 * A KB client pointed at the session's KB address.
	 */
	public UserManager getUserManager() {
		UserManager um = new UserManager();
		um.setAddress(kbAddress);
		return um;
	}

	/**
	 * The admin flag of the session user's KB record; false when it can't be read.
	 */
	public boolean isUserAnAdmin() {
		User user = ProfileDataManager.getInstance().getUserObject();
		return user != null && user.isAdmin();
	}
}
