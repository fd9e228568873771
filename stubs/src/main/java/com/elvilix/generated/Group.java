/*
 * Stand-in for the KB server's group record (see README and UserManager): the group's permission
 * lists, "public|<job>", "<project>|<search path>" and "<OS>|<build type>" entries.
 */
package com.elvilix.generated;

public class Group {

	public String[] BuildJobExecute;
	public String[] BuildJobRead;
	public String[] BuildJobWrite;
	public String[] SearchPathRead;
	public String[] SearchPathWrite;
	public String[] BuildTypeRead;
	public String[] BuildTypeWrite;
}
