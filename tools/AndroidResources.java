/*
 * Everything happens under target/, and each step leaves files for the next: unpacked AAR folders,
 * flat zips, stable-ids.txt, and then the link's R.txt and resources.ap_. The steps run in a fixed
 * order: library resources are compiled, then the app's, committed ids become stable ids,
 * everything is linked, the linked ids are checked, and only then are library R classes generated.
 * Unpacked folders and library zips are reused across runs, but the app's zip is rebuilt every
 * time.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.tools.ToolProvider;

/**
 * The build's resource step, run by Maven before compiling (java tools/AndroidResources.java).
 * Unpacks the AARs that Maven resolved (classes onto the class path, res/ to aapt2), links the
 * app's and the libraries' resources with Debian's aapt2 against framework-res.apk, keeping every id
 * of the committed R.java (--stable-ids), fails when one differs, and compiles an R class for each
 * library package with the linked ids. Robolectric reads the linked apk (test_config.properties).
 */
public class AndroidResources {
    static final String AAPT2 = "/usr/lib/android-sdk/build-tools/debian/aapt2";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "com.bridanix";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath();
        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path flat = target.resolve("flat");
        Files.createDirectories(flat);

        List<Path> mainAars = aars(target.resolve("aars-main.txt"));
        // The list is copied so that AARs also resolved for main can be removed; those are handled
        // once, in the main pass.
        List<Path> testAars = new ArrayList<>(aars(target.resolve("aars-test.txt")));
        testAars.removeAll(mainAars);

        List<Path> libraryFlats = new ArrayList<>();
        Map<String, List<String>> librarySymbols = new LinkedHashMap<>();
        // n counts only AARs that have resource files, in list order, which gives names like
        // 000-a.zip and 001-b.zip; that order later decides which library wins a conflict.
        int n = 0;
        for (Path aar : mainAars) {
            Path dir = unpack(aar, target.resolve("aars"));
            unpackClasses(dir, classes);
            Path res = dir.resolve("res");
            if (Files.isDirectory(res) && hasFiles(res)) {
                Path out = flat.resolve(String.format("%03d-%s.zip", n++, dir.getFileName()));
                // A zip left by an earlier run is reused as it is, and aapt2 compiles only when
                // the file is missing.
                if (!Files.exists(out)) {
                    run(AAPT2, "compile", "--dir", res.toString(), "-o", out.toString());
                }
                libraryFlats.add(out);
            }
            Path rTxt = dir.resolve("R.txt");
            Path manifest = dir.resolve("AndroidManifest.xml");
            // Symbols come only from a non-empty R.txt next to a manifest whose package attribute
            // is found; AARs that name the same package pool their lines under it.
            if (Files.exists(rTxt) && Files.exists(manifest) && Files.size(rTxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) {
                    librarySymbols.computeIfAbsent(m.group(1), k -> new ArrayList<>()).addAll(Files.readAllLines(rTxt));
                }
            }
        }
        for (Path aar : testAars) {
            unpackClasses(unpack(aar, target.resolve("aars")), testClasses);
        }

        Path appFlat = flat.resolve("app.zip");
        // The zip is deleted first so that edits under src/main/res always reach the link, unlike
        // the reused library zips.
        Files.deleteIfExists(appFlat);
        run(AAPT2, "compile", "--dir", base.resolve("src/main/res").toString(), "-o", appFlat.toString());

        Path committedR = base.resolve("src/main/java/com/bridanix/R.java");
        Map<String, Long> committed = committedIds(committedR);
        Map<String, String> styleNames = styleNames(base.resolve("src/main/res"));
        Path stableIds = target.resolve("stable-ids.txt");
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, Long> e : committed.entrySet()) {
            String[] typeName = e.getKey().split("/");
            // Stable ids need the declared name, so a style field Theme_App is written as
            // Theme.App when a values file declares that style; other fields keep their field
            // name.
            String name = typeName[0].equals("style") ? styleNames.getOrDefault(typeName[1], typeName[1]) : typeName[1];
            // For example, id 2130771968 of string/app_name is written as
            // com.bridanix:string/app_name = 0x7f010000.
            lines.add(String.format("%s:%s/%s = 0x%08x", APP_PACKAGE, typeName[0], name, e.getValue()));
        }
        Files.write(stableIds, lines);

        Path rTxt = target.resolve("R.txt");
        List<String> link = new ArrayList<>(Arrays.asList(AAPT2, "link", "--auto-add-overlay",
                "-I", FRAMEWORK, "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "--stable-ids", stableIds.toString(), "--output-text-symbols", rTxt.toString(),
                "-o", target.resolve("resources.ap_").toString()));
        // aapt2 applies -R inputs as overlays, and the last conflicting one wins;
        // --auto-add-overlay lets them add new resources. After the reversal, the first-listed AAR
        // wins among the libraries, and the app's zip, added last, overrides them all.
        List<Path> reversed = new ArrayList<>(libraryFlats);
        Collections.reverse(reversed);
        for (Path p : reversed) {
            link.add("-R");
            link.add(p.toString());
        }
        link.add("-R");
        link.add(appFlat.toString());
        run(link.toArray(new String[0]));

        Map<String, String> linked = new LinkedHashMap<>();
        // Lines such as int string app_name 0x7f010000, and styleable arrays such as int[]
        // styleable Foo { ... }, split into four parts and are kept whole under type/name.
        for (String line : Files.readAllLines(rTxt)) {
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) {
                linked.put(parts[1] + "/" + parts[2], line);
            }
        }
        List<String> differing = new ArrayList<>();
        for (Map.Entry<String, Long> e : committed.entrySet()) {
            // A committed id that the link no longer produces is not reported. Long.decode reads
            // the 0x hex, and the cast makes the comparison numeric rather than a comparison of
            // Long objects.
            String line = linked.get(e.getKey().replace('.', '_'));
            if (line != null && Long.decode(line.split(" ", 4)[3]) != (long) e.getValue()) {
                differing.add(e.getKey() + " linked as " + line);
            }
        }
        if (!differing.isEmpty()) {
            throw new IllegalStateException("resources whose id differs from R.java:\n" + String.join("\n", differing));
        }

        // This is reached only when no linked id differed from R.java.
        compileLibraryRs(librarySymbols, linked, target.resolve("generated-sources/library-r"), classes);
    }

    static List<Path> aars(Path list) throws IOException {
        // A missing or blank list means no AARs; otherwise the text is a set of paths joined by
        // the path separator.
        if (!Files.exists(list)) {
            return Collections.emptyList();
        }
        String text = Files.readString(list).trim();
        if (text.isEmpty()) {
            return Collections.emptyList();
        }
        return Arrays.stream(text.split(java.io.File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static Path unpack(Path aar, Path into) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        // The folder name is the grandparent folder plus the file name without .aar, so
        // repo/lib/1/lib-1.aar unpacks to lib-lib-1; an existing folder counts as already
        // unpacked.
        Path dir = into.resolve(aar.getParent().getParent().getFileName() + "-" + name);
        if (Files.isDirectory(dir)) {
            return dir;
        }
        unzip(aar, dir);
        return dir;
    }

    /**
     * classes.jar and every jar directly in libs are unzipped into one folder, and a later jar
     * overwrites an earlier one's file at the same path.
     */
    static void unpackClasses(Path dir, Path into) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) {
            jars.add(dir.resolve("classes.jar"));
        }
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            unzip(jar, into);
        }
    }

    static void unzip(Path zip, Path into) throws IOException {
        try (ZipFile z = new ZipFile(zip.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                Path out = into.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves the destination are skipped, as are
                // directory entries and everything under META-INF/; parent folders are created as
                // files need them.
                if (!out.startsWith(into) || e.isDirectory() || e.getName().startsWith("META-INF/")) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                try (InputStream in = z.getInputStream(e)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    /** type/name of every int field of the committed R.java, with its id. */
    static Map<String, Long> committedIds(Path rJava) throws IOException {
        // A class line sets the type for the fields that follow it, and styleable is skipped
        // because its fields are attribute indexes, not ids. Only lines of the form public static
        // int x = digits; match, so final or hex fields are not read.
        Map<String, Long> ids = new LinkedHashMap<>();
        String type = null;
        Pattern cls = Pattern.compile("public static final class (\\w+)");
        Pattern field = Pattern.compile("public static int (\\w+) = (\\d+);");
        for (String line : Files.readAllLines(rJava)) {
            Matcher c = cls.matcher(line);
            if (c.find()) {
                type = c.group(1);
                continue;
            }
            Matcher f = field.matcher(line);
            if (f.find() && type != null && !type.equals("styleable")) {
                ids.put(type + "/" + f.group(1), Long.parseLong(f.group(2)));
            }
        }
        return ids;
    }

    /** The real (dotted) name of each style, under its R field name. */
    static Map<String, String> styleNames(Path res) throws IOException {
        Map<String, String> names = new LinkedHashMap<>();
        Pattern style = Pattern.compile("<style\\s+name=\"([^\"]+)\"");
        try (Stream<Path> s = Files.walk(res)) {
            // Any file whose parent folder name starts with values counts, values-night included;
            // because the map is keyed by the underscored form, a style declared in several
            // folders is kept once.
            for (Path p : s.filter(p -> p.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
                Matcher m = style.matcher(Files.readString(p));
                while (m.find()) {
                    names.put(m.group(1).replace('.', '_'), m.group(1));
                }
            }
        }
        return names;
    }

    /** One R class per library package: its AAR's symbols with the ids of the link. */
    static void compileLibraryRs(Map<String, List<String>> symbols, Map<String, String> linked, Path src, Path classes) throws IOException {
        List<String> files = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : symbols.entrySet()) {
            Map<String, Set<String>> byType = new LinkedHashMap<>();
            for (String line : e.getValue()) {
                String[] parts = line.split(" ", 4);
                if (parts.length < 4) {
                    continue;
                }
                // Symbols the link lacks are dropped, and the Java type and value come from the
                // linked line rather than the AAR, so the ids match the apk.
                String own = linked.get(parts[1] + "/" + parts[2]);
                if (own == null) {
                    continue;
                }
                String[] o = own.split(" ", 4);
                                // For example, the linked line int string abc_x 0x7f010000 gives
                                // public static final int abc_x = 0x7f010000; in class string, and
                                // the set drops repeats across one package's AARs.
                                byType.computeIfAbsent(parts[1], k -> new LinkedHashSet<>())
                        .add("public static final " + o[0] + " " + parts[2] + " = " + o[3] + ";");
            }
            StringBuilder java = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Set<String>> t : byType.entrySet()) {
                java.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String f : t.getValue()) {
                    java.append("    ").append(f).append('\n');
                }
                java.append("  }\n");
            }
            java.append("}\n");
            // Package a.b goes to a/b/R.java under generated-sources/library-r.
            Path file = src.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, java.toString(), StandardCharsets.UTF_8);
            files.add(file.toString());
        }
        if (files.isEmpty()) {
            return;
        }
        // The classes are compiled in-process into target/classes, next to the unpacked library
        // classes; a non-zero result fails the build.
        List<String> javac = new ArrayList<>(Arrays.asList("-nowarn", "-encoding", "UTF-8", "-d", classes.toString()));
        javac.addAll(files);
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0) {
            throw new IllegalStateException("library R classes did not compile");
        }
    }

    static void run(String... command) throws IOException, InterruptedException {
        // inheritIO sends the tool's output to the build console, and a non-zero exit fails the
        // build with the whole command in the message.
        Process p = new ProcessBuilder(command).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("failed: " + String.join(" ", command));
        }
    }
}
