package com.elvilix.admin.core;

import com.elvilix.core.SessionManager;
import com.elvilix.core.exceptions.DataException;
import com.elvilix.generated.Group;
import com.idoox.soap.SOAPStubException;

public class AdminDataManager {

	private static final AdminDataManager ADMIN_MGR = new AdminDataManager();

	public static AdminDataManager getInstance() {
		return ADMIN_MGR;
	}

	/**
	 * The group's KB record, or null when the KB has no such group.
	 */
	public Group getGroup(boolean forceReload, String name) throws DataException {
		try {
			return SessionManager.getSession().getUserManager().getGroup(name);
		} catch (SOAPStubException e) {
			throw new DataException(e);
		}
	}
}
