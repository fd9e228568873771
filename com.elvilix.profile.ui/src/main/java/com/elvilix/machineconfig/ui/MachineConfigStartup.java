package com.elvilix.machineconfig.ui;

import com.elvilix.core.SessionManager;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;

public class MachineConfigStartup {

	/**
	 * Asks for the KB address when the session has none; nothing shows when one is set.
	 */
	public static void runStartupUI() {
		SessionManager session = SessionManager.getSession();
		if (session.getKbAddress() == null) {
			InputDialog dialog = new InputDialog(null, "Knowledge Base", "KB address (URL):", "", null);
			if (dialog.open() == Window.OK) {
				session.setKbAddress(dialog.getValue());
			}
		}
	}
}
