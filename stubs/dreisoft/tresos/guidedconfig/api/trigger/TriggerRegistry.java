// Plain stand-in for the host's API, not the host's code: hands out the autoconfigure triggers of a project.
package dreisoft.tresos.guidedconfig.api.trigger;

import dreisoft.tresos.launcher2.project.ConfigurationProject;

import java.util.Collection;

public final class TriggerRegistry {

    private static final TriggerRegistry INSTANCE = new TriggerRegistry();

    public static TriggerRegistry getInstance() {
        return INSTANCE;
    }

    /** The project's autoconfigure triggers, or null for no project. */
    public Collection<AutoConfigureTrigger> getVisibleAutoConfigureTriggers(ConfigurationProject project) {
        return project == null ? null : project.getAutoConfigureTriggers();
    }
}
