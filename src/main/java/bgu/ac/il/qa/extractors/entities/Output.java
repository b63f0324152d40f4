/*
 * Empty base type for the result objects that Extractor.extract() returns.
 */
package bgu.ac.il.qa.extractors.entities;

public abstract class Output {
}
