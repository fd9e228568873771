/*
 * Stand-in for the KB server's build machine record (see README and UserManager).
 */
package com.elvilix.generated;

public class BuildMachine {

	private final String name;

	public BuildMachine(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
