/*
 * Drives time playback for a category window: a play/stop toggle, a time slider that works in
 * hundredths of a time unit, a speed field with halve, double and OK controls, and a spinner for
 * the number of time steps. Playback state is kept in a PlayingModeInfo model. Each control writes
 * to that model first and then asks the parent CategoryWindow to redraw its views at the model's
 * time. init must run before any control is used, because the slider, the animation and the
 * handlers all read the parent and the time attribute it sets. Playing runs as a Piccolo activity
 * on the main view's root that moves time forward one step per tick.
 */
package GUI.VisuWindowPack.Menu;

import ComponentsClasses.ExceptionSending;
import ComponentsClasses.PlayingModeInfo;

import DataBaseAccess.ItemsPack.ItemType.TimeItem;

import GUI.VisuWindowPack.CategoryWindow;
import GUI.components.VisualAttribute;

import edu.umd.cs.piccolo.activities.PActivity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

public class PlayingMenuPanel extends javax.swing.JPanel {

    /**
     * Set when a slider press pauses playback, so that the matching release can start it again; it
     * is cleared on that release and by init.
     */
    private boolean wasPlaying;
    
    
    //Parent
    CategoryWindow parent;
    //PlayingModeInfo
    PlayingModeInfo pmi;
    //TimeVisualAttribute (for display range of visualization)
    protected VisualAttribute time;
    
    /**
     * Number of major tick intervals on the time slider. For a range of 0 to 30, the major spacing
     * is 3000/3 = 1000 slider units, which is 10 time units.
     */
    static final int TIME_TICK_NB=3;
    
    /**
     * The integer digits are all optional, so a time of 0.5 shows as ".50" and 12.345 shows as
     * "12.35".
     */
    DecimalFormat df = new DecimalFormat("########.00");
    /**
     * Creates new form PlayingMenuPanel
     */
    public PlayingMenuPanel() {
        // The widgets are built once here with their listeners, and init tears them down and
        // builds them again.
        initComponents();
        
        // The model is created empty here; it only holds data once init passes it the time item's
        // values and range.
        pmi=new PlayingModeInfo();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) throws Exception {
        // Shows the panel alone in a frame; init is never called on this path, so no parent or
        // time attribute is set.
        JFrame f = new JFrame("JTaskPane / JTaskPaneGroup");
        f.getContentPane().setLayout(new BorderLayout());
        f.getContentPane().add("Center", new PlayingMenuPanel());
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.pack();
        f.setLocation(200, 200);
        f.setVisible(true);
    }

    /**
     * Initializes the panel with its parent window and the time attribute,
     * then the sliders and the speed field
     * @param parent
     * @param time
     */
    public void init(CategoryWindow parent,VisualAttribute time) throws Exception
    {
        //The animation has never been launched so we cannot have it launch automatically
        wasPlaying=false;
        
        //Set time and parent
        this.parent=parent;
        // Keep parent and time set before the widgets are rebuilt below, because the slider's
        // change handler reads both.
        this.time=time;
        
        //remove all
        removeAll();
        
        //init
        initComponents();      
        
        //init the model
        pmi.init(((TimeItem)time.getItem()).getAllData(),time.getItem().getRange());

        //Init sliders
        updateSliders();        
        
        //init JTextFields
        jTextField1.setText(""+pmi.getUserSpeed());
    }
    
    /**
     * Reloads the model from the same time item and redraws the sliders; this also replaces the
     * spinner model, which resets the step count shown.
     */
    public void update() throws Exception
    {   //update the Model
        // Changes made by this update reach the views only through later slider changes or
        // playback, because nothing here calls parent.updateViews.
        pmi.update(((TimeItem)time.getItem()).getAllData(),time.getItem().getRange());
        
        //Just UPdate Slider
        updateSliders();
    }
    /**
     * Maps the time range and the model onto the integer slider by multiplying by 100 and cutting
     * off the fraction. For a range of 0.5 to 10 with time 2.347, the slider gets min 50, max 1000
     * and value 234.
     */
    public void updateSliders()
    {
        int min = (int)(time.getRange().getMin()*100);
        int max = (int)(time.getRange().getMax()*100);
        int val = (int)(pmi.getTime()*100);
        
        // Minor ticks fall on every time step, and snap-to-ticks makes user drags land on them. A
        // step duration of 0.25 gives a spacing of 25.
        double minorTickSpacing=100*pmi.getStepDuration();
        // Both spacings are cast to int, so a range or step that is smaller than 0.01 gives a
        // spacing of 0.
        double majorTickSpacing=100*time.getRange().getExtent()/TIME_TICK_NB;
        
        //Task range
        timeSlider.setMajorTickSpacing((int)majorTickSpacing);
        // The maximum is set before the minimum, and the value is set after both, so the value is
        // clamped against the new bounds.
        timeSlider.setMaximum(max);
        timeSlider.setMinimum(min);
        timeSlider.setMinorTickSpacing((int)minorTickSpacing);
        timeSlider.setValue(val);
        
        //TimeTask stuff
        updateTimeTitle();
        
        //Fill the Hashtable with "Time Labels"
        Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
        // Only the two ends of the slider carry text labels; they show the range values unrounded,
        // and the keys are the truncated slider positions.
        setText(labelTable,min,""+time.getRange().getMin());
        setText(labelTable,max,""+time.getRange().getMax());
        timeSlider.setLabelTable(labelTable);
        
        //Accuracy
        int init=50;
        // The spinner starts at 50 steps, or at the full step count when that count is 50 or less.
        if(pmi.getNbTimeSteps()<=50)
        {
            init=pmi.getNbTimeSteps();
        }
        // The spinner allows 1 up to the model's step count. A count below 1 puts the starting
        // value outside the bounds, and SpinnerNumberModel throws IllegalArgumentException in that
        // case.
        SpinnerModel model = new SpinnerNumberModel(init,1,pmi.getNbTimeSteps(),1);
        jSpinner1.setModel(model);
    }
    /**
     * Shows the model time, with two decimals, in red at the right of the time slider's title.
     */
    private void updateTimeTitle()
    {
        // The outer border's title holds the current time, nested around an inner border titled
        // "Time". A new border is built on every call rather than an existing one being edited.
        timeSlider.setBorder(BorderFactory.createTitledBorder(
                    BorderFactory.createTitledBorder(null ,"Time",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Arial",Font.BOLD,11)),
                                    df.format(getTime()),
                                    TitledBorder.RIGHT,
                                    TitledBorder.BELOW_TOP,
                                    new Font("Dialog",Font.BOLD,11),
                                    new Color(255,51,51)));
    }
    /**
     * Maps one slider position to a small label in the table that is later given to setLabelTable.
     * A position that is used twice keeps only the last label.
     */
    public void setText(Hashtable<Integer, JLabel> table,int val,String text)
    {
        JLabel label = new JLabel();
        label.setFont(new Font("Dialog",Font.PLAIN,11));
        label.setText(text);
        table.put(val,label);
    }
    
    
    
    
    
    //Animation playing the time steps one after the other
    PActivity activity;
    /**
     * The step rate is fixed when the activity is created, at stepDuration/speed milliseconds cast
     * to long. A later speed or accuracy change therefore takes effect only after a stop and a new
     * start.
     */
    public void startAnimation()
    {
        // A duration of -1 keeps the Piccolo activity stepping until terminate is called.
        activity =new PActivity(-1,(long)(pmi.getStepDuration()/pmi.getSpeed())){
            protected void activityStep(long elapsedTime){
                super.activityStep(elapsedTime);
                try {
                    // Any time below the range maximum advances; reaching the maximum is what
                    // sends the view back to the start.
                    if(pmi.getTime()<time.getRange().getMax())
                    {
                        //If it is not the last time step, then index++
                        double deltaTime=0;
                        // The last step is clipped so that time never passes the maximum. With a
                        // maximum of 10, time 9.5 and a step of 1, the step becomes 0.5.
                        if((pmi.getTime()+pmi.getStepDuration())<=time.getRange().getMax())
                        {
                            deltaTime=pmi.getStepDuration();
                        }
                        else{
                            deltaTime=time.getRange().getMax()-pmi.getTime();
                        }
                        // The transition length is the time step divided by speed, cast to int;
                        // playNextTime moves the model, the views and the slider together.
                        playNextTime(pmi.getTime()+deltaTime,(int)(deltaTime/pmi.getSpeed()));
                    }
                    else
                    {
                        //If it is the last time step, then index=0
                        // Once the end is reached, the view goes back to the start over 1000 ms,
                        // then playback stops; stopped first, the slider change would redo it at
                        // once.
                        playNextTime(time.getRange().getMin(),1000);
                        stopAnimation();
                    }
                } catch (Exception ex) {
                    // Any failure during a step stops playback before the error is shown, so the
                    // activity does not keep failing on each tick.
                    stopAnimation();
                    ExceptionSending.display(ex);
                }
            }
        };
        
        // The activity is scheduled on the main view's root and is then stepped by that view's
        // Piccolo scheduler.
        parent.getCategoryMainView().getRoot().addActivity(activity);
        // The button is put in its selected state here, and while it is selected the slider's
        // change handler leaves the views alone.
        setPlayButtonToPlayPosition();
    }
    public void stopAnimation()
    {
        try {
            // When no activity has been started, this call throws and the error is shown through
            // ExceptionSending.
            activity.terminate();
            setPlayButtonToPausePosition();
        } catch (Exception e) {
            ExceptionSending.display(e);
        }
        
    }
    /**
     * Updates the model first, because the views and the slider title both read the model's time.
     */
    private void playNextTime(double time, int transitionDuration) throws Exception
    {
        pmi.setTime(time);

        //Update graphically the views of the parent window
        parent.updateViews(time,transitionDuration);
        
        // The slider change fires timeSliderStateChanged; during playback the button is selected,
        // so that handler only refreshes the title.
        setTimeSliderValue(time,transitionDuration);
    }
    
    /**
     * A change of speed always ends playback, because the running activity keeps its old step
     * rate.
     */
    private void setUserSpeed(double val)
    {
        //First Stop Animation
        if(playingButton.isSelected())
        {
            stopAnimation();
        }
        
        // The text field is rewritten with the value that was applied, so halving "1.0" shows
        // "0.5".
        pmi.setUserSpeed(val);
        
        jTextField1.setText(""+val);
    }
    
    
    //Methods for the PLayPauseButt
    public void setPlayButtonToPausePosition()
    {
        playingButton.setSelected(false);
        // The paused state shows the play icon, and the playing state shows the stop icon.
        playingButton.setIcon(new ImageIcon(getClass().getResource("/Images/play.png")));
    }
    public void setPlayButtonToPlayPosition()
    {
        playingButton.setSelected(true);
        playingButton.setIcon(new ImageIcon(getClass().getResource("/Images/stop.png")));
    }

    
    public void setTimeSliderValue(double time,int transitionDuration)
    {
        // Converts time to slider units by multiplying by 100 and truncating; the transition
        // duration is not used.
        timeSlider.setValue((int)(time*100));
    }
    
    public double getTime()
    {
        return pmi.getTime();
    }
    public double getStepDuration()
    {
        return pmi.getStepDuration();
    }
    
    private double getUserSpeed()
    {
        try {
            // When the text cannot be parsed, a message is shown and a speed of 1 is used instead.
            return Double.valueOf(jTextField1.getText());
        } catch (Exception ex) {
            ExceptionSending.display(ex,"The speed entered is not a valid number.");
            
            return 1;
        }
    }
    
    /**
     * Sets how many time steps the range is split into, which changes the step duration; the
     * slider ticks and the parent window then follow the new step.
     */
    private void updateAccuracy(int NbTimeStepsDisplayed)
    {
        //update PlayingMode Info
        pmi.update(NbTimeStepsDisplayed);
        
        // The new step changes the minor tick spacing and therefore where snap-to-ticks lands.
        timeSlider.setMinorTickSpacing((int)(pmi.getStepDuration()*100));
        // The slider is set again from the model time, since the model update may have changed
        // that time.
        timeSlider.setValue((int)(pmi.getTime()*100));
        
        
        //then update accuracy;
        try {
            // The parent is told after the model and the slider are updated, so it reads the new
            // step duration.
            parent.updateAccuracySliderChange();
        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
    }
    

    
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // A second call, from init, replaces every widget and listener; removeAll must run first
        // or the old components would stay in the panel.
        playingButton = new javax.swing.JToggleButton();
        timeSlider = new javax.swing.JSlider();
        jPanel13 = new javax.swing.JPanel();
        jTextField1 = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jSpinner1 = new javax.swing.JSpinner();
        jLabel1 = new javax.swing.JLabel();

        playingButton.setFont(new java.awt.Font("Dialog", 1, 14));
        playingButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/play.png")));
        playingButton.setBorder(null);
        playingButton.setBorderPainted(false);
        playingButton.setDoubleBuffered(true);
        playingButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                playingButtonMouseClicked(evt);
            }
        });

        timeSlider.setFont(new java.awt.Font("Arial", 0, 11));
        timeSlider.setPaintLabels(true);
        timeSlider.setPaintTicks(true);
        // Snapping to the minor ticks makes the slider move by whole time steps when dragged.
        timeSlider.setSnapToTicks(true);
        timeSlider.setToolTipText("<html><h3>Time Steps of the Vizualisation</h3> You can change the step you want to start on. If the vizualisation was playing, then it will stop while changing the step and then will restart at the chosen step.");
        timeSlider.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(null ,"Time",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Arial",Font.BOLD,11)),"",TitledBorder.RIGHT, TitledBorder.BELOW_TOP, new Font("Dialog",Font.BOLD,11), new Color(255,51,51)));
        timeSlider.setDoubleBuffered(true);
        timeSlider.setValueIsAdjusting(true);
        // A press stops playback, and the release restarts it through wasPlaying.
        timeSlider.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                timeSliderMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                timeSliderMouseReleased(evt);
            }
        });
        timeSlider.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                timeSliderStateChanged(evt);
            }
        });

        jPanel13.setBorder(javax.swing.BorderFactory.createTitledBorder("Speed (x1)"));

        jTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        jTextField1.setText("1.0");
        jTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });

        jButton1.setText("OK");
        jButton1.setMargin(new java.awt.Insets(1, 1, 1, 1));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // The speed box lets the text field grow and keeps the OK button to its right.
        org.jdesktop.layout.GroupLayout jPanel13Layout = new org.jdesktop.layout.GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel13Layout.createSequentialGroup()
                .add(jTextField1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jButton1))
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel13Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(jButton1)
                .add(jTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/decreaseSpeed.png")));
        jButton2.setBorder(null);
        jButton2.setBorderPainted(false);
        jButton2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButton2MouseClicked(evt);
            }
        });

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/increaseSpeed.png")));
        jButton3.setBorder(null);
        jButton3.setBorderPainted(false);
        jButton3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButton3MouseClicked(evt);
            }
        });

        jPanel2.setBorder(BorderFactory.createTitledBorder(null ,"Accuracy",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Arial",Font.BOLD,11)));

        jSpinner1.setAutoscrolls(true);
        jSpinner1.setBorder(null);
        jSpinner1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSpinner1StateChanged(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel1.setText("Time Steps");

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jSpinner1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel1)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(jSpinner1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The top row holds the decrease, play and increase buttons and then the speed box. The
        // time slider and the accuracy box each take the full width below.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jButton2)
                .add(5, 5, 5)
                .add(playingButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jButton3)
                .add(11, 11, 11)
                .add(jPanel13, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(timeSlider, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE)
            .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel13, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(7, 7, 7)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, playingButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jButton2)
                            .add(jButton3))))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(timeSlider, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
    }//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // The OK button and Enter in the text field both apply the typed speed.
        setUserSpeed(getUserSpeed());
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jTextField1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextField1ActionPerformed
        setUserSpeed(getUserSpeed());
    }//GEN-LAST:event_jTextField1ActionPerformed

    private void timeSliderMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_timeSliderMouseReleased
        // Playback restarts only if the matching press stopped it.
        if(wasPlaying)
        {
            wasPlaying=false;
            startAnimation();
        }
    }//GEN-LAST:event_timeSliderMouseReleased

    private void timeSliderMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_timeSliderMousePressed
        // Playback is stopped while the user drags, so the activity does not move the slider under
        // the mouse.
        if(playingButton.isSelected())
        {
            wasPlaying=true;
            stopAnimation();
        }
    }//GEN-LAST:event_timeSliderMousePressed

    private void playingButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_playingButtonMouseClicked
        // The toggle's selection has already flipped by the time of the click, so a selected
        // button means the user just asked to play.
        JToggleButton source = (JToggleButton)evt.getSource();
        if(source.isSelected())
        {
            startAnimation();
        }
        else{
            stopAnimation();
        }
    }//GEN-LAST:event_playingButtonMouseClicked

    private void jButton2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButton2MouseClicked
        // Halves the speed shown in the field; a field that cannot be parsed is read as 1, which
        // gives 0.5.
        setUserSpeed(getUserSpeed()/2);
    }//GEN-LAST:event_jButton2MouseClicked

    private void jButton3MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButton3MouseClicked
        setUserSpeed(getUserSpeed()*2);
    }//GEN-LAST:event_jButton3MouseClicked

    private void timeSliderStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_timeSliderStateChanged
        // User moves are applied only when not playing; during playback the slider is being moved
        // by playNextTime.
        if(!playingButton.isSelected())
        {
            JSlider source = (JSlider)evt.getSource();
           // Slider units are converted back to time and held inside the range. For a range of 0.5
           // to 10, slider value 40 becomes 0.4 and is then raised to 0.5.
           double timeVal =source.getValue()/100.0;
           timeVal = (timeVal>time.getRange().getMin())?timeVal:time.getRange().getMin();
           timeVal = (timeVal<time.getRange().getMax())?timeVal:time.getRange().getMax();
           
           try {
               pmi.setTime(timeVal);
            // A transition of 0 redraws the views at once while the slider is dragged.
            parent.updateViews(timeVal,0);
        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
        }
        // The title is redrawn with the model time, once the slider change is applied above.
        updateTimeTitle();
    }//GEN-LAST:event_timeSliderStateChanged

    private void jSpinner1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSpinner1StateChanged
        JSpinner source = (JSpinner)evt.getSource();
        // The spinner holds Integer values, and each change rebuilds the step duration through
        // updateAccuracy.
        updateAccuracy((Integer)(source.getValue()));
    }//GEN-LAST:event_jSpinner1StateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel2;
    /**
     * Chooses how many time steps the range is divided into.
     */
    private javax.swing.JSpinner jSpinner1;
    /**
     * Holds the user speed as text, which getUserSpeed parses on every change.
     */
    private javax.swing.JTextField jTextField1;
    private javax.swing.JToggleButton playingButton;
    private javax.swing.JSlider timeSlider;
    // End of variables declaration//GEN-END:variables
}
