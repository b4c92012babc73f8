#!/usr/bin/env python3
"""Writes the Android resources that the Java code references (R.<type>.<name>) but src/main/res lacks.

Run from anywhere: python3 tools/resgen.py
- values/gen_*.xml are rewritten on every run and hold only names no hand-written values file defines;
  strings hold their label key (the words come from the server's label table), icon-font strings a glyph.
- layout, drawable, anim and raw files are written only when missing, never overwritten, so they can be
  edited by hand. A new layout holds the views that the code finds in it (ids and view types worked out
  from the code that inflates it); warnings about clashing view types are printed.
"""
import colorsys, os, re, struct, zlib
from collections import OrderedDict, defaultdict

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, 'src/main/res')
SRC = [os.path.join(ROOT, d) for d in ('src/main/java', 'stubs/java')]
A = 'xmlns:android="http://schemas.android.com/apk/res/android"'
TEXT_COLOR = '#212121'

# ---------------------------------------------------------------- reading the code

def strip_comments(t):
    return re.sub(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])*\'',
                  lambda m: m.group(0) if m.group(0)[0] in '"\'' else ' ' + '\n' * m.group(0).count('\n'), t, flags=re.S)

class JFile:
    def __init__(self, path):
        self.path = path
        self.t = strip_comments(open(path, encoding='utf-8', errors='replace').read())
        self.cls = re.sub(r'(\.\d+)?\.java$', '', os.path.basename(path))
        m = re.search(r'^\s*package\s+([\w.]+)', self.t, re.M)
        self.pkg = m.group(1) if m else ''
        self.imports = {i.split('.')[-1]: i for i in re.findall(r'^\s*import\s+([\w.]+)\s*;', self.t, re.M)}
        self.wild = re.findall(r'^\s*import\s+([\w.]+)\.\*\s*;', self.t, re.M)
        m = re.search(r'\bclass\s+%s\b[^{]*?\bextends\s+([\w.]+)' % self.cls, self.t)
        self.sup = m.group(1) if m else None
        self.words = set(re.findall(r'\b[A-Z]\w*', self.t))
        self.decls = [(m.start(2), n, m.group(1)) for m in
                      re.finditer(r'\b([A-Z][\w.]*)(?:<[^;{}()=]*?>)?\s+((?:\w+\s*,\s*)*\w+)\s*[;=,)]', self.t)
                      for n in re.split(r'\s*,\s*', m.group(2))]
        self.blocks()

    def blocks(self):
        """Method bodies (start, end, name) and class bodies (start, end, name)."""
        self.methods, self.classes, stack = [], [], []
        for m in re.finditer(r'[{}]', self.t):
            if m.group(0) == '{':
                head = self.t[max(0, m.start() - 300):m.start()]
                head = head[max(head.rfind(';'), head.rfind('}'), head.rfind('{')) + 1:]
                kind, name = 'block', None
                c = re.search(r'\b(?:class|interface|enum)\s+(\w+)[^(]*$', head)
                if c:
                    kind, name = 'class', c.group(1)
                elif re.search(r'\bnew\s+[\w.<>]+\s*\([^{]*\)\s*$', head):
                    kind = 'class'
                else:
                    c = re.search(r'(\w+)\s*\([^(){}]*\)\s*(?:throws\s+[\w.,\s]+)?$', head)
                    if c and c.group(1) not in ('if', 'for', 'while', 'catch', 'switch', 'synchronized', 'return'):
                        kind, name = 'method', c.group(1)
                stack.append((m.start(), kind, name))
            elif stack:
                s, kind, name = stack.pop()
                if kind == 'method':
                    self.methods.append((s, m.end(), name))
                elif kind == 'class':
                    self.classes.append((s, m.end(), name))

    def method_at(self, pos):
        best = None
        for s, e, n in self.methods:
            if s <= pos < e and (best is None or s > best[0]):
                best = (s, e, n)
        return best

    def class_at(self, pos):
        best = None
        for s, e, n in self.classes:
            if s <= pos < e and (best is None or s > best[0]):
                best = (s, e, n)
        return best[2] if best else None

    def decl_type(self, name, pos):
        before = [d for d in self.decls if d[1] == name and d[0] <= pos]
        pick = before[-1] if before else next((d for d in self.decls if d[1] == name), None)
        return pick[2] if pick else None

def call_of(t, pos):
    """(receiver, method, start) of the call whose argument list holds pos."""
    depth = 0
    for i in range(pos - 1, max(0, pos - 400), -1):
        c = t[i]
        if c in ';{}':
            return None
        if c == ')':
            depth += 1
        elif c == '(':
            if depth == 0:
                m = re.search(r'(?:(\w+)\s*(?:\(\s*\))?\s*\.\s*)?(\w+)\s*$', t[max(0, i - 120):i])
                return (m.group(1), m.group(2), i - len(m.group(0))) if m else None
            depth -= 1
    return None

def read_sources():
    files = []
    for d in SRC:
        for dp, dns, fs in os.walk(d):
            dns.sort()
            files += [JFile(os.path.join(dp, f)) for f in sorted(fs) if f.endswith('.java')]
    return files

def refs(files):
    r = defaultdict(OrderedDict)
    for f in files:
        for m in re.finditer(r'(?<![\w.])R\s*\.\s*(\w+)\s*\.\s*(\w+)', f.t):
            r[m.group(1)][m.group(2)] = 1
        for m in re.finditer(r'\b(?:scm_mobile|npww)\.R\.(\w+)\.(\w+)', f.t):
            r[m.group(1)][m.group(2)] = 1
    return r

# ---------------------------------------------------------------- view types

WIDGETS = {  # framework and support classes: fq name -> parent
    'android.view.View': None, 'android.view.ViewGroup': 'android.view.View',
    'android.view.SurfaceView': 'android.view.View', 'android.view.TextureView': 'android.view.View',
    'android.widget.TextView': 'android.view.View', 'android.widget.EditText': 'android.widget.TextView',
    'android.widget.AutoCompleteTextView': 'android.widget.EditText',
    'android.widget.MultiAutoCompleteTextView': 'android.widget.AutoCompleteTextView',
    'android.widget.Button': 'android.widget.TextView', 'android.widget.CompoundButton': 'android.widget.Button',
    'android.widget.CheckBox': 'android.widget.CompoundButton', 'android.widget.RadioButton': 'android.widget.CompoundButton',
    'android.widget.Switch': 'android.widget.CompoundButton', 'android.widget.ToggleButton': 'android.widget.CompoundButton',
    'android.widget.CheckedTextView': 'android.widget.TextView', 'android.widget.Chronometer': 'android.widget.TextView',
    'android.widget.ImageView': 'android.view.View', 'android.widget.ImageButton': 'android.widget.ImageView',
    'android.widget.ProgressBar': 'android.view.View', 'android.widget.AbsSeekBar': 'android.widget.ProgressBar',
    'android.widget.SeekBar': 'android.widget.AbsSeekBar', 'android.widget.RatingBar': 'android.widget.AbsSeekBar',
    'android.widget.LinearLayout': 'android.view.ViewGroup', 'android.widget.RadioGroup': 'android.widget.LinearLayout',
    'android.widget.TableLayout': 'android.widget.LinearLayout', 'android.widget.TableRow': 'android.widget.LinearLayout',
    'android.widget.NumberPicker': 'android.widget.LinearLayout', 'android.widget.SearchView': 'android.widget.LinearLayout',
    'android.widget.RelativeLayout': 'android.view.ViewGroup', 'android.widget.FrameLayout': 'android.view.ViewGroup',
    'android.widget.ScrollView': 'android.widget.FrameLayout', 'android.widget.HorizontalScrollView': 'android.widget.FrameLayout',
    'android.widget.ViewAnimator': 'android.widget.FrameLayout', 'android.widget.ViewFlipper': 'android.widget.ViewAnimator',
    'android.widget.TimePicker': 'android.widget.FrameLayout', 'android.widget.DatePicker': 'android.widget.FrameLayout',
    'android.widget.AdapterView': 'android.view.ViewGroup', 'android.widget.AbsListView': 'android.widget.AdapterView',
    'android.widget.ListView': 'android.widget.AbsListView', 'android.widget.GridView': 'android.widget.AbsListView',
    'android.widget.ExpandableListView': 'android.widget.ListView', 'android.widget.AbsSpinner': 'android.widget.AdapterView',
    'android.widget.Spinner': 'android.widget.AbsSpinner', 'android.widget.VideoView': 'android.view.SurfaceView',
    'android.widget.Toolbar': 'android.view.ViewGroup', 'android.webkit.WebView': 'android.view.ViewGroup',
    'android.support.v7.widget.RecyclerView': 'android.view.ViewGroup',
    'android.support.v7.widget.Toolbar': 'android.view.ViewGroup',
    'android.support.v7.widget.AppCompatTextView': 'android.widget.TextView',
    'android.support.v7.widget.AppCompatEditText': 'android.widget.EditText',
    'android.support.v7.widget.AppCompatButton': 'android.widget.Button',
    'android.support.v7.widget.AppCompatImageView': 'android.widget.ImageView',
    'android.support.v7.widget.SearchView': 'android.view.ViewGroup',
    'android.support.v4.view.ViewPager': 'android.view.ViewGroup',
    'android.support.v4.widget.SwipeRefreshLayout': 'android.view.ViewGroup',
    'android.support.v4.widget.NestedScrollView': 'android.widget.FrameLayout',
}
# the app's custom views with the widget each extends, for when their sources give no base
CUSTOM_BASES = {'TextAwesome': 'android.widget.TextView', 'SCMButtonAwesome': 'android.widget.Button',
                'CustomTextView': 'android.widget.TextView', 'CustomButton': 'android.widget.Button',
                'CustomEditText': 'android.widget.EditText', 'HtmlTextView': 'android.widget.TextView',
                'SwitchButton': 'android.widget.CompoundButton'}
ABSTRACT = {'android.view.ViewGroup': 'LinearLayout', 'android.widget.AbsListView': 'ListView',
            'android.widget.AdapterView': 'ListView', 'android.widget.CompoundButton': 'CheckBox',
            'android.widget.AbsSeekBar': 'SeekBar', 'android.widget.AbsSpinner': 'Spinner',
            'android.widget.ViewAnimator': 'ViewFlipper'}
FILL = ('RecyclerView', 'ListView', 'GridView', 'ExpandableListView', 'ViewPager', 'WebView',
        'SwipeRefreshLayout', 'fragment', 'container')
PARENTS = dict(WIDGETS)

def resolve(f, name, known):
    if not name:
        return None
    name = name.split('<')[0]
    if '.' in name and name[0].islower():
        return name
    head = name.split('.')[0]
    if head in f.imports:
        return f.imports[head] + name[len(head):]
    for p in [f.pkg] + f.wild:
        if p + '.' + name in known:
            return p + '.' + name
    for p in ('android.widget.', 'android.view.', 'android.webkit.'):
        if p + name in WIDGETS:
            return p + name
    return name

def is_sub(a, b):
    while a:
        if a == b:
            return True
        a = PARENTS.get(a) or CUSTOM_BASES.get(a.split('.')[-1])
    return False

def is_view(t):
    return bool(t) and is_sub(t, 'android.view.View')

def tag_of(t):
    if t in ABSTRACT:
        return ABSTRACT[t]
    if t.startswith(('android.widget.', 'android.webkit.')) or t in ('android.view.View', 'android.view.SurfaceView',
                                                                      'android.view.TextureView'):
        return t.split('.')[-1]
    return t

# ---------------------------------------------------------------- which views each layout needs

def analyse(files):
    known = {}
    for f in files:
        known[(f.pkg + '.' + f.cls)] = f
    for f in files:
        if f.sup:
            PARENTS.setdefault(f.pkg + '.' + f.cls, resolve(f, f.sup, known))
    bycls = defaultdict(list)
    for f in files:
        bycls[f.cls].append(f)
    subs = defaultdict(set)
    for f in files:
        if f.sup:
            subs[f.sup.split('.')[-1]].add(f.cls)
    def decl(f, name, pos, depth=4):  # declared type of a variable or (inherited) field
        t = f.decl_type(name, pos)
        sup = f.sup and f.sup.split('.')[-1]
        for g in bycls.get(sup, []) if not t and depth else ():
            t = t or decl(g, name, len(g.t), depth - 1)
        return t and resolve(f, t, known)

    passed, hosts, screens = defaultdict(set), defaultdict(set), set()
    for f in files:
        for m in re.finditer(r'\bnew\s+(?:\w+\s*\.\s*)*(\w+)\s*\(([^;]*?)R\.layout\.(\w+)', f.t):
            passed[m.group(1)].add(m.group(3))
        for m in re.finditer(r'\b([A-Z]\w*)\s*\.\s*\w+\s*\(([^;]*?)R\.layout\.(\w+)', f.t):
            passed[m.group(1)].add(m.group(3))
        for m in re.finditer(r'\bnew\s+(?:\w+\s*\.\s*)*(\w+)\s*\(|\b(\w+)\s*\.\s*(?:newInstance\b|class\b)', f.t):
            hosts[m.group(1) or m.group(2)].add(f.cls)
    # per file: layout events
    for f in files:
        f.self_layouts, f.binds, f.inflates = [], [], []
        for m in re.finditer(r'R\s*\.\s*layout\s*\.\s*(\w+)', f.t):
            lay, call = m.group(1), call_of(f.t, m.start())
            if not call:
                continue
            recv, meth, cstart = call
            stmt = f.t[:cstart]
            stmt = stmt[max(stmt.rfind(';'), stmt.rfind('{'), stmt.rfind('}')) + 1:]
            a = re.search(r'(\w+)\s*=\s*[^=]*$', stmt)
            var = a.group(1) if a else None
            where = f.method_at(m.start())
            if where and where[2] in ('onCreateView', 'onCreateDialog', 'onCreate'):
                screens.add(lay)
            if meth == 'setContentView' and recv in (None, 'this', 'super'):
                f.self_layouts.append((m.start(), lay))
                screens.add(lay)
            elif recv and meth in ('setContentView', 'setMenu', 'setSecondaryMenu', 'setView'):
                f.binds.append((m.start(), recv, lay))
                screens.add(lay)
            elif meth == 'inflate' or recv in (None, 'this', 'super') and not meth[0].isupper():
                if re.match(r'[^;]*?R\.layout\.\w+\s*,\s*this\s*[,)]', f.t[m.start():m.start() + 200]) or \
                        recv == 'View' and re.match(r'\.\w+\s*,\s*this\s*\)', f.t[m.end() - 1:m.end() + 30]):
                    f.self_layouts.append((m.start(), lay))
                f.inflates.append((m.start(), var, lay))
                if var:
                    f.binds.append((m.start(), var, lay))

    for f in files:  # a fragment's own view
        f.own = [e[-1] for e in f.inflates if (f.method_at(e[0]) or (0, 0, ''))[2] in ('onCreateView', 'onCreateDialog')]
    ctor_layouts = defaultdict(set)  # holder classes: the layout inflated just before `new Holder(`
    for f in files:
        for m in re.finditer(r'\bnew\s+(?:\w+\s*\.\s*)*(\w+)\s*\(', f.t):
            meth = f.method_at(m.start())
            ev = [e for e in f.inflates if meth and meth[0] <= e[0] < m.start()]
            if ev:
                ctor_layouts[m.group(1)].add(ev[-1][-1])
                ctor_layouts[(f.path, m.group(1))].add(ev[-1][-1])

    def own_content(c, seen):
        out = set()
        for f in bycls.get(c, []):
            out |= {l for _, l in f.self_layouts}
        return out

    def class_bucket(c, seen):  # lookups on the object itself when it has no layout of its own
        if c in seen:
            return set()
        seen.add(c)
        out = set(passed.get(c, ())) | ctor_layouts.get(c, set())
        for s in subs.get(c, ()):
            out |= own_content(s, seen) or {l for f in bycls.get(s, []) for l in f.own} or class_bucket(s, seen)
        return out

    def host_bucket(c, seen, with_subs=True):  # lookups on the hosting activity
        if c in seen:
            return set()
        seen.add(c)
        out = own_content(c, seen)
        if out:
            return out
        for h in hosts.get(c, ()):
            if h != c:
                out |= host_bucket(h, seen)
        for s in subs.get(c, ()) if with_subs else ():
            out |= host_bucket(s, seen)
        if not out and with_subs:  # no `new C(` found: any screen naming the class (listener, cast)
            for f in files:
                if f.cls != c and c in f.words:
                    out |= host_bucket(f.cls, seen)
        return out

    layouts = defaultdict(OrderedDict)   # layout -> id -> list of types (None = unknown)
    nested = {}                           # id -> ids of the view groups it is found in
    unplaced, pending_ids = [], []
    for f in files:
        def near(events, pos, var=None):
            ev = [e for e in events if var is None or e[1] == var]
            meth = f.method_at(pos)
            same = [e for e in ev if meth and meth[0] <= e[0] < meth[1] and e[0] <= pos]
            before = [e for e in ev if e[0] <= pos]
            if same:
                return [same[-1][-1]]
            if var is not None and meth and any(n == var and meth[0] - 300 <= p < meth[1] for p, n, _ in f.decls):
                return None  # a parameter or local of this method: bindings elsewhere are other variables
            if var is not None and before:
                return [before[-1][-1]]
            if var is not None and ev:
                return [ev[0][-1]]
            return None

        def place(pos, recv, recv_type):
            if recv in (None, 'this', 'super', 'getWindow', 'getDecorView'):
                return near(f.self_layouts, pos) or [l for _, l in f.self_layouts] or ('CLASS', f.cls)
            if recv in ('getActivity', 'requireActivity', 'getParent') or (
                    recv_type and re.search(r'(Activity|Screen)$', recv_type) and not near(f.binds, pos, recv)):
                return [l for _, l in f.self_layouts] or ('HOST', f.cls)
            if recv == 'getView':
                return own or [e[-1] for e in f.inflates] or ('HOST', f.cls)
            return near(f.binds, pos, recv) or via_calls(pos, recv, 2)

        def call_args(pos, recv):  # recv a parameter of the method at pos: (call position, argument) at each call
            meth = f.method_at(pos)
            head = re.search(r'\(([^()]*)\)\s*(?:throws[\w.,\s]+)?$', f.t[max(0, meth[0] - 300):meth[0]]) if meth else None
            params = [p.split()[-1] for p in head.group(1).split(',') if p.strip()] if head else []
            if recv not in params:
                return
            for c in re.finditer(r'(?<![\w.])(?:this\s*\.\s*)?%s\s*\(' % meth[2], f.t):
                if meth[0] - len(head.group(0)) - len(meth[2]) - 5 <= c.start() < meth[0]:
                    continue  # the declaration itself
                args, d, cur = [], 0, ''
                for ch in f.t[c.end():c.end() + 500]:
                    if ch == ')' and d == 0:
                        break
                    d += {'(': 1, ')': -1}.get(ch, 0)
                    if ch == ',' and d == 0:
                        args.append(cur.strip())
                        cur = ''
                    else:
                        cur += ch
                args.append(cur.strip())
                if len(args) == len(params):
                    yield c.start(), args[params.index(recv)]

        def via_calls(pos, recv, depth):  # a parameter: the layout of the argument at the call sites
            out = []
            for cpos, arg in call_args(pos, recv) if depth else ():
                if re.match(r'\w+$', arg):
                    out += near(f.binds, cpos, arg) or (arg == 'this' and [l for _, l in f.self_layouts]) \
                        or via_calls(cpos, arg, depth - 1) or []
            return out or None

        own = f.own
        assigned = {m.group(1): m.group(2) for m in re.finditer(
            r'(\w+)\s*=\s*(?:\(\s*[\w.]+\s*\)\s*)?[\w.()\s]*?findViewById\s*\(\s*R\.id\.(\w+)', f.t)}

        def fallback(pos):  # the layout inflated nearby, or the one the holder class is made for, or all
            k = f.class_at(pos)
            return near(f.inflates, pos) or (k != f.cls and sorted(ctor_layouts.get((f.path, k), ()))) \
                or own or [e[-1] for e in f.inflates]

        containers = set(re.findall(r'\b(?:replace|add)\s*\(\s*R\s*\.\s*id\s*\.\s*(\w+)', f.t))
        lookups = []
        for m in re.finditer(r'findViewById\s*\(\s*R\s*\.\s*id\s*\.\s*(\w+)\s*\)', f.t):
            rid, pre = m.group(1), f.t[max(0, m.start() - 300):m.start()]
            recv, rstart = None, len(pre)
            r = re.search(r'(?:\w+\s*(?:\(\s*\))?\s*\)?\s*\.\s*)+$', pre)  # receiver chain, e.g. holder.itemView.
            if r:
                recv, rstart = re.findall(r'\w+', r.group(0))[-1], r.start()
            before = pre[:rstart]
            c = re.search(r'\(\s*([A-Z][\w.]*)\s*\)\s*\(?\s*$', before)
            typ = c.group(1) if c and ')' not in re.sub(r'\(\s*\)', '', r.group(0) if r else '') else None
            if not typ:
                a = re.search(r'(?:([A-Z][\w.]*)(?:<[^>]*>)?\s+)?(\w+)\s*=\s*(?:\(\s*[A-Z][\w.]*\s*\)\s*)?\(?\s*$', before)
                if a:
                    typ = a.group(1) or decl(f, a.group(2), m.start())
            typ = resolve(f, typ, known)
            if typ in ('Object', 'java.lang.Object'):
                typ = None
            rtype = resolve(f, decl(f, recv, m.start()), known) if recv else None
            where = place(m.start(), recv, rtype)
            if where is None and recv:
                parents = [re.search(r'findViewById\s*\(\s*R\.id\.(\w+)\s*\)\s*$', arg) for _, arg in call_args(m.start(), recv)]
                parents = [p.group(1) for p in parents if p]
                if recv in assigned and is_view(rtype) and rtype != 'android.view.View':
                    parents = [assigned[recv]]
                if parents:  # found inside another looked-up view
                    where = ('ID', parents)
                    nested.setdefault(rid, set()).update(parents)
                else:
                    where = fallback(m.start()) or [l for _, l in f.self_layouts] or ('CLASS', f.cls)
            lookups.append((m.start(), rid, typ, where))
        for m in re.finditer(r'(?:\(\s*([A-Z]\w*)\s*\)\s*[\w.()\s]*?)?\b(replace|add|findFragmentById)\s*\(\s*R\s*\.\s*id\s*\.\s*(\w+)', f.t):
            kind, cls = 'container', m.group(1) and resolve(f, m.group(1), known)
            if cls and m.group(2) == 'findFragmentById' and m.group(3) not in containers and not cls.endswith('.Fragment'):
                kind = 'fragment:' + cls
            meth = f.method_at(m.start())
            body = f.t[meth[0]:meth[1]] if meth else ''
            if 'getChildFragmentManager' in body:
                where = fallback(m.start()) or ('HOST', f.cls)
            else:  # a base class's container is not pushed into every subclass's screen
                where = [l for _, l in f.self_layouts] or ('HOSTS', f.cls)
            lookups.append((m.start(), m.group(3), kind, where))
        for pos, rid, typ, where in sorted(lookups, key=lambda x: x[0]):
            if isinstance(where, tuple):
                if where[0] == 'ID':
                    pending_ids += [(rid, typ, p) for p in where[1]]
                    continue
                where = class_bucket(where[1], set()) if where[0] == 'CLASS' else host_bucket(where[1], set(), where[0] == 'HOST')
            if not where:
                unplaced.append('%s (%s)' % (rid, os.path.relpath(f.path, ROOT)))
            for lay in where:
                layouts[lay].setdefault(rid, []).append(typ)
    for rid, typ, parent in pending_ids:
        for lay, ids in layouts.items():
            if parent in ids:
                ids.setdefault(rid, []).append(typ)
    return layouts, nested, screens, unplaced

def pick_type(lay, rid, types, warn):
    """One view type for an id from all uses: 'fragment:<class>', 'container:<view group>' or a view class."""
    frag = next((t for t in types if t and t.startswith('fragment:')), None)
    if frag:
        return frag
    ts = list(OrderedDict.fromkeys(t for t in types if t and t != 'container'))
    t = 'android.widget.TextView' if not ts else None
    best = [x for x in ts if all(is_sub(x, o) for o in ts)]
    if ts and best:
        t = best[0]
    elif ts:
        t = max(ts, key=types.count)
        warn.append('layout %s id %s: casts to %s; used %s' % (lay, rid, ', '.join(ts), t))
    if 'container' in types:
        if not ts or t == 'android.view.View':
            t = 'android.widget.FrameLayout'
        elif not is_sub(t, 'android.view.ViewGroup'):
            warn.append('layout %s id %s: fragment container cast to %s' % (lay, rid, t))
        return 'container:' + t
    return t

def is_fill(t):
    return t.split('.')[-1] in FILL or t.startswith(('container:', 'fragment:'))

def view_xml(rid, t, ind, fill_h, children=''):
    """One view on one line; a view group's children inside it."""
    fill = is_fill(t)
    t = t[10:] if t.startswith('container:') else t
    short = t.split('.')[-1]
    tag = 'fragment' if t.startswith('fragment:') else tag_of(t)
    attrs = ['android:id="@+id/%s"' % rid] if rid and rid[0] != ' ' else []  # ' group', '': no id
    if t.startswith('fragment:'):
        attrs.insert(0, 'android:name="%s"' % t[9:])
    w, h = 'match_parent', 'wrap_content'
    if fill:
        h = fill_h
    elif 'Chart' in short or short in ('VideoView', 'MapView'):
        h = '220dp'
    if is_sub(t, 'android.widget.ImageView') or is_sub(t, 'android.widget.ProgressBar') and short != 'SeekBar' \
            or is_sub(t, 'android.widget.CompoundButton') or short in ('NumberPicker', 'TimePicker') or rid == 'back':
        w = 'wrap_content'
    attrs += ['android:layout_width="%s"' % w, 'android:layout_height="%s"' % h]
    if h == '0dp':
        attrs.append('android:layout_weight="1"')
    if is_sub(t, 'android.widget.ImageView'):
        attrs += ['android:minWidth="24dp"', 'android:minHeight="24dp"']
    if tag in ('LinearLayout', 'RadioGroup'):
        attrs.append('android:orientation="%s"' % ('horizontal' if rid == 'back' else 'vertical'))
    if is_sub(t, 'android.widget.TextView'):
        attrs.append('android:textColor="%s"' % TEXT_COLOR)
    if children:
        return '%s<%s %s>\n%s%s</%s>\n' % (ind, tag, ' '.join(attrs), children, ind, tag)
    return '%s<%s %s />\n' % (ind, tag, ' '.join(attrs))

def layout_xml(lay, ids, nested, screen, warn):
    types = OrderedDict((rid, pick_type(lay, rid, ts, warn)) for rid, ts in ids.items())
    order = [r for r in types if not nested.get(r, set()) & set(types)]
    kids = defaultdict(list)
    for r in types:
        for p in nested.get(r, set()) & set(types) if r not in order else ():
            kids[p].append(r)
    radios = [r for r in order if types[r].endswith('RadioButton')]
    group = next((r for r in order if types[r].endswith('RadioGroup')), None)
    if radios and not group and len(radios) > 1:  # options shown together: one group keeps them exclusive
        group = ' group'
        order.insert(order.index(radios[0]), group)
        types[group] = 'android.widget.RadioGroup'
    for r in radios if group else ():
        order.remove(r)
        kids[group].append(r)
    for s in [r for r in order if types[r].endswith('SwipeLayout')][:1]:  # hidden buttons, then the row
        back = (kids[s] or [None])[0]
        for r in order[order.index(s) + 1:]:
            order.remove(r)
            kids[back if back and re.search(r'(?i)delete|remove|trash', r) else ''].append(r)
        kids[s].append('')
        types[''] = 'android.widget.LinearLayout'
    for r in kids:
        if r and not is_sub(types[r], 'android.view.ViewGroup'):
            types[r] = 'android.widget.LinearLayout'
    fills = sum(is_fill(t) for t in types.values())
    scroll = screen and (not fills or len(types) - fills > 12)
    fill_h = '0dp' if screen and not scroll else '480dp' if screen else '220dp'

    def emit(r, ind):
        return view_xml(r, types[r], ind, fill_h, ''.join(emit(k, ind + '    ') for k in kids.get(r, [])))

    body = ''.join(emit(r, '        ' if scroll else '    ') for r in order)
    if 'progress' in lay and not body:
        body = '    <ProgressBar android:layout_width="wrap_content" android:layout_height="wrap_content" />\n'
    head = '<?xml version="1.0" encoding="utf-8"?>\n'
    if scroll:
        return head + ('<ScrollView %s\n    android:layout_width="match_parent" android:layout_height="match_parent"'
                       ' android:background="#FFFFFF">\n    <LinearLayout android:layout_width="match_parent"'
                       ' android:layout_height="wrap_content" android:orientation="vertical" android:padding="8dp">\n'
                       '%s    </LinearLayout>\n</ScrollView>\n' % (A, body))
    return head + ('<LinearLayout %s\n    android:layout_width="match_parent" android:layout_height="%s"'
                   ' android:background="#FFFFFF" android:orientation="vertical" android:padding="8dp">\n%s</LinearLayout>\n'
                   % (A, 'match_parent' if screen else 'wrap_content', body))

# ---------------------------------------------------------------- values

GLYPHS = [('filter_a_z', '↓'), ('filter_z_a', '↑'), ('up_arrow', '▲'), ('down_arrow', '▼'), ('translate', '⇄'),
          ('cross', '⊗'), ('close', '✖'), ('edit_icon', '✏'), ('edit', '✎'), ('ellipsis', '⋯'), ('T_icon', '☰'),
          ('location', '◉'), ('search', '⚲'), ('calendar', '▦'), ('time', '◷'), ('card_icon', '▭'),
          ('visa', 'V'), ('mastercard', 'M'), ('amex', 'A'), ('discover', 'D'), ('socail', '✉'),
          ('connect_me', '☏'), ('saved_dark', '★'), ('saved', '☆'), ('put_back', '↩'), ('outage', '☇'),
          ('notifications', '⚑'), ('plus', '⊕'), ('minus', '⊖'), ('my_account', '☺'), ('billing', '$'),
          ('usage', '▮'), ('compare', '⇔'), ('services', '⚙'), ('smart_home', '⌂'), ('electric', '⚡'),
          ('efficiency', '♻'), ('footprint', '⚐'), ('back', '←'), ('ecoo_bee', '♨'), ('wink', '◎'), ('nest', '⬡')]
SPARE_GLYPHS = '◆◇○●□■△▽◁▷♠♣♥♦✓✔✗✚✦✧'
COLORS = {'Orange': '#FF8F00', 'apptheme_background': '#F5F5F5', 'apptheme_color_subheading': '#37474F',
          'apptheme_color_subtitle': '#616161', 'apptheme_primary_color': '#1565C0',
          'apptheme_secondary_color': '#2E7D32', 'black': '#000000', 'blue': '#1E88E5', 'blue_light': '#90CAF9',
          'colorPrimary': '#0D47A1', 'cyan': '#00ACC1', 'fontawesome_gray_arrow_color': '#9E9E9E',
          'fontawesome_image_bgcolor': '#E3F2FD', 'fontawesome_image_color': '#1976D2', 'gray': '#808080',
          'gray_holo_dark': '#555555', 'gray_holo_light': '#D3D3D3', 'green': '#43A047', 'header_color': '#00695C',
          'heatTemp': '#F4511E', 'high_usage': '#C62828', 'low_usage': '#558B2F', 'pink': '#EC407A',
          'red': '#E53935', 'text_color_dark': '#212121', 'text_color_light': '#757575',
          'thermo_option_unselected_back': '#ECEFF1', 'transparent': '#00000000', 'usage_dark_gray': '#4E4E4E',
          'usagebutton_selected_textcolor': '#FAFAFA', 'usagebutton_unselected_color': '#B0BEC5',
          'white': '#FFFFFF'}
DIMENS = {'chart_legend_text': '12sp', 'dialog_logout_height': '150dp', 'dialog_logout_width': '300dp',
          'fontawesome_button_text_size_Footprint': '24sp', 'footprint_listview_top_margin': '50dp',
          'maptypecalloutyposition': '8dp', 'setting_ev_list_height': '48dp', 'shadow_width': '10dp',
          'slidingmenu_offset': '60dp', 'tab_height': '40dp', 'usage_range_margin_left': '4dp',
          'usage_range_margin_right': '4dp', 'usage_range_text_size': '10sp'}
INTEGERS = {'efficiency_image_size': 300, 'prelogin_imagelayout__landscape_margin': 10,
            'prelogin_imagelayout__portrait_margin': 40, 'small_circle_icon_size': 100, 'text_size_dynamic': 14,
            'textsize_usage_axis': 10, 'usagebarnumber': 12}
DIALOG = ('Theme.AppCompat.Light.Dialog', [('android:windowNoTitle', 'true'), ('windowNoTitle', 'true')])
STYLES = {
    'Theme_Translucent_NoTitleBar': ('@android:style/Theme.Translucent.NoTitleBar', []),
    'Theme_Holo_Light_Dialog': ('@android:style/Theme.Holo.Light.Dialog', []),
    'CustomProgressBarTheme': ('Theme.AppCompat.Light.Dialog', [('android:windowBackground', '@android:color/transparent'),
                                                                 ('android:backgroundDimEnabled', 'false')]),
    'progress_dialog': ('Theme.AppCompat.Light.Dialog', [('android:windowNoTitle', 'true'), ('windowNoTitle', 'true'),
                                                          ('android:windowBackground', '@android:color/transparent')]),
    'DialogSlideAnim': ('Theme.AppCompat.Light.Dialog', [('android:windowNoTitle', 'true'), ('windowNoTitle', 'true'),
                                                          ('android:windowAnimationStyle', '@style/DialogAnimation_usage')]),
    'dialog_fill_width_style': ('Theme.AppCompat.Light.Dialog', [('android:windowNoTitle', 'true'), ('windowNoTitle', 'true'),
                                                                  ('android:windowMinWidthMajor', '100%'),
                                                                  ('android:windowMinWidthMinor', '100%')]),
    'DialogAnimation_usage': ('@android:style/Animation.Dialog', [('android:windowEnterAnimation', '@anim/translate_bottom_to_top'),
                                                                  ('android:windowExitAnimation', '@android:anim/fade_out')]),
    'ThermoOptionSelected': ('@android:style/TextAppearance', [('android:textColor', '#FFFFFF'), ('android:textStyle', 'bold'),
                                                               ('android:textSize', '16sp')]),
    'ThermoOptionUnselected': ('@android:style/TextAppearance', [('android:textColor', '#546E7A'), ('android:textStyle', 'normal'),
                                                                 ('android:textSize', '16sp')]),
}

def esc(s):
    s = s.replace('&', '&amp;').replace('<', '&lt;').replace('>', '&gt;').replace('\\', '\\\\')
    s = s.replace("'", "\\'").replace('"', '\\"')
    return '\\' + s if s[:1] in ('@', '?') else s

def handwritten():
    have = defaultdict(set)
    for d in os.listdir(RES):
        if not d.startswith('values'):
            continue
        for fn in os.listdir(os.path.join(RES, d)):
            if fn.endswith('.xml') and not fn.startswith('gen_'):
                t = open(os.path.join(RES, d, fn), encoding='utf-8').read()
                for m in re.finditer(r'<(\w[\w-]*)\b([^>]*?)\bname="([^"]+)"', t):
                    typ = re.search(r'\btype="(\w+)"', m.group(2))
                    typ = typ.group(1) if typ and m.group(1) == 'item' else m.group(1)
                    have[{'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(typ, typ)].add(
                        m.group(3).replace('.', '_'))
    return have

def glyphs(names, files):
    direct = set()
    for f in files:
        direct |= set(re.findall(r'setText\s*\(\s*R\.string\.(\w+)\s*\)', f.t))
        direct |= set(re.findall(r'[Ii]con\w*\s*\.\s*setText\s*\([^;]*?getString\s*\(\s*R\.string\.(\w+)\s*\)\s*\)\s*;', f.t))
    out, used = {}, set()
    for n in names:
        if n.startswith(('scm_', 'smart_')) or n in direct:
            g = next((c for k, c in GLYPHS if k in n and c not in used), None) or next(c for c in SPARE_GLYPHS if c not in used)
            out[n] = g
            used.add(g)
    return out

def write_values(r, files, have):
    def res(fn, items):
        with open(os.path.join(RES, 'values', fn), 'w', encoding='utf-8') as o:
            o.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- written by tools/resgen.py: names the code uses that no other'
                    ' values file defines -->\n<resources>\n%s</resources>\n' % ''.join('    %s\n' % i for i in items))
        return len(items)
    n = {}
    strings = [s for s in r['string'] if s not in have['string']]
    g = glyphs(strings, files)
    n['string'] = res('gen_strings.xml', ['<string name="%s">%s</string>' % (s, esc(g.get(s, s))) for s in sorted(strings)])
    n['id'] = res('gen_ids.xml', ['<item type="id" name="%s" />' % s for s in sorted(r['id']) if s not in have['id']])
    palette = ['#6A1B9A', '#00838F', '#AD1457', '#EF6C00', '#283593', '#9E9D24']
    def color(s, i):
        if s in COLORS:
            return COLORS[s]
        return '#212121' if 'text' in s.lower() else '#F5F5F5' if re.search(r'(?i)back|bg', s) else palette[i % len(palette)]
    n['color'] = res('gen_colors.xml', ['<color name="%s">%s</color>' % (s, color(s, i))
                                        for i, s in enumerate(sorted(r['color'])) if s not in have['color']])
    n['dimen'] = res('gen_dimens.xml', ['<dimen name="%s">%s</dimen>' % (s, DIMENS.get(s, '14sp' if 'text' in s else '8dp'))
                                        for s in sorted(r['dimen']) if s not in have['dimen']])
    def integer(s):
        m = re.match(r'constant(\d+)$', s)
        return int(m.group(1)) if m else INTEGERS.get(s, 1)
    n['integer'] = res('gen_integers.xml', ['<integer name="%s">%d</integer>' % (s, integer(s))
                                            for s in sorted(r['integer']) if s not in have['integer']])
    styles = []
    for s in sorted(r['style']):
        if s in have['style']:
            continue
        parent, items = STYLES.get(s, DIALOG if 'dialog' in s.lower() else ('@android:style/TextAppearance', []))
        styles.append('<style name="%s" parent="%s">%s</style>' % (s, parent, ''.join(
            '\n        <item name="%s">%s</item>' % kv for kv in items) + ('\n    ' if items else '')))
    n['style'] = res('gen_styles.xml', styles)
    return n, g

# ---------------------------------------------------------------- files written once

def existing(kind):
    out = set()
    for d in os.listdir(RES):
        if d == kind or d.startswith(kind + '-'):
            out |= {f.split('.')[0] for f in os.listdir(os.path.join(RES, d))}
    return out

def write_once(kind, name, text, mode='w'):
    d = os.path.join(RES, kind)
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, name), mode) as o:
        o.write(text)

def png(rgb, size=24):
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    raw = b''.join(b'\x00' + bytes(rgb) * size for _ in range(size))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))

def shape(name):
    if 'circle' in name:
        col = '#1565C0' if 'theme' in name else '#9E9E9E'
        return '<shape %s android:shape="oval">\n    <solid android:color="%s" />\n    <size android:width="12dp" android:height="12dp" />\n</shape>\n' % (A, col)
    if re.search('decorator|divider', name):
        return '<shape %s android:shape="rectangle">\n    <solid android:color="#DDDDDD" />\n    <size android:height="1dp" />\n</shape>\n' % A
    r = {'left': 'android:topLeftRadius="8dp" android:bottomLeftRadius="8dp"',
         'right': 'android:topRightRadius="8dp" android:bottomRightRadius="8dp"',
         'round': 'android:radius="8dp"'}
    corners = next((v for k, v in r.items() if name.startswith(k)), '')
    fill = '#1565C0' if 'filled' in name else '#FFFFFF'
    return ('<shape %s android:shape="rectangle">\n    <solid android:color="%s" />\n    <stroke android:width="1dp" android:color="#1565C0" />\n%s</shape>\n'
            % (A, fill, '    <corners %s />\n' % corners if corners else ''))

def write_drawables(r, files):
    have = existing('drawable')
    shapes = set()
    for f in files:
        shapes |= set(re.findall(r'\(\s*GradientDrawable\s*\)[^;]*?R\.drawable\.(\w+)', f.t))
    todo = [d for d in sorted(r['drawable']) if d not in have]
    for i, d in enumerate(todo):
        if d in shapes or re.search('shape|circle|decorator|divider', d):
            write_once('drawable', d + '.xml', '<?xml version="1.0" encoding="utf-8"?>\n' + shape(d))
        else:
            h = (i * 0.618034 + (0.5 if re.search('unselected|_off$', d) else 0)) % 1.0
            h = 0.0 if 'red' in d else 0.14 if 'yellow' in d else h
            rgb = [int(c * 255) for c in colorsys.hsv_to_rgb(h, 0.65, 0.85)]
            write_once('drawable', d + '.png', png(rgb), 'wb')
    return len(todo)

ANIMS = [('in_right', 'fromXDelta="100%" android:toXDelta="0%"'), ('out_left', 'fromXDelta="0%" android:toXDelta="-100%"'),
         ('in_left', 'fromXDelta="-100%" android:toXDelta="0%"'), ('out_right', 'fromXDelta="0%" android:toXDelta="100%"'),
         ('bottom', 'fromYDelta="100%" android:toYDelta="0%"')]

def write_anims(r):
    names = [a for a in sorted(set(r['anim']) | {'translate_bottom_to_top'}) if a not in existing('anim')]
    for a in names:
        move = next((v for k, v in ANIMS if k in a), None)
        body = ('<translate %s\n    android:duration="300"\n    android:%s />\n' % (A, move) if move else
                '<alpha %s\n    android:duration="300"\n    android:fromAlpha="0.0"\n    android:toAlpha="1.0" />\n' % A)
        write_once('anim', a + '.xml', '<?xml version="1.0" encoding="utf-8"?>\n' + body)
    return len(names)

def kml():
    # service area: a square of about 11 km round the app's default location (Constant.DEFAULT_LATITUDE)
    lat, lon, d = 33.7514861, -117.7549295, 0.05
    pts = [(lon - d, lat - d), (lon + d, lat - d), (lon + d, lat + d), (lon - d, lat + d), (lon - d, lat - d)]
    return ('<?xml version="1.0" encoding="UTF-8"?>\n<kml xmlns="http://www.opengis.net/kml/2.2">\n<Document>\n'
            '  <name>Service area</name>\n  <Placemark>\n    <name>Service area</name>\n    <Polygon>\n'
            '      <outerBoundaryIs>\n        <LinearRing>\n          <coordinates>%s</coordinates>\n'
            '        </LinearRing>\n      </outerBoundaryIs>\n    </Polygon>\n  </Placemark>\n</Document>\n</kml>\n'
            % ' '.join('%.6f,%.6f,0' % p for p in pts))

def main():
    files = read_sources()
    r = refs(files)
    have = handwritten()
    counts, g = write_values(r, files, have)
    layouts, nested, screens, unplaced = analyse(files)
    warn, new = [], 0
    have_layouts = existing('layout')
    for lay in r['layout']:
        if lay not in have_layouts:
            write_once('layout', lay + '.xml', layout_xml(lay, layouts.get(lay, {}), nested, lay in screens, warn))
            new += 1
    counts['layout'] = new
    counts['drawable'] = write_drawables(r, files)
    counts['anim'] = write_anims(r)
    raws = [x for x in r['raw'] if x not in existing('raw')]
    for x in raws:
        if x == 'servicearea':
            write_once('raw', x + '.kml', kml())
        else:
            warn.append('raw %s: no content known, not written' % x)
    counts['raw'] = len(raws)
    menus = [x for x in r['menu'] if x not in existing('menu')]
    for x in menus:
        write_once('menu', x + '.xml', '<?xml version="1.0" encoding="utf-8"?>\n<menu %s />\n' % A)
    counts['menu'] = len(menus)
    for x in r['xml']:
        if x not in existing('xml'):
            warn.append('xml %s: missing, not written' % x)
    for w in warn:
        print('warning:', w)
    for u in unplaced:
        print('not placed in any layout:', u)
    print('written:', ', '.join('%s %d' % kv for kv in counts.items()), '(values regenerated; other files only when missing)')

if __name__ == '__main__':
    main()
