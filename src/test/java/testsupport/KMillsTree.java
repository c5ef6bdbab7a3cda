package testsupport;

import java.io.File;
import java.nio.file.Files;

/**
 * A small K. Mills main directory: algorithms Reno and Cubic, simulation Sim with runs 1 and 12,
 * nodes A and B with three time steps; each value tells its algorithm, run and node.
 */
public class KMillsTree {

    public static File create() throws Exception {
        File main = Files.createTempDirectory("kmills").toFile();
        Swing.write(new File(main, "parameters.xml"), "<parameters><parameter name=\"loss\"/></parameters>");
        Swing.write(new File(main, "connections.csv"), "From,To,capacity\nA,B,10\n");
        Swing.write(new File(main, "nodeCoords.csv"), "Node,X,Y\nA,0,0\nB,10,5\n");
        String[] algorithms = {"Reno", "Cubic"};
        int[] runs = {1, 12};
        for (int a = 0; a < 2; a++) {
            for (int run : runs) {
                // Each run gets its own directory, for example "Reno/Sim/SimRun12TimeStamp2010".
                File dir = new File(main, algorithms[a] + "/Sim/SimRun" + run + "TimeStamp2010");
                for (int n = 0; n < 2; n++) {
                    StringBuilder text = new StringBuilder("Time,loss,delay\n");
                    // The loss is 1000*a + 10*run + n, so every file has its own value. For
                    // example, Cubic, run 12, node B gives 1000 + 120 + 1 = 1121. The delay column
                    // equals the time.
                    for (int t = 0; t < 3; t++) text.append(t).append(',').append(1000 * a + 10 * run + n).append(',').append(t).append('\n');
                    Swing.write(new File(dir, (n == 0 ? "A" : "B") + ".csv"), text.toString());
                }
            }
        }
        return main;
    }
}
