#!/usr/bin/env bash
# Puts the classes of the AAR dependencies into target/classes (target/test-classes for the
# test-only ones) and builds R and the resource apk with Debian's aapt. Run by Maven in
# generate-sources, after the AARs are copied to target/aars.
set -euo pipefail
cd "$(dirname "$0")"
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar-unpacked" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/generated-test-resources/com/android/tools"

# unjar AAR_DIR DEST: the AAR's classes.jar and libs/*.jar into DEST
unjar() {
    local jar
    for jar in "$1"/classes.jar "$1"/libs/*.jar; do
        [[ -f $jar ]] || continue
        unzip -qo "$jar" -x 'META-INF/*' -d "$2" || [[ $? -eq 11 ]]
    done
}

res=()
packages=()
for aar in "$t"/aars/main/*.aar; do
    dir=$t/aar-unpacked/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    unjar "$dir" "$t/classes"
    if [[ -d $dir/res && -n $(ls -A "$dir/res") ]]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$t"/aars/test/*.aar; do
    [[ -e $t/aars/main/$(basename "$aar") ]] && continue
    dir=$t/aar-unpacked/test/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    unjar "$dir" "$t/test-classes"
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.brivoria.apps.applocker
PROPS
