package com.elvilix.profile.core;

import com.elvilix.core.SessionManager;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * Plugin life cycle management and class loader host
 * 
 */
public class Activator extends Plugin {

  public static final String ID = "com.elvilix.profile.core";
  /**
   * Set by the constructor and cleared in stop(), so getInstance() returns null before
   * construction and after stop.
   */
  private static Activator plugin;
  private ProfileDataManager profileDataManager;
  
	public Activator() {
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Created once per Activator instance; a later start() keeps the existing manager and its
		// session.
		if (profileDataManager == null) {
			profileDataManager = new ProfileDataManager(SessionManager.getSession());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// The log methods below dereference getInstance(), so they must only be called between
		// construction and this point.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Singleton access
	 * 
	 * @return the singleton instance of the plugin class
	 */
	public static Activator getInstance() {
		return plugin;
	}

	/**
	 * Report an info message to the error log 
	 * 
	 * @param msg the message
	 */
	public static void log(String msg) {
		log(msg, Status.INFO);
	}
	
	/**
	 * Report a message with the given severity code.
	 * 
	 * @param msg the message
	 * @param code the code
	 */
	public static void log(String msg, int code) {
		log(msg, code, null);
	}
	
	/**
	 * Report a message with the given severity code and a nested exception.
	 * 
	 * @param msg the message
	 * @param code the code
	 * @param e the exception
	 */
	public static void log(String msg, int code, Exception e) {
		// The same code is passed as both the severity and the status code, so only Status
		// severities (for example Status.INFO) belong here.
		getInstance().getLog().log(new Status(code, getInstance().getBundle().getSymbolicName(), code, msg, e));
	}
	
}
