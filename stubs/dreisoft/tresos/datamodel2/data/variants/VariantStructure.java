// Plain stand-in for the host's API, not the host's code: a project's variants and the active one.
package dreisoft.tresos.datamodel2.data.variants;

import dreisoft.tresos.lib2.util.OperationStatus;

import java.util.ArrayList;
import java.util.List;

public class VariantStructure {

    private final List<Selectable> selectables;

    public VariantStructure(List<Selectable> selectables) {
        this.selectables = selectables;
    }

    public List<Selectable> getSelectables(OperationStatus status) {
        return new ArrayList<>(selectables);
    }

    /** Makes the variant active; a variant that is not in this structure gives an error status. */
    public void setActiveSelectable(Selectable variant, OperationStatus status) {
        if (!selectables.contains(variant)) {
            status.addStatus(new OperationStatus(OperationStatus.ERROR,
                    "Unknown variant: " + (variant == null ? null : variant.getVariantPath())));
            return;
        }
        System.out.println("host: active variant " + variant.getVariantPath());
    }
}
