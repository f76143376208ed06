#!/usr/bin/env bash
# Build step (exec-maven-plugin): puts each AndroidX AAR's classes into target/classes and runs
# aapt once, making every R.java (target/generated-sources/r) and the resource package
# target/res.apk that Robolectric loads.
set -e
cd "$(dirname "$0")"
T=target; G=$T/generated-sources/r
rm -rf $T/aarx $G; mkdir -p $T/classes $G
res=(); pkgs=()
for f in $T/aar/*.aar; do
  d=$T/aarx/$(basename "$f" .aar)
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ]; then
    # aapt 1 reads no <id name=".."/>, which aapt2 writes.
    find "$d/res" -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $G -F $T/res.apk
