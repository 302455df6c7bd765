#!/usr/bin/env python3
"""The app's resource step, before compiling:
1. stages src/main/java and stubs/java less the files listed in not-built.txt into <target>/src-built (links);
2. compiles src/main/res over the libraries' res/ with Debian's aapt into <target>/resources.ap_,
   writing R for com.milevia.magickey and, from each library's R.txt, its own R with the app's ids;
3. writes Robolectric's test_config.properties into the test classes."""
import os, re, shutil, subprocess, sys

root = os.getcwd()
PACKAGE = 'com.milevia.magickey'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
SOURCE_ROOTS = ('src/main/java', 'stubs/java')


def not_built():
    excluded = set()
    with open('not-built.txt', encoding='utf-8') as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                excluded.add(line)
    return excluded


def sources():
    """The app's own sources (src/main/java) and the stand-ins (stubs/java), as paths from the root."""
    for top in SOURCE_ROOTS:
        for base, _, files in os.walk(top):
            for name in files:
                yield os.path.join(base, name)


def stage(target, excluded):
    staged = os.path.join(target, 'src-built')
    shutil.rmtree(staged, ignore_errors=True)
    for path in sources():
        if path not in excluded:
            top = next(t for t in SOURCE_ROOTS if path.startswith(t + '/'))
            link = os.path.join(staged, os.path.relpath(path, top))
            os.makedirs(os.path.dirname(link), exist_ok=True)
            os.symlink(os.path.join(root, path), link)


def resources(target, aars):
    gen = os.path.join(target, 'generated-sources', 'r')
    symbols = os.path.join(target, 'r-symbols')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(symbols, exist_ok=True)
    libs = sorted(d for d in os.listdir(aars) if os.path.isdir(os.path.join(aars, d, 'res')))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', 'src/main/AndroidManifest.xml', '-I', FRAMEWORK, '-S', 'src/main/res']
    for d in libs:
        cmd += ['-S', os.path.join(aars, d, 'res')]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    cmd += ['-J', gen, '--output-text-symbols', symbols, '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)

    ids = {}
    with open(os.path.join(symbols, 'R.txt')) as f:
        for line in f:
            kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
            ids[(rtype, name)] = (kind, value)
    for d in sorted(os.listdir(aars)):
        pkg_file, rtxt = os.path.join(aars, d, 'package'), os.path.join(aars, d, 'R.txt')
        if not (os.path.exists(pkg_file) and os.path.exists(rtxt)):
            continue
        pkg = open(pkg_file).read().strip()
        classes = {}
        with open(rtxt) as f:
            for line in f:
                parts = line.split(' ', 3)
                if len(parts) < 4 or (parts[1], parts[2]) not in ids:
                    continue
                kind, value = ids[(parts[1], parts[2])]
                classes.setdefault(parts[1], {})[parts[2]] = (kind, value)
        if pkg == PACKAGE or not classes:
            continue
        out = os.path.join(gen, *pkg.split('.'))
        os.makedirs(out, exist_ok=True)
        with open(os.path.join(out, 'R.java'), 'w') as f:
            f.write('package %s;\n\npublic final class R {\n' % pkg)
            for rtype, fields in sorted(classes.items()):
                f.write('  public static final class %s {\n' % rtype)
                for name, (kind, value) in sorted(fields.items()):
                    f.write('    public static final %s %s = %s;\n' % (kind, name, value))
                f.write('  }\n')
            f.write('}\n')


def robolectric(target):
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(root, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(root, target, 'resources.ap_'))
        f.write('android_merged_assets=%s\n' % os.path.join(root, 'src/main/assets'))
        f.write('android_custom_package=%s\n' % PACKAGE)


if __name__ == '__main__':
    stage(sys.argv[1], not_built())
    resources(sys.argv[1], sys.argv[2])
    robolectric(sys.argv[1])
