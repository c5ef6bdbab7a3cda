/*
 * Shows a text legend for the main view. A two-column grid holds one label per association, each
 * giving the dimension, the item's name and the displayed range as the item formats its minimum
 * and maximum. Below the grid a value label shows the selected element or link. init stores the
 * associations and fills every label; the public fill methods let callers refresh one line after
 * its association changes, and they need init to have run first because they read the stored
 * associations.
 */
package GUI.VisuWindowPack.MainView.components;

import GUI.VisuWindowPack.MainView.CategoryMainView;
import GUI.components.Associations;
import GUI.components.VisualAttribute;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The legend of the main view: one line per association with its item and displayed range, and
 * below them the values of the selected element or link.
 */
public class Legend2 extends JPanel {
    /**
     * Public so other classes can set the selected node's values directly.
     */
    public LegendComponent legendComponent = new LegendComponent();

    private final JLabel xAxisLabel = new JLabel();
    private final JLabel yAxisLabel = new JLabel();
    private final JLabel sizeLabel = new JLabel();
    private final JLabel colorLabel = new JLabel();
    private final JLabel strokeSizeLabel = new JLabel();
    private final JLabel strokeColorLabel = new JLabel();
    private final JLabel shapeLabel = new JLabel();
    private final JLabel linkSizeLabel = new JLabel();
    private final JLabel linkColorLabel = new JLabel();
    private Associations associations;

    public Legend2() {
        setOpaque(false);
        setLayout(new BorderLayout());
        JPanel lines = new JPanel(new GridLayout(0, 2));
        lines.setOpaque(false);
        // This order is the grid order, two labels per row from left to right.
        for (JLabel label : new JLabel[]{xAxisLabel, yAxisLabel, sizeLabel, colorLabel, shapeLabel, strokeSizeLabel, strokeColorLabel, linkSizeLabel, linkColorLabel}) {
            label.setFont(new Font("Dialog", Font.PLAIN, 11));
            lines.add(label);
        }
        add(lines, BorderLayout.CENTER);
        add(legendComponent, BorderLayout.SOUTH);
    }

    public void init(CategoryMainView categoryMainView, Associations associations) {
        this.associations = associations;
        fillXAxisItem();
        fillYAxisItem();
        fillSizeItem();
        fillColorItem();
        fillStrokeSizeItem();
        fillStrokeColorItem();
        fillShapeItem();
        fillLinkSizeItem();
        fillLinkColorItem();
    }

    /**
     * A null attribute blanks the label and leaves an empty cell. Otherwise the text reads like
     * "X: name [0 ; 10]", with both bounds formatted by the item itself.
     */
    private static void fill(JLabel label, String dimension, VisualAttribute attribute) {
        label.setText(attribute == null ? "" : dimension + ": " + attribute.getItem().getName() + " ["
                + attribute.getItem().getData_String(attribute.getRange().getMin()) + " ; "
                + attribute.getItem().getData_String(attribute.getRange().getMax()) + "]");
    }

    public void fillXAxisItem() { fill(xAxisLabel, "X", associations.getXAxis()); }
    public void fillYAxisItem() { fill(yAxisLabel, "Y", associations.getYAxisMainPanel()); }
    public void fillSizeItem() { fill(sizeLabel, "Size", associations.getSize()); }
    public void fillColorItem() { fill(colorLabel, "Colour", associations.getColor()); }
    public void fillShapeItem() { fill(shapeLabel, "Shape", associations.getShape()); }
    public void fillLinkSizeItem() { fill(linkSizeLabel, "Link size", associations.getLinkSize()); }
    public void fillLinkColorItem() { fill(linkColorLabel, "Link colour", associations.getLinkColor()); }

    /**
     * The stroke lines are empty while the stroke is off.
     */
    public void fillStrokeSizeItem() {
        fill(strokeSizeLabel, "Stroke size", associations.isStrokeEnabled() ? associations.getStrokeSize() : null);
    }

    public void fillStrokeColorItem() {
        fill(strokeColorLabel, "Stroke colour", associations.isStrokeEnabled() ? associations.getStrokeColor() : null);
    }
}
