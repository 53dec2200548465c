// Runs inside Maven (maven-scripting-plugin:eval, phase initialize). That goal needs NO dependency
// resolution, so it can run before Maven tries (and fails) to resolve AAR-only artifacts as jars.
//
// What it does:
//  1. Resolves the closure of AAR dependencies itself, Gradle-style (highest version wins,
//     project <dependencyManagement> pins win over that), reading POMs from the local repo or Maven Central.
//  2. Unpacks each AAR to target/aars/<g>/<a>-<v>/ (classes.jar, libs/*.jar, res/, AndroidManifest.xml).
//  3. Rewrites the in-memory model: every AAR becomes a system-scoped dependency on its classes.jar
//     (with exclusion *:* so Maven never walks its POM); plain-jar deps reached from AAR POMs are added
//     as normal deps at the highest version seen (unless the project declares them itself).
//  4. Sets properties used later by exec-maven-plugin (aapt) and writes test_config.properties.
import org.apache.maven.model.Dependency
import org.apache.maven.model.Exclusion
import org.apache.maven.artifact.versioning.ComparableVersion
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory

def P = project
def say = { String m -> println("[android-deps] " + m) }
File localRepo = new File(P.projectBuildingRequest.repositorySession.localRepository.basedir.path)
File buildDir = new File(P.build.directory)
File aarRoot = new File(buildDir, 'aars')
int maxResApi = Integer.parseInt(P.properties.getProperty('aapt.maxResApi', '29'))

// ---- fetch files into the local repo through Maven's own resolver (a generated pom running dependency:copy) ----
String mvnCmd = new File(System.getProperty('maven.home'), 'bin/mvn').path
File fetchDir = new File(buildDir, 'fetch')
def repoFile = { String g, String a, String v, String ext -> new File(localRepo, g.replace('.', '/') + "/${a}/${v}/${a}-${v}.${ext}") }
def runCopy = { List items ->
    fetchDir.mkdirs()
    new File(fetchDir, 'pom.xml').text = """<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>fetch</groupId><artifactId>fetch</artifactId><version>1</version><packaging>pom</packaging>
<build><plugins><plugin><groupId>org.apache.maven.plugins</groupId><artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version>
<configuration><outputDirectory>${new File(fetchDir, 'out').path}</outputDirectory><artifactItems>
""" + items.collect { "<artifactItem><groupId>${it[0]}</groupId><artifactId>${it[1]}</artifactId><version>${it[2]}</version><type>${it[3]}</type></artifactItem>" }.join('\n') +
        "\n</artifactItems></configuration></plugin></plugins></build></project>\n"
    def proc = [mvnCmd, '-B', '-q', '-f', new File(fetchDir, 'pom.xml').path, "-Dmaven.repo.local=${localRepo.path}", 'dependency:copy'].execute()
    proc.consumeProcessOutput(System.out, System.err)
    return proc.waitFor() == 0
}
def prefetch = { List items ->
    items = items.unique().findAll { !repoFile(it[0], it[1], it[2], it[3]).isFile() }
    if (!items) return
    say("resolving ${items.size()} files through Maven")
    if (!runCopy(items) && items.size() > 1) items.each { runCopy([it]) }
}
def fetch = { String g, String a, String v, String ext ->
    prefetch([[g, a, v, ext]])
    File f = repoFile(g, a, v, ext)
    return f.isFile() ? f : null
}

// ---- minimal POM reader (enough for Gradle-published androidx/google POMs) ----
def text = { node, String name ->
    def l = node.getElementsByTagName(name)
    for (int i = 0; i < l.length; i++) if (l.item(i).parentNode == node) return l.item(i).textContent.trim()
    return null
}
def child = { node, String name ->
    def l = node.childNodes
    for (int i = 0; i < l.length; i++) if (l.item(i).nodeName == name) return l.item(i)
    return null
}
def pomCache = [:]
def readPom = { String g, String a, String v ->
    String key = "${g}:${a}:${v}"
    if (pomCache.containsKey(key)) return pomCache[key]
    File f = fetch(g, a, v, 'pom')
    if (f == null) throw new IllegalStateException("POM not found: ${key}")
    def dbf = DocumentBuilderFactory.newInstance()
    def doc = dbf.newDocumentBuilder().parse(f).documentElement
    def props = [:]
    def pn = child(doc, 'properties')
    if (pn != null) { def l = pn.childNodes; for (int i = 0; i < l.length; i++) if (l.item(i).nodeType == 1) props[l.item(i).nodeName] = l.item(i).textContent.trim() }
    props['project.version'] = v; props['pom.version'] = v
    def interp = { String s -> s == null ? null : s.replaceAll(/\$\{([^}]+)\}/) { all, k -> props[k] ?: all } }
    def readDeps = { parent ->
        def out = []
        if (parent == null) return out
        def l = parent.childNodes
        for (int i = 0; i < l.length; i++) {
            def d = l.item(i)
            if (d.nodeName != 'dependency') continue
            out << [g: interp(text(d, 'groupId')), a: interp(text(d, 'artifactId')), v: interp(text(d, 'version')),
                    scope: text(d, 'scope') ?: 'compile', type: text(d, 'type') ?: 'jar',
                    classifier: text(d, 'classifier'), optional: text(d, 'optional') == 'true']
        }
        return out
    }
    def dm = child(doc, 'dependencyManagement')
    def res = [packaging: text(doc, 'packaging') ?: 'jar',
               deps: readDeps(child(doc, 'dependencies')),
               constraints: readDeps(dm == null ? null : child(dm, 'dependencies'))]
    pomCache[key] = res
    return res
}
// "[2.5.1]" / "[2.5.1,2.5.1]" / "[1.0,)" -> lower bound
def cleanVersion = { String v -> v == null ? null : v.replaceAll(/^[\[\(]\s*([^,\]\)]*).*$/, '$1').trim() }
def newer = { String x, String y -> new ComparableVersion(x).compareTo(new ComparableVersion(y)) > 0 }

// ---- inputs from the project model ----
def pins = [:]
(P.dependencyManagement?.dependencies ?: []).each { pins["${it.groupId}:${it.artifactId}"] = it.version }
def declared = [:]
P.dependencies.each { declared["${it.groupId}:${it.artifactId}"] = it }

prefetch(pins.collect { k, v -> def (g, a) = k.split(':'); [g, a, v, 'pom'] })
def chosen = [:]           // g:a -> version
def forcedAar = [] as Set  // g:a declared <type>aar</type> whose POM names no packaging
def scopeOf = [:]          // g:a -> 'compile' | 'test'
def packagingOf = [:]      // g:a -> packaging of chosen version
def constraintCand = [:]   // g:a -> highest version named in some POM's dependencyManagement
def order = []             // first-seen order (used for -S priority)

def visit
visit = { String g, String a, String v, String scope ->
    String k = "${g}:${a}"
    v = pins[k] ?: cleanVersion(v)
    String cur = chosen[k]
    String newScope = (scope == 'compile' || scopeOf[k] == 'compile') ? 'compile' : 'test'
    boolean bump = cur == null || newer(v, cur)
    if (!bump && scopeOf[k] == newScope) return
    if (bump) chosen[k] = v
    scopeOf[k] = newScope
    if (!order.contains(k)) order << k
    def pom = readPom(g, a, chosen[k])
    packagingOf[k] = forcedAar.contains(k) ? 'aar' : pom.packaging
    pom.constraints.each { c ->
        String ck = "${c.g}:${c.a}"; String cv = cleanVersion(c.v)
        if (cv && (constraintCand[ck] == null || newer(cv, constraintCand[ck]))) constraintCand[ck] = cv
    }
    if (packagingOf[k] != 'aar') return          // plain jars: Maven resolves their subtree
    pom.deps.findAll { !it.optional && (it.scope in ['compile', 'runtime']) && it.v }.each { d ->
        visit(d.g, d.a, d.v, newScope)
    }
}

// roots: AAR-packaged project deps, plus aar-typed direct deps of jar-packaged project deps (e.g. robolectric -> androidx.test:monitor)
def jarRootsWithAarKids = [:]
def aarProfile = P.model.profiles.find { it.id == 'android-aars' }
if (aarProfile == null) throw new IllegalStateException("pom.xml has no <profile> android-aars")
(aarProfile.dependencies + P.dependencies).each { d ->
    if (d.scope == 'system' || d.groupId == P.groupId || d.scope == 'provided' && d.groupId == 'org.robolectric') return
    String dv = d.version ?: pins["${d.groupId}:${d.artifactId}"]
    def pom = readPom(d.groupId, d.artifactId, dv)
    String sc = d.scope == 'test' ? 'test' : 'compile'
    if (pom.packaging == 'aar' || d.type == 'aar') {
        forcedAar << "${d.groupId}:${d.artifactId}".toString()
        visit(d.groupId, d.artifactId, dv, sc)
    } else {
        pom.deps.findAll { it.type == 'aar' && !it.optional && it.scope in ['compile', 'runtime'] }.each { k ->
            (jarRootsWithAarKids[d] = jarRootsWithAarKids[d] ?: []) << k
            visit(k.g, k.a, k.v, sc)
        }
    }
}
// Gradle-style constraints: a constraint raises the version of a module that is in the graph anyway
boolean changed = true
while (changed) {
    changed = false
    new LinkedHashMap(constraintCand).each { k, cv ->
        if (chosen[k] && !pins[k] && newer(cv, chosen[k])) {
            def (g, a) = k.split(':'); say("constraint raises ${k} ${chosen[k]} -> ${cv}")
            visit(g, a, cv, scopeOf[k]); changed = true
        }
    }
}

// ---- make AAR res digestible for Debian's aapt (v1); AARs are built for aapt2 ----
String frameworkRes = P.properties.getProperty('android.frameworkRes')
def fwAttrs = new HashSet()
def dump = ['aapt', 'dump', 'resources', frameworkRes].execute()
dump.inputStream.eachLine { l -> def m = (l =~ /spec resource 0x[0-9a-f]+ android:attr\/([A-Za-z0-9_]+)/); if (m.find()) fwAttrs << m.group(1) }
dump.waitFor()
def missingFwAttrs = new TreeSet()
def sanitizeRes = { File resDir ->
    if (!resDir.isDirectory()) return
    def macros = [:]
    resDir.eachFileRecurse { File f ->
        if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values'))
            (f.getText('UTF-8') =~ /<macro\s+name="([^"]+)"\s*>([^<]*)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
    }
    resDir.eachFileRecurse { File f ->
        if (!f.name.endsWith('.xml')) return
        String t = f.getText('UTF-8'); String o = t
        if (f.parentFile.name.startsWith('values')) {
            t = t.replaceAll(/<macro\s+name="[^"]+"\s*>[^<]*<\/macro>/, '')                           // aapt2-only <macro>
            t = t.replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')  // aapt1: no % in <dimen>
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')            // bare <id/>
            // android: attrs newer than framework-res (API 29), e.g. android:lStar -> app-local attr android_lStar (same R field name)
            t = t.replaceAll(/<attr\s+(?:format="[^"]*"\s+)?name="android:([A-Za-z0-9_]+)"(?:\s+format="[^"]*")?\s*\/>/) { List<String> mm ->
                if (fwAttrs.contains(mm[1])) return mm[0]
                missingFwAttrs << mm[1]; return "<attr name=\"android_${mm[1]}\"/>"
            }
            t = t.replaceAll(/<item\s+name="android:([A-Za-z0-9_]+)"[^>]*>[^<]*<\/item>/) { List<String> mm -> fwAttrs.contains(mm[1]) ? mm[0] : '' }
            t = t.replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/, '<attr name="$1"')   // re-declared android: attr format
            t = t.replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"/, '<attr name="$1"')
        }
        else t = t.replace('"@id/', '"@+id/')                                                  // aapt1: no forward @id refs
        if (macros) t = t.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { List<String> mm -> macros[mm[1]] ?: mm[0] }
        if (t != o) f.write(t, 'UTF-8')
    }
}

// ---- rewrite the model ----
def excludeAll = { Dependency d -> def e = new Exclusion(); e.groupId = '*'; e.artifactId = '*'; d.addExclusion(e) }
// jar roots: exclude their aar-typed children (handled here instead)
jarRootsWithAarKids.each { Dependency d, kids -> kids.each { k -> def e = new Exclusion(); e.groupId = k.g; e.artifactId = k.a; d.addExclusion(e) } }
// drop project-declared AAR deps (they come back as system deps below)
P.dependencies.removeAll { packagingOf["${it.groupId}:${it.artifactId}"] == 'aar' }

prefetch(order.findAll { packagingOf[it] == 'aar' }.collect { k -> def (g, a) = k.split(':'); [g, a, chosen[k], 'aar'] })
def resDirs = []; def aarSummary = []
order.each { String k ->
    def (g, a) = k.split(':'); String v = chosen[k]
    if (packagingOf[k] != 'aar') {
        if (declared[k] && packagingOf[k] != 'aar') {
            if (newer(v, declared[k].version)) say("note: AAR POMs ask for ${k}:${v}, project declares ${declared[k].version} (kept)")
            return
        }
        def d = new Dependency(); d.groupId = g; d.artifactId = a; d.version = v
        d.scope = scopeOf[k] == 'test' ? 'test' : 'compile'
        P.dependencies.add(d)
        return
    }
    File aar = fetch(g, a, v, 'aar')
    if (aar == null) throw new IllegalStateException("AAR not found: ${k}:${v}")
    File dir = new File(aarRoot, "${g}/${a}-${v}")
    File stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < aar.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(aar).withCloseable { z ->
            z.entries().each { e ->
                if (e.isDirectory()) return
                def m = (e.name =~ /^res\/[^\/]*-v(\d+)(-[^\/]*)?\//)
                if (m.find() && Integer.parseInt(m.group(1)) > maxResApi) return   // aapt/framework-res (API 29) can't compile these
                File out = new File(dir, e.name); out.parentFile.mkdirs()
                out.withOutputStream { os -> os << z.getInputStream(e) }
            }
        }
        stamp.text = aar.path
    }
    File san = new File(dir, '.sanitized-v5')   // holds the android: attrs this AAR needed remapped (kept for incremental builds)
    if (!san.exists()) { def before = new TreeSet(missingFwAttrs); missingFwAttrs.clear(); sanitizeRes(new File(dir, 'res')); san.text = missingFwAttrs.join('\n'); missingFwAttrs.addAll(before) }
    san.text.readLines().findAll { it }.each { missingFwAttrs << it }
    def jars = []
    if (new File(dir, 'classes.jar').isFile()) jars << new File(dir, 'classes.jar')
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jars << it }
    jars.eachWithIndex { File j, int i ->
        def d = new Dependency(); d.groupId = g; d.artifactId = i == 0 ? a : "${a}__${j.name}"; d.version = v
        d.scope = 'system'; d.systemPath = j.absolutePath
        excludeAll(d)
        P.dependencies.add(d)
    }
    File res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) resDirs << res.absolutePath
    def man = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dir, 'AndroidManifest.xml')).documentElement
    String pkg = man.getAttribute('package')
    aarSummary << "${k}:${v} (${scopeOf[k]}) pkg=${pkg}"
}
// drop AARs of earlier builds that this one doesn't use (lib-r.groovy reads every folder here)
def current = aarSummary.collect { def (g, a, v) = it.split(' ')[0].split(':'); new File(aarRoot, "${g}/${a}-${v}").canonicalPath } as Set
aarRoot.listFiles()?.findAll { it.isDirectory() && it.name != '_compat-res' }?.each { gdir -> gdir.listFiles()?.each { adir -> if (!current.contains(adir.canonicalPath)) adir.deleteDir() } }
P.setDependencyArtifacts(null)   // make Maven re-resolve before the next mojo (see DependencyContext)
say("AARs (${aarSummary.size()}):\n  " + aarSummary.join('\n  '))

// ---- merge the AARs' manifest entries into the app's (what the Android build's manifest merger does) ----
String appPkg = P.properties.getProperty('android.package')
String ANDROID_NS = 'http://schemas.android.com/apk/res/android', TOOLS_NS = 'http://schemas.android.com/tools'
def dbf = DocumentBuilderFactory.newInstance(); dbf.namespaceAware = true
def appDoc = dbf.newDocumentBuilder().parse(new File(P.basedir, 'src/main/AndroidManifest.xml'))
def appManifest = appDoc.documentElement
def appApplication = appManifest.getElementsByTagName('application').item(0)
def nameOf = { e -> e.getAttributeNS(ANDROID_NS, 'name') }
def elementsOf = { parent -> def l = parent.childNodes; (0..<l.length).collect { l.item(it) }.findAll { it.nodeType == 1 } }
def mergeInto
mergeInto = { parent, libElement ->
    def same = elementsOf(parent).find { it.nodeName == libElement.nodeName && nameOf(it) && nameOf(it) == nameOf(libElement) }
    if (same != null) {   // tools:node="remove" in the app's manifest keeps a library's entry out
        if (same.getAttributeNS(TOOLS_NS, 'node') != 'remove') elementsOf(libElement).findAll { nameOf(it) }.each { mergeInto(same, it) }
        return
    }
    def copy = appDoc.importNode(libElement, true)
    def clean
    clean = { e ->
        def attrs = e.attributes
        (0..<attrs.length).collect { attrs.item(it) }.each { a ->
            if (a.namespaceURI == TOOLS_NS || a.nodeName == 'xmlns:tools') e.removeAttributeNode(a)
            else if (a.value.contains('${applicationId}')) a.value = a.value.replace('${applicationId}', appPkg)
        }
        elementsOf(e).each { clean(it) }
    }
    clean(copy)
    parent.appendChild(copy)
}
aarSummary.each { line ->
    def (g, a, v) = line.split(' ')[0].split(':')
    File man = new File(aarRoot, "${g}/${a}-${v}/AndroidManifest.xml")
    if (!man.isFile()) return
    def lib = dbf.newDocumentBuilder().parse(man).documentElement
    elementsOf(lib).findAll { it.nodeName == 'uses-permission' }.each { mergeInto(appManifest, it) }
    elementsOf(lib).findAll { it.nodeName == 'application' }.each { app -> elementsOf(app).each { mergeInto(appApplication, it) } }
}
def dropRemoved
dropRemoved = { e -> elementsOf(e).each { c -> if (c.getAttributeNS(TOOLS_NS, 'node') == 'remove') e.removeChild(c) else dropRemoved(c) } }
dropRemoved(appManifest)
appManifest.removeAttribute('xmlns:tools')
File mergedManifest = new File(buildDir, 'merged-manifest/AndroidManifest.xml'); mergedManifest.parentFile.mkdirs()
def tf = javax.xml.transform.TransformerFactory.newInstance().newTransformer()
tf.transform(new javax.xml.transform.dom.DOMSource(appDoc), new javax.xml.transform.stream.StreamResult(mergedManifest))

// ---- hand over to aapt (exec-maven-plugin) and Robolectric ----
File compatRes = new File(aarRoot, '_compat-res/values'); compatRes.mkdirs()
new File(compatRes, 'compat_attrs.xml').text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
    missingFwAttrs.collect { "  <attr name=\"android_${it}\" format=\"reference|color|float|dimension|integer|string|boolean|fraction\"/>" }.join('\n') + '\n</resources>\n'
resDirs << compatRes.parentFile.absolutePath
say("framework attrs missing from framework-res, mapped to app attrs: ${missingFwAttrs}")
File assets = new File(P.basedir, 'src/main/assets')
P.properties.setProperty('aapt.assetArgs', assets.isDirectory() ? "-A ${assets.path}" : '')
new File(buildDir, 'staged-src').deleteDir()   // re-staged with the module's exclusion list right after this script
P.properties.setProperty('aapt.libResArgs', resDirs.collect { "-S ${it}" }.join(' '))
File tc = new File(buildDir, 'test-config/com/android/tools/test_config.properties')
tc.parentFile.mkdirs()
tc.text = """android_merged_manifest=${mergedManifest.absolutePath}
android_resource_apk=${new File(buildDir, 'resources.ap_').absolutePath}
android_custom_package=${appPkg}
"""
new File(buildDir, 'generated-sources/r').mkdirs()   // aapt -J does not create it
new File(buildDir, 'r-txt').mkdirs()
return null
