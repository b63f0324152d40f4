/*
 * Command-line entry point that grades a submitted test file. picocli parses the -t/--test option
 * into testPath and then calls run(). run() copies a project template into a fresh temporary
 * directory, overwrites the template's TestLibrary.java with the submission, and hands the
 * directory to Runner, which executes and scores the tests. Failures inside run() are logged as
 * "Grade :=>> 0" instead of being thrown.
 */
package bgu.ac.il.qa;

import bgu.ac.il.qa.utils.ResourceExtractor;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import picocli.CommandLine;

@CommandLine.Command(
        name = "assignment.jar",
        mixinStandardHelpOptions = true,
        version = "Student Edition: 1.0",
        description = "Command line tool to evaluate Assignment 1 [Student Edition]",
        footer = "\nExamples:\n"
                + "  java -jar assignment.jar -t TestLibrary.java\n"
                + "  java -jar assignment.jar --test TestLibrary.java")

public class Main implements Runnable{

    /**
     * Stays null when the option is absent, and then run() prints usage instead of grading.
     */
    @CommandLine.Option(names = {"-t", "--test"}, description = "The path to the test file (TestLibrary.java)")
    private Path testPath;

    public static void main(String[] args) {
        // picocli parses args, invokes run() and returns an exit code, which becomes the JVM's
        // exit status.
        int exitCode = new CommandLine(new Main()).execute(args);
        System.exit(exitCode);
    }

    @Override
    public void run() {
        LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
        // Sets every logger in the logback context to INFO, so debug messages such as the cleaning
        // notice are hidden while the grade lines still print.
        loggerContext.getLoggerList().forEach(contextLogger -> contextLogger.setLevel(Level.INFO));

        if (testPath != null) {
            // A missing path, or a path to a directory, scores zero before anything is copied.
            if (!testPath.toFile().exists() || !testPath.toFile().isFile()) {
                logger.info("Grade :=>> 0");
                return;
            }
            Path tempDirectory;
            try {
                tempDirectory = Files.createTempDirectory("myAppTempDir");
                tempDirectory.toFile().deleteOnExit();
                // Inside a packaged jar the project template must be extracted from the bundled resources
                if (Main.class.getResource("Main.class").toString().startsWith("jar")) {
                    ResourceExtractor.copyResourceToTemp(tempDirectory, "/copy");
                }
                else {
                    // This branch is used when running from the source tree; the relative path
                    // assumes the working directory is the project root.
                    FileUtils.copyDirectory(Paths.get("src", "main", "resources", "copy").toFile(), tempDirectory.toFile());
                }
                // The submission is copied to the template's fixed test path whatever its own file
                // name, because that is the path the compile step lists; REPLACE_EXISTING lets it
                // overwrite a file already there.
                Files.copy(
                        testPath,
                        Paths.get(tempDirectory.toString(), "src", "test", "java", "ac", "il", "bgu", "qa", "TestLibrary.java"),
                        StandardCopyOption.REPLACE_EXISTING
                );
            } catch (Exception e) {
                logger.info("Grade :=>> 0");
                return;
            }
            try {
                Runner runner = new Runner(tempDirectory.toString());
                runner.run();
            } catch (Exception e) {
                logger.info("Grade :=>> 0");
            }
        } else {
            CommandLine.usage(this, System.out);
        }
    }
    Logger logger = LoggerFactory.getLogger(Main.class);
}
