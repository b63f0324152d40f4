/*
 * Contract for a step whose failure surfaces as ExecutionException.
 */
package bgu.ac.il.qa.executors;

public interface IExecutor {
    public void execute() throws ExecutionException;
}
