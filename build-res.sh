# Unpacks the AARs, puts their classes on the classpath, makes R with aapt from src/main/res (plus the AARs' res)
# and links the sources that compile into target/build-src (every file under src/main/java not in not-compiled.txt).
set -euo pipefail; BASE=$1; TARGET=$2; FW=$3; AARS=$TARGET/aars; mkdir -p "$AARS"
for aar in "$TARGET"/aar-files/*.aar; do d="$AARS/$(basename "$aar" .aar)"; if [ ! -d "$d" ]; then unzip -q -o "$aar" -d "$d"
  [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'; fi; done
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
mkdir -p "$TARGET/classes" "$TARGET/test-classes/com/android/tools"
if [ ! -d "$TARGET/aar-classes" ]; then mkdir -p "$TARGET/aar-classes"; for jar in "$AARS"/*/classes.jar "$AARS"/*/libs/*.jar; do
  [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$TARGET/aar-classes"; done; fi
cp -a "$TARGET/aar-classes/." "$TARGET/classes/"
RES_ARGS=(-S "$BASE/src/main/res"); PKGS=()
for d in "$AARS"/*/; do d=${d%/}; [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p"); fi; done
# the code also takes R from these packages of its own
PKGS+=(com.misaren.cleaner com.misaren.booster com.wx.airpurgeview com.qq.e)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$TARGET/generated-sources/r"; mkdir -p "$TARGET/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-crunch -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" -I "$FW" \
  -J "$TARGET/generated-sources/r" ${EXTRA:+--extra-packages "$EXTRA"} -F "$TARGET/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' "$BASE/src/main/AndroidManifest.xml" \
  "$TARGET/resources.ap_" "$APP_PKG" > "$TARGET/test-classes/com/android/tools/test_config.properties"
rm -rf "$TARGET/build-src"; mkdir -p "$TARGET/build-src"
(cd "$BASE" && find src/main/java stubs -type f \( -name '*.java' -o -name '*.kt' \) | sort) | grep -vxF -f <(sed -e 's/[[:space:]].*//' -e '/^$/d' "$BASE/not-compiled.txt") \
  | while read -r f; do mkdir -p "$TARGET/build-src/$(dirname "$f")"; ln -s "$BASE/$f" "$TARGET/build-src/$f"; done
