#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to <target>/aars: each classes.jar and libs/*.jar into
<target>/classes (the libs module's jar), each res/ (rewritten where Debian's aapt 10 can't read it),
R.txt and package name into <target>/aar/<name>/ for build/res.py."""
import io, os, re, shutil, sys, zipfile

target = sys.argv[1]
classes = os.path.join(target, 'classes')
out = os.path.join(target, 'aar')
shutil.rmtree(out, ignore_errors=True)
os.makedirs(classes, exist_ok=True)

def rewrite(text):
    # <id name="x"/> (newer AndroidX values) -> <item type="id" name="x"/>
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = text.replace('android:lStar', 'lStar')
    return text

for aar in sorted(os.listdir(os.path.join(target, 'aars'))):
    if not aar.endswith('.aar'):
        continue
    name = aar[:-4]
    dest = os.path.join(out, name)
    os.makedirs(dest)
    with zipfile.ZipFile(os.path.join(target, 'aars', aar)) as z:
        for entry in z.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                    for member in jar.namelist():
                        if not member.endswith('/') and not member.startswith('META-INF/'):
                            jar.extract(member, classes)
            elif entry.startswith('res/') and not entry.endswith('/'):
                qualifier = entry.split('/')[1]
                if re.search(r'-v(3[0-9]|[4-9][0-9])\b', qualifier):
                    continue
                data = z.read(entry)
                if entry.endswith('.xml'):
                    data = rewrite(data.decode('utf-8')).encode('utf-8')
                path = os.path.join(dest, entry)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as f:
                    f.write(data)
            elif entry == 'R.txt':
                with open(os.path.join(dest, 'R.txt'), 'wb') as f:
                    f.write(z.read(entry))
            elif entry == 'AndroidManifest.xml':
                m = re.search(r'package="([^"]+)"', z.read(entry).decode('utf-8'))
                if m:
                    with open(os.path.join(dest, 'package'), 'w') as f:
                        f.write(m.group(1))
