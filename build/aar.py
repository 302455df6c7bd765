#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to <target>/aars: each classes.jar and libs/*.jar into
<target>/classes (the libs module's jar; support-library names jetified to AndroidX), each res/ (rewritten where Debian's aapt 10 can't read it),
R.txt and package name into <target>/aar/<name>/ for build/res.py."""
import io, os, re, shutil, struct, sys, zipfile

target = sys.argv[1]
classes = os.path.join(target, 'classes')
out = os.path.join(target, 'aar')
shutil.rmtree(out, ignore_errors=True)
os.makedirs(classes, exist_ok=True)

# Class references of libraries built against the old support library, as the Android tools' jetifier maps them.
JETIFY = [(b'android/support/annotation/', b'androidx/annotation/'),
          (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
          (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
          (b'android/support/v4/app/', b'androidx/fragment/app/'),
          (b'android/support/v4/content/', b'androidx/core/content/'),
          (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
          (b'android/support/v4/view/', b'androidx/core/view/'),
          (b'android/support/v4/widget/', b'androidx/core/widget/'),
          (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView')]


def jetify(data):
    """Rewrites the support-library names in a class file's constant pool."""
    if b'android/support/' not in data:
        return data
    out = bytearray(data[:10])
    count, i, n = struct.unpack('>H', data[8:10])[0], 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFY:
                text = text.replace(old, new)
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            i += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[i:i + size]
            i += size
            n += 1 if tag in (5, 6) else 0
        n += 1
    return bytes(out + data[i:])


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
                            path = os.path.join(classes, member)
                            os.makedirs(os.path.dirname(path), exist_ok=True)
                            with open(path, 'wb') as f:
                                f.write(jetify(jar.read(member)) if member.endswith('.class') else jar.read(member))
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
