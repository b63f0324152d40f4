/*
 * Base for the mutation classes. The constructor locates the library source under a given root and
 * keeps its original text. Subclasses parse the file with getCompilationUnit(), edit the tree in
 * mutate() and overwrite the file, and revert() writes the kept text back. The original is
 * captured only once, at construction, so revert() restores that text even after several mutate()
 * calls.
 */
package bgu.ac.il.qa.mutations.entities;

import bgu.ac.il.qa.mutations.errors.MutationException;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseResult;
import com.github.javaparser.ast.CompilationUnit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Mutation {
    /**
     * Relative location of the library source, which the constructor resolves against the caller's
     * root path.
     */
    private static final String PATH = Paths.get("src", "main", "java",
            "ac", "il", "bgu", "qa", "Library.java").toString();

    String libraryFilePath;
    String originalLibraryContent;

    Logger logger = LoggerFactory.getLogger(Mutation.class);

    public Mutation(String path){
        try {
            this.libraryFilePath = Paths.get(path, PATH).toString();
            this.originalLibraryContent = new String(Files.readAllBytes(Paths.get(libraryFilePath)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable library file ends the whole process with status 1 after
            // logging a zero grade line, so no instance is left without its original text.
            logger.info("Grade :=>> 0");
            System.exit(1);
        }
    }

    /**
     * Implementations parse the file, change the tree and write it back, and throw
     * MutationException when the write fails.
     */
    public abstract void mutate() throws MutationException;

    public void revert() throws MutationException {
        try {
            // Writes the saved text back as UTF-8, the charset it was read with and mutate() writes.
            Files.writeString(Paths.get(libraryFilePath), originalLibraryContent);
        } catch (IOException e) {
            throw new MutationException("Failed to revert the test file", e);
        }
    }
    public abstract String getName();

    CompilationUnit getCompilationUnit() throws MutationException {
        File libraryFile = Paths.get(libraryFilePath).toFile();


        // Parse the source code into a CompilationUnit
        JavaParser parser = new JavaParser();
        ParseResult<CompilationUnit> parseResultCompilationUnit;
        try {
            // The file is parsed fresh from disk on each call, so a mutate() that follows an
            // earlier one sees the already-mutated text.
            parseResultCompilationUnit = parser.parse(libraryFile);
        } catch (FileNotFoundException e) {
            throw new MutationException("Failed to parse the test file", e);
        }
        // A parse that reports problems is rejected even if a partial tree exists, so mutate()
        // never edits a unit with syntax errors.
        if (!parseResultCompilationUnit.isSuccessful() || !parseResultCompilationUnit.getResult().isPresent()) {
            throw new MutationException("Failed to parse the source file");
        }
        return parseResultCompilationUnit.getResult().get();
    }
}
