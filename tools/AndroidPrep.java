// Build-time helper for a Maven-only Android build (no Gradle, no Android SDK).
// maven-antrun-plugin runs it as a Java single-file program (<java sourcefile=...>) in
// generate-sources, with jetifier-processor on its class path (antrun's maven.plugin.classpath).
//
//  1. reads the AAR lists written by maven-dependency-plugin:build-classpath
//     (aar-main.txt: compile+runtime AARs in pom order, aar-test.txt: all AARs incl. test scope);
//  2. jetifies AARs that still use the old support library (android.support.*, no androidx);
//  3. unpacks every AAR; classes.jar + libs/*.jar are unzipped into target/classes (main AARs)
//     or target/test-classes (test-only AARs such as androidx.test:monitor), which puts them on
//     the kotlinc/javac/surefire class paths;
//  4. copies each library's res/, rewriting the few aapt2-era constructs aapt v1 rejects;
//  5. runs Debian's aapt v1 once: app res first, then library res in pom order (first wins),
//     linked against the Android 10 framework-res.apk; writes target/android/resources.ap_
//     (handed to Robolectric by src/test/resources/com/android/tools/test_config.properties),
//     the app's R.java, and an identical R.java for every library package whose classes use
//     <package>.R (what aapt --extra-packages writes, see below).
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import com.android.tools.build.jetifier.processor.TransformationResult;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrep {
  static final Map<String, String> opt = new HashMap<>();

  public static void main(String[] args) throws Exception {
    for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
    long t0 = System.currentTimeMillis();
    Path base = Paths.get(opt.get("basedir"));
    Path target = Paths.get(opt.get("target"));
    Path work = target.resolve("android");
    Path classesDir = target.resolve("classes");
    Path testClassesDir = target.resolve("test-classes");
    Path manifest = base.resolve(opt.getOrDefault("manifest", "src/main/AndroidManifest.xml"));
    Path appRes = base.resolve(opt.getOrDefault("res", "src/main/res"));
    Path appAssets = base.resolve(opt.getOrDefault("assets", "src/main/assets"));
    Path rAppDir = target.resolve(opt.getOrDefault("rAppDir", "generated-sources/aapt-app"));
    Path rLibDir = target.resolve(opt.getOrDefault("rLibDir", "generated-sources/aapt-libs"));
    String aapt = opt.getOrDefault("aapt", "aapt");
    String frameworkRes = opt.getOrDefault("frameworkRes", "/usr/share/android-framework-res/framework-res.apk");
    if (!Files.isRegularFile(Paths.get(frameworkRes)))
      throw new IllegalStateException(frameworkRes + " missing: apt-get install -y aapt android-framework-res");

    List<Path> mainAars = readList(work.resolve("aar-main.txt"));
    List<Path> testAars = readList(work.resolve("aar-test.txt"));
    testAars.removeAll(mainAars);
    List<Path> allAars = concat(mainAars, testAars);

    // ---- 2. jetify ----
    Path jetDir = work.resolve("jetified");
    deleteTree(jetDir);
    Files.createDirectories(jetDir);
    Map<Path, Path> jetified = new LinkedHashMap<>();
    Set<FileMapping> mappings = new LinkedHashSet<>();
    for (Path aar : allAars) {
      if (usesOldSupportLibrary(aar)) {
        Path out = jetDir.resolve(aar.getFileName());
        mappings.add(new FileMapping(aar.toFile(), out.toFile()));
        jetified.put(aar, out);
      }
    }
    if (!mappings.isEmpty()) {
      Config config = ConfigParser.INSTANCE.loadDefaultConfig();
      // (config, reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing,
      //  allowAmbiguousPackages, stripSignatures, dataBindingVersion, timestampsPolicy)
      Processor p = Processor.Companion.createProcessor4(config, false, false, true, false, false, null,
          TimestampsPolicy.Companion.getKEEP_PREVIOUS());
      // (input, copyUnmodifiedLibsAlso, skipLibsWithAndroidXReferences)
      TransformationResult res = p.transform2(mappings, true, true);
      for (Path out : jetified.values())
        if (!Files.exists(out)) throw new IllegalStateException("jetifier produced no " + out);
      log("jetifier rewrote " + res.getNumberOfLibsModified() + " AAR(s) to AndroidX: "
          + jetified.keySet().stream().map(x -> x.getFileName().toString()).collect(Collectors.joining(", ")));
    }

    // ---- 3. unpack ----
    Path aarDir = work.resolve("aar");
    Path resDir = work.resolve("res");
    deleteTree(aarDir);
    deleteTree(resDir);
    Files.createDirectories(classesDir);
    Files.createDirectories(testClassesDir);
    List<String> libPackages = new ArrayList<>();
    List<Path> libResDirs = new ArrayList<>();
    List<Path> libAssetDirs = new ArrayList<>();
    List<Path> libJars = new ArrayList<>();
    Set<String> names = new HashSet<>();
    for (Path aar0 : allAars) {
      boolean test = testAars.contains(aar0);
      Path aar = jetified.getOrDefault(aar0, aar0);
      String name = stripExt(aar0.getFileName().toString());
      for (int i = 2; !names.add(name); i++) name = stripExt(aar0.getFileName().toString()) + "_" + i;
      Path dir = aarDir.resolve(name);
      unzip(aar, dir, null);
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs")))
        try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
          s.filter(x -> x.toString().endsWith(".jar")).sorted().forEach(jars::add);
        }
      for (Path j : jars) unzip(j, test ? testClassesDir : classesDir, AndroidPrep::isClassPathEntry);
      if (test) continue; // test-only AARs: classes only
      libJars.addAll(jars);
      String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
      if (pkg != null && !libPackages.contains(pkg)) libPackages.add(pkg);
      Path r = dir.resolve("res");
      if (Files.isDirectory(r) && hasFiles(r)) {
        Path copy = resDir.resolve(name);
        sanitizeRes(r, copy);
        libResDirs.add(copy);
      }
      Path a = dir.resolve("assets");
      if (Files.isDirectory(a) && hasFiles(a)) libAssetDirs.add(a);
    }

    // library packages whose classes use <pkg>.R (they need an R class at run time)
    String appPkg = manifestPackage(manifest);
    if (appPkg == null) throw new IllegalStateException("no package attribute in " + manifest);
    List<String> needles = libPackages.stream().map(p -> p.replace('.', '/') + "/R$").collect(Collectors.toList());
    boolean[] found = new boolean[needles.size()];
    for (Path j : libJars) scanJar(j, needles, found);
    List<String> rPackages = new ArrayList<>();
    for (int i = 0; i < found.length; i++)
      if (found[i] && !libPackages.get(i).equals(appPkg)) rPackages.add(libPackages.get(i));

    // ---- 5. aapt ----
    Path rTmp = work.resolve("r-tmp");
    deleteTree(rTmp);
    deleteTree(rAppDir);
    deleteTree(rLibDir);
    Files.createDirectories(rTmp);
    Files.createDirectories(rLibDir);
    Path apk = work.resolve("resources.ap_");
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", manifest.toString(), "-I", frameworkRes));
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    for (Path r : libResDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    if (Files.isDirectory(appAssets)) { cmd.add("-A"); cmd.add(appAssets.toString()); }
    for (Path a : libAssetDirs) { cmd.add("-A"); cmd.add(a.toString()); }
    // Library R classes. "aapt --extra-packages p1:p2:..." writes, for each package, a copy of the
    // app's R.java that differs only in its package line (checked with diff). Writing 20+ copies of
    // a 3 MB file costs aapt 5-9 s, so by default we copy the app's R ourselves (same result).
    // rMode=aapt lets aapt do it.
    boolean aaptExtra = "aapt".equals(opt.get("rMode"));
    if (aaptExtra && !rPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", rPackages)); }
    cmd.addAll(List.of("-J", rTmp.toString(), "--output-text-symbols", work.toString(), "-F", apk.toString()));
    Files.write(work.resolve("aapt-command.txt"),
        List.of(cmd.stream().map(AndroidPrep::shellQuote).collect(Collectors.joining(" "))));
    Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String aaptOut = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = pr.waitFor();
    if (!aaptOut.isBlank()) System.out.print(aaptOut);
    if (rc != 0) throw new IllegalStateException("aapt failed (exit " + rc + "); command: " + work.resolve("aapt-command.txt"));

    // app R -> rAppDir, library R -> rLibDir (both are compile source roots, so kotlinc and javac see
    // both); aapt's javadoc comments (~80% of each file) are dropped
    Pattern comment = Pattern.compile("/\\*\\*.*?\\*/\\s*", Pattern.DOTALL);
    String appR = null;
    try (Stream<Path> s = Files.walk(rTmp)) {
      for (Path f : s.filter(x -> x.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
        Path rel = rTmp.relativize(f);
        String pkg = rel.getParent().toString().replace(File.separatorChar, '.');
        String src = comment.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)).replaceAll("");
        if (pkg.equals(appPkg)) appR = src;
        Path dest = (pkg.equals(appPkg) ? rAppDir : rLibDir).resolve(rel);
        Files.createDirectories(dest.getParent());
        Files.write(dest, src.getBytes(StandardCharsets.UTF_8));
      }
    }
    if (appR == null) throw new IllegalStateException("aapt wrote no R.java for " + appPkg);
    if (!aaptExtra) {
      Pattern pkgLine = Pattern.compile("(?m)^package [\\w.]+;");
      for (String p : rPackages) {
        Path dest = rLibDir.resolve(p.replace('.', File.separatorChar)).resolve("R.java");
        Files.createDirectories(dest.getParent());
        Files.write(dest, pkgLine.matcher(appR).replaceFirst("package " + p + ";").getBytes(StandardCharsets.UTF_8));
      }
    }
    deleteTree(rTmp);
    log(mainAars.size() + " main AARs, " + testAars.size() + " test AARs; aapt: " + libResDirs.size()
        + " library res dirs, R for " + appPkg + " + " + rPackages.size() + " library packages; "
        + apk.getFileName() + " " + Files.size(apk) / 1024 + " KiB; " + (System.currentTimeMillis() - t0) + " ms");
  }

  // ---------------------------------------------------------------------------------------------

  static void log(String s) { System.out.println("[android-prep] " + s); }

  static <T> List<T> concat(List<T> a, List<T> b) { List<T> l = new ArrayList<>(a); l.addAll(b); return l; }

  static String shellQuote(String a) {
    return a.matches("[\\w@%+=:,./-]+") ? a : "'" + a.replace("'", "'\\''") + "'";
  }

  static List<Path> readList(Path f) throws IOException {
    List<Path> l = new ArrayList<>();
    if (!Files.exists(f)) return l;
    for (String p : new String(Files.readAllBytes(f), StandardCharsets.UTF_8).trim().split(Pattern.quote(File.pathSeparator)))
      if (!p.isBlank()) l.add(Paths.get(p.trim()));
    return l;
  }

  static String stripExt(String n) { int i = n.lastIndexOf('.'); return i < 0 ? n : n.substring(0, i); }

  static boolean isClassPathEntry(String name) {
    String u = name.toUpperCase(Locale.ROOT);
    if (u.equals("META-INF/MANIFEST.MF")) return false;
    if (u.startsWith("META-INF/") && (u.endsWith(".SF") || u.endsWith(".RSA") || u.endsWith(".DSA") || u.endsWith(".EC"))) return false;
    return !(u.equals("MODULE-INFO.CLASS") || u.endsWith("/MODULE-INFO.CLASS"));
  }

  interface NameFilter { boolean accept(String name); }

  static void unzip(Path zip, Path dest, NameFilter filter) throws IOException {
    Files.createDirectories(dest);
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        if (filter != null && !filter.accept(n)) continue;
        Path out = dest.resolve(n).normalize();
        if (!out.startsWith(dest)) throw new IOException("bad zip entry " + n + " in " + zip);
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static boolean hasFiles(Path d) throws IOException {
    try (Stream<Path> s = Files.walk(d)) { return s.anyMatch(Files::isRegularFile); }
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    try (Stream<Path> s = Files.walk(d)) {
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }

  static String manifestPackage(Path m) throws IOException {
    if (!Files.exists(m)) return null;
    Matcher x = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL)
        .matcher(new String(Files.readAllBytes(m), StandardCharsets.UTF_8));
    return x.find() ? x.group(1) : null;
  }

  static String latin1(byte[] b) { return new String(b, StandardCharsets.ISO_8859_1); }

  /**
   * True if the AAR's classes or XML name android.support.* and its classes never name androidx.*
   * (androidx.core itself keeps a few android.support.v4.* AIDL class names, so "mentions
   * android/support/" alone is not enough).
   */
  static boolean usesOldSupportLibrary(Path aar) throws IOException {
    boolean old = false, neu = false;
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        if (n.endsWith(".jar")) {
          ZipInputStream jin = new ZipInputStream(in); // not closed: would close the AAR stream
          for (ZipEntry je; (je = jin.getNextEntry()) != null; ) {
            if (!je.getName().endsWith(".class")) continue;
            String b = latin1(jin.readAllBytes());
            old |= b.contains("android/support/");
            neu |= b.contains("androidx/");
          }
        } else if (n.endsWith(".xml")) {
          old |= latin1(in.readAllBytes()).contains("android.support.");
        }
      }
    }
    return old && !neu;
  }

  static void scanJar(Path jar, List<String> needles, boolean[] found) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (!e.getName().endsWith(".class")) continue;
        String b = latin1(in.readAllBytes());
        for (int i = 0; i < needles.size(); i++) if (!found[i] && b.contains(needles.get(i))) found[i] = true;
      }
    }
  }

  // aapt v1 (Android 10) rejects a few constructs that aapt2-era libraries use:
  //  - <id name="x"/> in values (aapt2 shorthand; lifecycle 2.3, savedstate 1.1) -> <item type="id" name="x"/>
  //  - format="..." on android:* attrs inside <declare-styleable> (constraintlayout 2.1)
  //    -> format dropped (aapt1: 'Attribute "android:translationX" has already been defined')
  //  - forward references "@id/x" before "@+id/x" in layouts (material 1.4) -> "@+id/x"
  static final Pattern ID_TAG = Pattern.compile("<id(\\s)");
  static final Pattern ID_END = Pattern.compile("</id>");
  static final Pattern ANDROID_ATTR_FORMAT1 = Pattern.compile("(<attr\\s+)format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")");
  static final Pattern ANDROID_ATTR_FORMAT2 = Pattern.compile("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"");
  static final Pattern AT_ID = Pattern.compile("\"@id/");

  static void sanitizeRes(Path src, Path dst) throws IOException {
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.collect(Collectors.toList())) {
        Path out = dst.resolve(src.relativize(f).toString());
        if (Files.isDirectory(f)) { Files.createDirectories(out); continue; }
        if (!f.toString().endsWith(".xml")) { Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING); continue; }
        String x = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
        if (f.getParent().getFileName().toString().startsWith("values")) {
          x = ID_TAG.matcher(x).replaceAll("<item type=\"id\"$1");
          x = ID_END.matcher(x).replaceAll("</item>");
          x = ANDROID_ATTR_FORMAT1.matcher(x).replaceAll("$1$2");
          x = ANDROID_ATTR_FORMAT2.matcher(x).replaceAll("$1");
        } else {
          x = AT_ID.matcher(x).replaceAll("\"@+id/");
        }
        Files.write(out, x.getBytes(StandardCharsets.UTF_8));
      }
    }
  }
}
