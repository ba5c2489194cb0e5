#!/usr/bin/env bash
# Build step that Maven runs in generate-sources, after it has copied the library AARs into
# target/aar (main) and target/aar-test (tests):
# - puts each AAR's classes.jar where javac and the tests see them (target/classes, and
#   target/aar-test-classes, which surefire adds to the tests' class path);
# - runs Debian's aapt over src/main/res and every AAR's res/, making R.java for the app and for each
#   library package, and the resource package target/resources.ap_;
# - writes com/android/tools/test_config.properties, from which Robolectric reads the resources.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
out=target
mkdir -p "$out/classes" "$out/aar-test-classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

unpack_classes() { # $1: folder of AARs, each unpacked into a folder of its name; $2: class folder
    for aar in "$1"/*.aar; do
        rm -rf "${aar%.aar}" && mkdir "${aar%.aar}"
        (cd "${aar%.aar}" && jar xf "$base/$aar")
        if [ -f "${aar%.aar}/classes.jar" ]; then
            (cd "$2" && jar xf "$base/${aar%.aar}/classes.jar" && rm -rf META-INF)
        fi
    done
}
unpack_classes "$out/aar" "$out/classes"
[ -d "$out/aar-test" ] && unpack_classes "$out/aar-test" "$out/aar-test-classes"

res=()
packages=()
for aar in "$out"/aar/*/; do
    if [ -d "$aar/res" ]; then
        res+=(-S "$aar/res")
    fi
    if [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$base/$out/resources.ap_
android_custom_package=com.welvobex.satsang
PROPS
