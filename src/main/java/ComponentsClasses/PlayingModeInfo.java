package ComponentsClasses;

import java.util.ArrayList;

/**
 * The play model of the PlayingMenuPanel: current time, step duration and speed over a range of
 * times. At speed x1 one step lasts STEP_PERIOD milliseconds, at x2 half of it.
 */
public class PlayingModeInfo {
    public static final double STEP_PERIOD = 1000;
    /**
     * The most steps displayed at first, as the Time Steps spinner starts.
     */
    public static final int MAX_INITIAL_STEPS = 50;

    /**
     * A zero range until init, so the step duration is 0 before any data is loaded.
     */
    private Range range = new Range(0, 0);
    private int nbTimeSteps;
    private int nbDisplayed = 1;
    private double time;
    private double userSpeed = 1;

    public void init(ArrayList<Double> times, Range range) {
        // init starts over at speed x1 and at the range's start; update keeps both.
        userSpeed = 1;
        time = range.getMin();
        update(times, range);
    }

    /**
     * Keeps the speed and brings the time back inside the new range.
     */
    public void update(ArrayList<Double> times, Range range) {
        this.range = range;
        nbTimeSteps = times.size();
        // At least one displayed step, so getStepDuration never divides by zero: 120 times give
        // 50, 3 times give 3, no times give 1.
        nbDisplayed = Math.max(1, Math.min(nbTimeSteps, MAX_INITIAL_STEPS));
        // Clamps the kept time into the new range, e.g. time 80 with range 0 to 50 becomes 50.
        time = Math.max(range.getMin(), Math.min(range.getMax(), time));
    }

    /**
     * The step becomes the range's extent divided by the number of displayed steps.
     */
    public void update(int nbDisplayed) {
        this.nbDisplayed = nbDisplayed;
    }

    public double getStepDuration() {
        // Range 0 to 100 with 50 displayed steps gives 2 time units per step.
        return range.getExtent() / nbDisplayed;
    }

    public double getTime() { return time; }
    public void setTime(double time) { this.time = time; }
    public int getNbTimeSteps() { return nbTimeSteps; }
    public double getUserSpeed() { return userSpeed; }
    public void setUserSpeed(double userSpeed) { this.userSpeed = userSpeed; }

    /**
     * Time units per millisecond of animation.
     */
    public double getSpeed() {
        // A step of 2 at speed x2 gives 2 * 2 / 1000 = 0.004 units per millisecond, that is one
        // step every 500 ms.
        return userSpeed * getStepDuration() / STEP_PERIOD;
    }
}
