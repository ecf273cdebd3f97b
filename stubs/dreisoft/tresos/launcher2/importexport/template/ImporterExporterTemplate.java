// Plain stand-in for the host's API, not the host's code: an importer/exporter template of a project, with the
// file it imports when the project file names one.
package dreisoft.tresos.launcher2.importexport.template;

import dreisoft.tresos.launcher2.project.ConfigurationProject;
import dreisoft.tresos.lib2.util.OperationStatus;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

public class ImporterExporterTemplate {

    private final String name;
    private final Set<Integer> modes;
    private final Path file;

    public ImporterExporterTemplate(String name, Set<Integer> modes, Path file) {
        this.name = name;
        this.modes = modes;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public boolean isModeSelected(int mode) {
        return modes.contains(mode);
    }

    /**
     * The stand-in has no importer engine: it prints what it was asked to run. A file that it cannot read gives
     * an error status instead.
     */
    public void run(ConfigurationProject project, int mode, OperationStatus status) {
        if (file != null && !Files.isReadable(file)) {
            status.addStatus(new OperationStatus(OperationStatus.ERROR, "Importer " + name + " cannot read " + file));
            return;
        }
        System.out.println("host: importer " + name + " run in mode " + mode + " on project " + project.getName());
    }
}
