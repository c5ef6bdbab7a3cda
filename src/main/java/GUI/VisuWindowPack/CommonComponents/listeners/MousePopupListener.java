/*
 * Shows the view's node popup when the platform's popup trigger hits a node or a child of one; the
 * listener must sit on a CategoryView, since the event's component is cast to it.
 */
package GUI.VisuWindowPack.CommonComponents.listeners;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;

/**
 * The popup trigger on a node that stands for an element or a link shows the view's popup.
 */
public class MousePopupListener extends PBasicInputEventHandler {

    /**
     * The popup trigger comes on press on some platforms and on release on others, so both are
     * checked.
     */
    public void mousePressed(PInputEvent event) {
        showPopup(event);
    }

    public void mouseReleased(PInputEvent event) {
        showPopup(event);
    }

    private void showPopup(PInputEvent event) {
        if (!event.isPopupTrigger()) return;
        // Walks up from the picked node, so a click on a node's child part finds its owning node;
        // the first match wins.
        for (PNode node = event.getPickedNode(); node != null; node = node.getParent()) {
            if (node instanceof CategoryViewNode) {
                ((CategoryView) event.getComponent()).showPopup((CategoryViewNode) node, event.getCanvasPosition());
                return;
            }
        }
    }
}
