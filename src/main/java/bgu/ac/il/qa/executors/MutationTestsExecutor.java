/*
 * Runs the test suite against one mutated version of the project. The mutation is applied, the
 * inherited compile, test and report cycle runs with its output stored under the mutation's name,
 * and then the mutation is reverted, so the next run starts from unchanged sources. Failing to
 * apply or revert logs a zero grade and exits the JVM.
 */
package bgu.ac.il.qa.executors;

import bgu.ac.il.qa.mutations.entities.Mutation;
import bgu.ac.il.qa.mutations.errors.MutationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MutationTestsExecutor extends TestsExecutor {
    private final Mutation mutation;

    public MutationTestsExecutor(String path, Mutation mutation) {
        // Using the mutation's name as testName keeps each mutant's report in its own
        // subdirectory.
        super(path, mutation.getName(), false);
        this.mutation = mutation;
    }

    @Override
    public void execute() {
        try {
            this.mutation.mutate();
        } catch (MutationException e) {
            logger.info("Grade :=>> 0");
            System.exit(1);
        }
        super.execute();
        try {
            this.mutation.revert();
        } catch (MutationException e) {
            logger.info("Grade :=>> 0");
            System.exit(1);
        }
    }

    Logger logger = LoggerFactory.getLogger(MutationTestsExecutor.class);
}
