/*
 * Holds three check boxes whose states go to the time view as one flag array, in the order mean,
 * min, max. They are sent on each click and when a view is attached. Before a view is set clicks
 * are ignored, and setting it sends the current states at once so the view and the boxes agree.
 */
package GUI.VisuWindowPack.TimeView.Component;

import ComponentsClasses.ExceptionSending;

import GUI.VisuWindowPack.TimeView.CategoryTimeDimensionView;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Check boxes for the curves computed over the visible elements: mean, min and max.
 */
public class ComputedCurves extends JPanel {
    /**
     * The order must match the computed curves in the time layer: index 0 mean, 1 min, 2 max.
     */
    private final JCheckBox[] boxes = {new JCheckBox("Mean"), new JCheckBox("Min"), new JCheckBox("Max")};
    private CategoryTimeDimensionView categoryTimeDimensionView;

    public ComputedCurves() {
        setOpaque(false);
        setLayout(new FlowLayout(FlowLayout.LEFT));
        for (JCheckBox box : boxes) {
            box.setOpaque(false);
            box.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    sendDisplayValues();
                }
            });
            add(box);
        }
    }

    public void setCategoryTimeDimensionView(CategoryTimeDimensionView categoryTimeDimensionView) {
        this.categoryTimeDimensionView = categoryTimeDimensionView;
        sendDisplayValues();
    }

    /**
     * Errors from the view are shown through ExceptionSending rather than thrown out of the Swing
     * listener.
     */
    private void sendDisplayValues() {
        if (categoryTimeDimensionView == null) return;
        try {
            categoryTimeDimensionView.setDisplayValues(new boolean[]{boxes[0].isSelected(), boxes[1].isSelected(), boxes[2].isSelected()});
        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
    }
}
