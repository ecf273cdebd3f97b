// Plain stand-in for the host's API, not the host's code: runs a trigger for a backend. The stand-in has no
// ECU configuration importer: it prints the trigger it was asked to run and the ComSignal importer names of
// the trigger's project at that moment.
package dreisoft.tresos.guidedconfig.api.backend.internal;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.trigger.AbstractTrigger;
import dreisoft.tresos.guidedconfig.api.trigger.AutoConfigureTrigger;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import java.util.ArrayList;
import java.util.List;

public class AbstractBackendRunner {

    public void run(AbstractTrigger trigger, List<APIOperationStatus> results) {
        if (trigger == null) {
            System.out.println("host: no trigger to run");
            return;
        }
        List<String> importerNames = new ArrayList<>();
        DCtxt ecuConfiguration = trigger.getProject().getEcuConfiguration();
        if (ecuConfiguration != null) {
            for (DCtxt signal : ecuConfiguration.xpath.getAll("as:modconf('Com')//ComSignal/*")) {
                importerNames.add(signal.any.getImporterName());
            }
        }
        String id = trigger instanceof AutoConfigureTrigger ? ((AutoConfigureTrigger) trigger).getConfigurationId() : "";
        System.out.println("host: trigger " + id + " run, ComSignal importer names " + importerNames);
    }
}
