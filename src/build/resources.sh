#!/usr/bin/env bash
# Run by Maven (generate-sources) with the build directory as its argument. It unpacks the AARs that
# maven-dependency-plugin copied, puts their classes on the class path (target/classes), builds the
# assets (time-zone rules, the sample schedule database) and runs Debian's aapt once: R for the app
# and every library with resources, and the resource package Robolectric reads.
set -euo pipefail

target=$1
root=$(cd "$(dirname "$0")/../.." && pwd)
aars=$target/aars
classes=$target/classes
assets=$target/assets
rdir=$target/generated-sources/r
mkdir -p "$aars" "$classes" "$assets/org/threeten/bp" "$rdir" "$target/test-classes/com/android/tools"

res_args=(-S "$root/src/main/res")
packages=()
for aar in "$target"/aar-files/*.aar; do
    dir=$aars/$(basename "$aar" .aar)
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qn "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

unzip -qo "$target/tzdb/threetenbp.jar" org/threeten/bp/TZDB.dat -d "$assets"
rm -f "$assets/gtfs.db"
sqlite3 "$assets/gtfs.db" < "$root/src/main/sql/gtfs.sql"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res_args[@]}" \
    -A "$assets" \
    -J "$rdir" \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.altarex
EOF
