/*
 * Base of the explorer views. createPartControl builds a tree viewer between two subclass hooks.
 * It uses the workbench content and label providers, so each node's IWorkbenchAdapter supplies its
 * label and children. It also puts a load action on the toolbar ahead of the subclass's own
 * actions. A load runs getRootDataParent inside a progress dialog and then sets the result as the
 * viewer's input. Panel listeners get ViewEvents in the order they registered. dispose sets a flag
 * that isDisposed reports.
 */
package com.elvilix.core.ui.views;

import com.elvilix.core.events.IModelChangedListener;
import com.elvilix.core.events.IPanelListener;
import com.elvilix.core.events.ViewEvent;
import com.elvilix.core.exceptions.DataException;
import com.elvilix.core.models.DataParent;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.part.ISetSelectionTarget;
import org.eclipse.ui.part.ViewPart;

/**
 * A tree of the data that getRootDataParent loads, shown through the nodes' workbench adapters. It
 * loads at creation when the data is already loaded or the auto-load preference is on, and from
 * its toolbar action, which forces a reload.
 */
public abstract class AbstractExplorerView extends ViewPart implements IModelChangedListener, ISetSelectionTarget {

	protected ExplorerTreeViewer treeViewer;

	private final List panelListeners = new ArrayList();

	private boolean disposed = false;

	public void createPartControl(Composite parent) {
		createPreViewerContent(parent);
		// Must exist before load, which sets its input.
		treeViewer = new ExplorerTreeViewer(parent);
		treeViewer.setContentProvider(new BaseWorkbenchContentProvider());
		treeViewer.setLabelProvider(new WorkbenchLabelProvider());
		createPostViewerContent(parent);
		addDefaultFilters();
		addDefaultSorters();
		// Publishing the viewer as the site's selection provider lets other workbench parts follow
		// the tree selection.
		getSite().setSelectionProvider(treeViewer);

		IToolBarManager toolBarManager = getViewSite().getActionBars().getToolBarManager();
		toolBarManager.add(new Action("Load " + getDataTypeName()) {
			public void run() {
				// Forces a reload, so a click reads the KB again instead of showing a cached tree.
				load(true);
			}
		});
		makeActions(toolBarManager);

		// A view opened after the data is loaded shows it at once; otherwise it waits for the
		// toolbar action unless auto-load is on. Listeners are set up only after this first load.
		if (dataAlreadyLoaded() || getAutoLoadPreference()) {
			load(false);
		}
		initListeners();
	}

	/**
	 * Loads the tree under a progress monitor; a failure of the load shows in an error dialog.
	 */
	protected void load(boolean forceReload) {
		// A one-element array lets the lambda, which runs on another thread, hand back the root,
		// since locals a lambda captures must be effectively final.
		DataParent[] root = new DataParent[1];
		try {
			// fork=true runs the load off the UI thread and cancelable=false shows no cancel
			// button. run returns only when the load has ended.
			new ProgressMonitorDialog(getSite().getShell()).run(true, false, monitor -> {
				try {
					root[0] = getRootDataParent(forceReload, monitor);
				} catch (DataException e) {
					// The runnable may throw only InvocationTargetException or
					// InterruptedException, so the checked DataException is wrapped here and
					// unwrapped below through getCause.
					throw new InvocationTargetException(e);
				}
			});
			// Reached only when the load succeeded, so after a failure the old tree stays in the
			// viewer.
			treeViewer.setInput(root[0]);
		} catch (InvocationTargetException e) {
			// The dialog text is the DataException's toString: its class name and its message.
			MessageDialog.openError(getSite().getShell(), "Load " + getDataTypeName(), e.getCause().toString());
		} catch (InterruptedException e) {
		}
	}

	public void addPanelListener(IPanelListener listener) {
		panelListeners.add(listener);
	}

	protected void firePanelEvent(ViewEvent event) {
		for (Iterator i = panelListeners.iterator(); i.hasNext(); ) {
			((IPanelListener) i.next()).panelEvent(event);
		}
	}

	public void dispose() {
		// The flag is set before super.dispose so that it already reads true during the teardown.
		disposed = true;
		super.dispose();
	}

	public boolean isDisposed() {
		return disposed;
	}

	protected abstract void createPreViewerContent(Composite parent);

	protected abstract void createPostViewerContent(Composite parent);

	protected abstract void addDefaultFilters();

	protected abstract void addDefaultSorters();

	protected abstract void makeActions(IToolBarManager toolBarManager);

	protected abstract void initListeners();

	protected abstract boolean dataAlreadyLoaded();

	protected abstract boolean getAutoLoadPreference();

	protected abstract String getDataTypeName();

	protected abstract DataParent getRootDataParent(boolean forceReload, IProgressMonitor monitor) throws DataException;

	public static class ExplorerTreeViewer extends TreeViewer {

		public ExplorerTreeViewer(Composite parent) {
			// MULTI allows several nodes to be selected at once; scrollbars appear in both
			// directions.
			super(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		}

		/**
		 * Selects the node and reveals it.
		 */
		public void selectNode(Object node) {
			// true asks the viewer to reveal the node, expanding its ancestors and scrolling to
			// it.
			setSelection(new StructuredSelection(node), true);
		}
	}
}
