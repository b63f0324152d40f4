/*
 * Scores mutants by comparing test results. It reads the failed-test count of the unmutated run,
 * then the count for each mutation's run, and tallies that mutation as killed when more tests
 * failed than in the unmutated run, otherwise as survived. A StatusExtractor reads each run's
 * output from a subdirectory of the shared base path named after the run. The tallies build up in
 * one MutationOutput created in the constructor, so calling extract() twice counts every mutation
 * twice.
 */
package bgu.ac.il.qa.extractors;

import bgu.ac.il.qa.extractors.entities.MutationOutput;
import bgu.ac.il.qa.extractors.entities.Output;
import bgu.ac.il.qa.extractors.entities.StatusOutput;
import bgu.ac.il.qa.extractors.errors.MutationExtractorException;
import bgu.ac.il.qa.extractors.errors.StatusExtractorException;
import bgu.ac.il.qa.mutations.Mutations;
import bgu.ac.il.qa.mutations.entities.Mutation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MutationExtractor implements Extractor{
    Mutations mutations;
    String path;
    MutationOutput mutationOutput;

    Logger logger = LoggerFactory.getLogger(MutationExtractor.class);

    public MutationExtractor(String path, Mutations mutations) {
        this.mutations = mutations;
        this.path = path;
        // The total is fixed from the collection's size at construction time.
        this.mutationOutput = new MutationOutput(mutations.size());
    }

    @Override
    public Output extract() throws MutationExtractorException {
        StatusExtractor originalStatusExtractor = new StatusExtractor(this.path, "original");
        StatusOutput originalStatusOutput = null;
        try {
            originalStatusOutput = (StatusOutput) originalStatusExtractor.extract();
        } catch (StatusExtractorException e) {
            throw new MutationExtractorException("Failed to extract original status", e);
        }

        for (Mutation mutation : this.mutations) {
            StatusExtractor mutatedStatusExtractor = new StatusExtractor(this.path, mutation.getName());
            StatusOutput mutatedStatusOutput = null;
            try {
                mutatedStatusOutput = (StatusOutput) mutatedStatusExtractor.extract();
            } catch (StatusExtractorException e) {
                throw new MutationExtractorException("Failed to extract mutated status", e);
            }

            // Only strictly more failures kills the mutant: with 2 failures in the unmutated run,
            // a mutant run with 2 failures survives and one with 3 is killed.
            if (mutatedStatusOutput.getNumberOfFailedTests() > originalStatusOutput.getNumberOfFailedTests()) {
                this.mutationOutput.addKilledMutant();
            } else {
                this.mutationOutput.addSurvivedMutant();
            }

            System.gc(); // Call the garbage collector
        }

        return mutationOutput;
    }
}
