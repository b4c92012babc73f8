package com.solsavo.dynamicgridview;

/**
 * One dashboard tile: its label, its icon glyph and the module's index in the dashboard's module
 * order.
 */
public class DynGridViewItemData {

    private final String label;
    private final int moduleIcon;
    private int position;

    /**
     * @param label      the tile's text, also the tag its click is matched by
     * @param n1         the six numbers, flag and favourite are not used by the tile (the
     *                   dashboard passes 0, false and its favourites toggle)
     * @param moduleIcon string resource holding the icon-font glyph
     * @param position   the module's index in the dashboard's module order (positionorder)
     */
    public DynGridViewItemData(String label, int n1, int n2, int n3, int n4, int n5, int n6,
                               boolean flag, boolean favourite, int moduleIcon, int position) {
        this.label = label;
        this.moduleIcon = moduleIcon;
        this.position = position;
    }

    public String getLabel() {
        return label;
    }

    public int getModuleIcon() {
        return moduleIcon;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
