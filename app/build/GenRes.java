/*
 * GenRes: the resource step of the Maven build (app/pom.xml runs it in phase generate-sources).
 *
 *   java GenRes.java <src/main> <exploded AARs dir> <app/target> <included sources dir>
 *
 * 1. Copies the app's res/ and each AAR's res/ to <target>/app-res and <target>/aar-res/<aar>, rewriting the
 *    aapt2-only syntax that aapt v1 rejects (and dropping what the API 29 framework-res.apk lacks).
 * 2. Packages them with aapt v1, the app's res first: <target>/app.ap_ (read by Robolectric) and <target>/R.txt.
 * 3. Pins ids: each resource named by a hand-written R.java in the sources that exists in the merged resources
 *    gets exactly that id, through a generated <target>/pinned-res/values/public.xml. aapt runs twice: the first
 *    run tells which resources exist.
 * 4. Writes R classes to <target>/generated-sources/r: for each AAR package only the symbols of its R.txt (as AGP
 *    does); for the manifest package and each R package the sources use but don't define, all symbols.
 *    Packages that have an R.java in the sources are never generated.
 */

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class GenRes {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final int FRAMEWORK_API = 29;

    public static void main(String[] args) throws Exception {
        long start = System.nanoTime();
        Path srcMain = Path.of(args[0]).toAbsolutePath().normalize();
        Path aarsDir = Path.of(args[1]).toAbsolutePath().normalize();
        Path target = Path.of(args[2]).toAbsolutePath().normalize();
        Path sources = Path.of(args[3]).toAbsolutePath().normalize();
        Path manifest = srcMain.resolve("AndroidManifest.xml");
        Path assets = srcMain.resolve("assets");
        Path rOut = target.resolve("generated-sources/r");
        Path pinnedRes = target.resolve("pinned-res");
        Path aaptR = target.resolve("aapt-r"); // aapt's own R.java, unused: aapt writes R.txt only with -J
        for (Path p : List.of(target.resolve("app-res"), target.resolve("aar-res"), pinnedRes, aaptR, rOut)) {
            deleteTree(p);
        }

        // 1. res copies for aapt v1, the app's first
        Set<String> framework = frameworkResources();
        List<Aar> aars = new ArrayList<>();
        try (Stream<Path> s = Files.list(aarsDir)) {
            for (Path dir : s.filter(Files::isDirectory).sorted().collect(Collectors.toList())) aars.add(new Aar(dir));
        }
        List<Path[]> copies = new ArrayList<>(); // {res, copy}
        copies.add(new Path[] {srcMain.resolve("res"), target.resolve("app-res/res")});
        for (Aar a : aars) copies.add(new Path[] {a.dir.resolve("res"), target.resolve("aar-res").resolve(a.name).resolve("res")});
        List<Path> resDirs = copies.parallelStream().filter(c -> copyRes(c[0], c[1], framework)).map(c -> c[1])
                .collect(Collectors.toList());

        // 2. + 3. aapt without pins, then with the pins of the resources that exist
        Map<String, Path> handWritten = handWrittenRs(sources);
        Map<String, Integer> wanted = pinnedIds(handWritten.values());
        dropInconsistentPins(wanted);
        aapt(manifest, resDirs, assets, aaptR, target);
        Map<String, String> names = resourceNames(target.resolve("app.ap_"));
        Map<String, Integer> pins = new TreeMap<>(wanted);
        pins.keySet().retainAll(names.keySet());
        if (!pins.isEmpty()) {
            Map<String, Integer> declared = new TreeMap<>(pins);
            declared.putAll(typeAnchors(pins, names));
            writePublicXml(declared, names, pinnedRes.resolve("values/public.xml"));
            resDirs.add(0, pinnedRes);
            aapt(manifest, resDirs, assets, aaptR, target);
        }
        Symbols merged = Symbols.read(target.resolve("R.txt"));
        for (var e : pins.entrySet()) {
            String got = merged.ids.get(e.getKey());
            if (got == null || Long.decode(got).intValue() != e.getValue())
                throw new IllegalStateException("pinned id not applied: " + e.getKey() + " is " + got);
        }

        // 4. R classes
        Map<String, List<String[]>> libSymbols = new TreeMap<>(); // package -> {type, name}
        for (Aar a : aars) {
            if (a.rTxt == null || a.pkg == null || handWritten.containsKey(a.pkg)) continue;
            List<String[]> list = libSymbols.computeIfAbsent(a.pkg, k -> new ArrayList<>());
            for (String line : Files.readAllLines(a.rTxt)) {
                String[] f = line.trim().split("\\s+", 4);
                if (f.length >= 3) list.add(new String[] {f[1], f[2]});
            }
        }
        Set<String> fullPackages = usedRPackages(sources);
        String appPackage = attribute(Files.readString(manifest), "package");
        if (appPackage != null) fullPackages.add(appPackage);
        fullPackages.remove("android");
        fullPackages.removeAll(handWritten.keySet());
        fullPackages.removeAll(libSymbols.keySet());

        int[] noId = new int[1];
        libSymbols.entrySet().parallelStream().forEach(e ->
                write(javaFile(rOut, e.getKey()), merged.libraryClass(e.getKey(), e.getValue(), noId)));
        String body = Symbols.body(merged.byType);
        fullPackages.parallelStream().forEach(p -> write(javaFile(rOut, p), Symbols.header(p) + body));

        System.out.printf("GenRes: %d res dirs; R: %d library packages, %d full (%s), %d library symbols without id;"
                        + " pinned ids: %d pinned, %d missing; %.1f s%n",
                resDirs.size() - (pins.isEmpty() ? 0 : 1), libSymbols.size(), fullPackages.size(),
                String.join(" ", fullPackages), noId[0], pins.size(), wanted.size() - pins.size(),
                (System.nanoTime() - start) / 1e9);
    }

    static final class Aar {
        final Path dir, rTxt;
        final String name, pkg;

        Aar(Path dir) throws IOException {
            this.dir = dir;
            name = dir.getFileName().toString();
            Path r = dir.resolve("R.txt");
            rTxt = Files.isRegularFile(r) && Files.size(r) > 0 ? r : null;
            Path m = dir.resolve("AndroidManifest.xml");
            pkg = Files.isRegularFile(m) ? attribute(Files.readString(m), "package") : null;
        }
    }

    // ---------------------------------------------------------------- res rewriting for aapt v1

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");
    static final Pattern ID_TAG = Pattern.compile("<id\\s+(name=\"[^\"]*\")\\s*(?:/>|>\\s*</id>)");
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+(name=\"[^\"]*\")\\s*>(\\s*-?[\\d.]+%p?\\s*)</dimen>");
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    static final Pattern ANDROID_ATTR_DECL = Pattern.compile("\\s*<attr\\s+name=\"android:(\\w+)\"[^>]*?(?:/>|>\\s*</attr>)");
    static final Pattern ANDROID_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:(\\w+)\"[^>]*?(?:/>|>.*?</item>)", Pattern.DOTALL);
    static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");

    /** Copies res to copy, rewritten; false if there is nothing to copy. */
    static boolean copyRes(Path res, Path copy, Set<String> framework) {
        if (!Files.isDirectory(res)) return false;
        try {
            List<Path> files;
            try (Stream<Path> s = Files.walk(res)) {
                files = s.filter(Files::isRegularFile).filter(f -> usable(res.relativize(f))).collect(Collectors.toList());
            }
            // <macro>s (material) are declared in values and used everywhere: inline them
            Map<String, String> macros = new HashMap<>();
            for (Path f : files) {
                if (!f.getParent().getFileName().toString().startsWith("values")) continue;
                String text = Files.readString(f);
                if (!text.contains("<macro")) continue;
                for (Matcher m = MACRO.matcher(text); m.find(); ) macros.put(m.group(1), m.group(2).trim());
            }
            for (Path f : files) {
                Path out = copy.resolve(res.relativize(f).toString());
                Files.createDirectories(out.getParent());
                if (f.getFileName().toString().endsWith(".xml")) {
                    String dirName = f.getParent().getFileName().toString();
                    Files.writeString(out, rewrite(dirName, Files.readString(f), macros, framework));
                } else {
                    Files.copy(f, out);
                }
            }
            return !files.isEmpty();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Only res/<dir>/<file>, and no <dir>-vNN above the framework's API (values-v31 uses system_* colors). */
    static boolean usable(Path rel) {
        if (rel.getNameCount() != 2) return false;
        Matcher m = VERSION_QUALIFIER.matcher(rel.getName(0).toString());
        return !m.find() || Integer.parseInt(m.group(1)) <= FRAMEWORK_API;
    }

    static String rewrite(String dirName, String text, Map<String, String> macros, Set<String> framework) {
        if (dirName.startsWith("values")) {
            text = MACRO.matcher(text).replaceAll("");
            // <id name="x"/> -> <item type="id" name="x"/>
            text = ID_TAG.matcher(text).replaceAll("<item type=\"id\" $1/>");
            // <dimen name="x">30%</dimen> -> <item type="dimen" ...> ("Fraction types not allowed")
            text = FRACTION_DIMEN.matcher(text).replaceAll("<item type=\"dimen\" $1>$2</item>");
            // <attr name="android:x" format=".."/> in a styleable: drop the format ("already defined")
            text = ATTR_TAG.matcher(text).replaceAll(r -> Matcher.quoteReplacement(
                    r.group().contains("name=\"android:") ? FORMAT.matcher(r.group()).replaceAll("") : r.group()));
            // framework attrs the API 29 framework lacks (e.g. lStar): drop their styleable entries and style items
            text = ANDROID_ATTR_DECL.matcher(text).replaceAll(r -> keepIf(framework, r.group(1), r.group()));
            text = ANDROID_ITEM.matcher(text).replaceAll(r -> keepIf(framework, r.group(1), r.group()));
        } else {
            // ids used before they are declared
            text = text.replace("@id/", "@+id/");
            text = ANDROID_XML_ATTR.matcher(text).replaceAll(r -> keepIf(framework, r.group(1), r.group()));
        }
        for (int i = 0; i < 5 && text.contains("@macro/"); i++) {
            text = MACRO_REF.matcher(text).replaceAll(r ->
                    Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
        }
        return text;
    }

    static String keepIf(Set<String> framework, String attr, String text) {
        return framework.contains("attr/" + attr) ? Matcher.quoteReplacement(text) : "";
    }

    /** "type/name" of every resource in framework-res.apk. */
    static Set<String> frameworkResources() throws IOException, InterruptedException {
        Set<String> names = new HashSet<>();
        Pattern spec = Pattern.compile("spec resource 0x\\w+ android:(\\w+/\\w+):");
        for (String line : run(List.of("aapt", "dump", "resources", FRAMEWORK)).split("\n")) {
            Matcher m = spec.matcher(line);
            if (m.find()) names.add(m.group(1));
        }
        return names;
    }

    // ---------------------------------------------------------------- aapt

    static void aapt(Path manifest, List<Path> resDirs, Path assets, Path rDir, Path target)
            throws IOException, InterruptedException {
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-crunch", "-M", manifest.toString(), "-I", FRAMEWORK));
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        cmd.addAll(List.of("-J", rDir.toString(), "--output-text-symbols", target.toString(),
                "-F", target.resolve("app.ap_").toString()));
        run(cmd);
    }

    static String run(List<String> cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            throw new IllegalStateException(cmd.get(0) + " " + cmd.get(1) + " failed, exit " + p.exitValue());
        }
        return out;
    }

    /** "type/name" as R spells it (dots become underscores) -> "type/name" as the resource table spells it. */
    static Map<String, String> resourceNames(Path apk) throws IOException, InterruptedException {
        Map<String, String> names = new HashMap<>();
        Pattern spec = Pattern.compile("spec resource 0x\\w+ [\\w.]+:(\\w+/[^:\\s]+):");
        for (String line : run(List.of("aapt", "dump", "resources", apk.toString())).split("\n")) {
            Matcher m = spec.matcher(line);
            if (m.find()) names.put(m.group(1).replace('.', '_'), m.group(1));
        }
        return names;
    }

    // ---------------------------------------------------------------- pinned ids

    static final Pattern PACKAGE = Pattern.compile("^\\s*package\\s+([\\w.`]+)", Pattern.MULTILINE);
    static final Pattern CLASS_OR_FIELD = Pattern.compile(
            "\\bclass\\s+(\\w+)|\\bstatic\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0[xX][0-9a-fA-F]+|\\d+)\\s*;");

    /** package -> file, for each R.java in the sources. */
    static Map<String, Path> handWrittenRs(Path sources) throws IOException {
        Map<String, Path> rs = new TreeMap<>();
        try (Stream<Path> s = Files.walk(sources)) {
            for (Path f : s.filter(p -> p.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                Matcher m = PACKAGE.matcher(Files.readString(f));
                rs.put(m.find() ? m.group(1) : "", f);
            }
        }
        return rs;
    }

    /** "type/name" -> id of the resources the hand-written R classes name (styleables are not resources). */
    static Map<String, Integer> pinnedIds(Collection<Path> rFiles) throws IOException {
        Map<String, Integer> ids = new TreeMap<>();
        for (Path f : rFiles) {
            Matcher m = CLASS_OR_FIELD.matcher(Files.readString(f));
            String type = null;
            while (m.find()) {
                if (m.group(1) != null) {
                    type = m.group(1);
                } else if (type != null && !type.equals("R") && !type.equals("styleable")) {
                    int id = Long.decode(m.group(3)).intValue();
                    Integer old = ids.putIfAbsent(type + "/" + m.group(2), id);
                    if (old != null && old != id) {
                        System.out.printf("GenRes: %s/%s has ids 0x%08x and 0x%08x (%s); keeping the first%n",
                                type, m.group(2), old, id, f);
                    }
                }
            }
        }
        return ids;
    }

    /**
     * aapt v1 takes a type's id from its public declarations, so each type needs one type id and each type id one
     * type; type id 1 can only be attr ("First type is not attr!"). Reports and drops the pins that break this.
     */
    static void dropInconsistentPins(Map<String, Integer> pins) {
        Map<String, Integer> typeIdOfType = new HashMap<>();
        Map<Integer, String> typeOfTypeId = new HashMap<>();
        Map<Integer, String> nameOfId = new HashMap<>();
        for (Iterator<Map.Entry<String, Integer>> it = pins.entrySet().iterator(); it.hasNext(); ) {
            var e = it.next();
            String type = type(e.getKey());
            int id = e.getValue(), typeId = (id >> 16) & 0xff;
            Integer t = typeIdOfType.putIfAbsent(type, typeId);
            String o = typeOfTypeId.putIfAbsent(typeId, type);
            String n = nameOfId.putIfAbsent(id, e.getKey());
            String problem = (id >>> 24) != 0x7f ? "is not an app id"
                    : typeId == 1 && !type.equals("attr") ? "has type id 1, which aapt v1 keeps for attr"
                    : t != null && t != typeId ? String.format("disagrees with type id 0x%02x of the other %ss", t, type)
                    : o != null && !o.equals(type) ? "has the type id of " + o
                    : n != null && !n.equals(e.getKey()) ? "is also the id of " + n : null;
            if (problem != null) {
                System.out.printf("GenRes: %s = 0x%08x %s; not pinned%n", e.getKey(), id, problem);
                it.remove();
            }
        }
    }

    /**
     * aapt v1 gives unpinned types the lowest free type ids, but type id 1 must be attr. So once anything is
     * pinned, every type gets a type id: attr 1 unless pinned elsewhere, the others the free ids from 2 up, each
     * through one public entry (the type's first resource gets entry 0).
     */
    static Map<String, Integer> typeAnchors(Map<String, Integer> pins, Map<String, String> names) {
        Map<String, Integer> typeIds = new HashMap<>();
        for (var e : pins.entrySet()) typeIds.put(type(e.getKey()), (e.getValue() >> 16) & 0xff);
        Set<Integer> used = new HashSet<>(typeIds.values());
        Map<String, TreeSet<String>> byType = new TreeMap<>();
        for (String key : names.keySet()) byType.computeIfAbsent(type(key), k -> new TreeSet<>()).add(key);
        List<String> types = new ArrayList<>(byType.keySet());
        types.sort(Comparator.comparing(t -> !t.equals("attr"))); // attr first
        Map<String, Integer> anchors = new TreeMap<>();
        int next = 1;
        for (String type : types) {
            if (typeIds.containsKey(type)) continue;
            if (!type.equals("attr")) next = Math.max(next, 2);
            while (used.contains(next)) next++;
            used.add(next);
            anchors.put(byType.get(type).first(), 0x7f000000 | next << 16);
        }
        return anchors;
    }

    static void writePublicXml(Map<String, Integer> pins, Map<String, String> names, Path file) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<!-- Generated by app/build/GenRes.java: the ids named by the hand-written R.java files. -->\n"
                + "<resources>\n");
        for (var e : pins.entrySet()) {
            String[] tn = names.get(e.getKey()).split("/", 2);
            sb.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", tn[0], tn[1], e.getValue()));
        }
        write(file, sb.append("</resources>\n").toString());
    }

    static String type(String key) {
        return key.substring(0, key.indexOf('/'));
    }

    // ---------------------------------------------------------------- R classes

    static final Pattern IMPORT_R = Pattern.compile(
            "^\\s*import\\s+(?:static\\s+)?([\\w.]+)\\.R(?:\\s+as\\s+(\\w+))?\\s*;?\\s*$", Pattern.MULTILINE);
    static final Pattern IMPORT_IN_R = Pattern.compile("^\\s*import\\s+(?:static\\s+)?([\\w.]+)\\.R\\.", Pattern.MULTILINE);
    static final Pattern QUALIFIED_R = Pattern.compile("(?<![\\w.])((?:[a-z_]\\w*\\.)+[a-z_]\\w*)\\.R\\.[a-z]+\\b");
    static final Pattern UNQUALIFIED_R = Pattern.compile("(?<![\\w.])R\\.(?:anim|animator|array|attr|bool|color|dimen"
            + "|drawable|font|fraction|id|integer|interpolator|layout|menu|mipmap|navigation|plurals|raw|string"
            + "|style|styleable|transition|xml)\\b");

    /** Every package whose R the sources use: imported, qualified, or unqualified R meaning the file's package. */
    static Set<String> usedRPackages(Path sources) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(sources)) {
            files = s.filter(p -> p.toString().endsWith(".kt") || p.toString().endsWith(".java"))
                    .collect(Collectors.toList());
        }
        return files.parallelStream().flatMap(f -> {
            String text;
            try {
                text = Files.readString(f);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Set<String> used = new HashSet<>();
            if (!text.contains("R.")) return used.stream();
            String importedR = null;
            Matcher m = IMPORT_R.matcher(text);
            while (m.find()) {
                used.add(m.group(1));
                if (m.group(2) == null || m.group(2).equals("R")) importedR = m.group(1);
            }
            for (m = IMPORT_IN_R.matcher(text); m.find(); ) used.add(m.group(1));
            for (m = QUALIFIED_R.matcher(text); m.find(); ) used.add(m.group(1));
            if (UNQUALIFIED_R.matcher(text).find()) {
                if (importedR != null) used.add(importedR);
                else if ((m = PACKAGE.matcher(text)).find()) used.add(m.group(1).replace("`", ""));
            }
            return used.stream();
        }).collect(Collectors.toCollection(TreeSet::new));
    }

    /** aapt's R.txt: "int type name 0x7f..", "int[] styleable name { .. }" and "int styleable name index". */
    static final class Symbols {
        final Map<String, Map<String, String>> byType = new TreeMap<>(); // type -> name -> value
        final Map<String, String> ids = new HashMap<>();                 // "type/name" -> id, no styleables

        static Symbols read(Path rTxt) throws IOException {
            Symbols s = new Symbols();
            for (String line : Files.readAllLines(rTxt)) {
                String[] f = line.trim().split("\\s+", 4);
                if (f.length < 4) continue;
                s.byType.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], f[3]);
                if (!f[1].equals("styleable")) s.ids.put(f[1] + "/" + f[2], f[3]);
            }
            return s;
        }

        /** Only the library's symbols {type, name}, values from the merged table; symbols without one are left out. */
        String libraryClass(String pkg, List<String[]> symbols, int[] noId) {
            Map<String, Map<String, String>> own = new TreeMap<>();
            for (String[] s : symbols) {
                Map<String, String> merged = byType.getOrDefault(s[0], Map.of());
                String value = merged.get(s[1]);
                if (value == null && s[0].equals("styleable") && s[1].contains("_android_")) {
                    value = merged.get(s[1].replaceFirst("_android_", "_")); // Foo_android_lStar -> Foo_lStar
                }
                if (value != null) {
                    own.computeIfAbsent(s[0], k -> new TreeMap<>()).put(s[1], value);
                } else {
                    synchronized (noId) { noId[0]++; }
                }
            }
            return header(pkg) + body(own);
        }

        static String header(String pkg) {
            return "// Generated by app/build/GenRes.java from aapt's R.txt.\npackage " + pkg
                    + ";\n\npublic final class R {\n  private R() {}\n";
        }

        static String body(Map<String, Map<String, String>> byType) {
            StringBuilder sb = new StringBuilder(1 << 16);
            byType.forEach((type, fields) -> {
                sb.append("  public static final class ").append(type).append(" {\n");
                fields.forEach((name, value) -> sb.append("    public static final int")
                        .append(value.startsWith("{") ? "[] " : " ").append(name).append(" = ").append(value)
                        .append(";\n"));
                sb.append("  }\n");
            });
            return sb.append("}\n").toString();
        }
    }

    // ---------------------------------------------------------------- helpers

    static String attribute(String xml, String name) {
        Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    static Path javaFile(Path root, String pkg) {
        return root.resolve(pkg.replace('.', '/')).resolve("R.java");
    }

    static void write(Path file, String text) {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
