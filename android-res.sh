#!/usr/bin/env bash
# Unpacks the AAR dependencies that maven-dependency-plugin copied into target/aars, puts their
# classes on the class path (test-only AARs on the test class path) and runs Debian's aapt over the
# app's resources and theirs: R.java for the app and the packages that read it, and the resource
# APK, assets included, that Robolectric reads.
set -euo pipefail
FRAMEWORK_RES="$1"
T=target
mkdir -p "$T/classes" "$T/test-classes" "$T/aar" "$T/generated-sources/r"
RES_ARGS=()
while IFS= read -r aar; do
    rel="${aar#$T/aars/all/}"
    dir="$T/aar/${rel%.aar}"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$T/aars/main/$rel" ]; then
        dest="$T/classes"
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            RES_ARGS+=(-S "$dir/res")
        fi
    else
        dest="$T/test-classes"
    fi
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
    fi
done < <(find "$T/aars/all" -name '*.aar' | sort)

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${RES_ARGS[@]}" \
    -A src/main/assets \
    -I "$FRAMEWORK_RES" \
    --extra-packages cn.lanrato.common:android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
    -J "$T/generated-sources/r" \
    -F "$T/resources.ap_"
