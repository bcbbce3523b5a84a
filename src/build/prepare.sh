#!/usr/bin/env bash
# Runs in generate-sources (see pom.xml): unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes on the class paths, runs Debian's aapt over the app's and the
# AARs' resources (R.java and the resource apk that Robolectric loads) and writes the class-path
# file through which Robolectric finds the manifest and that apk.
set -euo pipefail
target=target
aar=$target/aar
mkdir -p $target/classes $target/test-classes/com/android/tools $target/generated-sources/r

# classes.jar and libs/*.jar of one unpacked AAR into a class folder, META-INF left out
extract_classes() {
    local dir=$1 out=$2
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out"
    done
    return 0
}

res_args=()
packages=()
for file in $aar/main/*.aar; do
    dir=${file%.aar}
    rm -rf "$dir" && unzip -qo "$file" -d "$dir"
    extract_classes "$dir" $target/classes
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    [ -d "$dir/assets" ] && res_args+=(-A "$dir/assets")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

# Test AARs (androidx.test:monitor and the like) that the app itself does not use
for file in $aar/test/*.aar; do
    [ -f "$aar/main/$(basename "$file")" ] && continue
    dir=${file%.aar}
    rm -rf "$dir" && unzip -qo "$file" -d "$dir"
    extract_classes "$dir" $target/test-classes
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $target/generated-sources/r -F $target/resources.ap_

base=$(pwd)
cat > $target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$target/resources.ap_
android_custom_package=pl.calledex
EOF
