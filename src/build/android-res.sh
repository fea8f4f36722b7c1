#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied the AAR dependencies to target/aar-main (compile scope) and target/aar-test (test scope).
#   1. unzips each AAR to target/aar/<group.artifact-version>/
#   2. puts the classes of its classes.jar and libs/*.jar into target/classes (main AARs)
#      or target/test-classes (test AARs), which are on Maven's class paths
#   3. runs Debian's aapt once: R.java for the app package and every library package
#      (--extra-packages) into target/generated-sources/r, and a resource APK target/app-res.ap_
#   4. writes com/android/tools/test_config.properties into target/test-classes for Robolectric
# Needs: apt-get install -y aapt android-framework-res unzip
# Usage: android-res.sh <basedir> <build directory>
set -euo pipefail
base=$1
target=$2
aapt=${AAPT:-aapt}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
gen=$target/generated-sources/r
apk=$target/app-res.ap_

command -v "$aapt" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }

res_args=(-S "$base/src/main/res")   # first -S wins: the app's resources override the libraries'
packages=()

unpack() {   # $1 = folder of .aar files, $2 = where their classes go
  local dir=$1 classes=$2 aar d pkg jar
  mkdir -p "$classes"
  shopt -s nullglob
  for aar in "$dir"/*.aar; do
    d=$target/aar/$(basename "$aar" .aar)
    if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ] || [ ! -f "$classes/.aar-classes" ]; then
      rm -rf "$d" && mkdir -p "$d"
      unzip -q -o "$aar" -d "$d"
      for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        unzip -q -o "$jar" -d "$classes" || [ $? -eq 11 ]   # 11: an empty jar
      done
      touch "$d/.unpacked"
    fi
    [ "$classes" = "$target/classes" ] || continue          # test AARs: classes only
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
    # an R class for every library package, with or without resources of its own:
    # old libraries may reach their dependencies' resources through their own R
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [[ " ${packages[*]} " != *" $pkg "* ]]; then packages+=("$pkg"); fi
  done
  shopt -u nullglob
  touch "$classes/.aar-classes"
}

unpack "$target/aar-main" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# skip aapt when nothing it reads changed (R.java keeps its timestamps, so javac has nothing to redo)
if [ -f "$apk" ] && [ -d "$gen" ] && [ -z "$(find "$manifest" "$base/src/main/res" ${assets[1]:+"${assets[1]}"} \
      "$target/aar-main" "$target/aar-test" "$0" -newer "$apk" 2>/dev/null | head -1)" ]; then
  echo "android-res.sh: resources up to date"
else
  extra=$(IFS=:; echo "${packages[*]}")
  rm -rf "$gen" && mkdir -p "$gen"
  "$aapt" package -f -m --auto-add-overlay --no-version-vectors \
    -M "$manifest" -I "$framework" "${res_args[@]}" "${assets[@]}" \
    --extra-packages "$extra" -J "$gen" -F "$apk"
  rm -f "$gen/com/lanroren/fixmaster/Manifest.java"   # the app keeps its own Manifest.java in src/main/java
  echo "android-res.sh: R.java for the app and ${#packages[@]} library packages in $gen; resources in $apk"
fi

props=$target/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$props")"
cat > "$props" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$apk
EOF
