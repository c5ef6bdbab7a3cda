package GUI.VisuWindowPack.CommonComponents.listeners;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;
import GUI.VisuWindowPack.TimeView.CategoryTimeDimensionView;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * On resize, gives the associations the new size of the view's element layer, before the view
 * places its nodes again.
 */
public class NodeComponentAdapter<T extends CategoryView> extends ComponentAdapter {

    @SuppressWarnings("unchecked")
    public void componentResized(ComponentEvent event) {
        // The listener must be registered on a component of type T.
        T view = (T) event.getComponent();
        // The time view and the other views set different sizes in the associations.
        if (view instanceof CategoryTimeDimensionView) {
            view.getAssociations().setTimePanelSize(view.getElementsLayerSize());
        } else {
            view.getAssociations().setMainPanelSize(view.getElementsLayerSize());
        }
    }
}
