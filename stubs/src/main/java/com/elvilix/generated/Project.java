/*
 * Stand-in for the KB server's project record (see README).
 */
package com.elvilix.generated;

public class Project {

	public String Name;
}
