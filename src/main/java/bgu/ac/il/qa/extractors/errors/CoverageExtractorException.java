/*
 * Error raised by coverage extraction for a missing report, an I/O failure or no "Library" row;
 * each constructor passes its arguments to ExtractorException.
 */
package bgu.ac.il.qa.extractors.errors;

public class CoverageExtractorException extends ExtractorException{
    public CoverageExtractorException() {
        super();
    }

    public CoverageExtractorException(String message) {
        super(message);
    }

    public CoverageExtractorException(String message, Throwable cause) {
        super(message, cause);
    }

    public CoverageExtractorException(Throwable cause) {
        super(cause);
    }
}
