/*
 * Sorts the AARs of the third argument's folder by name and unpacks each one's jars, into
 * target/classes if the second folder holds a file of that name and into target/test-classes
 * otherwise. It copies each AAR's res tree under target/aar-res, then runs one aapt call with an
 * -S per copied tree and extra R packages for the libraries that have one. A nonzero aapt exit
 * fails the step.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin in generate-sources): unpacks the AAR dependencies that
 * Maven cannot put on a class path and makes R with Debian's aapt.
 * Args: projectDir aarsOfApp aarsOfAll
 */
public class PrepareAndroid {
    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]), target = project.resolve("target");
        Set<String> appAars = new HashSet<>();
        File[] app = new File(args[1]).listFiles();
        // A missing app folder leaves the set empty, so every AAR's classes go to test-classes.
        if (app != null) for (File f : app) appAars.add(f.getName());
        File[] all = new File(args[2]).listFiles();
        // Name order fixes the order of the -S options and which AAR's files overwrite another's.
        Arrays.sort(all);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", target.resolve("generated-sources/r").toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "-S", project.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        for (File aar : all) {
            Path classesOut = target.resolve(appAars.contains(aar.getName()) ? "classes" : "test-classes");
            Path res = target.resolve("aar-res").resolve(aar.getName());
            String pkg = null;
            boolean hasR = false;
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), classesOut);
                    } else if (n.startsWith("res/") && !e.isDirectory()) {
                        // Entries keep their res/ prefix: res/values/values.xml in a.aar lands in
                        // target/aar-res/a.aar/res/values/values.xml, under the folder passed to
                        // aapt below.
                        Path out = res.resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    } else if (n.equals("AndroidManifest.xml")) {
                        String m = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                        java.util.regex.Matcher p = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                        if (p.find()) pkg = p.group(1);
                    } else if (n.equals("R.txt")) {
                        // An R.txt of size zero lists no resource ids, so that library gets no R
                        // class.
                        hasR = e.getSize() != 0;
                    }
                }
            }
            if (Files.isDirectory(res.resolve("res"))) cmd.addAll(List.of("-S", res.resolve("res").toString()));
            if (hasR && pkg != null) packages.add(pkg);
        }
        // Packages a.b and c.d give --extra-packages a.b:c.d, and aapt writes an R for each.
        if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        // aapt writes the R sources under this -J folder, so it has to exist first.
        Files.createDirectories(target.resolve("generated-sources/r"));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /** Copies the classes of a jar into a folder, keeping META-INF/*.kotlin_module. */
    static void unjar(InputStream jar, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module"))) continue;
            Path f = out.resolve(n);
            Files.createDirectories(f.getParent());
            // Files.copy reads zin only to the end of the current entry; a path already written by
            // an earlier jar is replaced.
            Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
