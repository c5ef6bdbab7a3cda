package GUI.VisuWindowPack.CommonComponents.interfaces;

/**
 * A node of a view that stands for an element (or a link). The same element has a node in each
 * view, found by the element's name.
 */
public interface CategoryViewNode {
    /**
     * The name is the key that matches a node to its counterparts in the other views.
     */
    String getName();
    void setSelected(boolean selected);
    void setHidden(boolean hidden);
    boolean isHidden();
}
