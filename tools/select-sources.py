#!/usr/bin/env python3
"""Copies the sources that the build compiles: every file under <src> except those named in the lists
(one path a line, relative to <src>; a path ending in / names a whole folder; # starts a comment).
usage: select-sources.py <src> <out> <list>...
"""
import os, shutil, sys

src, out, lists = sys.argv[1], sys.argv[2], sys.argv[3:]
files, dirs = set(), []
for path in lists:
    for line in open(path, encoding='utf-8'):
        line = line.split('#', 1)[0].strip()
        if line.endswith('/'):
            dirs.append(line)
        elif line:
            files.add(line)
shutil.rmtree(out, ignore_errors=True)
n = 0
for root, _, names in os.walk(src):
    for name in names:
        rel = os.path.relpath(os.path.join(root, name), src).replace(os.sep, '/')
        if rel in files or any(rel.startswith(d) for d in dirs):
            continue
        os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
        shutil.copy2(os.path.join(src, rel), os.path.join(out, rel))
        n += 1
print(f'select-sources: {n} files -> {out}')
