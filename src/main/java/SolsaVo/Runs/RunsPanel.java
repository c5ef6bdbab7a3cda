package SolsaVo.Runs;

import ComponentsClasses.ExceptionSending;

import SolsaVo.RunDir;
import SolsaVo.SelectionPanel;

import java.io.File;
import java.util.Arrays;

/**
 * Compares the runs of a simulation: one element per checked run; items are node:parameter.
 */
public class RunsPanel extends SelectionPanel {

    /**
     * Offers the parameters of the simulation's first run.
     */
    public void init(File simulation) throws Exception {
        File[] files = simulation.listFiles();
        // Sorted by name, so "first" is by name: "aRun10TimeStamp" comes before "aRun2TimeStamp".
        Arrays.sort(files);
        for (File file : files) {
            if (new RunDir(file).isFileCorrect()) {
                // The parameters come from that run's first node file.
                super.init(file);
                return;
            }
        }
        ExceptionSending.send(simulation.getPath() + " contains no run directory.");
    }

    public File getAdaptedFile(File[] algorithms, File[] simulations, File[] runs) throws Exception {
        String[] names = new String[runs.length];
        File[][] nodes = new File[runs.length][];
        for (int i = 0; i < runs.length; i++) {
            names[i] = runs[i].getName();
            // Each checked run is one element.
            nodes[i] = nodeFiles(runs[i]);
        }
        // The header uses the first run's node names, so all runs need the same nodes in the same
        // order.
        return write("Run", names, nodes, true);
    }
}
