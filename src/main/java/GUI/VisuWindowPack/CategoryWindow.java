/*
 * A Swing panel that puts a menu beside two views of one category's data: a main view with a
 * legend above it, and a time view with computed curves above it. These sit in nested split panes.
 * Data arrives in one of two ways. init builds it from a database for a VisuCategory and reports
 * its stages through a bound "progress" property, while load takes objects that were computed
 * elsewhere. Both then call launch, which initialises the child views on the Swing event thread.
 * After that, the update and select methods each write the user's choice into the shared
 * Associations and then refresh whichever views and legend entries depend on it.
 */
package GUI.VisuWindowPack;

import ComponentsClasses.ExceptionSending;

import Computation.AllElementData;
import Computation.AllItems;

import DataBase.DataBase_2;

import DataBaseAccess.CategoriesPack.VisuCategory;
import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisuWindowPack.MainView.CategoryMainView;
import GUI.VisuWindowPack.MainView.components.Legend2;
import GUI.VisuWindowPack.MainView.components.LegendComponent;
import GUI.VisuWindowPack.Menu.Menu;
import GUI.VisuWindowPack.TimeView.CategoryTimeDimensionView;
import GUI.VisuWindowPack.TimeView.Component.ComputedCurves;
import GUI.components.Associations;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

public class CategoryWindow  extends JPanel {
    //valeur de progression en cours
    private int progress;
    
   
    
    
      // SHARED DATA :
        public AllElementData allEltData;
        /**
         * Null after reset. It is either built from the category in init or supplied to load, and
         * the task queued by launch reads it when it runs, not when launch is called.
         */
        public AllItems allItems;
        /**
         * Each reset creates a new instance, init fills it from allItems, and load replaces the
         * reference. Every update method writes here before it refreshes the views, so the views
         * and the legend read the new setting.
         */
        public Associations associations;

    /**
     * Outer split: the menu is on the left and jSplitPane1 is on the right.
     */
    private JSplitPane GeneralSplitPane;
    private CategoryMainView categoryMainView;
    private CategoryTimeDimensionView categoryTimeDimensionView;
    private ComputedCurves computedCurves1;
    /**
     * Inner split: the main view is on the left and the time view is on the right.
     */
    private JSplitPane jSplitPane1;
    private Legend2 legend21;
    private Menu menu1;
    
    /**
     * Creates new form CategoryWindow
     */
    public CategoryWindow(){
          // Builds every child component; the fields for the views, menu and legend stay null
          // until reset runs.
          reset();
    }
    
    /**
     * Discards the loaded data and rebuilds the whole component tree. Calling it on a live window
     * therefore replaces every view, legend and menu instance, and any references taken earlier
     * through the getters no longer belong to this panel.
     */
    public void reset(){
        allEltData=null;
        allItems=null;
        
        // Clears the old children first so the new layout does not sit on top of the previous one.
        removeAll();
        initComponents();
           
        // The back-references can only be set once initComponents has created the views.
        categoryMainView.setCategoryWindow(this);
        categoryTimeDimensionView.setCategoryWindow(this);

        associations = new Associations();
        progress=0;
        
         // JSplitPane ignores a proportional location while the pane has not yet been realized on
         // screen. This is why init and load set it again.
         jSplitPane1.setDividerLocation(0.5);
    }
    
    /**
     * Fires "progress" through JComponent's bound-property support with the previous value as the
     * old value. Per PropertyChangeSupport, no event is sent when the value is unchanged. During
     * init, listeners see 5, 40, 60 and 90, interleaved with whatever values the database and
     * element-data objects forward.
     */
    public void setProgress(int progress){
        int old=this.progress;
        this.progress=progress;
        firePropertyChange("progress", old, progress);
    }
    
    
    /**
     * Runs the loading steps on the caller's thread and hands only the display to the event
     * thread. If any step throws, the exception propagates and launch is skipped, but allEltData
     * and allItems already point to the new, partly filled objects.
     */
    public void init(VisuCategory category) throws Exception{
        
            jSplitPane1.setDividerLocation(0.5);
            DataBase_2 dataBase = new DataBase_2();
            // Forwards the database's own progress events into this panel's property. The cast
            // expects each new value to be an Integer.
            dataBase.addPropertyChangeListener("progress",
                new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        setProgress((Integer) evt.getNewValue());
                    }
                });

            // Assigned to the field before it is filled, so it is visible through the field even
            // if a later step fails.
            allEltData = new AllElementData();
            allEltData.addPropertyChangeListener("progress",
                new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        setProgress((Integer) evt.getNewValue());
                    }
                });

            allItems = new AllItems(category);

            // Fixed milestones mark the four stages: database load, item ranges, element data and
            // display.
            setProgress(5);
            // The order is required: the database is filled for the category first, item ranges
            // are then read from it, associations are built from those items, and element data
            // needs both the items and the database.
            dataBase.init(category, allItems);
            
            setProgress(40);
            allItems.setItemsRange(dataBase);
            associations.init(allItems);
            
            setProgress(60);
            allEltData.init(allItems, dataBase);
            
            setProgress(90);
            // launch only queues the view setup, so init returns before the views show the data.
            launch(allEltData);

       
    }
    
    
    
    /**
     * Reuses prepared data instead of querying the database. If allEltData is null, the three
     * references are stored but nothing is displayed. A null associations fails at the next line.
     */
    public void load(AllElementData allEltData, AllItems allItems, Associations associations) throws Exception{
            this.allEltData=allEltData;
            this.allItems=allItems;
            this.associations=associations;

            //Mise à jour de la taille de la grille pour les associations
            associations.setMainPanelSize(categoryMainView.getElementsLayerSize());
            associations.setTimePanelSize(categoryTimeDimensionView.getElementsLayerSize());
            
            // The parameter has the same value as the field after the assignment above.
            if (allEltData!=null){
                jSplitPane1.setDividerLocation(0.5);
                launch(allEltData);
            }
    }
    
   
    
    
    //LANCE L'AFFICHAGE
    //on pourrait mettre tous les SwingUtils dans un seul thread
    public void launch(AllElementData allEltData) throws Exception{
        // invokeLater keeps every call to the Swing views on the event thread. The order matters:
        // axis sizes first, then the menu, then the main view before the legend that is given it,
        // then the time view before the curves linked to it. Any exception inside the task is
        // shown through ExceptionSending.display and never reaches the caller.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                     categoryMainView.updateAxeSize();
                     categoryTimeDimensionView.updateAxeSize();
                
                     menu1.init(CategoryWindow.this,allItems, associations);

                     categoryMainView.init(allEltData);
                     legend21.init(categoryMainView,associations);

                     categoryTimeDimensionView.init(allEltData);
                     computedCurves1.setCategoryTimeDimensionView(categoryTimeDimensionView);
                 } catch (Exception ex) {
                        ExceptionSending.display(ex,"Error");
               }

                
            }
        });
            
           
       
    }
    

 //////////////////////// MISE A JOUR DE L AFFICHAGE //////////////////////////////////////////////////////////////////////
    
    //Update instant
    public void updateViews(double time, int transitionDuration) throws Exception{
        // The same transition duration animates both views, and only the time view uses the
        // instant, to move its playing line.
        categoryMainView.update(transitionDuration);
        categoryTimeDimensionView.updatePlayingLine(time,transitionDuration);
    }
  
    //Mis à jour après que l'instant de la vitesse de scroll ait changé
    public void updateAccuracySliderChange() throws Exception{
         categoryTimeDimensionView.updateInstant();
    }
    
    //met à jour si on vient de rafraichir une fois
    public void displayAllElements() throws Exception{
        categoryMainView.displayAllElements();
        categoryTimeDimensionView.displayAllElements();
    }
    
    //Si l'un des axes de la mainPanel change d'item
    //faire en sorte de mettre à jour la légende
    public void updateXAxisMainPanelItemChange(ItemDescr item) throws Exception{
           // The association is set first because the main view and the legend read the new X item
           // from it.
           associations.setXAxis(item);
           categoryMainView.updateXAxisItemChange();
           legend21.fillXAxisItem();
    }
    
    public void updateYAxisMainPanelItemChange(ItemDescr item) throws Exception{
        associations.setYAxisMainPanel(item);
        // The legend entry is filled after the view so that it shows the item just stored in
        // associations.
        categoryMainView.updateYAxisItemChange();
        
        //LEGENDE
        legend21.fillYAxisItem();
    }
    public void updateYAxisTimePanelItemChange(ItemDescr item) throws Exception{
        // Only the time view depends on its Y axis, so the legend is not touched.
        associations.setYAxisTimePanel(item);
        categoryTimeDimensionView.updateYAxisItemChange();
    }
    //CHANGEMENTS POUR LES AUTRES PARAMETRES
    public void updateSizeXItemChange(ItemDescr item) throws Exception{
        // One item drives both the horizontal and the vertical size of the elements.
        associations.setSizeX(item);
        associations.setSizeY(item);
        // Element-level changes redraw the animated elements, while link changes further down
        // redraw the animated links instead.
        categoryMainView.updateAnimatedElements();
        //LEGENDE
        legend21.fillSizeItem();
    }
        
    public void updateColorItemChange(ItemDescr item) throws Exception{
        associations.setColor(item);
        categoryMainView.updateAnimatedElements();
        //LEGENDE
        legend21.fillColorItem();
    }
    public void setStroke(boolean stroke) throws Exception{
        // Both stroke legend entries are refilled because turning the stroke on or off affects
        // size and colour alike.
        associations.setStrokeEnabled(stroke);
        categoryMainView.updateAnimatedElements();
        //LEGENDE
        legend21.fillStrokeSizeItem();
        legend21.fillStrokeColorItem();
    }
   
    public void updateStrokeSizeItemChange(ItemDescr item) throws Exception{
        associations.setStrokeSize(item);
        categoryMainView.updateAnimatedElements();
        //LEGENDE
        legend21.fillStrokeSizeItem();
    }
    
    public void updateStrokeColorItemChange(ItemDescr item) throws Exception{
        associations.setStrokeColor(item);
        categoryMainView.updateAnimatedElements();
        //LEGENDE
        legend21.fillStrokeColorItem();
    }
    
     public void updateShapeItemChange(ItemDescr item) throws Exception{
        associations.setShape(item);
        categoryMainView.updateAnimatedElements();
        //LEGENDE
        legend21.fillShapeItem();
    }
    
     public void updateLinkSizeItemChange(ItemDescr item) throws Exception{
        associations.setLinkSize(item);
        categoryMainView.updateAnimatedLinks();
         //LEGENDE
        legend21.fillLinkSizeItem();
    }
     
    public void updateLinkColorItemChange(ItemDescr item) throws Exception{
        associations.setLinkColor(item);
        categoryMainView.updateAnimatedLinks();
        //LEGENDE
        legend21.fillLinkColorItem();
    }
    //Si valeur min et/ou max change
    public void updateDisplayedRangeElements() throws Exception{
        // An element range change touches both views, while a link range change touches only the
        // main view.
        categoryMainView.updateInstantElements();
        categoryTimeDimensionView.updateInstant();
        //INCLURE LE REMPLISSAGE DE LA LEGENDE
    }
    //Si valeur min et/ou max change
    public void updateDisplayedRangeLinks() throws Exception{
        categoryMainView.updateInstantLinks();
        //INCLURE LE REMPLISSAGE DE LA LEGENDE
    }
    
    //si instant change
    public void updateInstantElements() throws Exception{
        categoryMainView.updateInstantElements();
    }
    
    
    public void updateInstantLinks() throws Exception{
        categoryMainView.updateInstantLinks();
    }
    
   public void updateTimeSliderChange() throws Exception{
        // The playing panel is updated before its time is read, so the playing line moves to the
        // new slider position with a zero-length transition.
        menu1.updatePlayingPanel();
        categoryMainView.updateInstant();
        categoryTimeDimensionView.updateInstant();
        categoryTimeDimensionView.updatePlayingLine(menu1.getPlayingMenuPanel().getTime(),0);
   }
   
    
    //si l'un des sliders pour choisir les range des askretes change
   public void updateShapeSliderChange(double val) throws Exception{
        // The new separating value is stored, then the current instant's elements are redrawn with
        // it.
        associations.setSeparateShapeValue(val);
        updateInstantElements();
    }
    
    public void updateFromSizeScale(double sizeXScale, double sizeYScale) throws Exception{
        //ajuste l'échelle de l'association et met à jour
        associations.getSize().getScale().setUserScaleFactor(sizeXScale);
        categoryMainView.updateInstant();
    }
    
        
    /**
     * Fills the legend with the element's values and selects it in the main view. An exception
     * from either step is swallowed, so the time view below still selects the node.
     */
    public void selectElement(GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode node){
        try{
            getLegendComponent().setValues( categoryMainView.getValuesOfElement(node));
            categoryMainView.selectElement(node);
        }catch(Exception e){
            
        }

       categoryTimeDimensionView.selectElement(node);
       
       
     
    }
    
    /**
     * Unlike elements, links are selected only in the main view, and exceptions propagate to the
     * caller.
     */
    public void selectLink(GUI.VisuWindowPack.MainView.LinkNode node) throws Exception{
        getLegendComponent().setValues(categoryMainView.getValuesOfLink(node));
        categoryMainView.selectElement(node);
       
    }
    
    public void unselectElement(GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode node){
        
        try{
             // Casting null picks the ItemsRawValues overload of setValues; unselectLink uses the
             // LinksRawValues one.
             getLegendComponent().setValues((ComponentsClasses.Values.ItemsRawValues)null); 
            categoryMainView.unselectElement(node);
        }catch(Exception e){
            
        }
       categoryTimeDimensionView.unselectElement(node);
       
 
        
        
    }
    
    public void unselectLink(GUI.VisuWindowPack.MainView.LinkNode node){
    
         getLegendComponent().setValues((ComponentsClasses.Values.LinksRawValues)null); 
         
         
         // The link is cleared in the main view only, matching selectLink.
         categoryMainView.unselectElement(node);
         
        
    }
    public void setHideElement(boolean enableHide,GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode node  ){
    
        // Hiding applies to both views so the element disappears from each.
        categoryMainView.setHideElement(enableHide, node);
        categoryTimeDimensionView.setHideElement(enableHide, node);
    }
  
    
      /**
     * This method is called from within the constructor to initialize the form.
     */
    
    private void initComponents() {

        // Builds the tree GeneralSplitPane(menu | jSplitPane1(main view with the legend on top |
        // time view with the curves on top)).
        GeneralSplitPane = new JSplitPane();
        jSplitPane1 = new JSplitPane();
        categoryTimeDimensionView = new CategoryTimeDimensionView();
        computedCurves1 = new ComputedCurves();
        categoryMainView = new CategoryMainView();
        legend21 = new Legend2();
        menu1 = new Menu();

        GeneralSplitPane.setMinimumSize(new java.awt.Dimension(200, 24));
        GeneralSplitPane.setOneTouchExpandable(true);
        GeneralSplitPane.setPreferredSize(new java.awt.Dimension(1462, 500));

        // A weight of 0.5 splits any extra width equally between the main and time views.
        jSplitPane1.setResizeWeight(0.5);
        jSplitPane1.setOneTouchExpandable(true);
        jSplitPane1.setPreferredSize(new java.awt.Dimension(1200, 10));

        // GroupLayout from the swing-layout library keeps the curves at the top of the time view
        // at their preferred height. They stretch across the width, and a growable gap of at least
        // 650 fills the space below.
        org.jdesktop.layout.GroupLayout categoryTimeDimensionViewLayout = new org.jdesktop.layout.GroupLayout(categoryTimeDimensionView);
        categoryTimeDimensionView.setLayout(categoryTimeDimensionViewLayout);
        categoryTimeDimensionViewLayout.setHorizontalGroup(
            categoryTimeDimensionViewLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(computedCurves1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
        );
        categoryTimeDimensionViewLayout.setVerticalGroup(
            categoryTimeDimensionViewLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(categoryTimeDimensionViewLayout.createSequentialGroup()
                .add(computedCurves1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(650, Short.MAX_VALUE))
        );

        jSplitPane1.setRightComponent(categoryTimeDimensionView);

        // The same arrangement for the legend at the top of the main view, with a gap of at least
        // 556.
        org.jdesktop.layout.GroupLayout categoryMainViewLayout = new org.jdesktop.layout.GroupLayout(categoryMainView);
        categoryMainView.setLayout(categoryMainViewLayout);
        categoryMainViewLayout.setHorizontalGroup(
            categoryMainViewLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(legend21, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 465, Short.MAX_VALUE)
        );
        categoryMainViewLayout.setVerticalGroup(
            categoryMainViewLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(categoryMainViewLayout.createSequentialGroup()
                .add(legend21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(556, Short.MAX_VALUE))
        );

        jSplitPane1.setLeftComponent(categoryMainView);

        GeneralSplitPane.setRightComponent(jSplitPane1);
        jSplitPane1.getAccessibleContext().setAccessibleParent(this);

        // Has no effect yet, since the pane has no size while the form is being built.
        jSplitPane1.setDividerLocation(0.5);

        // Gives the menu a minimum width of 220, so the outer divider cannot squeeze it narrower.
        menu1.setMinimumSize(new java.awt.Dimension(220, 22));
        menu1.setPreferredSize(new java.awt.Dimension(220, 619));
        GeneralSplitPane.setLeftComponent(menu1);

        // The outer split pane fills this whole panel in both directions.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(GeneralSplitPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1369, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(GeneralSplitPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 776, Short.MAX_VALUE)
        );
    }
    
    
    
    
    
    
    
    
    
    //////////////////// GETTERS //////////////////////
    public LegendComponent getLegendComponent(){
        // Returns the legend component of the current legend, so its owner changes after each
        // reset.
        return legend21.legendComponent;
    }
    
    public CategoryMainView getCategoryMainView(){
        return categoryMainView;
    }
    
    public CategoryTimeDimensionView getCategoryTimeDimensionView(){
        return categoryTimeDimensionView;
    }
    
    public Menu getMenu(){return menu1;}
    
    public Associations getAssociations(){
        return this.associations;
    }

      /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        
        try {
            // The constructor already runs reset, so the window is complete before it is handed to
            // GUI.MainTest.run. Any exception is logged at SEVERE.
            CategoryWindow c = new CategoryWindow();
            
            GUI.MainTest.run(c);
        } catch (Exception ex) {
            

            Logger.getLogger(CategoryWindow.class.getName()).log(Level.SEVERE, null, ex);
        }
   

    }


}
