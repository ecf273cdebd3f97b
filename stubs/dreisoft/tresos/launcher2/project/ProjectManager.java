// Plain stand-in for the host's API, not the host's code: loads a project from the file <name>.xml in the
// workspace folder, once, and hands out the same project on every later call.
package dreisoft.tresos.launcher2.project;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public final class ProjectManager {

    private static final Map<Path, ConfigurationProject> PROJECTS = new HashMap<>();
    private static Path workspace = Path.of(".");

    private ProjectManager() {
    }

    public static synchronized void setWorkspace(Path folder) {
        workspace = folder;
    }

    /** The named project, or null when the workspace has no file for it. */
    public static synchronized ConfigurationProject getConfigurationProject(String name) {
        if (name == null) {
            return null;
        }
        Path file = workspace.resolve(name + ".xml").toAbsolutePath().normalize();
        if (!Files.isRegularFile(file)) {
            return null;
        }
        return PROJECTS.computeIfAbsent(file, f -> load(name, f));
    }

    private static ConfigurationProject load(String name, Path file) {
        try {
            return new ConfigurationProject(name, file.getParent(),
                    DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile()).getDocumentElement());
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read the project file " + file, e);
        }
    }
}
