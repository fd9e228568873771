/*
 * Passes sub-task names and work units through to an Eclipse progress monitor.
 */
package com.elvilix.core;

import org.eclipse.core.runtime.IProgressMonitor;

public class Utils {

	public static void subTask(IProgressMonitor monitor, String name) {
		monitor.subTask(name);
	}

	public static void worked(IProgressMonitor monitor, int work) {
		monitor.worked(work);
	}
}
