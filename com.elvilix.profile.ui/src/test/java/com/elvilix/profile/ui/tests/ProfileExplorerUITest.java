/*
 * Runs the whole program in an embedded Equinox framework and compares, line by line, the
 * transcript that the self-test application returns from EclipseStarter.run. kb.address and
 * kb.user are set before launch, so the session created inside the framework reads them.
 */
package com.elvilix.profile.ui.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.jupiter.api.Test;

/**
 * Starts Equinox and the program's workbench in this JVM on a KB that it writes; SelfTestApplication,
 * in the bundle target/test-classes, uses the explorer and returns what it saw. Needs a display.
 */
class ProfileExplorerUITest {

	@Test
	void explorerLoadsFollowsChangesAndEdits() throws Exception {
		File target = new File("target").getAbsoluteFile();
		File kb = new File(target, "kb.properties");
		// "buildtype.Linux|gcc" supplies the description that the edit dialog shows in the
		// transcript. Ghost has no grants, so its folders stay empty apart from the private job.
		Files.write(kb.toPath(), List.of("user.tester.groups=Dev,Ghost", "user.tester.jobs=Mine",
				"group.Dev.BuildJobRead=public|Nightly", "group.Dev.SearchPathRead=Core|/src",
				"group.Dev.BuildTypeRead=Linux|gcc,Amiga|vbcc", "buildtype.Linux|gcc=Fast build", "machines=m1"));
		System.setProperty("kb.address", kb.toURI().toString());
		System.setProperty("kb.user", "tester");

		List<String> bundles = new ArrayList<>();
		// Every jar in target/plugins becomes a bundle except the OSGi framework jar, which
		// EclipseStarter itself provides.
		for (File jar : new File(target, "plugins").listFiles()) {
			String n = jar.getName();
			if (!n.startsWith("org.eclipse.osgi-")) {
				// common, SCR and event start at level 2, ahead of core.runtime at the default
				// level 4. The other bundles are installed without an explicit start.
				bundles.add("reference:file:" + jar + (n.matches("(org\\.eclipse\\.equinox\\.common|org\\.apache\\.felix\\.scr|org\\.eclipse\\.equinox\\.event)-.*")
						? "@2:start" : n.startsWith("org.eclipse.core.runtime-") ? "@start" : ""));
			}
		}
		// The program's own classes and the test classes, which hold SelfTestApplication, load as
		// folder bundles.
		bundles.add("reference:file:" + new File(target, "classes") + "/");
		bundles.add("reference:file:" + new File(target, "test-classes") + "/");
		// osgi.clean and -clearPersistedState throw away the bundle cache and workbench state of
		// earlier runs, so each run starts from scratch.
		EclipseStarter.setInitialProperties(Map.of(
				"osgi.bundles", String.join(",", bundles),
				"osgi.bundles.defaultStartLevel", "4",
				"osgi.configuration.area", new File(target, "it/configuration").toURI().toString(),
				"osgi.instance.area", new File(target, "it/workspace").toURI().toString(),
				"eclipse.application", "com.elvilix.profile.ui.tests.selftest",
				"osgi.clean", "true",
				"eclipse.consoleLog", "true"));
		// Amiga is missing from Build Services although the KB grants it, because the profile
		// filter passes only the OS folders it lists. The empty last element gives the transcript
		// its trailing newline.
		assertEquals(String.join("\n",
				"com.elvilix.profile.ui.ProfilePerspective 5 true 0.4 true",
				"log com.elvilix.profile.core core",
				"log com.elvilix.profile.ui ui",
				"Dev[Build Services[Linux[gcc]],Projects[Core[/src]],Workflows[Private[Mine],Public[Nightly]]],"
						+ "Ghost[Build Services,Projects,Workflows[Private[Mine],Public]]",
				"panel 16 Dev",
				"renamed Nightly-2 true",
				"selected Nightly-2",
				"selected Core",
				"dialog Edit Workflow [Nightly-2]",
				"dialog Edit Workflow [Weekly]",
				"dialog Edit Dependency Directory [/src]",
				"dialog Edit Build Type [Fast build]",
				"edited true true Faster build",
				"menu [&New]",
				"dialog Load Profile []",
				"reloaded true",
				""), EclipseStarter.run(new String[] { "-clearPersistedState" }, null));
	}
}
