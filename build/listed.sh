#!/bin/bash
# Copies what build/lists/ names into the two trees that the compilers read: target/listed (the app
# and stubs/) and target/listed-test (src/test/java). A line is a path or glob from the repository
# root (** for a whole folder); LISTS picks which list files count (comma-separated globs).
set -e
T=$1; B=$2; LISTS=${3:-*.txt}
shopt -s globstar nullglob
cd "$B"
rm -rf "$T/listed" "$T/listed-test" "$T/test-classes"; mkdir -p "$T/listed" "$T/listed-test"
IFS=, read -ra pats <<< "$LISTS"
for pat in "${pats[@]}"; do for list in build/lists/$pat; do
  while read -r line; do
    line=${line%%#*}; line=$(echo $line); [ -z "$line" ] && continue
    found=0
    for f in $line; do
      [ -f "$f" ] || continue; found=1
      case "$f" in
        src/main/java/*) d="$T/listed/${f#src/main/java/}";;
        stubs/*) d="$T/listed/${f#stubs/}";;
        src/test/java/*) d="$T/listed-test/${f#src/test/java/}";;
        *) echo "listed.sh: $list: $f is outside src/main/java, stubs and src/test/java" >&2; exit 1;;
      esac
      mkdir -p "$(dirname "$d")"; cp "$f" "$d"
    done
    [ $found = 1 ] || { echo "listed.sh: $list: '$line' names no file" >&2; exit 1; }
  done < "$list"
done; done
echo "listed: $(find "$T/listed" -type f | wc -l) main files, $(find "$T/listed-test" -type f | wc -l) test files"
