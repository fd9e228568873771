/*
 * Tests ProfileDataManager and the tree model against a properties-file KB. Each test writes the
 * file to target/kb.properties and points the shared session at it through a file URI. A manager
 * must be created after kb() sets that address, since the manager reads through the session.
 * tree() prints a subtree with its children sorted, so the assertions do not depend on load order.
 * The tests cover group loading and caching, the admin flag behind canWrite, and how events bubble
 * up through parent links.
 */
package com.elvilix.profile.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elvilix.core.SessionManager;
import com.elvilix.core.events.IModelChangedEvent;
import com.elvilix.core.exceptions.DataException;
import com.elvilix.core.models.DataObject;
import com.elvilix.core.models.DataParent;
import com.elvilix.profile.core.models.ProfileWrapper;
import com.elvilix.workflow.core.models.TaskListWrapper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;

class ProfileDataManagerTest {

	private static final File KB = new File("target/kb.properties").getAbsoluteFile();

	/** Writes the KB and starts a data manager of the session on it. */
	private static ProfileDataManager kb(String... lines) throws Exception {
		Files.write(KB.toPath(), List.of(lines));
		SessionManager.getSession().setKbAddress(KB.toURI().toString());
		// The constructor is reachable because this test shares the manager's package.
		return new ProfileDataManager(SessionManager.getSession());
	}

	/** The node and its subtree, children sorted by name; public workflows marked with a "+". */
	private static String tree(DataObject node) {
		// The "+" mark lets one string assertion also check whether each workflow is public.
		String s = node.getName() + (node instanceof TaskListWrapper && ((TaskListWrapper) node).isPublic ? "+" : "");
		if (node instanceof DataParent && ((DataParent) node).childCount() > 0) {
			List<String> children = new ArrayList<>();
			for (Object child : ((DataParent) node).getChildren()) {
				children.add(tree((DataObject) child));
			}
			// Children are sorted by their printed form, so "Linux[clang, gcc]" comes before
			// nested details.
			Collections.sort(children);
			s += children;
		}
		return s;
	}

	@Test
	void loadsTheGroupsOfTheOsUserFromTheKbAndReloadsOnlyWhenForced() throws Exception {
		// The KB entries are keyed by the OS user name, the user this test expects the manager to
		// load.
		String user = "user." + System.getProperty("user.name");
		ProfileDataManager manager = kb(user + ".groups=Dev,Ghost", user + ".jobs=Mine", "machines=m1,m2",
				"group.Dev.BuildJobExecute=public|Nightly,public|",
				"group.Dev.BuildJobRead=public|Nightly",
				"group.Dev.BuildJobWrite=public|Release",
				"group.Dev.SearchPathRead=Core|/src/core,Core|/src/test,Core|",
				"group.Dev.SearchPathWrite=Core|/src/core,Tools|/tools|extra",
				"group.Dev.BuildTypeRead=Linux|gcc,Amiga|vbcc",
				"group.Dev.BuildTypeWrite=Linux|clang,Linux| ");
		DataParent root = manager.getUsersGroups(false, new NullProgressMonitor());
		// The expected tree shows how the KB entries are read. Read and write grants merge, and
		// the duplicate /src/core appears once. Entries with an empty or blank second field
		// ("public|", "Core|", "Linux| ") are dropped. A third field ("|extra") is ignored. Every
		// shared job is public. The Ghost group has no entries of its own but still gets the three
		// folders and the user's private job Mine. The machines do not appear in the tree.
		assertEquals("root[Dev[Build Services[Amiga[vbcc], Linux[clang, gcc]], Projects[Core[/src/core, /src/test], Tools[/tools]],"
				+ " Workflows[Private[Mine], Public[Nightly+, Release+]]], Ghost[Build Services, Projects, Workflows[Private[Mine], Public]]]",
				tree(root));
		// The KB holds no admin key for this user, and the manager reports no admin rights.
		assertFalse(manager.isAdmin());

		Files.write(KB.toPath(), List.of(user + ".groups=Dev"));
		// Without a forced reload, the cached root comes back as is, still with two groups,
		// although the KB now lists only Dev.
		assertSame(root, manager.getUsersGroups(false, new NullProgressMonitor()));
		assertEquals(2, root.childCount());
		// A forced reload rebuilds from the new KB: one group with empty folders, and Private is
		// empty because no jobs key remains.
		assertEquals("root[Dev[Build Services, Projects, Workflows[Private, Public]]]",
				tree(manager.getUsersGroups(true, new NullProgressMonitor())));

		Files.write(KB.toPath(), List.of("user.other.groups=Dev"));
		// Once the KB has no entry for this user, a forced load fails, and afterwards the manager
		// reports that no data is retrieved.
		assertThrows(DataException.class, () -> manager.getUsersGroups(true, new NullProgressMonitor()));
		assertFalse(manager.dataRetrieved());
	}

	@Test
	void canWriteAndItsAttributeFollowTheAdminFlagOfTheKbUser() throws Exception {
		// kb.user picks the KB user whose admin flag canWrite reads. It is cleared in finally so
		// that other tests see it unset.
		System.setProperty("kb.user", "boss");
		try {
			// The profile is made before any KB is written and is reused, so canWrite must read
			// the session at each call.
			ProfileWrapper profile = new ProfileWrapper(null, "Dev");
			kb("user.boss.admin=true");
			assertTrue(profile.canWrite());
			assertTrue(profile.testAttribute(profile, "canWrite", "true"));
			assertFalse(profile.testAttribute(profile, "canWrite", "false"));
			// Any attribute other than canWrite answers false, whatever the value.
			assertFalse(profile.testAttribute(profile, "isAdmin", "true"));

			kb("user.boss.admin=false");
			assertFalse(profile.canWrite());
			assertTrue(profile.testAttribute(profile, "canWrite", "false"));

			kb("user.other.admin=true");
			// An admin entry for a different user does not count for boss.
			assertFalse(profile.canWrite());
		} finally {
			System.clearProperty("kb.user");
		}
	}

	@Test
	void aChangeFiredOnADeepNodeReachesTheRootsListener() {
		DataParent root = new DataParent(null, "root");
		// The nodes are linked only through their parents and never added as children, so the
		// event travels by parent links alone.
		TaskListWrapper workflow = new TaskListWrapper(new DataParent(new DataParent(root, "Dev"), "Workflows"), "Nightly", true, null);
		List<IModelChangedEvent> events = new ArrayList<>();
		root.addModelChangedListener(events::add);
		workflow.setName("Weekly");
		// Exactly one event: the intermediate nodes have no listeners, and the root hears the
		// change once.
		assertEquals(1, events.size());
		assertSame(workflow, events.get(0).getChangedObjects()[0]);
		// setName fires type 0 with property "Name" after the new name is already set.
		assertEquals("0 Name Weekly", events.get(0).getChangeType() + " " + events.get(0).getChangedProperty() + " " + workflow.getName());
	}
}
