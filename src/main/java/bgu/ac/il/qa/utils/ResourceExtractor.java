package bgu.ac.il.qa.utils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Iterator;
import java.util.stream.Stream;

/**
 * Utility class to copy resources from a JAR or a directory to a temporary directory.
 */
public class ResourceExtractor {

    /**
     * Copies resources from a given resource location in a JAR or file system to a temporary directory.
     *
     * @param tempDir the target path where resources should be copied.
     * @param resourceDir the resource directory path relative to the classpath.
     * @throws URISyntaxException if the URL conversion to a URI fails.
     * @throws IOException if the resource is missing or an I/O error occurs during resource copying.
     */
    public static void copyResourceToTemp(Path tempDir, String resourceDir) throws URISyntaxException, IOException {
        URL dirURL = ResourceExtractor.class.getResource(resourceDir);
        URI dirURI;
        try {
            if (dirURL == null) {
                throw new IOException("Invalid URL");
            }
            dirURI = dirURL.toURI();
        } catch (URISyntaxException e) {
            throw new URISyntaxException(dirURL.toString(), "Invalid URI");
        }

        Path resourceRoot;
        if (dirURI.getScheme().equals("jar")) { // If running inside a JAR
            FileSystem fileSystem;
            try {
                // A JAR file system can be open only once per URI; reuse it if present, otherwise
                // open it, and it then stays open.
                fileSystem = FileSystems.getFileSystem(dirURI);
            } catch (FileSystemNotFoundException e) { // If FS in JAR isn't initialized
                fileSystem = FileSystems.newFileSystem(dirURI, Collections.emptyMap());
            }
            // Inside a JAR the resource name itself is used as the path, so resourceDir should be
            // absolute, e.g. "/models".
            resourceRoot = fileSystem.getPath(resourceDir);
        } else { // If running from an exploded directory
            resourceRoot = Paths.get(dirURI);
        }

        // Files.walk yields the start directory first and every parent before its children, so
        // each directory is created before any file copied into it.
        try (Stream<Path> walk = Files.walk(resourceRoot, Integer.MAX_VALUE)) {
            for (Iterator<Path> it = walk.iterator(); it.hasNext();) {
                Path resourcePath = it.next();
                // Converted to a string first because the JAR path and tempDir may belong to different
                // file system providers.
                Path tempPath = tempDir.resolve(resourceRoot.relativize(resourcePath).toString());

                if (Files.isDirectory(resourcePath)) {
                    Files.createDirectories(tempPath);
                } else {
                    // Existing files in tempDir are overwritten, so repeated calls refresh the copy.
                    Files.copy(resourcePath, tempPath, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
