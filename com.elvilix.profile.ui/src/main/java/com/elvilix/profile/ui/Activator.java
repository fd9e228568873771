/*
 * Eclipse plug-in activator for the profile UI bundle. It keeps the one running instance in a
 * static field that is set in the constructor and cleared in stop. It routes log messages to the
 * bundle's log through three overloads that all end in the three-argument form.
 */
package com.elvilix.profile.ui;

import com.elvilix.core.ui.OMAbstractUIPlugin;
import com.elvilix.machineconfig.ui.MachineConfigStartup;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends OMAbstractUIPlugin {

	public static final String PLUGIN_ID = "com.elvilix.profile.ui";

	// The shared instance
	private static Activator plugin;

	/**
	 * The constructor
	 */
	public Activator() {
		// The shared instance is set before runStartupUI, so code run by that startup can already
		// reach it through getInstance.
		plugin = this;
		MachineConfigStartup.runStartupUI();
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		IPreferenceStore prefStore = getPreferenceStore();
		if (prefStore == null) {
			System.out.println("Preference store is null");
			return;
		}
	}

	public void stop(BundleContext context) throws Exception {
		// The field is cleared before the superclass stops, so after stop getInstance returns null
		// and the log methods can no longer reach a bundle.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static Activator getInstance() {
		return plugin;
	}

	public static void log(String msg) {
		log(msg, IStatus.INFO);
	}

	public static void log(String msg, int code) {
		log(msg, code, null);
	}

	public static void log(String msg, int code, Exception e) {
		// The code serves as both the status severity and the status code, so log("x") records
		// severity IStatus.INFO with code IStatus.INFO.
		getInstance().getLog().log(new Status(code, getInstance().getBundle()
				.getSymbolicName(), code, msg, e));
	}

}
