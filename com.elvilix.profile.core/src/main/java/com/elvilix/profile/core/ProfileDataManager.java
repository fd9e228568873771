/*
 * Builds an in-memory tree of the current user's profiles under one "root" ProfileDataParent: one
 * ProfileWrapper per group the user belongs to, each with "Workflows" (Private/Public), "Projects"
 * and "Build Services" branches derived from that group's permission entries. The constructor
 * registers the instance for getInstance, and getUsersGroups is the entry point that creates the
 * root, rebuilds it when it is empty or a reload is forced, and drops it on failure. getUserObject
 * supplies the group list through a lazily created UserManager, while the session supplies admin
 * status, private job names and the KB address.
 */
package com.elvilix.profile.core;

import com.idoox.soap.SOAPStubException;
import com.elvilix.admin.core.AdminDataManager;
import com.elvilix.core.SessionManager;
import com.elvilix.core.Utils;
import com.elvilix.core.exceptions.DataException;
import com.elvilix.generated.BuildMachine;
import com.elvilix.generated.BuildType;
import com.elvilix.generated.Group;
import com.elvilix.generated.Project;
import com.elvilix.generated.User;
import com.elvilix.generated.UserManager;
import com.elvilix.meister.core.models.BuildTypeWrapper;
import com.elvilix.meister.core.models.MeisterDataParent;
import com.elvilix.meister.core.models.ProjectWrapper;
import com.elvilix.meister.core.models.SearchPathWrapper;
import com.elvilix.profile.core.models.ProfileDataParent;
import com.elvilix.profile.core.models.ProfileWrapper;
import com.elvilix.workflow.core.WorkflowDataManager;
import com.elvilix.workflow.core.models.TaskListWrapper;

import java.awt.event.WindowAdapter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;

public class ProfileDataManager extends WindowAdapter {
	
	/**
	 * Set by the constructor, so getInstance returns the most recently constructed manager, or
	 * null before any has been created.
	 */
	static ProfileDataManager PROFILE_MGR = null;
	
	SessionManager session;

	Hashtable hostNameToBuildMachine;
	
	public ProfileDataParent profileRoot = null;
	public String[] profiles;

	boolean isAdmin = false;

  String currentUser = "";

  UserManager um;

  public ProfileDataManager(SessionManager session) {
    PROFILE_MGR = this;
    this.session = session;
    
  }

  public static ProfileDataManager getInstance() {
    return PROFILE_MGR;
  }

  /**
   * The UserManager is created once and pointed at the session's KB address. The name comes from
   * the session, falling back to the JVM "user.name" property when the session has none. A
   * SOAPStubException is printed and null is returned, which modelLazyLoadProfileData turns into a
   * DataException.
   */
  public User getUserObject() {
    User user = null;
    
    if (um == null) {
      um = new UserManager();
      um.setAddress(session.getKbAddress());
    }

    try {
      String u = session.getUserName();

      if (u == null) {
        u = System.getProperty("user.name");
      }

      user = um.getUser(u);
    } catch (SOAPStubException e) {
      System.err.println(e.getMessage());
      e.printStackTrace();
    }
    
    return user;
  }
  
  private void getRemoteBuildMachines() throws DataException {
    
  	BuildMachine[] machines = session.getDataManager().getRemoteBuildMachines(false);
  	
		if (machines != null && machines.length > 0) {
			hostNameToBuildMachine = new Hashtable();
			for (int i = 0; i < machines.length; i++) {
				hostNameToBuildMachine.put(machines[i].getName(), machines[i]);
			}
		} else {
			return;
		}
  }
  
  public void modelProfileData(boolean forceReload, IProgressMonitor monitor) throws DataException {
		modelLazyLoadProfileData(forceReload, monitor);
  }

  /**
   * Progress is reported in three steps of 200 work units each (prepare, retrieve, model), so the
   * caller's monitor should allow 600 units for a full load.
   */
  private void modelLazyLoadProfileData(boolean forceReload, IProgressMonitor monitor)
      throws DataException {
    Utils.subTask(monitor, "Preparing for data...");
    profileRoot = checkProfileRoot();
    // The root object is reused across loads, so clearing it first keeps a reload from appending a
    // second copy of every profile.
    profileRoot.removeAllChildren();
    Utils.worked(monitor, 200);

    Utils.subTask(monitor, "Retrieving data...");
    User user = getUserObject();
    if (user == null) {
      throw new DataException("The KB user could not be read");
    }
    // Group names become profile names; if the user has none, the loop below is skipped and the
    // root stays empty.
    profiles = user.getGroups();
    Utils.worked(monitor, 200);

    Utils.subTask(monitor, "Modeling data...");
    // Admin status is refreshed on every load from the session rather than cached from an earlier
    // call.
    setAdmin(session.isUserAnAdmin());
    
    if (profiles != null) {
      for (int i = 0; i < profiles.length; i++) {

        ProfileWrapper prof = new ProfileWrapper(profileRoot, profiles[i]);
        profileRoot.addChild(prof);

        // The group may be null; every use of g below checks for it, so a missing group yields
        // empty Workflows, Projects and Build Services branches.
        Group g = AdminDataManager.getInstance().getGroup(false, profiles[i]);

        ProfileDataParent wf = new ProfileDataParent(prof, "Workflows");
        prof.addChild(wf);

        ProfileDataParent privwf = new ProfileDataParent(wf, "Private");
        wf.addChild(privwf);

        ProfileDataParent pubwf = new ProfileDataParent(wf, "Public");
        wf.addChild(pubwf);

        // The HashMap serves only as a set of keys, merging Execute, Read and Write entries so a
        // job granted in several lists appears once.
        HashMap wfname = new HashMap();
        if (g != null && g.BuildJobExecute != null) {
          for (int k = 0; k < g.BuildJobExecute.length; k++) {
            wfname.put(g.BuildJobExecute[k], null);
          }
        }
        if (g != null && g.BuildJobRead != null) {
          for (int k = 0; k < g.BuildJobRead.length; k++) {
            wfname.put(g.BuildJobRead[k], null);
          }
        }
        if (g != null && g.BuildJobWrite != null) {
          for (int k = 0; k < g.BuildJobWrite.length; k++) {
            wfname.put(g.BuildJobWrite[k], null);
          }
        }

        Iterator itr = wfname.keySet().iterator();
        while (itr.hasNext()) {
          // The first seven characters are always dropped, e.g. "public|nightly" gives "nightly";
          // entries that leave only blanks are not shown.
          String name = ((String) itr.next()).substring("public|".length());
          if (name.trim().length() > 0) {
            pubwf.addChild(new TaskListWrapper(pubwf, name, true, WorkflowDataManager.getInstance().getRemoteBuildMachineNames()));
          }
        }

        // Fetched inside the profile loop with the same argument each time, so each profile's
        // Private node is filled from this call rather than from the group.
        String[] myJobs = session.getDataManager().getPrivateJobNames(forceReload);

          if (myJobs != null) {
            for (int k = 0; k < myJobs.length; k++) {
              privwf.addChild(new TaskListWrapper(privwf, myJobs[k], false, WorkflowDataManager.getInstance().getRemoteBuildMachineNames()));
            }
          }

        /*
         * Code to build Projects
         */

        // Building Project hashtable of projects from search paths
        ProfileDataParent projectRoot = new ProfileDataParent(prof, "Projects");
        prof.addChild(projectRoot);

        // Maps a project name to a set (HashMap keys) of search paths, merged from the group's
        // read and write entries.
        HashMap projects = new HashMap();

        if (g != null && g.SearchPathRead != null) {
          for (int k = 0; k < g.SearchPathRead.length; k++) {

            //i.e. MyProject|/home/user
            String[] parts = g.SearchPathRead[k].split("\\|");
            if (parts.length == 1 || parts[1].trim().length() == 0) { continue; }
            HashMap sp = null;

            if ((sp = (HashMap) projects.get(parts[0])) == null) {
              sp = new HashMap();
            }

            if (parts[1] != null && !parts[1].equals("")) {
              sp.put(parts[1], null);
            }

            // Storing the set again is needed when it was newly created above; for an existing
            // project it just re-puts the same map.
            projects.put(parts[0], sp);
          }
        }

        if (g != null && g.SearchPathWrite != null) {
          for (int k = 0; k < g.SearchPathWrite.length; k++) {

            //i.e. MyProject|/home/user
            String[] parts = g.SearchPathWrite[k].split("\\|");

            if (parts.length == 1 || parts[1].trim().length() == 0) { continue; }
            HashMap sp = null;

            if ((sp = (HashMap) projects.get(parts[0])) == null) {
              sp = new HashMap();
            }

            if (parts[1] != null && !parts[1].equals("")) {
              sp.put(parts[1], null);
            }

            projects.put(parts[0], sp);
          }
        }

        itr = projects.keySet().iterator();

        while (itr.hasNext()) {
          String projectName = (String) itr.next();
          if (projectName == null) {
            continue;
          }

          HashMap searchPaths = (HashMap) projects.get(projectName);
          if (searchPaths == null) {
            continue;
          }

          // A bare Project carrying only the name is built locally so ProjectWrapper has an object
          // to wrap; nothing is read from the server here.
          Project proj = new Project();
          proj.Name = projectName;

          ProjectWrapper projectGrp = new ProjectWrapper(projectRoot, proj);
          projectRoot.addChild(projectGrp);

          Iterator itr2 = searchPaths.keySet().iterator();

          while (itr2.hasNext()) {

            SearchPathWrapper spWrapper = new SearchPathWrapper(projectGrp, (String) itr2.next());
            if (!projectGrp.hasChildNamed(spWrapper.getName())) {
              projectGrp.addChild(spWrapper);
            }

          }

        }

        /* Code to build Build type */

        // Building BuildType information into buildServices root
        ProfileDataParent bs = new ProfileDataParent(prof, "Build Services");
        prof.addChild(bs);


        // Maps an operating system name to a set of build type names, parsed from entries of the
        // form "MyBTOS|MyBT" using the same skip rules as the project paths.
        HashMap buildServices = new HashMap();

        if (g != null && g.BuildTypeRead != null) {
          for (int k = 0; k < g.BuildTypeRead.length; k++) {

            //i.e. MyBTOS|MyBT
            String[] parts = g.BuildTypeRead[k].split("\\|");

            if (parts.length == 1 || parts[1].trim().length() == 0) { continue; }
            HashMap bt = null;

            if ((bt = (HashMap) buildServices.get(parts[0])) == null) {
              bt = new HashMap();
            }

            if (parts[1] != null && !parts[1].equals("")) {
              bt.put(parts[1], null);
            }

            buildServices.put(parts[0], bt);
          }
        }

        if (g != null && g.BuildTypeWrite != null) {
          for (int k = 0; k < g.BuildTypeWrite.length; k++) {

            //i.e. MyBTOS|MyBT
            String[] parts = g.BuildTypeWrite[k].split("\\|");

            if (parts.length == 1 || parts[1].trim().length() == 0) { continue; }
            HashMap bt = null;

            if ((bt = (HashMap) buildServices.get(parts[0])) == null) {
              bt = new HashMap();
            }

            if (parts[1] != null && !parts[1].equals("")) {
              bt.put(parts[1], null);
            }

            buildServices.put(parts[0], bt);
          }
        }

        itr = buildServices.keySet().iterator();

        while (itr.hasNext()) {
          String osName = (String) itr.next();
          if (osName == null) {
            continue;
          }

          HashMap bt = (HashMap) buildServices.get(osName);

          if (bt == null) {
            continue;
          }

          // One group node per operating system. Each child BuildType carries only the OS and name
          // taken from the permission entry.
          MeisterDataParent osGrp = new MeisterDataParent(bs, osName);

          bs.addChild(osGrp);

          Iterator itr2 = bt.keySet().iterator();
          while (itr2.hasNext()) {
            String buildTypeName = (String) itr2.next();

            BuildType buildtype = new BuildType();
            buildtype.setOperatingSystem(osName);
            buildtype.setName(buildTypeName);

            BuildTypeWrapper btWrapper = new BuildTypeWrapper(osGrp, buildtype);
            osGrp.addChild(btWrapper);
          }
        }

      } // iterate over all profiles

    }

    Utils.worked(monitor, 200);

  }
  
  /**
   * Creates the root only once. Later loads empty and refill the same object, so holders of the
   * returned reference see the rebuilt children.
   */
  public ProfileDataParent checkProfileRoot() {
		if (profileRoot == null) {
			profileRoot = new ProfileDataParent(null, "root");
		}
		return profileRoot;
  }

	/**
	 * True as soon as checkProfileRoot has run, even if loading has not yet filled the root; false
	 * again after a failed load.
	 */
	public boolean dataRetrieved() {
		return profileRoot != null;
	}
	
  /**
   * Loads when the root has no children or forceLoad is set, and forceLoad is also passed on as
   * the reload flag for private job names. A user with no groups leaves the root empty, so every
   * call reloads. On DataException the root is set to null before rethrowing, so the next call
   * starts from a new root.
   */
  public ProfileDataParent getUsersGroups(boolean forceLoad, IProgressMonitor monitor)
      throws DataException {
  	
		try {
	  	profileRoot = checkProfileRoot();
			
			if (profileRoot.childCount() < 1 || forceLoad) {
				modelProfileData(forceLoad, monitor);
			}
		} catch (DataException de) {
			profileRoot = null;
			throw de;
		}
		return profileRoot;
  }
	
	public boolean isAdmin() {
		return isAdmin;
	}
	
	/**
	 * Called during each load with the session's admin status, so a value set here lasts only
	 * until the next load.
	 */
	public void setAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}
	
}
