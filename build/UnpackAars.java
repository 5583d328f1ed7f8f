/*
 * Unpacks each AAR named in a path-separated list: the entries of its nested classes.jar go into
 * one shared class directory, and, unless resources are skipped, its manifest, R.txt and res tree
 * go into a folder named after the manifest's package. Each AAR is opened as a ZipFile. Its
 * classes.jar is read as a stream from inside it, without being extracted first. Every copy
 * replaces what exists, so a later AAR overwrites same-named files from an earlier one. The
 * printed count covers every non-empty list element, including AARs that have no classes.jar or
 * manifest.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Single-file Java program (run as `java build/UnpackAars.java ...`, JDK 11+).
 * Maven's archivers do not know the .aar extension, so this unpacks AARs itself.
 *
 *   args[0]  directory that receives the classes of every AAR's classes.jar (META-INF skipped)
 *   args[1]  directory that receives, per AAR, <manifest package>/{AndroidManifest.xml,R.txt,res/**}; "-" to skip
 *   args[2]  the AAR files, separated by File.pathSeparator (from dependency:build-classpath)
 */
public class UnpackAars {
    /**
     * Finds the first package attribute in the manifest text; the value runs up to the next double
     * quote, so for package="a.b.c" group 1 is a.b.c.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws IOException {
        Path classesDir = Path.of(args[0]);
        // A null resRoot turns off the whole resource half of the loop below.
        Path resRoot = "-".equals(args[1]) ? null : Path.of(args[1]);
        // With only two arguments the list is empty; splitting it yields one empty string, which
        // the isEmpty check skips, so nothing is unpacked and the count stays 0.
        String list = args.length > 2 ? args[2].trim() : "";
        int count = 0;
        for (String aar : list.split(File.pathSeparator)) {
            if (aar.isEmpty()) continue;
            count++;
            try (ZipFile zip = new ZipFile(aar)) {
                ZipEntry classes = zip.getEntry("classes.jar");
                if (classes != null) {
                    // The nested jar is read in order through a ZipInputStream, because ZipFile
                    // needs a real file and this jar exists only as an entry inside the AAR.
                    try (ZipInputStream in = new ZipInputStream(zip.getInputStream(classes))) {
                        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                            // copy reads only to the end of the current entry, so the loop can go
                            // on with getNextEntry; names keep their folders, e.g. a/b/C.class
                            // lands at classesDir/a/b/C.class.
                            copy(in, classesDir.resolve(e.getName()));
                        }
                    }
                }
                // A continue inside try-with-resources still closes this AAR's ZipFile before the
                // next one opens.
                if (resRoot == null) continue;
                ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
                if (manifest == null) continue;
                String text;
                try (InputStream in = zip.getInputStream(manifest)) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                Matcher m = PACKAGE.matcher(text);
                // An AAR whose manifest has no package attribute contributes classes but no
                // resources.
                if (!m.find()) continue;
                Path libDir = resRoot.resolve(m.group(1));
                // Walks the AAR's own entries, not those of classes.jar; only files under res/ and
                // the two named top-level files are kept, so e.g. assets/ or jni/ entries are
                // ignored.
                for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements(); ) {
                    ZipEntry e = en.nextElement();
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                        try (InputStream in = zip.getInputStream(e)) {
                            copy(in, libDir.resolve(n));
                        }
                    }
                }
            }
        }
        System.out.println("UnpackAars: " + count + " AAR(s) -> " + classesDir);
    }

    /**
     * Creates any missing parent folders first, because Files.copy fails when the target's folder
     * does not exist.
     */
    private static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
