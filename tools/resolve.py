#!/usr/bin/env python3
"""Development helper: resolves the flat, locked dependency list of android-deps from Maven Central POMs.
Maven cannot resolve AndroidX POMs transitively (hard version ranges, AARs named without <type>aar</type>),
so this walks them itself: newest version wins, compile and runtime scopes, packaging read from each POM.
Usage: tools/resolve.py roots.txt > deps.xml   (roots.txt: one group:artifact:version a line)"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor

M2 = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"
# reorderable-jvm names desktop Compose (the same androidx.compose classes, for the JVM): Android's are used instead; org.json (jjwt-orgjson names it) is Android's own, in android-all
SKIP = re.compile(r"^(org\.jetbrains\.compose\..*|org\.jetbrains\.skiko:.*|org\.jetbrains\.kotlinx:atomicfu.*|org\.jetbrains\.kotlin:kotlin-stdlib-common|org\.jetbrains\.kotlin:kotlin-stdlib-jdk[78]|org\.jetbrains\.kotlin:kotlin-stdlib|org\.json:json)$")

def path(g, a, v, ext):
    return os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.{ext}")

def fetch(gav):
    g, a, v = gav
    p = path(g, a, v, "pom")
    if not os.path.exists(p):
        subprocess.run(["mvn", "-q", "-B", "dependency:get", f"-Dartifact={g}:{a}:{v}:pom", "-Dtransitive=false"],
                       capture_output=True)
    return os.path.exists(p)

poms = {}
def pom(g, a, v):
    key = (g, a, v)
    if key in poms:
        return poms[key]
    if not fetch(key):
        poms[key] = None
        return None
    root = ET.parse(path(g, a, v, "pom")).getroot()
    def t(e, n, d=None):
        x = e.find(NS + n)
        return x.text.strip() if x is not None and x.text else d
    props = {"project.version": v, "project.groupId": g, "version": v, "pom.version": v}
    parent = None
    pe = root.find(NS + "parent")
    if pe is not None:
        parent = pom(t(pe, "groupId"), t(pe, "artifactId"), t(pe, "version"))
        if parent:
            props = {**parent["props"], **props}
            props["project.parent.version"] = t(pe, "version")
    pr = root.find(NS + "properties")
    if pr is not None:
        for c in pr:
            props[c.tag.replace(NS, "")] = (c.text or "").strip()
    def sub(s):
        for _ in range(5):
            if s and "${" in s:
                s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    mgmt = dict(parent["mgmt"]) if parent else {}
    dm = root.find(NS + "dependencyManagement")
    if dm is not None:
        for d in dm.iter(NS + "dependency"):
            dg, da, dv = sub(t(d, "groupId")), sub(t(d, "artifactId")), sub(t(d, "version"))
            if t(d, "scope") == "import" and dv:
                b = pom(dg, da, dv)
                if b:
                    for k, val in b["mgmt"].items():
                        mgmt.setdefault(k, val)
            elif dv:
                mgmt[(dg, da)] = dv
    deps = []
    ds = root.find(NS + "dependencies")
    if ds is not None:
        for d in ds.findall(NS + "dependency"):
            if t(d, "scope", "compile") not in ("compile", "runtime") or t(d, "optional") == "true":
                continue
            dg, da = sub(t(d, "groupId")), sub(t(d, "artifactId"))
            dv = sub(t(d, "version")) or mgmt.get((dg, da))
            if not dv:
                continue
            dv = re.sub(r"^[\[(]([^,\])]*).*$", r"\1", dv)
            deps.append((dg, da, dv, t(d, "classifier")))
    info = {"props": props, "mgmt": mgmt, "deps": deps, "packaging": sub(t(root, "packaging", "jar"))}
    poms[key] = info
    return info

KMP = re.compile(r"^(androidx\.|org\.jetbrains\.kotlinx|com\.squareup\.okio|org\.jetbrains\.compose)")
canon_cache = {}
def canon(g, a, v):
    if not KMP.match(g) or a.endswith(("-android", "-jvm")):
        return a
    if (g, a, v) not in canon_cache:
        canon_cache[(g, a, v)] = a
        for suf in ("-android", "-jvm"):
            if subprocess.run(["curl", "-sfI", f"https://repo.maven.apache.org/maven2/{g.replace('.', '/')}/{a}{suf}/{v}/{a}{suf}-{v}.pom"], capture_output=True).returncode == 0:
                canon_cache[(g, a, v)] = a + suf
                break
    return canon_cache[(g, a, v)]

def vkey(v):
    return [(0, int(x)) if x.isdigit() else (-1, x) for x in re.split(r"[.\-]", v)]

DROP = {("org.bouncycastle", "bcprov-jdk15to18"), ("org.bouncycastle", "bcpkix-jdk15to18"), ("org.bouncycastle", "bcutil-jdk15to18"),
        ("com.google.guava", "listenablefuture")}
roots = [l.strip().split(":") for l in open(sys.argv[1]) if l.strip() and not l.startswith("#")]
pinned = {(r[0], r[1]): r[2] for r in roots}
FAMILY = {"androidx.compose.ui": "1.7.6", "androidx.compose.foundation": "1.7.6", "androidx.compose.runtime": "1.7.6",
          "androidx.compose.animation": "1.7.6", "androidx.compose.material": "1.7.6", "androidx.compose.material3": "1.3.1",
          "androidx.lifecycle": "2.8.7", "org.jetbrains.kotlinx": None}
chosen = dict(pinned)
while True:
    seen, todo, nxt = set(), [(g, a) for g, a, *_ in roots], dict(chosen)
    while todo:
        with ThreadPoolExecutor(8) as ex:
            infos = list(ex.map(lambda ga: pom(ga[0], ga[1], chosen[ga]), todo))
        new = []
        for ga, info in zip(todo, infos):
            seen.add(ga)
            if not info:
                print(f"missing: {ga}:{chosen[ga]}", file=sys.stderr)
                continue
            for dg, da, dv, cl in info["deps"]:
                if FAMILY.get(dg):
                    dv = FAMILY[dg]
                da = canon(dg, da, dv)
                k = (dg, da)
                if SKIP.match(f"{dg}:{da}"):
                    continue
                if k not in pinned and (k not in nxt or vkey(dv) > vkey(nxt[k])):
                    nxt[k] = dv
                if k not in chosen:
                    chosen[k] = nxt[k]
                if k not in seen and k not in new and k not in todo:
                    new.append(k)
        todo = new
    if nxt == chosen:
        break
    chosen = nxt
names = {(g, a) for (g, a) in seen}
for (g, a) in sorted(seen):
    if (g, a + "-android") in names or (g, a + "-jvm") in names or (g, a) in DROP:
        continue
    v = chosen[(g, a)]
    info = poms.get((g, a, v))
    if not info:
        continue
    typ = "aar" if info["packaging"] == "aar" else "jar"
    if info["packaging"] == "pom":
        continue
    print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
          + (f'<type>aar</type>' if typ == "aar" else "") + '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
