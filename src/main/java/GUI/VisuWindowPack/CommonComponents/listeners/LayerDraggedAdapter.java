/*
 * Pans a Piccolo layer by the mouse's movement while the left button drags, by changing the
 * layer's own transform.
 */
package GUI.VisuWindowPack.CommonComponents.listeners;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PAffineTransform;
import edu.umd.cs.piccolo.util.PDimension;

/**
 * Dragging with the left button pans the node layer. An empty layer is left alone.
 */
public class LayerDraggedAdapter extends PBasicInputEventHandler {
    private final PLayer layer;

    public LayerDraggedAdapter(PLayer layer) {
        this.layer = layer;
    }

    public void mouseDragged(PInputEvent event) {
        if (layer.getChildrenCount() == 0 || !event.isLeftMouseButton()) return;
        PDimension delta = event.getDelta();
        PAffineTransform transform = new PAffineTransform();
        // Prepending the translation to the current transform moves the layer by the raw delta,
        // unscaled by any zoom already applied.
        transform.translate(delta.getWidth(), delta.getHeight());
        transform.concatenate(layer.getTransform());
        layer.setTransform(transform);
    }
}
