package me.Renrorix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleHost;

/**
 * Starts the plugin as the console host does: from its plugin.yml and main class, through
 * onEnable, with its data folder under a fresh folder. Tests then type console lines.
 */
public abstract class ConsoleRun {

    @TempDir
    public File folder;
    protected EssayCrateRewards plugin;
    private ConsoleHost host;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    public void start() throws Exception {
        host = new ConsoleHost(folder, new PrintStream(out, true, "UTF-8"));
        plugin = (EssayCrateRewards) host.start(new File("target/classes"));
    }

    /** Disables the plugin, then loads and enables it again on the same folder. */
    protected void restart() throws Exception {
        host.stop();
        start();
    }

    /** Runs the lines and returns what they print. */
    protected String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            host.run(line);
        }
        return out.toString("UTF-8");
    }

    protected void assertPrints(String expected, String output) {
        assertTrue(output.contains(expected), output);
    }
}
