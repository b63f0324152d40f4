/*
 * Reads a test run's console log from <path>/<execution>/output.txt and pulls out two counts,
 * tests found and tests failed, into a StatusOutput. An unreadable file, or a log that lacks
 * either count, raises StatusExtractorException.
 */
package bgu.ac.il.qa.extractors;

import bgu.ac.il.qa.extractors.entities.Output;
import bgu.ac.il.qa.extractors.entities.StatusOutput;
import bgu.ac.il.qa.extractors.errors.StatusExtractorException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatusExtractor implements Extractor {
    String path;
    Logger logger = LoggerFactory.getLogger(StatusExtractor.class);

    public StatusExtractor (String path, String execution) {
        this.path = Paths.get(path, execution,"output.txt").toString();
    }

    @Override
    public Output extract() throws StatusExtractorException {
        String output = null;
        try {
            output = Files.readString(Paths.get(this.path));
        } catch (IOException e) {
            throw new StatusExtractorException("Failed to read output file", e);
        }

        // Matches text such as "[ 12 tests found ]" and allows spaces inside the brackets; group 1
        // captures the number.
        String total_tests_regex = "\\[\\s*(\\d+) tests found\\s*\\]";
        String failed_tests_regex = "\\[\\s*(\\d+) tests failed\\s*\\]";

        Pattern total_tests_pattern = Pattern.compile(total_tests_regex);
        Matcher total_tests_matcher = total_tests_pattern.matcher(output);
        Pattern failed_tests_pattern = Pattern.compile(failed_tests_regex);
        Matcher failed_tests_matcher = failed_tests_pattern.matcher(output);

        // Each matcher takes only its first match, so if the log holds several summaries the
        // earliest of each wins; both counts must be present.
        if ( total_tests_matcher.find() && failed_tests_matcher.find() ) {
            int total_tests = Integer.parseInt(total_tests_matcher.group(1));
            int failed_tests = Integer.parseInt(failed_tests_matcher.group(1));
            return new StatusOutput(total_tests, failed_tests);
        }
        
        throw new StatusExtractorException("Failed to extract status");
    }
}
