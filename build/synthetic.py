#!/usr/bin/env python3
"""Writes the kotlinx.android.synthetic extension properties from the layouts (the compiler plugin that
made them is not usable with this Kotlin): for res/layout*/NAME.xml, package kotlinx.android.synthetic.main.NAME
with receivers Activity, Dialog and the two Fragments, and ...NAME.view with receiver View; only for the layouts
that a Kotlin file of res/../java imports."""
import os
import re
import sys
import xml.etree.ElementTree as ET

ANDROID = '{http://schemas.android.com/apk/res/android}'
VIEW_PACKAGES = {'View': 'android.view', 'ViewStub': 'android.view', 'SurfaceView': 'android.view',
                 'TextureView': 'android.view', 'WebView': 'android.webkit'}


def view_class(tag):
    if tag in ('include', 'merge', 'fragment', 'requestFocus', 'tag'):
        return 'android.view.View'
    if tag == 'view':
        return 'android.view.View'
    if '.' in tag:
        return tag
    return VIEW_PACKAGES.get(tag, 'android.widget') + '.' + tag


def ids_of(path):
    found = {}
    for el in ET.parse(path).iter():
        ref = el.get(ANDROID + 'id')
        if not ref:
            continue
        m = re.match(r'@\+?id/(\w+)$', ref)
        if m and m.group(1) not in found:
            found[m.group(1)] = view_class(el.tag)
    return found


def main(res, out, app_package):
    layouts = {}
    for d in sorted(os.listdir(res)) if os.path.isdir(res) else []:
        if not d.startswith('layout'):
            continue
        for f in sorted(os.listdir(os.path.join(res, d))):
            if f.endswith('.xml'):
                layouts.setdefault(f[:-4], {}).update(ids_of(os.path.join(res, d, f)))
    src = os.path.join(os.path.dirname(os.path.abspath(res)), 'java')
    imported = set()
    for d, _, fs in os.walk(src):
        for f in fs:
            if f.endswith('.kt'):
                with open(os.path.join(d, f), encoding='utf-8', errors='replace') as fh:
                    imported.update(re.findall(r'kotlinx\.android\.synthetic\.main\.(\w+)', fh.read()))
    layouts = {k: v for k, v in layouts.items() if k in imported}
    receivers = {'android.app.Activity': 'findViewById', 'android.app.Dialog': 'findViewById',
                 'androidx.fragment.app.Fragment': 'requireView().findViewById',
                 'android.app.Fragment': 'getView()!!.findViewById'}
    for name, ids in layouts.items():
        for sub, recv in (('', receivers), ('.view', {'android.view.View': 'findViewById'})):
            pkg = 'kotlinx.android.synthetic.main.' + name + sub
            lines = ['@file:Suppress("unused")', 'package ' + pkg, '', 'import %s.R' % app_package, '']
            for vid, cls in sorted(ids.items()):
                for r, call in recv.items():
                    lines.append('inline val %s.%s: %s get() = %s<%s>(R.id.%s)!!' % (r, vid, cls, call, cls, vid))
            d = os.path.join(out, *pkg.split('.'))
            os.makedirs(d, exist_ok=True)
            with open(os.path.join(d, 'Synthetic.kt'), 'w') as fh:
                fh.write('\n'.join(lines) + '\n')


if __name__ == '__main__':
    main(*sys.argv[1:4])
