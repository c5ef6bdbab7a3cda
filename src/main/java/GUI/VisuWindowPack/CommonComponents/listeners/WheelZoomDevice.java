/*
 * Zooms a Piccolo layer about the mouse position by changing the layer's own transform, so the
 * point under the cursor stays in place.
 */
package GUI.VisuWindowPack.CommonComponents.listeners;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PAffineTransform;

import java.awt.geom.Point2D;

/**
 * The mouse wheel zooms the node layer about the mouse: 5% a notch, in when rolled up. An empty
 * layer is left alone.
 */
public class WheelZoomDevice extends PBasicInputEventHandler {
    public static final double ZOOM_FACTOR = 1.05;

    private final PCamera camera;
    private final PLayer layer;

    public WheelZoomDevice(PCamera camera, PLayer layer) {
        this.camera = camera;
        this.layer = layer;
    }

    public void mouseWheelRotated(PInputEvent event) {
        if (layer.getChildrenCount() == 0) return;
        // Negative rotation, rolling up, scales by 1.05; otherwise by 1 / 1.05, about 0.952, so
        // one notch up and one down cancel.
        double factor = event.getWheelRotation() < 0 ? ZOOM_FACTOR : 1 / ZOOM_FACTOR;
        Point2D position = camera.localToView(event.getPositionRelativeTo(camera));
        PAffineTransform transform = new PAffineTransform();
        // Scaling about the mouse's view position, prepended to the layer transform, keeps that
        // point fixed: at 1.05 about (100, 50), a point shown at (110, 50) moves to (110.5, 50).
        transform.scaleAboutPoint(factor, position.getX(), position.getY());
        transform.concatenate(layer.getTransform());
        layer.setTransform(transform);
    }
}
