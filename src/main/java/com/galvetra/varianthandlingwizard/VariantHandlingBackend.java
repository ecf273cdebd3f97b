package com.galvetra.varianthandlingwizard;

import com.galvetra.varianthandlingwizard.generated.operationstatus.VariantHandlingWizardOperationStatus;
import com.galvetra.varianthandlingwizard.gui.VariantHandlingWizardPage;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.datamodel2.data.variants.Selectable;
import dreisoft.tresos.datamodel2.data.variants.VariantStructure;
import dreisoft.tresos.guidedconfig.api.backend.AbstractBackend;
import dreisoft.tresos.guidedconfig.api.backend.ValidationResult;
import dreisoft.tresos.guidedconfig.api.backend.internal.AbstractBackendRunner;
import dreisoft.tresos.guidedconfig.api.context.ECUConfigContext;
import dreisoft.tresos.guidedconfig.api.gui.eventing.WidgetSelectionEvent;
import dreisoft.tresos.guidedconfig.api.gui.form.ISelectionEventListener;
import dreisoft.tresos.guidedconfig.api.gui.page.AbstractPage;
import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.guidedconfig.api.trigger.AbstractTrigger;
import dreisoft.tresos.guidedconfig.api.trigger.AutoConfigureTrigger;
import dreisoft.tresos.guidedconfig.api.trigger.TriggerRegistry;
import dreisoft.tresos.launcher2.importexport.template.ImporterExporterTemplate;
import dreisoft.tresos.launcher2.project.ConfigurationProject;
import dreisoft.tresos.launcher2.project.ProjectManager;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.lib2.errorlog.ErrorLog;
import dreisoft.tresos.lib2.util.InvalidOperationException;
import dreisoft.tresos.lib2.util.OperationStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VariantHandlingBackend extends AbstractBackend implements ISelectionEventListener {
    
    /*
        Attributes meant to store certain data throughout the course of the program.
    */
    private List<Selectable> availableVariants = null;
    private Map<Selectable, ImporterExporterTemplate> variantImporterSelection = null;
    private Selectable selectedMasterVariant = null;
    private String ecuConfToImport = null;
    private ConfigurationProject project = null;
    private List<ImporterExporterTemplate> descriptionImporterSelection = null;
    private Collection<AutoConfigureTrigger> triggers = null;
    private List<ImporterExporterTemplate> importers = null;
    
    
    private static final String WIDGET_ID = "variantHandlingWizardWidgetId"; 
    private static final String BACKUP_SUFFIX = "_Backup";
    
    // internal enum to tell renameImporter if importer should be restored to original or be backed up  
    private enum renameImporterMode {
        RENAME,
        RESTORE_ORIGINAL
    }
    
    
    AbstractTrigger autoConfigureTrigger = null;
    
    
    /*
        Checks whether the wizard should be executable (!!)
        In this case, I check if there are any variants at all.
        @return APIOperationStatus
     */
    
    @Override
    public APIOperationStatus doIsAvailable() {
        
        if (collectionIsNullOrEmpty(getAvailableVariants())) {
            return VariantHandlingWizardOperationStatus.ERR_NO_VARIANTS_AVAILABLE();
        }
        
        return APIOperationStatus.getOkStatus();
    }
    
    
    /*
    override fct of Abstractbackend: when the page is shown, register the selection listeners
    */
    @Override
    public void doShowPage(AbstractPage page) {
        addSelectionEventListener("sysDescImporterSelection", this);
        addSelectionEventListener("masterVariantSelection", this);

        page.getWidget(WIDGET_ID);
        // run as last
        super.doShowPage(page);
    }
    
    /*
    returns the variants of the project's variant structure, cached after the first non-empty result
    */
    public List<Selectable> getAvailableVariants() {
        
        // Only a non-empty list is cached. An empty result, a missing project, or a project
        // without a variant structure, is looked up again on the next call.
        if (!collectionIsNullOrEmpty(availableVariants)) {
            return availableVariants;
        }
        
        availableVariants = new ArrayList<>();        
        ConfigurationProject currentProject = ProjectManager.getConfigurationProject(getProjectName());
        if (currentProject == null) {
            return availableVariants;
        }
        VariantStructure variantStructure = currentProject.getDataModel().getVariantStructure();

        if (variantStructure == null) {
            return availableVariants;
        }
                
        OperationStatus status = OperationStatus.getOkStatus();
        availableVariants = variantStructure.getSelectables(status);
        
        if (!status.isOk()) {
            ErrorLog.INSTANCE.log(status);
        }
        return availableVariants;
    }
    
    /*
     Will be used to actually execute the operation. Should the operation produce several messages, every message
     is kept in the statusList. Each atomic operation is resolved independently, as opposed to being resolved in a 
     chain, reverting the profile on failure.
     
     FOR EVERY:
        - CHANGE VARIANTS
        - EXEC SYSDESCIMPORTER WITH SELECTED ONE
        - RENAME SIGNALS
        - IMPORT ECUC
     
     @return APIOperationStatus* (list) 
    */
    public List<APIOperationStatus> doRun() {

        // Only problems go into the init list, so any entry stops the run. Later steps append
        // warnings and errors to the same list and never stop the loop.
        List<APIOperationStatus> result = init();
        
        if (!isStatusOk(result)) {
            // missing selection, project or trigger
            return result;
        }

        
        // Every variant except the master runs the full sequence: switch variant, run its system
        // description importer, append the backup suffix to every ComSignal importer name, import
        // the ECU configuration, then strip the suffix again. The ECU configuration import
        // therefore always sees the suffixed importer names for these variants.
        for (Selectable variant : getAvailableVariants()) {
            if (variant.equals(getSelectedMasterVariant())) {
                continue;
            }
            
            switchPostBuildVariant(variant, result);
            runSysDescImporter(variant, result);
            renameImporter(renameImporterMode.RENAME, result);
            importEcuConfig(result);
            renameImporter(renameImporterMode.RESTORE_ORIGINAL, result);
        }
        
        /* set master variant cuz it was skipped above */ 
        switchPostBuildVariant(getSelectedMasterVariant(), result);
        // The master variant runs last and without renaming, so it is the one left active after
        // the run, and its import sees the plain importer names.
        runSysDescImporter(getSelectedMasterVariant(), result);
        importEcuConfig(result);
        return result;
    }
    
    
    private List<APIOperationStatus> init() {
        List<APIOperationStatus> result = new ArrayList<>();

        if (collectionIsNullOrEmpty(getAvailableVariants())) {
            result.add(VariantHandlingWizardOperationStatus.ERR_NO_VARIANTS_AVAILABLE());
        }
        if (mapIsNullOrEmpty(variantImporterSelection)) {
            result.add(VariantHandlingWizardOperationStatus.ERROR_MSG_NO_SELECTED_VARIANTS_FOUND());
        }
        if (ecuConfToImport == null) {
            result.add(VariantHandlingWizardOperationStatus.ERROR_MSG_NO_ECU_IMPORT_CONF_SELECTION_FOUND());
        }
        
        // store list of visible autoconfigure triggers
        triggers = TriggerRegistry.getInstance().getVisibleAutoConfigureTriggers(project);
        if (triggers == null) {
            result.add(VariantHandlingWizardOperationStatus.ERROR_MSG_NO_AUTOCONFIGURE_TRIGGER_FOUND(getProjectName()));
            
        }
        
        // init project so it doesn't have to be continually set
        project = ProjectManager.getConfigurationProject(getProjectName());
        if (project == null) {
            result.add(VariantHandlingWizardOperationStatus.ERROR_MSG_NO_PROJECT_FOUND(getProjectName()));
        }
        // This looks up the trigger whose configuration id equals ecuConfToImport. A null here is
        // reported with that id.
        autoConfigureTrigger = getAutoConfigureTrigger();
        if (autoConfigureTrigger == null) {
            result.add(VariantHandlingWizardOperationStatus.ERROR_MSG_NO_AUTOCONFIGURE_TRIGGER_FOUND(ecuConfToImport));
        }
        
        return result;
    }

    /*
        Imports an ECU configuration by running the selected autoconfigure trigger through the backend runner.
        @return 
    */
    private List<APIOperationStatus> importEcuConfig( List<APIOperationStatus> result ) {

        AbstractBackendRunner backendRunner = getBackendRunner();
        if (backendRunner == null) {
            result.add(VariantHandlingWizardOperationStatus.ERROR_MSG_IMPORT_ECU_CONF_FAIL());
            return  result;
        }
        
        // The trigger is looked up again on every import, because getAutoConfigureTrigger reloads
        // the visible trigger list from the registry each time.
        autoConfigureTrigger = getAutoConfigureTrigger();
        backendRunner.run(autoConfigureTrigger, result);
        return result;  
    }
    
    /*
        Gets the visible autoconfigure trigger whose configuration id matches the chosen ECU configuration.
        @return the matching trigger or null
    */
    private AbstractTrigger getAutoConfigureTrigger() {
        triggers = TriggerRegistry.getInstance().getVisibleAutoConfigureTriggers(project);
        if (triggers == null || ecuConfToImport == null) {
            return null;
        }
        
        for (AutoConfigureTrigger autoTrigger : triggers) {
            String configurationId = autoTrigger.getConfigurationId();
            if (ecuConfToImport.equals(configurationId)) {
                return autoTrigger;
            }
        }
        return null;
    }
    
    
    /**
        Runs the importer required to import the sysDesc data.
        This method will be called on an importer after a variant select and directly before an ecuc import
        to import the comspec database first.
        
        @param variant variant to be imported
        @param result
    */
    private List<APIOperationStatus> runSysDescImporter( Selectable variant, List<APIOperationStatus> result ) {
        
        ImporterExporterTemplate selectedImporter = variantImporterSelection.get(variant);
        if (selectedImporter != null) {
            OperationStatus status = OperationStatus.getOkStatus(); 
            selectedImporter.run(project, 2, status);
            if (!status.isOk()) {
                final VariantHandlingWizardPage page = new VariantHandlingWizardPage();
                result.add(VariantHandlingWizardOperationStatus.ERROR_WHILE_RUNNING_WIZARD(
                page.doGetId(), status.getDetailedMessage(true)));
            }
        } else {
            result.add(VariantHandlingWizardOperationStatus.ERROR_MSG_NO_MATCHING_TEMPLATE_FOUND(variant.getName()));
        }
        return result;
    }


    /**
        Appends or removes the backup suffix on the importer name of every ComSignal in the Com configuration,
        depending on the given mode.
        @return
    */    
    private List<APIOperationStatus> renameImporter(renameImporterMode mode, List<APIOperationStatus> result) {
        // Both modes rename every ComSignal of the first Com module's first ComConfig. An empty
        // result only adds a warning, and the loop then does nothing.
        DCtxt dCtxt = getDcTxt();
        if (dCtxt == null) {
            result.add(VariantHandlingWizardOperationStatus.ERR_MSG_NO_DATAMODEL(getProjectName()));
            return result;
        }
        List<DCtxt> allModels = dCtxt.xpath.getAll("as:modconf('Com')[1]/ComConfig/*[1]/ComSignal/* "); 
        if (collectionIsNullOrEmpty(allModels)) {
            result.add(VariantHandlingWizardOperationStatus.WARN_MSG_NO_COM_SIGNALS(dCtxt.getPath()));
        }
        
        for (DCtxt dataModel : allModels ) {
            // The first signal without data or without an importer name ends the pass. Signals
            // handled before it keep their new name.
            if (dataModel.any == null ) {
                result.add(VariantHandlingWizardOperationStatus.ERROR_MSG_RENAMING_IMPORTER_FAIL());
                return result;
            }
            String importerName = dataModel.any.getImporterName();           
            String newImporterName = getNewName(importerName, mode);
            if (newImporterName == null) {
                result.add(VariantHandlingWizardOperationStatus.ERROR_MSG_RENAMING_IMPORTER_FAIL());
                return result;
            }
            dataModel.any.setImporterName(newImporterName);
        }
        
        return result;
    }
    
    
    /**
     * RENAME appends "_Backup", so "SigImp" becomes "SigImp_Backup". RESTORE_ORIGINAL cuts off the
     * last seven characters without checking them, so "SigImp_Backup" becomes "SigImp". This
     * relies on the name having been produced by RENAME. A null name or mode gives null.
     */
    public String getNewName(String name, renameImporterMode mode) {
        
        if ((name == null) || (mode == null)) {
            return null;
        }
        
        if (mode.equals(renameImporterMode.RENAME)) {
            return (name + BACKUP_SUFFIX);
        } else if (mode.equals(renameImporterMode.RESTORE_ORIGINAL)) {
            return name.substring(0, name.length() - BACKUP_SUFFIX.length());
        }
        return null;
    }


    
    
    private DCtxt getDcTxt() {
        return ECUConfigContext.getInstance().getDCtxt();
    }
    
    
    /**
        Simply sets the variant to the given one. Wizard shall be able to iterate over all possible variants, does 
        not matter in which order. 
        @return APIOperationStatus
    */
    private List<APIOperationStatus> switchPostBuildVariant(Selectable variant, List<APIOperationStatus> result) {
        
        project = getProject();
        if (project == null) {
            result.add(VariantHandlingWizardOperationStatus.ERR_NO_PROJECT());
            return result;
        }
        
        VariantStructure variantStructure = project.getDataModel().getVariantStructure();
        
        if (variantStructure == null) {
            result.add(VariantHandlingWizardOperationStatus.ERR_NO_VARIANTS_AVAILABLE());
            return result;
        }
        
        // A non-ok status is turned into an InvalidOperationException and caught just below, so it
        // ends up as an error entry rather than escaping. An ok but not absolutely ok status
        // becomes a warning.
        try {
            OperationStatus status = OperationStatus.getOkStatus();
            variantStructure.setActiveSelectable(variant, status);

            if (!status.isOk()) {
                throw new InvalidOperationException(status);
            } else if (!status.isAbsolutelyOk()) {
                // The page is created only to get its id for the message.
                final VariantHandlingWizardPage page = new VariantHandlingWizardPage();
                result.add(VariantHandlingWizardOperationStatus.WARNING_WHILE_RUNNING_WIZARD(
                page.doGetId(), status.getDetailedMessage(true))); 
            }
        }
       
        catch (InvalidOperationException ex) {
            final VariantHandlingWizardPage page = new VariantHandlingWizardPage();
            result.add(VariantHandlingWizardOperationStatus.ERROR_WHILE_RUNNING_WIZARD(page.doGetId(), ex.getLocalizedMessage()));
        }
        
        return result;
    }
    
    
    /*
     Returns a list of validationResults, obtained from selected importers and the checked variants.
    */
    public List<ValidationResult> getUserInput() {
        
        List<ValidationResult> result = new ArrayList<>();
        
        // Both selections are rebuilt on every call, so validation always reflects the current
        // memento.
        variantImporterSelection = new HashMap<>();
        descriptionImporterSelection = new ArrayList<>();
        
        Memento memento = getMemento();
        if (memento == null) {
            return getErrorMessage(VariantHandlingWizardOperationStatus.ERROR_MSG_NO_MEMENTO());
        }
        importers = getAvailableImporters();
        List<Selectable> variants = getVariants();
        for (Selectable variant : variants) {
            String variantName = variant.getName();
            // The memento maps each variant name to the name of its chosen importer. If several
            // importers share that name, the variant keeps the last one, but every match is added
            // to descriptionImporterSelection.
            String storedSelection = memento.getString(variantName);
            if (storedSelection != null) {
                for (ImporterExporterTemplate importer : importers) {
                    if (storedSelection.equals(importer.getName())) {
                        variantImporterSelection.put(variant, importer);
                        descriptionImporterSelection.add(importer);  // used to check for accidental multiple selections
                    }
                }
            }
        }
        
        if (collectionIsNullOrEmpty(getAvailableImporters()) || mapIsNullOrEmpty(variantImporterSelection) || 
                collectionIsNullOrEmpty(descriptionImporterSelection)) {
            result.addAll(getErrorMessage(VariantHandlingWizardOperationStatus.ERROR_MSG_NO_IMPORTER_AVAILABLE()));
        }
        
        
        // get master variant
        String selectedMasterVariantName = memento.getString("masterVariantComboId");
        // A stored value containing "/" is matched against variant paths, and any other value
        // against variant names.
        selectedMasterVariant = getCorrespondingSelectable(selectedMasterVariantName, variants);

        if (getSelectedMasterVariant() == null) {
            result.addAll(getErrorMessage(VariantHandlingWizardOperationStatus.ERROR_MSG_NO_MASTER_VARIANT_SELECTED()));
        }
        
        // get ecu config to import in the end
        this.ecuConfToImport = memento.getString("importEcuConfComboId");
        if (this.ecuConfToImport == null) {
            result.addAll(getErrorMessage(VariantHandlingWizardOperationStatus.ERROR_MSG_NO_ECU_CONFIG_CHOSEN()));
        }
        return result;
    }      
    
    /*
     Checks if a given String is a path or name, and returns the variant which has the same name/path.
     @param variantName name or path of the variant
     @param variants is the List of all variants
     
    */
    private Selectable getCorrespondingSelectable(String variantName, List<Selectable> variants) {
        if (variantName == null || collectionIsNullOrEmpty(variants)) {
            return null;
        }
        
        boolean variantNameIsPath = false;
        // For example, "Root/VariantA" is compared with getVariantPath(), and "VariantA" is
        // compared with getName().
        if (variantName.contains("/")) {
            variantNameIsPath = true;
        }
        
        for (Selectable variant : variants) { 
            if (variantNameIsPath) {
                if (variantName.equals(variant.getVariantPath())) {
                    return variant;
                }
            } else {
                if (variantName.equals(variant.getName())) {
                    return variant;
                }
            }
        }
        return null;
    }
    
    private List<Selectable> getVariants() {
        List<Selectable> variants = new ArrayList<>();
        if (project == null) {
            project = ProjectManager.getConfigurationProject(getProjectName());
        }
        if (project == null) {
            return variants;
        }
        VariantStructure variantStructure = project.getDataModel().getVariantStructure();
        if (variantStructure == null) {
            return variants;
        }
        OperationStatus status = OperationStatus.getOkStatus();
        variants = variantStructure.getSelectables(status);
        if (!status.isOk()) {
            ErrorLog.INSTANCE.log(status);
        }
        return variants;
    }
    
    
    /*
     Validate if the user input is valid
     Check for
    -> at least one importer selected for the available variants
    -> enough importers for all available variants
    -> no importer selected twice
    -> an ECU configuration chosen
     * 
     @return List<ValidationResult> result
    */
    @Override
    public List<ValidationResult> doValidate() {
        
        List<ValidationResult> results = getUserInput();
        
        if (!isValidationStatusOk(results)) {
            return results;
        }
        
           
        // no variants or no importer selection
        if (collectionIsNullOrEmpty(getAvailableVariants()) || collectionIsNullOrEmpty(descriptionImporterSelection)) {
            return getErrorMessage(VariantHandlingWizardOperationStatus.ERR_NO_VARIANTS_AVAILABLE());
        }
                
        // There must be at least as many importers as variants. With 4 variants and 3 importers
        // this reports "3" and "4".
        if (getAvailableVariants().size() > getAvailableImporters().size()) {
            return getErrorMessage(VariantHandlingWizardOperationStatus.ERR_MSG_NOT_ENOUGH_IMPORTERS(
            Integer.toString(getAvailableImporters().size()), Integer.toString(getAvailableVariants().size())
            ));
        }
        // A duplicate selection makes the list longer than the set. For example, three variants
        // mapped to only two distinct importers give 3 > 2.
        Set<ImporterExporterTemplate> importerSelectionSet = new HashSet(descriptionImporterSelection);
        if (descriptionImporterSelection.size() > importerSelectionSet.size()) {
            return getErrorMessage(VariantHandlingWizardOperationStatus.ERROR_MSG_INVALID_IMPORTER_SELECTION());
        }
        // An empty id is rejected here, although getUserInput accepts it as non-null.
        if (ecuConfToImport == null || ecuConfToImport.isEmpty()) {
            return getErrorMessage(VariantHandlingWizardOperationStatus.ERROR_MSG_NO_ECU_CONFIG_CHOSEN());
        }

        // supposedly everything checks out
        return new ArrayList<>();
    }
    
    
    private List<ValidationResult> getErrorMessage( VariantHandlingWizardOperationStatus errorStatus ) {         
        // The error is attached to a fresh ok status, and the result is tied to WIDGET_ID, so
        // every message appears on the wizard widget.
        APIOperationStatus okStatus = APIOperationStatus.getOkStatus();
        List<ValidationResult> results = new ArrayList();
        okStatus.addStatus(errorStatus);  // attach the error to the status
        results.add( new ValidationResult(WIDGET_ID, okStatus));  // report it for the wizard widget
        return results;
    }
    
    
    private String getProjectName(){
        ECUConfigContext ecuConfigContext = ((ECUConfigContext)getContexts().get("ECUConfigContext"));
        if (ecuConfigContext == null){
            return null;
        }
        return (String) ecuConfigContext.getAttribute("projectname");
    }
    
    /*
        Gets all import-mode importers of the current project so that they can be picked in the gui's comboboxes.
        The list is cached after the first call.
        @return List<ImporterExporterTemplate> importers 
    */
    private List<ImporterExporterTemplate> getAvailableImporters()
    {
        // The list is cached even when it is empty. Only templates with mode 2 selected are kept,
        // which is the same mode value runSysDescImporter passes to run.
        if (importers != null){
            return importers;}
        
        importers = new ArrayList<>();
        
        project = getProject();  
        if (project == null) {
            return importers;
        }
        
        ImporterExporterTemplate[] importerExporterTemplates = project.getImporterExporterTemplates();
        for(ImporterExporterTemplate template : importerExporterTemplates){
            if (template.isModeSelected(2)){
                importers.add(template);
            }
        }
        return importers;
    }
    
    /**
     * The looked-up project is not stored here; callers assign the return value to project
     * themselves.
     */
    private ConfigurationProject getProject(){
        if (project != null)
        {
            return project;
        }
        return ProjectManager.getConfigurationProject(getProjectName());
    }

    
    /**
     * One failing result is enough to fail the whole validation.
     */
    private boolean isValidationStatusOk(List<ValidationResult> result) {
        for (ValidationResult status : result) {
            if (!status.getStatus().isOk()) {
                return false;
            }
        }   
        return true;
    }
    
    
    private boolean isStatusOk(List<APIOperationStatus> result) {
        for (APIOperationStatus status : result) {
            if (!status.isOk()) {
                return false;
            }
        }   
        return true;
    }
    
  
    private boolean collectionIsNullOrEmpty(Collection<?> collection) {
        return (collection == null || collection.isEmpty());
    }

    private boolean mapIsNullOrEmpty( Map<?, ?> map ) {
        return map == null || map.isEmpty();
    }

    @Override
    public void selectionChanged(WidgetSelectionEvent event) 
    {

    }

    public Selectable getSelectedMasterVariant() {
        return selectedMasterVariant;
    }

}
