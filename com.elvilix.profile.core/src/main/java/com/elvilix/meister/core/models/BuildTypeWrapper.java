package com.elvilix.meister.core.models;

import com.elvilix.core.SessionManager;
import com.elvilix.core.models.DataParent;
import com.elvilix.generated.BuildType;
import com.idoox.soap.SOAPStubException;

public class BuildTypeWrapper extends MeisterDataParent {

	private BuildType buildType;

	public BuildTypeWrapper(DataParent parent, BuildType buildType) {
		super(parent, buildType.getName());
		this.buildType = buildType;
	}

	public BuildType getBuildType() {
		return buildType;
	}

	/**
	 * Replaces the build type, which the loader fills with its OS and name alone, by the KB's record
	 * of it. A failure keeps the build type as it is, after printing the error.
	 */
	public void retrieveKBSObject() {
		try {
			buildType = SessionManager.getSession().getUserManager().getBuildType(buildType.getOperatingSystem(), buildType.getName());
		} catch (SOAPStubException e) {
			System.err.println(e.getMessage());
		}
	}
}
