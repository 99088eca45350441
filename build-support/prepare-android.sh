#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar and target/aar-test, puts their classes on the
# class paths, links the app's and the AARs' resources with Debian's aapt (which writes R), and
# writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
unpack() { # $1 = the folder of AARs, $2 = where their classes go
  local aar name dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$1/$name"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      # Debian's aapt reads no <id name="x"/> tag.
      if [ -f "$dir/res/values/values.xml" ]; then
        sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$dir/res/values/values.xml"
      fi
    fi
    if [ -f "$dir/classes.jar" ]; then
      unzip -q -o "$dir/classes.jar" -d "$2"
    fi
    if [ "$2" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"
# vlayout is built on the support library: point its classes at AndroidX.
java "$base/build-support/Jetify.java" "$target/classes/com/alibaba/android/vlayout" "$target/test-classes/com/alibaba/android/vlayout"

extra=$(IFS=:; echo "${packages[*]}")
assets=""
[ -d "$base/src/main/assets" ] && assets="$base/src/main/assets"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" ${assets:+-A "$assets"} \
  -I "$framework" -J "$target/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.pelvivel.luck.calendar.app
PROPS
