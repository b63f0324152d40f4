/*
 * Runs the coverage extractor against a temporary project folder. It must fail with no report and
 * with a report lacking a Library row. It must then give positive instruction coverage once the
 * bundled project is copied in and its tests have run.
 */
package bgu.ac.il.qa;

import bgu.ac.il.qa.executors.TestsExecutor;
import bgu.ac.il.qa.extractors.CoverageExtractor;
import bgu.ac.il.qa.extractors.errors.CoverageExtractorException;
import bgu.ac.il.qa.utils.ResourceExtractor;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Measures the coverage of the thorough test file kept in the test resources on the bundled
 * library project.
 */
public class CoverageTest {
    /**
     * JUnit gives each test a fresh, empty folder, which is why the first extract fails.
     */
    @TempDir
    Path dir;

    /**
     * Order matters: the test file goes in after the bundle, and Files.copy with no options fails
     * if its target already exists.
     */
    void copyBundleWithThoroughTests() throws Exception {
        ResourceExtractor.copyResourceToTemp(dir, "/copy");
        try (InputStream tests = CoverageTest.class.getResourceAsStream("/TestLibrary.java")) {
            Files.copy(tests, dir.resolve("src/test/java/ac/il/bgu/qa/TestLibrary.java"));
        }
    }

    @Test
    void coverageIsReadFromTheLibraryRow() throws Exception {
        assertThrows(CoverageExtractorException.class, () -> new CoverageExtractor(dir.toString()).extract());
        Files.createDirectories(dir.resolve("original"));
        // A report whose only data row is for Book is still an error.
        Files.writeString(dir.resolve("original/report.csv"), "GROUP,PACKAGE,CLASS,INSTRUCTION_MISSED\nqa,ac.il.bgu.qa,Book,0\n");
        assertThrows(CoverageExtractorException.class, () -> new CoverageExtractor(dir.toString()).extract());

        copyBundleWithThoroughTests();
        new TestsExecutor(dir.toString(), "original", true).execute();
        float coverage = new CoverageExtractor(dir.toString()).extract().getInstructionCoverage();
        assertTrue(coverage > 0, "instruction coverage " + coverage);
    }
}
