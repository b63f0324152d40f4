/*
 * Counts mutants for a mutation run. The total is fixed at construction, while the killed and
 * survived tallies start at 0 and only grow through the add methods.
 */
package bgu.ac.il.qa.extractors.entities;

import java.util.Objects;

public class MutationOutput extends Output {
    private final int totalMutants;
    private int killedMutants;
    private int survivedMutants;

    public MutationOutput (int totalMutants) {
        this.totalMutants = totalMutants;
        this.killedMutants = 0;
        this.survivedMutants = 0;
    }

    public int getTotalMutants() {
        return totalMutants;
    }

    public int getKilledMutants() {
        return killedMutants;
    }

    public int getSurvivedMutants() {
        return survivedMutants;
    }

    public void addKilledMutant() {
        killedMutants++;
    }

    public void addSurvivedMutant() {
        survivedMutants++;
    }

    @Override
    public boolean equals(Object object) {
        // Equality compares the total and both tallies. Because the tallies change, an instance's
        // hash changes after each add, so it should not sit as a key in a hash-based collection
        // while it is still being counted.
        if (object instanceof MutationOutput mutationOutput) {
            return this.totalMutants == mutationOutput.totalMutants &&
                    this.killedMutants == mutationOutput.killedMutants &&
                    this.survivedMutants == mutationOutput.survivedMutants;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(totalMutants, killedMutants, survivedMutants);
    }
}
