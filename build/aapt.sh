#!/usr/bin/env bash
# Unpacks each AAR's classes into the class path and links the app's resources with the AARs'
# into R and one resource package (target/resources.ap_) that Robolectric reads.
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar-unpacked
rm -rf "$work"; mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=(); packages=()
unpack() { # aar, class folder
    local name dir
    name=$(basename "$1" .aar); dir=$work/$name
    mkdir -p "$dir"; (cd "$dir" && jar xf "$1")
    if [ -f "$dir/classes.jar" ]; then
        (cd "$2" && jar xf "$dir/classes.jar" && rm -rf META-INF)
    fi
}
for aar in "$target"/aars/*.aar; do
    unpack "$aar" "$target/classes"
    dir=$work/$(basename "$aar" .aar)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$target"/test-aars/*.aar; do
    [ -e "$aar" ] && unpack "$aar" "$target/test-classes"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -S "$base/stubs/res" \
    "${res_args[@]}" -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.teldavia.lantanex
PROPS
