// Runs at generate-sources (gmavenplus). Maven leaves .aar files off every class path, so this script
// unpacks each AAR once into target/aar/, re-points the artifact at its classes, patches what Debian's
// aapt 1 rejects in the AARs' res/, and runs aapt over src/main/res and every AAR's res/ to make the
// R classes (target/generated-sources/r) and the resource apk that Robolectric loads.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import groovy.ant.AntBuilder
import groovy.xml.XmlSlurper

def base = project.basedir
def target = new File(project.build.directory)
def ant = new AntBuilder()
def resDirs = []
def packages = []
def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}-${a.artifactId}-${a.version}")
    def classes = new File(dir, 'classes')
    def marker = new File(dir, '.unpacked')
    if (!marker.exists()) {
        ant.unzip(src: a.file, dest: dir)
        classes.mkdirs()
        def jar = new File(dir, 'classes.jar')
        if (jar.exists()) ant.unzip(src: jar, dest: classes)
        def libs = new File(dir, 'libs')
        if (libs.isDirectory()) libs.eachFileMatch(~/.*\.jar/) { ant.unzip(src: it, dest: classes) }
        def res = new File(dir, 'res')
        if (res.isDirectory()) res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            if (!f.name.endsWith('.xml')) return
            def text = f.getText('UTF-8')
            def patched = text
            if (f.parentFile.name.startsWith('values')) {
                patched = patched.replaceAll(/<id\s+name=("[^"]*")\s*\/>/, '<item type="id" name=$1/>')
                patched = patched.replaceAll(/<attr\b[^>]*name="android:[^"]*"[^>]*>/) { tag -> tag.replaceAll(/\s+format="[^"]*"/, '') }
            } else {
                patched = patched.replace('"@id/', '"@+id/')
            }
            if (patched != text) f.write(patched, 'UTF-8')
        }
        marker.text = ''
    }
    a.file = classes
    a.artifactHandler = handler
    if (new File(dir, 'res').isDirectory()) resDirs << new File(dir, 'res')
    def rtxt = new File(dir, 'R.txt')
    if (rtxt.exists() && rtxt.length() > 0) {
        def pkg = new XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
        if (pkg && !packages.contains(pkg)) packages << pkg
    }
}

def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appRes = new File(base, 'src/main/res')
def assets = new File(base, 'src/main/assets')
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
           '-I', '/usr/share/android-framework-res/framework-res.apk']
if (appRes.isDirectory()) cmd += ['-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-J', rDir.path, '-F', apk.path, '--extra-packages', packages.join(':')]
if (assets.isDirectory()) cmd += ['-A', assets.path]
def proc = cmd.execute()
def out = new StringBuffer()
proc.consumeProcessOutput(out, out)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + out)
project.addCompileSourceRoot(rDir.path)

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_resource_apk=${apk.path}
android_merged_manifest=${manifest.path}
android_merged_assets=${assets.path}
android_custom_package=com.cyvirex.blink
"""
