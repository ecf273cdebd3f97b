// Plain stand-in for the host's API, not the host's code: an importer/exporter template of a project.
package dreisoft.tresos.launcher2.importexport.template;

import dreisoft.tresos.launcher2.project.ConfigurationProject;
import dreisoft.tresos.lib2.util.OperationStatus;

import java.util.Set;

public class ImporterExporterTemplate {

    private final String name;
    private final Set<Integer> modes;

    public ImporterExporterTemplate(String name, Set<Integer> modes) {
        this.name = name;
        this.modes = modes;
    }

    public String getName() {
        return name;
    }

    public boolean isModeSelected(int mode) {
        return modes.contains(mode);
    }

    /** The stand-in has no importer engine: it prints what it was asked to run. */
    public void run(ConfigurationProject project, int mode, OperationStatus status) {
        System.out.println("host: importer " + name + " run in mode " + mode + " on project " + project.getName());
    }
}
