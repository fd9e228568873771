/*
 * Stand-in for the KB server's user record (see README and UserManager).
 */
package com.elvilix.generated;

public class User {

	private final String[] groups;
	private final boolean admin;
	private final String[] jobs;

	public User(String[] groups, boolean admin, String[] jobs) {
		this.groups = groups;
		this.admin = admin;
		this.jobs = jobs;
	}

	public String[] getGroups() {
		return groups;
	}

	public boolean isAdmin() {
		return admin;
	}

	/**
	 * The names of the user's private workflows.
	 */
	public String[] getJobs() {
		return jobs;
	}
}
