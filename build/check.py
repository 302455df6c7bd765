#!/usr/bin/env python3
"""Developer check: compiles every source file (built or not) into a scratch folder and lists the
errors per file, so that files can be brought into the build as they compile.
  python3 build/check.py [OUT]        (OUT defaults to target/check; needs `mvn install -pl :libs` once)
  python3 build/check.py OUT --promote  also drops from not-built.txt every file that compiles with
                                      all its dependencies (repeats until no built file has errors)
Writes OUT/errors.txt (kotlinc and javac output) and prints error counts per file."""
import collections, glob, os, re, subprocess, sys
sys.path.insert(0, os.path.dirname(__file__))
import res

out = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 and not sys.argv[1].startswith('-') else 'target/check')
promote = '--promote' in sys.argv
m2 = os.path.expanduser('~/.m2/repository')
cpfile = 'target/classpath.txt'
if not os.path.exists(cpfile) or os.path.getmtime(cpfile) < max(os.path.getmtime(p) for p in ('app.pom.xml', 'libs.pom.xml')):
    subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-pl', ':app', '-Dmdep.includeScope=test',
                    '-Dmdep.outputFile=' + os.path.abspath(cpfile)], check=True)
cp = open(cpfile).read().strip()
os.makedirs(out, exist_ok=True)
res.resources(out, 'target/libs/aar')
gen = os.path.join(out, 'generated-sources', 'r')

def sources(excluded):
    files = [p for p in res.sources() if p not in excluded and not re.search(r'\.\d\.java$', p)]
    for base, _, names in os.walk(gen):
        files += [os.path.join(base, n) for n in names]
    return files

def kotlin_cp():
    jars = []
    for pat in ('org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.0/*.jar', 'org/jetbrains/kotlin/kotlin-stdlib/2.2.0/*.jar',
                'org/jetbrains/kotlin/kotlin-script-runtime/2.2.0/*.jar', 'org/jetbrains/kotlin/kotlin-daemon-embeddable/2.2.0/*.jar',
                'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar', 'org/jetbrains/intellij/deps/trove4j/*/*.jar',
                'org/jetbrains/annotations/13.0/*.jar', 'org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar'):
        jars += [j for j in glob.glob(os.path.join(m2, pat)) if not j.endswith('-sources.jar')]
    return ':'.join(jars)

def compile_all(files):
    kt = [f for f in files if f.endswith('.kt')]
    java = [f for f in files if f.endswith('.java')]
    kclasses, jclasses = os.path.join(out, 'kclasses'), os.path.join(out, 'classes')
    subprocess.run(['rm', '-rf', kclasses, jclasses])
    log = ''
    if kt:
        with open(os.path.join(out, 'kt-args'), 'w') as f:
            f.write('\n'.join(kt + java))
        r = subprocess.run(['java', '-Xmx2g', '-cp', kotlin_cp(), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                            '-nowarn', '-Xnullability-annotations=@android.annotation:ignore', '-no-stdlib', '-no-reflect', '-jvm-target', '17', '-d', kclasses, '-cp', cp,
                            '@' + os.path.join(out, 'kt-args')], capture_output=True, text=True)
        log += r.stdout + r.stderr
    with open(os.path.join(out, 'java-args'), 'w') as f:
        f.write('\n'.join(java))
    r = subprocess.run(['javac', '-J-Xmx2g', '-nowarn', '-proc:none', '-Xmaxerrs', '100000', '-encoding', 'UTF-8',
                        '-d', jclasses, '-cp', kclasses + ':' + cp, '@' + os.path.join(out, 'java-args')],
                       capture_output=True, text=True)
    log += r.stdout + r.stderr
    if r.returncode != 0 and not re.search(r'\.java:\d+: error:', log):
        sys.exit('javac failed without a file error (a file changed during the run?):\n' + log[-2000:])
    with open(os.path.join(out, 'errors.txt'), 'w') as f:
        f.write(log)
    counts = collections.Counter()
    cwd = os.getcwd() + '/'
    for line in log.splitlines():
        m = re.match(r'^(?:e: file://)?(/?[^:\s]+\.(?:java|kt)):\d+(?::\d+)?:? (?:error:)?', line)
        if m and ('error' in line or line.startswith('e: ')):
            counts[m.group(1).replace(cwd, '')] += 1
    return counts

MARK = '# New files (not in the first commit) that wait on the files above:'

if promote:
    excluded = set()
    while True:
        counts = compile_all(sources(excluded))
        bad = set(counts) - {f for f in counts if f.startswith(os.path.relpath(gen))}
        # A Kotlin error leaves every Kotlin class out of javac's sight: settle Kotlin first.
        if any(f.endswith('.kt') for f in bad - excluded):
            bad = {f for f in bad if f.endswith('.kt')}
        print('pass: %d files with errors' % len(bad))
        if not bad or bad <= excluded:
            break
        excluded |= bad
    first = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', subprocess.run(
        ['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1]],
        capture_output=True, text=True).stdout.split())
    pieces = set(glob.glob('src/main/java/**/*.[0-9].java', recursive=True))
    keep = []
    for line in open('not-built.txt', encoding='utf-8'):
        if line.startswith(MARK):
            break
        path = line.split('#', 1)[0].strip()
        if path and path not in excluded and path not in pieces:
            continue
        if path and not os.path.exists(path):
            continue
        keep.append(line)
    new = sorted(f for f in excluded if f not in first)
    if new:
        keep.append(MARK + '\n')
        keep += [f + '\n' for f in new]
    with open('not-built.txt', 'w', encoding='utf-8') as f:
        f.writelines(keep)
    print('not-built.txt now lists %d first-commit files and %d new ones' % (
        sum(1 for l in keep if l.split('#', 1)[0].strip()) - len(new), len(new)))
else:
    counts = compile_all(sources(set()))
    for f, n in sorted(counts.items()):
        print('%5d %s' % (n, f))
    print('%d files with errors, %d errors; log: %s' % (len(counts), sum(counts.values()), os.path.join(out, 'errors.txt')))
