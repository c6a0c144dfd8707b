#!/usr/bin/env python3
"""Makes the copied res/ of the served AARs fit Debian's aapt (v1), which merges them all into one table.

Usage: aar-res.py <dir>...   each dir holds one AAR's res/ (a copy; the AARs stay as served), given
in aapt's priority order. Rewrites the values files of those copies in place:
  - <id name="x"/> becomes <item type="id" name="x"/> (aapt v1 knows no <id> tag);
  - <dimen name="x">30%</dimen> becomes <item type="dimen" name="x">30%</item> (the form in which
    aapt v1 takes a fraction);
  - <macro> entries are dropped and each @macro/x in the dir's files is replaced by x's value, as
    the Android build does (aapt v1 knows no macros);
  - a framework attribute (android:x) listed in a styleable loses the format given to it; one that
    Debian's framework-res lacks (android:lStar, API 31) is listed as a local attribute android_x,
    so the library's field Styleable_android_x stays;
  - an attribute that an earlier dir or file already defines (the old support library beside
    androidx) keeps that first definition: later ones become plain references;
  - layouts that refer to an id (@id/x) before the line that declares it (@+id/x) declare it there;
  - dirs for API levels above Debian's framework-res (29) are dropped: they use newer framework
    resources, and the lower levels' resources stand in for them.
The framework's API level and attributes are read from Debian's framework-res with aapt.
"""
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
from pathlib import Path

ET.register_namespace("xliff", "urn:oasis:names:tc:xliff:document:1.2")
ET.register_namespace("tools", "http://schemas.android.com/tools")


FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def aapt_dump(what):
    return subprocess.run(["aapt", "dump", what, FRAMEWORK], capture_output=True, text=True).stdout


def defines(attr):
    return attr.get("format") is not None or len(attr) > 0


def expand_macros(d):
    macros = {}
    for f in Path(d).glob("res/values*/*.xml"):
        for m in ET.parse(f).getroot().iter("macro"):
            macros[m.get("name")] = m.text.strip()
    if not macros:
        return
    ref = re.compile(r"@macro/([\w.]+)")
    for f in Path(d).glob("res/*/*.xml"):
        text = f.read_text(encoding="utf-8")
        if "@macro/" in text:
            f.write_text(ref.sub(lambda m: macros[m.group(1)], text), encoding="utf-8")


def main(dirs):
    api = int(re.search(r"sdkVersion:'(\d+)'", aapt_dump("badging")).group(1))
    framework_attrs = set(re.findall(r"android:attr/(\w+)", aapt_dump("resources")))
    defined = set()
    for d in dirs:
        for sub in Path(d).glob("res/*"):
            level = re.search(r"-v(\d+)$", sub.name)
            if level and int(level.group(1)) > api:
                shutil.rmtree(sub)
        expand_macros(d)
        for f in Path(d).glob("res/layout*/*.xml"):
            text = f.read_text(encoding="utf-8")
            if '"@id/' in text:
                f.write_text(text.replace('"@id/', '"@+id/'), encoding="utf-8")
        for f in sorted(Path(d).glob("res/values*/*.xml")):
            tree = ET.parse(f)
            root = tree.getroot()
            changed = False
            for el in list(root):
                if el.tag == "id":
                    el.tag = "item"
                    el.attrib = {"type": "id", "name": el.get("name")}
                    el.text = None
                    changed = True
                elif el.tag == "dimen" and (el.text or "").strip().endswith("%"):
                    el.tag = "item"
                    el.set("type", "dimen")
                    changed = True
                elif el.tag == "macro":
                    root.remove(el)
                    changed = True
                elif el.tag == "attr" and defines(el):
                    if el.get("name") in defined:
                        root.remove(el)
                        changed = True
                    else:
                        defined.add(el.get("name"))
                elif el.tag == "declare-styleable":
                    seen = set()
                    for attr in [a for a in el if a.tag == "attr"]:
                        name = attr.get("name")
                        if name in seen:
                            el.remove(attr)
                            changed = True
                            continue
                        seen.add(name)
                        if name.startswith("android:") and name[8:] not in framework_attrs:
                            attr.set("name", "android_" + name[8:])
                            name = attr.get("name")
                            if name not in defined:
                                attr.set("format", "float|integer|dimension|color|reference|string|boolean")
                            changed = True
                        if not defines(attr):
                            continue
                        if name.startswith("android:") or name in defined:
                            attr.attrib.pop("format", None)
                            for c in list(attr):
                                attr.remove(c)
                            changed = True
                        else:
                            defined.add(name)
            if changed:
                tree.write(f, encoding="utf-8", xml_declaration=True)


if __name__ == "__main__":
    main(sys.argv[1:])
