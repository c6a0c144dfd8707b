#!/usr/bin/env python3
"""Resource ids that the code writes as numbers (R classes kept as source, ResourceIds, AppResources,
Resources2, ...): each field that built code reads must name, in this build's resource table, the
resource of its own name and type.

  resource-ids.py check GEN   after aapt (tools/resources.sh): fails the build when a field that built
                              code reads names another resource or none (GEN: generated-sources/r)
  resource-ids.py pin GEN     writes src/main/res/values/public.xml: the pins already there, and each
                              read field's number for its resource (the read field wins a clash)

A holder is any class in src/main/java or stubs with an int field set to a literal 0x7f...... id. A
field is read when a built file names it: through an import of the holder or its nested class (alias
too), a static import, the holder's own package (R) or its full name. Its type is its nested class's
(string, StringIds, Color2, ...). aapt v1 always gives attr the type id 0x01, so ids of the types
attr and anim (0x7f01) can't be pinned: they are reported, not failed.
"""
import collections, os, re, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SOURCES = ('src/main/java', 'stubs')
TYPE_OF_NESTED = {
    'StringIds': 'string', 'StringRes': 'string', 'StringRes2': 'string', 'Strings': 'string',
    'StringResources': 'string', 'RawIds': 'raw', 'QuantityIds': 'plurals', 'Anim': 'anim', 'Attr': 'attr',
    'Color2': 'color', 'ColorRes': 'color', 'Dimen': 'dimen', 'Drawable2': 'drawable', 'DrawableRes': 'drawable',
    'Id2': 'id', 'R2': 'id', 'IdResources': 'id', 'Layout2': 'layout', 'LayoutRes': 'layout',
    'LayoutResources': 'layout', 'Misc': 'style', 'Style': 'style', 'StyleRes': 'style',
}
UNPINNABLE = {'attr', 'anim'}
FIELD = re.compile(r'\b(\w+)\s*=\s*(0[xX]7[fF][0-9a-fA-F]{6}|21[34]\d{7})\s*;')  # a final or a static block's


def strip(s, strings=False):
    s = re.sub(r'/\*.*?\*/', lambda m: '\n' * m.group(0).count('\n'), s, flags=re.S)
    s = re.sub(r'//[^\n]*', '', s)
    return re.sub(r'"(?:\\.|[^"\\\n])*"', '""', s) if strings else s


def sources():
    for base in SOURCES:
        for dp, _, fn in os.walk(os.path.join(ROOT, base)):
            for f in fn:
                if f.endswith(('.kt', '.java')):
                    p = os.path.join(dp, f)
                    yield p, open(p, errors='replace').read()


def holders(files):
    """{path: (package, outer class, {(nested, name): id})}"""
    out = {}
    for p, raw in files:
        if not p.endswith('.java') or not FIELD.search(raw):
            continue
        s = strip(raw)
        fields, stack, pending = {}, [], None
        for m in re.finditer(r'\bclass\s+(\w+)|\{|\}|' + FIELD.pattern, s):
            if m.group(1):
                pending = m.group(1)
            elif m.group(0) == '{':
                stack.append(pending)
                pending = None
            elif m.group(0) == '}':
                stack.pop()
            else:
                named = [c for c in stack if c]
                v = m.group(3)
                value = int(v, 16) if v[:2].lower() == '0x' else int(v)
                if len(named) > 1 and value <= 0x7fffffff:
                    fields[(named[-1], m.group(2))] = value
        if fields:
            out[p] = (re.search(r'package\s+([\w.]+)', s).group(1), os.path.basename(p)[:-5], fields)
    return out


def reads(files, hs):
    """{(holder path, nested, name): a file that reads it}"""
    found = {}
    nested = {h: {n for n, _ in f} for h, (_, _, f) in hs.items()}
    for p, raw in files:
        if p in hs:
            continue
        pkg = (re.search(r'^\s*package\s+([\w.]+)', raw, re.M) or [None, ''])[1]
        imports = re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)(?:\s+as\s+(\w+))?', raw, re.M)
        named = {al or imp.split('.')[-1] for imp, al in imports}
        code = re.sub(r'^\s*(import|package)\s[^\n]*', '', strip(raw, True), flags=re.M)

        def hit(h, n, name):
            if (n, name) in hs[h][2]:
                found.setdefault((h, n, name), p)

        for h, (P, O, fields) in hs.items():
            binds = {}
            if pkg == P and O not in named:
                binds[O] = None
            for imp, al in imports:
                if imp == f'{P}.{O}':
                    binds[al or O] = None
                elif imp == f'{P}.*' and O not in named:
                    binds[O] = None
                elif imp.startswith(f'{P}.{O}.'):
                    rest = imp[len(P) + len(O) + 2:].split('.')
                    if rest == ['*']:
                        binds.update({n: n for n in nested[h]})
                    elif len(rest) == 1 and rest[0] in nested[h]:
                        binds[al or rest[0]] = rest[0]
                    elif len(rest) == 2:
                        for n, name in fields:
                            if n == rest[0] and (rest[1] == name or rest[1] == '*' and re.search(rf'\b{name}\b', code)):
                                hit(h, n, name)
            for m in re.finditer(re.escape(f'{P}.{O}') + r'\.(\w+)\.(\w+)', code):
                hit(h, m.group(1), m.group(2))
            for b, n in binds.items():
                if n is None:
                    for m in re.finditer(r'(?<![\w.])' + re.escape(b) + r'\.(\w+)\.(\w+)', code):
                        hit(h, m.group(1), m.group(2))
                else:
                    for m in re.finditer(r'(?<![\w.])' + re.escape(b) + r'\.(\w+)', code):
                        hit(h, n, m.group(1))
    return found


def generated(gen):
    table, cur = {}, None
    for line in open(os.path.join(gen, 'com/lannerex/supervision/R.java')):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            cur = m.group(1)
        m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-f]+);', line)
        if m and cur:
            table[(cur, m.group(1))] = int(m.group(2), 16)
    return table


def wanted():
    """[(type, name, id, holder, nested, reader)] for each field that built code reads."""
    files = list(sources())
    hs = holders(files)
    out = []
    for (h, n, name), reader in sorted(reads(files, hs).items()):
        rel = lambda p: os.path.relpath(p, ROOT)
        out.append((TYPE_OF_NESTED.get(n, n), name, hs[h][2][(n, name)], rel(h), n, rel(reader)))
    return out


def check(gen):
    table, bad, owners = generated(gen), [], collections.defaultdict(set)
    for t, name, value, h, n, reader in wanted():
        owners[value].add((t, name))
        if t in UNPINNABLE:
            print(f'resource-ids: {h} {n}.{name} ({t}) keeps {value:#x}; aapt v1 places {t} elsewhere', file=sys.stderr)
        elif table.get((t, name)) != value:
            got = table.get((t, name))
            bad.append(f'{h} {n}.{name} = {value:#x}, but {t}/{name} is ' + (f'{got:#x}' if got else 'missing') + f' (read by {reader})')
    bad += [f'{value:#x} is given to {sorted(names)}' for value, names in owners.items() if len(names) > 1]
    for b in bad:
        print('resource-ids: ' + b, file=sys.stderr)
    return 1 if bad else 0


def declared():
    """{R field name: resource name} of the values the app and the AARs define (styles keep their dots),
    and the ids that the app's values declare."""
    names, ids = {}, set()
    dirs = [os.path.join(ROOT, 'src/main/res')] + [os.path.join(ROOT, l.split()[0], 'res')
            for l in open(os.path.join(ROOT, '.build/aar-res/list'))]
    for d in dirs:
        for dp, _, fn in os.walk(d):
            if os.path.basename(dp).startswith('values'):
                for f in fn:
                    text = open(os.path.join(dp, f), errors='replace').read()
                    names.update({n.replace('.', '_'): n for n in re.findall(r'<style\s+name="([^"]+)"', text)})
                    if d == dirs[0] and f != 'public.xml':
                        ids.update(re.findall(r'<item\s+type="id"\s+name="(\w+)"', text))
                        ids.update(re.findall(r'<item\s+name="(\w+)"\s+type="id"', text))
    return names, ids


def pin(gen):
    table = generated(gen)
    names, ids = declared()
    path = os.path.join(ROOT, 'src/main/res/values/public.xml')
    text = open(path).read()
    pins = {(t, n.replace('.', '_')): int(i, 16) for t, n, i in re.findall(r'<public type="(\w+)" name="(\w+)" id="(0x[0-9a-f]+)"', text)}
    need = {(t, name): value for t, name, value, *_ in wanted() if t not in UNPINNABLE}
    taken = {v: k for k, v in need.items()}
    for k, v in list(pins.items()):
        if k in need or taken.get(v, k) != k:
            del pins[k]
    missing = [k for k in need if k not in table]
    pins.update({k: v for k, v in need.items() if k in table})
    head = text[:text.index('<resources>')]
    # An id that only a layout's @+id makes is not yet defined where aapt reads the pins: declare it here.
    body = ''.join(f'    <item type="id" name="{n}" />\n' for t, n in sorted(pins) if t == 'id' and n not in ids)
    body += ''.join(f'    <public type="{t}" name="{names.get(n, n) if t == "style" else n}" id="{v:#010x}" />\n'
                    for (t, n), v in sorted(pins.items()))
    open(path, 'w').write(f'{head}<resources>\n{body}</resources>\n')
    for t, n in missing:
        print(f'resource-ids: no {t}/{n} in the build; write it, then pin again', file=sys.stderr)


if __name__ == '__main__':
    mode, gen = sys.argv[1], sys.argv[2]
    sys.exit(check(gen) if mode == 'check' else pin(gen))
