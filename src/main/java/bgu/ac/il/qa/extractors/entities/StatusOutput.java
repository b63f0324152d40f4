/*
 * Fixed pair of counts from one test run: tests found and tests failed.
 */
package bgu.ac.il.qa.extractors.entities;

public class StatusOutput extends Output{
    private final int numberOfTests;
    private final int numberOfFailedTests;

    public StatusOutput (int numberOfTests, int numberOfFailedTests) {
        this.numberOfTests = numberOfTests;
        this.numberOfFailedTests = numberOfFailedTests;
    }

    public int getNumberOfTests() {
        return numberOfTests;
    }

    public int getNumberOfFailedTests() {
        return numberOfFailedTests;
    }

    /**
     * Success means zero failures whatever the total; a run with 0 tests also counts as a success.
     */
    public boolean isSuccess() {
        return numberOfFailedTests == 0;
    }
}
