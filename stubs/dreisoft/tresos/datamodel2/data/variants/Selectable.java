// Plain stand-in for the host's API, not the host's code: a post-build variant that can be made active.
package dreisoft.tresos.datamodel2.data.variants;

public class Selectable extends AbstractVariantStructureElement {

    public Selectable(String name, String variantPath) {
        super(name, variantPath);
    }
}
