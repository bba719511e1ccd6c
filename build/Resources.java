/*
 * Prepares the Android resources and library classes for a build. Every AAR under the target's aar
 * folder is unpacked, its class files are copied into classes, and its res folder is patched in
 * place and passed to aapt as another resource directory. The steps must run in this order:
 * unpack, then gather package names and macros across all libraries, then rewrite each library's
 * XML using that gathered state. After that comes one aapt run that writes R.java and the resource
 * package, and finally R.java is trimmed. The static helpers walk, delete and unzip file trees.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/** Build step (run by exec-maven-plugin in generate-sources): puts the unpacked AARs' classes on the class path and makes R and the resource table with Debian's aapt. */
public class Resources {
    public static void main(String[] args) throws Exception {
        // The first argument names the build output folder. Without it the folder is target,
        // relative to the working directory, as are the src/main paths below.
        Path target = Paths.get(args.length > 0 ? args[0] : "target");
        Path aars = target.resolve("aar"), classes = target.resolve("classes"), gen = target.resolve("generated-sources/r");
        Files.createDirectories(classes); Files.createDirectories(gen);
        List<Path> libs = new ArrayList<>();
        try (Stream<Path> s = Files.list(aars)) {
            // Archives are sorted by file name, so the -S order and any class overwrites come out
            // the same on every run.
            for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                Path lib = aars.resolve(aar.getFileName().toString().replace(".aar", ""));
                // An older unpacked copy is removed first, so files dropped from the archive do
                // not survive from an earlier run.
                if (Files.exists(lib)) delete(lib);
                unzip(aar, lib, false);
                libs.add(lib);
            }
        }
        Map<String, String> macros = new HashMap<>();
        List<String> packages = new ArrayList<>();
        // -m with -J writes R.java under folders named after its package, which is the path the
        // last step edits. -F writes the packaged resources to resources.ap_.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        // The app's assets (fonts) go into the same package, where Robolectric reads them.
        if (Files.isDirectory(Path.of("src/main/assets"))) cmd.addAll(List.of("-A", "src/main/assets"));
        for (Path lib : libs) {
            Path jar = lib.resolve("classes.jar");
            // Only .class entries are copied. A class present in two jars ends up as the copy from
            // the library later in name order, because copies replace existing files.
            if (Files.exists(jar)) unzip(jar, classes, true);
            // The first package="..." in the manifest gives the library's package. A manifest
            // without one adds nothing to the list.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(lib.resolve("AndroidManifest.xml")));
            if (m.find()) packages.add(m.group(1));
            Path res = lib.resolve("res");
            if (!Files.isDirectory(res)) continue;
            for (Path f : xml(res)) {
                // Macro bodies from every library go into one map, trimmed; when two libraries
                // define the same name, the later one wins. The map must be complete before any
                // file is rewritten below, because one library may use another's macro.
                Matcher mm = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL).matcher(Files.readString(f));
                while (mm.find()) macros.put(mm.group(1), mm.group(2).trim());
            }
            // Each library's res is added after the app's own res, so with --auto-add-overlay it
            // can bring in resources the app lacks.
            cmd.add("-S"); cmd.add(res.toString());
        }
        // The support library's copies of attributes come after AndroidX's: AndroidX defines them.
        libs.sort(Comparator.comparing(l -> l.getFileName().toString().matches("(com\\.android\\.support|android\\.arch)\\..*") ? 1 : 0));
        // Holds the attribute names defined by libraries already processed. A library's own
        // definitions join only after all its files are done, so two files of one library defining
        // the same name both keep theirs.
        Set<String> attrs = new HashSet<>();
        // Matches an attr whose name has no colon, so android: attributes are left out. The format
        // may come before or after the name, and the tag may be self-closing or have a body,
        // captured as group 5.
        Pattern def = Pattern.compile("(?s)<attr( format=\"[^\"]*\")? name=\"([^\":]+)\"( format=\"[^\"]*\")?(/>|>(.*?)</attr>)");
        for (Path lib : libs) {
            Path res = lib.resolve("res");
            if (!Files.isDirectory(res)) continue;
            Set<String> own = new HashSet<>();
            for (Path f : xml(res)) {
                if (!f.getParent().getFileName().toString().startsWith("values")) continue;
                String t = Files.readString(f);
                Matcher d = def.matcher(t);
                StringBuilder out = new StringBuilder();
                while (d.find()) {
                    // A format or a body makes the tag a definition; a bare <attr name="x"/> is
                    // only a reference.
                    boolean defines = d.group(1) != null || d.group(3) != null || d.group(5) != null;
                    if (defines) own.add(d.group(2));
                    // A definition already made by an earlier library becomes a bare reference
                    // tagged <!--dup-->. For example, if an AndroidX library defined fontFamily
                    // with a format, a support library's copy turns into <attr
                    // name="fontFamily"/><!--dup-->.
                    d.appendReplacement(out, Matcher.quoteReplacement(defines && attrs.contains(d.group(2)) ? "<attr name=\"" + d.group(2) + "\"/><!--dup-->" : d.group()));
                }
                d.appendTail(out);
                // Inside a declare-styleable only the tag is stripped, keeping the reference the
                // styleable lists. Outside one, a bare attr is deleted when it is tagged or when
                // an earlier library defines the name, so each name ends up defined once.
                String u = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>|<attr name=\"([^\"]+)\"/>(<!--dup-->)?").matcher(out)
                        .replaceAll(r -> r.group().startsWith("<declare") ? Matcher.quoteReplacement(r.group().replace("<!--dup-->", ""))
                                : r.group(2) != null || attrs.contains(r.group(1)) ? "" : Matcher.quoteReplacement(r.group()));
                if (!u.equals(t)) Files.writeString(f, u);
            }
            attrs.addAll(own);
            try (Stream<Path> s = Files.list(res)) {
                for (Path d : s.collect(Collectors.toList())) {
                    Matcher v = Pattern.compile("-v(\\d+)$").matcher(d.getFileName().toString());
                    // Resource folders whose name ends in a version qualifier above 29 are deleted
                    // with their contents. For example, values-v29 stays and values-v30 goes.
                    if (v.find() && Integer.parseInt(v.group(1)) > 29) delete(d);
                }
            }
            for (Path f : xml(res)) {
                String t = Files.readString(f), o = t;
                // Macro definitions are removed, and each @macro/name reference is replaced with
                // its body from the shared map.
                t = t.replaceAll("(?s)<macro name=\"[^\"]+\">.*?</macro>", "");
                // Up to three rounds run, so a macro whose body refers to another macro is
                // expanded too. A name missing from the map yields null, which makes
                // quoteReplacement throw and stops the build.
                for (int i = 0; i < 3 && t.contains("@macro/"); i++) {
                    Matcher mm = Pattern.compile("@macro/([\\w.]+)").matcher(t);
                    t = mm.replaceAll(r -> Matcher.quoteReplacement(macros.get(r.group(1))));
                }
                // This and the next lines turn id tags and percentage dimens into the generic item
                // form. They also drop the format from redeclared android: attributes and swap the
                // android:lStar reference for a local float attribute.
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                t = t.replaceAll("<dimen name=\"([^\"]+)\">([-\\d.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
                t = t.replaceAll("<attr format=\"[^\"]+\" name=\"(android:[^\"]+)\"/>", "<attr name=\"$1\"/>");
                t = t.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                // In layouts every @id/ reference becomes @+id/, so the id is created even if no
                // other file declares it.
                if (f.getParent().getFileName().toString().startsWith("layout")) t = t.replace("\"@id/", "\"@+id/");
                if (!t.equals(o)) Files.writeString(f, t);
            }
        }
        // aapt also writes an R class for each library package listed here, joined with colons.
        cmd.add("--extra-packages"); cmd.add(String.join(":", packages));
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        // A failed aapt run ends the build with aapt's own exit code, before R.java is touched.
        if (rc != 0) System.exit(rc);
        // The app's dimen ids live in the first commit's R$dimen.java: a nested R.dimen would be a duplicate class.
        Path r = gen.resolve("com/cyvaro/wallpapers/R.java");
        // Removes the first dimen class at four-space indent, up to the first closing brace at
        // that indent. If nothing matches, the file is written back unchanged.
        Files.writeString(r, Files.readString(r).replaceFirst("(?s)    public static final class dimen \\{.*?\n    }\n", ""));
    }

    static List<Path> xml(Path dir) throws IOException {
        // Recurses into subfolders. The list is collected before the stream, which holds open
        // directory handles, is closed.
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    }

    static void delete(Path d) throws IOException {
        // Reverse order puts every path after its children, so each folder is already empty when
        // it is deleted.
        try (Stream<Path> s = Files.walk(d)) { for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p); }
    }

    static void unzip(Path jar, Path to, boolean classesOnly) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || classesOnly && !e.getName().endsWith(".class")) continue;
                Path p = to.resolve(e.getName());
                // Parent folders are created per file, because an archive need not contain
                // directory entries.
                Files.createDirectories(p.getParent());
                // Copies only the current entry, since the ZipInputStream reports end of stream at
                // the end of that entry.
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
