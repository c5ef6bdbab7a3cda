/*
 * Tests playback timing and the menu wiring. PlayingModeInfo is checked on its own, then the
 * playing menu panel of a shown CategoryWindow, then the menu controls that change the views. The
 * playback test overrides updateViews to record each time it receives, so the steps can be checked
 * after the animation has ended. The menu test reaches controls by their position among components
 * of the same type, so it depends on the menu's component order.
 */
package GUI.VisuWindowPack.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ComponentsClasses.PlayingModeInfo;
import ComponentsClasses.Range;

import GUI.VisuWindowPack.CategoryWindow;
import GUI.VisuWindowPack.MainView.ElementNode;
import GUI.VisuWindowPack.MainView.MainViewAllNodes;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import testsupport.Category;
import testsupport.Swing;

public class PlayTest {

    @After
    public void close() throws Exception {
        Swing.closeAll();
    }

    @Test
    public void playingModeInfoStepsOverItsRangeAtTheUserSpeed() {
        PlayingModeInfo pmi = new PlayingModeInfo();
        ArrayList<Double> times = new ArrayList<Double>(Arrays.asList(0.0, 1.0, 2.0, 3.0));
        // Time starts at the range minimum 1, and the step duration is the range width over the
        // number of times: 2 / 4 = 0.5.
        pmi.init(times, new Range(1, 3));
        assertEquals(1, pmi.getTime(), 0);
        assertEquals(4, pmi.getNbTimeSteps());
        assertEquals(0.5, pmi.getStepDuration(), 1e-9);
        pmi.update(2);
        assertEquals(1, pmi.getStepDuration(), 1e-9);
        // Step duration divided by speed must equal STEP_PERIOD at the default user speed.
        assertEquals(PlayingModeInfo.STEP_PERIOD, pmi.getStepDuration() / pmi.getSpeed(), 1e-9);
        // Doubling the user speed halves the real period of a step.
        pmi.setUserSpeed(2);
        pmi.setTime(2.5);
        assertEquals(PlayingModeInfo.STEP_PERIOD / 2, pmi.getStepDuration() / pmi.getSpeed(), 1e-9);
        // Updating to the range [0 ; 2] brings the time 2.5 back to the range end 2, keeps the
        // user speed, and gives a duration of 2 / 4 = 0.5.
        pmi.update(times, new Range(0, 2));
        assertEquals(2, pmi.getTime(), 0);
        assertEquals(2, pmi.getUserSpeed(), 0);
        assertEquals(0.5, pmi.getStepDuration(), 1e-9);
    }

    /**
     * Dispatches a single MOUSE_CLICKED at (2, 2) straight to the component on the event thread,
     * with no press or release events.
     */
    private static void mouseClick(final java.awt.Component button) {
        Swing.later(new Runnable() {
            public void run() {
                button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false));
            }
        });
    }

    @Test
    public void playStepsToTheRangeEndThenGoesBackToTheStart() throws Exception {
        final List<Double> times = new ArrayList<Double>();
        // Each time passed to updateViews is recorded before delegating, which lets the test see
        // every step the animation takes.
        CategoryWindow window = Category.show(new CategoryWindow() {
            public void updateViews(double time, int transitionDuration) throws Exception {
                times.add(time);
                super.updateViews(time, transitionDuration);
            }
        });
        window.init(Category.write(Category.DATA, "From,To\n"));
        Category.flush();
        final PlayingMenuPanel panel = window.getMenu().getPlayingMenuPanel();
        final JTextField speed = Swing.find(panel, JTextField.class, null);
        // A non-number in the speed field brings up a message, and the field goes back to 1.0.
        speed.setText("abc");
        Swing.later(new Runnable() {
            public void run() {
                speed.postActionEvent();
            }
        });
        assertTrue(Swing.answerMessage().contains("The speed entered is not a valid number."));
        Category.flush();
        assertEquals("1.0", speed.getText());
        // The panel's first JButton halves the speed, from 1.0 to 0.5.
        mouseClick(Swing.find(panel, JButton.class, null));
        Category.flush();
        assertEquals("0.5", speed.getText());
        // A high speed of 64 keeps the steps short enough for the polling below.
        speed.setText("64");
        speed.postActionEvent();

        Swing.find(panel, JSpinner.class, null).setValue(3);
        // Cleared so that only times from the animation are recorded.
        times.clear();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                panel.startAnimation();
            }
        });
        JToggleButton play = Swing.find(panel, JToggleButton.class, null);
        // Waits until at least one time is recorded and the play toggle is no longer selected,
        // capped near five seconds.
        for (int i = 0; i < 100 && (times.isEmpty() || play.isSelected()); i++) Thread.sleep(50);
        Category.flush();
        // three steps of 2/3, the last on the range's end, then back to the start
        assertEquals(2 / 3.0, times.get(0), 1e-9);
        // Index 2 is the third step, 3 × 2/3 = 2, and index 3 is the return to 0.
        assertEquals(2, times.get(2), 1e-9);
        assertEquals(0, times.get(3), 0);
        assertEquals(0, panel.getTime(), 0);
    }

    @Test
    public void menuControlsReachTheViews() throws Exception {
        CategoryWindow window = Category.load();
        Menu menu = window.getMenu();
        ElementNode c = ((MainViewAllNodes) window.getCategoryMainView().getAllEltsNode()).getElementNode("C");

        JComboBox<?> x = Swing.find(menu, JComboBox.class, null);
        // Index 4 of the menu's first combo box is the flows item, as the next check shows.
        x.setSelectedIndex(4);
        assertEquals("flows", window.associations.getXAxis().getItem().getName());
        Category.flush();
        // The sleep lets the position change finish before C's bounds are read.
        Thread.sleep(700);
        // C's flows at time 0 is 50 of [10 ; 60]
        assertEquals(0.8 * window.getCategoryMainView().getElementsLayerSize().getWidth(), c.getBounds().getCenterX(), 0.5);

        // Turning stroke on must set the association flag and give C a stroke paint.
        Swing.find(menu, JCheckBox.class, "Enabled").doClick();
        assertTrue(window.associations.isStrokeEnabled());
        assertTrue(c.getStrokePaint() != null);

        List<JSlider> sliders = Swing.findAll(menu, JSlider.class);
        // Setting the second slider to 200 doubles the size, as the width check shows.
        sliders.get(1).setValue(200);
        Category.flush();
        // C's loss 5 of [1 ; 6] gives the size 10 + 0.8 * 30, twice
        assertEquals(2 * 34, c.getBounds().getWidth(), 1e-6);

        // C's loss is 5 of [1 ; 6]; a colour range of [5 ; 6] gives it the colour of the minimum
        List<JSpinner> spinners = Swing.findAll(menu, JSpinner.class);
        spinners.get(1).setValue(5.0);
        assertEquals(window.associations.getColor().getColorValue(-100), c.getPaint());

        // Setting the seventh spinner to 1.0 changes the time range; the first slider then reaches
        // 100, and the right edge of the time view maps back to time 1.
        spinners.get(6).setValue(1.0);
        assertEquals(100, sliders.get(0).getMaximum());
        assertEquals(1, window.getCategoryTimeDimensionView().getXAxis().getRealValue(window.getCategoryTimeDimensionView().getElementsLayerSize().getWidth()), 1e-9);
    }
}
