package GUI.components;

/**
 * The output range of a visual attribute (pixels, sizes, widths), times the user's scale factor.
 */
public class Scale {
    private double min;
    private double max;
    private double userScaleFactor = 1;

    public Scale(double min, double max) {
        setOutput(min, max);
    }

    public void setOutput(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public void setUserScaleFactor(double userScaleFactor) {
        this.userScaleFactor = userScaleFactor;
    }

    /**
     * The output for a ratio of the displayed range: 0 gives the minimum, 1 the maximum.
     */
    public double getOutput(double ratio) {
        // With min 10, max 40, ratio 0.5 and factor 2: (10 + 15) * 2 = 50.
        return (min + ratio * (max - min)) * userScaleFactor;
    }

    public double getRatio(double output) {
        // The inverse of getOutput: 50 on the scale above gives 0.5.
        return (output / userScaleFactor - min) / (max - min);
    }
}
