#!/usr/bin/env bash
# Build step (run by pom.xml at generate-sources): unpacks the AARs that Maven
# resolved into target/aar-files, puts their classes on the class path
# (target/classes), runs aapt over the app's and the libraries' resources to make
# every R class and the resource file Robolectric reads, and writes
# Robolectric's test_config.properties.
set -euo pipefail
base=$(pwd)
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
for f in "$t"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  unzip -q -o "$f" -d "$t/aar/$n"
  for j in "$t/aar/$n"/classes.jar "$t/aar/$n"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$t/classes" -x 'META-INF/*' || [ $? = 11 ]   # 11: a jar with nothing outside META-INF
  done
done
rm -f "$t/classes"/R.class "$t/classes"/R\$*.class
args=(-S src/main/res)
[ -d stubs/res ] && args+=(-S stubs/res)
pkgs=()
for d in "$t"/aar/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$base/$t/resources.ap_
android_custom_package=com.example.shophnt
P
