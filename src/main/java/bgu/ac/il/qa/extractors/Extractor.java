/*
 * Common contract for components that produce an Output or throw ExtractorException.
 */
package bgu.ac.il.qa.extractors;

import bgu.ac.il.qa.extractors.entities.Output;
import bgu.ac.il.qa.extractors.errors.ExtractorException;

public interface Extractor {
    public  Output extract () throws ExtractorException;
}
