/*
 * Shared singleton that turns the session's build machines into an array of their names, of the
 * same length and order.
 */
package com.elvilix.workflow.core;

import com.elvilix.core.SessionManager;
import com.elvilix.core.exceptions.DataException;
import com.elvilix.generated.BuildMachine;

public class WorkflowDataManager {

	private static final WorkflowDataManager WORKFLOW_MGR = new WorkflowDataManager();

	public static WorkflowDataManager getInstance() {
		return WORKFLOW_MGR;
	}

	public String[] getRemoteBuildMachineNames() throws DataException {
		// Each call queries the KB through a new client from the session, and a KB failure arrives
		// here as DataException.
		BuildMachine[] machines = SessionManager.getSession().getDataManager().getRemoteBuildMachines(false);
		String[] names = new String[machines.length];
		for (int i = 0; i < machines.length; i++) {
			names[i] = machines[i].getName();
		}
		return names;
	}
}
