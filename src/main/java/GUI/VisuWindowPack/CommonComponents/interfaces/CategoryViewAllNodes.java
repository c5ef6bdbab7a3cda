package GUI.VisuWindowPack.CommonComponents.interfaces;

import Computation.AllElementData;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;

import java.util.ArrayList;

/**
 * The layer holding the nodes of one view. The nodes that stand for an element are found by
 * name, so a node of one view selects or hides the same element in the other.
 */
public abstract class CategoryViewAllNodes extends PLayer {
    /**
     * The transition duration of updateAnimated; updateInstant uses 0.
     */
    public static final int ANIMATION_DURATION = 500;

    protected final CategoryView view;

    public CategoryViewAllNodes(CategoryView view) {
        this.view = view;
    }

    public abstract void init(AllElementData allEltData) throws Exception;

    /**
     * Brings the nodes to the current time and associations over the given duration.
     */
    public abstract void update(int transitionDuration) throws Exception;

    public void updateInstant() throws Exception {
        update(0);
    }

    public void updateAnimated() throws Exception {
        update(ANIMATION_DURATION);
    }

    /**
     * A change of axis item is animated like any other update.
     */
    public void updateAxisItemChange() throws Exception {
        updateAnimated();
    }

    /**
     * Shows or hides the computed values; views without them ignore it.
     */
    public void setDisplayValues(boolean[] displaySelection) throws Exception {
    }

    /**
     * The nodes of this layer that stand for the same element as the given node.
     */
    public ArrayList<CategoryViewNode> getNodes(CategoryViewNode node) {
        // Nodes are matched by name only, so every node sharing the name is returned, including
        // the given node when it belongs to this layer.
        ArrayList<CategoryViewNode> nodes = new ArrayList<CategoryViewNode>();
        for (CategoryViewNode child : getViewNodes()) {
            if (child.getName().equals(node.getName())) nodes.add(child);
        }
        return nodes;
    }

    public ArrayList<CategoryViewNode> getViewNodes() {
        ArrayList<CategoryViewNode> nodes = new ArrayList<CategoryViewNode>();
        // Only direct children that are CategoryViewNode count; other children and nested nodes
        // are skipped.
        for (Object child : getChildrenReference()) {
            if (child instanceof CategoryViewNode) nodes.add((CategoryViewNode) child);
        }
        return nodes;
    }

    public void selectElement(CategoryViewNode node) {
        for (CategoryViewNode n : getNodes(node)) n.setSelected(true);
    }

    public void unselectElement(CategoryViewNode node) {
        for (CategoryViewNode n : getNodes(node)) n.setSelected(false);
    }

    public void setHideElement(boolean enableHide, CategoryViewNode node) {
        for (CategoryViewNode n : getNodes(node)) n.setHidden(enableHide);
    }

    public void displayAllElements() throws Exception {
        // Shows every node, whichever action hid it.
        for (CategoryViewNode n : getViewNodes()) n.setHidden(false);
    }

    /**
     * Hidden nodes are neither painted nor picked.
     */
    public static void setNodeHidden(PNode node, boolean hidden) {
        // Both calls are needed: a node that is invisible but still pickable would keep receiving
        // clicks and popups.
        node.setVisible(!hidden);
        node.setPickable(!hidden);
    }
}
