// Plain stand-in for the host's API, not the host's code: an autoconfigure trigger with a type and a
// configuration id.
package dreisoft.tresos.guidedconfig.api.trigger;

import dreisoft.tresos.launcher2.project.ConfigurationProject;

public class AutoConfigureTrigger extends AbstractTrigger {

    private final String type;
    private final String configurationId;

    public AutoConfigureTrigger(ConfigurationProject project, String type, String configurationId) {
        super(project);
        this.type = type;
        this.configurationId = configurationId;
    }

    public String getType() {
        return type;
    }

    public String getConfigurationId() {
        return configurationId;
    }
}
