/*
 * Scores a submission as the percentage of mutants killed, or 0 when the unmodified run reports no
 * tests.
 */
package bgu.ac.il.qa.evaluator;

import bgu.ac.il.qa.extractors.entities.MutationOutput;
import bgu.ac.il.qa.extractors.entities.StatusOutput;

public class RunnerGrader implements Grader {
    public RunnerGrader(StatusOutput statusOutput, MutationOutput mutationOutput) {
        this.statusOutput = statusOutput;
        this.mutationOutput = mutationOutput;
    }

    @Override
    public float grade() {
        if (statusOutput.getNumberOfTests() == 0)
            return 0;

        // The float cast makes the division fractional, so 3 killed of 4 total gives 0.75 * 100 =
        // 75.0.
        return ((float) this.mutationOutput.getKilledMutants() / this.mutationOutput.getTotalMutants()) * 100;
    }

    StatusOutput statusOutput;

    MutationOutput mutationOutput;
}
