#!/usr/bin/env python3
"""Development helper: finds the sources that compile. Runs `mvn test-compile` in app/ and adds each file with an
error to the NOT-YET-IN-THE-BUILD list of app/pom.xml, until the rest compiles (files that use a left-out file
fail in the next round); then tests that don't compile go to the list of tests left out. Usage: tools/narrow.py [extra mvn args]"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
POM = os.path.join(ROOT, "app", "pom.xml")
BEGIN, END = "<!-- NOT-YET-IN-THE-BUILD: BEGIN -->", "<!-- NOT-YET-IN-THE-BUILD: END -->"
TBEGIN, TEND = "<!-- NOT-YET-IN-THE-BUILD (tests): BEGIN -->", "<!-- NOT-YET-IN-THE-BUILD (tests): END -->"
TERR = re.compile(r"^\[ERROR\] (?:e: )?(?:file://)?\S*?/included-tests/(\S+?\.(?:kt|java))")
ERR = re.compile(r"^\[ERROR\] (?:e: )?(?:file://)?\S*?/included-sources/(\S+?\.(?:kt|java))")

def read_list(begin=BEGIN, end=END):
    s = open(POM).read()
    body = s[s.index(begin) + len(begin):s.index(end)]
    return s, set(re.findall(r'<exclude name="([^"]+)"/>', body))

README = os.path.join(ROOT, "README.md")

def write_readme(names):
    groups = {}
    for n in sorted(names):
        groups.setdefault(os.path.dirname(n), []).append(os.path.basename(n))
    body = "".join(f"\n- `{d}/` ({len(f)}): " + ", ".join(f) for d, f in sorted(groups.items()))
    s = open(README).read()
    s = s[:s.index(BEGIN) + len(BEGIN)] + body + "\n" + s[s.index(END):]
    open(README, "w").write(s)

def write_list(names, begin=BEGIN, end=END):
    if begin == BEGIN:
        write_readme(names)
    s, _ = read_list(begin, end)
    lines = "".join(f'\n                    <exclude name="{n}"/>' for n in sorted(names))
    s = s[:s.index(begin) + len(begin)] + lines + "\n                    " + s[s.index(end):]
    open(POM, "w").write(s)

if sys.argv[1:2] == ["--readme"]:
    write_readme(read_list()[1])
    sys.exit()
# Each round builds from clean: classes left over from files now left out would hide their users' errors.
# --fast skips that, for a quicker first pass (finish with a run without it).
args = [a for a in sys.argv[1:] if a != "--fast"]
clean = [] if "--fast" in sys.argv else ["clean"]
for rnd in range(1, 40):
    r = subprocess.run(["mvn", "-B"] + clean + ["test-compile"] + args, cwd=os.path.join(ROOT, "app"), capture_output=True, text=True)
    bad = {m.group(1) for l in r.stdout.splitlines() if (m := ERR.match(l))}
    tbad = {m.group(1) for l in r.stdout.splitlines() if (m := TERR.match(l))}
    if tbad and not bad:
        write_list(read_list(TBEGIN, TEND)[1] | tbad, TBEGIN, TEND)
        print(f"round {rnd}: {len(tbad)} failing tests left out", flush=True)
        continue
    _, cur = read_list()
    print(f"round {rnd}: rc={r.returncode} {len(bad)} failing files, {len(cur)} left out", flush=True)
    if r.returncode == 0:
        break
    if not bad:  # a compiler crash names the file it was in on another line
        bad = set(re.findall(r"/included-sources/(\S+?\.(?:kt|java))", r.stdout))
    if not bad:
        print("\n".join(l for l in r.stdout.splitlines() if "ERROR" in l)[:5000])
        break
    write_list(cur | bad)
