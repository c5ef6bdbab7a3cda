/*
 * Vertical axis, built like the X axis; the parent turns it a quarter turn, so its dashes still
 * run along local x. Its zoom icons get a counter-rotation before placement, its label always
 * reads "Y = ...", and zoom stretches the layer along y only.
 */
package GUI.components;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.util.PAffineTransform;

import java.io.Serializable;

public class SingleAxeNodeY extends SingleAxeNode implements Serializable {

	public SingleAxeNodeY(PLayer pLayer) {
		super(pLayer, "Y");
		
        PAffineTransform pAffineTransform = new PAffineTransform();
        // Counter-rotates the icons against the parent's quarter turn; setZoomIconPosition then
        // keeps this rotation in the stored originalTransform.
        pAffineTransform.rotate(-Math.PI / 2);
        zoom_in.setTransform(pAffineTransform);
        zoom_out.setTransform(pAffineTransform);
        setZoomIconPosition(zoom_in, 61, 47);
        setZoomIconPosition(zoom_out, 35, 47);

	}

	public void init(int length)
	{
		super.init(length);
		// Centres the label along the axis at a local offset of 40.
		itemText.setOffset(length / 2, 40);
	}
	
	@Override
	public void setNbDashes(int nbDashes)
	{
		removeDashes();

		dashes = new ScaledDash[nbDashes];
		for(int i = 0; i < nbDashes; i++){
			dashes[i] = new ScaledDashY();
			addChild(dashes[i]);				
		}
	}

	public class ScaledDashY extends SingleAxeNode.ScaledDash
	{
		public ScaledDashY()
		{
			super();
			scaleText.translate(3, -17);
		}

		@Override
		public void setRotationTextNoAngle() {
			// The text is mirrored, so its rotation reads negated: adding it undoes the angle it has.
			scaleText.rotate(scaleText.getRotation());
		}

		public void setRotationText45Degrees() {
			// After undoing the current angle, turns the opposite way to the X axis's dash text.
			scaleText.rotate(-(Math.PI / 4) + scaleText.getRotation());
		}

	}
	
	@Override
	public void setItemText(String text)
	{
		super.setItemText("Y = " + text);
	}

	@Override
	protected void zoom(double factor){
    	PAffineTransform zoomTransform = new PAffineTransform();
    	// Stretches only along y and is applied after the layer's existing transform, so it scales
    	// about the parent origin.
    	zoomTransform.scale(1, factor);
        zoomTransform.concatenate(layer.getTransform());
        layer.setTransform(zoomTransform);

	}

}
