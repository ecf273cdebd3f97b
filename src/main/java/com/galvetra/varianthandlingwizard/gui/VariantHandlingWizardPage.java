/*
 * Builds a wizard page that, once the tresos project and widget factory are resolved, reads the
 * project's variants and importer templates and lays out labelled combo boxes: one importer combo
 * per variant, a master-variant combo over variant paths, and a combo of ECU configuration ids
 * taken from visible auto-configure triggers. Each combo starts from the value in its memento if
 * that value is still an entry, otherwise from a suffix match on the combo id or the last entry,
 * and that choice is written back. A shared selection listener copies later user changes into the
 * controller and its memento. init must run before the control builders because they read the
 * fields it fills.
 */
package com.galvetra.varianthandlingwizard.gui;

import dreisoft.tresos.datamodel2.data.variants.AbstractVariantStructureElement;
import dreisoft.tresos.datamodel2.data.variants.Selectable;
import dreisoft.tresos.datamodel2.data.variants.VariantStructure;
import dreisoft.tresos.guidedconfig.api.context.ECUConfigContext;
import dreisoft.tresos.guidedconfig.api.gui.WidgetFactory;
import dreisoft.tresos.guidedconfig.api.gui.eventing.ComboboxSelectionEvent;
import dreisoft.tresos.guidedconfig.api.gui.eventing.WidgetSelectionEvent;
import dreisoft.tresos.guidedconfig.api.gui.form.ISelectionEventListener;
import dreisoft.tresos.guidedconfig.api.gui.form.SWTComboBox;
import dreisoft.tresos.guidedconfig.api.gui.form.SWTComboBoxController;
import dreisoft.tresos.guidedconfig.api.gui.form.SWTGroup;
import dreisoft.tresos.guidedconfig.api.gui.form.SWTLabel;
import dreisoft.tresos.guidedconfig.api.gui.page.AbstractPage;
import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.guidedconfig.api.trigger.AutoConfigureTrigger;
import dreisoft.tresos.guidedconfig.api.trigger.TriggerRegistry;
import dreisoft.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import dreisoft.tresos.launcher2.project.ConfigurationProject;
import dreisoft.tresos.launcher2.project.ProjectManager;
import dreisoft.tresos.lib2.errorlog.ErrorLog;
import dreisoft.tresos.lib2.util.OperationStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.widgets.Composite;

/**
 *
 * Page for the Variant Handling Wizard.
 *
 */
public class VariantHandlingWizardPage extends AbstractPage {

    public static final String WIDGET_ID_MASTER_VARIANT_AND_IMPORTER_SELECTION = "masterVariantSelection";
    public static final String WIDGET_ID_IMPORTER_SELECTION = "sysDescImporterSelection";
    public static final String UNATTENDED_WIZARDS = "Run unattended wizard";
    public static final String WIDGET_ID = "variantHandlingWizardWidgetId";
    public static final String MASTER_VARIANT_COMBO_ID = "masterVariantComboId";
    public static final String IMPORT_ECU_CONF = "ImportEcuConfig";
    public static final String IMPORT_ECU_CONF_COMBO_ID = "importEcuConfComboId";
    public static final String WIZARD_DESCRIPTION = "This wizard configures ECU configurations automatically according to given information.";

    private static final String LABEL_TOOLTIP_ARTIFICIAL_MASTER_VARIANT = "Please select the artificial Master variant.";
    private static final String LABEL_TOOLTIP_IMPORT_ECU_CONFIG = "Please select the ECU Configuration to import";
    private static final String MASTER_VARIANT_SELECTION_TITLE = "Master Variant and ImportEcuConfig Selection";
    private static final String SYSTEM_DESCRIPTION_IMPORTER_SELECTION_TITLE = "System Description Importer Selection";
    private static final String MASTER_VARIANT_SELECTION = "Master Variant Selection";

    protected static final String WIZARD_ID = "VariantHandlingWizard";
    protected static final String WIZARD_TITLE = "Variant Handling Wizard";

    private static final String IMPORT_ECU_CONFIG_TYPE = "ECU Configuration to import";

    private ConfigurationProject project;
    private WidgetFactory factory;

    private List<Selectable> variants;
    private List<ImporterExporterTemplate> importers;
    private List<SWTComboBox> comboBoxes;
    private List<String> specialSuffixCharacterList;

    /**
     * The suffix list is built here, not in init, because every default selection made during
     * control creation depends on it.
     */
    public VariantHandlingWizardPage() {
        this.createSpecialSuffixCharList();
    }

    @Override
    protected void doCreateControls(Composite parent) {

        // init leaves project, factory, variants and importers null when the project or factory
        // cannot be resolved, which the guard below relies on.
        this.init(parent);

        // A non-null importers list implies init ran fully, so variants is also set when the
        // builders iterate it.
        if (project != null && factory != null && importers != null) {
            createControlForImporters(parent);

            createControlForMasterVariantAndImportEcuConfigSelection(parent);
        }

        if (factory != null) {
            factory.layout(parent);
        }
    }

    protected void init(Composite parent) {
        project = ProjectManager.getConfigurationProject(getProjectName());
        factory = getWidgetFactory();

        // Without a factory or project nothing is created and the Next button is left unchanged.
        if (factory == null || project == null) {
            return;
        }

        factory.createBrowser(parent, WIDGET_ID, WIDGET_ID, null, 0, 0, 0, 0, false);

        variants = getAvailableVariants();
        importers = getAvailableImporters();
        setNextButtonEnable(true);

    }

    private void createControlForImporters(Composite parent) {
        SWTGroup sysDescImporterSelection = createGroupWithGivenTitle(parent, WIDGET_ID_IMPORTER_SELECTION, SYSTEM_DESCRIPTION_IMPORTER_SELECTION_TITLE);

        // For each variant the label text, label id and combo id are all the variant name, and the
        // variant path becomes the tooltip. The suffix match can then pick an importer whose name
        // contains the part of the variant name from its last special character onward.
        for (Selectable variant : variants) {

            String variantName = variant.getName();
            String variantPath = variant.getVariantPath();

            List<String> importerNames = new ArrayList<>();
            for (ImporterExporterTemplate importer : importers) {
                importerNames.add(importer.getName());
            }
            // one importer combo box per variant
            createAndStoreLabelAndComboBox(importerNames, sysDescImporterSelection, variantName, variantName, variantName,
                    variantPath);
        }
    }

    private void createControlForMasterVariantAndImportEcuConfigSelection(Composite parent) {

        SWTGroup masterVariantAndEcuImportSelection = createGroupWithGivenTitle(parent, WIDGET_ID_MASTER_VARIANT_AND_IMPORTER_SELECTION,
                MASTER_VARIANT_SELECTION_TITLE);

        // The master combo lists variant paths, not names. Its id has none of the special
        // characters, so with no valid memento value it falls back to the last path.
        List<String> variantPaths = variants.stream().map(AbstractVariantStructureElement::getVariantPath).collect(Collectors.toList());
        // "Master Variant Selection"
        createAndStoreLabelAndComboBox(variantPaths, masterVariantAndEcuImportSelection, MASTER_VARIANT_SELECTION, MASTER_VARIANT_COMBO_ID,
                MASTER_VARIANT_COMBO_ID, LABEL_TOOLTIP_ARTIFICIAL_MASTER_VARIANT);

        createSelectEcuImportConf(masterVariantAndEcuImportSelection);

    }

    private void createSelectEcuImportConf(Composite parent) {

        // The ECU import combo id also has no special character, so its default is the last
        // configuration id found.
        List<String> importEcuConfigs = getImporterParameter();

        // "ECU Configuration to import"
        createAndStoreLabelAndComboBox(importEcuConfigs, parent, IMPORT_ECU_CONFIG_TYPE, IMPORT_ECU_CONF, IMPORT_ECU_CONF_COMBO_ID,
                LABEL_TOOLTIP_IMPORT_ECU_CONFIG);

    }

    private SWTGroup createGroupWithGivenTitle(Composite parent, String id, String title) {
        return factory.createGroup(parent, id, WidgetFactory.GroupDecoration.TITLE, WidgetFactory.GroupLayout.VERTICAL, title);
    }

    private void createAndStoreLabelAndComboBox(List<String> comboBoxEntries, Composite parent, String labelText, String labelId,
            String comboId, String labelTooltip) {

        createLabel(parent, labelText, labelId, labelTooltip);
        SWTComboBox comboBox = createComboBoxAndAddListener(comboBoxEntries, parent, comboId);

        // The memento is keyed by the combo id, so the value chosen for a combo survives in that
        // combo's own entry.
        Memento memento = comboBox.getController().getMemento();
        String storedValue = memento.getString(comboId);
        storedValue = getAndSetComboBoxValue(comboBoxEntries, comboId, memento, storedValue);
        storeMemento(comboBox, memento, storedValue);

    }

    private SWTComboBox createComboBoxAndAddListener(List<String> comboBoxEntries, Composite parent, String comboId) {
        SWTComboBox comboBox = factory.createCombo(parent, comboId, comboId, WidgetFactory.TextFormat.TEXT,
                comboBoxEntries.toArray(new String[comboBoxEntries.size()]));

        // add SelectionEvent
        SelectionEvent selEvent = new SelectionEvent();
        // Each combo gets its own listener instance, but every instance scans the shared
        // comboBoxes list and matches by widget id.
        comboBox.getController().addSelectionEventListener(selEvent);

        // The list is created lazily. Until the first combo exists, the listener ignores events.
        if (comboBoxes == null) {
            comboBoxes = new ArrayList<>();
        }
        comboBoxes.add(comboBox);
        return comboBox;
    }

    private String getAndSetComboBoxValue(List<String> comboBoxEntries, String comboId, Memento memento, String storedValue) {
        // A stored value that is no longer an entry, such as a renamed variant or removed
        // importer, is replaced with a computed default and written back to the memento.
        if (storedValue == null || !comboBoxEntries.contains(storedValue)) {
            storedValue = getCorrespondingOrLastComboEntry(comboBoxEntries, comboId);
            // set the memento
            memento.setString(comboId, storedValue);
        }
        return storedValue;
    }

    private void storeMemento(SWTComboBox comboBox, Memento memento, String storedValue) {
        SWTComboBoxController controller = comboBox.getController();
        // The value is applied to the controller first and then saved, so the memento holds the
        // value the combo actually shows.
        controller.doSetValue(storedValue);
        controller.doSaveState(memento);
    }

    private void createLabel(Composite parent, String labelText, String labelId, String labelTooltip) {
        // Checked only when assertions are enabled; the id is used as both widget ids of the
        // label.
        assert labelId != null;

        SWTLabel label = factory.createLabel(parent, labelId, labelId, labelText);
        label.setToolTipText(labelTooltip);
    }

    /**
     * Select Combox entry which corresponds to Combox ID as follows:
     * <p>
     * Example:
     * ComboboxId: labelName + SPECIAL_CHARACTER + corresponding Variant Name
     * <p>
     * SPECIAL_CHARACTER = _ , - , .
     * <p>
     *
     * @param comboBoxEntries the entries of the combo box
     * @param comboId the id of the combo box
     * @return the entry containing the suffix of the combo id, otherwise the last entry, or null without entries
     */
    public String getCorrespondingOrLastComboEntry(List<String> comboBoxEntries, String comboId) {

        // The suffix position depends only on comboId and is recomputed for every entry. The first
        // entry containing the suffix, compared case-insensitively, wins in list order.
        for (String comboBoxEntry : comboBoxEntries) {
            int lastIndexOfSpecialChar = getLastIndexOfSuffix(comboId);
            // Example: comboId "cfg_V2" gives index 3 and suffix "_V2", which includes the
            // separator, so entry "Import_v2_x" matches through "_v2" but "ImportV2" does not.
            if (lastIndexOfSpecialChar > 0) {
                String suffix = comboId.substring(lastIndexOfSpecialChar);
                if (comboBoxEntry.toLowerCase().contains(suffix.toLowerCase())) {
                    return comboBoxEntry;
                }
            }
        }

        // no suffix was found -> return last list entry, if any
        return comboBoxEntries.isEmpty() ? null : comboBoxEntries.get(comboBoxEntries.size() - 1);
    }

    private int getLastIndexOfSuffix(String comboId) {
        // Characters are tried in list order, not by rightmost position. For "a_b-c", "_" at index
        // 1 is found first, giving suffix "_b-c" rather than "-c".
        for (String specialChar : this.specialSuffixCharacterList) {
            int lastIndexOfSpecialChar = comboId.lastIndexOf(specialChar);
            // A separator at index 0 counts as absent, so the suffix can never be the whole id.
            // The caller treats the returned 0 as "no suffix".
            if (lastIndexOfSpecialChar > 0) {
                return lastIndexOfSpecialChar;
            }
        }
        return 0;
    }

    private void createSpecialSuffixCharList() {
        this.specialSuffixCharacterList = new ArrayList<>();
        specialSuffixCharacterList.add("_");
        specialSuffixCharacterList.add("-");
        specialSuffixCharacterList.add(".");
    }

    private List<String> getImporterParameter() {

        List<String> parameters = new ArrayList<>();
        // Only triggers whose type equals IMPORT_ECU_CONF contribute, and those without a
        // configuration id are skipped. Duplicated ids would appear twice in the combo.
        ArrayList<AutoConfigureTrigger> triggerList = new ArrayList<>(
                TriggerRegistry.getInstance().getVisibleAutoConfigureTriggers(this.project));
        for (AutoConfigureTrigger trigger : triggerList) {
            String type = trigger.getType();
            String configurationId = trigger.getConfigurationId();
            if (IMPORT_ECU_CONF.equals(type)) {
                if (configurationId != null) {
                    parameters.add(configurationId);
                }
            }
        }
        return parameters;
    }

    private List<ImporterExporterTemplate> getAvailableImporters() {

        // The field is assigned here as well as returned, so init's assignment stores the same
        // list.
        importers = new ArrayList<>();
        ImporterExporterTemplate[] importerExporterTemplates = this.project.getImporterExporterTemplates();
        // filter Importers
        for (ImporterExporterTemplate template : importerExporterTemplates) {
            if (template.isModeSelected(2)) { // 2 = Importer
                importers.add(template);
            }
        }
        return importers;
    }

    private List<Selectable> getAvailableVariants() {
        List<Selectable> variantList = new ArrayList<>();

        VariantStructure variantStructure = project.getDataModel().getVariantStructure();
        if (variantStructure == null) {
            return variantList;
        }

        // The status is passed in for getSelectables to fill. On a non-OK status it is logged and
        // an empty list is returned, so partial results are never used.
        OperationStatus status = OperationStatus.getOkStatus();
        List<Selectable> selectables = variantStructure.getSelectables(status);
        if (!status.isOk()) {
            ErrorLog.INSTANCE.log(status);
            return variantList;
        }
        for (Selectable selectable : selectables) {
            variantList.add(selectable);
        }
        return variantList;
    }

    private String getProjectName() {
        // get project name from ECUConfigContext
        ECUConfigContext ecuConfigContext = (ECUConfigContext) this.getBackend().getContexts().get("ECUConfigContext");
        return (String) ecuConfigContext.getAttribute("projectname");
    }

    @Override
    public String doGetId() {
        return WIZARD_ID;
    }

    @Override
    public String doGetTitle() {
        return WIZARD_TITLE;
    }

    @Override
    public String doGetDescription() {
        return WIZARD_DESCRIPTION;
    }

    public List<Selectable> getVariants() {

        // An empty list is treated like a missing one, so each call re-queries the variant
        // structure until variants exist. This uses the project field that init sets.
        if (variants == null || variants.isEmpty()) {
            variants = getAvailableVariants();
        }

        return variants;
    }

    public List<ImporterExporterTemplate> getImporters() {
        // Callers get a fresh empty list rather than null when init did not load importers. That
        // list is not stored.
        return importers == null ? new ArrayList<>() : importers;
    }

    // ############################################
    // private classes

    private class SelectionEvent implements ISelectionEventListener {

        @Override
        public void selectionChanged(WidgetSelectionEvent widgetSelectionEvent) {

            // Events from other widget types, or events arriving before any combo was registered,
            // are ignored.
            if (!(widgetSelectionEvent instanceof ComboboxSelectionEvent) || comboBoxes == null) {
                return;
            }

            ComboboxSelectionEvent event = (ComboboxSelectionEvent) widgetSelectionEvent;

            String widgetId = event.getWidgetId();
            if (widgetId == null) {
                return;
            }

            for (SWTComboBox comboBox : comboBoxes) {
                SWTComboBoxController controller = comboBox.getController();

                // Every registered combo with the event's widget id is updated, so the loop does
                // not stop at the first match.
                if (widgetId.equals(controller.doGetWidgetId())) {
                    String newValue = event.getNewValue();
                    // The event's new value is pushed into the controller and then saved into its
                    // memento, the same memento createAndStoreLabelAndComboBox reads its stored
                    // value from.
                    controller.doSetValue(newValue);

                    // update memento
                    Memento memento = controller.getMemento();
                    controller.doSaveState(memento);

                }
            } // end for

        }
    }

}
