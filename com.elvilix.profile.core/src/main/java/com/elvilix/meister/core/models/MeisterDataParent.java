package com.elvilix.meister.core.models;

import com.elvilix.core.models.DataParent;

/**
 * A build node: an OS folder, and the base of the project, search path and build type nodes.
 */
public class MeisterDataParent extends DataParent {

	public MeisterDataParent(DataParent parent, String name) {
		super(parent, name);
	}
}
