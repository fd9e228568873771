/*
 * Stand-in for the KB server's build type record (see README and UserManager).
 */
package com.elvilix.generated;

public class BuildType {

	private String operatingSystem;
	private String name;
	private String description;

	public String getOperatingSystem() {
		return operatingSystem;
	}

	public void setOperatingSystem(String operatingSystem) {
		this.operatingSystem = operatingSystem;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
