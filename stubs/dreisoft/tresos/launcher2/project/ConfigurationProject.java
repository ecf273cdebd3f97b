// Plain stand-in for the host's API, not the host's code: a project read from a plain project file, an XML
// document with <variant name path>, <template name modes [file]>, <trigger type configurationId> and one
// <ecuconfig> that holds the module configurations (<modconf name>) read through DCtxt.
package dreisoft.tresos.launcher2.project;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.datamodel2.data.variants.Selectable;
import dreisoft.tresos.datamodel2.data.variants.VariantStructure;
import dreisoft.tresos.guidedconfig.api.trigger.AutoConfigureTrigger;
import dreisoft.tresos.launcher2.importexport.template.ImporterExporterTemplate;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConfigurationProject {

    /** The project's data model, of which the wizard reads the variant structure. */
    public static class DataModel {
        private final VariantStructure variantStructure;

        DataModel(VariantStructure variantStructure) {
            this.variantStructure = variantStructure;
        }

        /** Null for a project without variants. */
        public VariantStructure getVariantStructure() {
            return variantStructure;
        }
    }

    private final String name;
    private final DataModel dataModel;
    private final List<ImporterExporterTemplate> templates = new ArrayList<>();
    private final List<AutoConfigureTrigger> triggers = new ArrayList<>();
    private final DCtxt ecuConfiguration;

    ConfigurationProject(String name, Path folder, Element root) {
        this.name = name;
        List<Selectable> variants = new ArrayList<>();
        for (Element variant : elements(root, "variant")) {
            variants.add(new Selectable(variant.getAttribute("name"), variant.getAttribute("path")));
        }
        dataModel = new DataModel(variants.isEmpty() ? null : new VariantStructure(variants));
        for (Element template : elements(root, "template")) {
            Set<Integer> modes = new HashSet<>();
            for (String mode : template.getAttribute("modes").trim().split("\\s+")) {
                if (!mode.isEmpty()) {
                    modes.add(Integer.valueOf(mode));
                }
            }
            templates.add(new ImporterExporterTemplate(template.getAttribute("name"), modes,
                    template.hasAttribute("file") ? folder.resolve(template.getAttribute("file")) : null));
        }
        for (Element trigger : elements(root, "trigger")) {
            triggers.add(new AutoConfigureTrigger(this, trigger.getAttribute("type"),
                    trigger.hasAttribute("configurationId") ? trigger.getAttribute("configurationId") : null));
        }
        List<Element> ecuConfigurations = elements(root, "ecuconfig");
        ecuConfiguration = ecuConfigurations.isEmpty() ? null : new DCtxt(ecuConfigurations.get(0));
    }

    private static List<Element> elements(Element root, String tagName) {
        List<Element> result = new ArrayList<>();
        NodeList nodes = root.getElementsByTagName(tagName);
        for (int i = 0; i < nodes.getLength(); i++) {
            result.add((Element) nodes.item(i));
        }
        return result;
    }

    public String getName() {
        return name;
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    public ImporterExporterTemplate[] getImporterExporterTemplates() {
        return templates.toArray(new ImporterExporterTemplate[0]);
    }

    public List<AutoConfigureTrigger> getAutoConfigureTriggers() {
        return triggers;
    }

    /** The root of the project's ECU configuration, or null when the file holds none. */
    public DCtxt getEcuConfiguration() {
        return ecuConfiguration;
    }
}
