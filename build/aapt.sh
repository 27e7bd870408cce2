#!/usr/bin/env bash
# Puts each unpacked AAR's classes on the class path (target/classes; androidx.test:monitor in
# target/test-classes), then compiles res/ with the unpacked AARs' res/ through Debian's aapt, making R.java for the app and
# for each library package whose R its classes read, the resource package for Robolectric, and
# Robolectric's test_config.properties.
set -euo pipefail
target=$1; main=$2
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$target/test-classes/com/android/tools"
mkdir -p "$target/classes"
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  [ "$dir" -nt "$aar" ] || { rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"; }
done
for jar in "$target"/aar/*/classes.jar "$target"/aar/*/libs/*.jar; do
  [ -f "$jar" ] || continue
  case "$jar" in */aar/monitor/*) out=$target/test-classes ;; *) out=$target/classes ;; esac
  unzip -q -o "$jar" -x 'META-INF/*' -d "$out" >/dev/null
done
args=(); pkgs=()
for aar in "$target"/aar/*/; do
  m=$aar/AndroidManifest.xml
  [ -f "$m" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n1)")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # framework-res 29 has no android:lStar, which androidx.core names; this aapt reads no <id> tag.
    find "$aar/res" -name '*.xml' -exec sed -i -e '/<attr name="android:lStar"\/>/d' \
      -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
    args+=(-S "$aar/res")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$main/assets" ] && assets=(-A "$main/assets")
run_aapt() {
  aapt package -f -m --auto-add-overlay --no-version-vectors -M "$main/AndroidManifest.xml" -S "$1" "${args[@]}" "${assets[@]}" \
    -I "$framework" -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
}
run_aapt "$main/res"
# the seasonal skin package that the backend stand-in serves (data/files/skin/AndroidLcTheme.skin links to it)
mkdir -p "$target/skin"
aapt package -f -M "$main/../../stubs/backend/skin/AndroidManifest.xml" -S "$main/../../stubs/backend/skin/res" -I "$framework" -F "$target/skin/AndroidLcTheme.skin"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=com.solsato.licaieduplatform
PROPS
