package com.elvilix.meister.core.models;

import com.elvilix.core.models.DataParent;

/**
 * A search path (dependency directory) of a project; its name is the directory.
 */
public class SearchPathWrapper extends MeisterDataParent {

	public SearchPathWrapper(DataParent parent, String directory) {
		super(parent, directory);
	}
}
