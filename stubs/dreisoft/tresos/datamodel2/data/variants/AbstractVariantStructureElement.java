// Plain stand-in for the host's API, not the host's code: an element of a project's variant structure.
package dreisoft.tresos.datamodel2.data.variants;

public abstract class AbstractVariantStructureElement {

    private final String name;
    private final String variantPath;

    protected AbstractVariantStructureElement(String name, String variantPath) {
        this.name = name;
        this.variantPath = variantPath;
    }

    public String getName() {
        return name;
    }

    public String getVariantPath() {
        return variantPath;
    }
}
