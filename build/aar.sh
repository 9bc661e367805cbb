#!/bin/bash
# Unpacks AAR classes onto target/classes, collects their res/, makes R with aapt.
set -e
T=$1; B=$2; cd "$T"
pkgs=""; S=""
for a in aars/*.aar; do
  n=$(basename "$a" .aar); d=aar-res/$n; rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d classes
  if [ -d "$d/res" ] && [ -n "$(ls -A $d/res)" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
    grep -rl '<id ' "$d/res" 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
    grep -rl 'android:lStar' "$d/res" 2>/dev/null | xargs -r sed -i -E '/<attr name="android:lStar"\s*\/>/d'
    grep -rl '<attr format="[^"]*" name="android:' "$d/res" 2>/dev/null | xargs -r sed -i -E 's#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g'
    S="$S -S $d/res"; pkgs="$pkgs:$p"
  fi
done
aapt package -f -m --auto-add-overlay -J generated-sources/r -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" $S \
  --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
