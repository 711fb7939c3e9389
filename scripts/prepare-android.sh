#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AAR libraries onto the class path, points the
# support-library builds of Glide 3 and materialdatetimepicker 3 at androidx, and runs Debian's
# aapt (v1) to make R for the app and each library package, and the resource apk Robolectric loads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
classes=$target/classes
unpacked=$target/aar-unpacked
mkdir -p "$classes"

if [ ! -f "$unpacked/.done" ]; then
    rm -rf "$unpacked"
    mkdir -p "$unpacked"
    for aar in "$target"/aars/*.aar; do
        dir=$unpacked/$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
        done
        if [ -d "$dir/res" ]; then
            # AARs are built for aapt2; these rewrites let aapt v1 read them.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
            find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -E \
                -e 's#"@id/#"@+id/#g' \
                -e 's#android\.support\.design\.widget\.TabLayout#com.google.android.material.tabs.TabLayout#g' \
                -e 's#android\.support\.v4\.view\.ViewPager#androidx.viewpager.widget.ViewPager#g' {} +
        fi
    done
    unzip -q -o "$target"/aars/glide-*.jar -d "$classes" -x 'META-INF/*'
    java "$base/scripts/Relocate.java" "$classes/com/bumptech/glide" \
        android/support/v4/app/=androidx/fragment/app/
    java "$base/scripts/Relocate.java" "$classes/com/wdullaer/materialdatetimepicker" \
        android/support/annotation/=androidx/annotation/ \
        android/support/v4/content/=androidx/core/content/ \
        android/support/v4/util/=androidx/collection/ \
        android/support/v4/view/=androidx/core/view/ \
        android/support/v4/widget/=androidx/customview/widget/ \
        android/support/v7/widget/=androidx/recyclerview/widget/
    touch "$unpacked/.done"
fi

res_args=()
packages=()
for dir in "$unpacked"/*/; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
# The libraries' assets (materialdatetimepicker's font) go into the resource apk too.
asset_args=()
for dir in "$unpacked"/*/; do
    if [ -d "$dir/assets" ]; then
        asset_args+=(-A "$dir/assets")
    fi
done
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" "${asset_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
