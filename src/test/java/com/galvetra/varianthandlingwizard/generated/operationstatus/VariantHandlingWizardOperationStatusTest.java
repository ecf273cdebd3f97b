/*
 * Checks the generated status class: its static methods, the factory that builds statuses by code,
 * and how severities read as ok. Each static method returning the status type is called with
 * string arguments and its formatted text is checked. Known messages are then compared word for
 * word.
 */
package com.galvetra.varianthandlingwizard.generated.operationstatus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galvetra.varianthandlingwizard.generated.operationstatus.VariantHandlingWizardOperationStatus.VariantHandlingWizardOperationStatusFactory;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Date;

import org.junit.jupiter.api.Test;

class VariantHandlingWizardOperationStatusTest {

    @Test
    void everyStatusFormatsItsTextWithItsParameters() throws Exception {
        // Counts each static method returning the status type, called with "param0", "param1" and
        // so on, one string per parameter.
        int statuses = 0;
        for (Method method : VariantHandlingWizardOperationStatus.class.getDeclaredMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) || method.getReturnType() != VariantHandlingWizardOperationStatus.class) {
                continue;
            }
            Object[] params = new Object[method.getParameterCount()];
            for (int i = 0; i < params.length; i++) {
                params[i] = "param" + i;
            }
            VariantHandlingWizardOperationStatus status = (VariantHandlingWizardOperationStatus) method.invoke(null, params);
            String message = status.getMessage();
            // A message equal to the code would mean no text was found for that status.
            assertNotEquals(status.getCode(), message, method.getName() + " has no text");
            // No placeholder with one digit in braces may be left unfilled, and each argument must
            // appear in the text.
            assertFalse(message.matches("(?s).*\\{\\d}.*"), message);
            for (Object param : params) {
                assertTrue(message.contains((String) param), message);
            }
            statuses++;
        }
        // The number of such methods, so adding or removing a status changes it.
        assertEquals(19, statuses);

        assertEquals("Selected ECU.arxml \"EcuC_X\" don't have any 'trigger service=autoconfigure' tag(s), you must select a"
                + " .arxml which has trigger tags.",
                VariantHandlingWizardOperationStatus.ERROR_MSG_NO_AUTOCONFIGURE_TRIGGER_FOUND("EcuC_X").getMessage());
        assertEquals("The wizard 'W' thows a warning text", VariantHandlingWizardOperationStatus.WARNING_WHILE_RUNNING_WIZARD("W", "text").getMessage());
        // Braces around a word are not placeholders, so {manageable} stays in the text as written.
        assertTrue(VariantHandlingWizardOperationStatus.ERR_MSG_NOT_ENOUGH_IMPORTERS("2", "3").getMessage().endsWith("marked as {manageable}"));
    }

    @Test
    void factoryMatchesStaticMethodWithRegisteredSeverity() {
        VariantHandlingWizardOperationStatusFactory factory = new VariantHandlingWizardOperationStatusFactory();
        VariantHandlingWizardOperationStatus expected = VariantHandlingWizardOperationStatus.WARN_MSG_NO_COM_SIGNALS("/Com");

        // Looked up by its code string, the factory gives the same text as the static method and
        // the registered severity, 2 for this warning.
        VariantHandlingWizardOperationStatus made = factory.newStatus("VARHANDWIZ_23", new Object[]{"/Com"});
        assertEquals(expected.getCode(), made.getCode());
        assertEquals(2, made.getSeverity());
        assertEquals(expected.getMessage(), made.getMessage());

        Date timestamp = new Date(0);
        // An error code gets severity 4, and the passed timestamp is kept as the same object.
        VariantHandlingWizardOperationStatus stamped = factory.newStatus(VariantHandlingWizardOperationStatus.CODE_ERR_NO_PROJECT, new Object[]{}, timestamp);
        assertEquals(4, stamped.getSeverity());
        assertSame(timestamp, stamped.getTimestamp());
    }

    @Test
    void warningIsOkButNotAbsolutelyOkAndErrorIsNotOk() {
        VariantHandlingWizardOperationStatus warning = VariantHandlingWizardOperationStatus.WARN_MSG_NO_COM_SIGNALS("/");
        assertTrue(warning.isOk());
        assertFalse(warning.isAbsolutelyOk());
        assertFalse(VariantHandlingWizardOperationStatus.ERR_NO_PROJECT().isOk());

        // A parent ok status takes on its children: a warning makes it not absolutely ok, and an
        // error makes it not ok.
        APIOperationStatus parent = APIOperationStatus.getOkStatus();
        parent.addStatus(warning);
        assertTrue(parent.isOk());
        assertFalse(parent.isAbsolutelyOk());
        parent.addStatus(VariantHandlingWizardOperationStatus.ERR_NO_PROJECT());
        assertFalse(parent.isOk());
    }
}
