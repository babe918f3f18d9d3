#!/usr/bin/env bash
# Run by Maven at generate-sources (pom.xml). Unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes on the class path (target/classes), and runs Debian's aapt over the
# app's and the libraries' resources: R for the app and each library, and the resource APK that
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
basedir=$1
target=$basedir/target
aars=$target/aar
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk

stamp=$target/aar/.unpacked
if [ ! -f "$stamp" ]; then
    mkdir -p "$target/classes"
    for aar in "$aars"/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        out=$target/classes
        # androidx.test:monitor is for the tests only.
        case $(basename "$aar") in androidx.test.monitor.aar) out=$target/test-classes ;; esac
        mkdir -p "$out"
        if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$out"; fi
        if [ -d "$dir/libs" ]; then
            for jar in "$dir"/libs/*.jar; do
                if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
            done
        fi
        # aapt v1 can't read <id name="x"/> in values files.
        if [ -d "$dir/res" ]; then
            { grep -rl '<id name=' "$dir/res" --include='*.xml' || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
        fi
    done
    touch "$stamp"
fi

packages=()
resdirs=()
for manifest in "$aars"/*/AndroidManifest.xml; do
    dir=$(dirname "$manifest")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$manifest" | head -1)")
        resdirs+=(-S "$dir/res")
    fi
done

# The app's assets and the libraries' (libphonenumber's metadata), merged as the APK would have them.
merged=$target/merged-assets
rm -rf "$merged"
mkdir -p "$merged"
for dir in "$aars"/*/assets "$basedir/src/main/assets"; do
    if [ -d "$dir" ]; then cp -r "$dir"/. "$merged"/; fi
done
assets=(-A "$merged")

mkdir -p "$gen" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$basedir/src/main/AndroidManifest.xml" -S "$basedir/src/main/res" "${resdirs[@]}" \
    ${assets[@]+"${assets[@]}"} \
    -I "$framework" -J "$gen" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$basedir/src/main/AndroidManifest.xml
android_merged_assets=$merged
android_custom_package=com.signature.AadiShort
PROPS
