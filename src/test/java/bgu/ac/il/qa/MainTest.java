/*
 * Runs Main's picocli command in-process with given arguments and checks the text it prints. It
 * expects the usage with no options, a zero grade for a missing test file, and a full grade for
 * the thorough test file.
 */
package bgu.ac.il.qa;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import picocli.CommandLine;

import static org.junit.jupiter.api.Assertions.assertTrue;

public class MainTest {
    /**
     * Swaps System.out for a buffer and restores it in finally, so a failing run cannot leave
     * later tests printing into the buffer.
     */
    static String run(String... args) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            new CommandLine(new Main()).execute(args);
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    void noOptionPrintsTheUsage() {
        assertTrue(run().startsWith("Usage: assignment.jar"));
    }

    @Test
    void aMissingTestFileGradesZero() {
        assertTrue(run("-t", "no/such/TestLibrary.java").contains("Grade :=>> 0"));
    }

    /**
     * Outside a jar Main copies the bundle from the source tree, the working directory being the
     * project root.
     */
    @Test
    void thoroughTestsKillEveryMutant() {
        String output = run("-t", "src/test/resources/TestLibrary.java");
        assertTrue(output.contains("Grade :=>> 100.0"), output);
    }
}
