package SolsaVo;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A run directory, named <anything>Run<run number>TimeStamp<anything>.
 */
public class RunDir extends MyFile {
    /**
     * "xRun12TimeStampy" gives run 12; with two matches in a name, the greedy .* picks the last
     * one.
     */
    private static final Pattern NAME = Pattern.compile(".*Run(\\d+)TimeStamp.*");

    public RunDir(File file) {
        super(file);
    }

    public boolean isFileCorrect() {
        return isDirectory() && NAME.matcher(getName()).matches();
    }

    /**
     * The run number of the name, or -1 when the name does not follow the pattern.
     */
    public int getRunNumber() {
        Matcher matcher = NAME.matcher(getName());
        // Too many digits for an int make parseInt throw NumberFormatException.
        return matcher.matches() ? Integer.parseInt(matcher.group(1)) : -1;
    }
}
