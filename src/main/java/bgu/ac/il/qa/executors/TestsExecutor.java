/*
 * Compiles a fixed list of library and test sources into bin, runs the tests found on the class
 * path through the JUnit console launcher, and asks the JaCoCo CLI for a CSV report. execute()
 * fixes the order: clean, compile, run the tests (under the JaCoCo agent when coverage is on),
 * report, then delete jacoco.exec. Each run writes into a subdirectory named after testName, so
 * runs with different names keep separate results in one project directory. Process failures are
 * not thrown; they log a zero grade and end the JVM.
 */
package bgu.ac.il.qa.executors;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestsExecutor extends Executor {
    Logger logger = LoggerFactory.getLogger(TestsExecutor.class);
    /**
     * Source root handed to the report step so it can match classes to source files.
     */
    private static final String SOURCES_PATH = Paths.get("src").toString();
    /**
     * All of these are compiled in one javac call; the last entry is where Main copies the
     * submitted test file, so the two paths must agree.
     */
    private static final String[] SOURCES = new String[]{
            Paths.get("src", "main", "java", "ac", "il", "bgu", "qa", "Book.java").toString(),
            Paths.get("src", "main", "java", "ac", "il", "bgu", "qa", "Library.java").toString(),
            Paths.get("src", "main", "java", "ac", "il", "bgu", "qa", "User.java").toString(),
            Paths.get("src", "main", "java", "ac", "il", "bgu", "qa", "errors", "BookAlreadyBorrowedException.java").toString(),
            Paths.get("src", "main", "java", "ac", "il", "bgu", "qa", "errors", "BookNotBorrowedException.java").toString(),
            Paths.get("src", "main", "java", "ac", "il", "bgu", "qa", "errors", "BookNotFoundException.java").toString(),
            Paths.get("src", "main", "java", "ac", "il", "bgu", "qa", "errors", "NoReviewsFoundException.java").toString(),
            Paths.get("src", "main", "java", "ac", "il", "bgu", "qa", "errors", "NotificationException.java").toString(),
            Paths.get("src", "main", "java", "ac", "il", "bgu", "qa", "errors", "ReviewException.java").toString(),
            Paths.get("src", "main", "java", "ac", "il", "bgu", "qa", "errors", "ReviewServiceUnavailableException.java").toString(),
            Paths.get("src", "main", "java", "ac", "il", "bgu", "qa", "errors", "UserNotRegisteredException.java").toString(),
            Paths.get("src", "main", "java", "ac", "il", "bgu", "qa", "services", "DatabaseService.java").toString(),
            Paths.get("src", "main", "java", "ac", "il", "bgu", "qa", "services", "NotificationService.java").toString(),
            Paths.get("src", "main", "java", "ac", "il", "bgu", "qa", "services", "ReviewService.java").toString(),
            Paths.get("src", "test", "java", "ac", "il", "bgu", "qa", "TestLibrary.java").toString(),
    };
    /**
     * Serves as the classpath both for compiling and for running the tests.
     */
    private static final String[] LIBRARIES = new String[] {
            Paths.get("lib", "sources", "apiguardian-api-1.1.2.jar").toString(),
            Paths.get("lib", "sources", "byte-buddy-1.14.10.jar").toString(),
            Paths.get("lib", "sources", "byte-buddy-agent-1.14.10.jar").toString(),
            Paths.get("lib", "sources", "junit-jupiter-api-5.10.1.jar").toString(),
            Paths.get("lib", "sources", "junit-jupiter-params-5.10.1.jar").toString(),
            Paths.get("lib", "sources", "junit-platform-commons-1.10.1.jar").toString(),
            Paths.get("lib", "sources", "mockito-core-5.8.0.jar").toString(),
            Paths.get("lib", "sources", "objenesis-3.3.jar").toString(),
            Paths.get("lib", "sources", "opentest4j-1.3.0.jar").toString(),
    };
    /**
     * The standalone console jar carries the JUnit platform launcher used as the main class below.
     */
    private static final String JUNIT_CONSOLE = Paths.get("lib", "utils", "junit-platform-console-standalone-1.10.1.jar").toString();
    private static final String JACOCO_CLIENT = Paths.get("lib", "utils", "jacococli.jar").toString();
    private static final String JACOCO_AGENT = Paths.get("lib", "utils", "jacocoagent.jar").toString();
    /**
     * Default output file of the JaCoCo agent in the working directory; it is deleted before and
     * after each run so one run's data cannot leak into the next.
     */
    private static final String JACOCO_EXEC = Paths.get("jacoco.exec").toString();
    /**
     * Output directory for compiled classes; cleaning creates it if needed but does not empty it,
     * so javac overwrites the classes each run.
     */
    private static final String COMPILED = Paths.get("bin").toString();

    private final String jacocoReport;
    private final String executionOutput;
    private final String testName;
    private final boolean coverage;

    public TestsExecutor(String directory, String testName,  boolean coverage) {
        super(directory);
        // For testName "original" these resolve to original/report.csv and original/output.txt
        // under the project directory.
        this.jacocoReport = Paths.get(testName, "report.csv").toString();
        this.executionOutput = Paths.get(testName, "output.txt").toString();
        this.testName = testName;
        this.coverage = coverage;
    }

    @Override
    public void execute() {
        this.clean_project();
        this.compile_sources();
        // The coverage flag only decides whether the JaCoCo agent is attached; both branches write
        // the same output.txt.
        if (this.coverage) {
            this.instrument_execute();
        } else {
            this.execute_tests();
        }
        this.report();
        this.clean_execution();
    }

    public void runProcess(String[] fullCommand) {
        // The default redirect discards output, which suits the compile and report steps.
        this.runProcess(fullCommand, new NullRedirectOutputFile());
    }

    @Override
    public void runProcess(String[] fullCommand, RedirectOutputFile redirectOutputFile) {
        try {
            super.runProcess(fullCommand, redirectOutputFile);
        } catch (ExecutionException e) {
            logger.info("Grade :=>> 0");
            System.exit(-1);
        }
    }

    private void clean_project(){
        logger.debug("Cleaning the project...");
        try {
            // Removing and recreating the testName directory clears results left by an earlier run
            // with the same name.
            this.removeDirectory(this.testName);
            this.removeFile(JACOCO_EXEC);
            this.createDirectory(this.testName);
            this.createDirectories(COMPILED);
        } catch (ExecutionException e) {
            e.printStackTrace();
            logger.info("Grade :=>> 0");
            System.exit(1);
        }
    }

    private void compile_sources() {
        // On Unix this yields e.g. javac -cp lib/sources/a.jar:lib/sources/b.jar -d bin;
        // File.pathSeparator becomes ";" on Windows.
        String[] javacCommand = new String[] {"javac", "-cp", String.join(File.pathSeparator, LIBRARIES), "-d", COMPILED};
        // The source paths are appended after the options to form one argument array.
        String[] fullCommand = Stream.concat(Arrays.stream(javacCommand), Arrays.stream(SOURCES)).toArray(String[]::new);

        this.runProcess(fullCommand);
    }

    private void instrument_execute() {
        // The agent gets no options, so it writes its data to jacoco.exec in the working
        // directory, where the report step reads it.
        String[] fullCommand = new String[] {
                "java", "-javaagent:" + JACOCO_AGENT, "-cp",  JUNIT_CONSOLE + File.pathSeparator + COMPILED + File.pathSeparator + String.join(File.pathSeparator, LIBRARIES), "org.junit.platform.console.ConsoleLauncher", "--scan-classpath"
        };

        // The launcher's console output, including results, is kept in testName/output.txt.
        this.runProcess(fullCommand, new StandardRedirectOutputFile(Paths.get(this.directory.toString(), this.executionOutput).toString()));
    }

    private void execute_tests() {
        String[] fullCommand = new String[] {
          "java", "-cp",  JUNIT_CONSOLE + File.pathSeparator + COMPILED + File.pathSeparator + String.join(File.pathSeparator, LIBRARIES), "org.junit.platform.console.ConsoleLauncher", "--scan-classpath"
        };


        this.runProcess(fullCommand, new StandardRedirectOutputFile(Paths.get(
                this.directory.toString(), this.executionOutput
        ).toString()));
    }

    private void report() {
        String[] fullCommand = new String[] {
                "java", "-jar", JACOCO_CLIENT, "report", JACOCO_EXEC, "--classfiles", COMPILED, "--sourcefiles", SOURCES_PATH, "--csv", this.jacocoReport
        };

        this.runProcess(fullCommand);
    }

    private void clean_execution() {
        try {
            // Only the execution data is removed; bin and the testName results stay for the
            // extractors.
            this.removeFile(JACOCO_EXEC);
        } catch (ExecutionException e) {
            e.printStackTrace();
            logger.info("Grade :=>> 0");
            System.exit(1);
        }
    }
}
