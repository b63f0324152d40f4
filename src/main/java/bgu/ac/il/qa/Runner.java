/*
 * Performs one grading pass over a prepared project directory. The unmodified tests run first,
 * then the mutation runs, and only after both are the two result sets extracted and turned into a
 * percentage grade. All four collaborators are built in the constructor over the same directory.
 */
package bgu.ac.il.qa;

import bgu.ac.il.qa.evaluator.RunnerGrader;
import bgu.ac.il.qa.executors.TestsExecutor;
import bgu.ac.il.qa.extractors.MutationExtractor;
import bgu.ac.il.qa.extractors.StatusExtractor;
import bgu.ac.il.qa.extractors.entities.MutationOutput;
import bgu.ac.il.qa.extractors.entities.StatusOutput;
import bgu.ac.il.qa.mutations.ShortMutations;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Runner {
    public Runner(String directory) {
        this.mutations = new ShortMutations(directory);
        // Output of the unmutated run goes under the "original" subdirectory, with coverage off.
        this.original = new TestsExecutor(directory, "original", false);
        // Receives the same ShortMutations instance that run() later executes.
        this.mutationsExtractor = new MutationExtractor(directory, this.mutations);
        this.originalExtractor = new StatusExtractor(directory, "original");
    }

    public void run() {
        logger.info("Evaluating assignment...");
        this.original.execute();
        try {
            this.mutations.execute();
        } catch (Exception e) {
            logger.info("Grade :=>> 0");
            System.exit(1);
        }
        try {
            StatusOutput statusOutput = (StatusOutput) this.originalExtractor.extract();
            MutationOutput mutationOutput = (MutationOutput) this.mutationsExtractor.extract();
            RunnerGrader grader = new RunnerGrader(statusOutput, mutationOutput);
            // For example, a grade of 70 is logged as "Grade :=>> 70.0".
            logger.info(String.format("Grade :=>> %.1f", grader.grade()));
        } catch (Exception e) {
            logger.info("Grade :=>> 0");
            System.exit(1);
        }
    }

    ShortMutations mutations;
    TestsExecutor original;
    MutationExtractor mutationsExtractor;
    StatusExtractor originalExtractor;
    Logger logger = LoggerFactory.getLogger(Runner.class);
}
