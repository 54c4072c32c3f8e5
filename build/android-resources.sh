#!/usr/bin/env bash
# Build step run by Maven (generate-sources) after the AARs are copied into target/aar/: unpacks them,
# puts each AAR's classes on the class path (target/classes), compiles the app's resources with those of
# the AARs through Debian's aapt into R classes and a resource package, and writes the config that tells
# Robolectric where they are.
set -euo pipefail
base=$1
target=$base/target
res=$target/aar-res
gen=$target/generated-sources/r
rm -rf "$res" "$gen" "$target/aar-unpacked"
mkdir -p "$res" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
dirs=()
packages=lokal.feature.matrimony
for file in "$target"/aar/*.aar; do
    name=$(basename "$file" .aar)
    aar=$target/aar-unpacked/$name
    mkdir -p "$aar"
    unzip -qo "$file" classes.jar 'res/*' AndroidManifest.xml -d "$aar" 2>/dev/null || [ $? -eq 11 ]
    if [ -f "$aar/classes.jar" ]; then
        unzip -qo "$aar/classes.jar" -d "$target/classes" -x 'META-INF/*.MF' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
    fi
    if [ -d "$aar/res" ]; then
        cp -r "$aar/res" "$res/$name"
        dirs+=(-S "$res/$name")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    packages=$packages:$package
done
# aapt (API 29 framework-res) rejects <id name="x"/> in values files, a format given again to an android:
# attribute, a fraction in a <dimen> tag, the API 31 attribute android:lStar, and a layout's @id/ before the
# id is declared; and it lacks what resource folders for API 31 onwards refer to, so those are left out.
# androidx.core's colour state list reader still reads R.styleable.ColorStateListItem_android_lStar: an own
# attribute named android_lStar keeps that field (no resource here sets it).
rm -rf "$res"/*/*-v3[1-9]*
find "$res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
find "$res" -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#[[:space:]]*android:lStar="[^"]*"##g' {} +
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${dirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$packages" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=get.lokal.warangalmatrimony
PROPS
