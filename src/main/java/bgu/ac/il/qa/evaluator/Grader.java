/*
 * Contract for computing a single numeric grade.
 */
package bgu.ac.il.qa.evaluator;

public interface Grader {
    float grade();
}
