/*
 * Horizontal axis: places its zoom icons and label, builds ScaledDashX marks, prefixes the label
 * with the axis name given at construction, and zooms by stretching the layer along x only.
 */
package GUI.components;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.util.PAffineTransform;

import java.io.Serializable;

public class SingleAxeNodeX extends SingleAxeNode implements Serializable {

	public SingleAxeNodeX(PLayer pLayer, String xAxisLabel) {
		super(pLayer, xAxisLabel);
		
		setZoomIconPosition(zoom_in, 10, -12);
		setZoomIconPosition(zoom_out, 36, -12);

	}

	public void init(int length)
	{
		super.init(length);
		// Centres the label; length / 2 is integer division, so a length of 801 gives 400.
		itemText.setOffset(length / 2, -25);
	}
	
	@Override
	public void setNbDashes(int nbDashes)
	{
		// Old dashes are detached first so they are not drawn next to the new ones.
		removeDashes();

		dashes = new ScaledDash[nbDashes];
		for(int i = 0; i < nbDashes; i++){
			dashes[i] = new ScaledDashX();
			addChild(dashes[i]);				
		}
	}

	public class ScaledDashX extends SingleAxeNode.ScaledDash
	{
		public ScaledDashX()
		{
			super();
			scaleText.translate(2, 3);
		}

		@Override
		public void setRotationTextNoAngle() {
			// The text is mirrored, so its rotation reads negated: adding it undoes the angle it has.
			scaleText.rotate(scaleText.getRotation());
		}

		public void setRotationText45Degrees() {
			// Undoes the current angle as setRotationTextNoAngle does, then turns a further
			// quarter pi, so the result does not depend on earlier calls.
			scaleText.rotate((Math.PI / 4) + scaleText.getRotation());
		}

	}

	@Override
	public void setItemText(String text)
	{
		super.setItemText(xAxisLabel + " = " + text);
	}

	@Override
	protected void zoom(double factor){
    	PAffineTransform zoomTransform = new PAffineTransform();
    	// The scale is applied after the layer's existing transform, so it acts in parent
    	// coordinates about the origin: with factor 1.05, a point shown at x = 100 moves to 105.
    	zoomTransform.scale(factor, 1);
        zoomTransform.concatenate(layer.getTransform());
        layer.setTransform(zoomTransform);

	}

}
