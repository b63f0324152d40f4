/*
 * Reads a comma-separated coverage report at <path>/original/report.csv and turns the first row
 * whose CLASS column is "Library" into a CoverageOutput of missed and covered counts. The
 * constructor only fixes the file location. Each extract() call opens, parses and closes the file,
 * and raises CoverageExtractorException for a missing file, an I/O error or no matching row.
 */
package bgu.ac.il.qa.extractors;

import bgu.ac.il.qa.extractors.entities.CoverageOutput;
import bgu.ac.il.qa.extractors.errors.CoverageExtractorException;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

public class CoverageExtractor {
    private final Path path;

    public CoverageExtractor (String path) {
        // The report always sits under the "original" subdirectory of the given base path; for
        // base "runs" the file is runs/original/report.csv.
        this.path = Paths.get(path, "original", "report.csv");
    }

    public CoverageOutput extract() throws CoverageExtractorException {
        if (!Files.exists(path)) {
            throw new CoverageExtractorException("Coverage file not found");
        }
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {

            // The first row is read as the header, so the columns below are looked up by name
            // rather than by position, and that header row is never returned as a record.
            CSVFormat csvFormat = CSVFormat.Builder.create()
                    .setHeader()
                    .setSkipHeaderRecord(true)
                    .setDelimiter(',')
                    .build();
            CSVParser csvParser = csvFormat.parse(reader);

            for (CSVRecord csvRecord : csvParser) {
                // The method returns from inside the loop, so only the first "Library" row is used
                // and later rows are never read.
                if (csvRecord.get("CLASS").equals("Library")) {
                    return new CoverageOutput(
                            Integer.parseInt(csvRecord.get("INSTRUCTION_MISSED")),
                            Integer.parseInt(csvRecord.get("INSTRUCTION_COVERED")),
                            Integer.parseInt(csvRecord.get("BRANCH_MISSED")),
                            Integer.parseInt(csvRecord.get("BRANCH_COVERED")),
                            Integer.parseInt(csvRecord.get("LINE_MISSED")),
                            Integer.parseInt(csvRecord.get("LINE_COVERED")),
                            Integer.parseInt(csvRecord.get("COMPLEXITY_MISSED")),
                            Integer.parseInt(csvRecord.get("COMPLEXITY_COVERED")),
                            Integer.parseInt(csvRecord.get("METHOD_MISSED")),
                            Integer.parseInt(csvRecord.get("METHOD_COVERED")));
                }
            }
        } catch (IOException e) {
            throw new CoverageExtractorException(e);
        }
        // Reached only when the file was read but no row had CLASS equal to "Library".
        throw new CoverageExtractorException("Failed to extract coverage");
    }


}
