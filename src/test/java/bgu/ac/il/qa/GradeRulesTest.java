/*
 * Checks the reading and grading rules on hand-written files in a temporary folder, without
 * running any tests. It covers the totals read from an execution's output.txt, which mutants count
 * as killed compared with the original run, and the grade built from both.
 */
package bgu.ac.il.qa;

import bgu.ac.il.qa.evaluator.RunnerGrader;
import bgu.ac.il.qa.extractors.MutationExtractor;
import bgu.ac.il.qa.extractors.StatusExtractor;
import bgu.ac.il.qa.extractors.entities.MutationOutput;
import bgu.ac.il.qa.extractors.entities.StatusOutput;
import bgu.ac.il.qa.extractors.errors.MutationExtractorException;
import bgu.ac.il.qa.extractors.errors.StatusExtractorException;
import bgu.ac.il.qa.mutations.ShortMutations;
import bgu.ac.il.qa.mutations.entities.Mutation;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

public class GradeRulesTest {
    @TempDir
    Path dir;

    /**
     * Creates the execution folder if needed and overwrites any earlier output.txt, so one test
     * can rewrite the same execution.
     */
    void writeOutput(String execution, String text) throws Exception {
        Files.createDirectories(dir.resolve(execution));
        Files.writeString(dir.resolve(execution).resolve("output.txt"), text);
    }

    void writeStatus(String execution, int found, int failed) throws Exception {
        // Writes only the two totals lines, one for found and one for failed tests, with uneven
        // padding around the numbers.
        writeOutput(execution, "[        " + found + " tests found           ]\n[ " + failed + " tests failed ]\n");
    }

    @Test
    void statusIsReadFromTheTotals() throws Exception {
        writeStatus("original", 12, 3);
        StatusOutput status = (StatusOutput) new StatusExtractor(dir.toString(), "original").extract();
        assertEquals(12, status.getNumberOfTests());
        assertEquals(3, status.getNumberOfFailedTests());

        // With the failed line gone the totals are incomplete, and an execution with no folder
        // also fails.
        writeOutput("original", "[ 12 tests found ]\n");
        assertThrows(StatusExtractorException.class, () -> new StatusExtractor(dir.toString(), "original").extract());
        assertThrows(StatusExtractorException.class, () -> new StatusExtractor(dir.toString(), "m1").extract());
    }

    @Test
    void aMutantIsKilledOnlyWhenMoreTestsFail() throws Exception {
        // ShortMutations is given a project folder holding a placeholder Library.java.
        Path library = dir.resolve("src/main/java/ac/il/bgu/qa/Library.java");
        Files.createDirectories(library.getParent());
        Files.writeString(library, "class Library {}");
        ShortMutations mutations = new ShortMutations(dir.toString());
        writeStatus("original", 5, 2);
        // Only the original run has output yet, so reading the mutants fails.
        assertThrows(MutationExtractorException.class, () -> new MutationExtractor(dir.toString(), mutations).extract());

        // The eight mutants get 1 through 8 failures against the original's 2. Only those with 3
        // to 8 failures, six of them, count as killed, while those with 1 and 2 survive.
        int failed = 1;
        for (Mutation mutation : mutations) {
            writeStatus(mutation.getName(), 5, failed++);
        }
        MutationOutput output = (MutationOutput) new MutationExtractor(dir.toString(), mutations).extract();
        assertEquals(8, output.getTotalMutants());
        assertEquals(6, output.getKilledMutants());
        assertEquals(2, output.getSurvivedMutants());
    }

    @Test
    void theGradeIsTheKilledShareUnlessNoTestsRan() {
        MutationOutput mutations = new MutationOutput(4);
        for (int i = 0; i < 3; i++) {
            mutations.addKilledMutant();
        }
        // Three of four mutants killed gives 75, while a status of zero tests gives 0 whatever the
        // mutants.
        assertEquals(75.0f, new RunnerGrader(new StatusOutput(5, 0), mutations).grade());
        assertEquals(0f, new RunnerGrader(new StatusOutput(0, 0), mutations).grade());
    }
}
