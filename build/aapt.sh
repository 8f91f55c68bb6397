#!/usr/bin/env bash
# Resources of the app: unpacks the AARs that Maven copied to target/aar-files (classes into target/classes,
# res/ under target/aar/NAME), compiles src/main/res with the AARs' res/ through Debian's aapt 1, writes R for
# the app and for every package that reads an R, the kotlinx.android.synthetic properties, and the config
# file through which Robolectric finds the manifest and the resources.
set -euo pipefail
PROJECT="$1"
TARGET="$2"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.velnovel.fengyouhui

unpack() { # zip dir
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else python3 -m zipfile -e "$1" "$2"; fi
}

mkdir -p "$TARGET/aar" "$TARGET/classes"
for aar in "$TARGET"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$TARGET/aar/$name"
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unpack "$aar" "$dir"
  [ -f "$dir/classes.jar" ] && unpack "$dir/classes.jar" "$TARGET/classes"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unpack "$jar" "$TARGET/classes"; done
  # aapt 1 reads no <id name="x"/> in values (lifecycle, savedstate)
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
  fi
  touch "$dir/.done"
done
rm -rf "$TARGET/classes/META-INF"

RES_ARGS=(-S "$PROJECT/src/main/res")
PACKAGES=()
for dir in "$TARGET"/aar/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PACKAGES+=("$p")
  fi
done
while read -r p; do
  p="${p%%#*}"; p="${p// /}"
  [ -n "$p" ] && PACKAGES+=("$p")
done < "$PROJECT/build/extra-r-packages.txt"

ASSET_ARGS=()
[ -d "$PROJECT/src/main/assets" ] && ASSET_ARGS=(-A "$PROJECT/src/main/assets")

GEN="$TARGET/generated-sources/r"
rm -rf "$GEN" "$TARGET/android/r"
mkdir -p "$GEN" "$TARGET/android/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$PROJECT/src/main/AndroidManifest.xml" -I "$FRAMEWORK" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -J "$TARGET/android/r" -F "$TARGET/android/resources.ap_"

APP_R="$TARGET/android/r/${APP_PACKAGE//.//}/R.java"
perl -0pe 's{/\*.*?\*/}{}gs; s/\n\s*\n/\n/g' "$APP_R" > "$TARGET/android/R.java"
for p in "$APP_PACKAGE" $(printf '%s\n' "${PACKAGES[@]}" | sort -u); do
  d="$GEN/${p//.//}"
  mkdir -p "$d"
  sed "s/^package .*;/package $p;/" "$TARGET/android/R.java" > "$d/R.java"
done

rm -rf "$TARGET/generated-sources/synthetic"
python3 "$PROJECT/build/synthetic.py" "$PROJECT/src/main/res" "$TARGET/generated-sources/synthetic" "$APP_PACKAGE"

CONFIG="$TARGET/test-classes/com/android/tools"
mkdir -p "$CONFIG"
cat > "$CONFIG/test_config.properties" <<PROPS
android_merged_manifest=$PROJECT/src/main/AndroidManifest.xml
android_merged_assets=$PROJECT/src/main/assets
android_resource_apk=$TARGET/android/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
