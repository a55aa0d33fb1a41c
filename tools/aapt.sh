#!/bin/sh
# Makes R.java (for the app, its libraries and the extra R packages the code imports) and the
# resource APK with Debian's aapt, then tells Robolectric where they are.
# Run by Maven in generate-sources: sh tools/aapt.sh <framework-res.apk>
set -e
cd "$(dirname "$0")/.."
out=target
gen=$out/generated-sources/r
mkdir -p "$gen" "$out/test-classes/com/android/tools"
res="-S src/main/res"
packages="app:app.emoji:com.elneTra.replicator"
for aar in tools/aar/target/aar/*; do
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res="$res -S $aar/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$1" $res \
  $assets --extra-packages "$packages" -J "$gen" -F $out/resources.ap_
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.elneTra
EOT
