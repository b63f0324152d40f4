/*
 * Holds five pairs of missed and covered counts (instructions, branches, lines, complexity,
 * methods) and derives a coverage ratio for each pair. The counts cannot change after
 * construction, and equality and hashing compare all ten of them.
 */
package bgu.ac.il.qa.extractors.entities;

import java.util.Objects;

public class CoverageOutput extends Output {
    private final int instructionMissed;
    private final int instructionCovered;
    private final int branchMissed;
    private final int branchCovered;
    private final int lineMissed;
    private final int lineCovered;
    private final int complexityMissed;
    private final int complexityCovered;
    private final int methodMissed;
    private final int methodCovered;

    public CoverageOutput (int instructionMissed, 
                            int instructionCovered, 
                            int branchMissed, 
                            int branchCovered, 
                            int lineMissed, 
                            int lineCovered, 
                            int complexityMissed, 
                            int complexityCovered, 
                            int methodMissed, 
                            int methodCovered) {
        this.instructionMissed = instructionMissed;
        this.instructionCovered = instructionCovered;
        this.branchMissed = branchMissed;
        this.branchCovered = branchCovered;
        this.lineMissed = lineMissed;
        this.lineCovered = lineCovered;
        this.complexityMissed = complexityMissed;
        this.complexityCovered = complexityCovered;
        this.methodMissed = methodMissed;
        this.methodCovered = methodCovered;
    }

    /**
     * Returns covered over total as a fraction between 0 and 1, not a percentage: 30 covered and
     * 10 missed gives 30/40 = 0.75. The cast to float comes before the division, so the result is
     * not truncated to 0 by integer division. When both counts are 0, the float division yields
     * NaN rather than throwing.
     */
    public float getInstructionCoverage() {
        return (float) instructionCovered / (instructionCovered + instructionMissed);
    }

    /**
     * Same ratio for branches; a report with no branches (both counts 0) gives NaN.
     */
    public float getBranchCoverage() {
        return (float) branchCovered / (branchCovered + branchMissed);
    }

    /**
     * Same covered-over-total ratio for lines.
     */
    public float getLineCoverage() {
        return (float) lineCovered / (lineCovered + lineMissed);
    }

    /**
     * Same covered-over-total ratio for complexity.
     */
    public float getComplexityCoverage() {
        return (float) complexityCovered / (complexityCovered + complexityMissed);
    }

    /**
     * Same covered-over-total ratio for methods.
     */
    public float getMethodCoverage() {
        return (float) methodCovered / (methodCovered + methodMissed);
    }
    @Override
    public boolean equals(Object object) {
        // The pattern-matching instanceof returns false for null or any other type, without
        // needing a cast.
        if (object instanceof CoverageOutput codeCoverageOutput) {
            return this.instructionMissed == codeCoverageOutput.instructionMissed &&
                    this.instructionCovered == codeCoverageOutput.instructionCovered &&
                    this.branchMissed == codeCoverageOutput.branchMissed &&
                    this.branchCovered == codeCoverageOutput.branchCovered &&
                    this.lineMissed == codeCoverageOutput.lineMissed &&
                    this.lineCovered == codeCoverageOutput.lineCovered &&
                    this.complexityMissed == codeCoverageOutput.complexityMissed &&
                    this.complexityCovered == codeCoverageOutput.complexityCovered &&
                    this.methodMissed == codeCoverageOutput.methodMissed &&
                    this.methodCovered == codeCoverageOutput.methodCovered;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal objects always have equal
        // hashes.
        return Objects.hash(instructionMissed, instructionCovered, branchMissed, branchCovered, lineMissed,
                lineCovered, complexityMissed, complexityCovered, methodMissed, methodCovered);
    }
}
