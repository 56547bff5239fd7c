#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, then runs Debian's aapt:
# R for the app and for every library with resources, and the resource apk Robolectric loads.
# Usage (from the project root, run by the pom): bash src/build/android.sh <framework-res.apk>
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=$PWD/target
APP=com.dratara.route.maps.directions.guide
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aar"

res_args=() packages=()
unpack() { # $1: folder of .aar files, $2: where their classes go
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local dir="$T/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' >/dev/null
      done
    fi
    if [ -s "$dir/R.txt" ]; then
      [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
}
unpack "$T/aars/main" "$T/classes"
unpack "$T/aars/test" "$T/test-classes"

# src/test/res overlays the app's own resources for tests and runs (the web services' base URL).
overlay=()
[ -d src/test/res ] && overlay=(-S src/test/res)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${overlay[@]}" -S src/main/res "${res_args[@]}" -A src/main/assets \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.apk"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_custom_package=$APP
EOF
