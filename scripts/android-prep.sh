#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and runs aapt once over the app's res and the AARs' res,
# writing R for the app, its two other R packages and every library, plus Robolectric's test_config.properties.
set -euo pipefail
BASE="${1:-$(pwd)}"; T="$BASE/target"; FW=/usr/share/android-framework-res/framework-res.apk
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (mkdir -p "$2" && cd "$2" && jar xf "$1"); fi; }
unpack_all() { [ -d "$1" ] || return 0
  while IFS= read -r aar; do rel=${aar#"$1"/}; d="$T/aars/${rel%.aar}"; rm -rf "$d"; mkdir -p "$d"; x "$aar" "$d"
    if [ -f "$d/classes.jar" ]; then x "$d/classes.jar" "$2"; fi
    for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then x "$j" "$2"; fi; done
  done < <(find "$1" -name '*.aar' | sort); }
mkdir -p "$T/classes" "$T/test-classes"; unpack_all "$T/aar-files" "$T/classes"; unpack_all "$T/test-aar-files" "$T/test-classes"
rm -rf "$T/classes/META-INF"
APP=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1); RES=(-S "$BASE/src/main/res"); P=(com.dreamsxuan.www evnotec.online)
for man in $(find "$T/aars" -name AndroidManifest.xml | sort); do d=$(dirname "$man"); case "$d" in */androidx/test/*) continue;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$man" | head -1); if [ -n "$pkg" ] && [ "$pkg" != "$APP" ]; then P+=("$pkg"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi; done
mkdir -p "$T/generated-sources/r"
A=(); if [ -d "$BASE/src/main/assets" ]; then A=(-A "$BASE/src/main/assets"); fi
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" ${A[@]+"${A[@]}"} -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$(printf '%s\n' "${P[@]}" | sort -u | paste -sd: -)" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"; printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$BASE/src/main/AndroidManifest.xml" "$T/resources.ap_" "$APP" > "$T/test-classes/com/android/tools/test_config.properties"
