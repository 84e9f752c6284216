#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin at generate-sources).

Maven puts no AAR on a class path, and Debian's aapt (v1) can't read some newer resource syntax, so:
1. each AAR's classes.jar and libs/*.jar are unpacked into target/classes (target/test-classes for
   test-only AARs), which are on the compile and test class paths;
2. each AAR's res/ is copied and rewritten for aapt v1 (see ../shared/NOTES.md);
3. aapt makes R (constant ids) for the app and every library with resources, and the resource
   package that Robolectric reads through com/android/tools/test_config.properties.
Usage: android.py <project dir> <build dir>
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
project, build = sys.argv[1], sys.argv[2]


def aars(name):
    with open(os.path.join(build, name)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p.endswith('.aar')]


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                with zipfile.ZipFile(z.open(entry)) as jar:
                    for member in jar.namelist():
                        if not member.startswith('META-INF/') and not member.endswith('/'):
                            jar.extract(member, dest)


def framework_names():
    """Names of the android: attrs and other resources that framework-res has."""
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:(\w+/\w+):', out))


def rewrite_values(text, known):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro\b.*?</macro>', '', text, flags=re.S)

    def styleable(m):
        seen = set()

        def attr(a):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if name.startswith('android:'):
                if 'attr/' + name[8:] not in known:
                    return ''
                return re.sub(r'\s+format="[^"]*"', '', a.group(0))
            if name in seen and a.group(0).endswith('/>'):
                return ''
            seen.add(name)
            return a.group(0)

        return re.sub(r'<attr\b[^>]*/>|<attr\b[^>]*>.*?</attr>', attr, m.group(0), flags=re.S)

    text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, text, flags=re.S)
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if 'attr/' + m.group(1) in known else '', text)
    return text


def rewrite_xml(text, known):
    return re.sub(r'\s+android:(\w+)="[^"]*"',
                  lambda m: m.group(0) if 'attr/' + m.group(1) in known else '', text)


def copy_res(aar, dest, known):
    """Copies the AAR's res/ to dest, rewritten for aapt v1; returns its package or None."""
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
        if not names:
            return None
        package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
        for n in names:
            data = z.read(n)
            target = os.path.join(dest, n[4:])
            os.makedirs(os.path.dirname(target), exist_ok=True)
            if n.endswith('.xml'):
                text = data.decode('utf-8')
                folder = n.split('/')[1]
                if folder.startswith('values'):
                    text = rewrite_values(text, known)
                else:
                    text = rewrite_xml(text, known)
                    if folder.startswith('layout'):
                        text = text.replace('"@id/', '"@+id/')
                data = text.encode('utf-8')
            with open(target, 'wb') as f:
                f.write(data)
        return package


def main():
    classes, test_classes = os.path.join(build, 'classes'), os.path.join(build, 'test-classes')
    main_aars, test_aars = aars('classpath-main.txt'), aars('classpath-test.txt')
    stamp = os.path.join(build, 'android.stamp')
    key = '\n'.join(main_aars + test_aars + [str(os.path.getmtime(__file__))])
    libs_dir = os.path.join(build, 'aapt-libs')
    if not os.path.exists(stamp) or open(stamp).read() != key:
        shutil.rmtree(libs_dir, ignore_errors=True)
        known = framework_names()
        packages = []
        for aar in main_aars:
            unpack_classes(aar, classes)
            dest = os.path.join(libs_dir, os.path.basename(aar)[:-4])
            package = copy_res(aar, dest, known)
            if package:
                packages.append((package, dest))
        for aar in test_aars:
            if aar not in main_aars:
                unpack_classes(aar, test_classes)
        with open(os.path.join(build, 'aapt-libs.txt'), 'w') as f:
            f.write('\n'.join(p + ' ' + d for p, d in packages))
        with open(stamp, 'w') as f:
            f.write(key)
    with open(os.path.join(build, 'aapt-libs.txt')) as f:
        packages = [line.split(' ', 1) for line in f.read().split('\n') if line]

    gen = os.path.join(build, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(build, 'resources.ap_')
    manifest = os.path.join(project, 'src', 'main', 'AndroidManifest.xml')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
           '-I', FRAMEWORK, '-J', gen, '-F', apk, '-S', os.path.join(project, 'src', 'main', 'res')]
    for _, d in packages:
        cmd += ['-S', d]
    cmd += ['--extra-packages', ':'.join(sorted({p for p, _ in packages}))]
    assets = os.path.join(project, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)

    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                % (apk, manifest, 'com.dalbero.medicine_family'))


main()
