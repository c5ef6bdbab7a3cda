/*
 * Builds the window's left control panel and turns each control change into a call on the window.
 * init fills a scrolling column of rows under the playing panel: item lists for each association
 * target, a size-scale slider, the stroke switch, a shape-change slider, and range spinners for
 * colour, link colour and time. The integer targets link each list or spinner to its association
 * through getAttribute and to its window update through changeItem or changeRange. The
 * associations are read again at each event, so a range changed elsewhere is used on the next
 * slider or spinner change.
 */
package GUI.VisuWindowPack.Menu;

import ComponentsClasses.ExceptionSending;
import ComponentsClasses.Range;

import Computation.AllItems;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisuWindowPack.CategoryWindow;
import GUI.components.Associations;
import GUI.components.VisualAttribute;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The left panel of the window: the playing panel, then one control for each association and
 * displayed range, each calling the window's update for it.
 */
public class Menu extends JPanel {
    // Targets of the item lists and of the range spinners
    static final int X = 0, Y = 1, TIME_Y = 2, SIZE = 3, COLOR = 4, STROKE_SIZE = 5, STROKE_COLOR = 6, SHAPE = 7, LINK_SIZE = 8, LINK_COLOR = 9, TIME = 10;

    private final PlayingMenuPanel playingMenuPanel = new PlayingMenuPanel();
    private CategoryWindow window;
    private Associations associations;
    /**
     * One slot per target. Only the targets given a range panel get a pair of minimum and maximum
     * spinners; the rest stay null, which changeItem checks.
     */
    private final JSpinner[][] rangeSpinners = new JSpinner[11][];
    /**
     * Kept as a field so changeItem can put it back to the middle when the shape item changes.
     */
    private JSlider shapeSlider;

    public Menu() {
        setLayout(new BorderLayout());
        add(playingMenuPanel, BorderLayout.NORTH);
    }

    public void init(CategoryWindow window, AllItems allItems, Associations associations) throws Exception {
        this.window = window;
        this.associations = associations;
        // The playing panel works on the time association.
        playingMenuPanel.init(window, associations.getTime());

        List<ItemDescr> items = allItems.getElementItems();
        List<ItemDescr> links = allItems.getLinkItems();
        final JCheckBox stroke = new JCheckBox("Enabled", associations.isStrokeEnabled());
        stroke.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    Menu.this.window.setStroke(stroke.isSelected());
                } catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });
        // Positions 0 to 100 map linearly onto the shape range, starting from the middle.
        shapeSlider = new JSlider(0, 100, 50);
        shapeSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                Range range = Menu.this.associations.getShape().getRange();
                try {
                    // For example, a range with minimum 10 and extent 40 at slider value 25 sends
                    // 10 + 40 * 25 / 100 = 20.
                    Menu.this.window.updateShapeSliderChange(range.getMin() + range.getExtent() * shapeSlider.getValue() / 100);
                } catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });
        // Percentages from 10 to 300, starting at 100. Both scale factors get the same value, so
        // 150 sends 1.5 for width and height.
        final JSlider sizeSlider = new JSlider(10, 300, 100);
        sizeSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                try {
                    Menu.this.window.updateFromSizeScale(sizeSlider.getValue() / 100.0, sizeSlider.getValue() / 100.0);
                } catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });

        JPanel controls = new JPanel();
        layoutRows(controls, new JComponent[][]{
            {new JLabel("X"), itemBox(items, X)},
            {new JLabel("Y"), itemBox(items, Y)},
            {new JLabel("Time view Y"), itemBox(items, TIME_Y)},
            {new JLabel("Size"), itemBox(items, SIZE)},
            {new JLabel("Size scale"), sizeSlider},
            {new JLabel("Colour"), itemBox(items, COLOR)},
            {new JLabel("Colour range"), rangePanel(COLOR)},
            {new JLabel("Stroke"), stroke},
            {new JLabel("Stroke size"), itemBox(items, STROKE_SIZE)},
            {new JLabel("Stroke colour"), itemBox(items, STROKE_COLOR)},
            {new JLabel("Shape"), itemBox(items, SHAPE)},
            {new JLabel("Shape change"), shapeSlider},
            {new JLabel("Link size"), itemBox(links, LINK_SIZE)},
            {new JLabel("Link colour"), itemBox(links, LINK_COLOR)},
            {new JLabel("Link colour range"), rangePanel(LINK_COLOR)},
            {new JLabel("Time range"), rangePanel(TIME)}});
        // Removing everything and adding the playing panel back lets init run again for a new
        // category without stacking old control panels.
        removeAll();
        add(playingMenuPanel, BorderLayout.NORTH);
        add(new JScrollPane(controls), BorderLayout.CENTER);
        // Needed because the children change after the panel may already be on screen.
        revalidate();
    }

    /**
     * The default branch covers TIME, and any other number also gets the time association.
     */
    private VisualAttribute getAttribute(int target) {
        switch (target) {
            case X: return associations.getXAxis();
            case Y: return associations.getYAxisMainPanel();
            case TIME_Y: return associations.getYAxisTimePanel();
            case SIZE: return associations.getSize();
            case COLOR: return associations.getColor();
            case STROKE_SIZE: return associations.getStrokeSize();
            case STROKE_COLOR: return associations.getStrokeColor();
            case SHAPE: return associations.getShape();
            case LINK_SIZE: return associations.getLinkSize();
            case LINK_COLOR: return associations.getLinkColor();
            default: return associations.getTime();
        }
    }

    private JComboBox<ItemDescr> itemBox(List<ItemDescr> items, final int target) {
        final JComboBox<ItemDescr> box = new JComboBox<ItemDescr>(items.toArray(new ItemDescr[0]));
        // An empty list disables the box, so no item change can be sent from it.
        box.setEnabled(!items.isEmpty());
        // The current item is selected before the listener is added, so this selection sends no
        // change.
        if (getAttribute(target) != null) box.setSelectedItem(getAttribute(target).getItem());
        box.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    changeItem(target, (ItemDescr) box.getSelectedItem());
                } catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });
        return box;
    }

    /**
     * Each target forwards to its own window update, and the default branch serves LINK_COLOR.
     * TIME never reaches here because no item box is built for it.
     */
    private void changeItem(int target, ItemDescr item) throws Exception {
        switch (target) {
            case X: window.updateXAxisMainPanelItemChange(item); break;
            case Y: window.updateYAxisMainPanelItemChange(item); break;
            case TIME_Y: window.updateYAxisTimePanelItemChange(item); break;
            case SIZE: window.updateSizeXItemChange(item); break;
            case COLOR: window.updateColorItemChange(item); break;
            case STROKE_SIZE: window.updateStrokeSizeItemChange(item); break;
            case STROKE_COLOR: window.updateStrokeColorItemChange(item); break;
            case SHAPE:
                window.updateShapeItemChange(item);
                // Setting the slider back to the middle fires its listener, which sends the
                // midpoint of the new item's range.
                shapeSlider.setValue(50);
                break;
            case LINK_SIZE: window.updateLinkSizeItemChange(item); break;
            default: window.updateLinkColorItemChange(item);
        }
        // A new item comes with its whole range, which the range spinners show again.
        if (rangeSpinners[target] != null) {
            // Setting a spinner fires its listener, so changeRange also runs with these values.
            rangeSpinners[target][0].setValue(getAttribute(target).getRange().getMin());
            rangeSpinners[target][1].setValue(getAttribute(target).getRange().getMax());
        }
    }

    /**
     * Spinners for the minimum and the maximum of the displayed range.
     */
    private JPanel rangePanel(int target) {
        JPanel panel = new JPanel(new GridLayout(1, 2));
        // Index 0 is the minimum spinner and index 1 the maximum.
        rangeSpinners[target] = new JSpinner[]{rangeSpinner(target, false), rangeSpinner(target, true)};
        panel.add(rangeSpinners[target][0]);
        panel.add(rangeSpinners[target][1]);
        return panel;
    }

    private JSpinner rangeSpinner(final int target, final boolean max) {
        VisualAttribute attribute = getAttribute(target);
        double value = attribute == null ? 0 : max ? attribute.getRange().getMax() : attribute.getRange().getMin();
        // The step is a twentieth of the range, so a range from 0 to 200 steps by 10. An empty
        // range or a missing attribute steps by 1.
        double step = attribute == null || attribute.getRange().getExtent() == 0 ? 1 : attribute.getRange().getExtent() / 20;
        // Null bounds leave the spinner without limits.
        final JSpinner spinner = new JSpinner(new SpinnerNumberModel(Double.valueOf(value), null, null, Double.valueOf(step)));
        spinner.setEnabled(attribute != null);
        spinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                try {
                    // The model holds Double values, so the cast matches.
                    changeRange(target, max, (Double) spinner.getValue());
                } catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });
        return spinner;
    }

    /**
     * Changes the range object in place, then asks the window to redraw what depends on it: the
     * time slider for TIME, the elements for COLOR, and the links otherwise. Only LINK_COLOR
     * reaches that last branch, as it is the remaining target with spinners.
     */
    private void changeRange(int target, boolean max, double value) throws Exception {
        Range range = getAttribute(target).getRange();
        if (max) range.setMax(value); else range.setMin(value);
        if (target == TIME) {
            window.updateTimeSliderChange();
        } else if (target == COLOR) {
            window.updateDisplayedRangeElements();
        } else {
            window.updateDisplayedRangeLinks();
        }
    }

    /**
     * One row per pair: the label, then below it the control filling the width.
     */
    private static void layoutRows(JPanel panel, JComponent[][] rows) {
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.LEADING);
        GroupLayout.SequentialGroup vertical = layout.createSequentialGroup().addContainerGap();
        for (JComponent[] row : rows) {
            // Minimum 0, preferred 150 and no maximum, so each control stretches to the panel
            // width.
            horizontal.add(row[0]).add(row[1], 0, 150, Short.MAX_VALUE);
            // Each control keeps its preferred height, with an unrelated-size gap after each label
            // and control pair.
            vertical.add(row[0]).add(row[1], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED);
        }
        layout.setHorizontalGroup(layout.createSequentialGroup()
            .addContainerGap()
            .add(horizontal)
            .addContainerGap());
        layout.setVerticalGroup(vertical);
    }

    public PlayingMenuPanel getPlayingMenuPanel() {
        return playingMenuPanel;
    }

    public void updatePlayingPanel() throws Exception {
        playingMenuPanel.update();
    }
}
