#!/usr/bin/env bash
# Called by Maven (generate-sources) with the build directory. Unpacks every AAR that
# maven-dependency-plugin copied to $1/aars, puts its classes.jar on the class path (target/classes),
# makes R for the app and for each AAR's package with Debian's aapt, packs the resources, and writes
# the test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")"
target=$1
aars=$target/aars
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$gen" "$target/assets" "$target/test-config/com/android/tools"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  [[ -f $dir/classes.jar ]] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
# The first commit's Manifest.java holds the permission; aapt's copy is not compiled.
rm -f "$gen/ir/cybenia/call_rejection_new/Manifest.java"

cat > "$target/test-config/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=ir.cybenia.call_rejection_new
EOF
