/*
 * Sets up the shared category view for the time dimension. Its node layer is a TimeViewAllNodes,
 * its X axis is the time association and its Y axis is the time-view Y association. Calls to move
 * the playing line and to show all elements go to that layer, and the popup is built from the
 * category window.
 */
package GUI.VisuWindowPack.TimeView;

import Computation.AllElementData;
import Computation.AllItems;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisualizationFrame;
import GUI.VisuWindowPack.CommonComponents.components.NodePopup;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewAllNodes;
import GUI.components.VisualAttribute;

/**
 * The time view: time along X, the time-view Y item along Y, one curve per element.
 */
public class CategoryTimeDimensionView extends CategoryView {

    public CategoryTimeDimensionView() {
        super("Time");
    }

    protected CategoryViewAllNodes getNewNodesLayer() {
        return new TimeViewAllNodes(this);
    }

    /**
     * Before a category is loaded the axes have no item to show.
     */
    public void updateAxeSize() throws Exception {
        if (getXAxis() != null) super.updateAxeSize();
    }

    public void initPopup(VisualizationFrame frame, CategoryView categoryMainView, AllElementData allData, AllItems allItems) {
        popup = new NodePopup(getCategoryWindow());
    }

    public void updatePlayingLine(double time, int transitionDuration) {
        ((TimeViewAllNodes) allEltsNode).updatePlayingLine(time, transitionDuration);
    }

    public void displayAllElements() throws Exception {
        allEltsNode.displayAllElements();
    }

    /**
     * The caller chooses T and the cast is not checked, hence the suppression.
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
        return getAssociations().getTime();
    }

    public VisualAttribute getYAxis() {
        return getAssociations().getYAxisTimePanel();
    }
}
