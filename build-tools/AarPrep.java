/*
 * Build helper run by Maven (exec-maven-plugin, "java AarPrep.java ...", JDK 11+ single-file launch).
 * No Android SDK, no Gradle: it only needs the JDK and Debian's aapt.
 *
 * Inputs (key=value arguments):
 *   mainAars=FILE    list of the AAR files of scope compile+runtime (written by dependency:build-classpath)
 *   testAars=FILE    list of the AAR files of scope test (same goal, includeScope=test)
 *   work=DIR         where every AAR is unpacked (one folder per AAR)
 *   classes=DIR      main output folder: classes.jar (+ libs/*.jar) of the main AARs are extracted here
 *   testClasses=DIR  test output folder: same for the AARs that only the tests use (androidx.test:monitor ...)
 *   manifest=FILE res=DIR [assets=DIR]   the app's manifest, res/ and assets/
 *   mergedManifest=FILE  the app's manifest plus the libraries' components (providers, receivers, ...,
 *                    children such as meta-data merged by android:name, ${applicationId} filled in): given to aapt
 *                    and to Robolectric (androidx.startup's InitializationProvider lives only in library manifests)
 *   aapt=EXE framework=APK                aapt (v1) and the framework-res.apk given to it with -I
 *   gen=DIR          R.java of every LIBRARY package goes here (a Maven source root); the app's own R is NOT
 *   apk=FILE         the resource APK (.ap_) for Robolectric
 *   repo=DIR         the local Maven repository (to name each AAR groupId:artifactId)
 *   libR=slim|full  how the libraries' R.java are made (see below; default slim)
 *   appR=DIR         the project's source folder: every R.java under it is a hand-written R class. Each of its
 *                    ids whose name res/ or a linked library defines is pinned in aapt (a public.xml, and the
 *                    pinned ids declared in values, written to work/_public), and must equal the id aapt gave,
 *                    else the build fails; names that nothing defines yet are left out of both
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

public class AarPrep {
    static Map<String, String> opt = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
        Path work = Paths.get(opt.get("work"));
        Files.createDirectories(work);

        List<Path> mainAars = readList(opt.get("mainAars"));
        List<Path> testAars = readList(opt.get("testAars"));
        testAars.removeAll(mainAars);
        mainAars = dependentsFirst(mainAars);

        List<String> resDirs = new ArrayList<>();
        LinkedHashSet<String> packages = new LinkedHashSet<>();
        List<Path> libManifests = new ArrayList<>();
        Map<String, List<Path>> rTxtByPackage = new LinkedHashMap<>();
        for (Path aar : mainAars) {
            Path dir = unpack(aar, work, Paths.get(opt.get("classes")));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res) && hasFiles(res)) resDirs.add(res.toString());
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            if (pkg != null) packages.add(pkg);
            if (pkg != null && Files.exists(dir.resolve("R.txt")))
                rTxtByPackage.computeIfAbsent(pkg, k -> new ArrayList<>()).add(dir.resolve("R.txt"));
            if (Files.exists(dir.resolve("AndroidManifest.xml"))) libManifests.add(dir.resolve("AndroidManifest.xml"));
        }
        for (Path aar : testAars) {
            Path dir = unpack(aar, work, Paths.get(opt.get("testClasses")));
            if (Files.isDirectory(dir.resolve("res")) && hasFiles(dir.resolve("res")))
                System.out.println("[aar-prep] WARNING: test-only AAR has resources, they are not linked: " + aar.getFileName());
        }

        String appPkg = manifestPackage(Paths.get(opt.get("manifest")));
        Path merged = Paths.get(opt.get("mergedManifest"));
        mergeManifests(Paths.get(opt.get("manifest")), libManifests, appPkg, merged);
        packages.remove(appPkg);
        Path rawGen = work.resolve("_r");
        deleteTree(rawGen);
        Files.createDirectories(rawGen);
        Path apk = Paths.get(opt.get("apk"));
        Files.createDirectories(apk.toAbsolutePath().getParent());

        Map<String, Long> handR = opt.containsKey("appR") ? handWrittenR(Paths.get(opt.get("appR"))) : new TreeMap<>();
        Set<String> defined = definedNames(Paths.get(opt.get("res")), rTxtByPackage.values());
        handR.keySet().retainAll(defined);
        Path pub = writePublic(handR, Paths.get(opt.get("res")), work.resolve("_public"));

        List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay",
                "-M", merged.toString(),
                "-I", opt.get("framework"),
                "-S", pub.toString(),
                "-S", opt.get("res")));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        String assets = opt.get("assets");
        if (assets != null && Files.isDirectory(Paths.get(assets))) { cmd.add("-A"); cmd.add(assets); }
        // libR=full: aapt writes every library package's R.java itself (each holds ALL ids of the app: ~42k lines each).
        // libR=slim (default): aapt writes only the app's R; each library's R.java is made from the names in its
        // R.txt with the values aapt gave (same ids, ~10x less source for kotlinc and javac).
        boolean fullLibR = "full".equals(opt.getOrDefault("libR", "slim"));
        if (fullLibR && !packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        cmd.addAll(List.of("-J", rawGen.toString(), "-F", apk.toString()));
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        System.out.println("[aar-prep] " + mainAars.size() + " AARs (" + resDirs.size() + " with res/), "
                + testAars.size() + " test-only AARs; running aapt");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        int rc = p.waitFor();
        Files.writeString(work.resolve("aapt-output.txt"), out);
        if (rc != 0) {
            System.err.println(out);
            System.err.println("[aar-prep] aapt failed (exit " + rc + "); command in " + work.resolve("aapt-command.txt"));
            System.exit(1);
        }

        // R.java: keep the libraries' ones, never the app's own (the project ships its R as source).
        Path gen = Paths.get(opt.get("gen"));
        deleteTree(gen);
        Path appRGenerated = rawGen.resolve(appPkg.replace('.', '/')).resolve("R.java");
        try (Stream<Path> s = Files.walk(rawGen)) {
            for (Path f : s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                if (f.equals(appRGenerated)) continue;
                Path to = gen.resolve(rawGen.relativize(f));
                Files.createDirectories(to.getParent());
                Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        if (!fullLibR) {
            AaptR all = AaptR.parse(appRGenerated);
            for (String pkg : packages) {
                if (rTxtByPackage.containsKey(pkg)) { writeLibraryR(pkg, rTxtByPackage.get(pkg), all, gen); continue; }
                // an AAR without R.txt: give its package the whole table, as --extra-packages would
                Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
                Files.createDirectories(f.getParent());
                Files.writeString(f, Files.readString(appRGenerated).replaceFirst("package " + Pattern.quote(appPkg) + ";", "package " + pkg + ";"));
            }
        }
        if (opt.containsKey("appR")) checkAppR(handR, appRGenerated);
    }

    /** The R.java aapt wrote for the app: every int and int[] of the linked table. */
    static final class AaptR {
        final Map<String, String> ints = new HashMap<>();    // "type.name" -> "0x7f..." or index
        final Map<String, String> arrays = new HashMap<>();  // "Styleable" -> "{ 0x7f.., ... }"
        static final Pattern CLASS = Pattern.compile("public static final class (\\w+) \\{");
        static final Pattern INT = Pattern.compile("public static final int (\\w+)\\s*=\\s*([^;]+);");
        static final Pattern ARR = Pattern.compile("public static final int\\[\\] (\\w+)\\s*=\\s*\\{([^}]*)\\};");

        static AaptR parse(Path r) throws IOException {
            AaptR out = new AaptR();
            String src = Files.readString(r);
            Matcher c = CLASS.matcher(src);
            List<int[]> spans = new ArrayList<>();
            List<String> names = new ArrayList<>();
            while (c.find()) { spans.add(new int[] {c.end()}); names.add(c.group(1)); }
            for (int i = 0; i < spans.size(); i++) {
                int from = spans.get(i)[0], to = i + 1 < spans.size() ? spans.get(i + 1)[0] : src.length();
                String body = src.substring(from, to), type = names.get(i);
                Matcher m = INT.matcher(body);
                while (m.find()) out.ints.put(type + "." + m.group(1), m.group(2).trim());
                Matcher a = ARR.matcher(body);
                while (a.find()) out.arrays.put(a.group(1), a.group(2).replaceAll("\\s+", " ").trim());
            }
            return out;
        }
    }

    /** R.java for one library package: the symbols of its R.txt, the values of the app's linked table. */
    static void writeLibraryR(String pkg, List<Path> rTxts, AaptR all, Path gen) throws IOException {
        Map<String, StringBuilder> classes = new TreeMap<>();
        Set<String> seen = new HashSet<>();
        int missing = 0;
        for (Path rTxt : rTxts) {
            for (String line : Files.readAllLines(rTxt)) {
                String[] t = line.trim().split("\\s+");
                if (t.length < 3) continue;
                String type = t[1], name = t[2];
                if (!seen.add(t[0] + type + "." + name)) continue;
                String decl;
                if (t[0].equals("int[]")) {
                    String v = all.arrays.get(name);
                    if (v == null) { missing++; continue; }
                    decl = "public static final int[] " + name + " = { " + v + " };";
                } else {
                    String v = all.ints.get(type + "." + name);
                    if (v == null) { missing++; continue; }
                    decl = "public static final int " + name + " = " + v + ";";
                }
                classes.computeIfAbsent(type, k -> new StringBuilder()).append("        ").append(decl).append('\n');
            }
        }
        StringBuilder out = new StringBuilder("/* Generated by AarPrep from R.txt and aapt's ids. */\npackage " + pkg + ";\n\npublic final class R {\n    private R() {}\n");
        for (Map.Entry<String, StringBuilder> e : classes.entrySet())
            out.append("    public static final class ").append(e.getKey()).append(" {\n        private ").append(e.getKey())
               .append("() {}\n").append(e.getValue()).append("    }\n");
        out.append("}\n");
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, out);
        // R.txt is transitive: it also names resources of the dependency versions the library was built with,
        // some of which the newer versions linked here no longer have. The library's own code never uses those.
        if (missing > 0) System.out.println("[aar-prep] " + pkg + ": " + missing + " symbols of its R.txt are not in the linked table (left out)");
    }

    /** Libraries that depend on others come first, so their resources override (aapt: first -S wins). */
    static List<Path> dependentsFirst(List<Path> aars) throws Exception {
        Map<String, Path> byGa = new LinkedHashMap<>();
        for (Path a : aars) byGa.put(ga(a), a);
        Map<String, Set<String>> deps = new HashMap<>();
        for (String k : byGa.keySet()) deps.put(k, pomDeps(byGa.get(k)));
        List<Path> out = new ArrayList<>();
        Set<String> done = new HashSet<>();
        // reverse post-order of a DFS over "depends on" = dependents before dependencies
        Deque<String> order = new ArrayDeque<>();
        for (String k : byGa.keySet()) visit(k, deps, byGa.keySet(), done, order);
        for (String k : order) out.add(byGa.get(k));
        return out;
    }

    static void visit(String k, Map<String, Set<String>> deps, Set<String> known, Set<String> done, Deque<String> order) {
        if (!done.add(k)) return;
        for (String d : deps.getOrDefault(k, Set.of())) if (known.contains(d)) visit(d, deps, known, done, order);
        order.push(k);
    }

    /** groupId:artifactId from a path in the local repository: .../group/path/artifact/version/file.aar */
    static String ga(Path aar) {
        Path a = aar.getParent().getParent();
        Path repo = Paths.get(opt.get("repo")).toAbsolutePath().normalize();
        Path group = repo.relativize(a.getParent().toAbsolutePath().normalize());
        return group.toString().replace(File.separatorChar, '.') + ":" + a.getFileName();
    }

    static Set<String> pomDeps(Path aar) throws Exception {
        String n = aar.getFileName().toString();
        Path pom = aar.resolveSibling(n.substring(0, n.length() - 4) + ".pom");
        Set<String> out = new HashSet<>();
        if (!Files.exists(pom)) return out;
        Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pom.toFile());
        for (Node c = d.getDocumentElement().getFirstChild(); c != null; c = c.getNextSibling()) {
            if (!"dependencies".equals(c.getNodeName())) continue;
            for (Node dep = c.getFirstChild(); dep != null; dep = dep.getNextSibling()) {
                if (!"dependency".equals(dep.getNodeName())) continue;
                String g = null, a = null;
                for (Node f = dep.getFirstChild(); f != null; f = f.getNextSibling()) {
                    if ("groupId".equals(f.getNodeName())) g = f.getTextContent().trim();
                    if ("artifactId".equals(f.getNodeName())) a = f.getTextContent().trim();
                }
                out.add(g + ":" + a);
            }
        }
        return out;
    }

    /** Unpacks one AAR (skipped when already done for this exact file) and extracts its classes. */
    static Path unpack(Path aar, Path work, Path classesOut) throws IOException {
        String ga = ga(aar);
        String version = aar.getParent().getFileName().toString();
        Path dir = work.resolve(ga.replace(':', '_') + "-" + version);
        Path stamp = dir.resolve(".unpacked");
        if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
            deleteTree(dir);
            unzip(Files.newInputStream(aar), dir, name -> true);
            if (Files.isDirectory(dir.resolve("res"))) normalizeRes(dir.resolve("res"));
            Files.writeString(stamp, aar.toString());
        }
        Files.createDirectories(classesOut);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add); }
        for (Path jar : jars)
            unzip(Files.newInputStream(jar), classesOut, name -> !name.startsWith("META-INF/") || name.startsWith("META-INF/services/") || name.endsWith(".kotlin_module"));
        return dir;
    }

    interface NameFilter { boolean ok(String n); }

    static void unzip(InputStream in, Path to, NameFilter filter) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                Path f = to.resolve(e.getName()).normalize();
                if (!f.startsWith(to.normalize())) throw new IOException("bad zip entry " + e.getName());
                if (e.isDirectory()) { Files.createDirectories(f); continue; }
                if (!filter.ok(e.getName())) continue;
                Files.createDirectories(f.getParent());
                Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /*
     * AARs are built for aapt2; Debian's aapt is aapt1. Rewrite the few aapt2-only spellings found in AndroidX:
     *  values:  <id name="x"/>                          -> <item type="id" name="x"/>
     *           <attr name="android:foo" format="..."/>  -> <attr name="android:foo"/>   (aapt1: "already defined")
     *           <dimen name="x">30%</dimen>              -> <item type="dimen" format="fraction" name="x">30%</item>
     *  files:   attr="@id/x" (forward reference)         -> attr="@+id/x"
     */
    static final Pattern ID_TAG = Pattern.compile("<id(\\s+name=\"[^\"]+\")\\s*(/>|>\\s*</id>)");
    static final Pattern ANDROID_ATTR_FMT = Pattern.compile("<attr((?:\\s+[\\w:]+=\"[^\"]*\")*)\\s+format=\"[^\"]*\"((?:\\s+[\\w:]+=\"[^\"]*\")*)\\s*/>");
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen(\\s+name=\"[^\"]+\")>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    static final Pattern ID_REF = Pattern.compile("=\"@id/");

    static void normalizeRes(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            String s = Files.readString(f), t = s;
            if (folder.startsWith("values")) {
                t = ID_TAG.matcher(t).replaceAll("<item type=\"id\"$1/>");
                Matcher m = ANDROID_ATTR_FMT.matcher(t);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String attrs = m.group(1) + m.group(2);
                    m.appendReplacement(sb, Matcher.quoteReplacement(
                            attrs.contains("name=\"android:") ? "<attr" + attrs + "/>" : m.group()));
                }
                m.appendTail(sb);
                t = sb.toString();
                t = FRACTION_DIMEN.matcher(t).replaceAll("<item type=\"dimen\" format=\"fraction\"$1>$2</item>");
            } else {
                t = ID_REF.matcher(t).replaceAll("=\"@+id/");
            }
            if (!t.equals(s)) Files.writeString(f, t);
        }
    }

    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    static final Set<String> TOP_LEVEL = Set.of("uses-permission", "uses-permission-sdk-23", "uses-feature", "permission");

    /** A small manifest merger: what AGP's does for the common case (no tools:replace, no placeholders but applicationId). */
    static void mergeManifests(Path app, List<Path> libs, String appPkg, Path out) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(app.toFile());
        Element root = doc.getDocumentElement();
        Element application = firstChild(root, "application");
        Set<String> removed = new HashSet<>();
        for (Element e : children(application)) {
            if ("remove".equals(e.getAttributeNS(TOOLS_NS, "node"))) { removed.add(key(e)); application.removeChild(e); }
            else for (Element c : children(e))
                if ("remove".equals(c.getAttributeNS(TOOLS_NS, "node"))) { removed.add(key(e) + "/" + key(c)); e.removeChild(c); }
        }
        for (Element e : children(root)) {
            if (TOP_LEVEL.contains(e.getTagName()) && "remove".equals(e.getAttributeNS(TOOLS_NS, "node"))) { removed.add(key(e)); root.removeChild(e); }
        }
        for (Path lib : libs) {
            Element lroot = f.newDocumentBuilder().parse(lib.toFile()).getDocumentElement();
            for (Element e : children(lroot)) {
                if (TOP_LEVEL.contains(e.getTagName()) && findByKey(root, key(e)) == null && !removed.contains(key(e)))
                    root.insertBefore(doc.importNode(e, true), application);
            }
            Element lapp = firstChild(lroot, "application");
            if (lapp == null) continue;
            for (Element e : children(lapp)) {
                String k = key(e);
                if (removed.contains(k)) continue;
                Element mine = findByKey(application, k);
                if (mine == null) { application.appendChild(doc.importNode(e, true)); continue; }
                for (Element c : children(e)) {   // same component in two manifests: add the children it lacks
                    if (removed.contains(k + "/" + key(c))) continue;
                    if ("meta-data".equals(c.getTagName()) && findByKey(mine, key(c)) != null) continue;
                    mine.appendChild(doc.importNode(c, true));
                }
            }
        }
        cleanup(root, appPkg);
        stripBlankText(root);
        Files.createDirectories(out.toAbsolutePath().getParent());
        javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "yes");
        t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
        t.transform(new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(out.toFile()));
    }

    /** ${applicationId} -> package, relative class names made absolute, tools:* attributes dropped. */
    static void cleanup(Element e, String appPkg) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (TOOLS_NS.equals(a.getNamespaceURI())) { e.removeAttributeNode(a); continue; }
            if (a.getValue().contains("${applicationId}")) a.setValue(a.getValue().replace("${applicationId}", appPkg));
        }
        for (Element c : children(e)) cleanup(c, appPkg);
    }

    static void stripBlankText(Node n) {
        for (Node c = n.getFirstChild(); c != null; ) {
            Node next = c.getNextSibling();
            if (c.getNodeType() == Node.TEXT_NODE && c.getTextContent().isBlank()) n.removeChild(c);
            else if (c.getNodeType() == Node.COMMENT_NODE) n.removeChild(c);
            else stripBlankText(c);
            c = next;
        }
    }

    static String key(Element e) { return e.getTagName() + "|" + e.getAttributeNS(ANDROID_NS, "name"); }

    static Element findByKey(Element parent, String k) {
        for (Element c : children(parent)) if (key(c).equals(k)) return c;
        return null;
    }

    static Element firstChild(Element parent, String tag) {
        for (Element c : children(parent)) if (c.getTagName().equals(tag)) return c;
        return null;
    }

    static List<Element> children(Element parent) {
        List<Element> out = new ArrayList<>();
        if (parent == null) return out;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
        return out;
    }

    static String manifestPackage(Path manifest) throws Exception {
        if (!Files.exists(manifest)) return null;
        String p = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest.toFile())
                .getDocumentElement().getAttribute("package");
        return p.isEmpty() ? null : p;
    }

    /** "type.name" -> id of every int of the project's R classes (styleable indexes and arrays left out). */
    static Map<String, Long> handWrittenR(Path srcRoot) throws IOException {
        Map<String, Long> out = new TreeMap<>();
        List<Path> rs;
        try (Stream<Path> s = Files.walk(srcRoot)) { rs = s.filter(f -> f.getFileName().toString().equals("R.java")).sorted().collect(Collectors.toList()); }
        for (Path r : rs) {
            for (Map.Entry<String, Long> e : rInts(r).entrySet()) {
                if (e.getKey().startsWith("styleable.")) continue;
                Long before = out.put(e.getKey(), e.getValue());
                if (before != null && !before.equals(e.getValue()))
                    throw new IllegalStateException(r + ": " + e.getKey() + " differs from another R class of the project");
            }
        }
        return out;
    }

    static final Pattern VALUE_TAG = Pattern.compile("<(string|color|dimen|style|bool|integer|fraction|plurals|attr|string-array|integer-array|array|drawable)\\s+name=\"([^\"]+)\"");
    static final Pattern ITEM_TAG = Pattern.compile("<item\\s+(?:[^>]*\\s)?type=\"(\\w+)\"[^>]*?\\sname=\"([^\"]+)\"|<item\\s+(?:[^>]*\\s)?name=\"([^\"]+)\"[^>]*?\\stype=\"(\\w+)\"");
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([\\w.]+)");

    /** "type.name" of every resource that res/ holds or a linked library's R.txt names. */
    static Set<String> definedNames(Path res, Collection<List<Path>> rTxts) throws IOException {
        Set<String> out = new HashSet<>();
        if (Files.isDirectory(res)) {
            List<Path> files;
            try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
            for (Path f : files) {
                String folder = f.getParent().getFileName().toString(), type = folder.split("-")[0], name = f.getFileName().toString();
                if (name.endsWith(".xml")) {
                    String x = Files.readString(f);
                    Matcher m = NEW_ID.matcher(x);
                    while (m.find()) out.add("id." + m.group(1).replace('.', '_'));
                    if (type.equals("values")) {
                        if (name.equals("public.xml")) continue;
                        Matcher v = VALUE_TAG.matcher(x);
                        while (v.find()) out.add(valueType(v.group(1)) + "." + v.group(2).replace('.', '_'));
                        Matcher it = ITEM_TAG.matcher(x);
                        while (it.find()) out.add(it.group(1) != null ? it.group(1) + "." + it.group(2) : it.group(4) + "." + it.group(3));
                        continue;
                    }
                }
                int dot = name.indexOf('.');
                out.add(type + "." + (dot < 0 ? name : name.substring(0, dot)));
            }
        }
        for (List<Path> l : rTxts)
            for (Path rTxt : l)
                for (String line : Files.readAllLines(rTxt)) {
                    String[] t = line.trim().split("\\s+");
                    if (t.length >= 3 && t[0].equals("int") && !t[1].equals("styleable")) out.add(t[1] + "." + t[2]);
                }
        return out;
    }

    static String valueType(String tag) {
        return tag.equals("string-array") || tag.equals("integer-array") ? "array" : tag;
    }

    /** work/_public/values: public.xml pinning the given ids, ids.xml declaring the pinned ids that res/values doesn't. */
    static Path writePublic(Map<String, Long> pinned, Path res, Path dir) throws IOException {
        deleteTree(dir);
        Path values = dir.resolve("values");
        Files.createDirectories(values);
        Set<String> declared = new HashSet<>();
        if (Files.isDirectory(res.resolve("values")))
            try (Stream<Path> s = Files.list(res.resolve("values"))) {
                for (Path f : s.collect(Collectors.toList())) {
                    Matcher it = ITEM_TAG.matcher(Files.readString(f));
                    while (it.find()) if ("id".equals(it.group(1))) declared.add(it.group(2)); else if ("id".equals(it.group(4))) declared.add(it.group(3));
                }
            }
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- Written by AarPrep from the project's R classes. -->\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, Long> e : pinned.entrySet()) {
            String type = e.getKey().substring(0, e.getKey().indexOf('.')), name = e.getKey().substring(type.length() + 1);
            pub.append("    <public type=\"").append(type).append("\" name=\"").append(name)
               .append("\" id=\"0x").append(Long.toHexString(e.getValue())).append("\" />\n");
            if (type.equals("id") && !declared.contains(name)) ids.append("    <item type=\"id\" name=\"").append(name).append("\" />\n");
        }
        Files.writeString(values.resolve("public.xml"), pub.append("</resources>\n"));
        Files.writeString(values.resolve("ids.xml"), ids.append("</resources>\n"));
        return dir;
    }

    /** Every pinned id of the hand-written R must equal the id aapt gave (only the public.xml can make that so). */
    static void checkAppR(Map<String, Long> want, Path aaptR) throws IOException {
        Map<String, Long> got = rInts(aaptR);
        List<String> bad = new ArrayList<>();
        for (Map.Entry<String, Long> e : want.entrySet()) {
            Long g = got.get(e.getKey());
            if (!Objects.equals(g, e.getValue()))
                bad.add(e.getKey() + " = 0x" + Long.toHexString(e.getValue()) + " but aapt gave " + (g == null ? "nothing" : "0x" + Long.toHexString(g)));
        }
        if (!bad.isEmpty()) {
            System.err.println("[aar-prep] the project's R does not match the resource table:");
            bad.forEach(b -> System.err.println("  " + b));
            System.exit(1);
        }
        System.out.println("[aar-prep] all " + want.size() + " ids of the project's R that a resource defines match aapt's resource table");
    }

    static final Pattern R_CLASS = Pattern.compile("class\\s+(?:R\\$)?(\\w+)\\s*\\{");
    static final Pattern R_FIELD = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|-?\\d+)\\s*;");

    static Map<String, Long> rInts(Path r) throws IOException {
        Map<String, Long> out = new TreeMap<>();
        String cls = null;
        for (String line : Files.readAllLines(r)) {
            Matcher c = R_CLASS.matcher(line);
            if (c.find()) cls = c.group(1);
            Matcher f = R_FIELD.matcher(line);
            while (f.find() && cls != null) {
                String v = f.group(2);
                long n = v.startsWith("0x") ? Long.parseLong(v.substring(2), 16) : Long.parseLong(v);
                out.put(cls + "." + f.group(1), n & 0xffffffffL);
            }
        }
        return out;
    }

    static List<Path> readList(String file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (file == null || !Files.exists(Paths.get(file))) return out;
        for (String s : Files.readString(Paths.get(file)).trim().split(File.pathSeparator))
            if (s.endsWith(".aar")) out.add(Paths.get(s.trim()));
        return out;
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
