package SolsaVo.Algorithm;

import ComponentsClasses.ExceptionSending;

import SolsaVo.RunDir;
import SolsaVo.SelectionPanel;

import java.io.File;

/**
 * Compares algorithms: one element per checked algorithm, read from its run that has the checked
 * simulation's name and the checked run's number; items are node:parameter.
 */
public class AlgorithmsPanel extends SelectionPanel {

    public File getAdaptedFile(File[] algorithms, File[] simulations, File[] runs) throws Exception {
        // Only the first checked simulation and run are used; each algorithm is searched for the
        // run's number, not for the same directory.
        int number = new RunDir(runs[0]).getRunNumber();
        String[] names = new String[algorithms.length];
        File[][] nodes = new File[algorithms.length][];
        for (int i = 0; i < algorithms.length; i++) {
            names[i] = algorithms[i].getName();
            // The layout is algorithm / simulation (same name in each algorithm) / run.
            nodes[i] = nodeFiles(findRun(new File(algorithms[i], simulations[0].getName()), number));
        }
        // The header comes from the first algorithm's node files, so every algorithm needs the
        // same nodes in the same order.
        return write("Algorithm", names, nodes, true);
    }

    /**
     * The run directory of the simulation with the given run number.
     */
    public static RunDir findRun(File simulation, int number) throws Exception {
        File[] files = simulation.listFiles();
        // listFiles gives null when the simulation is not a readable directory.
        if (files != null) {
            for (File file : files) {
                RunDir run = new RunDir(file);
                // Entries that are not run directories are skipped; the first one with the number
                // wins.
                if (run.isFileCorrect() && run.getRunNumber() == number) return run;
            }
        }
        ExceptionSending.send(simulation.getPath() + " has no run number " + number + ".");
        return null;
    }
}
