#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes go into target/classes, their
# res folders join the app's in one aapt run, which writes R.java for the app's packages and each
# AAR's package, and the resource APK that Robolectric reads (named in test_config.properties).
# Usage: resources.sh <target dir> <framework-res.apk> <app R packages, colon-separated>
set -euo pipefail
target=$1
framework=$2
packages=$3
base=$(cd "$(dirname "$0")/.." && pwd)

rm -rf "$target/aar-x" "$target/generated-sources/r" "$target/test-aar-classes"
mkdir -p "$target/aar-x" "$target/classes" "$target/generated-sources/r" "$target/test-aar-classes"

# AARs that only the tests use (Robolectric's androidx.test) go to their own folder.
for aar in "$target"/aar-test/*.aar; do
  [ -f "$target/aar/$(basename "$aar")" ] && continue
  unzip -qo "$aar" classes.jar -d "$target/aar-x/test"
  unzip -qo "$target/aar-x/test/classes.jar" -x 'META-INF/*' -d "$target/test-aar-classes"
done

res_args=(-S "$base/src/main/res")
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-x/$name"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" \
  --extra-packages "$packages" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.pelvatix.hjddelegate
EOF
