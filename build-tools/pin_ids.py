#!/usr/bin/env python3
"""Build step: copies src/main/res to OUT and writes values/public.xml there, pinning every
resource that res/ defines to the id that the first commit's R files (R.java and its pieces
R.2.java ..., ids in hex or decimal) give it, so aapt keeps those ids. A pinned id that only a layout or menu declares
(@+id/x) is declared once more as <item type="id"/>, as aapt needs for a public id.
usage: pin_ids.py SRC_JAVA RES OUT"""
import os, re, shutil, sys
from xml.etree import ElementTree

src, res, out = sys.argv[1:4]

pinned = {}
for folder, _, files in os.walk(src):
    for name in files:
        if not re.fullmatch(r"R(\.\d+)?\.java", name):
            continue
        kind = None
        for line in open(os.path.join(folder, name), encoding="utf-8"):
            m = re.search(r"static final class (\w+)\s*\{", line)
            if m:
                kind = m.group(1)
                continue
            m = re.search(r"static final int (\w+)\s*=\s*(0x7f[0-9a-fA-F]{6}|\d{10})\s*;", line)
            if m and kind and kind != "styleable":
                pinned[(kind, m.group(1))] = int(m.group(2), 0)

VALUE_KINDS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
               "bool": "bool", "integer": "integer", "drawable": "drawable", "attr": "attr",
               "plurals": "plurals", "fraction": "fraction", "string-array": "array",
               "integer-array": "array", "array": "array"}
defined, id_items = set(), set()
shutil.rmtree(out, ignore_errors=True)
shutil.copytree(res, out)
for folder in sorted(os.listdir(out)):
    kind = folder.split("-")[0]
    for name in sorted(os.listdir(os.path.join(out, folder))):
        path = os.path.join(out, folder, name)
        if kind == "values":
            for el in ElementTree.parse(path).getroot():
                tag, rname = el.tag, el.get("name")
                if tag == "item" and el.get("type"):
                    defined.add((el.get("type"), rname))
                    if el.get("type") == "id":
                        id_items.add(rname)
                elif tag in VALUE_KINDS:
                    defined.add((VALUE_KINDS[tag], rname))
                elif tag == "declare-styleable":
                    for attr in el.iter("attr"):
                        if attr.get("format") or len(attr):
                            defined.add(("attr", attr.get("name")))
            continue
        defined.add(("mipmap" if kind == "mipmap" else kind, name.split(".")[0]))
        if name.endswith(".xml"):
            text = open(path, encoding="utf-8").read()
            defined.update(("id", i) for i in re.findall(r"@\+id/(\w+)", text))

values = os.path.join(out, "values")
os.makedirs(values, exist_ok=True)
with open(os.path.join(values, "zz_public.xml"), "w", encoding="utf-8") as fh:
    fh.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
    for kind, name in sorted(defined):
        if (kind, name) in pinned:
            if kind == "id" and name not in id_items:
                fh.write(f"  <item type=\"id\" name=\"{name}\"/>\n")
            fh.write(f"  <public type=\"{kind}\" name=\"{name}\" id=\"0x{pinned[(kind, name)]:08x}\"/>\n")
    fh.write("</resources>\n")
