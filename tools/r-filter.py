#!/usr/bin/env python3
"""Trims the R.java files that aapt wrote for the whole table (app and served AARs) to what each
package's R holds in an Android build: a library's R the symbols of its AAR's R.txt, the app's
packages the symbols of src/main/res. Ids stay as aapt gave them. A library package that aapt did
not write (not in --extra-packages) gets the app's R.java (the first package given) under its name.

Usage: r-filter.py <generated dir> <src/main/res> <aar-res list> <app package>...
"""
import re
import sys
from pathlib import Path

FIELD = re.compile(r"\s*public static (?:final )?int(\[\])? (\w+)\s*=")
CLASS = re.compile(r"\s*public static final class (\w+) \{")
VALUE_TYPES = {"string-array": "array", "integer-array": "array", "array": "array"}


def app_symbols(res):
    symbols = set()
    for f in Path(res).glob("*/*"):
        kind = f.parent.name.split("-")[0]
        if kind != "values":
            symbols.add((kind, f.name.split(".")[0]))
        if f.suffix != ".xml":
            continue
        text = f.read_text(encoding="utf-8", errors="replace")
        symbols.update(("id", i) for i in re.findall(r"@\+id/([\w.]+)", text))
        if kind != "values":
            continue
        for tag, attrs, body in re.findall(r"<([\w-]+)\s([^>]*?)(?:/>|>(.*?)</\1>)", text, re.S):
            name = re.search(r'\bname="([^"]+)"', attrs)
            if not name or tag in ("enum", "flag", "public"):
                continue
            name = name.group(1)
            if tag == "declare-styleable":
                symbols.add(("styleable", name.replace(".", "_")))
                for a in re.findall(r'<attr\s[^>]*?name="([^"]+)"', body):
                    symbols.add(("styleable", name.replace(".", "_") + "_" + a.replace(":", "_")))
                    if ":" not in a:
                        symbols.add(("attr", a))
                symbols.update(("id", v) for v in re.findall(r'<(?:enum|flag)\s[^>]*?name="(\w+)"', body))
                continue
            if tag == "attr":
                symbols.update(("id", v) for v in re.findall(r'<(?:enum|flag)\s[^>]*?name="(\w+)"', body or ""))
            if tag == "item":
                t = re.search(r'\btype="(\w+)"', attrs)
                tag = t.group(1) if t else None
            if tag:
                symbols.add((VALUE_TYPES.get(tag, tag), name.replace(".", "_")))
    return symbols


def r_txt_symbols(path):
    return {tuple(line.split()[1:3]) for line in path.read_text().splitlines() if line.strip()}


def trim(java, symbols, source):
    out, kind, skip, comment = [], None, False, False
    for line in source.splitlines():
        if skip:
            skip = not line.rstrip().endswith("};")
            continue
        if comment or line.lstrip().startswith("/*"):
            comment = "*/" not in line
            continue
        if not line.strip():
            continue
        m = CLASS.match(line)
        if m:
            kind = m.group(1)
        m = FIELD.match(line)
        if m and (kind, m.group(2)) not in symbols:
            skip = bool(m.group(1)) and not line.rstrip().endswith(";")
            continue
        out.append(line)
    java.parent.mkdir(parents=True, exist_ok=True)
    java.write_text("\n".join(out) + "\n")


def main(gen, res, listing, *app_packages):
    root = Path(listing).resolve().parents[2]
    app = app_symbols(res)
    packages = {p: set(app) for p in app_packages}
    for line in Path(listing).read_text().splitlines():
        d, pkg = line.split()
        r_txt = root / d / "R.txt"
        if r_txt.exists():
            packages.setdefault(pkg, set()).update(r_txt_symbols(r_txt))
    main_r = (Path(gen) / app_packages[0].replace(".", "/") / "R.java").read_text()
    for pkg, symbols in packages.items():
        java = Path(gen) / pkg.replace(".", "/") / "R.java"
        if java.exists():
            source = java.read_text()
        else:
            source = main_r.replace("package %s;" % app_packages[0], "package %s;" % pkg, 1)
        trim(java, symbols, source)


if __name__ == "__main__":
    main(*sys.argv[1:])
