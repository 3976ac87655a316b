# Merges the app's res with the AARs' res through Debian's aapt, writes R for the app and each library package,
# puts the AARs' classes on the class path and tells Robolectric where the manifest and resources are.
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3; FRAMEWORK=${4:-/usr/share/android-framework-res/framework-res.apk}; AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
explode() { [ -d "$1" ] || return 0; for a in "$1"/*.aar; do [ -f "$a" ] || continue
  rm -rf "${a%.aar}"; unzip -q -o "$a" -d "${a%.aar}"; done; }
explode "$OUT/aars/main"; explode "$OUT/aars/test"
unzip_classes() { mkdir -p "$2"; [ -d "$1" ] || return 0; for d in "$1"/*/; do for j in "$d"classes.jar "$d"libs/*.jar; do
  [ -f "$j" ] && { unzip -q -o "$j" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]; }; done; done; return 0; }
unzip_classes "$OUT/aars/main" "$OUT/classes"; unzip_classes "$OUT/aars/test" "$OUT/test-classes"
RES_ARGS=(-S "$BASE/src/main/res"); EXTRA=()
for d in "$OUT"/aars/main/*/; do [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && EXTRA+=("$p")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "${d%/}/res"); done
EXTRA_PKGS=$(printf '%s\n' "${EXTRA[@]}" | sort -u | grep -v "^$PKG\$" | paste -sd: -)
GEN=$OUT/generated-sources/r; AP=$OUT/android; rm -rf "$GEN" "$AP"; mkdir -p "$GEN" "$AP"
ASSETS=$BASE/src/main/assets; mkdir -p "$ASSETS"; cp "$BASE/src/main/AndroidManifest.xml" "$AP/"
"$AAPT" package -f -m --auto-add-overlay -M "$AP/AndroidManifest.xml" "${RES_ARGS[@]}" -A "$ASSETS" \
   -I "$FRAMEWORK" -J "$GEN" -F "$AP/resources.ap_" --extra-packages "$EXTRA_PKGS"
mkdir -p "$OUT/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$AP/AndroidManifest.xml" "$AP/resources.ap_" "$PKG" > "$OUT/test-classes/com/android/tools/test_config.properties"
