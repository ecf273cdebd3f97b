// Plain stand-in for the host's API, not the host's code: the context of the ECU configuration the wizard
// works on; its attribute "projectname" names the project.
package dreisoft.tresos.guidedconfig.api.context;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.launcher2.project.ConfigurationProject;
import dreisoft.tresos.launcher2.project.ProjectManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ECUConfigContext {

    private static final ECUConfigContext INSTANCE = new ECUConfigContext();

    private final Map<String, Object> attributes = new ConcurrentHashMap<>();

    public static ECUConfigContext getInstance() {
        return INSTANCE;
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    /** The root of the named project's ECU configuration, or null when there is none. */
    public DCtxt getDCtxt() {
        ConfigurationProject project = ProjectManager.getConfigurationProject((String) getAttribute("projectname"));
        return project == null ? null : project.getEcuConfiguration();
    }
}
