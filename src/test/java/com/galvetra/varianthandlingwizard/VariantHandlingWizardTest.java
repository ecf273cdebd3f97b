/*
 * Drives the variant handling wizard's backend and page end to end against sample projects on
 * disk, while the stubbed host prints what it does. Each test builds a backend through backend(),
 * which points the project manager at a workspace and names the project in the shared
 * ECUConfigContext instance. Most tests then show a page, whose combo controllers fill the
 * backend's memento with defaults. User picks go through pick(), so they reach the memento the way
 * a real selection would. doValidate and doRun are then checked by the status codes they return
 * and, for a run, by the host lines captured from standard output.
 */
package com.galvetra.varianthandlingwizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galvetra.varianthandlingwizard.generated.operationstatus.VariantHandlingWizardOperationStatus;
import com.galvetra.varianthandlingwizard.gui.VariantHandlingWizardPage;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.backend.ValidationResult;
import dreisoft.tresos.guidedconfig.api.context.ECUConfigContext;
import dreisoft.tresos.guidedconfig.api.gui.WidgetFactory;
import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.launcher2.project.ProjectManager;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.lib2.util.OperationStatus;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class VariantHandlingWizardTest {

    /**
     * Workspace holding the Demo project, whose three variants and importers the happy-path tests
     * use.
     */
    private static final Path SAMPLES = Path.of("samples");
    /**
     * Workspace with projects built to hit one case each: no variants, no combo entries, too few
     * importers and a missing system description.
     */
    private static final Path TEST_PROJECTS = Path.of("src/test/resources/projects");

    /**
     * Set by showPage and disposed after each test; a test that never shows a page leaves it null.
     * pageBuildsWithoutComboEntriesOrWidgetFactory reuses the shell of its first page as the
     * parent of its second.
     */
    private Shell shell;

    @AfterEach
    void disposeShell() {
        if (shell != null) {
            shell.dispose();
        }
    }

    /**
     * The context is one shared instance, so each call renames the project for every backend made
     * before it too. From then on, a test that builds a second backend works on the project named
     * last.
     */
    private static VariantHandlingBackend backend(Path workspace, String projectName) {
        ProjectManager.setWorkspace(workspace);
        ECUConfigContext context = ECUConfigContext.getInstance();
        context.setAttribute("projectname", projectName);
        VariantHandlingBackend backend = new VariantHandlingBackend();
        backend.getContexts().put("ECUConfigContext", context);
        return backend;
    }

    /**
     * The page gets its backend before its controls are built, and the backend is told of the
     * built page last; the listener test checks what this order leaves registered.
     */
    private VariantHandlingWizardPage showPage(VariantHandlingBackend backend) {
        shell = new Shell(Display.getDefault());
        VariantHandlingWizardPage page = new VariantHandlingWizardPage();
        page.setBackend(backend);
        page.createControls(shell);
        backend.doShowPage(page);
        return page;
    }

    /**
     * Combo.select alone sends no Selection event, so the event is fired by hand to reach the
     * combo's controller and through it the memento. A value not in the combo gives index -1,
     * which select ignores, so the old pick stays.
     */
    private static void pick(VariantHandlingWizardPage page, String comboId, String value) {
        Combo combo = (Combo) page.getWidget(comboId);
        combo.select(combo.indexOf(value));
        combo.notifyListeners(SWT.Selection, new Event());
    }

    /**
     * Collects the codes of each result status's children in order, not the code of the status
     * itself; a child that is not an APIOperationStatus would fail the cast.
     */
    private static List<String> codes(List<ValidationResult> results) {
        List<String> codes = new ArrayList<>();
        for (ValidationResult result : results) {
            for (OperationStatus status : result.getStatus().getChildren()) {
                codes.add(((APIOperationStatus) status).getCode());
            }
        }
        return codes;
    }

    /**
     * Reads the importer name of each node under a ComSignal in whichever project the shared
     * context names at call time; a node without one gives null.
     */
    private static List<String> comSignalImporterNames() {
        return ECUConfigContext.getInstance().getDCtxt().xpath.getAll("//ComSignal/*").stream()
                .map((DCtxt signal) -> signal.any.getImporterName()).collect(Collectors.toList());
    }

    @Test
    void availabilityNeedsVariants() {
        // Demo has variants and is fully available; NoVariants is refused with the no-variants
        // code rather than a warning.
        assertTrue(backend(SAMPLES, "Demo").doIsAvailable().isAbsolutelyOk());

        APIOperationStatus none = backend(TEST_PROJECTS, "NoVariants").doIsAvailable();
        assertFalse(none.isOk());
        assertEquals(VariantHandlingWizardOperationStatus.CODE_ERR_NO_VARIANTS_AVAILABLE, none.getCode());
    }

    @Test
    void pageBuildsBothGroupsAndStoresEachComboDefault() {
        VariantHandlingBackend backend = backend(SAMPLES, "Demo");
        Memento memento = backend.getMemento();
        // Set before the page is built, so Variant_Rear keeps this value instead of its suffix
        // match SysDesc_Rear.
        memento.setString("Variant_Rear", "SysDesc_Master");
        VariantHandlingWizardPage page = showPage(backend);

        assertEquals("System Description Importer Selection", ((Group) page.getWidget("sysDescImporterSelection")).getText());
        assertEquals("Master Variant and ImportEcuConfig Selection", ((Group) page.getWidget("masterVariantSelection")).getText());
        assertEquals(List.of("SysDesc_Front", "SysDesc_Rear", "SysDesc_Master"),
                Arrays.asList(((Combo) page.getWidget("Variant_Front")).getItems()));
        assertEquals(List.of("EcuC_Base", "EcuC_Full"), Arrays.asList(((Combo) page.getWidget("importEcuConfComboId")).getItems()));
        assertEquals(3, page.getVariants().size());
        assertEquals(3, page.getImporters().size());

        // suffix match, the memento's value, then the last entry where the id has no separator
        assertEquals("SysDesc_Front", memento.getString("Variant_Front"));
        assertEquals("SysDesc_Master", memento.getString("Variant_Rear"));
        assertEquals("SysDesc_Master", ((Combo) page.getWidget("Variant_Rear")).getText());
        assertEquals("Vehicle/Variant_Master", memento.getString("masterVariantComboId"));
        assertEquals("EcuC_Full", memento.getString("importEcuConfComboId"));
    }

    @Test
    void pageBuildsWithoutComboEntriesOrWidgetFactory() {
        VariantHandlingBackend backend = backend(TEST_PROJECTS, "NoEntries");
        VariantHandlingWizardPage page = showPage(backend);

        // With no ECU configuration entries the combo stays empty. Validation then reports the
        // missing importer first and the missing ECU configuration second.
        assertEquals(0, ((Combo) page.getWidget("importEcuConfComboId")).getItemCount());
        assertEquals(List.of(VariantHandlingWizardOperationStatus.CODE_ERROR_MSG_NO_IMPORTER_AVAILABLE,
                VariantHandlingWizardOperationStatus.CODE_ERROR_MSG_NO_ECU_CONFIG_CHOSEN), codes(backend.doValidate()));

        // A page whose factory is null must still build, and it then collects no importers. Its
        // parent is the shell of the page shown above.
        VariantHandlingWizardPage noFactory = new VariantHandlingWizardPage() {
            @Override
            public WidgetFactory getWidgetFactory() {
                return null;
            }
        };
        noFactory.setBackend(backend(SAMPLES, "Demo"));
        noFactory.createControls(shell);
        assertEquals(0, noFactory.getImporters().size());
    }

    @Test
    void pickInComboReachesMemento() {
        VariantHandlingBackend backend = backend(SAMPLES, "Demo");
        VariantHandlingWizardPage page = showPage(backend);

        pick(page, "masterVariantComboId", "Vehicle/Variant_Front");

        assertEquals("Vehicle/Variant_Front", backend.getMemento().getString("masterVariantComboId"));
    }

    @Test
    void showingPageRegistersBackendSelectionListeners() {
        VariantHandlingBackend backend = backend(SAMPLES, "Demo");
        VariantHandlingWizardPage page = showPage(backend);

        // Showing the page leaves the backend registered exactly once as listener for each of the
        // two group ids.
        assertEquals(List.of(backend), backend.getSelectionEventListeners("sysDescImporterSelection"));
        assertEquals(List.of(backend), backend.getSelectionEventListeners("masterVariantSelection"));
        assertSame(page, backend.getShownPage());
    }

    @Test
    void validationAcceptsGoodPicksAndReportsBadOnes() {
        VariantHandlingBackend backend = backend(SAMPLES, "Demo");
        VariantHandlingWizardPage page = showPage(backend);
        // The defaults the page stores form a valid selection, so no results come back.
        assertEquals(List.of(), backend.doValidate());

        // Giving the rear variant the front importer is an invalid pick. Restoring it afterwards
        // keeps each later check down to one error.
        pick(page, "Variant_Rear", "SysDesc_Front");
        assertEquals(List.of(VariantHandlingWizardOperationStatus.CODE_ERROR_MSG_INVALID_IMPORTER_SELECTION), codes(backend.doValidate()));
        pick(page, "Variant_Rear", "SysDesc_Rear");

        // Written straight to the memento, bypassing the combo, so a value the combo never offered
        // can be tried.
        backend.getMemento().setString("masterVariantComboId", "Vehicle/Variant_Unknown");
        assertEquals(List.of(VariantHandlingWizardOperationStatus.CODE_ERROR_MSG_NO_MASTER_VARIANT_SELECTED), codes(backend.doValidate()));
        // Variant_Front without the Vehicle/ prefix draws no master-variant error here, so only
        // the emptied ECU configuration is reported.
        backend.getMemento().setString("masterVariantComboId", "Variant_Front");
        backend.getMemento().setString("importEcuConfComboId", "");
        assertEquals(List.of(VariantHandlingWizardOperationStatus.CODE_ERROR_MSG_NO_ECU_CONFIG_CHOSEN), codes(backend.doValidate()));

        VariantHandlingBackend few = backend(TEST_PROJECTS, "FewImporters");
        showPage(few);
        List<ValidationResult> results = few.doValidate();
        assertEquals(List.of(VariantHandlingWizardOperationStatus.CODE_ERR_MSG_NOT_ENOUGH_IMPORTERS), codes(results));
        // The detail text carries the counts: two importers found for three variants.
        assertTrue(results.get(0).getStatus().getDetailedMessage(true).contains("auto-detected 2 importers, but 3 variants"));
    }

    @Test
    void runImportsEveryVariantWithMasterLastAndBackupNamesForOthers() {
        VariantHandlingBackend backend = backend(SAMPLES, "Demo");
        VariantHandlingWizardPage page = showPage(backend);
        // Rear is made master, so it is imported last, after the other variants.
        pick(page, "masterVariantComboId", "Vehicle/Variant_Rear");
        pick(page, "importEcuConfComboId", "EcuC_Base");
        assertEquals(List.of(), backend.doValidate());

        // The stubbed host reports by printing, so standard output is captured and put back in
        // finally, even if doRun throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        List<APIOperationStatus> result;
        try {
            result = backend.doRun();
        } finally {
            System.setOut(out);
        }

        assertEquals(List.of(), result);
        // Front and Master run while every ComSignal importer name carries _Backup. Only the
        // master, Rear, runs with the names restored, and the last assertion shows they stay
        // restored.
        assertEquals(List.of(
                "host: active variant Vehicle/Variant_Front",
                "host: importer SysDesc_Front run in mode 2 on project Demo",
                "host: trigger EcuC_Base run, ComSignal importer names [SysDesc_Front_Backup, SysDesc_Rear_Backup]",
                "host: active variant Vehicle/Variant_Master",
                "host: importer SysDesc_Master run in mode 2 on project Demo",
                "host: trigger EcuC_Base run, ComSignal importer names [SysDesc_Front_Backup, SysDesc_Rear_Backup]",
                "host: active variant Vehicle/Variant_Rear",
                "host: importer SysDesc_Rear run in mode 2 on project Demo",
                "host: trigger EcuC_Base run, ComSignal importer names [SysDesc_Front, SysDesc_Rear]"),
                printed.toString().lines().collect(Collectors.toList()));
        assertEquals(List.of("SysDesc_Front", "SysDesc_Rear"), comSignalImporterNames());
    }

    @Test
    void runStopsWithErrorsWithoutSelectionOrTrigger() {
        // A backend whose page was never shown has no selection, so the run fails on both the
        // variant and the ECU import selection. contains is used because other codes may come with
        // them.
        VariantHandlingBackend unvalidated = backend(SAMPLES, "Demo");
        List<String> codes = unvalidated.doRun().stream().map(APIOperationStatus::getCode).collect(Collectors.toList());
        assertTrue(codes.contains(VariantHandlingWizardOperationStatus.CODE_ERROR_MSG_NO_SELECTED_VARIANTS_FOUND), codes.toString());
        assertTrue(codes.contains(VariantHandlingWizardOperationStatus.CODE_ERROR_MSG_NO_ECU_IMPORT_CONF_SELECTION_FOUND), codes.toString());

        VariantHandlingBackend backend = backend(SAMPLES, "Demo");
        showPage(backend);
        // Validation accepts this id, but the project has no such configuration. The run stops
        // with only the missing-trigger error quoting the id, and the ComSignal importer names end
        // unchanged.
        backend.getMemento().setString("importEcuConfComboId", "EcuC_Missing");
        assertEquals(List.of(), backend.doValidate());

        List<APIOperationStatus> result = backend.doRun();
        assertEquals(1, result.size());
        assertEquals(VariantHandlingWizardOperationStatus.CODE_ERROR_MSG_NO_AUTOCONFIGURE_TRIGGER_FOUND, result.get(0).getCode());
        assertTrue(result.get(0).getMessage().contains("\"EcuC_Missing\""));
        assertEquals(List.of("SysDesc_Front", "SysDesc_Rear"), comSignalImporterNames());
    }

    @Test
    void runReportsFailedSystemDescriptionImport() {
        // Validation passes, but importing the missing system description fails at run time. It
        // comes back as the single general wizard error naming the importer.
        VariantHandlingBackend backend = backend(TEST_PROJECTS, "MissingSystemDescription");
        showPage(backend);
        assertEquals(List.of(), backend.doValidate());

        List<APIOperationStatus> result = backend.doRun();
        assertEquals(List.of(VariantHandlingWizardOperationStatus.CODE_ERROR_WHILE_RUNNING_WIZARD),
                result.stream().map(APIOperationStatus::getCode).collect(Collectors.toList()));
        assertTrue(result.get(0).getMessage().contains("Importer SysDesc_Front cannot read"), result.get(0).getMessage());
    }

    @Test
    void comboEntryMatchesIdSuffixElseLastEntry() {
        VariantHandlingWizardPage page = new VariantHandlingWizardPage();

        // "_" is tried before "-", so the suffix of "A_B-C" is "_B-C"
        assertEquals("y_B-C", page.getCorrespondingOrLastComboEntry(List.of("x-C", "y_B-C", "z"), "A_B-C"));
        assertEquals("x-C", page.getCorrespondingOrLastComboEntry(List.of("x-C", "z"), "A-C"));
        // Matching ignores case: the suffix _Front finds imp_FRONT.
        assertEquals("imp_FRONT", page.getCorrespondingOrLastComboEntry(List.of("other", "imp_FRONT", "last"), "Ecu_Front"));
        // An id with neither separator gets the last entry.
        assertEquals("last", page.getCorrespondingOrLastComboEntry(List.of("imp_A", "last"), "masterVariantComboId"));
        // An id that starts with its separator also gets the last entry, even though imp_A ends in
        // _A.
        assertEquals("last", page.getCorrespondingOrLastComboEntry(List.of("imp_A", "last"), "_A"));
    }

    @Test
    void newNameAppendsOrStripsBackupSuffix() throws Exception {
        // renameImporterMode is a nested enum reached by its binary name, and getMethod needs
        // getNewName to be public. As the results show, constant 0 renames and constant 1
        // restores.
        Class<?> modes = Class.forName(VariantHandlingBackend.class.getName() + "$renameImporterMode");
        Method getNewName = VariantHandlingBackend.class.getMethod("getNewName", String.class, modes);
        VariantHandlingBackend backend = new VariantHandlingBackend();
        Object rename = modes.getEnumConstants()[0];
        Object restore = modes.getEnumConstants()[1];

        assertEquals("SigImp_Backup", getNewName.invoke(backend, "SigImp", rename));
        assertEquals("SigImp", getNewName.invoke(backend, "SigImp_Backup", restore));
        // A null name gives null rather than throwing.
        assertEquals(null, getNewName.invoke(backend, null, rename));
    }
}
