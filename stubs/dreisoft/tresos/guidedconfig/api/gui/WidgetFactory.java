// Plain stand-in for the host's API, not the host's code: makes real SWT widgets on a parent, hands each combo
// a controller with the wizard's memento, and finds each widget again by its id.
package dreisoft.tresos.guidedconfig.api.gui;

import dreisoft.tresos.guidedconfig.api.gui.form.SWTComboBox;
import dreisoft.tresos.guidedconfig.api.gui.form.SWTGroup;
import dreisoft.tresos.guidedconfig.api.gui.form.SWTLabel;
import dreisoft.tresos.guidedconfig.api.memento.Memento;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;

public class WidgetFactory {

    public enum GroupDecoration { TITLE }

    public enum GroupLayout { VERTICAL }

    public enum TextFormat { TEXT }

    private final Memento memento;
    private final Map<String, Widget> widgets = new HashMap<>();

    public WidgetFactory(Memento memento) {
        this.memento = memento;
    }

    /** The stand-in has no browser engine: the browser is an empty composite. */
    public Composite createBrowser(Composite parent, String id, String name, String url, int left, int top, int width,
            int height, boolean border) {
        return register(id, new Composite(parent, border ? SWT.BORDER : SWT.NONE));
    }

    public SWTGroup createGroup(Composite parent, String id, GroupDecoration decoration, GroupLayout layout, String title) {
        SWTGroup group = new SWTGroup(parent, SWT.NONE);
        group.setText(title);
        group.setLayout(new GridLayout(1, false));
        return register(id, group);
    }

    public SWTLabel createLabel(Composite parent, String id, String name, String text) {
        SWTLabel label = new SWTLabel(parent, SWT.NONE);
        label.setText(text);
        return register(id, label);
    }

    public SWTComboBox createCombo(Composite parent, String id, String name, TextFormat format, String[] entries) {
        SWTComboBox comboBox = new SWTComboBox(parent, id, memento);
        comboBox.setItems(entries);
        return register(id, comboBox);
    }

    public void layout(Composite parent) {
        parent.layout(true, true);
    }

    /** The widget made last with the id, or null. */
    public Widget getWidget(String id) {
        return widgets.get(id);
    }

    private <T extends Widget> T register(String id, T widget) {
        widgets.put(id, widget);
        return widget;
    }
}
