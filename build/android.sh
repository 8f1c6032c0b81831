#!/bin/bash
# Android build steps that Maven has no plugin for here: unpacks the AARs that
# maven-dependency-plugin copied to target/aar, puts their classes in target/classes,
# links the app's and the libraries' resources with Debian's aapt (R.java for each package,
# and target/resources.ap_ for Robolectric) and writes BuildConfig.
# Usage: build/android.sh <flavor> <framework-res.apk>
set -euo pipefail
FLAVOR=${1:-google}
FRAMEWORK=${2:-/usr/share/android-framework-res/framework-res.apk}
T=target
mkdir -p $T/aars $T/classes $T/generated-sources/r

RES_ARGS=(-S src/main/res)
PACKAGES=()
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aars/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # aapt1 does not know the aapt2 form <id name="..."/>
        if [ -d "$dir/res/values" ]; then
            sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values/*.xml
        fi
        jar=$dir/classes.jar
        if [[ $name == *expandablerecyclerview-* ]]; then
            java build/Relocate.java "$jar" "$dir/classes-androidx.jar"
            jar=$dir/classes-androidx.jar
        fi
        [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
        for lib in "$dir"/libs/*.jar; do
            [ -f "$lib" ] && unzip -q -o "$lib" -d $T/classes
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
    fi
    if [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

# the app's helper modules, each with the R of its own package
PACKAGES+=(com.prirevo.x_utils com.prirevo.x_payment3 com.prirevo.x_pin com.prirevo.x_backup_manager
           com.prirevo.x_other_apps)

EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" -A src/main/assets \
    -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "$EXTRA"

mkdir -p $T/generated-sources/r/com/prirevo/dakhlokharj
cat > $T/generated-sources/r/com/prirevo/dakhlokharj/BuildConfig.java <<JAVA
package com.prirevo.dakhlokharj;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.prirevo.dakhlokharj";
    public static final String FLAVOR = "$FLAVOR";
}
JAVA
