/*
 * Stand-in for the KB server (see README). The KB address is the URL of a Java properties file
 * that plays the server's database; every call reads it anew. Its keys (lists are comma separated):
 *   user.<name>.groups, user.<name>.admin (true/false), user.<name>.jobs (private workflows)
 *   group.<name>.<permission list>, one key for each String[] field of Group
 *   machines (the build machines), buildtype.<OS>|<name> (the build type's description)
 */
package com.elvilix.generated;

import com.idoox.soap.SOAPStubException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class UserManager {

	private String address;

	public void setAddress(String address) {
		this.address = address;
	}

	public User getUser(String name) throws SOAPStubException {
		Properties kb = read();
		String key = "user." + name + ".";
		if (!has(kb, key)) {
			throw new SOAPStubException("The KB has no user " + name, null);
		}
		return new User(list(kb, key + "groups"), Boolean.parseBoolean(kb.getProperty(key + "admin")), list(kb, key + "jobs"));
	}

	/**
	 * Returns null when the KB has no such group.
	 */
	public Group getGroup(String name) throws SOAPStubException {
		Properties kb = read();
		String key = "group." + name + ".";
		if (!has(kb, key)) {
			return null;
		}
		Group g = new Group();
		g.BuildJobExecute = list(kb, key + "BuildJobExecute");
		g.BuildJobRead = list(kb, key + "BuildJobRead");
		g.BuildJobWrite = list(kb, key + "BuildJobWrite");
		g.SearchPathRead = list(kb, key + "SearchPathRead");
		g.SearchPathWrite = list(kb, key + "SearchPathWrite");
		g.BuildTypeRead = list(kb, key + "BuildTypeRead");
		g.BuildTypeWrite = list(kb, key + "BuildTypeWrite");
		return g;
	}

	public BuildMachine[] getBuildMachines() throws SOAPStubException {
		String[] names = list(read(), "machines");
		BuildMachine[] machines = new BuildMachine[names == null ? 0 : names.length];
		for (int i = 0; i < machines.length; i++) {
			machines[i] = new BuildMachine(names[i]);
		}
		return machines;
	}

	public BuildType getBuildType(String operatingSystem, String name) throws SOAPStubException {
		BuildType bt = new BuildType();
		bt.setOperatingSystem(operatingSystem);
		bt.setName(name);
		bt.setDescription(read().getProperty("buildtype." + operatingSystem + "|" + name));
		return bt;
	}

	private Properties read() throws SOAPStubException {
		Properties kb = new Properties();
		try (InputStream in = new URL(address).openStream()) {
			kb.load(in);
		} catch (IOException e) {
			throw new SOAPStubException("The KB at " + address + " can't be read: " + e, e);
		}
		return kb;
	}

	private static boolean has(Properties kb, String prefix) {
		return kb.stringPropertyNames().stream().anyMatch(k -> k.startsWith(prefix));
	}

	private static String[] list(Properties kb, String key) {
		String value = kb.getProperty(key);
		return value == null ? null : value.trim().split("\\s*,\\s*");
	}
}
