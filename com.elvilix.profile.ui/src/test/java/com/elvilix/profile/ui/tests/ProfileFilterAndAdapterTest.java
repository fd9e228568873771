/*
 * Tests ProfileFilter's choice of nodes and AdapterFactory's workbench adapters on plain nodes,
 * without a running workbench.
 */
package com.elvilix.profile.ui.tests;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elvilix.core.SessionManager;
import com.elvilix.core.models.DataParent;
import com.elvilix.generated.BuildType;
import com.elvilix.meister.core.models.BuildTypeWrapper;
import com.elvilix.meister.core.models.MeisterDataParent;
import com.elvilix.profile.core.models.ProfileDataParent;
import com.elvilix.profile.core.models.ProfileWrapper;
import com.elvilix.profile.ui.AdapterFactory;
import com.elvilix.profile.ui.filters.ProfileFilter;

import org.eclipse.ui.IActionFilter;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.junit.jupiter.api.Test;

class ProfileFilterAndAdapterTest {

	@Test
	void filterPassesProfileNodesAndTheListedOsFoldersAlone() {
		ProfileFilter filter = new ProfileFilter();
		ProfileDataParent services = new ProfileDataParent(null, "Build Services");
		assertTrue(filter.select(null, null, services));
		// An OS folder on the filter's list passes.
		assertTrue(filter.select(null, null, new MeisterDataParent(services, "hp-ux")));
		// An OS folder not on the list is hidden.
		assertFalse(filter.select(null, null, new MeisterDataParent(services, "Amiga")));
		// A build type node passes even under a rejected folder, so the filter judges each node by
		// its own class, not by its parent.
		assertTrue(filter.select(null, null, new BuildTypeWrapper(new MeisterDataParent(services, "Amiga"), new BuildType())));
		// A plain DataParent is rejected even under a profile node.
		assertFalse(filter.select(null, null, new DataParent(services, "Other")));
	}

	@Test
	void adapterGivesProfileNodesLabelsChildrenAndIconsByName() {
		AdapterFactory factory = new AdapterFactory();
		ProfileWrapper profile = new ProfileWrapper(null, "Dev");
		ProfileDataParent workflows = new ProfileDataParent(profile, "Workflows");
		profile.addChild(workflows);
		IWorkbenchAdapter adapter = (IWorkbenchAdapter) factory.getAdapter(profile, IWorkbenchAdapter.class);
		assertEquals("Dev", adapter.getLabel(profile));
		assertArrayEquals(new Object[] { workflows }, adapter.getChildren(profile));
		// A profile node gets the user-group icon.
		assertEquals(SessionManager.getImageDescriptor("user_group_2.png"), adapter.getImageDescriptor(profile));

		adapter = (IWorkbenchAdapter) factory.getAdapter(workflows, IWorkbenchAdapter.class);
		assertSame(profile, adapter.getParent(workflows));
		String[][] icons = { { "Workflows", "workflow.png" }, { "Projects", "proj_dir.png" },
				{ "workflows", "build_services_explorer.png" }, { "Build Services", "build_services_explorer.png" } };
		for (String[] icon : icons) {
			assertEquals(SessionManager.getImageDescriptor(icon[1]), adapter.getImageDescriptor(new ProfileDataParent(profile, icon[0])));
			// Equal descriptors alone do not show that the image file exists, so the resource is
			// looked up as well.
			assertTrue(SessionManager.class.getResource("/icons/" + icon[1]) != null, icon[1]);
		}

		// The factory offers no action filter for profile nodes.
		assertNull(factory.getAdapter(profile, IActionFilter.class));
		// Build nodes get no workbench adapter from this factory.
		assertNull(factory.getAdapter(new MeisterDataParent(null, "Linux"), IWorkbenchAdapter.class));
	}
}
