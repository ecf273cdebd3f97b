// Plain stand-in for the host's API, not the host's code: a trigger that belongs to a project.
package dreisoft.tresos.guidedconfig.api.trigger;

import dreisoft.tresos.launcher2.project.ConfigurationProject;

public abstract class AbstractTrigger {

    private final ConfigurationProject project;

    protected AbstractTrigger(ConfigurationProject project) {
        this.project = project;
    }

    public ConfigurationProject getProject() {
        return project;
    }
}
