/*
 * Wraps the KB reads the session needs. Build machines come from a new KB client that the session
 * creates, and any stub failure is rethrown as DataException. Private job names come from the user
 * record that ProfileDataManager holds.
 */
package com.elvilix.core;

import com.elvilix.core.exceptions.DataException;
import com.elvilix.generated.BuildMachine;
import com.elvilix.generated.User;
import com.idoox.soap.SOAPStubException;
import com.elvilix.profile.core.ProfileDataManager;

/**
 * Reads the build machines and the session user's private workflows from the KB.
 */
public class DataManager {

	private final SessionManager session;

	DataManager(SessionManager session) {
		this.session = session;
	}

	public BuildMachine[] getRemoteBuildMachines(boolean forceReload) throws DataException {
		try {
			return session.getUserManager().getBuildMachines();
		} catch (SOAPStubException e) {
			throw new DataException(e);
		}
	}

	public String[] getPrivateJobNames(boolean forceReload) throws DataException {
		User user = ProfileDataManager.getInstance().getUserObject();
		// Null, not an empty array, when ProfileDataManager has no user object.
		return user == null ? null : user.getJobs();
	}
}
