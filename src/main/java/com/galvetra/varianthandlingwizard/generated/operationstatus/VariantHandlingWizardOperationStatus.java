package com.galvetra.varianthandlingwizard.generated.operationstatus;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.lib2.util.IOperationStatusFactory;
import dreisoft.tresos.lib2.util.ResourceHandler;
import dreisoft.tresos.lib2.util.eclipse.OperationStatusRegistry;

import java.util.Date;

//$ATCG$ constructed
public class VariantHandlingWizardOperationStatus
  extends APIOperationStatus
{
  /**
   * Every code below is built as CODEPREFIX + "_" + a number, so the first one becomes
   * "VARHANDWIZ_1". The numbers in use are 1, 3, 4, 7 to 17, and 19 to 23.
   */
  public static final String CODEPREFIX = "VARHANDWIZ";

  // the message bundle has to be known before the status codes below are registered
  static
  {
    // This name is the same literal that getResourceBundleName returns, so the two strings have to
    // change together.
    ResourceHandler.registerResourceBundle("VariantHandlingWizardOperationStatus",
        "com.galvetra.varianthandlingwizard.generated.resources.APIOperationStatus",
        VariantHandlingWizardOperationStatus.class.getClassLoader());
  }

  /**
   * Builds statuses from a code alone. Unlike the static methods below, it does not hard-code a
   * severity but looks it up by the code that register stored for this class.
   */
  public static class VariantHandlingWizardOperationStatusFactory
      implements IOperationStatusFactory<VariantHandlingWizardOperationStatus>
  {
    @Override
    public VariantHandlingWizardOperationStatus newStatus(String code, Object[] params)
    {
      // Statuses made here always have userStatus false, the same as every static method in this
      // class.
      return new VariantHandlingWizardOperationStatus(code, OperationStatusRegistry.getSeverity(VariantHandlingWizardOperationStatus.class, code), params, false);
    }

    @Override
    public VariantHandlingWizardOperationStatus newStatus(String code, Object[] params, Date timestamp)
    {
      // This uses the public timestamped constructor, so the given timestamp is passed on
      // unchanged. The overload without a timestamp leaves the time to the superclass.
      return new VariantHandlingWizardOperationStatus(code, OperationStatusRegistry.getSeverity(VariantHandlingWizardOperationStatus.class, code), params, false, timestamp);
    }

    /**
     * Tells callers which status class this factory produces, so the factory can be matched with
     * the codes registered for VariantHandlingWizardOperationStatus.
     */
    public Class<VariantHandlingWizardOperationStatus> getOperationStatusClass()
    {
      return VariantHandlingWizardOperationStatus.class;
    }
  }

  //$ATCG$ constructor
  protected VariantHandlingWizardOperationStatus(String code, int severity, Object[] parameters, boolean userStatus)
  {
    // This constructor is protected, so code outside the package or subclasses has to go through
    // the factory or the static methods.
    super(code, severity, parameters, userStatus);
  }

  //$ATCG$ timestampedConstructor
  public VariantHandlingWizardOperationStatus(String code, int severity, Object[] parameters, boolean userStatus, Date timestamp)
  {
    super(code, severity, parameters, userStatus, timestamp);
  }

  /**
   * This must match the name registered in the static block, because that block ties the name to
   * the resources.APIOperationStatus bundle.
   */
  public String getResourceBundleName()
  {
    return "VariantHandlingWizardOperationStatus";
  }

  /**
   * No variant available
   * <PRE>
   * Variant cannot be selected, because none available.
   * </PRE>
   */
   public static final String CODE_ERR_NO_VARIANTS_AVAILABLE = OperationStatusRegistry.register(VariantHandlingWizardOperationStatus.class,
              "ERR_NO_VARIANTS_AVAILABLE", CODEPREFIX+"_"+1, 4);
   /**
    * The severity 4 here repeats the value passed to register above. The factory reads the
    * registered value instead, so the two must stay equal or the same code gets a different
    * severity depending on how it was built.
    */
   public static final VariantHandlingWizardOperationStatus ERR_NO_VARIANTS_AVAILABLE()
   {
     // Messages without placeholders get an empty array, never null.
     return new VariantHandlingWizardOperationStatus(CODE_ERR_NO_VARIANTS_AVAILABLE, 4, new Object[]{}, false);
   }  

  /**
   * No ECU Config chosen
   * <PRE>
   * You must choose an ECU-Config for the new Variant
   * </PRE>
   */
   public static final String CODE_ERROR_MSG_NO_ECU_CONFIG_CHOSEN = OperationStatusRegistry.register(VariantHandlingWizardOperationStatus.class,
              "ERROR_MSG_NO_ECU_CONFIG_CHOSEN", CODEPREFIX+"_"+3, 4);
   public static final VariantHandlingWizardOperationStatus ERROR_MSG_NO_ECU_CONFIG_CHOSEN()
   {
     return new VariantHandlingWizardOperationStatus(CODE_ERROR_MSG_NO_ECU_CONFIG_CHOSEN, 4, new Object[]{}, false);
   }  

  /**
   * Invalid Importer Selection
   * <PRE>
   * Some of the selected importer do not have a trigger to autoconfigure, thus you must choose different ones. You may also imort AUTOSAR ECU Configurations, which imports <autoconfigure</autoconfigure to all importers.
   * </PRE>
   */
   public static final String CODE_ERROR_MSG_INVALID_IMPORTER_SELECTION = OperationStatusRegistry.register(VariantHandlingWizardOperationStatus.class,
              "ERROR_MSG_INVALID_IMPORTER_SELECTION", CODEPREFIX+"_"+4, 4);
   public static final VariantHandlingWizardOperationStatus ERROR_MSG_INVALID_IMPORTER_SELECTION()
   {
     return new VariantHandlingWizardOperationStatus(CODE_ERROR_MSG_INVALID_IMPORTER_SELECTION, 4, new Object[]{}, false);
   }  

  /**
   * Warning while running Wizard
   * <PRE>
   * The wizard '{0}' thows a warning {1}
   * </PRE>
   */
   public static final String CODE_WARNING_WHILE_RUNNING_WIZARD = OperationStatusRegistry.register(VariantHandlingWizardOperationStatus.class,
              "WARNING_WHILE_RUNNING_WIZARD", CODEPREFIX+"_"+7, 2);
   /**
    * Warnings are registered and built with severity 2, errors with 4. The new
    * WARN_MSG_NO_COM_SIGNALS follows the same rule.
    */
   public static final VariantHandlingWizardOperationStatus WARNING_WHILE_RUNNING_WIZARD(String wizard, String warning)
   {
     // The array order fills the message placeholders: wizard goes to {0} and warning to {1}.
     return new VariantHandlingWizardOperationStatus(CODE_WARNING_WHILE_RUNNING_WIZARD, 2, new Object[]{wizard, warning}, false);
   }  

  /**
   * Error while running Wizard
   * <PRE>
   * The wizard '{0}' thows an error {1}
   * </PRE>
   */
   public static final String CODE_ERROR_WHILE_RUNNING_WIZARD = OperationStatusRegistry.register(VariantHandlingWizardOperationStatus.class,
              "ERROR_WHILE_RUNNING_WIZARD", CODEPREFIX+"_"+8, 4);
   public static final VariantHandlingWizardOperationStatus ERROR_WHILE_RUNNING_WIZARD(String wizard, String exception)
   {
     // The exception is passed as a String, so callers convert it before calling. Its text fills
     // {1}.
     return new VariantHandlingWizardOperationStatus(CODE_ERROR_WHILE_RUNNING_WIZARD, 4, new Object[]{wizard, exception}, false);
   }  

  /**
   * No selected variants found.
   * <PRE>
   * The VariantSelectionPage failed hard.
   * </PRE>
   */
   public static final String CODE_ERROR_MSG_NO_SELECTED_VARIANTS_FOUND = OperationStatusRegistry.register(VariantHandlingWizardOperationStatus.class,
              "ERROR_MSG_NO_SELECTED_VARIANTS_FOUND", CODEPREFIX+"_"+9, 4);
   public static final VariantHandlingWizardOperationStatus ERROR_MSG_NO_SELECTED_VARIANTS_FOUND()
   {
     return new VariantHandlingWizardOperationStatus(CODE_ERROR_MSG_NO_SELECTED_VARIANTS_FOUND, 4, new Object[]{}, false);
   }  

  /**
   * No Import ECU Config Selection Found
   * <PRE>
   * The ECUImportConfigSelection failed hard.
   * </PRE>
   */
   public static final String CODE_ERROR_MSG_NO_ECU_IMPORT_CONF_SELECTION_FOUND = OperationStatusRegistry.register(VariantHandlingWizardOperationStatus.class,
              "ERROR_MSG_NO_ECU_IMPORT_CONF_SELECTION_FOUND", CODEPREFIX+"_"+10, 4);
   public static final VariantHandlingWizardOperationStatus ERROR_MSG_NO_ECU_IMPORT_CONF_SELECTION_FOUND()
   {
     return new VariantHandlingWizardOperationStatus(CODE_ERROR_MSG_NO_ECU_IMPORT_CONF_SELECTION_FOUND, 4, new Object[]{}, false);
   }  

  /**
   * No autoconfigure trigger available
   * <PRE>
   * Selected ECU.arxml \"{0}\" don't have any \'trigger service=autoconfigure\' tag(s), you must select a .arxml which has trigger tags.
   * </PRE>
   */
   public static final String CODE_ERROR_MSG_NO_AUTOCONFIGURE_TRIGGER_FOUND = OperationStatusRegistry.register(VariantHandlingWizardOperationStatus.class,
              "ERROR_MSG_NO_AUTOCONFIGURE_TRIGGER_FOUND", CODEPREFIX+"_"+11, 4);
   public static final VariantHandlingWizardOperationStatus ERROR_MSG_NO_AUTOCONFIGURE_TRIGGER_FOUND(String importEcuConf)
   {
     // importEcuConf fills the quoted {0} in the message.
     return new VariantHandlingWizardOperationStatus(CODE_ERROR_MSG_NO_AUTOCONFIGURE_TRIGGER_FOUND, 4, new Object[]{importEcuConf}, false);
   }  

  /**
   * No Project Found
   * <PRE>
   * No Active Project found by name: {0}
   * </PRE>
   */
   public static final String CODE_ERROR_MSG_NO_PROJECT_FOUND = OperationStatusRegistry.register(VariantHandlingWizardOperationStatus.class,
              "ERROR_MSG_NO_PROJECT_FOUND", CODEPREFIX+"_"+12, 4);
   public static final VariantHandlingWizardOperationStatus ERROR_MSG_NO_PROJECT_FOUND(String projectName)
   {
     return new VariantHandlingWizardOperationStatus(CODE_ERROR_MSG_NO_PROJECT_FOUND, 4, new Object[]{projectName}, false);
   }  

  /**
   * No matching template file found.
   * <PRE>
   * No matching template file found. Please Make sure that you have a template file with the name of the importer containing the word variant (example: {0}_VariantTemplate.arxml).
   * </PRE>
   */
   public static final String CODE_ERROR_MSG_NO_MATCHING_TEMPLATE_FOUND = OperationStatusRegistry.register(VariantHandlingWizardOperationStatus.class,
              "ERROR_MSG_NO_MATCHING_TEMPLATE_FOUND", CODEPREFIX+"_"+13, 4);
   /**
    * The argument fills {0} in the example file name, so "Foo" shows as Foo_VariantTemplate.arxml.
    */
   public static final VariantHandlingWizardOperationStatus ERROR_MSG_NO_MATCHING_TEMPLATE_FOUND(String variantName)
   {
     return new VariantHandlingWizardOperationStatus(CODE_ERROR_MSG_NO_MATCHING_TEMPLATE_FOUND, 4, new Object[]{variantName}, false);
   }  

  /**
   * Renaming importer fail.
   * <PRE>
   * No Exception was thrown while renaming importers.
   * </PRE>
   */
   public static final String CODE_ERROR_MSG_RENAMING_IMPORTER_FAIL = OperationStatusRegistry.register(VariantHandlingWizardOperationStatus.class,
              "ERROR_MSG_RENAMING_IMPORTER_FAIL", CODEPREFIX+"_"+14, 4);
   public static final VariantHandlingWizardOperationStatus ERROR_MSG_RENAMING_IMPORTER_FAIL()
   {
     return new VariantHandlingWizardOperationStatus(CODE_ERROR_MSG_RENAMING_IMPORTER_FAIL, 4, new Object[]{}, false);
   }  

  /**
   * Import AUTOSAR ECU Configurations fail.
   * <PRE>
   * No Exception was thrown while importing AUTOSAR ECU Configurations.
   * </PRE>
   */
   public static final String CODE_ERROR_MSG_IMPORT_ECU_CONF_FAIL = OperationStatusRegistry.register(VariantHandlingWizardOperationStatus.class,
              "ERROR_MSG_IMPORT_ECU_CONF_FAIL", CODEPREFIX+"_"+15, 4);
   public static final VariantHandlingWizardOperationStatus ERROR_MSG_IMPORT_ECU_CONF_FAIL()
   {
     return new VariantHandlingWizardOperationStatus(CODE_ERROR_MSG_IMPORT_ECU_CONF_FAIL, 4, new Object[]{}, false);
   }  

  /**
   * No Importer Configuration available
   * <PRE>
   * No flat ECU Configuration tree available.
   * </PRE>
   */
   public static final String CODE_ERROR_MSG_NO_IMPORTER_AVAILABLE = OperationStatusRegistry.register(VariantHandlingWizardOperationStatus.class,
              "ERROR_MSG_NO_IMPORTER_AVAILABLE", CODEPREFIX+"_"+16, 4);
   public static final VariantHandlingWizardOperationStatus ERROR_MSG_NO_IMPORTER_AVAILABLE()
   {
     return new VariantHandlingWizardOperationStatus(CODE_ERROR_MSG_NO_IMPORTER_AVAILABLE, 4, new Object[]{}, false);
   }  

  /**
   * No master variant selected
   * <PRE>
   * No Master Variant was selected.
   * </PRE>
   */
   public static final String CODE_ERROR_MSG_NO_MASTER_VARIANT_SELECTED = OperationStatusRegistry.register(VariantHandlingWizardOperationStatus.class,
              "ERROR_MSG_NO_MASTER_VARIANT_SELECTED", CODEPREFIX+"_"+17, 4);
   public static final VariantHandlingWizardOperationStatus ERROR_MSG_NO_MASTER_VARIANT_SELECTED()
   {
     return new VariantHandlingWizardOperationStatus(CODE_ERROR_MSG_NO_MASTER_VARIANT_SELECTED, 4, new Object[]{}, false);
   }  

  /**
   * No Memento
   * <PRE>
   * No Memento instance found.
   * </PRE>
   */
   public static final String CODE_ERROR_MSG_NO_MEMENTO = OperationStatusRegistry.register(VariantHandlingWizardOperationStatus.class,
              "ERROR_MSG_NO_MEMENTO", CODEPREFIX+"_"+19, 4);
   public static final VariantHandlingWizardOperationStatus ERROR_MSG_NO_MEMENTO()
   {
     return new VariantHandlingWizardOperationStatus(CODE_ERROR_MSG_NO_MEMENTO, 4, new Object[]{}, false);
   }  

  /**
   * No project available
   * <PRE>
   * No project, on which the variant configuration could be based on, was found.
   * </PRE>
   */
   public static final String CODE_ERR_NO_PROJECT = OperationStatusRegistry.register(VariantHandlingWizardOperationStatus.class,
              "ERR_NO_PROJECT", CODEPREFIX+"_"+20, 4);
   public static final VariantHandlingWizardOperationStatus ERR_NO_PROJECT()
   {
     return new VariantHandlingWizardOperationStatus(CODE_ERR_NO_PROJECT, 4, new Object[]{}, false);
   }  

  /**
   * not enough importers available
   * <PRE>
   * The system auto-detected {0} importers, but {1} variants stored in the variant storage. Please adjust the importers settings, either by multi-import or single-import. All variants, which are importable by an importer should be marked as {manageable}
   * </PRE>
   */
   public static final String CODE_ERR_MSG_NOT_ENOUGH_IMPORTERS = OperationStatusRegistry.register(VariantHandlingWizardOperationStatus.class,
              "ERR_MSG_NOT_ENOUGH_IMPORTERS", CODEPREFIX+"_"+21, 4);
   /**
    * Both counts arrive as Strings in the order {0} importers, {1} variants. For example, ("2",
    * "3") reads "auto-detected 2 importers, but 3 variants".
    */
   public static final VariantHandlingWizardOperationStatus ERR_MSG_NOT_ENOUGH_IMPORTERS(String numberOfImporters, String numberOfVariants)
   {
     return new VariantHandlingWizardOperationStatus(CODE_ERR_MSG_NOT_ENOUGH_IMPORTERS, 4, new Object[]{numberOfImporters, numberOfVariants}, false);
   }  

  /**
   * Project / datamodel not found
   * <PRE>
   * The project {0} could not be loaded.
   * </PRE>
   */
   public static final String CODE_ERR_MSG_NO_DATAMODEL = OperationStatusRegistry.register(VariantHandlingWizardOperationStatus.class,
              "ERR_MSG_NO_DATAMODEL", CODEPREFIX+"_"+22, 4);
   public static final VariantHandlingWizardOperationStatus ERR_MSG_NO_DATAMODEL(String projectName)
   {
     return new VariantHandlingWizardOperationStatus(CODE_ERR_MSG_NO_DATAMODEL, 4, new Object[]{projectName}, false);
   }  

  /**
   * No communication signals found
   * <PRE>
   * No communication signals found under {0}
   * </PRE>
   */
   public static final String CODE_WARN_MSG_NO_COM_SIGNALS = OperationStatusRegistry.register(VariantHandlingWizardOperationStatus.class,
              "WARN_MSG_NO_COM_SIGNALS", CODEPREFIX+"_"+23, 2);
   /**
    * This is a warning, so severity 2 appears both in the register call above and in the
    * constructor call, and the two must stay in step.
    */
   public static final VariantHandlingWizardOperationStatus WARN_MSG_NO_COM_SIGNALS(String nodePath)
   {
     return new VariantHandlingWizardOperationStatus(CODE_WARN_MSG_NO_COM_SIGNALS, 2, new Object[]{nodePath}, false);
   }  

}
