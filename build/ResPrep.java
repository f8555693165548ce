import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * Build step (run by Maven as `java build/ResPrep.java target`): unpacks the classes of each AAR that
 * maven-dependency-plugin copied into target/aars/{main,test} into target/classes or target/test-classes, and
 * rewrites each main AAR's res/ into target/aar-res/NAME/ in a form Debian's aapt 1 links (see build-notes.md):
 * order.txt lists the folders dependents first (aapt 1's first -S wins), packages.txt the packages whose R the
 * AAR classes read. Nothing is done when target/aar-res/order.txt is newer than the AARs and this file.
 */
public class ResPrep {
    static final Pattern VERSION_DIR = Pattern.compile("-v(\\d+)$");
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern ID = Pattern.compile("<id (name=\"[^\"]+\")\\s*/>");
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr( format=\"[^\"]*\")? name=\"android:([A-Za-z]+)\"( format=\"[^\"]*\")?\\s*/>");
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen (name=\"[^\"]+\")>([0-9.]+%p?)</dimen>");
    static final Pattern EMPTY = Pattern.compile("<resources\\s*/>|<resources>\\s*</resources>");
    static final Pattern R_REF = Pattern.compile("([a-z0-9_]+(?:/[a-z0-9_]+)+)/R\\$");

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Path mainAars = target.resolve("aars/main"), out = target.resolve("aar-res"), done = out.resolve("order.txt");
        List<Path> inputs = new ArrayList<>(aars(mainAars));
        inputs.addAll(aars(target.resolve("aars/test")));
        String self = System.getProperty("jdk.launcher.sourcefile");
        if (self != null) inputs.add(Paths.get(self));
        if (Files.exists(done) && Files.isDirectory(target.resolve("classes"))) {
            long t = Files.getLastModifiedTime(done).toMillis();
            boolean fresh = true;
            for (Path p : inputs) fresh &= Files.getLastModifiedTime(p).toMillis() < t;
            if (fresh) return;
        }
        Set<String> rPackages = new TreeSet<>();
        unpackClasses(mainAars, target.resolve("classes"), rPackages);
        unpackClasses(target.resolve("aars/test"), target.resolve("test-classes"), new TreeSet<>());
        rPackages.remove("android");
        deleteTree(out);
        Files.createDirectories(out);
        Set<String> withRes = Collections.synchronizedSet(new TreeSet<>());
        aars(mainAars).parallelStream().forEach(aar -> {
            try {
                if (extractRes(aar, out.resolve(name(aar)))) withRes.add(name(aar));
            } catch (Exception e) {
                throw new RuntimeException(aar + ": " + e, e);
            }
        });
        Files.write(out.resolve("packages.txt"), rPackages);
        Files.write(done, order(mainAars, withRes));
    }

    static String name(Path aar) {
        String n = aar.getFileName().toString();
        return n.substring(0, n.length() - 4);
    }

    static List<Path> aars(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (var s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }

    static void unpackClasses(Path aarDir, Path out, Set<String> rPackages) throws IOException {
        for (Path aar : aars(aarDir)) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            unpackJar(in, out, rPackages);
                        }
                    }
                }
            }
        }
    }

    /** Copies a jar's classes into out and collects the packages of the R classes they read. */
    static void unpackJar(InputStream jar, Path out, Set<String> rPackages) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("module-info.class")) continue;
            if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module") && !n.startsWith("META-INF/services/")) continue;
            Path dest = out.resolve(n).normalize();
            if (!dest.startsWith(out)) continue;
            byte[] bytes = zin.readAllBytes();
            if (n.endsWith(".class")) {
                Matcher m = R_REF.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
                while (m.find()) rPackages.add(m.group(1).replace('/', '.'));
            }
            Files.createDirectories(dest.getParent());
            Files.write(dest, bytes);
        }
    }

    /** Writes the AAR's res/ rewritten for aapt 1 into dir; true if it holds any resource. */
    static boolean extractRes(Path aar, Path dir) throws Exception {
        Map<String, byte[]> files = new TreeMap<>();
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory() || !n.startsWith("res/") || n.split("/").length != 3) continue;
                Matcher v = VERSION_DIR.matcher(n.split("/")[1]);
                if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                try (InputStream in = zip.getInputStream(e)) {
                    files.put(n.substring(4), in.readAllBytes());
                }
            }
        }
        Map<String, String> macros = new HashMap<>();
        for (var f : files.entrySet()) {
            if (!f.getKey().startsWith("values") || !f.getKey().endsWith(".xml")) continue;
            Matcher m = MACRO.matcher(new String(f.getValue(), StandardCharsets.UTF_8));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        boolean any = false;
        for (var f : files.entrySet()) {
            String path = f.getKey(), folder = path.substring(0, path.indexOf('/'));
            byte[] bytes = f.getValue();
            if (path.endsWith(".xml")) {
                String xml = rewrite(new String(bytes, StandardCharsets.UTF_8), folder, macros);
                if (folder.startsWith("values") && EMPTY.matcher(xml).find()) continue;
                if (xml.contains("<aapt:attr")) {
                    extractInline(xml, dir, folder, path.substring(folder.length() + 1, path.length() - 4));
                    any = true;
                    continue;
                }
                bytes = xml.getBytes(StandardCharsets.UTF_8);
            }
            Path dest = dir.resolve(path);
            Files.createDirectories(dest.getParent());
            Files.write(dest, bytes);
            any = true;
        }
        return any;
    }

    static String rewrite(String xml, String folder, Map<String, String> macros) {
        if (folder.startsWith("values")) {
            xml = MACRO.matcher(xml).replaceAll("");
            xml = ID.matcher(xml).replaceAll("<item type=\"id\" $1/>");
            xml = PERCENT_DIMEN.matcher(xml).replaceAll("<item type=\"dimen\" $1>$2</item>");
            xml = ANDROID_ATTR.matcher(xml).replaceAll(m -> m.group(2).equals("lStar")
                    ? "<attr format=\"float\" name=\"android_lStar\"/>" : "<attr name=\"android:" + m.group(2) + "\"/>");
        } else if (folder.startsWith("layout")) {
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        if (!macros.isEmpty()) {
            xml = MACRO_REF.matcher(xml).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        }
        return xml;
    }

    /** aapt2's inline `<aapt:attr name="a">child</aapt:attr>`: child goes to a file of its own, a="@type/file__N". */
    static void extractInline(String xml, Path dir, String folder, String base) throws Exception {
        var f = DocumentBuilderFactory.newInstance();
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        Element root = doc.getDocumentElement();
        String type = folder.split("-")[0];
        NodeList found = doc.getElementsByTagName("aapt:attr");
        List<Element> inline = new ArrayList<>();
        for (int i = 0; i < found.getLength(); i++) inline.add((Element) found.item(i));
        Collections.reverse(inline); // inner ones first
        int n = 0;
        for (Element attr : inline) {
            Element child = null;
            for (Node c = attr.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) child = (Element) c;
            String name = base + "__" + n++;
            NamedNodeMap ra = root.getAttributes();
            for (int i = 0; i < ra.getLength(); i++) {
                String an = ra.item(i).getNodeName();
                if (an.startsWith("xmlns:") && !child.hasAttribute(an)) child.setAttribute(an, ra.item(i).getNodeValue());
            }
            write(dir.resolve(folder).resolve(name + ".xml"), child);
            ((Element) attr.getParentNode()).setAttribute(attr.getAttribute("name"), "@" + type + "/" + name);
            attr.getParentNode().removeChild(attr);
        }
        write(dir.resolve(folder).resolve(base + ".xml"), root);
    }

    static void write(Path file, Element e) throws IOException {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        serialize(e, sb);
        Files.createDirectories(file.getParent());
        Files.writeString(file, sb.append('\n'));
    }

    static void serialize(Node node, StringBuilder sb) {
        if (node instanceof Text) {
            sb.append(node.getNodeValue().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        } else if (node instanceof Element e) {
            sb.append('<').append(e.getTagName());
            NamedNodeMap a = e.getAttributes();
            for (int i = 0; i < a.getLength(); i++) {
                sb.append(' ').append(a.item(i).getNodeName()).append("=\"")
                        .append(a.item(i).getNodeValue().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")).append('"');
            }
            if (!e.hasChildNodes()) {
                sb.append("/>");
                return;
            }
            sb.append('>');
            for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) serialize(c, sb);
            sb.append("</").append(e.getTagName()).append('>');
        }
    }

    /** The AARs holding resources, each before the AARs it depends on (from the POMs copied beside them). */
    static List<String> order(Path aarDir, Set<String> withRes) throws Exception {
        Map<String, String> byArtifact = new HashMap<>();
        Map<String, List<String>> deps = new TreeMap<>();
        var f = DocumentBuilderFactory.newInstance();
        for (Path aar : aars(aarDir)) {
            String name = name(aar);
            deps.put(name, new ArrayList<>());
            Path pom = aarDir.resolve(name + ".pom");
            if (!Files.exists(pom)) continue;
            Element project = f.newDocumentBuilder().parse(pom.toFile()).getDocumentElement();
            for (Node c = project.getFirstChild(); c != null; c = c.getNextSibling()) {
                if (c.getNodeName().equals("artifactId")) byArtifact.put(c.getTextContent().trim(), name);
                if (!c.getNodeName().equals("dependencies")) continue;
                for (Node d = c.getFirstChild(); d != null; d = d.getNextSibling()) {
                    for (Node a = d.getFirstChild(); a != null; a = a.getNextSibling()) {
                        if (a.getNodeName().equals("artifactId")) deps.get(name).add(a.getTextContent().trim());
                    }
                }
            }
        }
        List<String> post = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (String name : deps.keySet()) visit(name, deps, byArtifact, seen, post);
        Collections.reverse(post);
        post.retainAll(withRes);
        return post;
    }

    static void visit(String name, Map<String, List<String>> deps, Map<String, String> byArtifact, Set<String> seen, List<String> post) {
        if (!seen.add(name)) return;
        for (String d : deps.get(name)) {
            String dep = byArtifact.get(d);
            if (dep != null) visit(dep, deps, byArtifact, seen, post);
        }
        post.add(name);
    }
}
