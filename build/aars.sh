#!/usr/bin/env bash
# Brings the AARs into the Maven build, which puts no AAR on a class path:
#  - each AAR's classes.jar (and libs/*.jar) is unpacked into target/classes (test-only AARs into target/test-classes);
#  - Debian's aapt links src/main/res with the AARs' res into target/resources.ap_ and writes the R classes of the app,
#    of com.zenreren.adsdk, of com.sdk.api and of each AAR package into target/generated-sources/r;
#  - Robolectric is told where the resource apk, manifest and assets are (test_config.properties).
# Called by pom.xml in generate-sources; $1 is the project directory.
set -euo pipefail
base=$1
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(-S "$base/src/main/res")
pkgs=com.zenreren.adsdk:com.sdk.api
for f in "$t"/aars/main/*.aar "$t"/aars/test/*.aar; do
  n=$(basename "$f" .aar)
  out=$t/classes
  case $f in */test/*) [ -e "$t/aars/main/$n.aar" ] && continue; out=$t/test-classes ;; esac
  d=$t/aar/$n
  mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || true
  done
  if [ -d "$d/res" ] && [ "$out" = "$t/classes" ]; then
    # aapt 10 reads no <id name="x"/> in values files
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$fw" -J "$t/generated-sources/r" --extra-packages "$pkgs" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.belbetix.youyou
PROPS
