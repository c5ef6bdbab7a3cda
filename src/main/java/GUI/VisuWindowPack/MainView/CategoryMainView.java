/*
 * The main view's nodes layer places the elements and links; this class routes element and link
 * updates to it. It also answers the legend with an element's item values at the current time, or
 * a link's fixed values, each formatted by its item. The X and Y axes come from the shared
 * associations, the Y one being the main panel's.
 */
package GUI.VisuWindowPack.MainView;

import ComponentsClasses.Values.ItemsRawValues;
import ComponentsClasses.Values.LinksRawValues;

import Computation.AllElementData;
import Computation.AllItems;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisualizationFrame;
import GUI.VisuWindowPack.CommonComponents.components.NodePopup;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewAllNodes;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.components.VisualAttribute;

import java.util.ArrayList;

/**
 * The main view: the elements placed by the X and Y associations at the current time, and the
 * links between them.
 */
public class CategoryMainView extends CategoryView {

    public CategoryMainView() {
        super("X");
    }

    protected CategoryViewAllNodes getNewNodesLayer() {
        return new MainViewAllNodes(this);
    }

    private MainViewAllNodes getNodes() {
        // allEltsNode must be the MainViewAllNodes that getNewNodesLayer returns, or this cast
        // fails.
        return (MainViewAllNodes) allEltsNode;
    }

    /**
     * Before a category is loaded the axes have no item to show.
     */
    public void updateAxeSize() throws Exception {
        if (getXAxis() != null) super.updateAxeSize();
    }

    public void initPopup(VisualizationFrame frame, CategoryView categoryMainView, AllElementData allData, AllItems allItems) {
        // Only the category window is used; the other arguments are not read.
        popup = new NodePopup(getCategoryWindow());
    }

    public void displayAllElements() throws Exception {
        allEltsNode.displayAllElements();
    }

    public void updateAnimatedElements() throws Exception {
        getNodes().updateElements(CategoryViewAllNodes.ANIMATION_DURATION);
    }

    public void updateInstantElements() throws Exception {
        getNodes().updateElements(0);
    }

    public void updateAnimatedLinks() throws Exception {
        // Both the animated and the instant link updates call updateLinks, which takes no
        // duration.
        getNodes().updateLinks();
    }

    public void updateInstantLinks() throws Exception {
        getNodes().updateLinks();
    }

    /**
     * The element's item values at the current time.
     */
    public ItemsRawValues getValuesOfElement(CategoryViewNode node) throws Exception {
        // Looks the element up by name, so a node from another view gives the same element.
        ElementNode element = getNodes().getElementNode(node.getName());
        ArrayList<ItemDescr> items = getAllItems().getElementItems();
        String[] names = new String[items.size()];
        String[] values = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getName();
            // ElementData.getValue takes the row at or before the current time, and the item
            // formats the number: a NumericItem shows 2.50004 as 2.5.
            values[i] = items.get(i).getData_String(element.getData().getValue(items.get(i), getCurrentTimeStep()));
        }
        return new ItemsRawValues(element.getName(), names, values);
    }

    public LinksRawValues getValuesOfLink(LinkNode node) throws Exception {
        ArrayList<ItemDescr> items = getAllItems().getLinkItems();
        String[] names = new String[items.size()];
        String[] values = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getName();
            // A link's values do not depend on time.
            values[i] = items.get(i).getData_String(node.getData().getValue(items.get(i)));
        }
        return new LinksRawValues(node.getName(), names, values);
    }

    /**
     * T is unchecked: the caller chooses it, and erasure means the cast is not verified at
     * runtime.
     */
    @SuppressWarnings("unchecked")
    public <T> ItemDescr<T> getXAxisItem() {
        return getXAxis().getItem();
    }

    @SuppressWarnings("unchecked")
    public <T> ItemDescr<T> getYAxisItem() {
        return getYAxis().getItem();
    }

    public VisualAttribute getXAxis() {
        return getAssociations().getXAxis();
    }

    public VisualAttribute getYAxis() {
        return getAssociations().getYAxisMainPanel();
    }
}
