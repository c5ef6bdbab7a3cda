/*
 * Modal dialog that turns a directory tree of algorithms, simulations and runs into one adapted
 * file for the visualization frame. A chosen main directory fills the algorithm list with its
 * sorted subdirectories. Checking an algorithm fills the simulation list, and checking a
 * simulation fills the run list; the three check-list listeners installed in setMainDirectory
 * carry out each step. The selected tab (Algorithms, Runs or Nodes) decides how many entries each
 * list may keep checked. It also decides which panel builds the output from the checked files in a
 * background task. After the dialog closes, the caller reads the result through
 * getTransformedFile, hasStopped and, on the Nodes tab, the connection and topology file getters.
 */
package SolsaVo;

import ComponentsClasses.ExceptionSending;

import GUI.VisualizationFrame;
import GUI.components.InfiniteTask;

import SolsaVo.Algorithm.AlgorithmsPanel;
import SolsaVo.FileSelection.FileChooser;
import SolsaVo.Nodes.NodesPanel;
import SolsaVo.Runs.JCheckBoxList;
import SolsaVo.Runs.RunsPanel;
import SolsaVo.XML.XMLReader;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class KMillsDialog extends JDialog{
    
    /**
     * Tab indices of jTabbedPane1, matching the order in which initComponents adds the Algorithms,
     * Runs and Nodes tabs; the same values are reused for the state field.
     */
    final static int ALGORITHM=0;
    final static int RUN=1;
    final static int NODE=2;

    /**
     * Written by the background task in getAdaptedFile and returned by getTransformedFile; it
     * stays null until a load succeeds.
     */
    File output;
    /**
     * Created once per dialog and reused each time the Select button reopens it.
     */
    final FileChooser fc;
    /**
     * Holds NODE from construction and after Cancel, and switches to ALGORITHM only after a load
     * succeeds; hasStopped reports it to the caller.
     */
    private int state;
    
    /**
     * initComponents must run first because every later step uses the widgets it creates; its pack
     * also gives the dialog a size before it is centred on the parent.
     */
    public KMillsDialog(VisualizationFrame parent) {
        super(parent, true);
        initComponents();
        setLocationRelativeTo(parent);
        fc = new FileChooser(parent);
        state=NODE;
        // The simulation list stays single-check in every tab, so only one simulation's runs are
        // listed at a time.
        jCheckBoxList2.setCheckedMode(ListSelectionModel.SINGLE_SELECTION);
        // The chooser opens from the constructor, before the dialog is shown, so the lists can be
        // filled before the user first sees them.
        openFileChooser(parent);

    }
    
    /**
     * Shows the chooser modally and, on approval, rebuilds the lists from the parent directory of
     * the chosen file. If the user does not approve, nothing changes.
     */
    public void openFileChooser(Component parent) {
        setLocationRelativeTo(parent);
        fc.setVisible(true);
        if(fc.isApproveOption()) {
            final File selectedFile =fc.getSelectedFile();

            // A null reader is passed when no XML file was chosen, so a reader from an earlier
            // selection does not carry over to the panels.
            XMLReader xmlReader = null;
            if(fc.isXMLSelected()) {
                 xmlReader = new XMLReader(selectedFile);
            }
            algorithmsPanel1.setXmlr(xmlReader);
            runsPanel1.setXmlr(xmlReader);
   
            try {
                // The selected entry is treated as a file inside the main directory, so its parent
                // directory is the one scanned for algorithms.
                setMainDirectory(selectedFile.getParentFile());
             } catch(Exception ex) {
                 ExceptionSending.display(ex);
                 // On failure the readers are cleared, so the panels never keep a reader for a
                 // directory whose lists could not be filled.
                 algorithmsPanel1.setXmlr(null);
                 runsPanel1.setXmlr(null);
             }
        }
    }
    
    /**
     * Replaces the list's whole model with a new one, so no entries from an earlier directory
     * remain.
     */
    public <T extends File>void addAlphabeticOrderList(JCheckBoxList jList, ArrayList<T> list) {
        // File compares by abstract pathname, so entries of the same directory come out ordered by
        // name; for example, AlgoB and AlgoA become AlgoA then AlgoB. The list is sorted in place.
        Collections.sort (list);
        DefaultListModel model= new DefaultListModel();
        for(T el: list) model.addElement(el);
        jList.setModel(model);
    }
    
    /**
     * Installs the three cascading listeners, then fills the algorithm list; an exception from
     * fillAlgorithmList reaches openFileChooser, which displays it. The listeners read the checked
     * file from the list each time rather than capturing dir, so reinstalling them for a new
     * directory needs no other state.
     */
    public void setMainDirectory(final File dir) throws Exception{

        // The listeners of an earlier directory are dropped, so that a check runs the cascade once.
        jCheckBoxList1.removeListCheckedListeners();
        jCheckBoxList2.removeListCheckedListeners();
        jCheckBoxList3.removeListCheckedListeners();
        // Algorithm level: the checked algorithm directory is scanned for simulations; if the user
        // unchecks everything, a warning is shown and the first entry is checked again, so the
        // list is not left empty.
        jCheckBoxList1.addListCheckedListener(new JCheckBoxList.ListCheckedListener(){
            public void valueChanged(ListSelectionEvent e) {
                try {
                    if(!jCheckBoxList1.isCheckedEmpty()) {
                        fillSimulationList((File) jCheckBoxList1.getCheckedValue());
                    } else {
                        JOptionPane.showMessageDialog(KMillsDialog.this, "Your selection of algorithms is empty.\n Please select algorithm(s).","Selection empty", JOptionPane.WARNING_MESSAGE);
                        jCheckBoxList1.setCheckedIndex(0);
                    }
                } catch(Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });
        // Simulation level: the checked simulation fills the run list and is also handed to the
        // runs panel. An empty check is refused the same way as for algorithms.
        jCheckBoxList2.addListCheckedListener(new JCheckBoxList.ListCheckedListener(){
            public void valueChanged(ListSelectionEvent e) {
                try {
                    if(!jCheckBoxList2.isCheckedEmpty()) {
                        File curFile = (File) jCheckBoxList2.getCheckedValue();
                        fillRunList(curFile);
                        // Runs after fillRunList, so the panel is only initialised once the
                        // simulation is known to hold at least one accepted run.
                        runsPanel1.init(curFile);
                    } else {
                        JOptionPane.showMessageDialog(KMillsDialog.this, "Your selection of simulations is empty.\n Please select simulation(s).","Selection empty", JOptionPane.WARNING_MESSAGE);
                        jCheckBoxList2.setCheckedIndex(0);
                    }
                } catch(Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });
        // Run level: the checked run initialises both the algorithms panel and the nodes panel;
        // the runs panel was already set from the simulation one level up.
        jCheckBoxList3.addListCheckedListener(new JCheckBoxList.ListCheckedListener(){

            public void valueChanged(ListSelectionEvent e) {
                try {                    
                    if(!jCheckBoxList3.isCheckedEmpty()) {
                        File curFile = (File) jCheckBoxList3.getCheckedValue();
                        algorithmsPanel1.init(curFile);
                        nodesPanel1.init(curFile);
                    } else {
                        JOptionPane.showMessageDialog(KMillsDialog.this, "Your selection of runs is empty.\n Please select run(s).","Selection empty", JOptionPane.WARNING_MESSAGE);
                        jCheckBoxList3.setCheckedIndex(0);
                    }
                } catch(Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });

        // If this throws, the new listeners are already in place but the list models keep the
        // entries of the previous directory.
        fillAlgorithmList(dir);
        // The field takes the directory only once it is accepted, so a rejected one leaves the
        // field with the directory the lists were read from.
        jTextField1.setText(dir.getPath());
    }
    
    /**
     * Returns the directory last accepted by setMainDirectory, not the one the user may be
     * browsing in the chooser.
     */
    public String getMainDirectoryPath() {
        return jTextField1.getText();
    }
    
    /**
     * Keeps only subdirectories of the main directory; plain files such as configuration files are
     * skipped.
     */
    private void fillAlgorithmList(File dir) throws Exception {                    
        ArrayList<MyFile> list = new ArrayList<MyFile>();
        
        try {
            // File.listFiles returns null when dir is not a readable directory, so the loop
            // throws. The catch turns that into the structural message below, with the cause
            // attached.
            for(File file: dir.listFiles()) {
                if(file.isDirectory()) {
                     list.add(new MyFile(file));
                }
            }
        } catch(Exception e) {
            throw new Exception(dir.getPath()+ " is empty.\n\r\n\rTo match the K. Mills structure: \n\r- The main directory should " +
                                                "contain all algorithms directories and the configuration files"                   ,e);
        }
        
        // A directory holding only files yields an empty list; this is refused before the list
        // model is touched.
        if(list.isEmpty()) {
            throw new Exception(dir.getPath()+ " does not contains algorithm directories.\n\r\n\rTo match the K. Mills structure: \n\r- The main directory should " +
                                                "contain all algorithms directories and the configuration files."
                               );
        }
        
        addAlphabeticOrderList(jCheckBoxList1, list);
        // Sets how many algorithms start checked for the current tab, after the model is replaced.
        initCheckedItemsAlgorithmList();
    }
    
    /**
     * Same scan as fillAlgorithmList, one level down: the simulation subdirectories of the checked
     * algorithm directory.
     */
    private void fillSimulationList(File curFile) throws Exception{
        ArrayList<MyFile> list = new ArrayList<MyFile>();
        
        try {
            for(File file: curFile.listFiles()) {
                if(file.isDirectory()) {
                     list.add(new MyFile(file));
                }
            }
        } catch(Exception e) {
             throw new Exception(curFile.getPath()+ " is empty.\n\r\n\rTo match the K. Mills structure: \n\r- Each algorithm directory should contain simulation directories."
                        ,e);
        }
        
        if(list.isEmpty()) {
            throw new Exception(curFile.getPath()+ " does not contains simulation directories.\n\r\n\rTo match the K. Mills structure: \n\r- Each algorithm directory should contain simulation directories."
                               );
        }
                
        addAlphabeticOrderList(jCheckBoxList2, list);
        initCheckedItemsSimulationList();
        // The title reads the checked value after initCheckedItemsSimulationList has set it, so it
        // names the simulation just checked.
        jCheckBoxList2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Simulations (read in "+jCheckBoxList2.getCheckedValue()+" )", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
    }
        
    /**
     * Each entry of the simulation directory is wrapped in a RunDir, and only entries that
     * isFileCorrect accepts are listed. An exception from any entry, not just a null listing, is
     * reported as the empty-directory message.
     */
    private void fillRunList(File curFile) throws Exception{
        ArrayList<RunDir> list = new ArrayList<RunDir>();
        
        try {
            for(File file: curFile.listFiles()) {
                RunDir runDir = new RunDir(file);
                if(runDir.isFileCorrect()) {
                     list.add(runDir);
                }
            }
        } catch(Exception e) {
             throw new Exception(curFile.getPath()+ " is empty.\n\r\n\rTo match the K. Mills structure: \n\r- Each simulation contains the runs directories;" +
                                            "\n\r- Each run directory contains all its specifics files.",e);
        }
        
        if(list.isEmpty()) {
                // Covers both a directory with no entries and one whose entries were all rejected
                // by isFileCorrect.
                throw new Exception(curFile.getPath()+ " is empty or does not contains runs directories.\n\r They should be as : <anything> + 'Run' + <run number> + 'TimeStamp' + <anything>"
                               );
        }
 
        addAlphabeticOrderList(jCheckBoxList3, list);
        initCheckedItemsRunList();
        // The title names the run checked by initCheckedItemsRunList, like the simulation list
        // title.
        jCheckBoxList3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Runs (read in "+jCheckBoxList3.getCheckedValue()+" )", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));

    }
 
    /**
     * Checked counts per tab: the Algorithms tab compares every algorithm, so all are checked. The
     * Runs and Nodes tabs work within one algorithm, so only the first is checked.
     * jTabbedPane1StateChanged applies the matching rules when the tab changes.
     */
    private void initCheckedItemsAlgorithmList() throws Exception{
        switch(jTabbedPane1.getSelectedIndex()) {
            case ALGORITHM :
                jCheckBoxList1.setCheckedAll();//for comparison
                break;
            case RUN :
                 //choose only one algo for all the runs of this algo
                 jCheckBoxList1.setCheckedIndex(0);
                 break;
             case NODE :
                 //choose only one algo for all the nodes of this algo
                 jCheckBoxList1.setCheckedIndex(0);
                 break;
             default :
                    break;
        }
    }
    
    /**
     * Applies in every tab, matching the single-check mode set in the constructor.
     */
    private void initCheckedItemsSimulationList() throws Exception {
        jCheckBoxList2.setCheckedIndex(0);//choose only one simul for all the runs in this simul 
    }
    
    /**
     * Mirror of the algorithm rule: the Runs tab checks every run for comparison, while the
     * Algorithms and Nodes tabs keep one run.
     */
    private void initCheckedItemsRunList() throws Exception{
        switch(jTabbedPane1.getSelectedIndex()) {
            case ALGORITHM :
                 jCheckBoxList3.setCheckedIndex(0);//compare only one run of the different algos
                 break;
            case RUN:
                 jCheckBoxList3.setCheckedAll();//for comparison
                 break;
             case NODE :
                 jCheckBoxList3.setCheckedIndex(0);//compare only one node in one run
                 break;
             default :
                 break;
        }
    }
    
    /**
     * Builds the adapted file on an InfiniteTask and blocks on get until doTask returns. The
     * return value is what doTask returned, true on success. An ExecutionException thrown by get
     * is shown by jButton1ActionPerformed as a file that cannot be displayed.
     */
    public boolean getAdaptedFile(SelectionPanel panel) throws InterruptedException, ExecutionException{
        InfiniteTask task = new InfiniteTask(this, panel){
            
            protected boolean doTask() throws Exception{
                // The panel receives the checked algorithm, simulation and run directories as
                // three arrays, in that order.
                output = panel.getAdaptedFile(getSelectedFiles(jCheckBoxList1),
                                              getSelectedFiles(jCheckBoxList2),
                                              getSelectedFiles(jCheckBoxList3));
                // The file is marked for deletion when the JVM exits, so the caller must use it
                // while the program is still running.
                output.deleteOnExit();
                return true;
            }
        };
        task.execute();
        return task.get();
    }
            
    /**
     * Converts the list's checked values to File, in the order getCheckedValues gives them; no
     * checked value yields an empty array. The cast holds because every model built here holds
     * only File subclasses (MyFile or RunDir).
     */
    private File[] getSelectedFiles(JCheckBoxList list) {
        Object[] values = list.getCheckedValues();
        
        int size=values.length;
        File [] files = new File[size];
        for(int i=0;i<size;++i) {
            files[i]=(File)values[i];
        }
        
        return files;
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        algorithmsPanel1 = new AlgorithmsPanel();
        runsPanel1 = new RunsPanel();
        nodesPanel1 = new NodesPanel();
        jButton1 = new JButton();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        jButton2 = new JButton();
        jSeparator1 = new JSeparator();
        jButton3 = new JButton();
        jScrollPane1 = new JScrollPane();
        jCheckBoxList1 = new JCheckBoxList();
        jScrollPane2 = new JScrollPane();
        jCheckBoxList2 = new JCheckBoxList();
        jScrollPane3 = new JScrollPane();
        jCheckBoxList3 = new JCheckBoxList();

        // Closing the window disposes the dialog without changing state, so it reports NODE just
        // as Cancel does.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("K. Mills Files Adaptor");

        jTabbedPane1.setBorder(javax.swing.BorderFactory.createTitledBorder("Choose the Elements to use"));
        jTabbedPane1.setName("jTabbedPane1"); // NOI18N
        // Every tab change is routed to jTabbedPane1StateChanged, which resets the checked modes
        // of the algorithm and run lists.
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        algorithmsPanel1.setName("algorithmsPanel1"); // NOI18N
        // The order of these addTab calls fixes the tab indices that ALGORITHM, RUN and NODE must
        // equal.
        jTabbedPane1.addTab("Algorithms", algorithmsPanel1);

        runsPanel1.setName("runsPanel1"); // NOI18N
        jTabbedPane1.addTab("Runs", runsPanel1);

        nodesPanel1.setName("nodesPanel1"); // NOI18N
        jTabbedPane1.addTab("Nodes", nodesPanel1);

        jButton1.setText("Load Files");
        jButton1.setName("jButton1"); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel2.setText("Directory of the Algorithms:");
        jLabel2.setName("jLabel2"); // NOI18N

        jTextField1.setName("jTextField1"); // NOI18N

        jButton2.setText("Select");
        jButton2.setMargin(new java.awt.Insets(0, 5, 0, 5));
        jButton2.setName("jButton2"); // NOI18N
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jSeparator1.setName("jSeparator1"); // NOI18N

        jButton3.setText("Cancel");
        jButton3.setName("jButton3"); // NOI18N
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(259, 119));

        jCheckBoxList1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Algorithms", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        jCheckBoxList1.setName("jCheckBoxList1"); // NOI18N
        jCheckBoxList1.setVisibleRowCount(4);
        jScrollPane1.setViewportView(jCheckBoxList1);

        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setPreferredSize(new java.awt.Dimension(259, 119));

        jCheckBoxList2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Simulations", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        jCheckBoxList2.setName("jCheckBoxList2"); // NOI18N
        jCheckBoxList2.setVisibleRowCount(4);
        jScrollPane2.setViewportView(jCheckBoxList2);

        jScrollPane3.setName("jScrollPane3"); // NOI18N
        jScrollPane3.setPreferredSize(new java.awt.Dimension(259, 119));

        jCheckBoxList3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Runs", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        jCheckBoxList3.setName("jCheckBoxList3"); // NOI18N
        jCheckBoxList3.setVisibleRowCount(4);
        jScrollPane3.setViewportView(jCheckBoxList3);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The directory row, the separator and the three list scroll panes stack in a
        // 208-pixel-wide column on the left. The tabbed pane fills the remaining width, and the
        // Cancel and Load Files buttons sit right-aligned below.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                                .add(jLabel2)
                                .add(layout.createSequentialGroup()
                                    .add(jTextField1, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(jButton2))
                                .add(jSeparator1))
                            .add(jScrollPane3, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
                            .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
                            .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 679, Short.MAX_VALUE))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(jButton3)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jButton1)))
                .addContainerGap())
        );
        // The tabbed pane starts at 435 pixels high and may stretch; the left column has fixed
        // preferred heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jButton2))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jScrollPane3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 435, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jButton1)
                    .add(jButton3))
                .addContainerGap())
        );

        // Sizes the dialog from the layout; the constructor's setLocationRelativeTo depends on
        // this size.
        pack();
    }

/**
 * Load Files: picks the panel of the selected tab and runs getAdaptedFile with it. The dialog
 * closes only when that returns true. On either exception the error is shown and the dialog stays
 * open for another attempt.
 */
private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
       SelectionPanel panel;
       switch(jTabbedPane1.getSelectedIndex()) {
            case ALGORITHM : 
                panel=algorithmsPanel1;
                break;                
            case RUN : 
                panel=runsPanel1;
                break;
            case NODE : 
                panel=nodesPanel1;
                break;
            // An unexpected tab index falls back to the algorithms panel instead of leaving panel
            // unassigned.
            default :
                panel=algorithmsPanel1;
        }
        // The panel's own check state is tested here, separately from the three directory lists.
        if(!panel.isCheckedEmpty()) {
            try {
                if(getAdaptedFile(panel)) {
                    // Marks a successful load before dispose, so a caller reading hasStopped after
                    // the modal dialog returns sees ALGORITHM.
                    state=ALGORITHM;
                    dispose();
                }
            }catch(InterruptedException ex) {
                ExceptionSending.display(ex, "Error");
            } catch(ExecutionException ex) {
                ExceptionSending.display(ex, "A file you selected is not adapted to be displayed.");
            }
       } else {
            JOptionPane.showMessageDialog(this, "Your selection is empty.\n Please select parameter(s).","Selection empty", JOptionPane.WARNING_MESSAGE);
       }       
}//GEN-LAST:event_jButton1ActionPerformed

/**
 * Select: reopens the chooser centred on this dialog; a rejected directory leaves the current
 * lists and path field as they were.
 */
private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
    openFileChooser(this);
}//GEN-LAST:event_jButton2ActionPerformed

/**
 * Sets the check mode of the algorithm and run lists for the new tab, then resets which entries
 * are checked so the count fits the mode. The simulation list is left as is because it is
 * single-check in every tab.
 */
private void jTabbedPane1StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
    if(jTabbedPane1.getSelectedIndex() == ALGORITHM) {
        // Algorithms tab: every algorithm is checked for comparison, while only the first run
        // stays checked.
        jCheckBoxList1.setCheckedMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        jCheckBoxList1.setCheckedAll();
        jCheckBoxList3.setCheckedMode(ListSelectionModel.SINGLE_SELECTION);
        jCheckBoxList3.setCheckedIndex(0);        
    } 
    if(jTabbedPane1.getSelectedIndex() == RUN ) {
        jCheckBoxList1.setCheckedMode(ListSelectionModel.SINGLE_SELECTION);
        // Runs tab: the current checked index is applied again under single mode, so one algorithm
        // stays checked instead of resetting to the first.
        jCheckBoxList1.setCheckedIndex(jCheckBoxList1.getCheckedIndex());
        jCheckBoxList3.setCheckedMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        jCheckBoxList3.setCheckedAll();
    }
    // Nodes tab: both lists drop to a single checked entry, the first one.
    if(jTabbedPane1.getSelectedIndex() == NODE) {
        jCheckBoxList1.setCheckedMode(ListSelectionModel.SINGLE_SELECTION);
        jCheckBoxList1.setCheckedIndex(0);
        jCheckBoxList3.setCheckedMode(ListSelectionModel.SINGLE_SELECTION);
        jCheckBoxList3.setCheckedIndex(0);
    }  
}//GEN-LAST:event_jTabbedPane1StateChanged

/**
 * Cancel: state goes back to NODE and output keeps whatever an earlier load set, possibly null.
 */
private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
    state=NODE;
    dispose();
}//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Meaningful only after a successful Load Files; otherwise it returns null or the file of an
     * earlier load.
     */
    public File getTransformedFile() {
        return output;
    }
    
    /**
     * Returns a File only on the Nodes tab, built from the main directory path and a fixed file
     * name; on other tabs it returns null. Creating a File does not check that it exists, so the
     * caller must check before reading it.
     */
    public File getConnectionFile() throws Exception {
        if(jTabbedPane1.getSelectedIndex() == NODE) {
            String filePath= getMainDirectoryPath()+File.separator+"connections.csv";
            try {
                return new File(filePath);
            } catch(Exception e) {
                ExceptionSending.send("Could not find the file "+filePath);
            }
        }
        return null;
    }
    
    /**
     * Same rule as getConnectionFile, for the node coordinates file: a path is returned only on
     * the Nodes tab, without any existence check.
     */
    public File getTopologyFile() throws Exception {
        if(jTabbedPane1.getSelectedIndex() == NODE) {
            String filePath= getMainDirectoryPath()+File.separator+"nodeCoords.csv";
            try {
                return new File(filePath);
            } catch(Exception e) {
                ExceptionSending.send("Could not find the file "+filePath);
            }
        }
        return null;
    }
    
    /**
     * Returns the state field: ALGORITHM (0) after a successful load, NODE (2) after Cancel or
     * when the window was closed.
     */
    public int hasStopped() {
        return state;
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private AlgorithmsPanel algorithmsPanel1;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    /**
     * Algorithm list: single-check or multi-check depending on the tab, with its checks cascading
     * to jCheckBoxList2 (simulations), whose checks cascade to jCheckBoxList3 (runs).
     */
    private JCheckBoxList jCheckBoxList1;
    private JCheckBoxList jCheckBoxList2;
    private JCheckBoxList jCheckBoxList3;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSeparator jSeparator1;
    private JTabbedPane jTabbedPane1;
    private JTextField jTextField1;
    private NodesPanel nodesPanel1;
    private RunsPanel runsPanel1;
    // End of variables declaration//GEN-END:variables
}
