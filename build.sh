#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs into target/classes and makes R.java and the
# resource apk with Debian's aapt, then tells Robolectric where they are.
set -e
cd target
res=() pkgs=()
for aar in aar/*.aar; do
    d=${aar%.aar}
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
    [ -d "$d/res" ] && res+=(-S "$d/res") && pkgs+=($(grep -o 'package="[^"]*' "$d/AndroidManifest.xml" | cut -d'"' -f2))
done
mkdir -p r classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J r -F res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/../src/main/AndroidManifest.xml" "$PWD/res.apk" \
    > classes/com/android/tools/test_config.properties
