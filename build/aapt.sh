#!/usr/bin/env bash
# Resource step of the Maven build: unpacks the AARs, puts their classes on the class path,
# runs Debian's aapt (v1) over the app's and the libraries' res, and writes Robolectric's
# test_config.properties.   usage: aapt.sh <basedir> <target> <framework-res.apk> <versionCode> <versionName>
set -euo pipefail
base=$1 target=$2 framework=$3 vcode=$4 vname=$5
cd "$base"
unpack() { # <aar dir> <out dir> <classes dir>
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$2/$(basename "$aar" .aar)"
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && (cd "$d" && jar xf "$aar")
      if [ -d "$d/res" ]; then
        # aapt v1 can't read these forms
        find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
          -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr) format="[^"]*" (name="android:[^"]+")#\1 \2#g' \
          -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' \
          -e '/<attr name="android:lStar"/d'
        find "$d/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
      fi
      mkdir -p "$3"
      [ -f "$d/classes.jar" ] && (cd "$3" && jar xf "$d/classes.jar")
      for j in "$d"/libs/*.jar; do [ -e "$j" ] && (cd "$3" && jar xf "$j"); done
      rm -rf "$3/META-INF"
    fi
  done
}
unpack "$target/aar/main" "$target/aar/unpacked" "$target/classes"
mkdir -p "$target/aar/test-only"
for aar in "$target"/aar/test/*.aar; do
  [ -e "$target/aar/main/$(basename "$aar")" ] || cp -u "$aar" "$target/aar/test-only/"
done
unpack "$target/aar/test-only" "$target/aar/unpacked-test" "$target/aar/test-classes"

res=(-S src/main/res)
for r in stubs/*/src/main/res; do [ -d "$r" ] && res+=(-S "$r"); done
pkgs=()
for d in "$target"/aar/unpacked/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
  -A src/main/assets --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/app-resources.ap_"
# core's bytecode reads ColorStateListItem_android_lStar, which aapt v1 dropped
idx=$(grep -ho 'ColorStateListItem_lStar *= *[0-9]*' "$target"/generated-sources/r/androidx/core/R.java | head -1 | cut -d= -f2 | tr -d " ;" || true)
if [ -n "$idx" ]; then
  find "$target/generated-sources/r" -name R.java -print0 | xargs -0 grep -l 'class styleable' | while read -r f; do
    grep -q ColorStateListItem_android_lStar "$f" || sed -i "0,/public static final class styleable {/s//public static final class styleable {\n        public static final int ColorStateListItem_android_lStar=$idx;/" "$f"
  done
fi
cfg="$target/generated-test-resources/robolectric/com/android/tools"
mkdir -p "$cfg"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.nordevex.aicamera\n' \
  "$base/src/main/AndroidManifest.xml" "$target/app-resources.ap_" > "$cfg/test_config.properties"
bc="$target/generated-sources/r/com/nordevex/aicamera"
cat > "$bc/BuildConfig.java" <<JAVA
package com.nordevex.aicamera;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.nordevex.aicamera";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = $vcode;
  public static final String VERSION_NAME = "$vname";
}
JAVA
