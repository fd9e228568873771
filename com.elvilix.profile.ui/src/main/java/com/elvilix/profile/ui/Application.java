/*
 * Entry point for Equinox. start creates the display and runs the workbench with
 * ProfileWorkbenchAdvisor until it closes, then turns a restart request into EXIT_RESTART.
 */
package com.elvilix.profile.ui;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * The program's start: the workbench on the Profile perspective.
 */
public class Application implements IApplication {

	public Object start(IApplicationContext context) {
		Display display = PlatformUI.createDisplay();
		try {
			int rc = PlatformUI.createAndRunWorkbench(display, new ProfileWorkbenchAdvisor());
			return rc == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
		} finally {
			// Disposed in finally, so the display is released even when the workbench fails.
			display.dispose();
		}
	}

	public void stop() {
		if (PlatformUI.isWorkbenchRunning()) {
			Display display = PlatformUI.getWorkbench().getDisplay();
			// The workbench must be closed on the display thread, so stop hands the close over
			// with syncExec and waits for it.
			display.syncExec(() -> PlatformUI.getWorkbench().close());
		}
	}
}
