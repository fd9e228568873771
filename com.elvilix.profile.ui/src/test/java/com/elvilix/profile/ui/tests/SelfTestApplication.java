/*
 * Starts the workbench and, once it is up, drives the Profile Explorer through a fixed script. The
 * script loads, selects, renames, edits through dialogs, opens the context menu and reloads. Each
 * step is recorded with line() into the shared buffer seen, and start returns that buffer once the
 * workbench exits. A dialog opened by a step blocks that step in its modal loop, so answer() is
 * scheduled before the step and polls until the dialog appears. tree() and find() walk the SWT
 * tree items by label.
 */
package com.elvilix.profile.ui.tests;

import com.elvilix.core.events.ModelChangedEvent;
import com.elvilix.core.models.DataObject;
import com.elvilix.meister.core.models.BuildTypeWrapper;
import com.elvilix.profile.core.ProfileDataManager;
import com.elvilix.profile.core.models.ProfileDataParent;
import com.elvilix.profile.ui.ProfileWorkbenchAdvisor;
import com.elvilix.profile.ui.views.ProfileExplorer;
import com.elvilix.workflow.core.models.TaskListWrapper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * Runs inside Equinox: starts the program's workbench, uses the Profile Explorer as a user would and
 * returns what it saw, a line a step.
 */
public class SelfTestApplication implements IApplication {

	/**
	 * Holds every line() record, each ending in a newline; TIMEOUT or an ERROR entry is appended
	 * after them without one.
	 */
	private final StringBuilder seen = new StringBuilder();
	private Display display;
	private TreeViewer viewer;

	public Object start(IApplicationContext context) {
		display = PlatformUI.createDisplay();
		try {
			PlatformUI.createAndRunWorkbench(display, new ProfileWorkbenchAdvisor() {
				public void postStartup() {
					display.timerExec(60_000, () -> { // never hang the build
						seen.append("TIMEOUT");
						PlatformUI.getWorkbench().close();
					});
					// asyncExec defers the script until the event loop runs, after postStartup has
					// returned.
					display.asyncExec(() -> {
						try {
							useExplorer();
						} catch (Throwable t) {
							seen.append("ERROR ").append(t);
							t.printStackTrace();
						} finally {
							// closes behind the start-up events still queued
							IEventBroker broker = PlatformUI.getWorkbench().getService(IEventBroker.class);
							// The handler is subscribed before the post, so it exists when the
							// event is delivered.
							broker.subscribe("selftest/close", event -> PlatformUI.getWorkbench().close());
							broker.post("selftest/close", null);
						}
					});
				}
			});
		} finally {
			// Runs whether the workbench returns normally or throws.
			display.dispose();
		}
		return seen.toString();
	}

	private void useExplorer() throws Exception {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		ProfileExplorer view = (ProfileExplorer) page.findView(ProfileExplorer.ID);
		viewer = (TreeViewer) view.getSite().getSelectionProvider();
		// x is the tree's left edge relative to the shell's, and x < 10 records whether the tree
		// starts at the window's left side; for example, x = 2, tree width 298 and shell width
		// 1000 give (2 + 298) / 1000 = "0.3", the share of the window width the tree reaches.
		int x = viewer.getTree().toDisplay(0, 0).x - page.getWorkbenchWindow().getShell().toDisplay(0, 0).x;
		line(page.getPerspective().getId(), page.getPerspectiveShortcuts().length, x < 10, String.format("%.1f",
				(x + viewer.getTree().getSize().x) / (double) page.getWorkbenchWindow().getShell().getSize().x),
				ProfileDataManager.getInstance() != null);

		// Each log entry becomes a "log <plugin> <message>" line; the two Activator.log calls that
		// follow exercise it.
		Platform.addLogListener((status, plugin) -> line("log", status.getPlugin(), status.getMessage()));
		com.elvilix.profile.core.Activator.log("core");
		com.elvilix.profile.ui.Activator.log("ui");

		// Takes the first toolbar item as the load action; expandAll then makes the viewer create
		// every nested item, so tree() and find() can see them.
		ActionContributionItem load = (ActionContributionItem) view.getViewSite().getActionBars().getToolBarManager().getItems()[0];
		load.getAction().run();
		viewer.expandAll();
		line(tree(viewer.getTree().getItems()));

		view.addPanelListener(event -> line("panel", event.getType(), ((DataObject) event.getData()).getName()));
		ProfileDataParent root = ProfileDataManager.getInstance().profileRoot;
		// Selects the root's first child, so the lines after the model-changed event show what
		// selection survives it.
		viewer.setSelection(new StructuredSelection(root.getChildren()[0]));

		TaskListWrapper nightly = (TaskListWrapper) find(viewer.getTree().getItems(), "Nightly").getData();
		nightly.setName("Nightly-2");
		line("renamed", nightly.getName(), find(viewer.getTree().getItems(), "Nightly-2") != null);
		// The event carries the renamed node, and the next line records the selection after the
		// viewer handles it.
		root.fireModelChanged(new ModelChangedEvent(root, -1, new Object[] { nightly }, null));
		line("selected", ((DataObject) ((IStructuredSelection) viewer.getSelection()).getFirstElement()).getName());
		view.selectReveal(new StructuredSelection(find(viewer.getTree().getItems(), "Core").getData()));
		line("selected", ((DataObject) ((IStructuredSelection) viewer.getSelection()).getFirstElement()).getName());

		// Each call answers the dialog opened by the double-click; the null answer closes that
		// dialog without pressing OK.
		doubleClick("Nightly-2", "Weekly");
		doubleClick("Weekly", null);
		doubleClick("/src", "/source");
		doubleClick("gcc", "Faster build");
		line("edited", find(viewer.getTree().getItems(), "Weekly") != null, find(viewer.getTree().getItems(), "/source") != null,
				((BuildTypeWrapper) find(viewer.getTree().getItems(), "gcc").getData()).getBuildType().getDescription());

		// Sending SWT.Show lets the menu's listeners fill it before its item texts are read.
		viewer.getTree().getMenu().notifyListeners(SWT.Show, new Event());
		List<String> menu = new ArrayList<>();
		for (MenuItem item : viewer.getTree().getMenu().getItems()) {
			menu.add(item.getText());
		}
		line("menu", menu);

		// kb.address holds a file URI; its bytes are kept, then the file is deleted so the next
		// load fails, with answer(null) scheduled to close a dialog that load opens.
		File kb = new File(new java.net.URI(System.getProperty("kb.address")));
		byte[] content = Files.readAllBytes(kb.toPath());
		kb.delete();
		answer(null);
		load.getAction().run();

		// the failed load dropped the root; the next one's root must still reach the view
		Files.write(kb.toPath(), content);
		load.getAction().run();
		viewer.expandAll();
		((TaskListWrapper) find(viewer.getTree().getItems(), "Nightly").getData()).setName("Nightly-3");
		line("reloaded", find(viewer.getTree().getItems(), "Nightly-3") != null);
	}

	/**
	 * Joins the parts with spaces and ends with a newline; with no parts it appends nothing.
	 */
	private void line(Object... parts) {
		for (int i = 0; i < parts.length; i++) {
			seen.append(parts[i]).append(i == parts.length - 1 ? "\n" : " ");
		}
	}

	/**
	 * Builds labels recursively with children in brackets, e.g. items A (children B, C) and D give
	 * "A[B,C],D".
	 */
	private static String tree(TreeItem[] items) {
		List<String> labels = new ArrayList<>();
		for (TreeItem item : items) {
			labels.add(item.getText() + (item.getItemCount() > 0 ? "[" + tree(item.getItems()) + "]" : ""));
		}
		return String.join(",", labels);
	}

	/**
	 * Searches depth-first, parent before children, so with duplicate labels the first in that
	 * order wins; returns null when no label matches.
	 */
	private static TreeItem find(TreeItem[] items, String label) {
		for (TreeItem item : items) {
			TreeItem found = item.getText().equals(label) ? item : find(item.getItems(), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Double-clicks the node with the label in the explorer, answering the dialog it opens. */
	private void doubleClick(String label, String answer) {
		// A missing label leaves item null, and the NullPointerException reaches start, which
		// records it as ERROR.
		TreeItem item = find(viewer.getTree().getItems(), label);
		viewer.setSelection(new StructuredSelection(item.getData()));
		// Scheduled before the event because the double-click handler may open a modal dialog and
		// not return until it closes.
		answer(answer);
		Event event = new Event();
		event.item = item;
		viewer.getTree().notifyListeners(SWT.DefaultSelection, event);
	}

	/**
	 * Once a dialog is open, notes its title and text fields, then types the answer and presses OK, or
	 * closes it when the answer is null.
	 */
	private void answer(String text) {
		// Polls every 100 ms, rescheduling itself until a shell whose data is a JFace InputDialog
		// or MessageDialog appears; only the 60-second timer bounds the wait.
		display.timerExec(100, () -> {
			for (Shell shell : display.getShells()) {
				if (shell.getData() instanceof InputDialog || shell.getData() instanceof MessageDialog) {
					List<String> fields = new ArrayList<>();
					fill(shell, text, fields);
					line("dialog", shell.getText(), fields);
					if (text == null) {
						shell.close();
					} else {
						// Selecting the dialog's default button stands for pressing OK.
						shell.getDefaultButton().notifyListeners(SWT.Selection, new Event());
					}
					return;
				}
			}
			answer(text);
		});
	}

	/**
	 * Records editable Text contents in tree order and replaces each with text when it is
	 * non-null; read-only fields are skipped.
	 */
	private static void fill(Composite composite, String text, List<String> fields) {
		for (Control control : composite.getChildren()) {
			if (control instanceof Text && (control.getStyle() & SWT.READ_ONLY) == 0) {
				fields.add(((Text) control).getText());
				if (text != null) {
					((Text) control).setText(text);
				}
			} else if (control instanceof Composite) {
				fill((Composite) control, text, fields);
			}
		}
	}

	public void stop() {
	}
}
