#!/usr/bin/env bash
# Builds the app: installs what the machine lacks (Debian's aapt and framework-res), puts the served
# Android libraries on Maven's class path (tools/AndroidLibs.java), compiles the resources with aapt
# into R and a resource apk for Robolectric, then runs Maven with the given goals (default: test).
set -euo pipefail
cd "$(dirname "$0")/.."

FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi

java tools/AndroidLibs.java

GEN=target/generated
rm -rf "$GEN/r" "$GEN/test-config"
mkdir -p "$GEN/r" "$GEN/test-config/com/android/tools"
RES_ARGS=(-S src/main/res)
while read -r dir; do RES_ARGS+=(-S "$dir"); done < target/libs/res-dirs.txt
RES_ARGS+=(-S target/libs/extra)
# aapt compiles against framework-res of API 29, which lacks enableOnBackInvokedCallback (API 33):
# it gets a copy of the manifest without it; Robolectric reads src/main/AndroidManifest.xml.
sed 's/ *android:enableOnBackInvokedCallback="[a-z]*"//' src/main/AndroidManifest.xml > "$GEN/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 23 --target-sdk-version 34 \
    -M "$GEN/AndroidManifest.xml" "${RES_ARGS[@]}" -A src/main/assets -I "$FRAMEWORK" \
    -J "$GEN/r" -F "$GEN/resources.ap_"

# aapt writes only the app's R. Its inner classes are opened up so that every library package (and
# the older version's package com.quanoro.darkmode) gets an R whose classes extend them.
APP_R="$GEN/r/com/quanoro/application/R.java"
sed -i 's/public static final class/public static class/' "$APP_R"
CLASSES=$(grep -o 'public static class [a-z_]*' "$APP_R" | awk '{print $4}')
{ cat target/libs/packages.txt; echo com.quanoro.darkmode; } | sort -u | while read -r pkg; do
    [ "$pkg" = com.quanoro.application ] && continue
    dir="$GEN/r/${pkg//.//}"
    mkdir -p "$dir"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for c in $CLASSES; do echo "    public static class $c extends com.quanoro.application.R.$c {}"; done
        echo "}"
    } > "$dir/R.java"
done

cat > "$GEN/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$GEN/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.quanoro.application
EOF

if [ $# -eq 0 ]; then set -- test; fi
mvn -B -ntp "$@"
