import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build step (run by Maven as `java build/ResPrep.java target`): unpacks the classes of each AAR that
 * maven-dependency-plugin copied into target/aars/{main,test} into target/classes or target/test-classes.
 */
public class ResPrep {
    public static void main(String[] args) throws IOException {
        Path target = Paths.get(args[0]);
        unpackClasses(target.resolve("aars/main"), target.resolve("classes"));
        unpackClasses(target.resolve("aars/test"), target.resolve("test-classes"));
    }

    static List<Path> aars(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (var s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
    }

    static void unpackClasses(Path aarDir, Path out) throws IOException {
        for (Path aar : aars(aarDir)) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            unpackJar(in, out);
                        }
                    }
                }
            }
        }
    }

    static void unpackJar(InputStream jar, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("module-info.class")) continue;
            if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module") && !n.startsWith("META-INF/services/")) continue;
            Path dest = out.resolve(n).normalize();
            if (!dest.startsWith(out)) continue;
            Files.createDirectories(dest.getParent());
            Files.copy(zin, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
