#!/usr/bin/env bash
# Run by Maven in its initialize phase with the AARs it resolved (one ':'-separated list): unpacks
# their classes into target/classes, has Debian's aapt make R for the app and every library from
# src/main/res and the libraries' res/, and tells Robolectric where the manifest and resources are.
set -e
mkdir -p target/aar target/classes/com/android/tools target/r
res=() pkgs=()
IFS=: read -ra aars <<< "$1"
for aar in "${aars[@]}"; do
  d=target/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
    # aapt reads <item type="id"> but not the <id> tag that some libraries use.
    [ -d "$d/res/values" ] && sed -i 's/<id name=/<item type="id" name=/' "$d"/res/values/*.xml
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/app.apk
javac -nowarn -d target/classes $(find target/r -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/target/app.apk" \
  > target/classes/com/android/tools/test_config.properties
