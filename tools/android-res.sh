#!/usr/bin/env bash
# Build step called by pom.xml (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# into target/aar, puts their classes on the class path (target/classes), unpacks the apklibs copied into
# target/apklib (their src is a source root in pom.xml) and compiles the app's res together with the AARs'
# and apklibs' res into R (target/generated-sources/r) and target/resources.ap_ with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/classes" "$t/aar-unpacked" "$t/generated-sources/r"
res=(-S src/main/res)
pkgs=(de.st.swatchbleservice)
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar-unpacked/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$t/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done
for apklib in "$t"/apklib/*.apklib; do
  [ -e "$apklib" ] || continue
  dir="$t/apklib-unpacked/$(basename "$apklib" .apklib)"
  if [ ! -d "$dir" ] || [ "$apklib" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$apklib" -d "$dir" -x 'libs/*'
  fi
done
for lib in "$t"/apklib-unpacked/*; do
  [ -d "$lib/res" ] || continue
  res+=(-S "$lib/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n1)")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" --extra-packages "$extra"
