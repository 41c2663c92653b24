#!/usr/bin/env python3
"""Development helper: finds the sources that compile. Runs `mvn compile` in app/ and adds each file with an
error to the NOT-YET-IN-THE-BUILD list of app/pom.xml, until the rest compiles (files that use a left-out file
fail in the next round). Usage: tools/narrow.py [extra mvn args]"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
POM = os.path.join(ROOT, "app", "pom.xml")
BEGIN, END = "<!-- NOT-YET-IN-THE-BUILD: BEGIN -->", "<!-- NOT-YET-IN-THE-BUILD: END -->"
ERR = re.compile(r"^\[ERROR\] (?:e: )?(?:file://)?\S*?/included-sources/(\S+?\.(?:kt|java))")

def read_list():
    s = open(POM).read()
    body = s[s.index(BEGIN) + len(BEGIN):s.index(END)]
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

def write_list(names):
    write_readme(names)
    s, _ = read_list()
    lines = "".join(f'\n                    <exclude name="{n}"/>' for n in sorted(names))
    s = s[:s.index(BEGIN) + len(BEGIN)] + lines + "\n                    " + s[s.index(END):]
    open(POM, "w").write(s)

if sys.argv[1:2] == ["--readme"]:
    write_readme(read_list()[1])
    sys.exit()
for rnd in range(1, 40):
    r = subprocess.run(["mvn", "-B", "compile"] + sys.argv[1:], cwd=os.path.join(ROOT, "app"), capture_output=True, text=True)
    bad = {m.group(1) for l in r.stdout.splitlines() if (m := ERR.match(l))}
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
