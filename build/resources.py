#!/usr/bin/env python3
"""Resource step of the build (run by mvn in generate-sources).

Unpacks the AARs that maven-dependency-plugin copied to target/aars (classes into target/classes,
res/ into target/aar), lets Debian's aapt make R for the app and for every library package and the
resource apk that Robolectric's binary mode reads, and writes that mode's test_config.properties.
aapt links against android-all 14's resource table: aapt1 can't read android-all 15's.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
AARS, UNPACKED = os.path.join(T, 'aars'), os.path.join(T, 'aar')
CLASSES, GEN = os.path.join(T, 'classes'), os.path.join(T, 'generated-sources', 'r')
APK = os.path.join(T, 'resources.ap_')
MANIFEST, RES = os.path.join(ROOT, 'src/main/AndroidManifest.xml'), os.path.join(ROOT, 'src/main/res')
STUBS = os.path.join(ROOT, 'stubs/main')  # stand-ins: their library classes are not unpacked


def rewrite_res(res):
    """Library XML that aapt1 rejects as it comes."""
    macros = {}
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[name] = value
    for f in glob.glob(os.path.join(res, '*', '*.xml')):
        text = original = open(f, encoding='utf-8').read()
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
        text = re.sub(r'<attr format="dimension" name="(android:[A-Za-z]+)"\s*/>', r'<attr name="\1"/>', text)
        text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                      r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
        if os.path.basename(os.path.dirname(f)).startswith('layout'):
            text = re.sub(r'"@id/', '"@+id/', text)
        if text != original:
            open(f, 'w', encoding='utf-8').write(text)


def unpack():
    """Each AAR once: its jars into target/classes (but the classes stubs/main stands in for), its res,
    manifest and R.txt into target/aar/<name>."""
    libraries = []
    for aar in sorted(glob.glob(os.path.join(AARS, '*.aar'))):
        out = os.path.join(UNPACKED, os.path.basename(aar)[:-4])
        if not os.path.exists(os.path.join(out, '.done')):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(CLASSES, [n for n in z.namelist() if not n.startswith('META-INF/')
                                               and not os.path.exists(os.path.join(STUBS, n.split('$')[0].replace('.class', '.java')))])
            if os.path.isdir(os.path.join(out, 'res')):
                rewrite_res(os.path.join(out, 'res'))
            open(os.path.join(out, '.done'), 'w').close()
        libraries.append(out)
    return libraries


def newest(paths):
    return max((os.path.getmtime(os.path.join(d, f)) for p in paths for d, _, fs in os.walk(p) for f in fs),
               default=0) if paths else 0


def main():
    os.makedirs(CLASSES, exist_ok=True)
    libraries = unpack()
    if os.path.exists(APK) and os.path.getmtime(APK) > max(newest([RES, AARS]), os.path.getmtime(MANIFEST),
                                                            os.path.getmtime(__file__), os.path.getmtime(AARS)):
        return
    res_dirs, packages = [], []
    for lib in libraries:
        if os.path.isdir(os.path.join(lib, 'res')) and os.listdir(os.path.join(lib, 'res')):
            res_dirs.append(os.path.join(lib, 'res'))
        r_txt = os.path.join(lib, 'R.txt')
        if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            packages.append(re.search(r'package="([^"]+)"', open(os.path.join(lib, 'AndroidManifest.xml')).read()).group(1))
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', MANIFEST, '-S', RES]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['--extra-packages', ':'.join(sorted(set(packages))), '-I', os.path.join(T, 'android-link.jar'),
            '-J', GEN, '-F', APK]
    subprocess.run(cmd, check=True)
    for f in glob.glob(os.path.join(GEN, '**', 'R.java'), recursive=True):
        text = open(f, encoding='utf-8').read()
        open(f, 'w', encoding='utf-8').write(re.sub(r'/\*.*?\*/', '', text, flags=re.S))
    assets = os.path.join(T, 'assets')
    os.makedirs(assets, exist_ok=True)
    config = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as out:
        out.write('android_merged_manifest=%s\nandroid_merged_resources=%s\nandroid_merged_assets=%s\n'
                  'android_resource_apk=%s\nandroid_custom_package=ru.rentazo.ukclient\n' % (MANIFEST, RES, assets, APK))


if __name__ == '__main__':
    sys.exit(main())
