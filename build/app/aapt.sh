#!/usr/bin/env bash
# Makes R (of the app and of every AAR package) and the resources APK with Debian's aapt, linked
# against Debian's framework-res.apk, and the test_config.properties that tells Robolectric where
# they are.
#   aapt.sh <project root> <aars module target> <this module's target>
set -euo pipefail
root=$1 libs=$2 target=$3
gen="$target/generated-sources/r"
rm -rf "$gen"
mkdir -p "$gen" "$target/generated-test-resources/com/android/tools"
args=(package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res")
while read -r res; do args+=(-S "$res"); done < "$libs/aapt-res-dirs.txt"
[ -d "$root/src/main/assets" ] && args+=(-A "$root/src/main/assets")
args+=(-I /usr/share/android-framework-res/framework-res.apk
       --extra-packages "$(cat "$libs/aapt-packages.txt")"
       -F "$target/resources.ap_")
aapt "${args[@]}"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.pelvatro.superenglishandtwibible
PROPS
