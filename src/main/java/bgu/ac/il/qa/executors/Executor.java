/*
 * Base for steps that work inside one project directory. Relative paths given to the file helpers
 * are resolved against that directory, and external processes are started with it as their working
 * directory. Subclasses implement execute() and pick where process output goes by passing a
 * RedirectOutputFile: either a named file or the platform's null device.
 */
package bgu.ac.il.qa.executors;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;

public abstract class Executor implements IExecutor {
    /**
     * Supplies the file that receives a launched process's output.
     */
    interface RedirectOutputFile {
        File getFile();
    }

    static class StandardRedirectOutputFile implements RedirectOutputFile {
        File file;
        public StandardRedirectOutputFile(String path) {
            this.file = Paths.get(path).toFile();
        }

        @Override
        public File getFile() {
            return this.file;
        }
    }

    // Discards process output via the platform's null device
    static class NullRedirectOutputFile implements RedirectOutputFile {
        @Override
        public File getFile() {
            // An os.name beginning with "Windows" selects NUL; any other value selects /dev/null.
            String path = System.getProperty("os.name").startsWith("Windows") ? "NUL": "/dev/null";
            return Paths.get(path).toFile();
        }
    }

    Path directory;

    public Executor(String directory) {
        this.directory = Paths.get(directory);
    }

    @Override
    public abstract void execute()  throws ExecutionException;

    void removeDirectory(String path) throws ExecutionException {
        try {
            // Deletes the directory recursively; the IOException is wrapped so callers handle a
            // single checked type.
            FileUtils.deleteDirectory(Paths.get(this.directory.toString(), path).toFile());
        } catch (IOException e) {
            throw new ExecutionException(e);
        }
    }

    void removeFile(String path) throws ExecutionException{
        Paths.get(this.directory.toString(), path).toFile().delete();
    }

    void createDirectory(String path)  throws ExecutionException{
        Paths.get(this.directory.toString(), path).toFile().mkdir();
    }

    void createDirectories(String path)  throws ExecutionException{
        // Unlike mkdir above, mkdirs also creates any missing parent directories.
        Paths.get(this.directory.toString(), path).toFile().mkdirs();
    }
    public void runProcess(String[] fullCommand, RedirectOutputFile redirectOutputFile) throws ExecutionException {
        ProcessBuilder processBuilder = new ProcessBuilder(fullCommand);
        // Relative paths inside commands, such as lib/... and bin, resolve against this directory.
        processBuilder.directory(this.directory.toFile());
        processBuilder.redirectErrorStream(true);
        processBuilder.redirectOutput(redirectOutputFile.getFile());
        processBuilder.redirectError(redirectOutputFile.getFile());

        Process process;
        try {
            process = processBuilder.start();
        } catch (IOException e) {
            throw new ExecutionException("Failed to start the process.", e);
        }

        try {
            // Blocks until the process ends; only a failed start or an interruption becomes an
            // ExecutionException, and the process's exit status is not examined.
            process.waitFor();
        } catch (InterruptedException e) {
            throw new ExecutionException(e);
        }
    }
}
