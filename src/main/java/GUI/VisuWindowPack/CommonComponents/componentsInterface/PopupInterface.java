package GUI.VisuWindowPack.CommonComponents.componentsInterface;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;

import java.awt.Component;

/**
 * The menu shown on a node of a view; its actions apply to the node last set.
 */
public interface PopupInterface {
    /**
     * Call before show. The menu acts on this node until another one is set.
     */
    void setNode(CategoryViewNode node);
    void show(Component invoker, int x, int y);
}
