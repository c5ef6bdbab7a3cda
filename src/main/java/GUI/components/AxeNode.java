/*
 * Builds and refreshes two plotting axes for a Piccolo layer: an X axis child, and a Y axis child
 * turned a quarter turn so that both place dashes along their own local x. The update that takes a
 * Dimension sets the dash spacing and both axis lengths, then labels each axis and rebuilds its
 * dashes. The shorter update and DashesScaleConfiguration redo only the later steps against the
 * layer's current transform. Numeric items get five evenly spaced dashes, and each dash's text
 * comes from mapping its position back through the layer transform; other items get one dash per
 * value, placed by mapping that value forward.
 */
package GUI.components;

import ComponentsClasses.ExceptionSending;

import DataBaseAccess.ItemsPack.ItemType.subType.NumericItem;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.util.PDimension;

import java.awt.Dimension;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AxeNode extends PNode
{
	private static final long serialVersionUID = 1L;
	/**
	 * Five dashes leave four gaps, hence the divisor DEFAULT_DASH_NUMBER - 1 below.
	 */
	public static final int DEFAULT_DASH_NUMBER = 5;
	/**
	 * Fraction of each axis length that the dashes span.
	 */
	public static final double FACTOR_VALUE_AXE_DRAWING = 0.9;
	
	/**
	 * For an 800 by 600 area this is 800*0.9/4 = 180 wide and 600*0.9/4 = 135 high, so X dashes
	 * sit at 0, 180, 360, 540 and 720, which is 90% of the width.
	 */
	public PDimension	dashSize;
	public SingleAxeNodeX axeX;
	public SingleAxeNodeY axeY;
	
	public AxeNode(PLayer pLayer, String xAxisLabel) 
	{
		axeX = new SingleAxeNodeX(pLayer, xAxisLabel);
		addChild(axeX);
		// Shifts by one unit, half of AXE_THICKNESS.
		axeX.translate(-1, -1);
		
		axeY = new SingleAxeNodeY(pLayer);
		addChild(axeY);
		// After the quarter turn the Y axis's local x runs along the parent's y, which is why the
		// Y dash loop offsets dashes along x using dashSize.height.
		axeY.rotate(Math.PI / 2);
		axeY.translate(-1, -1);
	}

	public <T extends PLayer> void update(Dimension dim, T allEltsNode, VisualAttribute itemX, VisualAttribute itemY) {
		dashSize = new PDimension(dim.width * FACTOR_VALUE_AXE_DRAWING / (DEFAULT_DASH_NUMBER - 1),
				dim.height * FACTOR_VALUE_AXE_DRAWING / (DEFAULT_DASH_NUMBER - 1));
		
		// Must run before the dash loops, which read dashSize; calling the three-argument update
		// first leaves dashSize null and the numeric branch fails.
		axeX.init(dim.width);
		axeY.init(dim.height);
		update(allEltsNode, itemX, itemY);
	}
	
	public <T extends PLayer> void update(T allEltsNode, VisualAttribute itemX, VisualAttribute itemY) {
		// Each axis gets its label text before its dashes are rebuilt.
		setXItem(allEltsNode, itemX);
		setYItem(allEltsNode, itemY);		
	}

	/**
	 * Rebuilds dashes on both axes against the layer's current transform and leaves the label text
	 * as it is.
	 */
	public <T extends PLayer> void DashesScaleConfiguration(T allEltsNode, VisualAttribute itemX, VisualAttribute itemY) {
		DashesScaleConfigurationX(allEltsNode, itemX);
		DashesScaleConfigurationY(allEltsNode, itemY);
	}
	
	
	public <T extends PLayer> void setXItem(T allEltsNode, VisualAttribute itemX) 
	{
		axeX.setItemText(itemX.getItem().getName());
		DashesScaleConfigurationX(allEltsNode, itemX);		
	}
	
	public <T extends PLayer> void setYItem(T allEltsNode, VisualAttribute itemY) 
	{
		axeY.setItemText(itemY.getItem().getName());
		DashesScaleConfigurationY(allEltsNode, itemY);
	}
	
	/**
	 * Maps a point from the layer's parent coordinates into the layer's own coordinates; when the
	 * transform has no inverse, it prints and logs the error and returns null.
	 */
	public <T extends PLayer> Point2D inverseTransform(T allEltsNode, double x, double y){
		try{
			Point2D point = new Point2D.Double(x, y);
			return ((java.awt.geom.AffineTransform) allEltsNode.getTransform()).inverseTransform(point, null);
		}
		catch (NoninvertibleTransformException ex) {
			System.out.println("Element transform cannot be inverted.");
			Logger.getLogger(AxeNode.class.getName()).log(Level.SEVERE, null, ex);
		}	
		return null;
	}
	
	/**
	 * Forward direction: layer coordinates to parent coordinates.
	 */
	public <T extends PLayer> Point2D transform(T allEltsNode, double x, double y){
		Point2D point = new Point2D.Double(x, y);
		return allEltsNode.getTransform().transform(point, null);
	}
	
	public <T extends PLayer> void DashesScaleConfigurationX(T allEltsNode, VisualAttribute itemX) {
		try{
			if(itemX.getItem() instanceof NumericItem)
			{
				axeX.setDefaultNbDashes();
	
				// Dashes sit at fixed screen steps, and the text shows the data value found there:
				// the dash at 180 is mapped through the inverse transform, converted by
				// getRealValue and formatted by getData_String.
				for (int i = 0; i < DEFAULT_DASH_NUMBER; i++) {
					axeX.getDash(i).setOffset(i * dashSize.width, 0);
					Point2D dashCoord = inverseTransform(allEltsNode, i * dashSize.width, 0);
					axeX.getDash(i).setText(itemX.getItem().getData_String(itemX.getRealValue(dashCoord.getX())));
				}
			}
			else
			{
				// One dash per value of the item, so zero values give no dashes; each dash goes
				// where the value's scaled position lands after the layer transform.
				int nbDashes = itemX.getItem().getNbOfValues();
				axeX.setNbDashes(nbDashes);
				for (int i = 0; i < nbDashes; i++) 
				{
			        Point2D dashCoord = transform(allEltsNode, itemX.getScaledValue(i), 0);
			        axeX.getDash(i).setOffset(dashCoord.getX(), 0);
			        axeX.getDash(i).setText(itemX.getItem().getData_String(i));
			    }
			}
		}
		catch (Exception e) {
			// Any exception goes to ExceptionSending; dashes already set keep their new offset and
			// text, and the Y pass has its own try, so it still runs.
			ExceptionSending.display(e);
		}
	}

	public <T extends PLayer> void DashesScaleConfigurationY(T allEltsNode, VisualAttribute itemY) {
		try{
			if(itemY.getItem() instanceof NumericItem)
			{
				axeY.setDefaultNbDashes();
				for (int i = 0; i < DEFAULT_DASH_NUMBER; i++) {
					// Offset is along local x because the axis is rotated, while the layer point
					// uses y.
					axeY.getDash(i).setOffset(i * dashSize.height, 0);
					
					Point2D dashCoord = inverseTransform(allEltsNode, 0, i * dashSize.height);
					axeY.getDash(i).setText(itemY.getItem().getData_String(itemY.getRealValue(dashCoord.getY())));
				}
			}
			else
			{
				int nbDashes = itemY.getItem().getNbOfValues();
				axeY.setNbDashes(nbDashes);
				for (int i = 0; i < nbDashes; i++) 
				{
			        Point2D dashCoord = transform(allEltsNode, 0, itemY.getScaledValue(i));
			        // The transformed y becomes the dash's local x offset on the rotated axis.
			        axeY.getDash(i).setOffset(dashCoord.getY(), 0);
			        axeY.getDash(i).setText(itemY.getItem().getData_String(i));
			    }
			}
		}
		catch (Exception e) {
			ExceptionSending.display(e);
		}
	}

	public void setRotationTextNoAngle() {
		axeX.setRotationTextNoAngle();
		axeY.setRotationTextNoAngle();		
	}

	public void setRotationText45Degrees() {
		axeX.setRotationText45Degrees();
		axeY.setRotationText45Degrees();		
	}
}
