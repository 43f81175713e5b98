#!/usr/bin/env bash
# Run by Maven (pom.xml) at generate-sources: unpacks the AARs that Maven copied to target/aars and
# target/test-aars, puts their classes into target/classes and target/test-classes, makes R and the
# resource table with aapt, and tells Robolectric where the manifest and the resources are.
set -euo pipefail
cd "$(dirname "$0")"
top=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # unpack FOLDER_OF_AARS UNPACK_FOLDER CLASS_FOLDER
  rm -rf "$2"; mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$2/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$top/$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && (cd "$3" && jar xf "$top/$jar")
    done
  done
  rm -rf "$3/META-INF"
}
unpack target/aars target/aar target/classes
unpack target/test-aars target/test-aar target/test-classes

args=(-S src/main/res)
packages=()
for dir in target/aar/*; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${args[@]}" \
  --extra-packages "$extra" -J target/generated-sources/r -F target/resources.ap_

mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/target/resources.ap_
PROPS
