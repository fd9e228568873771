/*
 * Tree view of the profile data, built on AbstractExplorerView, which supplies treeViewer and
 * calls the hooks filled in here. Those hooks set the filter and sorter, load the root from
 * ProfileDataManager, read the auto-load preference, register listeners and build the context
 * menu. Model change events from the profile root refresh the tree or select a node. Double-clicks
 * on a single workflow, search path or build type node open the matching edit action. Selecting
 * profile nodes fires panel events. The view registers itself as a listener on the profile root in
 * initListeners and getRootDataParent, and it removes itself in dispose.
 */
package com.elvilix.profile.ui.views;

import com.elvilix.core.events.IModelChangedEvent;
import com.elvilix.core.events.ViewEvent;
import com.elvilix.core.exceptions.DataException;
import com.elvilix.core.models.DataParent;
import com.elvilix.core.ui.OMSorter;
import com.elvilix.core.ui.views.AbstractExplorerView;
import com.elvilix.meister.core.models.BuildTypeWrapper;
import com.elvilix.meister.core.models.SearchPathWrapper;
import com.elvilix.meister.ui.actions.EditBuildTypeAction;
import com.elvilix.meister.ui.actions.EditDependencyDirectoryAction;
import com.elvilix.profile.core.ProfileDataManager;
import com.elvilix.profile.core.models.ProfileDataParent;
import com.elvilix.profile.core.models.ProfileWrapper;
import com.elvilix.profile.ui.Activator;
import com.elvilix.profile.ui.filters.ProfileFilter;
import com.elvilix.workflow.core.models.TaskListWrapper;
import com.elvilix.workflow.ui.actions.EditWorkflowAction;

import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.actions.ContributionItemFactory;

public class ProfileExplorer extends AbstractExplorerView  {

	public static final String ID = "com.elvilix.profile.ui.views.ProfileExplorer";

	/**
	 * Each edit action is created on the first double-click of its node type and then reused for
	 * later double-clicks.
	 */
	private EditWorkflowAction editWorkflowAction;
	private EditDependencyDirectoryAction editDepDirAction;
	private EditBuildTypeAction editBuildTypeAction;

	@Override
	protected void addDefaultFilters() {
		treeViewer.addFilter(new ProfileFilter());

	}

	public void modelChanged(IModelChangedEvent event) {

		// Events can still arrive after the view or its tree widget is disposed; these checks drop
		// them so the viewer is not touched.
		if (isDisposed()) {
			return;
		}
		if (treeViewer.getTree().isDisposed()) {
			return;
		}

		// change types: 1/2 add/remove, 0 property change, -1 selection, 3 provider model change
		if (event.getChangeProvider() instanceof DataParent) {
			Object changed[] = event.getChangedObjects();
			// Every rule below ends the method with return, so one event causes at most one
			// refresh or selection, decided by the first changed object that matches.
			for (int i = 0; i < changed.length; i++) {
				if (changed[i] instanceof TaskListWrapper && (event.getChangeType() == 1 || event.getChangeType() == 2)) {
					treeViewer.refresh();
					return;
				} 
				// Of the property changes, only renames refresh, matched case-insensitively. A
				// type-0 event with property "name" refreshes, while one with property
				// "Description" does nothing.
				if (changed[i] instanceof TaskListWrapper && (event.getChangeType() == 0 && event.getChangedProperty().equalsIgnoreCase("Name"))) {					
					treeViewer.refresh();
					return;
				} 
				else if (changed[i] instanceof TaskListWrapper && event.getChangeType() == -1) {					
					// A selection event (-1) moves the tree selection to the workflow instead of
					// reloading the tree.
					treeViewer.selectNode(changed[i]);
					return;
				}
				
				if (changed[i] instanceof BuildTypeWrapper && (event.getChangeType() == 1 || event.getChangeType() == 2)) {
					treeViewer.refresh();
					return;
				} 
				else if (changed[i] instanceof BuildTypeWrapper && event.getChangeType() == 3) {
					treeViewer.refresh();
					return;
				}

				if (changed[i] instanceof DataParent && (event.getChangeType() == 1 || event.getChangeType() == 2)) {
					treeViewer.refresh();
					return;
				} 
				if (changed[i] instanceof DataParent &&
				 (event.getChangeType() == 0 && event.getChangedProperty().equalsIgnoreCase("Name"))) {					
					treeViewer.refresh();
					return;
				}
			}
		}
	}

	public void selectReveal(ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			// Only the first element is revealed; other selection kinds are ignored.
			treeViewer.selectNode(( (IStructuredSelection) selection ).getFirstElement());
		}
	}

	@Override
	protected void addDefaultSorters() {
		treeViewer.setSorter(new OMSorter());

	}

	@Override
	protected void createPostViewerContent(Composite parent) {

	}

	@Override
	protected void createPreViewerContent(Composite parent) {

	}

	@Override
	protected boolean dataAlreadyLoaded() {
		return ProfileDataManager.getInstance().dataRetrieved();
	}

	@Override
	protected boolean getAutoLoadPreference() {
		// Auto-load happens only when the stored string is exactly "true". "TRUE" or an unset key,
		// which the preference store returns as an empty string, means no auto-load.
		return Activator.getInstance().getPreferenceStore()
		.getString("auto_load_profile_data").equals("true");
	}

	@Override
	protected String getDataTypeName() {
		return "Profile";
	}

	@Override
	protected ProfileDataParent getRootDataParent(boolean forceReload,
			IProgressMonitor monitor) throws DataException {
		ProfileDataParent root = ProfileDataManager.getInstance().getUsersGroups(forceReload, monitor);
		// A failed load drops the root that initListeners listens on, so the view listens on the root
		// that is loaded.
		root.addModelChangedListener(this);
		return root;
	}

	@Override
	protected void initListeners() {
		ProfileDataManager.getInstance().checkProfileRoot().addModelChangedListener(this);
		treeViewer.addSelectionChangedListener(new ReportSelectionChangedListener());

		treeViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// The selection is read from the viewer, not from the event, and it is cast to a
				// structured selection.
				ISelection sel = treeViewer.getSelection();
				
				
				// Only a double-click on exactly one node acts; with two or more nodes selected,
				// none of the three branches runs.
				if (( (IStructuredSelection) sel ).size() == 1 && (((IStructuredSelection) sel).getFirstElement() instanceof TaskListWrapper)) {
					if (editWorkflowAction == null)
						editWorkflowAction = new EditWorkflowAction();


					editWorkflowAction.setInput(((TaskListWrapper) ((IStructuredSelection) sel)
							.getFirstElement()));
					editWorkflowAction.run();

				}				
				
				if (( (IStructuredSelection) sel ).size() == 1 && (((IStructuredSelection) sel).getFirstElement() instanceof SearchPathWrapper)) {
					if (editDepDirAction == null)
						editDepDirAction = new EditDependencyDirectoryAction();


					editDepDirAction.setInput(((SearchPathWrapper) ((IStructuredSelection) sel)
							.getFirstElement()));
					editDepDirAction.run();

				}
				
				if (( (IStructuredSelection) sel ).size() == 1 && (((IStructuredSelection) sel).getFirstElement() instanceof BuildTypeWrapper)) {
					if (editBuildTypeAction == null){
						editBuildTypeAction = new EditBuildTypeAction();
					}


					BuildTypeWrapper btw = ((BuildTypeWrapper) ((IStructuredSelection) sel)
							.getFirstElement());
					
					// The build type's backing object is fetched on every double-click, before the
					// wrapper is handed to the edit action.
					btw.retrieveKBSObject();
					editBuildTypeAction.setInput(btw);
					editBuildTypeAction.run();

				}
			}

		});		
	}

	protected void makeActions(IToolBarManager toolBarManager) {
		// The menu is registered under the view ID so that other plug-ins can contribute to it at
		// the "additions" and "edit" separators.
		MenuManager menuMgr = new MenuManager(ID);

		MenuManager newMenu = new MenuManager("&New", "new");
		// Fills the New submenu with the workbench window's shortlist of new-wizard items.
		IContributionItem newList = ContributionItemFactory.NEW_WIZARD_SHORTLIST
				.create(getSite().getWorkbenchWindow());
		newMenu.add(newList);
		menuMgr.add(newMenu);

		menuMgr.add(new Separator("additions"));
		menuMgr.add(new Separator("edit"));

		Menu menu = menuMgr.createContextMenu(treeViewer.getControl());
		treeViewer.getControl().setMenu(menu);

		getSite().registerContextMenu(ID, menuMgr, treeViewer);

	}

	public void dispose() {
		// The profile root outlives the view, so a closed view stops listening on it.
		if (ProfileDataManager.getInstance().profileRoot != null) {
			// The null check covers a view closed while no profile root exists.
			ProfileDataManager.getInstance().profileRoot.removeModelChangedListener(this);
		}
		super.dispose();
	}

	public void setFocus() {		
		// The focus request can arrive before the tree viewer exists, and it is skipped in that
		// case.
		if (treeViewer != null) {
			treeViewer.getControl().setFocus();
		}
	}

	class ReportSelectionChangedListener implements ISelectionChangedListener {

		public ReportSelectionChangedListener() {

		}

		public void selectionChanged(SelectionChangedEvent event) {
			// Empty selections fire nothing. In a multi-selection, each ProfileWrapper fires its
			// own event and other node types are skipped.
			if (event.getSelection().isEmpty())
				return;
			if (event.getSelection() instanceof IStructuredSelection) {
				IStructuredSelection selection = (IStructuredSelection) event
						.getSelection();

				for (Iterator iterator = selection.iterator(); iterator
						.hasNext();) {
					Object selObj = iterator.next();

					if (selObj instanceof ProfileWrapper) {

						fireReportSelectionPanelEvent(selObj);
					}
				}

			} else {

				return;
			}

		}

	}

	private void fireReportSelectionPanelEvent(Object rpt) {
		if (rpt != null) {
			// Wraps the selected profile in a ViewEvent with this view as its source and passes it
			// to firePanelEvent; a null object sends nothing.
			firePanelEvent(new ViewEvent(this, 16,
					rpt));

		}
	}
}
