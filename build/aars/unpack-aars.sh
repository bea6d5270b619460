#!/usr/bin/env bash
# Unpacks every AAR that maven-dependency-plugin copied to <target>/aar:
#   <target>/unpacked/<name>/{classes.jar,res,AndroidManifest.xml}
#   <target>/android-libraries.jar   the classes of every AAR (and the jars inside them), joined
#   <target>/aapt-res-dirs.txt       one res/ folder a line, for aapt's -S
#   <target>/aapt-packages.txt       the AARs' manifest packages, ':'-joined, for aapt's --extra-packages
set -euo pipefail
target=$1
rm -rf "$target/unpacked" "$target/joined"
mkdir -p "$target/unpacked" "$target/joined"
: > "$target/aapt-res-dirs.txt"
packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/unpacked/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/joined"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    echo "$dir/res" >> "$target/aapt-res-dirs.txt"
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages+=("$package")
done
rm -f "$target/android-libraries.jar" "$target/joined/META-INF/MANIFEST.MF" "$target/joined/module-info.class"
(cd "$target/joined" && jar cf "$target/android-libraries.jar" .)
(IFS=:; echo "${packages[*]}") > "$target/aapt-packages.txt"
