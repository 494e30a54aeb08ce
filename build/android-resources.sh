#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar (classes.jar into the class
# path, res/ beside it), then runs Debian's aapt once: R for the app, for wzh_lib and for every AAR
# that has resources, and the resource apk (with the assets) that Robolectric reads.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$target/.." && pwd)
main=$base/src/main
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-res"

res_args=(-S "$main/res")
packages=com.galdedex.wzh_lib
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    out=$target/aar-res/$name
    if [ ! -d "$out" ]; then
        mkdir -p "$out"
        unzip -q -o "$aar" 'classes.jar' 'res/*' AndroidManifest.xml -d "$out" 2>/dev/null || true
    fi
    # test-only AARs (androidx.test) go to the test class path
    case $name in androidx.*) classes=$target/test-classes ;; *) classes=$target/classes ;; esac
    [ -f "$out/classes.jar" ] && unzip -q -o "$out/classes.jar" -x 'META-INF/*' -d "$classes"
    if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
        res_args+=(-S "$out/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)
        packages=$packages:$pkg
    fi
done

assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$main/AndroidManifest.xml" -I "$framework" \
    "${res_args[@]}" "${assets[@]}" \
    --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.galdedex.selectcollege
PROPS
