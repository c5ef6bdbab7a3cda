package GUI.VisuWindowPack.CommonComponents.interfaces;

import Computation.AllElementData;
import Computation.AllItems;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisuWindowPack.CategoryWindow;
import GUI.VisuWindowPack.CommonComponents.componentsInterface.PopupInterface;
import GUI.VisuWindowPack.CommonComponents.listeners.LayerDraggedAdapter;
import GUI.VisuWindowPack.CommonComponents.listeners.MousePopupListener;
import GUI.VisuWindowPack.CommonComponents.listeners.NodeComponentAdapter;
import GUI.VisuWindowPack.CommonComponents.listeners.WheelZoomDevice;
import GUI.VisualizationFrame;
import GUI.components.Associations;
import GUI.components.AxeNode;
import GUI.components.VisualAttribute;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.util.PAffineTransform;
import edu.umd.cs.piccolo.util.PDimension;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JSplitPane;

public abstract class CategoryView extends PCanvas
{
    //PROPERTIES
    private CategoryWindow categoryWindow;
    protected AxeNode axes;
    protected PLayer backgroundLayer=new PLayer();
    /**
     * Field initializers run before any subclass constructor body, so getNewNodesLayer() is called
     * while subclass fields are still unset; an override must not rely on them.
     */
    protected CategoryViewAllNodes allEltsNode = getNewNodesLayer();
    protected abstract CategoryViewAllNodes getNewNodesLayer();
    protected PLayer upperLayer=new PLayer();
    
    //MENU
    protected PopupInterface popup;
    
    
    /*********************************************************************
    ****************************** CONTSTRUCTOR **************************
    **********************************************************************/
    public CategoryView(String xAxisLabel)
    {
        //Removes the default layer of PCanvas to put all the neccessary
        getCamera().removeLayer(getLayer());
        
        //Adds the nodes of the elements
        getRoot().addChild(allEltsNode);
        // Index 0 puts the element nodes below the upper layer added next, so the popup layer is
        // painted on top.
        getCamera().addLayer(0,allEltsNode);
        
        //Adds the upperLayer to show the popup
        getRoot().addChild(upperLayer);
        getCamera().addLayer(1,upperLayer);
        
        //Invert the Y axe
        PAffineTransform  pt = new PAffineTransform();
        pt.scale(1,-1);
        // Scaling Y by -1 makes data values grow upward, as on a chart; every later camera
        // transform must keep this flip.
        getCamera().setTransform(pt);
        
        //Builds the axe with given node
        axes=new AxeNode(allEltsNode,xAxisLabel);
        // The axes are children of the camera, not of a layer, so they stay fixed on screen while
        // the element layer is panned or zoomed.
        getCamera().addChild(axes);
        
        
        //Configure the default interaction the user will have
        setPanEventHandler(null);
        // Piccolo's default pan and zoom handlers are removed so that only the wheel zoom device
        // and the layer drag adapter move the view.
        setZoomEventHandler(null);
        
        //Adds the Wheel Device
        addInputEventListener(new WheelZoomDevice(getCamera(),allEltsNode));
        
        //Adds the component adapter of the nodes
        addComponentListener(new NodeComponentAdapter<>());
        
        //Add the Popup
        addInputEventListener(new MousePopupListener());
        
        //Adds a LayerDraggedAdapter
        addInputEventListener(new LayerDraggedAdapter(allEltsNode));
        
        //Adds an Adapter to repaint the axe when the transform of the nodes changes
        allEltsNode.addPropertyChangeListener("transform",new PropertyChangeListener(){
            public void propertyChange(PropertyChangeEvent evt) {
                // Any pan or zoom changes the node layer transform, so the axis dashes are rebuilt
                // here to keep their spacing matched to the data.
                axes.DashesScaleConfiguration(allEltsNode, getXAxis(),getYAxis()); //Add the Dashes of the Axes
            }
        });
        
        //Adds an Adapter when the canvas is resized, this resized everything
        addComponentListener(new ComponentAdapter(){
            public void componentResized(ComponentEvent event)
            {
                try {
                    //Put again the axes in the new place.
                    PAffineTransform pt = getCamera().getTransform();
                    // The camera origin is placed 50 pixels in from the left and 50 up from the
                    // bottom; this margin matches dist in getAxeSize().
                    pt.setOffset(50, getHeight()-50);
                    getCamera().setTransform(pt);
                    // Change the size of the axes 
                    updateAxeSize();
                    // Then update graphically instantly the nodes of the elements
                    updateInstant();
                } catch (Exception ex) {
                    // A failed resize is only logged, so the view may stay at its old layout until
                    // the next resize.
                    Logger.getLogger(CategoryView.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
    }
    
    /**
     * getAllItems() and getAssociations() read from this window, so it must be set before either
     * is called.
     */
    public void setCategoryWindow(CategoryWindow categoryWindow)
    {
        this.categoryWindow=categoryWindow;
    }
    
    
    
    /**********************************************************************
    ****************************** METHODS *******************************
    ***********************************************************************/
    
    //Methods calling the axeNode "update" function, linked with current XAxis and YAxis
    public void updateAxeSize() throws Exception
    {
        // The axes are rebuilt from the current X and Y attributes, so calling this after an
        // attribute change keeps the axes matching it.
        axes.update(getAxeSize(),allEltsNode,getXAxis(),getYAxis());
    }
    
    /**
     * The nodes must be initialized before the axes are updated from them; the popup is built last
     * because it needs the data and items.
     */
    public void init(AllElementData allEltData) throws Exception
    {
        //Initialize
        allEltsNode.init(allEltData);
        //Init Axes
        axes.update(allEltsNode,getXAxis(),getYAxis());
        
        //Initialize the popup menu
        initPopup((VisualizationFrame)JOptionPane.getFrameForComponent(this),this,allEltData,getAllItems());
    }
    
    //Size
    public Dimension getAxeSize()
    {
        // The axes form a square fitted to the smaller side of the canvas.
        int size = Math.min(getWidth(),getHeight());
        
        int dist=50;
        
        // A 50-pixel margin is kept on each side; for an 800x600 canvas this gives 500x500. Below
        // 100 pixels the size goes negative.
        return new Dimension(size-2*dist,size-2*dist);
    }
    
    //Size of the elements layer: 90% of the axe size
    public PDimension getElementsLayerSize()
    {
        Dimension axeSize=getAxeSize();
        
        // For an axis size of 500x500 the element layer is 450x450.
        return new PDimension(9*axeSize.getWidth()/10,9*axeSize.getHeight()/10);
    }
    
    //SplitPane
    public CategoryWindow getCategoryWindow()
    {
        // The window is found through the split pane's accessible parent, so this only works while
        // the view sits directly in a JSplitPane inside a CategoryWindow.
        return (CategoryWindow)(getJSplitPane().getAccessibleContext().getAccessibleParent());
    }
    public JSplitPane getJSplitPane()
    {
        return (JSplitPane)getParent();
    }
    
    
    //Diffent method to update Visualization
    public void update(int transitionDuration) throws Exception
    {
        allEltsNode.update(transitionDuration);
    }
    
    public void updateInstant() throws Exception
    {
        allEltsNode.updateInstant();
    }
    
    public void updateAnimated() throws Exception
    {
        allEltsNode.updateAnimated();
    }
    
    public void updateXAxisItemChange() throws Exception
    {
        // The nodes are updated before the axis so that setXItem reads their new values.
        allEltsNode.updateAxisItemChange();
        axes.setXItem(allEltsNode,getXAxis());
    }
    public void updateYAxisItemChange() throws Exception
    {
        allEltsNode.updateAxisItemChange();
        // The nodes are updated before the axis so that setYItem reads their new values.
        axes.setYItem(allEltsNode,getYAxis());
    }
    
    /*********************************************************************
    ****************************** GETTER/SETTER *************************
    **********************************************************************/
    
    //Get all the items of the category window
    public AllItems getAllItems()
    {
        // Throws if setCategoryWindow has not been called yet.
        return categoryWindow.allItems;
    }
    //Get the associations of the category window
    public Associations getAssociations()
    {
        return categoryWindow.associations;
    }
    
    //Get the nodes of all the elements
    public CategoryViewAllNodes getAllEltsNode()
    {
        return allEltsNode;
    }
    
    //Get the Axes
    public AxeNode getAxes()
    {
        return axes;
    }
    
    //Current time of the playingMenuPanel
    public double getCurrentTimeStep()
    {
        // Reads the time from the playing panel, so it always follows the time slider and the
        // animation.
        return getCategoryWindow().getMenu().getPlayingMenuPanel().getTime();
    }
    
    
    public void selectElement(CategoryViewNode node)
    {
        getAllEltsNode().selectElement(node);
    }
    
    public void unselectElement(CategoryViewNode node)
    {
        getAllEltsNode().unselectElement(node);
    }
    
    //HIDE -- VISIBLE
    public void setHideElement(boolean enableHide,CategoryViewNode node)
    {
        getAllEltsNode().setHideElement(enableHide, node);
    }
    
    public void setDisplayValues(boolean[] displaySelection) throws Exception
    {
        allEltsNode.setDisplayValues(displaySelection);
    }
    
    
    //Get the upperLayer
    public PLayer getUpperLayer()
    {
        return upperLayer;
    }


    //Display the popupMenu for the given node at the given position
    public void showPopup(final CategoryViewNode node,Point2D pos)
    {
        // The node is set before showing so that menu actions apply to the node that was clicked.
        popup.setNode(node);
        
        popup.show(this,(int)pos.getX(),(int)pos.getY());
    }
    
    
    public abstract void initPopup(VisualizationFrame frame, CategoryView categoryMainView, AllElementData allData, AllItems allItems);
    
    
    /*********************************************************************
     ****************************** ABSTRACT ******************************
     **********************************************************************/
    
    public abstract <T> ItemDescr<T> getXAxisItem();
    public abstract <T> ItemDescr<T> getYAxisItem();
    
    public abstract VisualAttribute getXAxis();
    public abstract VisualAttribute getYAxis();
}
