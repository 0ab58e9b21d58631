#!/usr/bin/env bash
# Run by exec-maven-plugin (phase generate-sources) in the project's basedir. Links every source
# file of src/main/java and stubs/java into target/app-src, which the pom compiles, except those
# the pom's <left.out> list names (a file or a folder, relative to src/main/java).
set -euo pipefail
out=target/app-src
rm -rf "$out" && mkdir -p "$out"
left=$(printf '%s\n' "$@" | sed 's/^[[:space:]]*//;s/[[:space:]]*$//' | grep -v '^$' || true)
for root in src/main/java stubs/java; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while read -r f; do
    if [ "$root" = src/main/java ] && [ -n "$left" ]; then
      skip=
      while read -r l; do case "$f" in "$l"|"$l"/*) skip=1; break;; esac; done <<< "$left"
      [ -n "$skip" ] && continue
    fi
    mkdir -p "$out/$(dirname "$f")"
    ln -s "$PWD/$root/$f" "$out/$f"
  done
done
