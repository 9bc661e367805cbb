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
# aapt v1 makes attrs type 1: AttrIds' attrs are pinned at 0x7f01031f..0x7f010324 (res/values/public.xml), and
# each compiled XML's resource map (chunk 0x0180), by which obtainStyledAttributes matches them, is given the
# code's ids, 0x7f04031f..0x7f040324.
python3 - resources.ap_ <<'PY'
import struct, sys, zipfile
with zipfile.ZipFile(sys.argv[1]) as z: items = [(i, z.read(i)) for i in z.infolist()]
with zipfile.ZipFile(sys.argv[1], 'w') as z:
    for i, d in items:
        if i.filename.endswith('.xml') and d[:2] == b'\x03\x00':
            d = bytearray(d); o = struct.unpack_from('<H', d, 2)[0]
            while o < len(d):
                t, h, n = struct.unpack_from('<HHI', d, o)
                if t == 0x0180:
                    for e in range(o + h, o + n, 4):
                        v = struct.unpack_from('<I', d, e)[0]
                        if 0x7f01031f <= v <= 0x7f010324: struct.pack_into('<I', d, e, v + 0x30000)
                o += n
        z.writestr(i, bytes(d))
PY
