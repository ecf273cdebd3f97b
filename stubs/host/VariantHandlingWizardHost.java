// The example that does the host's part (the start), not the host's code: it loads a project file, hands
// the backend the project's ECUConfigContext, creates the page on an SWT shell, applies the user's picks
// (comboId=value) in the SWT combos, validates, runs when valid and prints every status.
package host;

import com.galvetra.varianthandlingwizard.VariantHandlingBackend;
import com.galvetra.varianthandlingwizard.gui.VariantHandlingWizardPage;

import dreisoft.tresos.datamodel2.data.variants.Selectable;
import dreisoft.tresos.guidedconfig.api.backend.ValidationResult;
import dreisoft.tresos.guidedconfig.api.context.ECUConfigContext;
import dreisoft.tresos.launcher2.project.ProjectManager;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.lib2.util.OperationStatus;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

public final class VariantHandlingWizardHost {

    private VariantHandlingWizardHost() {
    }

    public static void main(String[] args) {
        if (args.length == 0) {
            System.out.println("usage: VariantHandlingWizardHost <project file .xml> [comboId=value ...]");
            return;
        }
        Path file = Path.of(args[0]).toAbsolutePath();
        String projectName = file.getFileName().toString().replaceFirst("\\.xml$", "");
        ProjectManager.setWorkspace(file.getParent());
        if (ProjectManager.getConfigurationProject(projectName) == null) {
            System.out.println("no project file " + file);
            return;
        }

        VariantHandlingBackend backend = new VariantHandlingBackend();
        ECUConfigContext context = ECUConfigContext.getInstance();
        context.setAttribute("projectname", projectName);
        backend.getContexts().put("ECUConfigContext", context);

        APIOperationStatus available = backend.doIsAvailable();
        System.out.println("available: " + available);
        if (!available.isOk()) {
            return;
        }

        Display display = new Display();
        try {
            Shell shell = new Shell(display);
            shell.setLayout(new GridLayout(1, false));
            VariantHandlingWizardPage page = new VariantHandlingWizardPage();
            page.setBackend(backend);
            page.createControls(shell);
            backend.doShowPage(page);
            System.out.println("page " + page.doGetId() + ": " + page.doGetTitle());

            for (int i = 1; i < args.length; i++) {
                String[] pick = args[i].split("=", 2);
                Widget widget = page.getWidget(pick[0]);
                int index = widget instanceof Combo && pick.length == 2 ? ((Combo) widget).indexOf(pick[1]) : -1;
                if (index < 0) {
                    System.out.println("no combo entry for " + args[i]);
                    continue;
                }
                ((Combo) widget).select(index);
                widget.notifyListeners(SWT.Selection, new Event());
            }

            List<String> comboIds = new ArrayList<>();
            for (Selectable variant : page.getVariants()) {
                comboIds.add(variant.getName());
            }
            comboIds.add(VariantHandlingWizardPage.MASTER_VARIANT_COMBO_ID);
            comboIds.add(VariantHandlingWizardPage.IMPORT_ECU_CONF_COMBO_ID);
            for (String comboId : comboIds) {
                System.out.println("combo " + comboId + " = " + ((Combo) page.getWidget(comboId)).getText());
            }

            List<ValidationResult> validation = backend.doValidate();
            for (ValidationResult result : validation) {
                for (OperationStatus status : result.getStatus().getChildren()) {
                    System.out.println("validation " + result.getWidgetId() + ": " + status);
                }
            }
            if (validation.isEmpty()) {
                System.out.println("valid, running");
                for (APIOperationStatus status : backend.doRun()) {
                    System.out.println("run: " + status);
                }
                System.out.println("run done");
            }
        } finally {
            display.dispose();
        }
    }
}
