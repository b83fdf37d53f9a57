#!/usr/bin/env bash
# Unpacks the AARs Maven resolved, compiles all resources with aapt 1 into one resource APK,
# generates R classes for the library packages, and puts the AARs' classes on the class path.
# Usage: android-res.sh <basedir> <aar-list-file> <app-package>
set -euo pipefail
BASE=$1; LIST=$2; APP_PKG=$3
T=$BASE/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AARS=$T/aars; GEN=$T/generated-sources/aapt; OUT=$T/android
rm -rf "$AARS" "$GEN" "$OUT"; mkdir -p "$AARS" "$GEN" "$OUT" "$T/classes" "$T/test-classes/com/android/tools"

RES_ARGS=(); PKGS=()
while IFS= read -r f; do
  case "$f" in *.aar) ;; *) continue;; esac
  d=$AARS/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  # classes of the AAR (and its bundled jars) go straight into target/classes
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done < <(tr ":" "\n" < "$LIST")

# ---- aapt 1 pitfall fixes (see README) ----
java "$BASE/tools/PatchRes.java" "$AARS" 29 "$OUT/compat-res"
RES_ARGS+=(-S "$OUT/compat-res")

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -J "$GEN" --extra-packages "$EXTRA" \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_" 2>&1 | grep -v -E '^(warning: string .* has no default translation|.*: warning: .*)$' || true
[ -f "$OUT/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
# the app's own R.java is committed with fixed ids: drop the generated one
rm -f "$GEN/$(echo "$APP_PKG" | tr . /)/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res: ${#PKGS[@]} library packages, apk $(stat -c %s "$OUT/resources.ap_") bytes"
