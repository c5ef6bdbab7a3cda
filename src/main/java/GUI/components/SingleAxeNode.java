/*
 * Shared base for one plotting axis: a black bar with a label, a replaceable row of dash marks
 * each carrying its own text, and two clickable zoom icons. Subclasses set the direction by
 * supplying setNbDashes, which builds their own kind of dash, and zoom, which rescales the layer
 * passed to the constructor. Icons grow while hovered and animate back to the transform that
 * setZoomIconPosition stores, so each icon needs that call for the hover-out step to have a
 * target.
 */
package GUI.components;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.event.PInputEventListener;
import edu.umd.cs.piccolo.nodes.PImage;
import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolo.util.PAffineTransform;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.io.Serializable;

public abstract class SingleAxeNode extends PNode implements Serializable
{	
	public static final int DEFAULT_DASH_NUMBER = 5;
    public static final double AXE_THICKNESS = 2;
    public static final double DASH_LENGTH = 10;

	/**
	 * Current dash nodes, empty at construction; setNbDashes fills it and adds every element as a
	 * child of this node.
	 */
	protected ScaledDash[] dashes;
	protected PText itemText;

	// to link to each axe
    protected final PImage zoom_in	= new PImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Images/zoom_in_icon.png")));
    protected final PImage zoom_out	= new PImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Images/zoom_out_icon.png")));
	protected String xAxisLabel;
	/**
	 * Layer whose transform zoom changes.
	 */
	protected PLayer layer;
    
	public SingleAxeNode(PLayer pLayer, String xAxisLabel)
	{
		super();
		
		this.layer = pLayer;
		this.xAxisLabel = xAxisLabel;
		
		setPaint(Color.BLACK);
		// Only this node is excluded from picking; its children, the zoom icons among them, still
		// receive events.
		setPickable(false);

		// Dashes
		dashes = new ScaledDash[0];

		// Item text -----------------------------------
		itemText = new PText();
		itemText.setTextPaint(Color.blue);
		itemText.setFont(new Font("Arial", Font.BOLD, 12));
		itemText.setScale(3);
		addChild(itemText);

		PAffineTransform pAffineTransform = new PAffineTransform();
		// Mirrors the label vertically.
		pAffineTransform.scale(1, -1);
		itemText.setTransform(pAffineTransform);
		//---------------------------------
		addChild(zoom_in);
		addChild(zoom_out);
		zoom_in.addInputEventListener(new PBasicInputEventHandler() {
					public void mouseClicked(PInputEvent event) {
						if (event.isLeftMouseButton()) {
							// Only left clicks zoom.
							zoomIn();
						}
					}
				});
		zoom_out.addInputEventListener(new PInputEventListener(){
		    public void processEvent( PInputEvent event, int type ) {
			    // A raw listener receives every event type, so it filters for clicks itself.
			    if (type == MouseEvent.MOUSE_CLICKED && event.isLeftMouseButton()) {
					zoomOut();
				}
				}
			});
		// Enlarge the zoom icons while hovered
		PBasicInputEventHandler hoverHandler = new PBasicInputEventHandler() {
		    @Override
		    public void mouseEntered(PInputEvent event) {
		        final PNode node = event.getPickedNode();
		        // Scales by 1.2 about the icon's bounds centre on top of the transform it already
		        // has, animated over 500 ms.
		        final PAffineTransform newTrans = new PAffineTransform();
		        newTrans.concatenate(node.getTransform());
		        newTrans.scaleAboutPoint(1.2, node.getBounds().getCenterX(), node.getBounds().getCenterY());
		        node.animateToTransform(newTrans, 500);
		    }
		    @Override
		    public void mouseExited(PInputEvent event) {
		        final PNode node = event.getPickedNode();
		        // Returns to the stored transform rather than undoing the scale, so several enter
		        // events in a row still end at the original size.
		        node.animateToTransform((PAffineTransform) node.getAttribute("originalTransform"), 500);
		    }
		};
		zoom_in.addInputEventListener(hoverHandler);
		zoom_out.addInputEventListener(hoverHandler);
		}
		
	/**
	 * Keeps any transform the icon already has (the Y axis sets a rotation first), flips it
	 * vertically, places it at (x, y) and stores the result as originalTransform for the hover
	 * handler.
	 */
	protected void setZoomIconPosition(PImage pImage, int x, int y)
	{
        PAffineTransform pAffineTransform = new PAffineTransform();
        pAffineTransform.concatenate(pImage.getTransform());
        pAffineTransform.scale(1, -1);
        pAffineTransform.setOffset(x, y);
        pImage.setTransform(pAffineTransform);
        pImage.addAttribute("originalTransform", pImage.getTransform());
	}
	
	public void init(int length) {
		// The bar runs from 0 to length along local x and is AXE_THICKNESS tall.
		setBounds(0, 0, length, AXE_THICKNESS);
	}

	public void setItemText(String text)
	{
		// Pads the text with one space on each side.
		itemText.setText(" " + text + " ");
	}

	public void removeDashes()
	{
		// Only detaches the nodes; the array keeps them until setNbDashes replaces it.
		for(ScaledDash dash : dashes)
			removeChild(dash);
	}
	
	public ScaledDash getDash(int i)
	{
		// No bounds check: i must be below the current dash count, or the array access throws.
		return dashes[i];
	}
	
	public void setDefaultNbDashes()
	{
		setNbDashes(DEFAULT_DASH_NUMBER);
	}
	
	public abstract void setNbDashes(int dashNb);

	public void setRotationTextNoAngle() {
		for(ScaledDash dash : dashes) {
			dash.setRotationTextNoAngle();
		}
	}
	
	public void setRotationText45Degrees() {
		for(ScaledDash dash : dashes) {
			dash.setRotationText45Degrees();
		}
	}

	public abstract class ScaledDash extends PNode implements Serializable
	{
		protected PText scaleText;
		
		public ScaledDash()
		{
			super();
			setPaint(Color.BLACK);
			// Each mark is 2 wide and 10 tall, centred on the axis line from -5 to 5.
			setBounds(0, -DASH_LENGTH / 2, AXE_THICKNESS, DASH_LENGTH);

			scaleText = new PText();
			addChild(scaleText);
			PAffineTransform pAffineTransform = new PAffineTransform();
			pAffineTransform.scale(1, -1);
			scaleText.setTransform(pAffineTransform);
		}
		
		public ScaledDash(String val)
		{
			this();
			setText(val);			
		}
		
		public void setText(String value)
		{
			scaleText.setText(value);
		}
		
		public abstract void setRotationTextNoAngle();

		public abstract void setRotationText45Degrees();

	}

	//----------------------------------------------------------------------------
	// Used as a zoom in
	public void zoomIn(){
		// Each click scales by 5 percent; zoomOut uses the reciprocal, so one click of each
		// restores the scale: 1.05 * (1/1.05) = 1.
		zoom(1.05);
	}
	
	//----------------------------------------------------------------------------
	// Used as a zoom out
	public void zoomOut(){
		zoom(1 / 1.05);
	}

	protected abstract void zoom(double factor);
}
